/*
 * Turns a hull modification into a combat effect that trades hull for speed: while the ship is not
 * dealing damage, one listener drains its hull and patches armor, and as hull falls it raises the
 * ship's time rate, slowing global time by the inverse when the ship is the player's. Dealing
 * damage pauses the drain for one second through the damage-dealt hook on that same listener. A
 * second listener fades and jitters the first child module while the ship system charges and
 * cools. Two rendering plugins, added only in combat, draw a red hull glow that grows with lost
 * hull and a pulse at a decorative slot at low hull. The tooltip section lists the effect texts
 * and, when a specific admiral exists and does not captain this ship, adds that person's portrait
 * and a quote.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_maya_kilitachi_hullmod_1 extends BaseHullMod{
    public void advanceInCombat(ShipAPI ship, float amount){
    }
	public static final Color color_1 = new Color(255, 50, 50, 203);

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    /**
     * Registration is guarded by the first listener's class, so a repeated call for the same ship
     * adds no second set of listeners or plugins; both listeners are attached even outside battle,
     * while the glow plugins are added only under the check below.
     */
    public void applyEffectsAfterShipCreation(ShipAPI ship,String id){
        if (!ship.hasListenerOfClass(Mimikko_maya_kilitachi_hullmod_1_listener.class)){
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_1_listener(ship));
            // the glow plugins belong to the battle engine only
            if (Global.getCombatEngine()!=null && Global.getCurrentState()==GameState.COMBAT) {
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_maya_kilitachi_hullmod_1_glowplugin(ship));
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_maya_kilitachi_hullmod_1_glowplugin_2(ship));
            }
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_1_listener_2(ship));
        }
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {

    	return null;
    }

    /**
     * Returning false hides the spec's own description text, so the paragraphs built in
     * addPostDescriptionSection stand in its place.
     */
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad=3f;
        float pads=10f;
        Color pc = Mimikko_color.MIMIKKO_KILITACHI;

        // Each paragraph text is looked up by key in the mod's hullmod strings; the trailing
        // arguments to addPara are the highlight color and the substrings it colors.
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_1"),pad, Misc.getTextColor(),pc);

        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_2"), pad, Misc.getTextColor(), pc,Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_2h"),"5%");
        LabelAPI lable=tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_2i"),pad,Misc.getGrayColor(), Mimikko_color.MIMIKKO_KILITACHI);
        lable.italicize();
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_3"), pad, Misc.getTextColor(), pc,"50%","10%");

        // The admiral is looked up before the null-ship check, but nothing depending on the ship
        // or that person is written until both are known, so a tooltip with no ship stops after
        // the fixed paragraphs.
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya",Global.getSector());
        if (ship==null){
            return;
        }
        if (p==null){
            return;
        }
        // The portrait and quote appear only when that person does not already command this ship.
        if (p!=ship.getCaptain()){
            Mimikko_tools.addPersonIcon(tooltip,width,p);
            pc = Misc.getHighlightColor();
            tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_1_4"), pad, pc, Misc.getTextColor());
            LabelAPI lab=tooltip.addPara("--"+ Mimikko_tools.mmGetNameTxt("Mimikko_maya") , pad, Misc.getGrayColor(), Misc.getTextColor());
            lab.setAlignment(Alignment.RMID);
            lab.italicize();
        }
    }

    /**
     * Drives the hull-for-speed trade each frame and, through the damage-dealt hook, records each
     * hit the ship lands so the drain can pause.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_listener implements AdvanceableListener, DamageDealtModifier {
        /**
         * Key for the ship's own time modifier; with the fleet member id appended it also keys the
         * global time modifier, and the first glow plugin rebuilds that same string to clear it.
         */
        private final String id = "Mimikko_maya_kilitachi_hullmod_1_listener_effect";
        private ShipAPI ship;
        public CombatEngineAPI engine;

        /**
         * Seconds since the latest hit, counted only while damagekey is set; time_interv is the
         * one-second pause length.
         */
        private float time = 0f;
        private float time_interv = 1f;
        private boolean damagekey = false;
        public final Color color_1 = new Color(255,50,50,203);
        private boolean init = false;

        public Mimikko_maya_kilitachi_hullmod_1_listener(ShipAPI ship){
            this.ship = ship;
        }

        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            engine = Global.getCombatEngine();

            // On death the listener removes itself and releases both time modifiers, so a dead
            // player ship leaves no lingering global slow-down.
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
                ship.getMutableStats().getTimeMult().unmodify(id);
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
                return;
            }

            // For one second after the latest hit nothing below runs: no drain, no armor repair,
            // and both time modifiers keep their last values. Continuous fire keeps resetting time
            // to zero, so the drain stays off while the ship keeps hitting.
            if (damagekey){
                time = time + amount;
                if (time >= time_interv){
                    time = 0f;
                    damagekey = false;
                }
                return;
            }

            // Read before the drain, so the effect level below lags the drained hull by one frame.
            float hitpointlevel=ship.getHitpoints()/ship.getMaxHitpoints();

            // Above 10% hull the ship loses 5% of max hull per second; with 2000 max hull that is
            // 100 per second, and armor comes back at a tenth of that rate. The check uses the
            // pre-drain level, so hull can end a frame slightly under 10%, after which the drain
            // stops.
            if (hitpointlevel>=0.1f){
                float hitpointdec = ship.getMaxHitpoints()*0.05f;
                ship.setHitpoints(ship.getHitpoints()- hitpointdec*amount);
                //盔甲修复
                Mimikko_mayaship_armrecover(ship,amount,hitpointdec*0.1f);
            }
            // Flooring the level keeps the effect from exceeding 1 below 10% hull.
            if (hitpointlevel<0.1f){
                hitpointlevel = 0.1f;
            }

            // Maps hull 100% to 0 and 10% to 1 linearly; at 55% hull it gives (1-0.55)/0.9 = 0.5.
            float effectlevel = -hitpointlevel * 100f/90f + 100f/90f;

            // Ship time rises by up to 30%: at effect 0.5 that is +15%, a multiplier of 1.15, and
            // the player case then sets global time to 1/1.15, about 0.87.
            ship.getMutableStats().getTimeMult().modifyPercent(id, 30f * effectlevel);
            float shipTimeMult = 1f + 30f * effectlevel * 0.01f;
            // Only the player ship scales global time by the inverse, so the player sees its
            // speed-up as the world slowing. The modifier is keyed per ship, so any other ship
            // clears only its own.
            if (ship == Global.getCombatEngine().getPlayerShip()) {
                Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(), 1f / shipTimeMult);
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
            }
        }

        /**
         * Any damage the ship deals, on shields or hull, restarts the one-second pause; returning
         * null leaves the damage itself unchanged.
         */
        public String modifyDamageDealt(Object param,CombatEntityAPI target,DamageAPI damage,Vector2f point,boolean shieldHit){
            damagekey = true;
            time = 0f;
            return null;
        }

        /**
         * Repairs one cell per armor column per call: scanning column i along j, it raises the
         * first cell below the per-cell maximum by vel*amount, then moves to the next column.
         * Cells fill in scan order, so a column's later cells wait until the earlier ones reach
         * the maximum, and full columns are left as they are.
         */
        private static void Mimikko_mayaship_armrecover(ShipAPI ship, float amount,float vel){
            ArmorGridAPI grid = ship.getArmorGrid();
            int gridWidth = grid.getGrid().length;
            int gridHeight = grid.getGrid()[0].length;
            for (int i=0;i<gridWidth;i++){
                for (int j=0;j<gridHeight;j++){
                    if (!(grid.getArmorValue(i,j)>=grid.getMaxArmorInCell())){
                        ship.getArmorGrid().setArmorValue(i,j,grid.getArmorValue(i,j)+vel*amount);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Fades out and jitters the ship's first child module in step with the ship system: the
     * effects build while the system charges up and ebb while it cools down.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_listener_2 implements AdvanceableListener {
        private final String id = "Mimikko_maya_kilitachi_hullmod_1_listener_2_effect";
        private ShipAPI ship;
        public CombatEngineAPI engine;

        /**
         * Both levels run from 0 to 100 and persist between frames.
         */
        private float coloroEffect = 0f;
        private float jitterEffect = 0f;
        public static final Color JITTER_COLOR = new Color(255,155,155,75);
        public static final Color JITTER_UNDER_COLOR = new Color(255,155,155, 155);

        public Mimikko_maya_kilitachi_hullmod_1_listener_2(ShipAPI ship){
            this.ship = ship;
        }

        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            engine = Global.getCombatEngine();
            // The listener removes itself on death, but this call still runs to the end.
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }
            // Ships without modules get no effect, and only the first module is ever touched.
            if (ship.getChildModulesCopy().size()==0){
                return;
            }
            if (ship.getChildModulesCopy().get(0)==null){
                return;
            }

            ShipAPI child = ship.getChildModulesCopy().get(0);
            // Both levels climb at 200 per second, so a full build from 0 takes half a second; the
            // fade level snaps to 100 once it reaches 98. Outside charge-up and cooldown both
            // levels hold.
            if (ship.getSystem().isChargeup()){
                coloroEffect = coloroEffect + 200f*amount;
                if (coloroEffect>=98f){
                    coloroEffect = 100f;
                }
                jitterEffect = jitterEffect + 200f*amount;
                if (jitterEffect>=100f){
                    jitterEffect = 100f;
                }
            }
            else if (ship.getSystem().isCoolingDown()){
                // During cooldown they fall at only 10 per second, so from 100 the fade level
                // reaches 3 and snaps to 0 after about 9.7 seconds.
                coloroEffect = coloroEffect - 10f*amount;
                jitterEffect = jitterEffect - 10f*amount;
                if (coloroEffect<=3f){
                    coloroEffect = 0f;
                }
                if (jitterEffect<=0f){
                    jitterEffect = 0f;
                }
            }


            // At fade level 100 the module is fully tinted toward transparent white; the tint is
            // reapplied each frame with this listener as its source.
            child.fadeToColor(this, new Color(255,255,255,0), 0.1f, 0.1f, coloroEffect/100f);
            // Jitter intensity shrinks as the module fades; at jitter level 50 it draws 1+5 = 6
            // copies over a range of 11, and the under-jitter 11 copies over 26.
            child.setJitter(this, JITTER_COLOR, 1f-coloroEffect*0.01f,1+(int)(10f*jitterEffect*0.01f),1f+20f*jitterEffect*0.01f);
            child.setJitterUnder(this, JITTER_UNDER_COLOR, 1f-coloroEffect*0.01f,1+(int)(20f*jitterEffect*0.01f),1f+50f*jitterEffect*0.01f);
        }

    }
    /**
     * Draws two hull-sized glow sprites over the ship whose opacity follows the same
     * hull-to-effect mapping as the first listener.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_glowplugin extends BaseCombatLayeredRenderingPlugin{
        public ShipAPI ship;

        private CombatEngineAPI engine = null;
        public boolean should_exexpired = false;
        private float facing_1 = 0f;

        public Color color_1_1 = new Color(255,0,0);
        public Color color_1_2 = new Color(255,206,206);
        public float color_1_a = 100f;

        public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx","mimikko_kilitachi_glow_1");
        public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx","mimikko_kilitachi_glow_2");

        Vector2f spriteoffset = new Vector2f();
        public Mimikko_maya_kilitachi_hullmod_1_glowplugin(ShipAPI ship){
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

            // Offset from the sprite's center point to the middle of its bounds: with width 200
            // and centerX 90 the x offset is 100-90 = 10; render adds it to the ship location and
            // rotates it with the ship.
            Vector2f size = new Vector2f(ship.getSpriteAPI().getWidth()*0.5f,ship.getSpriteAPI().getHeight()*0.5f);
            Vector2f shiplocation = new Vector2f(ship.getSpriteAPI().getCenterX(),ship.getSpriteAPI().getCenterY());
            Vector2f.sub(size,shiplocation,spriteoffset);
        }

        /**
         * Stays paused until advance has fetched an engine, and while the battle is paused.
         */
        @Override
        public boolean shouldPause(){
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius(){
            // An unbounded radius keeps the glow rendered wherever the ship sits relative to the
            // view.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired(){
            return should_exexpired;
        }

        @Override
        public void advance(float amount){
            engine = Global.getCombatEngine();
            // A ship out of play no longer runs its listener, so the battle's time rate that the
            // listener set is released here.
            if (engine != null && !engine.isEntityInPlay(ship)) engine.getTimeMult().unmodify("Mimikko_maya_kilitachi_hullmod_1_listener_effect_" + ship.getFleetMemberId());
            // The time-modifier cleanup above runs before this check, so it happens even while the
            // battle is paused.
            if (shouldPause()){ return;}

            // Expiry only lets the engine drop the plugin; the lines below still run this frame.
            if (ship==null||!ship.isAlive()){
                should_exexpired = true;
            }

            // The sprite angle is the facing minus 90 degrees, the same rotation render applies to
            // the offset.
            facing_1 = ship.getFacing() - 90f;
            // Unlike the listener, hull is not floored at 10%; capping the effect at 1 gives the
            // same curve, with opacity 0 at full hull and 100 at 10% hull or below.
            float hitpointlevel=ship.getHitpoints()/ship.getMaxHitpoints();
            float effectlevel = -hitpointlevel * 100f/90f + 100f/90f;

            if (effectlevel>=1f){effectlevel=1f;}

            color_1_a = effectlevel*100f;

        }

        public void render(CombatEngineLayers layer, ViewportAPI viewport){
            Vector2f renderlocation = new Vector2f(ship.getLocation().x,ship.getLocation().y);
            Vector2f.add(renderlocation,spriteoffset,renderlocation);
            VectorUtils.rotateAroundPivot(renderlocation, ship.getLocation(),ship.getFacing() - 90f);

            float hitpointlevel=ship.getHitpoints()/ship.getMaxHitpoints();
            float effectlevel = -hitpointlevel * 100f/90f + 100f/90f;
            if (effectlevel>=1f){effectlevel=1f;}
            Vector2f ran = new Vector2f();
            // Math.random()-1 lies in [-1, 0), so the glow shakes down and left by up to half a
            // unit when the effect is above 0.8 (hull under 28%) and up to a full unit at the cap
            // (hull at or under 10%).
            if (effectlevel>0.8f&&effectlevel<1f){ran = new Vector2f((float)((Math.random()-1f))*0.5f,(float)((Math.random()-1f))*0.5f);} else if (effectlevel>=1f){ran = new Vector2f((float)((Math.random()-1f))*1f,(float)((Math.random()-1f))*1f);}


            // Size is in world units, so the glow scales with zoom like the hull; the red layer is
            // drawn at 80% of the shared opacity, the pale layer at full.
            sprite1.setSize(254, 335);
            sprite1.setColor(color_1_1);
            sprite1.setAngle(facing_1);
            sprite1.setAlphaMult(color_1_a/100f*0.8f);
            sprite1.renderAtCenter(renderlocation.x+ran.x,renderlocation.y+ran.y);

            sprite2.setSize(254, 335);
            sprite2.setColor(color_1_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult(color_1_a/100f);
            sprite2.renderAtCenter(renderlocation.x+ran.x,renderlocation.y+ran.y);
        }
    }

    /**
     * Pulses a set of particle sprites at the ship's first decorative weapon slot while hull is at
     * or below 20% and the ship system is idle.
     */
    public static class Mimikko_maya_kilitachi_hullmod_1_glowplugin_2 extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;

        private CombatEngineAPI engine = null;
        public boolean should_exexpired = false;
        private float facing_1 = 0f;

        public Color color_1_1 = new Color(255, 0, 0,181);
        public Color color_1_1_1 = new Color(253, 210, 210,255);
        public Color color_1_2 = new Color(255, 71, 71);
        public Color color_1_2_2 = new Color(255, 243, 243);

        public Color color_1_3 = new Color(255, 97, 97);



        /**
         * Pulse opacity from 0 to 100, and r, a flicker factor applied to every layer.
         */
        public float color_1_a = 0f;
        public float r = 1f;
        public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx","mimikko_kilitachi_partical_1");
        public final SpriteAPI sprite1_2 = Global.getSettings().getSprite("fx","mimikko_kilitachi_partical_1");
        public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx","mimikko_kilitachi_partical_2");
        public final SpriteAPI sprite2_2 = Global.getSettings().getSprite("fx","mimikko_kilitachi_partical_2");

        public final SpriteAPI sprite3 = Global.getSettings().getSprite("fx","mimikko_kilitachi_partical_3");
        boolean init = false;
        WeaponAPI decorativeweapon;

        public Mimikko_maya_kilitachi_hullmod_1_glowplugin_2(ShipAPI ship) {
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        @Override
        public boolean shouldPause(){
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius(){
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_exexpired;
        }
        @Override
        public void advance(float amount){
            engine = Global.getCombatEngine();
            if (shouldPause()){ return;}

            if (ship==null||!ship.isAlive()){
                should_exexpired = true;
                return;
            }
            // The first unpaused frames search the weapons for a decorative-type slot and return
            // without animating; if none is found, init stays false, the search repeats every
            // frame and nothing is drawn.
            if (!init){
                for (WeaponAPI w : ship.getAllWeapons()){
                    WeaponSlotAPI slot = w.getSlot();
                    if (slot.getWeaponType().equals(WeaponAPI.WeaponType.DECORATIVE)){
                        decorativeweapon = w;
                        init = true;
                        break;
                    }
                }
                return;
            }

            if (decorativeweapon==null){
                should_exexpired = true;
                return;
            }

            // Only with the system neither active nor cooling: at or below 20% hull, opacity
            // climbs 200 per second and snaps to 100 at 98; above it, it falls at the same rate
            // and snaps to 0 at 3.
            if (!ship.getSystem().isStateActive() && !(ship.getSystem().getCooldownRemaining() > 0f)){
                float hitpointlevel=ship.getHitpoints()/ship.getMaxHitpoints();
                if (hitpointlevel<=0.20f){
                    color_1_a = color_1_a + 200f*amount;
                    if (color_1_a>=98f){
                        color_1_a = 100f;
                    }
                }
                else {
                    color_1_a = color_1_a - 200f*amount;
                    if (color_1_a<=3f){
                        color_1_a = 0f;
                    }
                }

                // At full opacity each frame picks a random factor between 0.9 and 1.0, which
                // flickers the pulse.
                if (color_1_a==100f){ r = 0.9f+0.1f*(float)Math.random();}
                else {r=1f;}
                return;
            }
            //System active or cooling down
            color_1_a = color_1_a - 400f*amount;
            // Falling at 400 per second, a full pulse reaches 3 and snaps to 0 about a quarter
            // second after the system activates.
            if (color_1_a<=3f){
                color_1_a = 0f;
            }
        }

        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            if (!init){
                return;
            }
            // Each size is multiplied by the viewport's view multiplier, tying the pulse's drawn
            // size to the camera zoom rather than to the ship.
            float viewportmult = viewport.getViewMult();

            Vector2f weaponlocation = decorativeweapon.getLocation();
            Vector2f renderlocation = new Vector2f(weaponlocation.x,weaponlocation.y);


            sprite3.setSize(166.66667f*viewportmult, 166.66667f*viewportmult);
            sprite3.setColor(color_1_3);
            // facing_1 is never changed in this class, so every layer is drawn at angle 0.
            sprite3.setAngle(facing_1);
            // The halo layer uses half the opacity of the other layers.
            sprite3.setAlphaMult(color_1_a / 200f*r);
            sprite3.renderAtCenter(renderlocation.x, renderlocation.y);

            sprite1.setSize(256f*viewportmult, 64f*viewportmult);
            sprite1.setColor(color_1_1);
            sprite1.setAngle(facing_1);
            sprite1.setAlphaMult(color_1_a / 100f*r);
            sprite1.renderAtCenter(renderlocation.x, renderlocation.y);

            sprite1_2.setSize(170.66667f*viewportmult, 42.666668f*viewportmult);
            sprite1_2.setColor(color_1_1_1);
            sprite1_2.setAngle(facing_1);
            sprite1_2.setAlphaMult(color_1_a / 100f*r);
            sprite1_2.renderAtCenter(renderlocation.x, renderlocation.y);

            sprite2.setSize(64f*viewportmult, 64f*viewportmult);
            sprite2.setColor(color_1_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult(color_1_a / 100f*r);
            sprite2.renderAtCenter(renderlocation.x, renderlocation.y);

            // The same sprite object is drawn a second time, smaller and paler; every property is
            // set again before rendering, so the earlier layer's settings do not carry over.
            sprite2.setSize(40f*viewportmult, 40f*viewportmult);
            sprite2.setColor(color_1_2_2);
            sprite2.setAngle(facing_1);
            sprite2.setAlphaMult(color_1_a / 100f*r);
            sprite2.renderAtCenter(renderlocation.x, renderlocation.y);
            }
        }
    }
