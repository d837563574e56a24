/*
 * Two skill levels each attach a per-frame listener to the piloted ship, and that listener adds or
 * removes percent bonuses to energy and ballistic weapon range on deployed player-side ships
 * according to distance. Level1 and Level2 only attach and detach their listener; every stat
 * change happens inside the listeners' advance calls. Distances are re-measured every frame, so a
 * bonus follows ships as they move in or out of range. Each bonus is written under a fixed source
 * key, so a later unmodify with the same key removes exactly that bonus.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.FleetSide;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_mint_1 {

    /**
     * Apply and unapply are empty because nothing is set on the stats up front; the range bonus
     * comes only from the listener installed after ship creation.
     */
    public static class Level1 implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps a second copy from being attached if the effect is applied to
            // the same ship again.
            if(!ship.hasListenerOfClass(mint_targetingunit_1.class)){
                ship.addListener(new mint_targetingunit_1(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removing by class detaches the listener, so this ship makes no further range
            // updates.
            if(ship.hasListenerOfClass(mint_targetingunit_1.class)){
                ship.removeListenerOfClass(mint_targetingunit_1.class);
            }
        }

        public String getEffectDescription(float level) {
            return "为 1500 范围内的友军提供 20% 的能量和实弹武器射程加成";
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Same attach and detach pattern as Level1, but with the second listener, whose keys differ,
     * so modifiers from both listeners can sit on one ship at once.
     */
    public static class Level2 implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(!ship.hasListenerOfClass(mint_targetingunit_2.class)){
                ship.addListener(new mint_targetingunit_2(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(ship.hasListenerOfClass(mint_targetingunit_2.class)){
                ship.removeListenerOfClass(mint_targetingunit_2.class);
            }
        }

        public String getEffectDescription(float level) {
            return "如果爱莉安娜操作的舰船在 2000 范围内，为其与自己提供 30% 的能量和实弹武器射程加成";
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * The constructor's ship is the carrier; each frame the listener measures the straight-line
     * distance from it to every deployed player ship and sets or clears a 20% bonus on each.
     */
    public static class mint_targetingunit_1 implements AdvanceableListener {
        protected ShipAPI ship;
        public mint_targetingunit_1(ShipAPI ship) {
            this.ship = ship;
        }

        /**
         * The fleet manager lookups below need a combat engine, so the method returns early
         * without one.
         */
        public void advance(float amount) {
            if(Global.getCombatEngine()==null){
                return;
            }
            // The loop's local ship shadows the field, and this.ship is the carrier. Members with
            // no combat ship are skipped by the null check; if the carrier is among them, its
            // distance is 0 and it gets the bonus.
            for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopy()) {
                ShipAPI ship = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(member);
                if(ship!=null){
                    Vector2f offset= new Vector2f();
                    Vector2f.sub(this.ship.getLocation(), ship.getLocation(), offset);
                    // Example: with the carrier at (0,0) and a ship at (900,1200), the length is
                    // sqrt(810000+1440000)=1500, which passes <= 1500; at 1501 the else branch
                    // removes the bonus.
                    float dist = (float)Math.sqrt(offset.lengthSquared());
                    if(dist<=1500f){
                        ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_1",20f);
                        ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_2",20f);
                    }else if(dist>1500f){
                        ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_1");
                        ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_2");
                    }
                }
            }
        }
    }

    /**
     * Works only when this ship's captain has id Mimikko_ariana and the engine has a player ship.
     * Distance to the player ship decides whether anything gets 30%, and each deployed ship also
     * has to be within 2000 of this ship.
     */
    public static class mint_targetingunit_2 implements AdvanceableListener {
        protected ShipAPI ship;
        public mint_targetingunit_2(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {
            if(Global.getCombatEngine()==null){
                return;
            }
            for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopy()) {
                ShipAPI ship = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(member);
                // These conditions are checked for each member; if the captain id does not match,
                // no ship is modified.
                if(ship!=null&&Global.getCombatEngine().getPlayerShip()!=null&&this.ship.getCaptain().getId().contentEquals("Mimikko_ariana")){
                    Vector2f offset= new Vector2f();
                    Vector2f.sub(this.ship.getLocation(), Global.getCombatEngine().getPlayerShip().getLocation(), offset);
                    float dist = (float)Math.sqrt(offset.lengthSquared());
                    // dist runs from this ship to the player-controlled ship and gates everything,
                    // while shipDist runs from this ship to the looped member and gates only that
                    // member's bonus.
                    float shipDist = Vector2f.sub(this.ship.getLocation(), ship.getLocation(), null).length();
                    // Example: with the player ship 1800 away and a member 2500 away, this ship
                    // gets 30% and the member loses it; at 2100 from the player ship, this ship
                    // and every member lose it.
                    if(dist<=2000f){
                        if(shipDist<=2000f){
                            ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_3",30f);
                            ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_4",30f);
                        }else{
                            ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_3");
                            ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_4");
                        }

                        // This ship's own bonus is rewritten on every loop iteration under the
                        // same keys, so it stays one 30% modifier however many members there are.
                        this.ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_3",30f);
                        this.ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent("Mimikko_mint_targetingunit_4",30f);
                    }else if(dist>2000f){
                        ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_3");
                        ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_4");

                        this.ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_3");
                        this.ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify("Mimikko_mint_targetingunit_4");
                    }
                }
            }
        }
    }

}
