/*
 * Adds one floating light rendering plugin to a ship the first time it advances while in play
 * during combat. The plugin uses a sprite from settings and the three color constants. A custom
 * data flag keyed on the class name stops later frames from adding another. The hull mod changes
 * no stats and adds no tooltip text of its own.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_tempest_mrk_rgb_hullmod extends BaseHullMod {

    public static final String id = "mimikko_tempest_mrk_rgb_hullmod";
    /**
     * The three colors are passed, in this order, to the light plugin.
     */
    public static final Color color1 = new Color(115,205,255,255);
    public static final Color color2 = new Color(0, 42,175,255);
    public static final Color color3 = new Color(114, 0,253,255);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

        if(Global.getCombatEngine()==null) return;
        // Waiting until the ship is in play means a ship not yet deployed gets no plugin now and
        // receives it on a later frame.
        if(!Global.getCombatEngine().isEntityInPlay(ship)) return;

        // the light plugin is only added once per ship
        if(ship.getCustomData().get(this.getClass().getSimpleName()+"_plugin")!=null) return;

        Mimikko_tools.addFloatLight plugin = new Mimikko_tools.addFloatLight(ship,0.6f,0.4f,0.8f,0.3f,Global.getSettings().getSprite("fx","mimikko_tempest_light"),
                0f,1.2f,0f,-0.5f, color1,color2,color3);
        // The flag is set before the plugin is registered, so any later frame for this ship
        // returns at the check above.
        ship.setCustomData(this.getClass().getSimpleName()+"_plugin",true);
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);

    }


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return null;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {


        float pads = 10f;
        float pad = 3f;


    }


    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

    @Override
    public Color getNameColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

}
