/*
 * Defines a two-level piloted-ship skill whose combat effects come from damage listeners attached
 * after the ship is created. Level 1 attaches a listener that turns each beam hit on a ship into
 * extra hard flux on that ship. Level 2 raises damage to engines and weapons by half and attaches
 * a second listener that, after enough beam contact, may send an energy arc through the target's
 * shield. Both listeners react only to BeamAPI damage and return null, so neither changes the
 * damage itself. Each level adds its listener at most once per ship and removes it when the skill
 * is unapplied.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutaria_4 {
    public static final String SKILL_ID = "Mimikko_kasutaria_4";
    //光束命中时提升目标的硬幅能，第二级提升对引擎与武器的伤害并可能产生穿盾电弧
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check stops a reapplied skill from giving the ship a second listener,
            // which would add the flux bonus twice for every hit.
            if(!ship.hasListenerOfClass(mimikko_kasutaria_4_skill_1.class)){
                ship.addListener(new mimikko_kasutaria_4_skill_1(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_kasutaria_4_skill_1.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",4,false),false);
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
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // modifyPercent adds 50 percent under this id, so with no other percent modifiers
            // damage to engines and to weapons becomes 1.5 times; unapply removes exactly these
            // two entries by the same id.
            stats.getDamageToTargetEnginesMult().modifyPercent(id, 50f);
            stats.getDamageToTargetWeaponsMult().modifyPercent(id, 50f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDamageToTargetEnginesMult().unmodify(id);
            stats.getDamageToTargetWeaponsMult().unmodify(id);

        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id) {
            if (!ship.hasListenerOfClass(mimikko_kasutaria_4_skill_2.class)) {
                ship.addListener(new mimikko_kasutaria_4_skill_2(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_kasutaria_4_skill_2.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The last argument is true while the character's level in this skill is below 2, that
            // is, while level 2 has not been taken.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",4,true),stats.getSkillLevel(SKILL_ID)<2);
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

    public static class mimikko_kasutaria_4_skill_1 implements DamageDealtModifier {
        /**
         * Static, so every instance shares one value and the most recent constructor sets it for
         * all ships; 0.2 is both the starting value and the result of a level check below 2.
         */
        public static float damagemult=0.2f;
        public static WeaponAPI wea;
        protected ShipAPI ship;
        protected ShipAPI enmship;
        public mimikko_kasutaria_4_skill_1(ShipAPI ship) {
            this.ship = ship;
            // If the person is not found in the sector, the field keeps its earlier value (0.2 at
            // first); otherwise level 2 or more of this skill on that person raises it to 0.3.
            if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria", Global.getSector())!=null){
            if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria", Global.getSector()).getStats().getSkillLevel(SKILL_ID)>=2){
                damagemult=0.3f;
            }
            else{
                damagemult=0.2f;
            }
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Outside combat there is no engine, so the hit is ignored.
            if (Global.getCombatEngine() == null) return null;
            if ((param instanceof BeamAPI)&&(((BeamAPI) param).getWeapon()!=null)) {
                    wea=((BeamAPI) param).getWeapon();
                    if ((target instanceof ShipAPI)){
                        enmship=(ShipAPI)target;
                        // Adds hard flux (second argument true) equal to damage times damagemult
                        // times the beam's dps duration for this hit, e.g. 600 damage, 0.2 and a
                        // 0.1 s tick give 600*0.2*0.1 = 12 flux.
                        enmship.getFluxTracker().increaseFlux(damage.getDamage()*damagemult*((BeamAPI) param).getDamage().getDpsDuration(),true);}
                    }
            return null;
            }
        }


    public static class mimikko_kasutaria_4_skill_2 implements DamageDealtModifier {
        protected ShipAPI ship;
        /**
         * Seconds of beam contact on ships collected since the last arc roll; kept per listener
         * instance, so each ship counts separately.
         */
        private float time=0f;
        private final float time_interv=0.3f;

        public mimikko_kasutaria_4_skill_2(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (Global.getCombatEngine() == null) return null;
            if ((param instanceof BeamAPI beam)) {
                if ((target instanceof ShipAPI)){
                    // Only hits on ships add to the count, but the threshold check below runs on
                    // every beam hit.
                    time+=((BeamAPI) param).getDamage().getDpsDuration();
                }
                // Each 0.3 s of collected contact gives one roll, and any excess is dropped by
                // resetting to zero: a count of 0.32 restarts at 0, not at 0.02.
                if (time>=time_interv){
                    time=0f;
                    // Without a damage target there is no arc endpoint, so the roll is skipped and
                    // the count stays cleared.
                    if (beam.getDamageTarget()==null){
                        return null;
                    }
                    WeaponAPI wea = beam.getWeapon();
                if (target instanceof ShipAPI enmship) {
                    // Chance is 5 percent plus 5 percent times the target's hard flux level (0 to
                    // 1), so 5 to 10 percent; at 0.6 hard flux it is 0.05+0.03 = 0.08, and it is
                    // then scaled by the target's shield_pierced_mult dynamic stat.
                    float pierceChance = ((enmship.getHardFluxLevel() * 0.05f) + 0.05f);
                    pierceChance *= enmship.getMutableStats().getDynamic().getValue("shield_pierced_mult");
                    // Only shield hits can roll, so a hull hit that reaches the threshold resets
                    // the count with no chance of an arc.
                    boolean piercedShield = shieldHit
                            && (float) Math.random() < pierceChance;

                    if (piercedShield && wea != null) {
                        // Arc damage is twice the weapon's damage value, e.g. 2 x 150 = 300 energy
                        // damage, carrying 1 EMP.
                        float EMPdamage = wea.getDamage().getDamage() * 2f;

                        // The arc runs from the hit point to the beam's damage target, uses the
                        // beam's colours and is 5 wider than the beam; the very large range keeps
                        // distance from stopping it.
                        Global.getCombatEngine().spawnEmpArcPierceShields(
                                beam.getSource(), point, beam.getDamageTarget(), beam.getDamageTarget(),
                                DamageType.ENERGY,
                                1, //emp
                                EMPdamage, // damage
                                100000f, // max range 
                                "tachyon_lance_emp_impact",
                                beam.getWidth() + 5f, // thickness of the lightning bolt
                                beam.getFringeColor(), // fringe color
                                beam.getCoreColor() // core color
                        );
                    }
                }
            }
            }
            return null;
        }
    }

}
