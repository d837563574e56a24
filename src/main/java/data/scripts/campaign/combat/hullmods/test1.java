/*
 * Ties drones launched from a ship's modules to flux drain and visual effects through listeners
 * that share two static lists. The hullmod hooks themselves do nothing. The module listener
 * records the first module whose parent hull id contains "sansan_ship". It then replaces
 * drone_list with that module's deployed drones and gives each new drone a random key from 0 to 2
 * plus a drone listener. After 5 seconds the drone listener attaches one of two rendering plugins
 * to key-0 and key-1 drones, then removes itself. Every frame the hull listener drains flux from
 * its ship for each key-2 drone in drone_list, and the plugins draw rotating sprites on their
 * drone until it dies.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class test1 extends BaseHullMod{
    /**
     * Static lists are shared by every ship using these listeners and persist between combats for
     * as long as the class is loaded.
     */
    public static List<ShipAPI> module_list = new ArrayList<>();
    public static List<ShipAPI> drone_list = new ArrayList<>();
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    /**
     * Runs on a ship and turns key-2 drones into flux dissipation.
     */
    public static class sansan_newship_hullmod_listener implements AdvanceableListener {
        private ShipAPI ship;
        public CombatEngineAPI engine;
        public List<ShipAPI> L1 = new ArrayList<>();
        public int FLUXEFFECT = 0;
        public sansan_newship_hullmod_listener(ShipAPI ship) {
            this.ship = ship;
        }
        /**
         * This check is not called from advance, which does its own engine and alive checks.
         */
        public boolean shouldPause(){
            engine = (Global.getCombatEngine());
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (engine == null) return;
            if (!ship.isAlive()) return;
            L1.clear();
            for (ShipAPI drone : test1.drone_list){
                // The key is written by the module listener the first time it sees the drone.
                int mark = (int) drone.getCustomData().get("$sansan_dronekey");
                if (mark == 2){
                    L1.add(drone);
                }
            }
            // L1 is refilled each frame, so FLUXEFFECT is the number of key-2 drones now deployed.
            FLUXEFFECT = L1.size();
            // E.g. 2 key-2 drones over a 0.016 s frame remove 2 × 500 × 0.016 = 16 flux, that is
            // 1000 flux per second.
            ship.getFluxTracker().decreaseFlux(FLUXEFFECT*500f*amount);
        }
    }
    public static class sansan_newship_module_listener implements AdvanceableListener {
        private ShipAPI ship;
        public CombatEngineAPI engine;

        public sansan_newship_module_listener(ShipAPI ship) {
            this.ship = ship;
        }
        public boolean shouldPause(){
            engine = (Global.getCombatEngine());
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (engine == null) return;
            if (!ship.isAlive()) return;
            // The isEmpty test means only the first qualifying module is ever recorded.
            if (ship.getParentStation().getHullSpec().getHullId().contains("sansan_ship") & module_list.isEmpty()){
                module_list.add(ship);
            }
            // The shared list is replaced wholesale, so it holds the drones of whichever module
            // listener advanced most recently.
            drone_list = ship.getDeployedDrones();
            for (ShipAPI drone : drone_list){
                // The null check makes each drone get its key and listener exactly once.
                if (drone.getCustomData().get("$sansan_dronekey") == null){
                    // Math.random() × 3 truncates to 0, 1 or 2 with roughly equal odds, e.g. 0.7 ×
                    // 3 = 2.1 gives 2.
                    int keyint = (int) ((Math.random())*3);
                    drone.setCustomData("$sansan_dronekey",keyint);
                    drone.addListener(new sansan_newship_drone_listener(drone));
                }
            }
        }
    }
    public static class sansan_newship_drone_listener implements AdvanceableListener {
        private ShipAPI ship;
        public CombatEngineAPI engine;
        /**
         * Minimum and maximum are both 5, so the interval fires after exactly 5 seconds of
         * unpaused time.
         */
        private IntervalUtil interv = new IntervalUtil(5f,5f);
        public sansan_newship_drone_listener(ShipAPI ship) {
            this.ship = ship;
        }
        public boolean shouldPause(){
            engine = (Global.getCombatEngine());
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (engine == null) return;
            if (!ship.isAlive()) return;
            // Drones whose hull id lacks "sansan_ship_drone" are skipped, so their interval never
            // advances.
            if (!ship.getHullSpec().getHullId().contains("sansan_ship_drone")) return;
            interv.advance(amount);
            int mark = (int) ship.getCustomData().get("$sansan_dronekey");
            // Runs only once, because the listener removes itself at the end; key-2 drones get no
            // visual and only count toward the hull's flux drain.
            if (interv.intervalElapsed()){
                if (mark == 0){
                    // The render flag stops a second plugin from being attached to the same drone.
                    if (ship.getCustomData().get("sansan_drone_rendermark") == null){
                        Global.getCombatEngine().addLayeredRenderingPlugin(new sansan_dorne_render_1(ship));
                        ship.setCustomData("sansan_drone_rendermark",true);
                    }
                }else if (mark == 1){
                    if (ship.getCustomData().get("sansan_drone_rendermark") == null){
                        Global.getCombatEngine().addLayeredRenderingPlugin(new sansan_dorne_render_2(ship));
                        ship.setCustomData("sansan_drone_rendermark",true);
                    }
                }
                ship.removeListenerOfClass(this.getClass());
            }

        }
    }
    /**
     * Draws three stacked 512-unit sprites centred on a drone, all turning at 10 degrees per
     * second.
     */
    public static class sansan_dorne_render_1 extends BaseCombatLayeredRenderingPlugin{

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public boolean shuold_expired = false;
        public SpriteAPI sansan_blackhole_1 = Global.getSettings().getSprite("fx","sansan_blackhole_1");
        public SpriteAPI sansan_blackhole_2 = Global.getSettings().getSprite("fx","sansan_blackhole_2");
        public SpriteAPI sansan_blackhole_3 = Global.getSettings().getSprite("fx","sansan_blackhole_3");
        public Color color_1 = new Color(243,103,255);
        public float rotate_1 = 0f;
        public float fademult_1 = 100f;

        public sansan_dorne_render_1(ShipAPI ship){
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        /**
         * Engine is assigned only in advance, so before the first advance this reports paused.
         */
        public boolean shouldPause(){
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the plugin from being culled by the viewport.
            return Float.MAX_VALUE;
        }
        @Override
        public boolean isExpired(){
            return shuold_expired;
        }
        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (shouldPause() == true) return;
            // The engine drops the plugin once isExpired turns true; until then render draws
            // nothing for a dead drone.
            if (!ship.isAlive()){
                shuold_expired = true;
            }
            rotate_1 += 10f*amount;
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport){
            if (!ship.isAlive()) return;
            sansan_blackhole_1.setSize(512f,512f);
            sansan_blackhole_1.setAngle(rotate_1);
            sansan_blackhole_1.setAlphaMult(1f);
            sansan_blackhole_1.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
            // Only the middle sprite is tinted and blended additively.
            sansan_blackhole_2.setAdditiveBlend();
            sansan_blackhole_2.setSize(512f,512f);
            sansan_blackhole_2.setColor(color_1);
            sansan_blackhole_2.setAngle(rotate_1);
            sansan_blackhole_2.setAlphaMult(1f);
            sansan_blackhole_2.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
            sansan_blackhole_3.setSize(512f,512f);
            sansan_blackhole_3.setAngle(rotate_1);
            sansan_blackhole_3.setAlphaMult(1f);
            sansan_blackhole_3.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
        }
    }
    /**
     * Draws a base sprite, a four-part ring and a top sprite on a drone, all rotating at 10
     * degrees per second.
     */
    public static class sansan_dorne_render_2 extends BaseCombatLayeredRenderingPlugin{

        private final ShipAPI ship;
        public boolean should_exexpired = false;
        public float facing = 0;
        public float rotate = 0f;
        public float alphamult_1 = 100f;
        public Color color_1 = new Color(170,190,255,255);
        public Color color_2 = new Color(170,190,255,155);
        public SpriteAPI sansan_neutron_1 = Global.getSettings().getSprite("fx","sansan_neutron_1");
        public SpriteAPI sansan_neutron_2_corona = Global.getSettings().getSprite("fx","sansan_neutron_2");
        public SpriteAPI sansan_neutron_3 = Global.getSettings().getSprite("fx","sansan_neutron_3");
        private CombatEngineAPI engine = null;
        public sansan_dorne_render_2(ShipAPI ship){
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause(){
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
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
            engine = Global.getCombatEngine();
            if (shouldPause() == true) return;
            if (!ship.isAlive()){
                should_exexpired = true;
            }
            rotate += 10f*amount;
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport){
            if (!ship.isAlive()) return;

            sansan_neutron_1.setSize(512f,512f);
            sansan_neutron_1.setAngle(rotate);
            sansan_neutron_1.setAlphaMult(1f);
            sansan_neutron_1.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());

            // Indices 0 to 3 each start 90 degrees further round, so the four quarter arcs close
            // the full 360-degree ring between radius 120 and 250.
            renderring(120,130,sansan_neutron_2_corona,color_1,ship.getLocation(),rotate,0);
            renderring(120,130,sansan_neutron_2_corona,color_1,ship.getLocation(),rotate,1);
            renderring(120,130,sansan_neutron_2_corona,color_1,ship.getLocation(),rotate,2);
            renderring(120,130,sansan_neutron_2_corona,color_1,ship.getLocation(),rotate,3);

            sansan_neutron_3.setSize(512f,512f);
            sansan_neutron_3.setAngle(rotate);
            sansan_neutron_3.setAlphaMult(1f);
            sansan_neutron_3.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
        }
    }

    /**
     * Draws a 90-degree arc as 90 one-degree quads, running from radius r1 to r1+r2 and starting
     * at index × 90 degrees. Each quad's texture v coordinate goes from i/90 to (i+1)/90 and its u
     * coordinate from 0 to 0.5. For index 1 and i = 10, for example, the quad spans 100° to 101°
     * and v = 10/90 to 11/90.
     */
    private static void renderring(float r1, float r2, SpriteAPI sprite, Color color, Vector2f shiplocation,float rotate,float index){
        float ox = 0f;
        float oy = 0f;

        // Vertices are built around this origin and moved to the ship by the GL translation, not
        // by adding its location.
        Vector2f o = new Vector2f(ox,oy);

        int segment = 89;
        for (int i = 0; i <= segment; i++){
            Vector2f texture_1_1 = new Vector2f(0f, i/90f);
            Vector2f texture_1_2 = new Vector2f(0.5f, i/90f);

            Vector2f texture_2_2 = new Vector2f(0.5f, (i+1f)/90f);
            Vector2f texture_2_1 = new Vector2f(0f, (i+1f)/90f);

            Vector2f l1_1 = new Vector2f(ox + r1, oy);
            Vector2f l1_2 = new Vector2f(ox + r1 + r2, oy);

            Vector2f l2_1 = new Vector2f();
            Vector2f l2_2 = new Vector2f();

            // Outputs are written back into the same vectors, so l1_1 and l1_2 now hold the
            // segment's leading edge.
            VectorUtils.rotateAroundPivot(l1_1,o,i+index*90f,l1_1);
            VectorUtils.rotateAroundPivot(l1_2,o,i+index*90f,l1_2);

            // The trailing edge is the leading edge turned one degree further, which makes
            // adjacent quads meet.
            VectorUtils.rotateAroundPivot(l1_1,o,1f,l2_1);
            VectorUtils.rotateAroundPivot(l1_2,o,1f,l2_2);

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // SRC_ALPHA with ONE blends additively, so overlapping quads brighten instead of
            // covering each other.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA , GL11.GL_ONE);
            // The push and pop are done per segment, so the translate and rotate never pile up
            // across iterations.
            GL11.glPushMatrix();
            // Byte casts turn 128–255 into negative values, which the unsigned call reads back as
            // the original 128–255.
            GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(),(byte) color.getAlpha());
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            // Rotating after the translation spins the whole arc about the ship's location by the
            // plugin's current angle.
            GL11.glRotatef(rotate, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);//四方形排布
            GL11.glTexCoord2f(texture_1_1.getX(), texture_1_1.getY());//左上角
            GL11.glVertex3f(l1_1.getX(), l1_1.getY(), 0);
            GL11.glTexCoord2f(texture_1_2.getX(), texture_1_2.getY());//右上角
            GL11.glVertex3f(l1_2.getX(), l1_2.getY(), 0);
            GL11.glTexCoord2f(texture_2_2.getX(), texture_2_2.getY());//右下角
            GL11.glVertex3f(l2_2.getX(), l2_2.getY(), 0);
            GL11.glTexCoord2f(texture_2_1.getX(), texture_2_1.getY());//左下角
            GL11.glVertex3f(l2_1.getX(), l2_1.getY(), 0);

            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }
}
