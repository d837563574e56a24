/*
 * Implements a piloted-ship skill that builds a charge from beam damage dealt and, once the charge
 * is full, fires a pair of projectiles at whatever the triggering hit struck. Level 1 registers
 * two relay helpers and one damage listener on the ship. Level 2 adds no combat effect of its own;
 * it only changes which projectile the listener fires, and the listener reads that once, when it
 * is built. The listener records each beam weapon that hit since the last volley and spawns the
 * projectiles for the longest-ranged of them.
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
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.ArrayList;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_1 {
    public static final String SKILL_ID = "Mimikko_kasutariri_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Unlike the listener, these two calls have no presence check here; whether repeated
            // calls add duplicates depends on Mimikko_combatrelayadder.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            if (!ship.hasListenerOfClass(mimikko_kasutariri_skill.class)) {
                ship.addListener(new mimikko_kasutariri_skill(ship));
            }
        }

        /**
         * Nothing is removed here, so the listener and relay helpers stay on the ship after
         * unapply.
         */
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "舰船使用光束武器持续伤害敌人积蓄能量，蓄满时会产生 2 枚伤害为 500 伤害类型为能量的光弹攻击敌人";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",1,false),false);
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

        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id) {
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
            // The last argument is true while the character has this skill below level 2.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",1,true),stats.getSkillLevel(SKILL_ID)<2);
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

    public static class mimikko_kasutariri_skill implements DamageDealtModifier {
        /**
         * Static and overwritten by every constructor, so all listeners share the most recent
         * result; it is true only when the person exists and has this skill at level 2 or more.
         */
        public static boolean elitetest=false;
        public WeaponAPI wea;
        public WeaponAPI wea1;
        protected ShipAPI ship;
        protected WeaponAPI target1=null;
        protected float time=0f;
        /**
         * Charge needed for one volley, counted in beam seconds weighted by weapon size.
         */
        protected float time_interv=24f;
        /**
         * Receives one entry per beam hit, so a weapon appears many times; the list is cleared
         * after each volley.
         */
        ArrayList<WeaponAPI> A1 = new ArrayList<>();

        public mimikko_kasutariri_skill(ShipAPI ship) {
            this.ship = ship;
            elitetest=Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector())!=null && Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector()).getStats().getSkillLevel("Mimikko_kasutariri_1")>=2;
        }
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if ((param instanceof BeamAPI)&&(((BeamAPI) param).getWeapon()!=null)) {
                this.wea=((BeamAPI) param).getWeapon();
                A1.add(this.wea);
                // Size sets the charge rate: large 1.5, medium 1 and small 0.5 per second of dps
                // duration, so 24 charge takes 16 s of large-beam, 24 s of medium or 48 s of small
                // contact; other sizes add nothing.
                if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE)){
                    time+= 1.5f*((BeamAPI) param).getDamage().getDpsDuration();
                }else if(wea.getSize().equals(WeaponAPI.WeaponSize.MEDIUM)){
                    time+= ((BeamAPI) param).getDamage().getDpsDuration();
                }else if(wea.getSize().equals(WeaponAPI.WeaponSize.SMALL)){
                    time+= 0.5f*((BeamAPI) param).getDamage().getDpsDuration();
                }

            }
            // This check runs on every hit, but charge grows only in the beam branch, which first
            // adds to the list, so the list is never empty when the threshold is reached.
            if (time>=time_interv){
                time=0f;
                int i=0;
                for (WeaponAPI wea : A1){
                    // The first weapon seeds the choice and later ones replace it only with
                    // strictly longer range, so on a tie the earliest hit wins.
                    if (i==0){
                        wea1=wea;
                        i++;
                    }
                    if (wea.getRange()>wea1.getRange()){
                        wea1=wea;
                    }
                }
                target1 = wea1;
                A1.clear();
                // Projectiles start at a random point within 10 units of the ship and aim at the
                // struck entity's location.
                Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10f);
                float to = Misc.getAngleInDegrees(v1,target.getLocation());
                Global.getCombatEngine().getAimPointWithLeadForAutofire(ship,1,target,1500.0F);
                if (elitetest){
                    // The two shots leave at the aim angle plus and minus a random value below one
                    // degree, and elitetest selects the level 2 projectile id.
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to+(float) Math.random(), null);//随机性
                Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to-(float) Math.random(), null);}
                else {Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to+(float) Math.random(), null);//随机性
                    Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to-(float) Math.random(), null);}
                // Two identical bursts mark the spawn point.
                Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0f, 0f), new Color(135,215,248), 10f, 1f);
                Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0f, 0f), new Color(135,215,248), 10f, 1f);
            }
            return null;
        }
    }
}
