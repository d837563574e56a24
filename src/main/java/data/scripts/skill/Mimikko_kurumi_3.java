/*
 * Defines a two-level skill for the piloted ship. Level1 changes two ship stats through keyed
 * modifiers and, once the ship exists, passes it to Mimikko_combatrelayadder. Level2 attaches a
 * per-ship advance listener. That listener waits for a player-fleet assignment aimed at the player
 * ship's spot. When the ship is then at least 3000 units away, it adds a second listener, raises
 * the ship's time multiplier and starts a hull-size cooldown. The second listener jitters the ship
 * for four seconds and, at the two-second mark, moves it once to a clear spot near the player
 * ship.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kurumi_3 {//位移项
    public static final String SKILL_ID = "Mimikko_kurumi_3";


    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // Adds a flat 100 seconds of peak CR time, keyed by id so that unapply removes exactly
            // this change.
            stats.getPeakCRDuration().modifyFlat(id, 100);
            // Multiplies energy weapon rate of fire by 1.05, which means shots come 5% faster.
            stats.getEnergyRoFMult().modifyMult(id,1.05f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
            stats.getEnergyRoFMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "}+100}秒作战峰值";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init hands the stats and skill spec to the base class before any tooltip text is
            // added.
            init(stats, skill);

                Mimikko_string.addTooltipsByBuilder2(info,
                        Mimikko_string.addOfficerSkillDesc("kurumi",3,false),false);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }
        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }

    }

    //<editor-fold desc="Skill 2">
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

            // The guard keeps a single teleport listener per ship, even if this method runs more
            // than once for the same ship.
            if (!ship.hasListenerOfClass(Mimikko_kurumi_1_skill_2_listener.class)) {
                ship.addListener(new Mimikko_kurumi_1_skill_2_listener(ship));
            }

        }
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_kurumi_1_skill_2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);

            // The last argument is true only while this skill's level, read from the character
            // stats, is below 2.
            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("kurumi",3,true),stats.getSkillLevel("Mimikko_kurumi_3")<2.0f);
        }
        public String getEffectPerLevelDescription() {
            return null;
        }
        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
    /**
     * Per-ship controller for the jump: it gates on cooldown, player orders and distance, then
     * hands the visible effect and the move to the second listener.
     */
    public static class Mimikko_kurumi_1_skill_2_listener implements AdvanceableListener {

        String id="Mimikko_kurumi_1_skill_2_listene";

        /**
         * Number of jumps fired so far; each jump adds another 5% to the time multiplier.
         */
        float count=0;
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        /**
         * Seconds accumulated while every trigger condition holds; it is never reset, so after the
         * first second the distance test runs on each qualifying frame.
         */
        public float time=0;
        private final float time_interv=1f;
        /**
         * Seconds left before the next jump; it starts at 0, so the first jump is armed at once.
         */
        private float cooldown=0;
        private boolean key=false;
        private Object o = new Object();
        private final String s = Global.getSettings().getSpriteName("icons","TELEPORTER");

        public Mimikko_kurumi_1_skill_2_listener(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)return;
            engine=Global.getCombatEngine();
            // A destroyed ship drops the listener, but the rest of this frame still runs.
            if(!ship.isAlive())ship.removeListenerOfClass(getClass());
            // Ships with a parent station never get the effect; the listener removes itself and
            // stops.
            if(ship.getParentStation()!=null){
                ship.removeListenerOfClass(getClass());
                return;
            }

            // key reopens as soon as cooldown reaches zero or below.
            if(cooldown<=0)key=true;
            if(!key){
                // While the jump is locked, cooldown falls by the frame time and the status line
                // shows it truncated, so 59.7 shows as 59.
                cooldown-=amount;
                engine.maintainStatusForPlayerShip(o, s,
                        "怪盗的最后一个工作", "剩余冷却时间：" + (int)cooldown, false);
                return;
            }

            if (Global.getCombatEngine().getPlayerShip()==null){
                return;
            }
            // The ship needs an assignment from the player fleet's non-ally task manager whose
            // target sits exactly at the player ship's location. Vector2f.equals compares both
            // coordinates, so an order on any other point does nothing.
            if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship)==null)
                return;
            if (engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget()==null)return;
            if(!engine.getFleetManager(FleetSide.PLAYER).getTaskManager(false).getAssignmentFor(ship).getTarget().getLocation()
                    .equals(engine.getPlayerShip().getLocation())
            )return;

            time+=amount;

            if(time>=time_interv){
                float d1  = Misc.getDistanceSq(ship.getLocation(), Global.getCombatEngine().getPlayerShip().getLocation());
                // Squared distance avoids a square root: 9000*1000 is 9,000,000, so the jump fires
                // only when the ship is at least 3000 units from the player ship.
                if(d1>=9000f*1000f){
                    ship.addListener(new Mimikko_kurumi_1_skill_2_listener_2(ship));count++;
                    // Reusing the same id replaces the earlier value, so the bonus follows the
                    // total count: the first jump gives +5%, the second +10%.
                    ship.getMutableStats().getTimeMult().modifyPercent(id,count*5);
                    key=false;

                    // Sets the cooldown in seconds by hull size. A hull size not listed leaves
                    // cooldown at zero or below, so key reopens on the next frame.
                    switch (ship.getHullSize()){
                        case CAPITAL_SHIP: cooldown=360;break;
                        case CRUISER: cooldown=180;break;
                        case DESTROYER: cooldown=120;break;
                        case FRIGATE: cooldown=60;break;
                    }
                }
            }



        }


    }


    /**
     * Short-lived effect listener: it jitters the ship for its whole life and performs the one
     * teleport next to the player ship.
     */
    public static class Mimikko_kurumi_1_skill_2_listener_2 implements AdvanceableListener {
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        public float time=0;
        /**
         * Total effect length in seconds; after this the listener removes itself.
         */
        private final float time_interv=4f;
        /**
         * Set after the move, so the teleport and its sound happen only once.
         */
        private boolean soundkey=false;

        /**
         * Both colours share the same blue; the under-layer uses alpha 155 against 55 for the
         * outer layer.
         */
        public static final Color JITTER_COLOR = new Color(90, 165, 255,55);
        public static final Color JITTER_UNDER_COLOR = new Color(90, 165, 255,155);

        public Mimikko_kurumi_1_skill_2_listener_2(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)return;
            engine=Global.getCombatEngine();
            if(!ship.isAlive())ship.removeListenerOfClass(getClass());


            time+=amount;

            if(time<=time_interv){
                // Intensity follows sin(time): about 0.84 at 1 s, peaking at 1 near 1.57 s, and
                // back near 0 at about 3.14 s.
                float jitterlevel=(float)Math.sin(time);
                ship.setJitter(this, JITTER_COLOR, jitterlevel, 7, 0f, 0f+jitterlevel*10f);
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterlevel, 25, 0f, 7f+jitterlevel*10f);
            }else{
                ship.removeListenerOfClass(getClass());
            }

            // From two seconds on, a spot next to the player ship is computed. Only the first such
            // frame moves the ship, by writing straight into its location vector, and plays the
            // teleporter sound at the new spot.
            if(time>=2f && Global.getCombatEngine().getPlayerShip()!=null){
                Vector2f v1 = findClearLocation(ship, Global.getCombatEngine().getPlayerShip().getLocation());
                if(!soundkey){
                    ship.getLocation().set(v1.x,v1.y);
                    Global.getSoundPlayer().playSound("system_phase_teleporter", 
                    1, 1, v1, new Vector2f());
                    soundkey=true;
                }
            }







        }

        /**
         * Returns dest if it is clear. Otherwise it tries rings at 50, 100, 200, 400, 800 and 1600
         * units around dest, with six points per ring, and returns the first clear point it finds.
         */
        private Vector2f findClearLocation(ShipAPI ship, Vector2f dest) {
            if (isLocationClear(dest, ship)) {
                return dest;
            }

            float incr = 50f;
            WeightedRandomPicker<Vector2f> tested = new WeightedRandomPicker<Vector2f>();
            for (float distIndex = 1f; distIndex <= 32f; distIndex *= 2f) {
                float start = (float) Math.random() * 360f;
                // Each ring starts at a random angle and steps 60 degrees, giving six evenly
                // spaced points.
                for (float angle = start; angle < start + 360f; angle += 60f) {
                    Vector2f loc = Misc.getUnitVectorAtDegreeAngle(angle);
                    loc.scale(incr * distIndex);
                    Vector2f.add(dest, loc, loc);
                    tested.add(loc);
                    if (isLocationClear(loc, ship)) {
                        return loc;
                    }
                }
            }

            if (tested.isEmpty()) return dest;
            // If no ring point is clear, a random point among those tested is returned, so the
            // ship may still land close to something.
            return (Vector2f) tested.pick();
        }

        /**
         * A spot is clear only when it keeps enough room from every non-fighter, non-pod ship and
         * from every asteroid.
         */
        private boolean isLocationClear(Vector2f loc, ShipAPI ship) {
            for (ShipAPI other : Global.getCombatEngine().getShips()) {
                if (other.isShuttlePod()) continue;
                if (other.isFighter()) continue;

                Vector2f otherLoc = other.getShieldCenterEvenIfNoShield();
                float otherR = other.getShieldRadiusEvenIfNoShield();
                // Pieces are measured by their plain location and collision radius instead of the
                // shield circle.
                if (other.isPiece()) {
                    otherLoc = other.getLocation();
                    otherR = other.getCollisionRadius();
                }
                float dist = Misc.getDistance(loc, otherLoc);
       
                float r = otherR;
                float checkDist = ship.getShieldRadiusEvenIfNoShield() + 50f;
                // Against a frigate, the margin is a fixed 200 units instead of this ship's shield
                // radius plus 50.
                if (other.isFrigate()) checkDist = 200f;

                // Example: another ship of radius 300 and this ship with a radius of 150 need at
                // least 300 + 150 + 50 = 500 units between them.
                if (dist < r + checkDist) {
                    return false;
                }
            }

            // Asteroids use their collision radius plus this ship's shield radius plus 50.
            for (CombatEntityAPI other : Global.getCombatEngine().getAsteroids()) {
                float dist = Misc.getDistance(loc, other.getLocation());
                if (dist < other.getCollisionRadius() + ship.getShieldRadiusEvenIfNoShield() + 50f) {
                    return false;
                }
            }

            return true;
        }


    }
    //</editor-fold>
}
