/*
 * Gives the piloted ship a one-time emergency effect: once hull falls below 30% of maximum, the
 * ship takes no hull damage and slows toward a halt for two seconds, and then its hull is restored
 * to full. Level1 attaches a listener after ship creation and picks the variant from the captain's
 * level in this skill. Level2 adds no stats and only supplies tooltip text, while level 2 turns on
 * an elite phase inside the same listener that vents flux and refills missile ammo until ten
 * seconds after the trigger. The listener is a small state machine driven by its flags and an
 * accumulated timer.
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
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.EnumSet;

public class Mimikko_miruko_1 {
    /**
     * Used to read the captain's level, so one listener class serves both levels.
     */
    public static final String SKILL_ID="Mimikko_miruko_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // These two helper calls run on every application, at any skill level, before the
            // listener check.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            if(!ship.hasListenerOfClass(Mimikko_miruko_1_skill1_listener.class)){
                // Level 1 builds the basic listener and level 2 the elite one; any other value
                // attaches nothing because the checks use exact equality.
                if(ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 1){
                    ship.addListener(new Mimikko_miruko_1_skill1_listener(ship,false));
                }
                if(ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 2){
                    ship.addListener(new Mimikko_miruko_1_skill1_listener(ship,true));
                }
            }
        }

        /**
         * Nothing is detached here; the listener removes itself on death, on a capital hull, or
         * when the basic variant finishes.
         */
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "当旗舰级别为巡洋舰及以下时，舰船结构值降至}30%}以下后，触发底力爆发，每场战斗只会触发一次";
        }


        /**
         * init is called before the helpers so the base description class is set up from these
         * stats and this skill.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko",1,false),false);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Holds no stat or listener code of its own: the elite behaviour is switched on by Level1
     * reading the level, and this class only renders its tooltip part, passing whether the
     * captain's level is below 2.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        public String getEffectDescription(float level) {
            return "为底力爆发添加以下效果：";
        }


        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko",1,true),stats.getSkillLevel(SKILL_ID)<2);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Mimikko_miruko_1_skill1_listener implements AdvanceableListener {

        /**
         * One source key covers the speed, turn-rate and hull-damage multipliers, so recovery can
         * unmodify all three.
         */
        String id="Mimikko_miruko_1_skill1_listener_effect";
        /**
         * A static key object passed to the color, engine and jitter calls, shared by every
         * instance.
         */
        public static Object KEY_SHIP = new Object();

        protected ShipAPI ship;
        /**
         * init marks the one-time hull-size check and bbtest a capital ship. effectkey latches
         * once hull drops below the threshold and never resets, recoverkey makes the heal happen
         * once, and time counts seconds since the trigger.
         */
        boolean init=false;
        boolean elitekey=false;
        boolean bbtest=false;
        boolean effectkey=false;
        boolean recoverkey=false;
        float time=0f;
        /**
         * time_interv is when the invulnerable wind-down ends and the heal happens; time_interv2
         * is when the elite flux and ammo phase ends.
         */
        float time_interv=2f;
        float time_interv2=10f;

        public Mimikko_miruko_1_skill1_listener(ShipAPI ship,boolean elitekey) {
            this.ship = ship;
            this.elitekey=elitekey;
        }

        public void advance(float amount) {
            if(Global.getCombatEngine()==null){
                return;
            }
            // A dead ship detaches this listener at once, so a ship destroyed before reaching the
            // threshold never triggers.
            if(!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            if(!init){
                init=true;
                // Capital ships are flagged on the first frame and the listener removes itself,
                // and the rest of that same frame is skipped.
                if(ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP)){
                    bbtest=true;
                }
            }
            if(bbtest){
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            // Example: with max hull 10000, the effect triggers once hitpoints fall below 3000; at
            // exactly 3000 it does not.
            if(ship.getHitpoints()<ship.getMaxHitpoints()*0.3f){
                effectkey=true;
            }
            if(effectkey){
                // time grows only after the trigger, so every branch below is measured from the
                // frame in which hull first fell under 30%.
                time+=amount;
                if(time>0&&time<time_interv){
                    ship.fadeToColor(KEY_SHIP, new Color(75, 75, 75, 255),
                            0.1f, 0.1f, 1f);
                    ship.setWeaponGlow(1f,new Color(100,165,255,255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC,WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
                    ship.getEngineController().fadeToOtherColor(KEY_SHIP, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), 1f, 0.75f);
                    ship.setJitterUnder(KEY_SHIP,new Color(100,165,255,255),1f,15,0f,15f);
                    // Speed and turn rate shrink linearly, giving a multiplier of 0.75 at 0.5s,
                    // 0.5 at 1s, and nearly 0 just before 2s; hull damage is multiplied by 0 for
                    // the whole window.
                    ship.getMutableStats().getMaxSpeed().modifyMult(id,1f-time*0.5f);
                    ship.getMutableStats().getMaxTurnRate().modifyMult(id,1f-time*0.5f);
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(id,0f);
                }else if(time>=time_interv){
                    if(!recoverkey){
                        // recoverkey limits the heal to the first frame at or after 2s; later
                        // frames only repeat the unmodify calls.
                        ship.setHitpoints(ship.getMaxHitpoints());
                        recoverkey=true;
                    }
                    ship.setWeaponGlow(0f,new Color(100,165,255,255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC,WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
                    ship.getMutableStats().getMaxSpeed().unmodify(id);
                    ship.getMutableStats().getMaxTurnRate().unmodify(id);
                    ship.getMutableStats().getHullDamageTakenMult().unmodify(id);
                    // The basic variant ends here and detaches, while the elite variant stays for
                    // the phase below.
                    if(!elitekey){
                        ship.removeListenerOfClass(this.getClass());
                        return;
                    }
                    if(time<time_interv2){
                        // Flux drops by 10% of max per second, scaled by frame length; at 60
                        // frames a second each frame vents about 0.17% of max.
                        ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux()*0.1f*amount);
                        ship.setJitterUnder(KEY_SHIP,new Color(100,165,255,255),1f,15,0f,15f);
                        for(WeaponAPI wea:ship.getAllWeapons()){
                            // Any missile weapon below max ammo is refilled every frame, so
                            // missiles do not run out until 10s after the trigger.
                            if(wea.getType().equals(WeaponAPI.WeaponType.MISSILE)&&wea.getAmmo()<wea.getMaxAmmo()){
                                wea.resetAmmo();
                            }
                        }
                    }
                }else{
                    ship.removeListenerOfClass(this.getClass());
                }
            }
        }
    }

}
