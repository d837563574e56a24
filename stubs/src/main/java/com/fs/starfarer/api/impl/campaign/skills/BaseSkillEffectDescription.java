// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.skills;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;

/** Base of skill effects with a custom description: init picks the text colours. */
public abstract class BaseSkillEffectDescription implements LevelBasedEffect {
    protected Color tc, hc, dtc, dhc;

    public void init(MutableCharacterStatsAPI stats, SkillSpecAPI skill) {
        tc = Misc.getTextColor();
        hc = Misc.getHighlightColor();
        dtc = Misc.getGrayColor();
        dhc = Misc.getDarkHighlightColor();
    }

    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
        init(stats, skill);
    }
    /** A ship of a civilian hull (the CIVILIAN hint). */
    protected boolean isCivilian(MutableShipStatsAPI stats) { return stats.getVariant() != null && stats.getVariant().getHullSpec().getHints().contains(ShipHullSpecAPI.ShipTypeHints.CIVILIAN); }
    public String getEffectPerLevelDescription() { return null; }
}
