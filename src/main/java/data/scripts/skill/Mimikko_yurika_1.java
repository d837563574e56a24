/*
 * Gives a piloted ship extra damage against ships that have a captain, scaled by that captain's
 * level. After the ship is built, Level1 registers combat relay helpers through
 * Mimikko_combatrelayadder and attaches one damage-dealt listener, which sets a percent damage
 * modifier on each hit it sees. Level2 only supplies tooltip text and passes whether the skill
 * level is below 2 to the shared tooltip builder. The stat hooks and the unapply-after-creation
 * hooks are empty, so nothing here removes the listener once added.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_yurika_1 {
    public static final String SKILL_ID = "Mimikko_yurika_1";
    /**
     * Percent bonus per captain level on shield hits; DAMAGEEFFECT2 below is the rate for hits
     * that do not land on shields.
     */
    public static final float DAMAGEEFFECT = 1.5f;
    public static final float DAMAGEEFFECT2 = 3.0f;
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Both relay calls run on every creation, before the listener check.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            // The class check keeps a second listener from being added if the hook runs again.
            if(!ship.hasListenerOfClass(mimikko_yurika_1_skill1_listener.class)){
                ship.addListener(new mimikko_yurika_1_skill1_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "哼，与本魔王大人决斗的勇者在哪里？";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",1,false),false);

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

    public static class mimikko_yurika_1_skill1_listener implements DamageDealtModifier {
        private String id = "mimikko_yurika_1_skill1_listener";
        private ShipAPI ship;

        public mimikko_yurika_1_skill1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only ship targets are modified; any other target falls through to the return with no
            // change to the damage.
            if(target instanceof ShipAPI){
                ShipAPI emyship = (ShipAPI) target;
                PersonAPI p = emyship.getCaptain();
                // A target ship without a captain gets no bonus, and the method returns null.
                if(p==null){
                    return null;
                }
                // bonus scales with the level of the target's captain
                float EMYLEVEL = p.getStats().getLevel();
                // Example: a level 5 captain gives +15% on hits that miss shields (3.0 × 5) and
                // +7.5% on shield hits (1.5 × 5), and a level 0 captain gives 0%.
                if(!shieldHit){
                    // modifyPercent under one fixed id replaces the value from the previous hit
                    // instead of stacking with it.
                    damage.getModifier().modifyPercent(id, DAMAGEEFFECT2*EMYLEVEL);
                }else{
                    damage.getModifier().modifyPercent(id, DAMAGEEFFECT*EMYLEVEL);
                }
            }
            return id;
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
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
            // The last argument is true while the pilot's level in this skill is below 2.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",1,true),stats.getSkillLevel(SKILL_ID)<2);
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
