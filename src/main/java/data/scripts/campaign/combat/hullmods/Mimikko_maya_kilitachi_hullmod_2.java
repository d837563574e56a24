/*
 * Gives a ship a stock of sprites, starting at two and capped at five, that drive its combat
 * effects through one listener added after ship creation along with two MagicLib subsystems. Once
 * per second the listener rescales speed and manoeuvring bonuses from the sprite count. Each frame
 * it draws a ring of flames around the ship, and on every hit it subtracts a flat amount per
 * sprite that grows as hull falls. Public methods on the listener turn accumulated damage into
 * sprites, read the count and spend sprites.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_kilitachi_system_1;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_kilitachi_system_2;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_maya_kilitachi_hullmod_2 extends BaseHullMod {

    public static final Color color_1 = new Color(255,50,50,203);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The guard stops repeated calls from stacking a second listener, and the two subsystems
        // are added only together with it, so they are not duplicated either.
        if (!ship.hasListenerOfClass(Mimikko_maya_kilitachi_hullmod_2_listener.class)) {
            ship.addListener(new Mimikko_maya_kilitachi_hullmod_2_listener(ship));
            // 额外自带两个子系统
            MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_kilitachi_system_1(ship));
            MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_kilitachi_system_2(ship));
        }
    }
    @Override
    public String getDescriptionParam(int index, HullSize hullSize) {

        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false leaves the spec description out, so the tooltip shows only the
        // paragraphs added below.
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 3f;
        float pads = 10f;
        Color pc = Mimikko_color.MIMIKKO_KILITACHI;
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_1"), pad, Misc.getTextColor(), pc);
        // The trailing strings fill the highlighted slots of the looked-up text in order, drawn in
        // pc.
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_2"), pad, Misc.getTextColor(), pc,"2","600su","1");
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_3"), pad, Misc.getTextColor(), pc,"50%","100%","10%");
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_4"), pad, Misc.getTextColor(), pc,"1000su","5");
        LabelAPI lable = tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_4i"), pad, Misc.getGrayColor(), Mimikko_color.MIMIKKO_KILITACHI);
        lable.italicize();

        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya",Global.getSector());
        // The closing quote needs both a ship and the officer found in the sector; without either
        // the tooltip ends after the fixed paragraphs.
        if(ship==null)return;
        if(p==null)return;
        // Reference comparison: the quote and icon appear only when that officer is not this
        // ship's captain.
        if(p!=ship.getCaptain()){
            Mimikko_tools.addPersonIcon(tooltip,width,p);
            pc=Misc.getHighlightColor();
            tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_hullmod_2_5"), pad, pc, Misc.getTextColor());
            LabelAPI lab = tooltip.addPara("--"+Mimikko_tools.mmGetNameTxt("Mimikko_maya"), pad, Misc.getGrayColor(), Misc.getTextColor());
            lab.setAlignment(Alignment.RMID);
            lab.italicize();
        }
    }




    public static class Mimikko_maya_kilitachi_hullmod_2_listener implements AdvanceableListener,DamageTakenModifier {
        private final String id = "Mimikko_maya_kilitachi_hullmod_2_listener_effect";
        /**
         * Sprite count, kept as a float so it can be reduced by fractional amounts; advance clamps
         * it to at most five each frame.
         */
        float spcount = 2;
        float spcountdamagedec = 10;
        /**
         * Damage accumulated toward the next sprite, which is granted once this reaches
         * damageinterv.
         */
        float damagecount = 0;
        float damageinterv = 1000;
        private ShipAPI ship;
        public CombatEngineAPI engine;
        /**
         * Timer that limits applyStats to one stat refresh per time_interv seconds.
         */
        private float time = 0;
        private float time_interv = 1f;
        float time2 = 0;
        float time_interv2 = 1f;
        private final Color color1 = new Color(180, 106, 106);
        private final Color color2 = new Color(169, 0, 0);

        public Mimikko_maya_kilitachi_hullmod_2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            engine = Global.getCombatEngine();
            if (engine.isPaused() ) return;
            if(!ship.isAlive()){
                ship.removeListenerOfClass(getClass());
            }
            if(spcount>5)spcount=5;
            applyStats(amount);
            addSpriteFlameEffect(amount);

            if(time2 >= time_interv2){
                time2 =0;
                Mimikko_tools.addCuteffect plugin = new Mimikko_tools.addCuteffect(100,(float)Math.random()*90f,ship.getLocation(),1f,1f,1f,new Color(255, 209, 209),new Color(255, 131, 131),new Color(255, 0, 0),new Vector2f());
                engine.addLayeredRenderingPlugin(plugin);
            }

        }

        /**
         * With three sprites, max speed gets +60% and turn rate, turn acceleration, acceleration
         * and deceleration get +120%.
         */
        private void applyStats(float amount) {
            time += amount;
            if (time >= time_interv) {
                time = 0;
                MutableShipStatsAPI stat = ship.getMutableStats();
                float effect = spcount*20;
                float effect2 = spcount*40;
                // Reusing the same id replaces the previous modifier instead of stacking, so the
                // bonus always matches the current sprite count.
                stat.getMaxSpeed().modifyPercent(id, effect);
                stat.getMaxTurnRate().modifyPercent(id, effect2);
                stat.getTurnAcceleration().modifyPercent(id, effect2);
                stat.getAcceleration().modifyPercent(id, effect2);
                stat.getDeceleration().modifyPercent(id, effect2);
            }
        }

        float spflame_beginarc = 0f;
        float spflame_rotatespeed = 30f;
        private void addSpriteFlameEffect( float amount) {
            // The ring only turns while the ship has nonzero velocity, at 30 degrees per second.
            if (ship.getVelocity().lengthSquared() > 0) {
                spflame_beginarc = spflame_beginarc + amount * spflame_rotatespeed;
            }
            // Subtracting 360 keeps the start angle in range without resetting the rotation.
            if(spflame_beginarc >360f){
                spflame_beginarc -= 360f;
            }

            if(spcount>0){
                float range = ship.getShieldRadiusEvenIfNoShield();
                // Flames are spaced evenly on a circle of shield radius; four sprites give 90
                // degrees apart, starting at spflame_beginarc.
                float arc = 360f/spcount;
                Vector2f beginpoint = new Vector2f(range,0);
                // The offset is rotated about the origin first and only then moved to the ship, so
                // each copy below can pivot on the ship's location.
                VectorUtils.rotateAroundPivot(beginpoint,new Vector2f(),spflame_beginarc);
                Vector2f shiplocation = ship.getLocation();
                Vector2f.add(shiplocation,beginpoint,beginpoint);
                Vector2f vel = ship.getVelocity();
                for(int i=0 ; i< spcount ; i++){
                    Vector2f location = new Vector2f(beginpoint.x,beginpoint.y);
                    VectorUtils.rotateAroundPivot(location,shiplocation,arc*i);
                    Mimikko_tools.addflameeffect_box(location,2,2,color1,color2,vel);
                }
            }
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            float hitpointlevel = ship.getHitpoints() / ship.getMaxHitpoints();
            // Clamping hull fraction at 0.1 caps effectlevel at 1.
            if(hitpointlevel<0.1f)hitpointlevel=0.1f;
            // effectlevel is 0 at full hull and rises linearly to 1 at 10% hull; at 55% hull it is
            // 0.5.
            float effectlevel = - hitpointlevel*100/90 + 100f/90f;
            if(param instanceof BeamAPI){
                // Beams lose a tenth of the non-beam reduction, so five sprites at 10% hull take 5
                // off each beam hit.
                damage.setDamage(Math.max(0f, damage.getDamage() - 5f * (1+effectlevel)* spcount*0.1f));
            }else{
                // Non-beam hits lose 5 × (1 + effect level) per sprite. For example, 5 sprites at
                // 10% hull take 50 off each hit. The result is floored at zero.
                damage.setDamage(Math.max(0f, damage.getDamage() - 5f*(1+effectlevel) * spcount));
            }
            // Returning null reports no modifier id for this change.
            return null;
        }
        /**
         * The first sprite needs 1000 damage, but 2000 is then removed, so the count goes negative
         * and later sprites need about 2000 more each. For example, 1200 damage leaves -800. Each
         * call adds at most one sprite.
         */
        public void countdamage(float damage) {
            damagecount = damagecount + damage;
            if(damagecount>=damageinterv){
                damagecount -= 2000;
                spcount = spcount +1;
            }
        }
        public float getsprites(){
            return spcount;
        }
        /**
         * Taking more than the stock sets the count to zero and returns 0. Otherwise it returns
         * the requested count.
         */
        public float removesprite(float count) {
            if(count>spcount){
                spcount =0;
                return spcount;
            }else{
                spcount = spcount-count;
                return count;
            }
        }
    }



}
