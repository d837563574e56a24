/*
 * Defines a two-level skill for the piloted ship. Level1 raises energy weapon damage through a
 * stat modifier that unapply removes by id. Level2 attaches a damage-dealt listener that turns
 * each outgoing energy hit into kinetic or high-explosive damage, chosen at random. Both levels
 * build their tooltips through Mimikko_string, and Level1 first adds a block from Mimikko_tools.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kurumi_4 {//杂项
    public static final String SKILL_ID = "Mimikko_kurumi_4";


    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

            // Adds 10% energy weapon damage.
            stats.getEnergyWeaponDamageMult().modifyPercent(id, 10);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getEnergyWeaponDamageMult().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            
            Mimikko_tools.addPartmodskilldes(info);
                Mimikko_string.addTooltipsByBuilder2(info,
                        Mimikko_string.addOfficerSkillDesc("kurumi",4,false),false);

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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        }
        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Only one converter is added per ship; the empty unapply below leaves it in place.
            if (!ship.hasListenerOfClass(mm_kurumi_4_skill2_listener.class)) {
                ship.addListener(new mm_kurumi_4_skill2_listener());
            }
        }
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            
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
                    Mimikko_string.addOfficerSkillDesc("kurumi",4,true),stats.getSkillLevel("Mimikko_kurumi_4")<2.0f);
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

    /**
     * Rewrites the damage type of each hit the ship deals, before the damage is applied.
     */
    public static class mm_kurumi_4_skill2_listener implements DamageDealtModifier{

        /**
         * The picker is static and shared by every instance, while init belongs to each instance.
         * Each new listener therefore adds one more KINETIC and HIGH_EXPLOSIVE pair, and because
         * the pairs have equal weights, the odds stay even.
         */
        public static final WeightedRandomPicker<DamageType> picker = new WeightedRandomPicker<>();
        public boolean init=false;
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if(!init){
                init=true;
                picker.add(DamageType.KINETIC, 1);
                picker.add(DamageType.HIGH_EXPLOSIVE, 1);
            }

            // A type is drawn on every hit, but only ENERGY damage is changed; every other type
            // passes through as it was.
            DamageType newType=picker.pick();
            if (damage.getType().equals(DamageType.ENERGY))damage.setType(newType);
            return null;
        }
    }
}
