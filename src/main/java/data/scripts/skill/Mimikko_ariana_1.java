/*
 * Defines two levels of an officer skill that act on the ship the officer pilots. The first level
 * gives percentage boosts to flux and to damage against fighters and missiles. After the ship is
 * created, it also hands that ship to the two combat relay helpers. The second level adds bonuses
 * only for specific hull mods that are built in as S-mods. Every stat change is keyed by the id
 * the game passes in, so the matching unapply removes exactly that change with unmodify. Tooltips
 * for both levels come from the shared string helper, with a boolean choosing the level's text
 * block.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

public class Mimikko_ariana_1 {
    public static final String SKILL_ID = "Mimikko_ariana_1";
    /**
     * Reads a text entry from the game settings string table under the "skill" category.
     */
    public static String mmGetTxt(final String id) {
        return Global.getSettings().getString("skill", id);
    }
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // Percent modifiers add to other percent bonuses on the same stat, e.g. 100 base
            // dissipation becomes 105 if nothing else modifies it.
            stats.getFluxDissipation().modifyPercent(id, 5f);
            stats.getFluxCapacity().modifyPercent(id, 5f);
            // Damage against fighters and missiles rises by half, e.g. a 100 damage hit on a
            // fighter becomes 150.
            stats.getDamageToFighters().modifyPercent(id, 50);
            stats.getDamageToMissiles().modifyPercent(id, 50);
        }


        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            // Removing by the same id undoes only this skill's changes and leaves modifiers from
            // other sources on these stats intact.
            stats.getFluxDissipation().unmodify(id);
            stats.getFluxCapacity().unmodify(id);
            stats.getDamageToFighters().unmodify(id);
            stats.getDamageToMissiles().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The ship is handed to both relay helpers once per ship creation;
            // unapplyEffectsAfterShipCreation below does nothing, so whatever they set up is not
            // removed here.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            // Returns an empty string because the whole tooltip is built in
            // createCustomDescription.
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            // init sets up the base class's description state from the character stats and skill
            // spec before the text is appended.
            init(mutableCharacterStatsAPI, skillSpecAPI);
            // Passes false as the level flag to get the first-level text block, where Level2
            // passes true.
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("ariana",1,false), false);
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

    public static class Level2  extends BaseSkillEffectDescription implements ShipSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // Each S-mod check is independent, so a variant with all three built-in mods gets all
            // three bonus groups, while a hull mod that is installed but not built in counts for
            // nothing.
            if( stats.getVariant().getSMods().contains("dedicated_targeting_core") ){
                // Adds ten percent weapon range, e.g. a 700 range energy or ballistic weapon
                // reaches 770 with no other modifiers.
                stats.getEnergyWeaponRangeBonus().modifyPercent(id,10);
                stats.getBallisticWeaponRangeBonus().modifyPercent(id,10);
            }
            if( stats.getVariant().getSMods().contains("hardened_subsystems") ){
                // A 0.9 multiplier cuts system cooldown by a tenth, e.g. 10 seconds becomes 9, and
                // system regen gains ten percent.
                stats.getSystemCooldownBonus().modifyMult(id,0.9f);
                stats.getSystemRegenBonus().modifyPercent(id,10);
            }
            if( stats.getVariant().getSMods().contains("turretgyros") ){
                stats.getWeaponTurnRateBonus().modifyPercent(id,50);
                stats.getBeamWeaponTurnRateBonus().modifyPercent(id,50);
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {

            // All six modifiers are cleared whichever S-mods were present, since unmodify on an id
            // that was never applied leaves the stat unchanged.
            stats.getEnergyWeaponRangeBonus().unmodify(id);
            stats.getBallisticWeaponRangeBonus().unmodify(id);
            stats.getSystemCooldownBonus().unmodify(id);
            stats.getSystemRegenBonus().unmodify(id);
            stats.getWeaponTurnRateBonus().unmodify(id);
            stats.getBeamWeaponTurnRateBonus().unmodify(id);
            
        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            // The last argument is true while the character's level in Mimikko_ariana_1 is below
            // 2, e.g. 1, and false at 2.
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("ariana",1,true), mutableCharacterStatsAPI.getSkillLevel("Mimikko_ariana_1")<2);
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
}
