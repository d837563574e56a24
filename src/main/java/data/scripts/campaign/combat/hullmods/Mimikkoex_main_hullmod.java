/*
 * Rotates one fixed weapon slot through four weapons when variant effects are applied, installing
 * a companion hull mod with each weapon, and attaches a damage listener to the ship after
 * creation. Once any of the four companion mods is on the variant, later calls return early and
 * leave the slot unchanged. The listener halves hull or armor hits whose impact point lies within
 * 45 degrees of the ship's facing.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_main_hullmod extends BaseHullMod {
    public final static Color color_1 = new Color(255, 50, 50, 203);

    /**
     * These four weapon ids form the cycle kt, en, he, be and back to kt in the switch below.
     */
    static final String weapon_kt = "mimikkoex_kt";
    static final String weapon_en = "mimikkoex_en";
    static final String weapon_he = "mimikkoex_he";
    static final String weapon_be = "mimikkoex_be";

    /**
     * Each companion mod id is added together with the weapon it pairs with.
     */
    static final String hullmod_kt = "Mimikkoex_main_kt_hullmod";
    static final String hullmod_en = "Mimikkoex_main_en_hullmod";
    static final String hullmod_he = "Mimikkoex_main_he_hullmod";
    static final String hullmod_be = "Mimikkoex_main_be_hullmod";

    /**
     * The single slot that is emptied and refilled by the cycle.
     */
    static final String slotid = "SPWS0001";
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    /**
     * An empty slot gets the kt weapon and its mod; otherwise the current weapon picks the next
     * one, e.g. a slot holding en gets he plus the he mod, and an id outside the four matches no
     * case and changes nothing.
     */
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        ShipVariantAPI variant = stats.getVariant();

        if (variant.getHullMods().contains(hullmod_kt) || variant.getHullMods().contains(hullmod_en) || variant.getHullMods().contains(hullmod_he) || variant.getHullMods().contains(hullmod_be)) {
            return;
        }
        else if (variant.getWeaponId(slotid) == null){
            variant.addMod(hullmod_kt);
            variant.addWeapon(slotid, weapon_kt);
            return;
        }
        switch (variant.getWeaponId(slotid)) {
            case weapon_kt:
                variant.addMod(hullmod_en);
                // The slot is emptied before the next weapon is added to it.
                variant.clearSlot(slotid);
                variant.addWeapon(slotid, weapon_en);
                break;
            case weapon_en:
                variant.addMod(hullmod_he);
                variant.clearSlot(slotid);
                variant.addWeapon(slotid, weapon_he);
                break;
            case weapon_he:
                variant.addMod(hullmod_be);
                variant.clearSlot(slotid);
                variant.addWeapon(slotid, weapon_be);
                break;
            case weapon_be:
                variant.addMod(hullmod_kt);
                variant.clearSlot(slotid);
                variant.addWeapon(slotid, weapon_kt);
                break;
        }
    }
    /**
     * The check keeps repeated calls from attaching a second listener to the same ship.
     */
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (!ship.hasListenerOfClass(Mimikkoex_main_hullmod_listener.class)) {
            ship.addListener(new Mimikkoex_main_hullmod_listener(ship));
        }
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // The tooltip text is looked up by this class's simple name with index 1.
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
    }

    public static class Mimikkoex_main_hullmod_listener implements DamageTakenModifier{
        ShipAPI ship;
        public Mimikkoex_main_hullmod_listener(ShipAPI ship){
            this.ship = ship;
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit){
            //未被护盾挡下、且来自船头前方45度以内的伤害减半
            if (!shieldHit) {
                // Angle in degrees from the ship's center to the hit point.
                float damagedegree = Misc.getAngleInDegrees(ship.getLocation(),point);
                // Unlike the test below, this difference is not wrapped, so it can read past 180
                // or below zero.
                Global.getCombatEngine().addFloatingText(ship.getLocation(), String.valueOf(damagedegree-ship.getFacing()), 10.0F, Misc.getGrayColor(), ship, 10.0F, 10.0F);
                // With facing 90, a hit at 120 differs by 30 and is halved; a hit at 140 differs
                // by 50 and is not.
                if (Math.abs(Misc.getAngleDiff(damagedegree, ship.getFacing()))<45){
                    // Using a fixed id means a later call replaces this multiplier instead of
                    // stacking another one.
                    damage.getModifier().modifyMult(this.getClass().getSimpleName(),0.5f);
                }
            }
            return null;
        }
    }
}
