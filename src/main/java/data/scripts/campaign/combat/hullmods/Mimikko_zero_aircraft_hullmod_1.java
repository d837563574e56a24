/*
 * Turns a ship module into a fighter-carrier module that has no collisions and takes no hull
 * damage, picks its AI based on whether its parent station has a ship AI, and cuts the OP cost of
 * fighters tagged auto_fighter. Once the ship exists, two per-frame listeners are attached. The
 * first teleports the module's fighters to a live beacon it targets, or back to the module when
 * fighters are pulled back, under one cooldown. The second flashes fighters as they come near the
 * module and makes landing fighters land at once. Teleports run through short-lived combat plugins
 * that wait 0.1 s before moving the fighter, and flashes spawn particles, a ripple distortion and
 * a short run of spinning ring sprites drawn by the nested rendering plugin.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.FighterOPCostModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;

import java.awt.Color;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_aircraft_hullmod_1 extends BaseHullMod {
    public static final String id = "mimikko_zero_aircraft_hullmod1";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Set again on every combat frame, so the module keeps the collision class NONE for the
        // whole fight.
        ship.setCollisionClass(CollisionClass.NONE);

        // The marker starts as the integer 1, which matches neither "default" nor "custom", so the
        // first frame with a parent always takes one of the branches below. After that, the marker
        // makes each AI swap happen only when the parent's AI state changes.
        if (!ship.getCustomData().containsKey("mimikko_shipai_override")) {
            ship.setCustomData("mimikko_shipai_override", 1);
        }

        // If the parent runs its own ship AI, the module goes back to the stock AI. If the parent
        // has no ship AI, the module gets the custom fighter-bay AI.
        if (ship.getParentStation() != null) {
            if (ship.getParentStation().getShipAI() != null) {
                if (!ship.getCustomData().get("mimikko_shipai_override").equals("default")) {
                    ship.resetDefaultAI();
                    ship.setCustomData("mimikko_shipai_override", "default");
                }
            } else {
                if (!ship.getCustomData().get("mimikko_shipai_override").equals("custom")) {
                    ship.setShipAI(new Mimikko_zero_fighterbayAI(ship));
                    ship.setCustomData("mimikko_shipai_override", "custom");
                }
            }
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A multiplier of 0 removes all hull damage the module would take.
        stats.getHullDamageTakenMult().modifyMult(id, 0);

        // The guard keeps one OP cost listener even if stats are applied more than once.
        if (!stats.hasListenerOfClass(Mimikko_zeroship_modship_hullmod_oplistener.class)) {
            stats.addListener(new Mimikko_zeroship_modship_hullmod_oplistener());
        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Both combat listeners are gated on the first class only, so they are always added
        // together, once per ship.
        if (!ship.hasListenerOfClass(Mimikko_zeroship_modship_hullmod_listener.class)) {
            ship.addListener(new Mimikko_zeroship_modship_hullmod_listener(ship));
            ship.addListener(new Mimikko_zeroship_modship_hullmod_listener_2(ship));
        }

        // Each child module carrying mimikko_zero_aircraft_hullmod3 adds 4 to the dynamic
        // deployment_points_mod stat. For example, three such modules give +12, and none gives +0
        // under the same id.
        if (ship.getChildModulesCopy().size() != 0) {
            float dep = 0f;
            for (ShipAPI mod : ship.getChildModulesCopy()) {
                if (mod.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod3")) {
                    dep += 4;
                }
            }
            ship.getMutableStats().getDynamic().getMod("deployment_points_mod").modifyFlat(id, dep);
        }
    }

    /**
     * Cuts the OP cost of wings tagged auto_fighter by 40 percent, rounded: a cost of 10 becomes
     * 10 - 4 = 6, and a cost of 7 becomes 7 - round(2.8) = 4. Other wings keep their cost.
     */
    public static class Mimikko_zeroship_modship_hullmod_oplistener implements FighterOPCostModifier {
        private final String id = "Mimikko_zeroship_modship_hullmod_oplistener";

        @Override
        public int getFighterOPCost(MutableShipStatsAPI stats, FighterWingSpecAPI fighter, int currCost) {
            if (fighter.getTags().contains("auto_fighter")) {
                return (currCost - Math.round(currCost * 0.4f));
            } else {
                return currCost;
            }
        }
    }

    /**
     * Tells the game this hullmod changes OP costs, which it does through the fighter cost
     * listener.
     */
    @Override
    public boolean affectsOPCosts() {
        return true;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

    }

    /**
     * Per-frame teleport driver for one module. The time field is the remaining cooldown in
     * seconds and blocks any new teleport while it is positive.
     */
    public static class Mimikko_zeroship_modship_hullmod_listener implements AdvanceableListener {
        private ShipAPI ship;
        /**
         * These are squared distances, so only fighters at least 1000 units from the destination
         * are teleported. minrange_back applies the same threshold to recalls.
         */
        private float minrange = 1000000f;
        private float minrange_back = 1000000f;
        float time = 0f;
        /**
         * Cooldown lengths in seconds: 20 normally, or 3 when the module also has
         * mimikko_zero_aircraft_hullmod2.
         */
        float time_interv = 20;
        float time_interv2 = 3;
        private final String id = "Mimikko_zeroship_modship_hullmod_listener";
        private final String sprite1 = Global.getSettings().getSpriteName("icons", "ZEROSHIP_UP");
        private final String sprite2 = Global.getSettings().getSpriteName("icons", "ZEROSHIP_DOWN");
        /**
         * Two distinct keys keep the two status rows separate, and each is updated in place every
         * frame.
         */
        private Object key1 = new Object();
        private Object key2 = new Object();

        public Mimikko_zeroship_modship_hullmod_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            // A module without wings has nothing to teleport or report.
            if (ship.getAllWings().size() == 0) {
                return;
            }

            ShipAPI parent = ship.getParentStation();

            // The status rows appear only when the parent is the player's ship. They are refreshed
            // before the cooldown check, so the countdown keeps showing while teleports are
            // blocked; for example, 12.4 s left shows as 12s.
            if ((parent != null) && (parent == Global.getCombatEngine().getPlayerShip())) {
                String s2 = Mimikko_string.getTipText("zero_aircraft_hullmod_1");

                if (time > 0) {
                    s2 = Mimikko_string.getTipText("zero_aircraft_hullmod_2") + Math.round(time) + "s";
                }
                // The second row shows the shared replacement rate as a percentage, for example
                // 0.85 as 85%.
                Global.getCombatEngine().maintainStatusForPlayerShip(key2, sprite2, Mimikko_string.getTipText("zero_aircraft_hullmod_3") + Math.round(ship.getSharedFighterReplacementRate() * 100) + "%", Mimikko_string.getTipText("zero_aircraft_hullmod_4") + ":" + s2, false);
                Global.getCombatEngine().maintainStatusForPlayerShip(key1, sprite1, " ", ship.getHullSpec().getHullName(), false);
            }

            // The cooldown counts down here, and all teleport logic is skipped until it reaches
            // zero or below.
            if (time > 0) {
                time -= amount;
                return;
            }

            // A ship target is needed even for recalls, because this check runs before the
            // pull-back test.
            if (ship.getShipTarget() == null) {
                return;
            }

            if (!ship.isPullBackFighters()) {
                // Outbound jumps only go to a living ship whose base hull id is
                // mimikko_zeroship_beacon, aimed at a random point within 50 units of it.
                if (ship.getShipTarget().getHullSpec().getBaseHullId().contentEquals("mimikko_zeroship_beacon") && ship.getShipTarget().isAlive()) {
                    Vector2f des = Misc.getPointWithinRadius(ship.getShipTarget().getLocation(), 50f);
                    teleportPlane(des, parent);
                }
            } else {
                // A recall aims at a random point within 50 units of the module itself.
                if (ship.isPullBackFighters()) {
                    Vector2f des = Misc.getPointWithinRadius(ship.getLocation(), 50f);
                    teleportBackingPlane(des, parent);
                }
            }
        }

        /**
         * Queues a teleport plugin for each wing member at least 1000 units from the destination.
         * The cooldown starts only if at least one such fighter exists, so a wing that is already
         * close can still jump later.
         */
        private void teleportPlane(Vector2f desination, ShipAPI parent) {
            for (FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()) {
                if (bay.getWing() == null) {
                    continue;
                }
                for (ShipAPI fightermember : bay.getWing().getWingMembers()) {
                    if (Misc.getDistanceSq(fightermember.getLocation(), desination) >= minrange) {
                        Global.getCombatEngine().addPlugin(addteleffectplugin(fightermember, desination, parent));
                        resetCooldownTime();
                    }
                }
            }
        }

        /**
         * Recalls both returning fighters and current wing members that are at least 1000 units
         * away. Members are queued with a null parent, so on arrival they face the nearest enemy
         * rather than the player's mouse. The key flag makes the cooldown start once, after both
         * loops.
         */
        private void teleportBackingPlane(Vector2f desination, ShipAPI parent) {
            boolean key = false;
            for (FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()) {
                if (bay.getWing() == null) {
                    continue;
                }
                for (FighterWingAPI.ReturningFighter fighter : bay.getWing().getReturning()) {
                    if (Misc.getDistanceSq(fighter.fighter.getLocation(), desination) >= minrange_back) {
                        Global.getCombatEngine().addPlugin(addteleffectplugin(fighter.fighter, desination, parent));
                        key = true;
                    }
                }
                for (ShipAPI fighter : bay.getWing().getWingMembers()) {
                    if (Misc.getDistanceSq(fighter.getLocation(), desination) >= minrange_back) {
                        Global.getCombatEngine().addPlugin(addteleffectplugin(fighter, desination, null));
                        key = true;
                    }
                }
            }

            if (key) {
                resetCooldownTime();
            }
        }

        private void resetCooldownTime() {
            time = time_interv;
            if (ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod2")) {
                time = time_interv2;
            }
        }
    }

    /**
     * Marks this module's fighters with a one-time flash as they come within 500 units of it.
     * Later, any marked fighter that begins landing is forced to land immediately, with a second
     * flash.
     */
    public static class Mimikko_zeroship_modship_hullmod_listener_2 implements AdvanceableListener {
        private ShipAPI ship;
        private static final Color color1 = new Color(149, 157, 255, 200);
        private static final Color color2 = new Color(98, 173, 255, 200);
        private final String id = "Mimikko_zeroship_modship_hullmod_listener_2";

        public Mimikko_zeroship_modship_hullmod_listener_2(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            // Nothing is marked or landed while the game is paused.
            if (Global.getCombatEngine().isPaused()) {
                return;
            }

            for (ShipAPI fighter : CombatUtils.getShipsWithinRange(ship.getLocation(), 500f)) {
                if (fighter.getWing() != null) {
                    if (fighter.getWing().getSourceShip() == ship) {
                        // The flag is this class's simple name, so the arrival flash happens once
                        // per fighter.
                        if (!fighter.getCustomData().containsKey(Mimikko_zeroship_modship_hullmod_listener_2.class.getSimpleName())) {
                            fighter.setCustomData(Mimikko_zeroship_modship_hullmod_listener_2.class.getSimpleName(), true);
                            spawnTeleportFlash(fighter, false, color1, color2);
                        }
                    }
                }

                // This check is not limited to this module's fighters: any ship in range that
                // carries the shared flag and starts landing is handled here.
                if (fighter.getCustomData().containsKey(Mimikko_zeroship_modship_hullmod_listener_2.class.getSimpleName())) {
                    // The key with the suffix "1" limits the landing flash and the land call to
                    // once per fighter.
                    if (fighter.isLanding() && !fighter.getCustomData().containsKey(Mimikko_zeroship_modship_hullmod_listener_2.class.getSimpleName() + "1")) {
                        fighter.setCustomData(Mimikko_zeroship_modship_hullmod_listener_2.class.getSimpleName() + "1", true);
                        spawnTeleportFlash(fighter, true, color1, color2);
                        if (fighter.getWing() != null) {
                            // Lands the fighter at its wing's source bay at once, instead of
                            // letting it fly the rest of the approach.
                            fighter.getWing().getSource().land(fighter);
                        }
                    }
                }
            }
        }
    }

    /**
     * The sound plays wherever the fighter is, but the visuals are spawned only within 500 units
     * of the viewport.
     */
    public static void spawnTeleportFlash(ShipAPI fighter, boolean isLanding, Color color1, Color color2) {
        Global.getSoundPlayer().playSound("system_phase_teleporter", 1.2f, 0.3f, fighter.getLocation(), new Vector2f(0, 0));
        CombatEngineAPI engine = Global.getCombatEngine();
        if (Global.getCombatEngine().getViewport().isNearViewport(fighter.getLocation(), 500f)) {
            if (!isLanding) {
                // Copies the location, because the fighter's own vector keeps changing while the
                // rings must stay where the flash happened.
                Vector2f v1 = new Vector2f(fighter.getLocation().x, fighter.getLocation().y);
                Global.getCombatEngine().addPlugin(addeffectplugin(v1));
            }
            // Two blue glows of size 100 and 150, lasting 0.1 s and 1 s, plus a white flash of
            // size 200 lasting 0.05 s.
            engine.addSmoothParticle(fighter.getLocation(), Misc.ZERO, 100f, 0.7f, 0.1f, color2);
            engine.addSmoothParticle(fighter.getLocation(), Misc.ZERO, 150f, 0.7f, 1f, color2);
            engine.addHitParticle(fighter.getLocation(), Misc.ZERO, 200f, 1f, 0.05f, Color.white);

            // The ripple lives 0.5 s, grows from size 20 and fades in intensity.
            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(fighter.getLocation());
            Rip.setIntensity(20f);
            Rip.setLifetime(0.5f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0);
            Rip.setSize(20);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            DistortionShader.addDistortion(Rip);
        }
    }

    /**
     * Same effect as spawnTeleportFlash but at a fixed point. The teleport plugin uses it for both
     * ends of a jump.
     */
    public static void spawnTeleportFlash2(Vector2f v1, boolean isLanding, Color color1, Color color2) {
        Global.getSoundPlayer().playSound("system_phase_teleporter", 1.2f, 0.3f, v1, new Vector2f(0, 0));
        CombatEngineAPI engine = Global.getCombatEngine();
        if (Global.getCombatEngine().getViewport().isNearViewport(v1, 500f)) {
            if (!isLanding) {
                // The copy matters because the teleport passes the fighter's live location vector
                // and then overwrites it when moving the fighter.
                Vector2f v2 = new Vector2f(v1.x, v1.y);
                Global.getCombatEngine().addPlugin(addeffectplugin(v2));
            }
            engine.addSmoothParticle(v1, Misc.ZERO, 100f, 0.7f, 0.1f, color2);
            engine.addSmoothParticle(v1, Misc.ZERO, 150f, 0.7f, 1f, color2);
            engine.addHitParticle(v1, Misc.ZERO, 200f, 1f, 0.05f, Color.white);

            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(v1);
            Rip.setIntensity(20f);
            Rip.setLifetime(0.5f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0);
            Rip.setSize(20);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            DistortionShader.addDistortion(Rip);
        }
    }

    /**
     * Adds one ring sprite at v1 each time 0.1 s of unpaused time builds up, and removes itself
     * once 0.5 s has passed, so about five rings overlap. The counter resets to 0 instead of
     * subtracting, so the exact count depends on frame length.
     */
    public static EveryFrameCombatPlugin addeffectplugin(Vector2f v1) {
        EveryFrameCombatPlugin plugin = new BaseEveryFrameCombatPlugin() {
            float time = 0;
            float time_interv = 0.1f;
            float time2 = 0;
            float time_interv2 = 0.5f;

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                if (Global.getCombatEngine().isPaused()) {
                    return;
                }

                time += amount;
                time2 += amount;

                if (time >= time_interv) {
                    time = 0;
                    Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_zeroship_engineeffect_render_3(v1));
                }
                if (time2 >= time_interv2) {
                    Global.getCombatEngine().removePlugin(this);
                }
            }
        };
        return plugin;
    }

    /**
     * Moves one fighter near desination after 0.1 s of unpaused time, flashing both ends on its
     * first frame. The plugin removes itself after the move, so each call makes the fighter jump
     * exactly once.
     */
    public static EveryFrameCombatPlugin addteleffectplugin(ShipAPI fighter, Vector2f desination, ShipAPI parent) {
        EveryFrameCombatPlugin plugin = new BaseEveryFrameCombatPlugin() {
            float time = 0;
            float time_interv = 0.1f;
            boolean key = false;
            final Color color1 = new Color(149, 157, 255, 200);
            final Color color2 = new Color(98, 173, 255, 200);

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                if (Global.getCombatEngine().isPaused()) {
                    return;
                }

                time += amount;

                // A new random point within 50 units of desination is drawn every frame. The
                // fighter can therefore end up to 100 units from the beacon or module, and not
                // necessarily at the spot where the arrival flash was shown.
                Vector2f desination1 = new Vector2f();
                desination1 = Misc.getPointWithinRadius(desination, 50f);

                if (!key) {
                    key = true;
                    spawnTeleportFlash2(fighter.getLocation(), false, color1, color2);
                    spawnTeleportFlash2(desination1, false, color1, color2);
                }

                if (time >= time_interv) {
                    time = 0;
                    // Writes into the fighter's own location vector, which moves it without
                    // touching its velocity.
                    fighter.getLocation().set(desination1.x, desination1.y);

                    float facing = fighter.getFacing();

                    // Fighters of the player's parent turn toward the player's mouse target.
                    // Others turn toward the ship returned by Mimikko_tools.getNearestEnmship with
                    // the 1500 arguments, and keep their current facing if that call returns null.
                    if ((parent!= null) && (parent == Global.getCombatEngine().getPlayerShip())){
                        facing = Misc.getAngleInDegrees(fighter.getLocation(),parent.getMouseTarget());
                    } else {
                        ShipAPI shouldfacingto = Mimikko_tools.getNearestEnmship(fighter,1500f,1500f);
                        if (shouldfacingto != null) {
                            facing = Misc.getAngleInDegrees(fighter.getLocation(),shouldfacingto.getLocation());
                        }
                    }
                    fighter.setFacing(facing);
                    Global.getCombatEngine().removePlugin(this);
                }
            }
        };
        return plugin;
    }

    /**
     * Spinning ring sprite at a fixed point, drawn with additive blending. It fades in and grows
     * for 0.25 s in state IN, then fades out at 25 alpha per second in state OUT, and expires once
     * alpha reaches 0.
     */
    public static class Mimikko_zeroship_engineeffect_render_3 extends BaseCombatLayeredRenderingPlugin {
        private Vector2f renderlocation;
        private CombatEngineAPI engine = null;
        public boolean should_exexpired = false;

        public SpriteAPI sprite = Global.getSettings().getSprite("fx", "mimikko_zeroship_effect");
        public float rotate_1 = 0;
        public Color color_3 = new Color(92, 231, 255, 255);
        public float alphamult_1 = 0;
        public float sizemult_1 = 0;
        public float locationmult_1 = 0;

        public enum State {
            IN,
            ON,
            OUT,
        }

        public State state = State.IN;

        public Mimikko_zeroship_engineeffect_render_3(Vector2f v1) {
            this.renderlocation = v1;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        public boolean shouldPause() {
            // The effect counts as paused until the first advance sets engine.
            if (engine == null) {
                return true;
            } else {
                return engine.isPaused();
            }
        }

        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the ring from being culled by the viewport.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_exexpired;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();

            if (shouldPause()) {
                return;
            }

            // Turns at 120 degrees per second of unpaused time.
            rotate_1 += amount * 120;

            // In IN, alpha rises at 200/s, and size grows at 500/s until it reaches 99, then at
            // 50/s. locationmult_1 climbs at 20/s and passes 5 at 0.25 s, when alpha is about 50
            // and size about 101.
            if (state.equals(State.IN)) {
                if (alphamult_1 >= 98) {
                    alphamult_1 = 100;
                } else {
                    alphamult_1 += 200f * amount;
                }

                if (sizemult_1 >= 99) {
                    sizemult_1 += 50f * amount;
                } else {
                    sizemult_1 += 500f * amount;
                }

                locationmult_1 += 20f* amount;

                if (locationmult_1 >= 5) {
                    state = State.OUT;
                }
            } else if (state.equals(State.OUT)) {
                // Alpha falls from about 50 at 25/s, so the fade lasts about 2 s. Snapping to 0 at
                // 1 or below is what lets the exact expiry check below match.
                if (alphamult_1 <= 1) {
                    alphamult_1 = 0;
                } else {
                    alphamult_1 -= 25f * amount;
                }

                locationmult_1 += 40f * amount;
            }

            if (alphamult_1 == 0) {
                should_exexpired = true;
            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // With additive blending, overlapping rings brighten each other instead of covering
            // one another.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            GL11.glPushMatrix();
            // The alpha is the color's 255 scaled by alphamult_1 out of 100; for example, 50 gives
            // (int) 127.5 = 127.
            GL11.glColor4ub((byte) color_3.getRed(),
                    (byte) color_3.getGreen(),
                    (byte) color_3.getBlue(),
                    (byte) ((int) (color_3.getAlpha() * alphamult_1 / 100f)));

            // Translating before rotating makes the quad spin about its own centre at
            // renderlocation.
            GL11.glTranslatef(renderlocation.x, renderlocation.y, 0.0F);
            GL11.glRotatef(rotate_1, 0.0F, 0.0F, 1.0F);

            // The four vertices, in strip order (-,-), (+,-), (-,+), (+,+), form one square with
            // matching texture corners.
            GL11.glBegin(GL11.GL_QUAD_STRIP);
            // The half-width is 32 × sizemult_1 / 300, so at a size of about 101 the square is
            // roughly 22 units across.
            float sizemulteffect = sizemult_1 / 300f;
            GL11.glTexCoord2f(0.0F, 0.0F);
            GL11.glVertex3f(-32.0F * sizemulteffect, -32.0F * sizemulteffect, 0.0F);
            GL11.glTexCoord2f(1.0F, 0.0F);
            GL11.glVertex3f(32.0F * sizemulteffect, -32.0F * sizemulteffect, 0.0F);
            GL11.glTexCoord2f(0.0F, 1.0F);
            GL11.glVertex3f(-32.0F * sizemulteffect, 32.0F * sizemulteffect, 0.0F);
            GL11.glTexCoord2f(1.0F, 1.0F);
            GL11.glVertex3f(32.0F * sizemulteffect, 32.0F * sizemulteffect, 0.0F);
            GL11.glEnd();

            GL11.glPopMatrix();
        }
    }
}
