/*
 * Gives a piloted ship two max-speed effects in combat through per-frame listeners. Level1 and
 * Level2 each attach one listener after the ship is built and remove it by class when unapplied;
 * their apply and unapply hooks are empty, so all effects come from the listeners. The first
 * listener adds a flat max-speed bonus sized by hull class while the angle test in its advance
 * puts the ship's velocity within 20 degrees of the direction to its current target. The second
 * adds a percent max-speed bonus equal to the percent of hull lost. Both listeners rewrite their
 * modifier under a fixed id each frame, so the value follows the ship's current state.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_simeng {
    public static final String SKILL_ID = "Mimikko_simeng";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize,String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize,String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps a repeated call from stacking a second listener on the same
            // ship.
            if(!ship.hasListenerOfClass(Mimikko_simeng_skill1_1.class)){
                ship.addListener(new Mimikko_simeng_skill1_1(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_simeng_skill1_1.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The four highlighted speed values match the frigate, destroyer, cruiser and capital
            // amounts set in Mimikko_simeng_skill1_1.advance.
            info.addPara("向着}%s}敌方舰船航行时，根据舰船级别获得}%s/%s/%s/%s}最大航速加成",0f,
                    tc,
                    Misc.getHighlightColor(),
                    "锁定的","50","40","35","30su/s");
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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize,String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize,String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(!ship.hasListenerOfClass(Mimikko_simeng_skill1_2.class)){
                ship.addListener(new Mimikko_simeng_skill1_2(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_simeng_skill1_2.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "当}玩家}操作的舰船在自身}2000su}以内时，使其受到的伤害增加}50%，自身受到的伤害减少}20%";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level 2 the text and highlight colours are swapped for the alternate pair that
            // init prepares, so the line shows differently until the second level is taken.
            if(stats.getSkillLevel(SKILL_ID)<2f){
                tc=dtc;
                hc=dhc;
            }
            info.addPara("每损失}%s}结构值,额外获得}%s}最大航速",0f,
                    tc,hc, "1%","1%");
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

    public static class Mimikko_simeng_skill1_1 implements AdvanceableListener {
        protected ShipAPI ship;
        String id = "Mimikko_simeng_skill1_1_listener";

        /**
         * Reference vector shared by both angle measurements in advance, so the two angles are
         * taken the same way and can be compared.
         */
        Vector2f zero = new Vector2f(1f,0f);

        public Mimikko_simeng_skill1_1(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // Outside combat there is no engine, so the listener does nothing and leaves any
            // modifier as it was.
            if(Global.getCombatEngine()==null){
                return;
            }
            if(!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
                ship.getMutableStats().getMaxSpeed().unmodify(id);
            }

            ShipAPI enmship = ship.getShipTarget();
            if (enmship == null){
                // Having no target clears the bonus, so it does not linger after the lock is
                // dropped.
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                return;
            }

            Vector2f v1 = new Vector2f();
            // Vector from this ship to the target, the direction the velocity heading is compared
            // against.
            v1 = Vector2f.sub(enmship.getLocation(),ship.getLocation(),v1);

            // The smallest angle between the two headings, so 355 and 5 give 10.
            float facing = Misc.getAngleDiff(Misc.getAngleInDegrees(v1,zero), Misc.getAngleInDegrees(ship.getVelocity(),zero));

            // speed bonus while moving within 20 degrees of the target direction
            if(Math.abs(facing)<=20) {
                // 10 is kept for any hull size the switch does not list. For example, a destroyer
                // moving 15 degrees off the target line gets +40 flat max speed.
                float effect = 10f;
                switch (ship.getHullSize()){
                    case CAPITAL_SHIP -> effect = 30f;
                    case CRUISER -> effect = 35f;
                    case DESTROYER -> effect = 40f;
                    case FRIGATE -> effect = 50f;
                }
                // modifyFlat under the same id replaces the previous frame's value rather than
                // adding to it.
                ship.getMutableStats().getMaxSpeed().modifyFlat(id, effect);
            }else{
                ship.getMutableStats().getMaxSpeed().unmodify(id);
            }
        }
    }
    public static class Mimikko_simeng_skill1_2 implements AdvanceableListener {
        protected ShipAPI ship;
        String id = "Mimikko_simeng_skill1_2_listener";

        public Mimikko_simeng_skill1_2(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null){
                return;
            }
            MutableShipStatsAPI stats = ship.getMutableStats();
            // Fraction of hull left, 1 at full hull.
            float effectlevel = ship.getHitpoints()/ship.getMaxHitpoints();
            // The bonus is the percent of hull lost: 600 of 1000 hitpoints gives effectlevel 0.6
            // and a 40% max-speed bonus, and full hull gives 0%.
            stats.getMaxSpeed().modifyPercent(id, (1 - effectlevel)*100);
        }
    }

}
