/*
 * Installs, once per combat, a layered rendering plugin that draws a scrolling planet-and-ground
 * backdrop with drifting clouds and also runs a staged scripted battle. The plugin's advance
 * method is the state machine: a float stage moves through 1, 1.1, 1.2, 2 and 3, spawning a scout,
 * then two waves of enemy ships, and adding chatter and status-effect plugins along the way.
 * Stages, ship listeners and the status plugins share results through the combat engine's custom
 * data map, keyed by strings built from missionid. render reads stage, mult,
 * planetview1_effectlevel and groundmove to choose and tint the backdrop. An invulnerable enemy
 * blocker ship keeps the combat open until its listener sees either a player full retreat or the
 * end flag set in stage 3.
 */
package data.scripts.campaign.plugins.missionplugin.mqh_mission_plugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.ShipRolePick;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_mqh_missionhullmod extends BaseHullMod {
    public static final String id = "mimikko_mqh_missionhullmod";

    /**
     * Called for every ship that carries this hull mod. The custom data flag lets only the first
     * call in a combat create the render plugin. The flag lives in the engine's own custom data,
     * so each new combat starts without it.
     */
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (Global.getCombatEngine().getCustomData().get("mimikko_mqh_missionhullmod_key") == null) {
            Global.getCombatEngine().getCustomData().put("mimikko_mqh_missionhullmod_key", true);
            Mimikko_mqh_missionhullmod_background_render plugin = new Mimikko_mqh_missionhullmod_background_render(Global.getCombatEngine());
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        }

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

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    /**
     * Because shouldAddDescriptionToTooltip returns false, the spec description is left out, and
     * this single paragraph, with 10 pixels of padding above it and highlighted in
     * Mimikko_color.MIMIKKO_CRI, is what the tooltip shows.
     */
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pads = 10f;
        float pad = 3f;

        tooltip.addPara("1", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_CRI);
    }


