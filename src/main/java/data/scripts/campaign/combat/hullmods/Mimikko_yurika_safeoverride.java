/*
 * A hull mod whose stat and combat effects apply only when the captain's id is Mimikko_yurika. It
 * gives up passive flux removal, venting, shields and most range past a hull-size threshold, in
 * return for speed, time rate and a listener-driven combat loop. Before creation it applies the
 * stat changes; after creation it removes the shield and adds the listener and a subsystem once.
 * The listener raises damage with flux level, drains flux by the damage the ship takes, and heals
 * hull by a share of the damage it deals on non-shield hits.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_yurika_system;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_yurika_safeoverride extends BaseHullMod {
    /**
     * Range thresholds for frigate, destroyer, cruiser and capital; any other hull size leaves
     * range at 0.
     */
    private final float RANGE_1 = 450;
    private final float RANGE_2 = 500;
    private final float RANGE_3 = 550;
    private final float RANGE_4 = 600;



    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        float range = 0f;
        switch (hullSize) {
            case FRIGATE:
                range = RANGE_1;
                break;
            case DESTROYER:
                range = RANGE_2;
                break;
            case CRUISER:
                range = RANGE_3;
                break;
            case CAPITAL_SHIP:
                range = RANGE_4;
                break;
        }

        if(stats.getFleetMember()!=null&&stats.getFleetMember().getCaptain().getId().equals("Mimikko_yurika")){
            stats.getMaxSpeed().modifyFlat(id, 30f);
            stats.getTimeMult().modifyPercent(id, 10f);
            stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.05f);
            stats.getEmpDamageTakenMult().modifyMult(id, 0.7f);
            // Weapon range beyond the threshold counts at 1 percent: a 700 range weapon on a
            // destroyer becomes 500 + 200 × 0.01 = 502.
            stats.getWeaponRangeThreshold().modifyFlat(id, range);
            stats.getWeaponRangeMultPastThreshold().modifyMult(id, 0.01f);
            // With dissipation and venting both multiplied by 0, flux is shed through the
            // damage-taken listener below rather than passively.
            stats.getFluxDissipation().modifyMult(id,0f);
            stats.getFluxCapacity().modifyMult(id,0.8f);
            stats.getVentRateMult().modifyMult(id,0f);
            stats.getPeakCRDuration().modifyMult(id,0.33f);
        }
    }



    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if(ship.getCaptain()!=null&&ship.getCaptain().getId().equals("Mimikko_yurika")) {
            // The ship fights with no shield, so incoming damage lands on armor or hull.
            ship.setShield(ShieldAPI.ShieldType.NONE, 0f, 1f, 1f);

            // Listener and subsystem share one guard, so both are added together and at most once.
            if(!ship.hasListenerOfClass(Mimikko_yurika_hullmod_listener.class)){
                ship.addListener(new Mimikko_yurika_hullmod_listener(ship));
                MagicSubsystemsManager.addSubsystemToShip(ship,new Mimikko_yurika_system(ship));
            }
        }

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Only a captained ship is checked: shield_shunt blocks it, and the captain must be
        // Mimikko_yurika with at least one of the two skills at exactly level 2. A ship with no
        // captain passes.
        if(ship.getCaptain()!=null){
            if(ship.getVariant().hasHullMod("shield_shunt")) return false;
            if(!ship.getCaptain().getId().equals("Mimikko_yurika")) return false;
            if(ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_1")!=2&&ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_3")!=2) return false;
        }
        return ship!=null;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // Reasons come from description entries 2 (wrong captain) and 3 (skill requirement); the
        // shield_shunt case returns null.
        if(!ship.getCaptain().getId().equals("Mimikko_yurika")) return ((Mimikko_string.mmTextBuilder2) Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 2).get(0)).getText();
        if(ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_1")!=2&&ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_3")!=2) return ((Mimikko_string.mmTextBuilder2) Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 3).get(0)).getText();
        else return null;
    }

    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public Color getBorderColor(){return Mimikko_color.MIMIKKO_YURIKA;}

    @Override
    public Color getNameColor(){return Mimikko_color.MIMIKKO_YURIKA;}

    @Override
    public boolean hasSModEffect(){return false;}

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);

    }

    public static class Mimikko_yurika_hullmod_listener implements AdvanceableListener, DamageTakenModifier,DamageDealtModifier {
        protected ShipAPI ship;
        public Mimikko_yurika_hullmod_listener(ShipAPI ship){
            this.ship = ship;
        }

        public static final String id = "Mimikko_yurika_hullmod_listener";

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null) return;
            if(!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
            // The flag is set every frame to keep the AI from backing off.
            if(ship.getAIFlags()!=null) ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);

            // damage bonus scales with current flux level
            float DAMAGEEFFECT = 30f*ship.getFluxTracker().getFluxLevel();
            // Example: at flux level 0.5 the bonus against every hull class is +15 percent; at
            // full flux it is +30.
            ship.getMutableStats().getDamageToFrigates().modifyPercent(id,DAMAGEEFFECT);
            ship.getMutableStats().getDamageToDestroyers().modifyPercent(id,DAMAGEEFFECT);
            ship.getMutableStats().getDamageToCruisers().modifyPercent(id,DAMAGEEFFECT);
            ship.getMutableStats().getDamageToCapital().modifyPercent(id,DAMAGEEFFECT);
        }
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {

            if(Global.getCombatEngine()==null) return null;
            if(!ship.isAlive()) return null;

            float partmod = 1f;
            // When the ship is player-piloted, the flux drain is halved.
            if(ship == Global.getCombatEngine().getPlayerShip()){
                partmod = 0.5f;
            }

            if(param instanceof BeamAPI) {
                // A beam's damage value is scaled by its dps duration to get this frame's share;
                // other hits drain their full damage. Example: a 200 damage hit drains 200 flux on
                // an AI ship and 100 on the player's.
                ship.getFluxTracker().decreaseFlux(damage.getDamage() * partmod * damage.getDpsDuration());
            }else {
                ship.getFluxTracker().decreaseFlux(damage.getDamage()*partmod);
            }

            return null;
        }
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {

            if(!shieldHit) {
                // 5 percent of damage dealt on non-shield hits returns as hitpoints, with beams
                // scaled per frame as above. A 400 damage hit heals 20, capped at max hitpoints.
                float hitpointrecover = damage.getDamage() * 0.05f * (param instanceof BeamAPI ? damage.getDpsDuration() : 1f);
                if(ship.getHitpoints()+hitpointrecover>=ship.getMaxHitpoints()){
                    ship.setHitpoints(ship.getMaxHitpoints());
                }else ship.setHitpoints(ship.getHitpoints()+hitpointrecover);
            }
            return null;
        }
    }

}
