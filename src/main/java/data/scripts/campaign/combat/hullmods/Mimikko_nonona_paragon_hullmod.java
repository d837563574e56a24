/*
 * Adds combat visuals and a follow-up beam attack to a ship carrying this hull mod, and raises its
 * beam damage by 10 percent. Each combat frame, advanceInCombat attaches listeners to the living
 * ship once. One spawns a tilted glow where a heavy projectile lands. One drops fading sprites at
 * a random engine. One per large weapon measures how long that weapon's beam keeps hitting ships.
 * When that measure is released, the beam listener creates a drone through Mimikko_tools, copies
 * the ship's weapon stat mods onto it, and hands it to a rendering plugin that parks the drone
 * near the weapon, fires it at the last target and removes it. Three ship-wide glow plugins pulse
 * through setflash, go dark while the ship is overloaded, and are registered only once per battle
 * under an engine custom-data key.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * Holds no fields of its own; all per-ship state lives in the listener and plugin objects it
 * attaches to the ship or to the engine.
 */
public class Mimikko_nonona_paragon_hullmod extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount){
        // Without a combat engine there is nowhere to register rendering plugins, so the call does
        // nothing.
        if (Global.getCombatEngine()==null){
            return;
        }
        if (ship.isAlive()){
            // advanceInCombat runs every frame, so each hasListenerOfClass check keeps the ship at
            // one listener of that class instead of adding a new one per frame.
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_hittedlistener.class)){
                ship.addListener(new Mimikko_nonona_paragon_hittedlistener(ship));
            }
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_engine_particallistener.class)){
                ship.addListener(new Mimikko_nonona_paragon_engine_particallistener(ship));
            }
            // The check only asks whether any beam listener exists, so all large weapons get their
            // listeners in the same first frame. For example, a ship with two large slots gets two
            // listeners, each bound to its own weapon, and none are added later.
            if (!ship.hasListenerOfClass(Mimikko_nonona_paragon_extrabeam_listener.class)){
                for(WeaponAPI wea:ship.getAllWeapons()){
                    if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                        ship.addListener(new Mimikko_nonona_paragon_extrabeam_listener(ship,wea));
                    }
                }
            }
            // The key lives in the engine's custom data, not on the ship, so once it is set any
            // later call in the same battle returns here, whichever ship makes it.
            if (Global.getCombatEngine().getCustomData().containsKey("mimikko_nonona_paragon_plugin")) {
                return;
            }
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_1(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_2(ship));
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_render_3(ship));
            Global.getCombatEngine().getCustomData().put("mimikko_nonona_paragon_plugin",true);
        }
    }
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A percent modifier of 10 under this hull mod's id scales beam damage by 1.10 on top of
        // other modifiers.
        stats.getBeamWeaponDamageMult().modifyPercent(id, 10f);
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);

    }
    /**
     * Watches damage the ship takes and spawns a glow effect for single heavy projectile hits; it
     * never changes the damage itself.
     */
    public class Mimikko_nonona_paragon_hittedlistener implements DamageTakenModifier{
        private ShipAPI ship;
        public Mimikko_nonona_paragon_hittedlistener(ShipAPI ship){
            this.ship=ship;
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Beams and other non-projectile damage sources fall through without any effect.
            if(param==null)return null;
            if(!(param instanceof DamagingProjectileAPI)){
                return null;
            }
            // The threshold applies to this one hit's damage value. Adding 180 to the projectile's
            // heading points the glow back toward where the shot came from; for example, a heading
            // of 30 gives 210.
            if (damage.getDamage()>=800){
                float facing = ((DamagingProjectileAPI) param).getFacing()+180f;
                Vector2f render_point = new Vector2f();
                // The hit point is stored as an offset from the ship's centre. render adds it back
                // each frame, so the glow follows the ship's movement but not its turning.
                Vector2f.sub(point,ship.getLocation(),render_point);
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_hitted_render_1(ship,facing,render_point));
            }
            return null;
        }
    }
    /**
     * A short-lived pair of counter-rotating glow sprites drawn at a hit point. It expires after 4
     * seconds or when the ship dies.
     */
    public static class Mimikko_nonona_paragon_hitted_render_1 extends BaseCombatLayeredRenderingPlugin {
        private final ShipAPI ship;

        public Vector2f shiplocation = new Vector2f();
        /**
         * The 4 second lifetime matches the fade: alphamult_1 starts at 100 and loses 25 per
         * second, reaching 0 exactly when the interval elapses.
         */
        public IntervalUtil interv= new IntervalUtil(4f,4f);
        public boolean should_exexpired =false;
        public float facing = 0f;

        public float hit_glow_1_rotate = 0f;
        public float alphamult_1 =100f;
        public Vector2f render_point = new Vector2f();

        public Color color_1 = new Color(255,255,255,255);
        public SpriteAPI mimikko_paragon_hit_glow_1 = Global.getSettings().getSprite("fx","paragon_nonona_hit_glow_1");
        public SpriteAPI mimikko_paragon_hit_glow_2 = Global.getSettings().getSprite("fx","paragon_nonona_hit_glow_2");
        private CombatEngineAPI engine=null;

        public Mimikko_nonona_paragon_hitted_render_1(ShipAPI ship,float facing,Vector2f render_point) {
            this.ship=ship;
            this.facing=facing;
            this.render_point=render_point;
            layer= CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        /**
         * True while there is no engine, the game is paused, or the ship is out of play. advance
         * then skips the fade, but render still draws the last state.
         */
        public boolean shouldPause(){
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_exexpired;
        }
        @Override
        public void advance(float amount) {
            // The lifetime timer is advanced before the pause check, so frames spent out of play
            // still count toward the 4 seconds.
            interv.advance(amount);
            engine =Global.getCombatEngine();
            if (shouldPause()){
                return;
            }
            if (interv.intervalElapsed()){
                should_exexpired=true;
            }
            if (!ship.isAlive()){
                should_exexpired=true;
            }
            hit_glow_1_rotate=setspainangle(amount,10f,hit_glow_1_rotate);
            // Example: after 1.6 seconds alphamult_1 is 100 − 40 = 60, so the drawn alpha is 255 ×
            // 60 / 100 = 153.
            alphamult_1-=25f*amount;
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // A dead ship draws nothing, even though the plugin may live until the next advance
            // marks it expired.
            if (!ship.isAlive())return;
            shiplocation=ship.getLocation();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_hit_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (int) (color_1.getAlpha() * this.alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x+render_point.x, shiplocation.y+render_point.y, 0);
            // The matrix order matters. The quad is first turned to the hit facing in the screen
            // plane, then tilted −70° about the Y axis so it shows as a foreshortened disc, then
            // spun in its own plane.
            GL11.glRotatef(facing,0,0,1);
            GL11.glRotatef(-70f,0,1,0);

            GL11.glRotatef(hit_glow_1_rotate, 0.0f, 0.0f, 1f);

            GL11.glBegin(GL11.GL_QUADS);

            GL11.glTexCoord2f(0.0f, 0.0f);
            // Half-width is 256 × 0.5 × 0.8 = 102.4. The second sprite uses 0.6 (76.8) and a
            // deeper z of −30, so the two layers separate after the tilt.
            GL11.glVertex3f(-256*0.5f*0.8f, -256*0.5f*0.8f, -10f);

            GL11.glTexCoord2f(1.0f, 0.0f);
            GL11.glVertex3f(256*0.5f*0.8f, -256*0.5f*0.8f, -10f);

            GL11.glTexCoord2f(1.0f, 1.0f);
            GL11.glVertex3f(256*0.5f*0.8f, 256*0.5f*0.8f,-10f);

            GL11.glTexCoord2f(0.0f, 1.0f);
            GL11.glVertex3f(-256*0.5f*0.8f, 256*0.5f*0.8f,-10f);
            GL11.glEnd();

            GL11.glPopMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_hit_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (int) (color_1.getAlpha() * this.alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x+render_point.x, shiplocation.y+render_point.y, 0);
            GL11.glRotatef(facing,0,0,1);
            GL11.glRotatef(-70f,0,1,0);

            // Negating the same angle makes the second sprite turn opposite to the first at the
            // same speed.
            GL11.glRotatef(-hit_glow_1_rotate, 0.0f, 0.0f, 1f);

            GL11.glBegin(GL11.GL_QUADS);

            GL11.glTexCoord2f(0.0f, 0.0f);
            GL11.glVertex3f(-256*0.5f*0.6f, -256*0.5f*0.6f,-30f);

            GL11.glTexCoord2f(1.0f, 0.0f);
            GL11.glVertex3f(256*0.5f*0.6f, -256*0.5f*0.6f,-30f);

            GL11.glTexCoord2f(1.0f, 1.0f);
            GL11.glVertex3f(256*0.5f*0.6f, 256*0.5f*0.6f,-30f);

            GL11.glTexCoord2f(0.0f, 1.0f);
            GL11.glVertex3f(-256*0.5f*0.6f, 256*0.5f*0.6f,-30f);
            GL11.glEnd();

            GL11.glPopMatrix();
        }
    }
    /**
     * Per-frame listener that emits one engine particle every 0.33 seconds at a randomly chosen
     * engine of the ship.
     */
    public class Mimikko_nonona_paragon_engine_particallistener implements AdvanceableListener {
        private ShipAPI ship;
        private Vector2f shipVelocity=new Vector2f();

        public IntervalUtil interv = new IntervalUtil(0.33f,0.33f);

        public WeightedRandomPicker<ShipEngineControllerAPI.ShipEngineAPI> engines = new WeightedRandomPicker<ShipEngineControllerAPI.ShipEngineAPI>();

        public Mimikko_nonona_paragon_engine_particallistener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if(!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
            }
            shipVelocity=ship.getVelocity();
            // The picker is refilled from the current engine list on every call and cleared at the
            // end. Each pick therefore draws from the engines present now, all with equal weight.
            for (ShipEngineControllerAPI.ShipEngineAPI engine : ship.getEngineController().getShipEngines()){
                engines.add(engine);
            }
            interv.advance(amount);
            if(interv.intervalElapsed()){
                // Only on frames where the 0.33 second interval elapses; the velocity is handed
                // over as a new Vector2f built from the ship's velocity.
                Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_nonona_paragon_engine_partical_1(ship,engines.pick().getLocation(),new Vector2f(shipVelocity)));
            }
            engines.clear();
        }
    }
    /**
     * A single spinning sprite drawn under ships at an engine position, fading over about 4
     * seconds.
     */
    public class Mimikko_nonona_paragon_engine_partical_1 extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        public CombatEngineAPI engine;
        public IntervalUtil interv = new IntervalUtil(4f,4f);
        public boolean shuold_expired =false;
        public Vector2f engien_location;
        public SpriteAPI mimikko_paragon_engine_partical_1 = Global.getSettings().getSprite("fx","paragon_nonona_engine_partical");
        public Color color_1 = new Color(250,212,255,255);
        public float rotate_1=0f;
        public float fademult_1 =100f;
        public Vector2f shipVelocity=new Vector2f();
        public Mimikko_nonona_paragon_engine_partical_1(ShipAPI ship, Vector2f engien_location,Vector2f shipVelocity) {
            this.engien_location=engien_location;
            this.ship=ship;
            this.shipVelocity=shipVelocity;
            layer= CombatEngineLayers.UNDER_SHIPS_LAYER;
        }
        public boolean shouldPause(){
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return shuold_expired;
        }
        @Override
        public void advance(float amount) {
            engine =Global.getCombatEngine();
            // Expiry is counted before the pause check, so the particle's 4 second lifetime runs
            // even while its ship is out of play.
            interv.advance(amount);
            if (interv.intervalElapsed()){
                shuold_expired=true;
            }
            if (ship!=null){
                shiplocation = ship.getLocation();
            }
            if (shouldPause()){
                return;
            }
            rotate_1+=10f*amount;
            // The fade loses 25 per second from 100, so it drops below 3 after about 3.88 seconds
            // and then snaps to 0, just before the 4 second expiry.
            if (fademult_1<3f){
                fademult_1=0f;
            }else {
                fademult_1-=25f*amount;
            }
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            mimikko_paragon_engine_partical_1.setAdditiveBlend();
            mimikko_paragon_engine_partical_1.setSize(25f,25f);
            mimikko_paragon_engine_partical_1.setColor(color_1);
            mimikko_paragon_engine_partical_1.setAngle(rotate_1);
            mimikko_paragon_engine_partical_1.setAlphaMult((float) (fademult_1 / 100f));
            // Drawn at the engine location captured when the particle was created, not at the
            // ship's current position.
            mimikko_paragon_engine_partical_1.renderAtCenter(engien_location.x, engien_location.y);
        }
    }
    /**
     * A rotating pink glow under the ship, 256 units wide, whose brightness cycles through
     * setflash and which goes dark while the ship is overloaded.
     */
    public class Mimikko_nonona_paragon_render_1 extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();

        public SpriteAPI mimikko_paragon_under_ship_layer_1 = Global.getSettings().getSprite("fx","paragon_nonona_center_glow_1");

        public Color color_1 = new Color(248,150,255,255);

        public float rotate_1=0f;
        public boolean should_down=false;
        /**
         * setflash uses x as a running phase and y as the brightness percentage, from 0 to 100.
         */
        public Vector2f fademult_1 =new Vector2f(0f,0f);

        public Mimikko_nonona_paragon_render_1(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }
        public boolean shouldPause(){
            engine=Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_down;
        }
        @Override
        public void advance(float amount) {
            if (shouldPause())return;
            // Death is only noticed on frames that pass shouldPause.
            if (!ship.isAlive()){
                should_down=true;
            }
            engine=Global.getCombatEngine();
            // Overload resets both phase and brightness, so after an overload the pulse restarts
            // from phase 0.
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1.set(0f,0f);
                return;
            }
            // Brightness here is −20 + 200 × wave, with the wave running 0 to 0.5. At phase 0 that
            // gives 80; at phase 50 it gives −20, clamped to 0. The phase grows by 0.1 per call,
            // so one cycle takes 1000 advance calls regardless of frame time.
            fademult_1=setflash(-20f,200f,0.1f,fademult_1);
            rotate_1=setspainangle(amount,10f,rotate_1);
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            shiplocation = ship.getLocation();
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_layer_1.bindTexture();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (int) (color_1.getAlpha() * fademult_1.y / 100f));
            // Centred 5 units above the ship's location, with half-width 128 from 256 × 0.5.
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5, 0);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0.0f, 0.0f);
            GL11.glVertex2f(-256 * 0.5f,-256 * 0.5f);
            GL11.glTexCoord2f(1.0f, 0.0f);
            GL11.glVertex2f(256 * 0.5f, -256 * 0.5f);
            GL11.glTexCoord2f(1.0f, 1.0f);
            GL11.glVertex2f(256 * 0.5f, 256 * 0.5f);
            GL11.glTexCoord2f(0.0f, 1.0f);
            GL11.glVertex2f(-256 * 0.5f,256 * 0.5f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }
    /**
     * Three stacked glows above the ship sharing one setflash brightness. The first also grows and
     * shrinks with that brightness.
     */
    public class Mimikko_nonona_paragon_render_2 extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();

        public SpriteAPI mimikko_paragon_under_ship_glow_1 = Global.getSettings().getSprite("fx","mimikko_glow_2");
        public SpriteAPI mimikko_paragon_under_ship_glow_2 = Global.getSettings().getSprite("fx","kasutaria_onhit_2");
        public SpriteAPI mimikko_paragon_under_ship_glow_3 = Global.getSettings().getSprite("fx","mimikko_glow_1");

        public Color glow_color_1 = new Color(250,201,255,255);
        public Color glow_color_2 = new Color(255,255,255,255);
        public Color glow_color_3 = new Color(211,67,243,255);

        public float rotate_1=0f;
        public boolean should_down=false;
        public Vector2f fademult_1 =new Vector2f();

        public Mimikko_nonona_paragon_render_2(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        public boolean shouldPause(){
            engine=Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_down;
        }
        @Override
        public void advance(float amount) {
            engine=Global.getCombatEngine();
            if (shouldPause()) {
                return;
            }
            if (!ship.isAlive()) {
                should_down = true;
            }
            // As in the other glow plugins, overload zeroes the pulse and skips rotation until it
            // ends.
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1.set(0f,0f);
                return;
            }
            // With a base of −200 and a range of 1000, the wave must be at least 0.2 to show
            // anything and reaches 100 at about 0.3. The glow therefore sits fully on for wave
            // values from 0.3 to 0.5 and is fully off below 0.2.
            fademult_1=setflash(-200f,1000f,0.1f,fademult_1);
            rotate_1=setspainangle(amount,10f,rotate_1);
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            shiplocation = ship.getLocation();

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_1.bindTexture();
            GL11.glColor4ub((byte) glow_color_1.getRed(), (byte) glow_color_1.getGreen(), (byte) glow_color_1.getBlue(), (byte) (int) (glow_color_1.getAlpha()*fademult_1.y / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // Half-width is 300 × brightness / 150, so at brightness 100 the quad spans 400 units,
            // and at 0 it collapses to a point.
            GL11.glVertex2f(-300 * (fademult_1.y/150f), -300 * (fademult_1.y/150f));
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(300 * (fademult_1.y/150f), -300 * (fademult_1.y/150f));
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(300 * (fademult_1.y/150f), 300 * (fademult_1.y/150f));
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-300 * (fademult_1.y/150f), 300 * (fademult_1.y/150f));
            GL11.glEnd();
            GL11.glPopMatrix();


            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_2.bindTexture();
            GL11.glColor4ub((byte) glow_color_1.getRed(), (byte) glow_color_2.getGreen(), (byte) glow_color_2.getBlue(), (byte) (int) (glow_color_2.getAlpha()*fademult_1.y / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // The second and third glows keep fixed half-widths of 50 and 180; only their alpha
            // follows the pulse.
            GL11.glVertex2f(-50, -50);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(50, -50);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(50, 50);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-50, 50);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_glow_3.bindTexture();
            GL11.glColor4ub((byte) glow_color_3.getRed(), (byte) glow_color_3.getGreen(), (byte) glow_color_3.getBlue(), (byte) (int) (glow_color_3.getAlpha()*fademult_1.y / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y+5, 0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-180, -180);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(180, -180);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(180, 180);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-180, 180);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }
    /**
     * Two large rotating rings under the ship that fade in while the ship system is active and
     * fade out when it stops.
     */
    public class Mimikko_nonona_paragon_render_3 extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;
        public CombatEngineAPI engine;
        public Vector2f shiplocation = new Vector2f();

        public SpriteAPI mimikko_paragon_under_ship_system_layer_1 = Global.getSettings().getSprite("fx","paragon_nonona_system_glow_1");

        public SpriteAPI mimikko_paragon_under_ship_system_layer_2 = Global.getSettings().getSprite("fx","mimikko_glow_1");

        public Color color_1 = new Color(248,150,255,255);
        public float rotate_1=0f;
        public boolean should_down=false;
        public float fademult_1 =0f;

        public Mimikko_nonona_paragon_render_3(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }
        public boolean shouldPause(){
            engine=Global.getCombatEngine();
            if (engine==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            if (!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_down;
        }
        @Override
        public void advance(float amount) {
            if (shouldPause())return;
            if (!ship.isAlive()){
                should_down=true;
            }
            engine=Global.getCombatEngine();
            if (ship.getFluxTracker().isOverloaded()){
                fademult_1=0;
                return;
            }
            // While the system is active, fademult_1 rises 10 per second and is capped at 30,
            // about 3 seconds from zero. When inactive it falls 20 per second and snaps to 0 once
            // at or below 3.
            if (ship.getSystem().isActive()){
                if (fademult_1>=30f){
                    fademult_1=30f;
                }else {
                    fademult_1+=10f*amount;
                }
            }else {
                if (fademult_1<=3f ){
                    fademult_1=0;
                }else {
                    fademult_1-=20f*amount;
                }
            }
            rotate_1=setspainangle(amount,20f,rotate_1);
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport){
            shiplocation = ship.getLocation();
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_system_layer_1.bindTexture();
            // At the cap of 30 the first ring's alpha is 255 × 30 / 100 = 76.
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (int) (color_1.getAlpha() * fademult_1 / 100f));
            // Both rings are centred on the shield centre, which this API returns even for ships
            // without a shield; their half-widths are 310 and 450.
            GL11.glTranslatef(ship.getShieldCenterEvenIfNoShield().x, ship.getShieldCenterEvenIfNoShield().y, 0);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-620 * 0.5f,-620 * 0.5f);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(620 * 0.5f, -620 * 0.5f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(620 * 0.5f, 620 * 0.5f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-620 * 0.5f,620 * 0.5f);
            GL11.glEnd();
            GL11.glPopMatrix();

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_paragon_under_ship_system_layer_2.bindTexture();
            // The second ring's alpha uses three times the fade, so at the cap it reaches 255 × 90
            // / 100 = 229.
            GL11.glColor4ub((byte) color_1.getRed(),(byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (int) (color_1.getAlpha() * fademult_1*3f / 100f));
            GL11.glTranslatef(ship.getShieldCenterEvenIfNoShield().x, ship.getShieldCenterEvenIfNoShield().y, 0);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-900 * 0.5f,-900 * 0.5f);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(900 * 0.5f, -900 * 0.5f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(900 * 0.5f, 900 * 0.5f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-900 * 0.5f,900 * 0.5f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }
    /**
     * Bound to one large weapon. It accumulates how long that weapon's beam has been dealing
     * damage to ships and converts the total into a drone beam attack, either when the beam stops
     * or when the total reaches 5.
     */
    public static class Mimikko_nonona_paragon_extrabeam_listener implements DamageDealtModifier, AdvanceableListener{
        private ShipAPI ship;
        private ShipAPI enmship;
        String id = "Mimikko_nonona_paragon_extrabeam_listener";
        WeaponAPI wea;
        /**
         * time counts seconds since the last qualifying beam hit, because every hit resets it to
         * 0. progress is the accumulated beam damage duration.
         */
        float time=0f;
        float time_interv1 = 2f;
        float time_interv2 = 0.3f;
        float progress = 0;
        Color basecolor = new Color(255,255,255);
        public Mimikko_nonona_paragon_extrabeam_listener(ShipAPI ship,WeaponAPI wea){
            this.ship=ship;
            this.wea=wea;
        }
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // The ship's damage listener sees all outgoing damage, so anything other than this
            // weapon's own beam is ignored.
            if (!(param instanceof BeamAPI)){
                return null;
            }
            BeamAPI beam =(BeamAPI) param;
            if(beam.getWeapon()!=wea) return null;
            if (target instanceof ShipAPI) {
                if (beam.getWeapon()!=null&&beam.getWeapon().getSize().equals(WeaponAPI.WeaponSize.LARGE)) {
                    basecolor =beam.getFringeColor();
                    enmship=(ShipAPI) target;
                    // When the struck ship is already a hulk, the drone target switches to the
                    // ship's current target, if one is set.
                    if (enmship.isHulk()){
                        if (ship.getShipTarget()!=null){
                            enmship=ship.getShipTarget();
                        }
                    }
                    // Beam damage arrives in ticks, each carrying its duration, so summing them
                    // measures seconds of beam contact. The fringe colour of the latest hit tints
                    // the drone's rings.
                    progress+=damage.getDpsDuration();
                    time=0;
                    return null;
                }
            }
            return null;
        }
        @Override
        public void advance(float amount) {
            // Nothing accumulates or fires while paused, so the 0.3 and 2 second windows count
            // only unpaused time.
            if (Global.getCombatEngine().isPaused())return;
            time+=amount;
            // After 2 seconds with no qualifying hit, both counters start over.
            if (time>=time_interv1){
                time = 0;progress=0;
            }
            // Reaching 5 fires at once with the maximum fire time of 5, even if the beam is still
            // hitting. progress then restarts from 0.
            if (progress>=5f){
                progress=5f;
                ShipAPI drone = Mimikko_tools.addDroneattack(Global.getCombatEngine(),ship,wea.getSpec().getWeaponId());
                applyStat(drone);
                Vector2f v = new Vector2f(wea.getLocation());
                v = Misc.getPointWithinRadius(v,100);
                Mimikko_nonona_paragon_extrabeam_plugin plugin = new Mimikko_nonona_paragon_extrabeam_plugin(drone,enmship,5f,basecolor,v);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                progress=0;
            }
            // Once the beam has missed for 0.3 seconds, any total above 1 becomes a drone whose
            // fire time equals that total. For example, a beam held on a ship for 3 seconds and
            // then released yields a 3 second follow-up beam; 1 second or less is simply
            // discarded.
            if (time>=time_interv2){
                if (progress<=1f){
                    progress=0;
                    return;
                }
                ShipAPI drone = Mimikko_tools.addDroneattack(Global.getCombatEngine(),ship,wea.getSpec().getWeaponId());
                applyStat(drone);
                Vector2f v = new Vector2f(wea.getLocation());
                v = Misc.getPointWithinRadius(v,100);
                Mimikko_nonona_paragon_extrabeam_plugin plugin = new Mimikko_nonona_paragon_extrabeam_plugin(drone,enmship,progress,basecolor,v);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                progress=0;
            }
        }
        /**
         * Copies the ship's weapon damage, range and per-size damage modifiers onto the drone, so
         * the follow-up beam scales with the ship's own bonuses.
         */
        private void applyStat(ShipAPI drone){
            drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
            drone.getMutableStats().getBeamWeaponDamageMult().applyMods(ship.getMutableStats().getBeamWeaponDamageMult());

            drone.getMutableStats().getBeamWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
            drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());

            drone.getMutableStats().getBallisticWeaponDamageMult().applyMods(ship.getMutableStats().getBallisticWeaponDamageMult());
            drone.getMutableStats().getBallisticWeaponRangeBonus().applyMods(ship.getMutableStats().getBallisticWeaponRangeBonus());

            drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
            drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
            drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
            drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());

            // Applied after the copy: damage against each listed hull size is halved, and beam
            // damage is cut to 0.2×, all under this listener's id.
            drone.getMutableStats().getDamageToFighters().modifyMult(id,0.5f);
            drone.getMutableStats().getDamageToDestroyers().modifyMult(id,0.5f);
            drone.getMutableStats().getDamageToCruisers().modifyMult(id,0.5f);
            drone.getMutableStats().getDamageToCapital().modifyMult(id,0.5f);
            drone.getMutableStats().getBeamWeaponDamageMult().modifyMult(id,0.2f);
        }
    }
    /**
     * Per-ring draw state for the drone effect. zmult scales the fixed z offset, so the rings
     * separate along the tilted axis as zmult grows.
     */
    public static class renderEntity{
        float  alpha ;
        float facing;
        float size;
        Color color = new Color(255,255,255);
        SpriteAPI s;
        float z = 0f;
        float zmult = 0f;

        public renderEntity(SpriteAPI s,float  alpha , float facing, float size,Color color,float z) {
            this.s=s;
            this.alpha=alpha;
            this.facing=facing;
            this.size=size;
            this.color=color;
            this.z=z;
        }
    }
    /**
     * Runs one drone attack. It hides the drone, places it at the chosen point, fires it at the
     * target for firetime seconds behind a spinning stack of rings, then fades the rings and
     * removes the drone.
     */
    public static class Mimikko_nonona_paragon_extrabeam_plugin extends BaseCombatLayeredRenderingPlugin {
        String id = "Mimikko_nonona_paragon_extrabeam_plugin";
        public ShipAPI ship;
        Vector2f location = new Vector2f();
        /**
         * Starting at −0.1 delays the rings and firing by 0.1 seconds after creation.
         */
        float time = -0.1f;
        CombatEntityAPI targetentity= null;
        Vector2f targetlocation =new Vector2f();
        boolean should_exexpired=false;
        /**
         * Duration of the firing phase in seconds. Every phase length below is derived from it.
         */
        float firetime=2f;
        int type=0;
        Color basecolor=new Color(255,255,255);
        public SpriteAPI sp1 = Global.getSettings().getSprite("fx","mimikko_magicring1_1");
        public SpriteAPI sp2 = Global.getSettings().getSprite("fx","mimikko_magicring1_2");
        public SpriteAPI sp3 = Global.getSettings().getSprite("fx","mimikko_magicring1_3");
        public SpriteAPI sp4 = Global.getSettings().getSprite("fx","paragon_nonona_weapon_hit_glow_1");
        public Mimikko_nonona_paragon_extrabeam_plugin(ShipAPI drone,CombatEntityAPI targetentity,float firetime,Color color,Vector2f v){
            this.ship=drone;
            this.location=(v);
            this.targetentity=targetentity;
            layer = CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER;
            this.firetime=firetime;
            this.basecolor=(color);
        }
        public boolean shouldPause(){
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine ==null){
                return true;
            }
            if (engine.isPaused()){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return should_exexpired;
        }
        /**
         * Moves f1 toward limit by amount × limit / speed per call when rising, so a rise from 0
         * takes about speed seconds, and it snaps to limit within 2%. When falling toward a limit
         * below 1, the step is amount × (1 − limit) / speed; for a limit of 0 that is amount /
         * speed per call.
         */
        private float advanceFloat(float f1, float limit, float speed, float amount, boolean sum) {
            if (sum) {
                if (f1 < limit * 0.98f) {
                    f1 += amount * limit / speed;
                } else {
                    f1 = limit;
                }
            } else {
                if (f1 > limit * 1.02f) {
                    if (limit < 1.0f)
                        f1 -= amount * (1.0f - limit) / speed;
                    else
                        f1 -= amount * limit / speed;
                } else {
                    f1 = limit;
                }
            }
            return f1;
        }
        /**
         * Filled once, in the first frame of the charge phase; render draws nothing while it is
         * empty.
         */
        List<renderEntity> l1=new ArrayList<>();
        boolean renderkey =false;
        @Override
        public void advance(float amount) {
            if (shouldPause()){
                return;
            }
            time+=amount;
            // get(0) here and the weapon-group lookup below both need the drone to carry at least
            // one weapon, or they throw.
            WeaponAPI wea =ship.getAllWeapons().get(0);
            // keep the drone and its weapon invisible
            ship.fadeToColor(this,Misc.zeroColor,0.0001f,0.0001f,1f);
            if (wea.getSprite()!=null)wea.getSprite().setAlphaMult(0f);
            if (wea.getAnimation()!=null)wea.getAnimation().setAlphaMult(0f);
            if (wea.getGlowSpriteAPI()!=null)wea.getGlowSpriteAPI().setAlphaMult(0f);
            if (wea.getBarrelSpriteAPI()!=null)wea.getBarrelSpriteAPI().setAlphaMult(0f);
            if (wea.getUnderSpriteAPI()!=null)wea.getUnderSpriteAPI().setAlphaMult(0f);
            // A zero-colour glow on every weapon type keeps firing glows from showing on the
            // hidden drone.
            ship.setWeaponGlow(1f,Misc.zeroColor, EnumSet.allOf(WeaponAPI.WeaponType.class));
            if (targetentity!=null){
                targetlocation=targetentity.getLocation();
            }
            // The hard end comes three seconds after firing stops and is checked before any phase
            // logic, so the drone is always removed by then.
            if (time>=firetime+3f){
                Global.getCombatEngine().removeEntity(ship);
                should_exexpired=true;
                return;
            }
            if (time<0f){
                return;
            }
            // Charge phase, covering the first quarter of firetime.
            if (time<firetime*0.25f){
                if (!renderkey){
                    renderkey=true;
                    renderEntity entity = new renderEntity(sp1,0f,0f,0.5f,basecolor,-5);
                    l1.add(entity);
                    entity = new renderEntity(sp2,0f,0f,0f,basecolor.brighter(),5);
                    l1.add(entity);
                    entity = new renderEntity(sp3,0f,0f,0f,basecolor.brighter().brighter(),15);
                    l1.add(entity);
                    entity = new renderEntity(sp4,0f,0f,0f,new Color(255,255,255),30);
                    l1.add(entity);
                    // The drone is moved to its spawn point only once, when the rings are created.
                    ship.getLocation().set(location);
                }else {
                    for (renderEntity entity : l1){
                        // Each value reaches its target in firetime × 0.15 seconds. With firetime
                        // 5, alpha climbs 255 / 0.75 = 340 per second and is full after 0.75
                        // seconds, well inside the 1.25 second charge phase.
                        entity.alpha=advanceFloat(entity.alpha,255f,firetime*0.15f,amount,true);
                        entity.size=advanceFloat(entity.size,1f,firetime*0.15f,amount,true);
                        entity.zmult=advanceFloat(entity.zmult,0.6f,firetime*0.15f,amount,true);
                        if (entity.s==sp1||entity.s==sp2){
                            entity.facing+=60f*amount;
                        }else {
                            entity.facing+=30f*amount;
                        }
                    }
                }
            }
            // Firing phase: the payload weapon is turned straight at the target's current location
            // every frame, and FIRE is reissued so the beam stays on.
            if (time>=firetime*0.25f&&time<firetime){
                float facing =Misc.getAngleInDegrees(ship.getLocation(),targetlocation);
                // The weapon in the first group is aimed directly, so the beam does not depend on
                // the weapon's own turn rate.
                WeaponAPI payload = ship.getWeaponGroupsCopy().get(0).getWeaponsCopy().get(0);
                payload.setFacing(facing);
                ship.giveCommand(ShipCommand.FIRE,targetlocation,0);
                for (renderEntity entity : l1){
                    entity.zmult=advanceFloat(entity.zmult,1f,firetime*2,amount,true);
                    if (entity.s==sp1||entity.s==sp4){
                        entity.facing+=15f*amount;
                    }else {
                        entity.facing+=30f*amount;
                    }
                }
            }
            // Fade phase: firing stops, and size and z shrink toward 0. With firetime 5, size
            // falls by 1 / 1.25 = 0.8 per second, so the rings shrink to nothing in 1.25 seconds.
            if (time>=firetime){
                ship.giveCommand(ShipCommand.HOLD_FIRE,null,0);
                for (renderEntity e : l1){
                    e.alpha=advanceFloat(e.alpha,0f,firetime*0.25f,amount,false);
                    e.size=advanceFloat(e.size,0f,firetime*0.25f,amount,false);
                    e.zmult=advanceFloat(e.zmult,0f,firetime*0.05f,amount,false);
                    if (e.s==sp1||e.s==sp4){
                        e.facing+=15f*amount;
                    }else {
                        e.facing+=30f*amount;
                    }
                }
                if (l1.isEmpty()){
                    Global.getCombatEngine().removeEntity(ship);
                    should_exexpired=true;
                }
            }
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // rendersize is carried across entities. It is multiplied by each entity's size and
            // then by 0.8 after that entity's first draw. With every size at 1, the four rings
            // draw at 64/51.2, 51.2/41.0, 41.0/32.8 and 32.8/26.2 units.
            float rendersize=64f;
            if (l1.size()>0){
                for (renderEntity entity : l1){
                    float z = entity.z;
                    float zmult = entity.zmult;
                    float size = entity.size;
                    rendersize*=size;
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    entity.s.bindTexture();
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glPushMatrix();
                    GL11.glColor4ub((byte) entity.color.getRed(), (byte) entity.color.getGreen(), (byte) entity.color.getBlue(), (byte) (int) (entity.alpha));
                    GL11.glTranslatef(ship.getLocation().x, ship.getLocation().y, 0);
                    // The stack is first turned toward the target, then tilted 75° about Y so the
                    // rings face along the beam direction, then spun by the entity's own facing.
                    GL11.glRotatef(Misc.getAngleInDegrees(ship.getLocation(),targetlocation),0,0,1);

                    GL11.glRotatef(75f,0,1,0);

                    GL11.glRotatef(entity.facing,0,0,1);
                    // A quad strip takes its corners in zig-zag order, which is why the third and
                    // fourth vertices are listed as top-left then top-right.
                    GL11.glBegin(GL11.GL_QUAD_STRIP);
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex3f(-0.5f*rendersize, -0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex3f(0.5f*rendersize, -0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex3f(-0.5f*rendersize, 0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex3f(0.5f*rendersize, 0.5f*rendersize, z*zmult);
                    GL11.glEnd();
                    GL11.glPopMatrix();

                    // A second, smaller copy of each ring is drawn in the base colour moved 80% of
                    // the way toward white, giving it a bright core.
                    Color newcolor = Misc.interpolateColor(basecolor,Color.white,0.8f);
                    rendersize*=0.8f;
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    entity.s.bindTexture();
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glPushMatrix();
                    GL11.glColor4ub((byte) newcolor.getRed(), (byte) newcolor.getGreen(), (byte) newcolor.getBlue(), (byte) (int) (entity.alpha));
                    GL11.glTranslatef(ship.getLocation().x, ship.getLocation().y, 0);
                    GL11.glRotatef(Misc.getAngleInDegrees(ship.getLocation(),targetlocation),0,0,1);

                    GL11.glRotatef(75f,0,1,0);

                    GL11.glRotatef(entity.facing,0,0,1);
                    GL11.glBegin(GL11.GL_QUAD_STRIP);
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex3f(-0.5f*rendersize, -0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex3f(0.5f*rendersize, -0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex3f(-0.5f*rendersize, 0.5f*rendersize, z*zmult);
                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex3f(0.5f*rendersize, 0.5f*rendersize, z*zmult);
                    GL11.glEnd();
                    GL11.glPopMatrix();
                }
            }
        }
    }
    /**
     * Advances an angle by speed degrees per second. The result is not wrapped, so it grows for
     * the whole life of the plugin.
     */
    public static float setspainangle(float amount,float speed,float angal){
        angal+=amount*speed;
        return angal;
    }
    // triangle wave over a period of 100, ranging from 0 to 0.5
    public static float new_func1(float x){
        float y = Math.abs(x%100-50)/100.0f;
        return y;
    }
    /**
     * Reads the phase from x1.x, writes the clamped brightness to x1.y, then advances the phase by
     * fadespeed per call. The vector is updated in place and also returned.
     */
    public static Vector2f setflash(float fadebase,float faderange,float fadespeed,Vector2f x1){
        float fademult = new_func1(x1.getX());
        x1.setY(fadebase+faderange*fademult);
        // Values above 99 snap to 100 and values below 1 snap to 0, so brightness never leaves the
        // range 0 to 100.
        if(x1.y>99f){
            x1.setY(100f);
        }
        if (x1.y<1f){
            x1.setY(0f);
        }
        x1.setX(x1.x+fadespeed);
        return x1;
    }
}