//---背景渲染

    public class Mimikko_mqh_missionhullmod_background_render extends BaseCombatLayeredRenderingPlugin {
        /**
         * Scale factor for the planet sprite in render. Stages 1 and 1.1 pass it through
         * Mimikko_tools.advanceFloat with targets 1.3 and 1.5. Later stages leave it as it is.
         */
        public float mult = 1f;

        /**
         * background_1 is the planet image drawn through stage 2, and background_2 is the ground
         * image drawn from stage 2 through stage 3.
         */
        public SpriteAPI background_1 = Global.getSettings().getSprite("fx", "mimikko_mqh_mission_background1");
        public SpriteAPI background_2 = Global.getSettings().getSprite("fx", "mimikko_mqh_mission_background2");
        public SpriteAPI background_3 = Global.getSettings().getSprite("fx", "mimikko_mqh_mission_background3");
        /**
         * Nebula sheet treated as a 2 by 2 grid. Each cloudEntity samples one quadrant of it
         * through its four texture corners.
         */
        SpriteAPI cloud = Global.getSettings().getSprite("misc", "nebula_particles2");

        public boolean shouldExpired = false;
        public Vector2f fademult_1 = new Vector2f(0f, 0f);
        public Vector2f screensize = new Vector2f(0f, 0f);
        /**
         * Current mission step. Only the literals 1, 1.1, 1.2, 2 and 3 are ever assigned to it, so
         * the == tests in advance compare identical float constants.
         */
        float stage = 1f;


        /**
         * render is called once for each layer listed here: clouds under ships, clouds above
         * ships, and the full-screen backdrop on the cloud layer.
         */
        public EnumSet<CombatEngineLayers> getActiveLayers() {
            return EnumSet.of(
                    CombatEngineLayers.UNDER_SHIPS_LAYER,
                    CombatEngineLayers.ABOVE_SHIPS_LAYER,
                    CombatEngineLayers.CLOUD_LAYER
            );
        }

        float wideintextrue = 1f;

        /**
         * advance returns early while the engine is paused, so the constructor unpauses the engine
         * to let the script start running.
         */
        public Mimikko_mqh_missionhullmod_background_render(CombatEngineAPI engine) {
            if (engine == null) {
                return;
            }
            if (engine.isPaused()) {
                engine.setPaused(false);
            }

            this.screensize.set(Global.getSettings().getScreenWidthPixels(), Global.getSettings().getScreenHeightPixels());

            // Steps up in tenths of the screen width until the total reaches 2048. With a width of
            // 1920 the steps are 192 each: 10 steps give 1920, which is below 2048, so an 11th
            // step gives 2112. The do-while always takes at least one step.
            float sizemin = this.screensize.x * 0.1f;
            do {
                sizemin += this.screensize.x * 0.1f;
            } while (sizemin < 2048f);

            // Backs off one step from the first total that reached 2048. In the 1920 example this
            // gives 2112 - 192 = 1920.
            this.wideintextrue = sizemin - this.screensize.x * 0.1f;
        }

        /**
         * advance also checks this, so a paused or missing engine freezes both the clouds and the
         * mission script.
         */
        public boolean shouldPause() {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            return false;
        }

        /**
         * An unbounded radius keeps the plugin from being culled by distance from the viewport,
         * which a backdrop that follows the camera needs.
         */
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        /**
         * Depends only on shouldExpired, which starts false and is not changed anywhere in this
         * plugin, so the plugin stays for the whole combat.
         */
        public boolean isExpired() {
            return this.shouldExpired;
        }

        /**
         * Cloud spawn timers. cloudinterv drives lower clouds and cloudinterv2 drives upper clouds
         * in stage 1.2. cloudinterv3 spawns one lower and one upper cloud per tick in stages 2 and
         * 3.
         */
        IntervalUtil cloudinterv = new IntervalUtil(0.01f, 0.02f);
        IntervalUtil cloudinterv2 = new IntervalUtil(0.05f, 0.1f);
        /**
         * Ten-second wait in stage 1.2 before the planet starts to darken. planetview1_key latches
         * once the wait elapses, and planetview1_effectlevel then climbs toward 1, tinting the
         * planet and later the ground toward black.
         */
        IntervalUtil planetview1 = new IntervalUtil(10f, 10f);
        float planetview1_effectlevel = 0f;
        boolean planetview1_key = false;
        IntervalUtil cloudinterv3 = new IntervalUtil(0.05f, 0.1f);
        /**
         * l1 holds clouds drawn under ships and l2 holds clouds drawn above ships. advance moves
         * and culls both lists, and render draws them.
         */
        List<cloudEntity> l1 = new ArrayList<>();
        List<cloudEntity> l2 = new ArrayList<>();
        /**
         * Eight-second hold in stage 1.1 before the cloud stage begins.
         */
        IntervalUtil moveoninterv = new IntervalUtil(8f, 8f);
        /**
         * Texture offset for the ground image. It only ever decreases, and render adds it to the
         * ground's texture coordinates to scroll the image.
         */
        float groundmove = 0f;
        /**
         * Prefix for every custom data key used by the stages and the listeners.
         */
        String missionid = "Mimikko_mqh_mission";

        boolean chatter1 = false;
        /**
         * Fifteen-second delay, counted from the first unpaused frame, before any stage logic
         * runs. startkey latches when it elapses.
         */
        IntervalUtil startinterv = new IntervalUtil(15f, 15f);
        boolean startkey = false;

        /**
         * addblocker guards the one-time blocker spawn. MISSION_blocker is the key the blocker
         * ship is stored under. shouldendcombat is the Boolean flag the blocker listener polls to
         * end the combat as a player win.
         */
        boolean addblocker = false;
        String MISSION_blocker = missionid + "_blocker";
        String shouldendcombat = missionid + "_endcombat";

        // Invulnerable, inert enemy ship parked at the map corner so the combat only ends when the mission decides
        public void addShipForBlockEndCombat() {
            CombatEngineAPI engine = Global.getCombatEngine();
            float hight = engine.getMapHeight();
            float width = engine.getMapWidth();
            Vector2f spawnlocation = new Vector2f(width,hight);

            // Spawned at (map width, map height) facing 0. The listener pins it to that point
            // every frame.
            ShipAPI s = engine.getFleetManager(FleetSide.ENEMY).spawnShipOrWing("onslaught_Elite",spawnlocation,0f);
            s.addListener(new Mimikko_mqh_mission_blockendcombat_listener(s,shouldendcombat));
        }
        /**
         * Ends the combat on the blocker ship's behalf. It ends as a loss when the player fleet is
         * in full retreat, and as a win when the keyid flag in custom data becomes true.
         */
        public class Mimikko_mqh_mission_blockendcombat_listener implements AdvanceableListener {
            ShipAPI ship ;

            String keyid ="";
            public Mimikko_mqh_mission_blockendcombat_listener (ShipAPI s,String keyid){
                this.ship = s;
                this.keyid = keyid;
                // Zero hull damage, no AI and held fire make the ship a passive entry in the enemy
                // deployed list. This is why advance reads an enemy deployed count of 1 as "only
                // the blocker is left".
                ship.getMutableStats().getHullDamageTakenMult().modifyMult(keyid,0f);
                ship.setShipAI(null);
                ship.setHoldFire(true);
                // Stored under the same key as MISSION_blocker, so groundDefencePlugin can use
                // this ship as the source of its explosions.
                Global.getCombatEngine().getCustomData().put(missionid + "_blocker",ship);
            }

            @Override
            public void advance(float amount) {
                CombatEngineAPI engine = Global.getCombatEngine();
                if (engine == null) {
                    return;
                }
                // Writes straight into the ship's location vector each frame, so nothing can move
                // the blocker away from its spot.
                ship.getLocation().set(engine.getMapWidth(),engine.getMapHeight());

                // The render plugin holds setDoNotEndCombat true, so the battle ends here with the
                // enemy as winner. The listener then removes itself so the failure message is
                // shown once.
                if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).isInFullRetreat()) {
                    Global.getCombatEngine().getCombatUI().addMessage(1,new Object[]{Misc.getTextColor(),"Mission fail"});
                    engine.endCombat(5f, FleetSide.ENEMY);
                    ship.removeListenerOfClass(this.getClass());
                }

                // A missing value or a non-Boolean value is ignored, so the listener waits quietly
                // until stage 3 writes the flag.
                if (engine.getCustomData().get(keyid) == null) {
                    return;
                }
                if (!(engine.getCustomData().get(keyid) instanceof Boolean)) {
                    return;
                }
                boolean b = (boolean) engine.getCustomData().get(keyid);
                if (b) {
                    // The flag is put back to false and the listener removes itself after
                    // endCombat, so the success message and the end call happen once.
                    engine.getCustomData().put(keyid,false);
                    Global.getCombatEngine().getCombatUI().addMessage(1,new Object[]{Misc.getTextColor(),"Mission accomplished"});
                    engine.endCombat(5f, FleetSide.PLAYER);
                    ship.removeListenerOfClass(this.getClass());
                }

            }
        }

        //kite
        boolean addkite = false;
        /**
         * Spawns the stage 1 scout at x 0 and half the map height, which is the top edge in the
         * frame addFleet1 uses. It faces 270, the same facing addFleet1 gives ships entering from
         * the top.
         */
        public void addKite (){
            CombatEngineAPI engine = Global.getCombatEngine();
            float hight = engine.getMapHeight();
            Vector2f spawnlocation = new Vector2f(0f,hight/2f);

            ShipAPI s = engine.getFleetManager(FleetSide.ENEMY).spawnShipOrWing("kite_Standard",spawnlocation,270f);

            s.addListener(new Mimikko_mqh_mission_listener_kite(s));

        }
        /**
         * Makes the scout flee once any hostile ship comes within 750 units, and records its
         * destruction in custom data.
         */
        public class Mimikko_mqh_mission_listener_kite implements AdvanceableListener{
            ShipAPI ship;
            boolean retreat = false;
            public Mimikko_mqh_mission_listener_kite(ShipAPI ship){
                this.ship =ship;
                // The fleet member is stored so that stage 1 in advance can look for it in the
                // enemy retreated list, which tells an escape apart from a kill.
                Global.getCombatEngine().getCustomData().put(MISSION_STAGE_1_member,ship.getFleetMember());
            }

            public void advance (float amount) {
                // AIUtils.getNearbyEnemies lists ships hostile to the scout within 750 units. One
                // contact is enough, and retreat never goes back to false.
                if (AIUtils.getNearbyEnemies(ship, 750f).size() > 0) {
                    retreat = true;
                }

                if (retreat == true) {
                    // The retreat is requested every frame. orderRetreat only calls the task
                    // manager when the ship's current assignment is missing or is not already
                    // RETREAT.
                    ship.setRetreating(true, false);

                    orderRetreat(ship);
                }

                // Writes true under MISSION_STAGE_1, which stage 1 reads as the scout being
                // destroyed.
                if (!ship.isAlive() || ship.isHulk()){
                    Global.getCombatEngine().getCustomData().put(MISSION_STAGE_1,true);
                }
            }

            private void orderRetreat (ShipAPI ship){
                CombatFleetManagerAPI fleetManager = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY);
                CombatTaskManagerAPI taskManager = fleetManager.getTaskManager(false);
                CombatFleetManagerAPI.AssignmentInfo assignment = taskManager.getAssignmentFor(ship);


                if (assignment == null || assignment.getType() != CombatAssignmentType.RETREAT) {
                    DeployedFleetMemberAPI member = fleetManager.getDeployedFleetMember(ship);
                    taskManager.orderRetreat(member, false, false);
                }
            }
        }

        /**
         * Each chatterN and addX flag below latches a one-time action in advance, so the chatter
         * plugins, fleets and status plugins are each added at most once.
         */
        boolean chatter2 = false;
        /**
         * MISSION_STAGE_1 holds the scout result: true if destroyed, false if it escaped.
         * MISSION_STAGE_2 holds the wave 1 result: true when only the blocker is still deployed,
         * false when enough fleet points retreated.
         */
        String MISSION_STAGE_1 = missionid + "_1";
        boolean chatter3 = false;
        String MISSION_STAGE_1_member = missionid + "_1_member";
        boolean addenmfleet1 =false;
        boolean chatter4 = false;
        String MISSION_STAGE_2 = missionid + "_2";
        boolean addenmfleet2= false;
        boolean chatter5 = false;
        boolean addGroundDefance = false;
        /**
         * Runs once per unpaused frame. It moves and culls the clouds, keeps the engine from
         * ending the combat, then runs the stage blocks in order. The blocks are separate if
         * statements, so when one sets the next stage value, the next block also runs in that same
         * frame.
         */
        public void advance(float amount) {

            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null) {
                return;
            }
            if (shouldPause()) {
                return;
            }

            // viewmult scales screen pixels to world units. Spawn offsets and cull limits use it
            // so they track the visible area at any zoom.
            Vector2f center = Global.getCombatEngine().getViewport().getCenter();
            float viewmult = Global.getCombatEngine().getViewport().getViewMult();

            // Iterating over a copy lets clouds be removed from l1 inside the loop without a
            // ConcurrentModificationException.
            List<cloudEntity> l1Snapshot = new ArrayList<>(l1);
            if (l1Snapshot.size() > 0) {
                for (cloudEntity c : l1Snapshot) {
                    c.advance(amount);
                    // Culls a cloud once it falls below (center.y - screen height × viewmult) ×
                    // 1.1. For example, with center.y 0, height 1080 and viewmult 1, the cutoff is
                    // -1188.
                    if (c.getRenderlocation().y < (center.y - this.screensize.y * viewmult) * 1.1f){
                        l1.remove(c);
                    }
                }
            }
            List<cloudEntity> l2Snapshot = new ArrayList<>(l2);
            if (l2Snapshot.size() > 0) {
                for (cloudEntity c : l2Snapshot) {
                    // Upper clouds are advanced twice per frame, so they move at double their
                    // stored velocity.
                    c.advance(amount);
                    c.advance(amount);
                    if (c.getRenderlocation().y < (center.y - this.screensize.y * viewmult) * 1.1f){
                        l2.remove(c);
                    }
                }
            }

            // Set every frame so the engine never ends the battle on its own. The combat ends only
            // through the endCombat calls in the blocker listener.
            engine.setDoNotEndCombat(true);

            // The blocker and the opening chatter are added on the first unpaused frame, before
            // the 15-second start delay.
            if (!this.addblocker) {
                this.addblocker = true;
                addShipForBlockEndCombat();
            }

            if (!chatter1) {
                chatter1 = true;
                Global.getCombatEngine().addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_1());
            }
            // The elapsed test comes before advance, so startkey latches on the frame after the 15
            // seconds pass. Until then the method returns here and no stage runs.
            if (startinterv.intervalElapsed()) {
                startkey = true;
            }
            if (!startkey) {
                startinterv.advance(amount);
                return;
            }

            // Stage 1: send in the scout and wait for a result. The scout is either destroyed
            // (true from its listener) or escapes (false, set just below).
            if (stage == 1f){
                mult = Mimikko_tools.advanceFloat(mult,1.3f ,100f,amount,true);

                // On the first stage 1 frame, the scout, the second chatter and the sight radius
                // penalty are added together.
                if (!addkite) {
                    addkite = true;
                    addKite();
                    if (!chatter2) {
                        chatter2 = true;
                        engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_2());
                        engine.addPlugin(new sightRadiuPlugin());
                    }
                }
                // When the scout has left (retreated rather than destroyed) before any result is
                // recorded, the result is set to false. Otherwise the true value set by the kite listener is kept.
                if (Global.getCombatEngine().getCustomData().get(MISSION_STAGE_1) == null) {
                    // Reads the member stored by the kite listener's constructor. addKite has
                    // already run earlier in this block, so the key is filled by now.
                    FleetMemberAPI m = (FleetMemberAPI) Global.getCombatEngine().getCustomData().get(MISSION_STAGE_1_member);
                    if (engine.getFleetManager(FleetSide.ENEMY).getRetreatedCopy().contains(m)) {
                        Global.getCombatEngine().getCustomData().put(MISSION_STAGE_1,false);
                    }
                }
                if (Global.getCombatEngine().getCustomData().get(MISSION_STAGE_1) != null) {
                    stage = 1.1f;
                    // Only Boolean values are written under this key in this file, so the unboxing
                    // cast matches what was stored. The chatter picked depends on whether the
                    // scout was destroyed or escaped.
                    boolean b = (boolean) Global.getCombatEngine().getCustomData().get(MISSION_STAGE_1);
                    if (!chatter3){
                        chatter3 = true;
                        if (b) {
                            engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_3_2());
                        } else {
                            engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_3_1());
                        }
                    }
                }

            }
            // Stage 1.1: mult keeps being driven with target 1.5 while an eight-second hold runs
            // before clouds start.
            if (stage == 1.1f){
                mult = Mimikko_tools.advanceFloat(mult,1.5f,30f,amount,true);

                moveoninterv.advance(amount);
                if (moveoninterv.intervalElapsed()){
                    stage = 1.2f;
                }
            }
            // Stage 1.2: clouds stream down from above the screen. After ten more seconds the
            // planet is tinted toward black, and stage 2 begins when that tint is complete.
            if (stage == 1.2f){

                cloudinterv.advance(amount);
                cloudinterv2.advance(amount);

                if (cloudinterv.intervalElapsed()) {
                    // Offsets are relative to the viewport center captured in createCloudEntity. x
                    // lies within ±(width / 1.2 / 2) × viewmult: with width 1920 and viewmult 1
                    // that is ±800. y is one full screen height up, so the cloud starts above the
                    // visible area.
                    Vector2f location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    // Downward speed between 200 and 500 units per second.
                    Vector2f vel = new Vector2f(0f,-200f - (float) ((Math.random() * 300f)));
                    // Each channel gets a random offset in [-50, -25), truncated toward zero. For
                    // example, a draw of 0.4 gives 10 - 50 = -40, so red becomes 143. Alpha here
                    // lands between about 100 and 125.
                    Color c1 = new Color(183 + (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50),75+ (int) (Math.random() * 25 - 50),150+ (int) (Math.random() * 25 - 50));
                    createCloudEntity(location,vel,1f,c1 ,false);
                }
                if (cloudinterv2.intervalElapsed()) {
                    Vector2f location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    Vector2f vel = new Vector2f(0f,-400f - (float) ((Math.random() * 300f)));
                    Color c1 = new Color(183 + (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50),75+ (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50));
                    createCloudEntity(location,vel,1f,c1 ,true);

                }
                // The planetview1 timer is advanced only until it first elapses. After that,
                // planetview1_effectlevel is driven toward 1.
                if (planetview1.intervalElapsed()){
                    planetview1_key = true;
                }
                if (!planetview1_key){
                    planetview1.advance(amount);
                } else {
                    planetview1_effectlevel = Mimikko_tools.advanceFloat(planetview1_effectlevel,1f,10f,amount,true);
                }
                // Stage 2 begins on the frame planetview1_effectlevel equals exactly 1f, which is
                // also when render draws the planet fully black.
                if (planetview1_effectlevel == 1f){
                    stage = 2f;
                }
            }
            // Stage 2: the ground image takes over. It starts fully dark because
            // planetview1_effectlevel is 1 on entry, and it brightens as the level is driven back
            // toward 0. It scrolls 0.02 texture units per second.
            if (stage == 2f) {

                planetview1_effectlevel = Mimikko_tools.advanceFloat(planetview1_effectlevel,0f,5f ,amount,false);
                groundmove -= amount * 0.02f;

                cloudinterv3.advance(amount);
                if (cloudinterv3.intervalElapsed()) {
                    Vector2f location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    Vector2f vel = new Vector2f(0f,-200f - (float) ((Math.random() * 300f)));
                    // Lower clouds in stages 2 and 3 are fixed brown tones interpolated between
                    // two colors. They are not derived from the randomized reddish base used
                    // above.
                    Color c1 = Misc.interpolateColor(new Color(133, 101, 86),new Color(133, 77, 55),(float) Math.random());
                    createCloudEntity(location,vel,1f,c1 ,false);

                    location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    vel = new Vector2f(0f,-400f - (float) ((Math.random() * 300f)));
                    c1 = new Color(183 + (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50),75+ (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50));
                    createCloudEntity(location,vel,1f,c1 ,true);

                }

                // The first enemy wave, the fourth chatter and the engine penalty are added once,
                // on the first stage 2 frame.
                if (!addenmfleet1) {
                    addenmfleet1 = true;
                    if (!chatter4) {
                        chatter4 = true;
                        engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_4());
                        engine.addPlugin(new enginePowerPlugin());
                    }
                    addFleet1();
                }

                // Enough enemy fleet points have retreated: wave 1 is recorded as false.
                if (computeRetreatPoint1()) {
                    engine.getCustomData().put(MISSION_STAGE_2,false);
                    stage = 3f;
                }

                // Only the blocker is still deployed, so wave 1 was cleared. If both tests pass in
                // one frame, this later write of true is the one kept.
                if (engine.getFleetManager(FleetSide.ENEMY).getDeployedCopy().size() == 1) {//ship blocker
                    engine.getCustomData().put(MISSION_STAGE_2,true);
                    stage = 3f;
                }
            }
            // Stage 3: the ground scrolls at half the stage 2 speed, and the second wave arrives.
            // A bombardment follows only if wave 1 ended by retreat.
            if (stage == 3f) {
                groundmove -= amount * 0.01f;

                cloudinterv3.advance(amount);
                if (cloudinterv3.intervalElapsed()) {
                    Vector2f location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    Vector2f vel = new Vector2f(0f,-200f - (float) ((Math.random() * 300f)));
                    Color c1 = Misc.interpolateColor(new Color(133, 101, 86),new Color(133, 77, 55),(float) Math.random());
                    createCloudEntity(location,vel,1f,c1 ,false);

                    location = new Vector2f((float) (Math.random() - 0.5) * this.screensize.x / 1.2f * viewmult, this.screensize.y* viewmult);
                    vel = new Vector2f(0f,-400f - (float) ((Math.random() * 300f)));
                    c1 = new Color(183 + (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50),75+ (int) (Math.random() * 25 - 50),100+ (int) (Math.random() * 25 - 50));
                    createCloudEntity(location,vel,1f,c1 ,true);

                }


                if (!addenmfleet2) {
                    addenmfleet2 = true;
                    addFleet2();
                }

                if (!addGroundDefance) {
                    addGroundDefance = true;
                    // Stage 2 always writes MISSION_STAGE_2 before switching to stage 3, so the
                    // key is set when this runs.
                    boolean b = (boolean) engine.getCustomData().get(MISSION_STAGE_2);
                    if (!b) {
                        if (!chatter5) {
                            chatter5 = true;
                            engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_5_1());
                            engine.addPlugin(new groundDefencePlugin());
                        }
                    } else {
                        if (!chatter5) {
                            chatter5 = true;
                            engine.addPlugin(new mission_chatter.Mimikko_mqh_mission_chatter_5_2());
                        }
                    }
                }

                // Once only the blocker is deployed again, the end flag is raised. The blocker
                // listener then ends the combat as a player win.
                if (engine.getFleetManager(FleetSide.ENEMY).getDeployedCopy().size() == 1) {//ship blocker
                    engine.getCustomData().put(shouldendcombat,true);
                }
            }


        }

        /**
         * Status effect added in stage 1. It shows an entry on the player ship's status list and
         * cuts the sight radius of deployed player ships.
         */
        private class sightRadiuPlugin implements EveryFrameCombatPlugin {

            float time = 0f;

            float timeinterv = 1f;

            String icon = Global.getSettings().getShipSystemSpec("flarelauncher_active").getIconSpriteName();

            @Override
            public void init(CombatEngineAPI engine) {

            }

            @Override
            public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {

            }

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                CombatEngineAPI engine = Global.getCombatEngine();
                if (engine == null) {
                    return;
                }

                engine.maintainStatusForPlayerShip(this,icon,"奇怪干扰","视野范围-25%",true);

                // Reapplied once per second, so ships deployed later also get the penalty.
                time += amount;
                if (time >= timeinterv){
                    time = 0f;

                    for(FleetMemberAPI m :engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy()){
                        ShipAPI s = engine.getFleetManager(FleetSide.PLAYER).getShipFor(m);
                        // modifyMult with the same source id replaces the earlier value rather
                        // than stacking. A sight radius of 2000 therefore stays at 1500 however
                        // many times this runs.
                        s.getMutableStats().getSightRadiusMod().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                    }
                }
            }

            @Override
            public void renderInWorldCoords(ViewportAPI viewport) {

            }

            @Override
            public void renderInUICoords(ViewportAPI viewport) {

            }
        }

        /**
         * Status effect added in stage 2. Once per second it cuts speed, acceleration,
         * deceleration and turning of ships to 75%.
         */
        private class enginePowerPlugin implements EveryFrameCombatPlugin {

            float time = 0f;

            float timeinterv = 1f;

            String icon = Global.getSettings().getShipSystemSpec("burndrive").getIconSpriteName() ;

            @Override
            public void init(CombatEngineAPI engine) {

            }

            @Override
            public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {

            }

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                CombatEngineAPI engine = Global.getCombatEngine();
                if (engine == null) {
                    return;
                }

                engine.maintainStatusForPlayerShip(this,icon,"重力干扰","舰船最大航速和机动性-25%",true);

                time += amount;
                if (time >= timeinterv){
                    time = 0f;

                    // Loops over every ship in the engine, on both sides, including the blocker.
                    // Under the same source id the 0.75 factor is replaced each second, not
                    // compounded.
                    for(ShipAPI s :engine.getShips()){
                        s.getMutableStats().getMaxSpeed().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                        s.getMutableStats().getAcceleration().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                        s.getMutableStats().getDeceleration().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                        s.getMutableStats().getTurnAcceleration().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                        s.getMutableStats().getMaxTurnRate().modifyMult("mimikko_mqh_missionhullmod",0.75f);
                    }
                }
            }

            @Override
            public void renderInWorldCoords(ViewportAPI viewport) {

            }

            @Override
            public void renderInUICoords(ViewportAPI viewport) {

            }
        }

        /**
         * Bombardment added in stage 3 when wave 1 ended by retreat. Every 1 to 3 seconds it sets
         * off explosions near random deployed player ships.
         */
        private class groundDefencePlugin implements EveryFrameCombatPlugin {

            IntervalUtil interv = new IntervalUtil(1f,3f);
            ShipAPI source = null;

            String icon = Global.getSettings().getShipSystemSpec("flarelauncher_single").getIconSpriteName() ;

            @Override
            public void init(CombatEngineAPI engine) {

            }

            @Override
            public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {

            }

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                CombatEngineAPI engine = Global.getCombatEngine();
                if (engine == null) {
                    return;
                }
                // Fetches the blocker ship once, by the key its listener wrote. It is used as the
                // owner of every explosion.
                if (source == null) {
                    source = (ShipAPI) Global.getCombatEngine().getCustomData().get(MISSION_blocker);
                }

                engine.maintainStatusForPlayerShip(this,icon,"地面火炮支援","受到来自敌方的地面防空火力支援",true);

                interv.advance(amount);
                if (interv.intervalElapsed()){

                    // Math.random() × 2 + 2 truncates to 2 or 3. With i <= r, the loop then runs 3
                    // or 4 times.
                    int r = (int) (Math.random() * 2 + 2);
                    for(int i =0;i <= r ;i++) {
                        // The picker is rebuilt for each explosion, so every pick draws from the
                        // full deployed list. If no player ship is deployed, the return skips the
                        // remaining explosions for this tick.
                        WeightedRandomPicker<FleetMemberAPI> picker = new WeightedRandomPicker<>();
                        picker.addAll(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
                        if (picker.isEmpty()) {
                            return;
                        }
                        ShipAPI s = engine.getFleetManager(FleetSide.PLAYER).getShipFor( picker.pick());
                        // Any point within 1000 units of the picked ship, so a blast may or may
                        // not reach it.
                        Vector2f location = Misc.getPointWithinRadius(s.getLocation(),1000f);
                        engine.spawnDamagingExplosion(createExplosionSpec(),source,location,true);
                    }
                }

            }

            /**
             * Builds a fresh spec per blast: 500 damage at the center falling to 250,
             * fragmentation type. rangemult between 1 and 2 scales the radius from 75 to 150 and
             * the core from 50 to 100.
             */
            private DamagingExplosionSpec createExplosionSpec() {
                    float damage = 500f;
                    float rangemult = (float) Math.random() + 1f;
                    DamagingExplosionSpec spec = new DamagingExplosionSpec(0.3f,
                        75f * rangemult,
                        50f * rangemult,
                        damage,
                        damage/2f,
                        CollisionClass.PROJECTILE_FF,
                        CollisionClass.PROJECTILE_FF,
                        3f,
                        3f,
                        0.5f,
                        150,
                        new Color(255,255,255,255),
                        new Color(239,131,90,155));

                spec.setDamageType(DamageType.FRAGMENTATION);
                spec.setUseDetailedExplosion(true);
                spec.setSoundSetId("explosion_guardian");
                return spec;
            }

            @Override
            public void renderInWorldCoords(ViewportAPI viewport) {

            }

            @Override
            public void renderInUICoords(ViewportAPI viewport) {

            }
        }

        /**
         * True once the fleet points of retreated enemy ships reach half the player's deployed
         * plus reserve fleet points. For example, a 60-point player fleet needs 30 retreated
         * points. The retreated list can include the stage 1 scout if it escaped.
         */
        private boolean computeRetreatPoint1(){
            CombatEngineAPI engine = Global.getCombatEngine();

            float retreatpoint = 0;
            if(!engine.getFleetManager(FleetSide.ENEMY).getRetreatedCopy().isEmpty()){
                for (FleetMemberAPI m : engine.getFleetManager(FleetSide.ENEMY).getRetreatedCopy()){
                    retreatpoint += m.getHullSpec().getFleetPoints();
                }
            }

            float playerfleetpower = 0f;

            List<FleetMemberAPI> lm = new ArrayList<>(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
            lm.addAll(engine.getFleetManager(FleetSide.PLAYER).getReservesCopy());

            for (FleetMemberAPI m : lm) {
                playerfleetpower += m.getHullSpec().getFleetPoints();
            }
            return retreatpoint >= playerfleetpower * 0.5f;
        }
        /**
         * Spawns wave 1 from hegemony combatSmall picks until its fleet points reach half the
         * player fleet power. An escaped scout doubles the power figure first.
         */
        private void addFleet1(){
            CombatEngineAPI engine = Global.getCombatEngine();
            boolean b1 = (boolean) Global.getCombatEngine().getCustomData().get(MISSION_STAGE_1);
            float playerfleetpower = 0f;

            List<FleetMemberAPI> lm = new ArrayList<>(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
            lm.addAll(engine.getFleetManager(FleetSide.PLAYER).getReservesCopy());
            // The deployed list is added a second time, so deployed ships count twice toward
            // playerfleetpower while reserves count once.
            lm.addAll(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
            for (FleetMemberAPI m : lm) {
                // Each S-mod adds 10%. A 10-point hull with two S-mods counts 10 × 1.2 = 12.
                float mult = m.getVariant().getSMods().size() * 0.1f;
                playerfleetpower += m.getHullSpec().getFleetPoints() * (1f + mult);
            }
            // An escaped scout doubles the target. For example, power 100 leads to spawning until
            // 100 points instead of 50.
            if (!b1) {
                playerfleetpower *= 2f;
            }

            float fleetpowerused = 0f;

            float mapwidth = Global.getCombatEngine().getMapWidth();
            float maphight = Global.getCombatEngine().getMapHeight();

            // A do-while, so at least one ship spawns even when the player power is 0. The picker
            // is refilled on each pass.
            do {
                WeightedRandomPicker<ShipRolePick> p = new WeightedRandomPicker<>();
                p.addAll(Global.getSector().getFaction("hegemony").pickShip("combatSmall", FactionAPI.ShipPickParams.priority()));
                ShipRolePick pick = p.pick();

                float ran = (float) Math.random();

                Vector2f spawnlocation = new Vector2f();

                float facing = 0f;
                // ran above 0.5 gives the top edge (half the draws). Below 0.25 gives the left
                // edge, and the rest gives the right edge (a quarter each).
                if (ran > 0.5f) { //上方

                    // (random × width - width) / 4 spans [-width / 4, 0]. With a width of 16000, x
                    // falls between -4000 and 0.
                    float x = (float) (Math.random() * mapwidth -mapwidth) /2f /2f;
                    float y = maphight / 2f;

                    spawnlocation.set(x ,y);

                    facing = 270f;
                } else  if (ran < 0.25){// 左
                    float x = -mapwidth / 2f;
                    // The same form on the height: y spans [-height / 4, 0], so side entries come
                    // in on the lower-middle part of the edge.
                    float y = (float) (Math.random() * maphight -maphight) / 2f /2f;

                    spawnlocation.set(x ,y);

                    facing = 0f;
                } else { // 右
                    float x = mapwidth / 2f;
                    float y = (float) (Math.random() * maphight -maphight) / 2f /2f;

                    spawnlocation.set(x ,y);

                    facing = 180f;
                }

                ShipAPI s = engine.getFleetManager(FleetSide.ENEMY).spawnShipOrWing(pick.variantId,spawnlocation,facing,4f);
                // Keeps the spawned ship pressing in rather than backing off. Its listener handles
                // the retreat separately.
                s.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
                s.addListener(new Mimikko_mqh_mission_listener_fleet1(s));

                // Uses the spawned ship's own hull fleet points, so the loop stops as soon as the
                // running total reaches the target.
                fleetpowerused += s.getVariant().getHullSpec().getFleetPoints();

            } while (fleetpowerused < playerfleetpower * 0.5f);
        }

        /**
         * Wave 1 ship behavior: once hull drops to 90% or less, the ship retreats for good. These
         * retreats count toward computeRetreatPoint1.
         */
        public class Mimikko_mqh_mission_listener_fleet1 implements AdvanceableListener{
            ShipAPI ship;
            boolean retreat = false;
            public Mimikko_mqh_mission_listener_fleet1(ShipAPI ship){
                this.ship =ship;
            }

            public void advance (float amount) {
                // With 3000 max hull, the ship turns to retreat at 2700 or below. retreat never
                // resets afterward.
                if (ship.getHitpoints() <= ship.getMaxHitpoints() * 0.9f){
                    retreat = true;
                }
                if (retreat == true) {
                    ship.setRetreating(true, true);
                    orderRetreat (ship);
                }
            }
            private void orderRetreat (ShipAPI ship){
                CombatFleetManagerAPI fleetManager = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY);
                CombatTaskManagerAPI taskManager = fleetManager.getTaskManager(false);
                CombatFleetManagerAPI.AssignmentInfo assignment = taskManager.getAssignmentFor(ship);

                if (assignment == null || assignment.getType() != CombatAssignmentType.RETREAT) {
                    DeployedFleetMemberAPI member = fleetManager.getDeployedFleetMember(ship);
                    taskManager.orderRetreat(member, false, false);
                }
            }
        }
        /**
         * Same spawning as addFleet1, but the target is the full player power, there is no
         * doubling, no retreat listener and no AI flag. A null spawn adds nothing to the total.
         */
        private void addFleet2(){
            CombatEngineAPI engine = Global.getCombatEngine();
            float playerfleetpower = 0f;

            List<FleetMemberAPI> lm = new ArrayList<>(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
            lm.addAll(engine.getFleetManager(FleetSide.PLAYER).getReservesCopy());
            lm.addAll(engine.getFleetManager(FleetSide.PLAYER).getDeployedCopy());
            for (FleetMemberAPI m : lm) {
                float mult = m.getVariant().getSMods().size() * 0.1f;
                playerfleetpower += m.getHullSpec().getFleetPoints() * (1f + mult);
            }
            float fleetpowerused = 0f;

            float mapwidth = Global.getCombatEngine().getMapWidth();
            float maphight = Global.getCombatEngine().getMapHeight();


            do {
                WeightedRandomPicker<ShipRolePick> p = new WeightedRandomPicker<>();
                p.addAll(Global.getSector().getFaction("hegemony").pickShip("combatSmall", FactionAPI.ShipPickParams.priority()));
                ShipRolePick pick = p.pick();

                float ran = (float) Math.random();

                Vector2f spawnlocation = new Vector2f();

                float facing = 0f;
                if (ran > 0.5f) { //上方

                    float x = (float) (Math.random() * mapwidth -mapwidth) /2f /2f;
                    float y = maphight / 2f;

                    spawnlocation.set(x ,y);

                    facing = 270f;
                } else  if (ran < 0.25){// 左
                    float x = -mapwidth / 2f;
                    float y = (float) (Math.random() * maphight -maphight) / 2f /2f;

                    spawnlocation.set(x ,y);

                    facing = 0f;
                } else { // 右
                    float x = mapwidth / 2f;
                    float y = (float) (Math.random() * maphight -maphight) / 2f /2f;

                    spawnlocation.set(x ,y);

                    facing = 180f;
                }

                ShipAPI s = engine.getFleetManager(FleetSide.ENEMY).spawnShipOrWing(pick.variantId,spawnlocation,facing,4f);


                if (s != null) {
                    fleetpowerused += s.getVariant().getHullSpec().getFleetPoints();
                }
            } while (fleetpowerused < playerfleetpower);
        }

        /**
         * Routes the new cloud to l2 (drawn above ships, advanced twice per frame) or to l1 (drawn
         * under ships).
         */
        private void createCloudEntity(Vector2f location, Vector2f vel,float alphamult,Color color,boolean isAboveShip){
            // (int)(Math.random() × 5) yields 0 through 4, and cloudEntity maps types 1 to 4 to
            // sheet quadrants. The anchor is the viewport center at spawn time, and location is an
            // offset from it.
            cloudEntity c = new cloudEntity((int) (Math.random() * 5),1f,location,vel,color,Global.getCombatEngine().getViewport().getCenter(),alphamult);

            if (isAboveShip) {
                l2.add(c);
            } else {
                l1.add(c);
            }
        }

        Color planetcolor = new Color(255,255,255);
        Color groundcolor = new Color(255,255,255);
        Color color2 = new Color(91,51,40);

        /**
         * Draws according to the layer being rendered. Lower clouds are drawn on the under-ships
         * layer, upper clouds on the above-ships layer, and the planet and ground backdrop on the
         * cloud layer.
         */
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {


            if (!l1.isEmpty() && layer == CombatEngineLayers.UNDER_SHIPS_LAYER) {
                // Each cloud is a fixed 1024 by 1024 world-unit quad centered on its render
                // location. It is not scaled by zoom.
                float basesize = 512f;
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                cloud.bindTexture();
                for (cloudEntity c :l1) {
                    GL11.glPushMatrix();
                    GL11.glEnable(GL11.GL_BLEND);
                    // The byte cast keeps the low 8 bits, and glColor4ub reads them as unsigned,
                    // so 183 still means 183.
                    GL11.glColor4ub((byte) c.color.getRed(), (byte) c.color.getGreen(), (byte) c.color.getBlue(), (byte) c.color.getAlpha());
                    Vector2f renderlocation = c.getRenderlocation();
                    GL11.glTranslatef(renderlocation.x, renderlocation.y, 0f);
                    GL11.glBegin(GL11.GL_QUAD_STRIP);
                    GL11.glTexCoord2f(c.l1.x, c.l1.y);
                    GL11.glVertex3f(-basesize, -basesize, 0f);
                    GL11.glTexCoord2f(c.r1.x, c.r1.y);
                    GL11.glVertex3f(basesize, -basesize, 0f);
                    GL11.glTexCoord2f(c.l2.x, c.l2.y);
                    GL11.glVertex3f(-basesize, basesize, 0f);
                    GL11.glTexCoord2f(c.r2.x, c.r2.y);
                    GL11.glVertex3f(basesize, basesize, 0f);
                    GL11.glEnd();
                    GL11.glPopMatrix();

                }
            }
            if (!l2.isEmpty() && layer == CombatEngineLayers.ABOVE_SHIPS_LAYER) {
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                cloud.bindTexture();
                for (cloudEntity c :l2) {
                    float basesize = 512f;
                    GL11.glPushMatrix();
                    GL11.glEnable(GL11.GL_BLEND);
                    // GL_SRC_ALPHA with GL_ONE gives additive blending for the upper cloud layer.
                    // This blend state is not reset afterwards.
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                    GL11.glColor4ub((byte) c.color.getRed(), (byte) c.color.getGreen(), (byte) c.color.getBlue(), (byte) c.color.getAlpha());
                    Vector2f renderlocation = c.getRenderlocation();
                    GL11.glTranslatef(renderlocation.x, renderlocation.y, 0f);
                    GL11.glBegin(GL11.GL_QUAD_STRIP);
                    GL11.glTexCoord2f(c.l1.x, c.l1.y);
                    GL11.glVertex3f(-basesize, -basesize, 0f);
                    GL11.glTexCoord2f(c.r1.x, c.r1.y);
                    GL11.glVertex3f(basesize, -basesize, 0f);
                    GL11.glTexCoord2f(c.l2.x, c.l2.y);
                    GL11.glVertex3f(-basesize, basesize, 0f);
                    GL11.glTexCoord2f(c.r2.x, c.r2.y);
                    GL11.glVertex3f(basesize, basesize, 0f);
                    GL11.glEnd();
                    GL11.glPopMatrix();

                }
            }

            // The planet is drawn from stage 1 through stage 2. In stage 2 it is drawn before the
            // opaque ground quad, which covers it.
            if (stage <= 2f && layer == CombatEngineLayers.CLOUD_LAYER) {

                Vector2f renderlocation = new Vector2f(Global.getCombatEngine().getViewport().getCenter().x, Global.getCombatEngine().getViewport().getCenter().y);
                Vector2f rendersize = new Vector2f(this.screensize.x,this.screensize.y);
                // Screen pixels times view mult give the visible area in world units, so the image
                // fills the screen at any zoom.
                rendersize.scale(Global.getCombatEngine().getViewport().getViewMult());


                background_1.bindTexture();
                background_1.setNormalBlend();
                // Tinted from white toward black by planetview1_effectlevel: 0 shows the image
                // untinted and 1 makes it black.
                background_1.setColor(Misc.interpolateColor(planetcolor,new Color(0,0,0),planetview1_effectlevel ));
                background_1.setAlphaMult(1.0f);
                // mult enlarges the planet beyond the screen. For example, 1.3 on a 1920 by 1080
                // screen at viewmult 1 gives 2496 by 1404.
                background_1.setSize(rendersize.x * mult,rendersize.y * mult);
                background_1.renderAtCenter(renderlocation.x,renderlocation.y);

            }
            // The ground is drawn in stages 2 and 3 as a raw GL quad centered on the viewport.
            if (stage <=3f && stage >=2f && layer == CombatEngineLayers.CLOUD_LAYER) {

                Vector2f renderlocation = new Vector2f(Global.getCombatEngine().getViewport().getCenter().x, Global.getCombatEngine().getViewport().getCenter().y);
                Vector2f rendersize = new Vector2f(this.screensize.x,this.screensize.y);
                rendersize.scale(Global.getCombatEngine().getViewport().getViewMult());

                Color c = Misc.interpolateColor(groundcolor,Color.black,planetview1_effectlevel);
                GL11.glPushMatrix();
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                background_2.bindTexture();
                // Blending is off, so the ground is fully opaque and hides everything drawn
                // earlier on this layer.
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glColor4ub((byte) c.getRed(), (byte) c.getGreen(), (byte) c.getBlue(), (byte) 0xFF);
                GL11.glTranslatef(renderlocation.x, renderlocation.y, 0f);
                GL11.glBegin(GL11.GL_QUAD_STRIP);

                // Height-to-width ratio of the screen, for example 1080 / 1920 = 0.5625. It sets
                // how much texture spans the screen height so the image keeps its aspect.
                float hight = this.screensize.y / this.screensize.x;
                float w1 = 1f;
                float h1 = w1 * hight;

                // Screen x maps to the texture's second coordinate (0.05 to 1.05), and screen y
                // maps to the first (1 + groundmove at the bottom down to 1 - h1 + groundmove at
                // the top). As groundmove falls, the image slides toward the bottom of the screen.
                GL11.glTexCoord2f( 1f + groundmove, 0.05f);
                GL11.glVertex2f(-rendersize.x * 0.5f, -rendersize.y * 0.5f);
                GL11.glTexCoord2f( 1f + groundmove, w1 + 0.05f);
                GL11.glVertex2f(rendersize.x * 0.5f, -rendersize.y * 0.5f);
                GL11.glTexCoord2f( 1f - h1 + groundmove, 0.05f);
                GL11.glVertex2f(-rendersize.x * 0.5f, rendersize.y * 0.5f);
                GL11.glTexCoord2f( 1f - h1 + groundmove, w1 + 0.05f);
                GL11.glVertex2f(rendersize.x * 0.5f, rendersize.y * 0.5f);


                GL11.glEnd();
                GL11.glPopMatrix();
            }
        }




    }


    /**
     * One drifting cloud sprite. It stores the quadrant's texture corners, a velocity, and a
     * location kept as an offset from a fixed anchor point.
     */
    public class cloudEntity  {
        int type =1;
        Vector2f l1 = new Vector2f();
        Vector2f r1 = new Vector2f();
        Vector2f l2 = new Vector2f();
        Vector2f r2 = new Vector2f();

        Vector2f location = new Vector2f();
        Vector2f ancher = new Vector2f();
        Vector2f vel = new Vector2f();

        float size = 1f;
        float sizemult = 1f;

        float alphamult = 1f;

        Color color =  new Color(255,255,255);

        public cloudEntity (int type,float size,Vector2f location ,Vector2f vel,Color color,Vector2f ancher,float alphamult){
            this.type = type;
            // Types 1 to 4 select the top-left, top-right, bottom-left and bottom-right quadrant
            // of the nebula sheet, each half the texture wide and high.
            switch (type) {

                case 1:
                    l1.set(0f,0f);
                    r1.set(0.5f,0f);
                    l2.set(0f,0.5f);
                    r2.set(0.5f,0.5f);
                    break;
                case 2:
                    l1.set(0.5f,0f);
                    r1.set(1f,0f);
                    l2.set(0.5f,0.5f);
                    r2.set(1f,0.5f);
                    break;
                case 3:
                    l1.set(0f,0.5f);
                    r1.set(0.5f,0.5f);
                    l2.set(0f,1f);
                    r2.set(0.5f,1f);
                    break;
                case 4:
                    l1.set(0.5f,0.5f);
                    r1.set(1f,0.5f);
                    l2.set(0.5f,1f);
                    r2.set(1f,1f);
                    break;
            }

            this.color = color;
            this.size = size;
            this.ancher = ancher;
            this.location = location;
            this.vel = vel;

            this.alphamult = alphamult;

        }
        /**
         * Euler step on the offset. For example, a velocity y of -300 over a 0.016 s frame moves
         * the cloud 4.8 units down.
         */
        public void advance(float amount) {
            Vector2f v1 = new Vector2f(this.vel.x,this.vel.y);
            v1.scale(amount);
            Vector2f.add(this.location,v1,this.location);
        }

        /**
         * Returns a new vector each call, anchor plus offset, so callers can change it without
         * moving the cloud.
         */
        public Vector2f getRenderlocation() {

            Vector2f renderlocation =  new Vector2f();
            Vector2f.add(this.ancher,this.location,renderlocation);

            return renderlocation;
        }
        /**
         * Product of size and sizemult. With the size of 1 passed by createCloudEntity and
         * sizemult left at 1, this gives 1.
         */
        public float getRenderSize() {

            float rendersize = 1f;

            rendersize = this.size * this.sizemult;

            return rendersize;
        }
    }
}
