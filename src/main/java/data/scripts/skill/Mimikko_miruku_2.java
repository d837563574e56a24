/*
 * Grants a piloted-ship skill in two tiers. Tier 1 adds 4 to the ship's flat electronic warfare
 * dynamic stat while it is applied. Tier 2 attaches a per-ship combat listener. After a second of
 * combat time has built up, the listener sums that same flat stat across every ship deployed for
 * the ship's original owner and turns the total into a flat bonus on this ship's shield soft flux
 * conversion. Both tiers build their tooltips through the shared string helpers, using officer key
 * "miruku" and index 2.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_miruku_2 {

    public static final String SKILL_ID = "Mimikko_miruku_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // The bonus is registered under the skill's id so that unapply removes exactly this
            // entry. The listener below reads this same stat key from every deployed ship.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id, 4f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "+}5%}战备值(CR)上限";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Tier 1 passes false as the third argument and Tier 2 passes true, with the same
            // officer key and index.
            java.util.List<Mimikko_string.mmTextBuilder2> ot = Mimikko_string.addOfficerSkillDesc("miruku", 2, false);
            Mimikko_string.addTooltipsByBuilder2(info, ot, false);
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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one listener per ship if this hook runs again for the same
            // ship, so several listeners cannot each write the bonus.
            if (!ship.hasListenerOfClass(mimikko_miruku_2_listener.class)) {
                ship.addListener(new mimikko_miruku_2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removal goes by class, so any listener of this type on the ship is detached, not
            // only the one added above.
            ship.removeListenerOfClass(mimikko_miruku_2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            init(stats, skill);
            java.util.List<Mimikko_string.mmTextBuilder2> ot = Mimikko_string.addOfficerSkillDesc("miruku", 2, true);
            // The helper's last argument is true while the character's level in this skill is
            // below 2.
            Mimikko_string.addTooltipsByBuilder2(info, ot, stats.getSkillLevel(Mimikko_miruku_2.SKILL_ID) < 2f);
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

    public static class mimikko_miruku_2_listener implements AdvanceableListener {

        /**
         * This is the modifier source id, so each recalculation replaces the earlier flat value
         * instead of stacking on it.
         */
        String id = "mimikko_miruku_2_listener";
        protected ShipAPI ship;

        /**
         * Holds accumulated frame time in seconds. The recalculation runs only once it reaches
         * time_interv, which is one second.
         */
        float time = 0f;
        float time_interv = 1;

        public mimikko_miruku_2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // Outside combat there is no engine or fleet manager to query, and a dead ship gets no
            // update.
            if (Global.getCombatEngine() == null) return;
            if(!ship.isAlive()) return;

            time += amount;
            if (time >= time_interv) {


                // Shield soft flux conversion scales with the ECM total of all deployed ships on this side
                float effect = 0;
                // Iterates the members deployed for the ship's original owner, so this ship's own
                // 4 points count too when it is among them.
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
                    // computeEffective(0) applies the stat's modifiers to a zero base, which gives
                    // just the flat electronic warfare points each member carries.
                    effect += member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0.0F);
                }
                // Each point becomes 0.01 of conversion. For example, three deployed ships with 4
                // points each give 12, so 0.12 is added flat.
                float effectmult = 0.01f * effect;
                // A negative total, from negative flat modifiers, is clamped to zero so this bonus
                // cannot lower conversion.
                if(effectmult <=0) effectmult = 0;
                ship.getMutableStats().getShieldSoftFluxConversion().modifyFlat(id,effectmult);

            }
        }
    }
}
