/*
 * Hullmod whose only behaviour is registering one neural-link combat plugin from Mimikko_kiyo_1
 * when a fitted ship is created in combat. Its stat and per-frame hooks are empty, and its name
 * and border use the standard text colour.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.skill.Mimikko_kiyo_1;

import java.awt.Color;

public class newhullmod extends BaseHullMod {
    String id="11111";


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {


    }
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Outside combat nothing is registered.
        if (Global.getCombatEngine() == null) {
            return;
        }
        CombatEngineAPI engine = Global.getCombatEngine();
        // The engine's custom data uses the id parameter as its key, so only the first fitted ship
        // in a battle gets the plugin, bound to that ship.
        if (!engine.getCustomData().containsKey(id)) {
            engine.addPlugin(new Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript(engine, ship));
            engine.getCustomData().put(id, true);
        }
    }
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return true;
    }
    public Color getBorderColor()
    {
        return Misc.getTextColor();
    }
    public Color getNameColor()
    {
        return Misc.getTextColor();
    }
}
