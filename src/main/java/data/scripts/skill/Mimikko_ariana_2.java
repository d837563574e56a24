/*
 * Sets up an officer skill whose effects run through combat listeners rather than through stat
 * changes in apply. After ship creation, the first level attaches two listeners to the piloted
 * ship and the second level attaches a third, each only if no listener of that class is already
 * present. The first two look up the person with id Mimikko_zero and find the player-side ship
 * that person commands. One of them cuts the damage that ship takes while the two ships are within
 * 2000 units. The other boosts this ship's speed while its velocity points toward that ship. The
 * third gives friendly fighters within 1500 units reduced copies of this ship's weapon range
 * bonuses, through a per-fighter listener that lapses three seconds after its last refresh.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_ariana_2 {
    public static final String SKILL_ID = "Mimikko_ariana_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {


        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class checks keep re-applied effects from stacking duplicate listeners, since
            // unapplyEffectsAfterShipCreation removes nothing.
            if (!ship.hasListenerOfClass(Mimikko_ariana_2_level1_listener.class)) {
                ship.addListener(new Mimikko_ariana_2_level1_listener(ship));
            }
            if (!ship.hasListenerOfClass(Mimikko_ariana_2_level2_listener.class)) {
                ship.addListener(new Mimikko_ariana_2_level2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI,skillSpecAPI);
            // Adds the text from Mimikko_tools.addPartmodskilldes ahead of this level's own
            // description.
            Mimikko_tools.addPartmodskilldes(tooltipMakerAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("ariana",2,false), false);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Cuts the damage taken by the Mimikko_zero person's ship while this ship stays close to it,
     * and clears that cut when this ship dies.
     */
    public static class Mimikko_ariana_2_level1_listener implements AdvanceableListener {
        /**
         * A single key shared by the three damage-taken stats, so each stat can be cleared by it.
         */
        private final String id = "Mimikko_ariana_2_level1";
        protected ShipAPI ship;
        /**
         * Ship found for the Mimikko_zero person on the last check, or null if no person or ship
         * was found.
         */
        protected ShipAPI zero;
        private float time = 0f;
        private float time_interv = 1f;

        public Mimikko_ariana_2_level1_listener(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            // Outside combat there is no engine, so nothing is done.
            if (Global.getCombatEngine() == null) {
                return;
            }
            // When this ship dies, the reduction is cleared from the last known zero ship before
            // the listener removes itself, so the bonus does not outlive its source.
            if (!ship.isAlive()) {
                if (zero != null) {
                    zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                }
                ship.removeListenerOfClass(getClass());
                return;
            }
            this.time += amount;
            if(time>=time_interv){
                // Resets to 0 instead of subtracting the interval, so time past a second is
                // dropped, e.g. 1.02 seconds becomes 0.
                time = 0;
                // The person and ship are looked up on every check, so a ship deployed later is
                // picked up; when either lookup yields null, the distance step is skipped.
                PersonAPI personAPI = Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());
                if(personAPI!=null){
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(personAPI);
                } else {
                    zero = null;
                }
                if(zero!=null){
                    float f1 = Misc.getDistanceSq(ship.getLocation(),zero.getLocation());
                    // squared distance, i.e. within 2000 units
                    if(f1 <= 4E06f){
                        // A 0.9 multiplier means 100 incoming hull, shield or armor damage lands
                        // as 90; e.g. ships 1500 apart give 2.25E06 and qualify, while ships 2500
                        // apart give 6.25E06 and take the else branch.
                        zero.getMutableStats().getHullDamageTakenMult().modifyMult(id,0.9f);
                        zero.getMutableStats().getShieldDamageTakenMult().modifyMult(id,0.9f);
                        zero.getMutableStats().getArmorDamageTakenMult().modifyMult(id,0.9f);
                    } else{
                        // Out of range the same key is cleared, so the cut switches on and off at
                        // each check as the ships move.
                        zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                        zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                        zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                    }
                }
            }
        }
    }

    /**
     * Boosts this ship's acceleration and top speed while its velocity points within 10 degrees of
     * the direction toward the zero ship.
     */
    public static class Mimikko_ariana_2_level2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        protected ShipAPI zero;
        private float time = 0f;
        private float time_interv = 1f;
        /**
         * A fixed vector used as the common second argument for both angle calculations, so the
         * two angles can be compared.
         */
        protected final Vector2f reference = new Vector2f(1, 0);
        private final String id = "Mimikko_ariana_2_level2";
        public Mimikko_ariana_2_level2_listener(ShipAPI ship){
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(getClass());
            }
            time+=amount;
            // Checks begin once a second of combat time has built up, and because time is never
            // set back here they repeat on every later frame.
            if(time>=time_interv){
                PersonAPI personAPI = Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());
                if(personAPI!=null){
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(personAPI);
                } else {
                    zero = null;
                }
                if(zero!=null){
                    Vector2f offset = new Vector2f();
                    // Offset from this ship to the zero ship, which is compared with the velocity
                    // through the same Misc angle call against reference.
                    offset = Vector2f.sub(zero.getLocation(),ship.getLocation(),offset);
                    float angle1 = Misc.getAngleInDegrees(offset,reference);
                    // Uses velocity rather than facing, so a ship pointed at the target while
                    // drifting elsewhere gets no bonus.
                    float angle2 = Misc.getAngleInDegrees(ship.getVelocity(),reference);
                    // moving roughly towards the zero ship
                    if(Math.abs(Misc.getAngleDiff(angle1,angle2))<=10){
                        // Percent 100 doubles base acceleration and flat 25 adds to top speed,
                        // e.g. 80 becomes 105 with no other modifiers.
                        ship.getMutableStats().getAcceleration().modifyPercent(id,100);
                        ship.getMutableStats().getMaxSpeed().modifyFlat(id, 25);
                    } else {
                        ship.getMutableStats().getAcceleration().unmodify(id);
                        ship.getMutableStats().getMaxSpeed().unmodify(id);
                    }
                } else {
                    // If no zero ship is found, the boost is cleared so it drops once that ship
                    // can no longer be located.
                    ship.getMutableStats().getAcceleration().unmodify(id);
                    ship.getMutableStats().getMaxSpeed().unmodify(id);
                }
            }
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {


        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Only one ship-level listener is attached per ship, and it in turn attaches listeners
            // to nearby fighters.
            if (!ship.hasListenerOfClass(Mimikko_ariana_2_level3_listener.class)) {
                ship.addListener(new Mimikko_ariana_2_level3_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            // The last argument is true while the character's level in Mimikko_ariana_2 is below
            // 2, and false at 2.
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("ariana",2,true), mutableCharacterStatsAPI.getSkillLevel("Mimikko_ariana_2")<2);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Once a second, scans for fighters within 1500 units. Each new fighter gets a fighter
     * listener sourced from this ship, and a fighter that already has one gets its timer
     * restarted.
     */
    static public class Mimikko_ariana_2_level3_listener implements AdvanceableListener {
        private final String id = "Mimikko_ariana_2_level3";
        protected ShipAPI ship;
        private float time = 0f;
        private final float time_interv = 1f;

        public Mimikko_ariana_2_level3_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(getClass());
            }
            time += amount;
            if (time >= time_interv) {
                // Resetting to 0 keeps the scan to about once a second instead of every frame.
                time = 0;
                List<ShipAPI> wings = Mimikko_tools.getNearbyWings(ship, 1500f);
                for (ShipAPI fighter : wings) {
                    // Only fighters with owner 0 are handled; all others are skipped.
                    if (fighter.getOwner() != 0) {
                        continue;
                    }
                    if (!fighter.hasListenerOfClass(Mimikko_ariana_2_level3_fighter_listener.class)) {
                        fighter.addListener(new Mimikko_ariana_2_level3_fighter_listener(fighter, ship));
                    } else {
                        // A fighter that already holds a listener, whether from this ship or
                        // another ship with the skill, has only its first listener refreshed, so
                        // that listener keeps its original source ship.
                        List<Mimikko_ariana_2_level3_fighter_listener> listeners = fighter.getListeners(Mimikko_ariana_2_level3_fighter_listener.class);
                        Mimikko_ariana_2_level3_fighter_listener mm_fighter_listener = listeners.get(0);
                        mm_fighter_listener.refresh();
                    }
                }
            }
        }
    }

    /**
     * Gives one fighter reduced copies of its source ship's energy and ballistic range bonuses,
     * plus a jitter glow, until three seconds pass without a refresh.
     */
    static public class Mimikko_ariana_2_level3_fighter_listener implements AdvanceableListener {
        private final String id = "Mimikko_ariana_2_level3_fighter_listener";
        protected ShipAPI ship;
        protected ShipAPI sourseship;
        /**
         * Key object for the jitter calls, unique to each listener instance.
         */
        public Object KEY_SHIP = new Object();
        private final Color c1 = new Color(2, 225, 255, 115);
        private final Color c2 = new Color(0, 158, 180);
        /**
         * Seconds since creation or the last refresh; the buff holds while this is at most 3.
         */
        private float time = 0f;
        private final float time_interv = 1f;

        public Mimikko_ariana_2_level3_fighter_listener(ShipAPI ship, ShipAPI sourseship) {
            this.ship = ship;
            this.sourseship = sourseship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            // If either the fighter or its source ship dies, the copied bonuses are removed before
            // the listener detaches.
            if (!ship.isAlive() || !sourseship.isAlive()) {
                ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
                ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);
                ship.removeListenerOfClass(getClass());
                return;
            }
            this.time += amount;
            if (time <= 3f) {
                float value;
                // Values are re-read every frame, so changes to the source's bonuses reach the
                // fighter at once. Flat and percent parts are halved, e.g. a source percent bonus
                // of 20 gives the fighter 10.
                value = sourseship.getMutableStats().getEnergyWeaponRangeBonus().getFlatBonus();
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyFlat(id, value * 0.5f);
                value = sourseship.getMutableStats().getEnergyWeaponRangeBonus().getMult();
                // Multipliers are halved around 1: a source mult of 1.2 gives 1 + 0.2 * 0.5 = 1.1,
                // and a mult of 1 gives 1, so no bonus means no change.
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyMult(id, 1 + (value - 1) * 0.5f);
                value = sourseship.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod();
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent(id, value * 0.5f);
                value = sourseship.getMutableStats().getBallisticWeaponRangeBonus().getFlatBonus();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyFlat(id, value * 0.5f);
                value = sourseship.getMutableStats().getBallisticWeaponRangeBonus().getMult();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyMult(id, 1 + (value - 1) * 0.5f);
                value = sourseship.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent(id, value * 0.5f);

                // Both jitter calls are renewed each frame while the buff lasts and stop once the
                // else branch runs.
                ship.setJitter(KEY_SHIP, c1, 0.2f, 5, 0f, 4f);
                ship.setJitterUnder(KEY_SHIP, c2, 0.4f, 10, 0f, 8f);
            } else {
                // On expiry both range bonuses are cleared and the listener detaches, so a fighter
                // that comes back into range gets a fresh listener from the ship-level scan.
                ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
                ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);
                ship.removeListenerOfClass(this.getClass());
            }
        }

        /**
         * Called by the ship-level listener while the fighter is still in range; restarting at 0
         * gives the buff another three seconds.
         */
        private void refresh() {
            this.time = 0;
        }
    }
}
