/*
 * Attaches two floating glow rendering plugins to a ship in combat, each with its own sprite and
 * three colors read from settings. Its tooltip comes from the string helper instead of the
 * standard description. A custom data flag keyed on the class name marks ships that already have
 * the glows, so they are added once.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

public class Mimikko_scholar_hullmod extends BaseHullMod {



    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }


    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // the glow plugins are only added once per ship
        if(ship.getCustomData().get(this.getClass().getSimpleName()+"_plugin")!=null) return;
        // glow plugins belong to the battle engine only
        if(Global.getCombatEngine()==null || Global.getCurrentState()!=GameState.COMBAT) return;

        // The two plugins differ in sprite, colors and their last four numeric arguments; both go
        // on the combat engine's layered rendering list.
        Mimikko_tools.addFloatLight plugin = new Mimikko_tools.addFloatLight(
                ship, 0.4f, 0.2f, 0.8f, 0.4f,Global.getSettings().getSprite("fx","mimikko_scholar_glow"),0f,1.2f,0f,-0.5f,
                Global.getSettings().getColor("mimikko_scholar_mixcolor1"),
                Global.getSettings().getColor("mimikko_scholar_mixcolor2"),
                Global.getSettings().getColor("mimikko_scholar_mixcolor3") );
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);

        plugin = new Mimikko_tools.addFloatLight(
                ship, 0.4f, 0.2f,0.8f, 0.4f,Global.getSettings().getSprite("fx","mimikko_scholar_glow2"),0f,0f,1f,0.5f,
                Global.getSettings().getColor("mimikko_scholar_mixcolor4"),
                Global.getSettings().getColor("mimikko_scholar_mixcolor5"),
                Global.getSettings().getColor("mimikko_scholar_mixcolor6") );
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);

        // The flag is set only after both plugins are registered, and only in combat, so calls
        // made outside combat leave it unset and the glows still appear once battle begins.
        ship.setCustomData(this.getClass().getSimpleName()+"_plugin",true);
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Tooltip text is description entry 1 for this class's simple name.
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);
    }

}
