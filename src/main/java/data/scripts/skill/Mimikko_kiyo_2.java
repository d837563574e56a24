/*
 * Two officer skill tiers whose combat effects come only from per-ship listeners attached after
 * ship creation; their stat apply/unapply methods are empty. Level1 attaches a listener that cuts
 * shield, armor and hull damage taken to 10% for a one-second window after combat starts and again
 * after each switch into or out of player control, with a red jitter that fades out. Level2
 * attaches a listener that reapplies mobility, hard-flux dissipation and CR-loss modifiers every
 * frame, doubled while the ship is the player ship. The class check before each addListener keeps
 * at most one listener of each class on a ship.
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

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;

public class Mimikko_kiyo_2 {

    /**
     * Used by both listeners to read the skill spec's name and icon, and by Level2's tooltip to
     * read the officer's level in this skill.
     */
    public static final String SKILL_ID = "Mimikko_kiyo_2";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Mimikko_kiyo_4.Level1 attaches this same listener class, so this check also stops a
            // pilot who has both skills from getting two copies of it.
            if(ship.hasListenerOfClass(Mimikko_kiyo_2_skill1_listener.class)){

            }else {
                ship.addListener(new Mimikko_kiyo_2_skill1_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "+100 秒作战峰值";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            // Level1 passes false as the last argument; Level2 instead passes whether the
            // officer's level in this skill is below 2.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",2,false),false);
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
     * Tracks whether its ship is the player ship and opens a short damage-reduction window
     * whenever that changes.
     */
    public static class Mimikko_kiyo_2_skill1_listener implements AdvanceableListener {

        String id=this.getClass().getSimpleName();
        ShipAPI s;
        /**
         * Seconds left in the reduction window. Starting at 1 gives a window from the first combat
         * frames even when no control switch happens.
         */
        float time=1f;//持续时间
        float time_interv=1f;
        /**
         * key holds whether the ship was the player ship on the previous frame; resetkey flags a
         * change so the window restarts once.
         */
        boolean resetkey=false;
        boolean key=false;

        public Mimikko_kiyo_2_skill1_listener(ShipAPI s) {
            this.s = s;
        }

        @Override
        public void advance(float amount) {
            // The entity-in-play check keeps the listener idle before the ship is deployed and
            // after it leaves the battle.
            if(Global.getCombatEngine()==null){return;}
            if(!Global.getCombatEngine().isEntityInPlay(s)){
                return;
            }

            if(Global.getCombatEngine().isPaused()){return;}
            if(s.isHulk()||!s.isAlive()){
                s.removeListenerOfClass(this.getClass());
            }
            // Edge detection: a ship taken over by the player flips key to true, and one the
            // player leaves flips it back to false. Both changes set resetkey, so switching away
            // also grants a fresh window.
            if(s==Global.getCombatEngine().getPlayerShip()){
                if(!key){
                    key=true;
                    resetkey=true;
                }
            }
            if(s!=Global.getCombatEngine().getPlayerShip()){
                if(key){
                    key=false;
                    resetkey=true;
                }
            }

            if(resetkey){
                resetkey=false;
                time=time_interv;
                // Restarting at 1.5 makes the jitter pulse stronger at the start of each window.
                effectlevel=1.5f;
            }

            if(time>0){
                time-=amount;

                if(s==Global.getCombatEngine().getPlayerShip()){
                    // The damper system's icon is used only as the status sprite; the shown text
                    // matches the 0.1 multipliers below.
                    Global.getCombatEngine().maintainStatusForPlayerShip(this.getClass(),
                            Global.getSettings().getShipSystemSpec("damper").getIconSpriteName(),
                            Global.getSettings().getSkillSpec(SKILL_ID).getName(),
                            "damage taken decrease 90%",false);
                }

                effectlevel=Mimikko_tools.advanceFloat(effectlevel,1f,0.1f,amount,false);
                // Modifiers are keyed by the class-name id, so calling this every frame replaces
                // the same 0.1 entry instead of stacking it.
                s.getMutableStats().getShieldDamageTakenMult().modifyMult(id,0.1f);
                s.getMutableStats().getHullDamageTakenMult().modifyMult(id,0.1f);
                s.getMutableStats().getArmorDamageTakenMult().modifyMult(id,0.1f);
            }else {
                // Once the window ends, effectlevel is moved toward 0 each frame and all three
                // modifiers are removed under the same id.
                effectlevel=Mimikko_tools.advanceFloat(effectlevel,0f,0.1f,amount,false);
                s.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                s.getMutableStats().getHullDamageTakenMult().unmodify(id);
                s.getMutableStats().getArmorDamageTakenMult().unmodify(id);
            }
            if(effectlevel>0.1){
                // Jitter strength grows with the square of effectlevel: 8 × 1.5² = 18 at the pulse
                // and 8 × 1² = 8 at 1.0. It stops once the level falls to 0.1 or below.
                s.setJitterUnder(this.getClass(),c,1f,8,8f*effectlevel*effectlevel);
            }
        }
        float effectlevel=1.5f;
        Color c= new Color(190, 12,12);

    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(ship.hasListenerOfClass(Mimikko_kiyo_2_skill2_listener.class)){

            }else {
                ship.addListener(new Mimikko_kiyo_2_skill2_listener(ship));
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
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",2,true),stats.getSkillLevel(SKILL_ID)<2);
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
     * Every unpaused frame, reapplies movement and flux bonuses scaled by effectmult: 2 while the
     * ship is player-controlled, 1 otherwise.
     */
    public static class Mimikko_kiyo_2_skill2_listener implements AdvanceableListener {

        String id=this.getClass().getSimpleName();
        ShipAPI s;
        boolean effect_key=false;
        float effectmult=2f;
        public Mimikko_kiyo_2_skill2_listener(ShipAPI s) {
            this.s = s;
        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine().isPaused()){return;}
            if(s.isHulk()||!s.isAlive()){
                s.removeListenerOfClass(this.getClass());
            }
            // Recomputed every frame, so the doubled values follow control switches immediately.
            effect_key=s==Global.getCombatEngine().getPlayerShip();
            if(effect_key){
                effectmult=2f;
                Global.getCombatEngine().maintainStatusForPlayerShip(this.getClass(),
                        Global.getSettings().getSkillSpec(SKILL_ID).getSpriteName(),
                        Global.getSettings().getSkillSpec(SKILL_ID).getName(),
                        "增幅强化中",false);
            }else {
                effectmult=1f;
            }

            // With the same id on each call, the values overwrite the previous frame's: the player
            // ship gets +20 max speed, +60% acceleration, deceleration and turning, +0.2 hard-flux
            // dissipation fraction and +40% CR loss per second; AI control halves each.
            s.getMutableStats().getMaxSpeed().modifyFlat(id,10f*effectmult);
            s.getMutableStats().getAcceleration().modifyPercent(id,30f*effectmult);
            s.getMutableStats().getDeceleration().modifyPercent(id,30f*effectmult);
            s.getMutableStats().getTurnAcceleration().modifyPercent(id,30f*effectmult);
            s.getMutableStats().getMaxTurnRate().modifyPercent(id,30f*effectmult);
            s.getMutableStats().getHardFluxDissipationFraction().modifyFlat(id,0.1f*effectmult);
            s.getMutableStats().getCRLossPerSecondPercent().modifyPercent(id,20f*effectmult);
        }
    }
}
