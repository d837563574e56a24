// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.InstallableIndustryItemPlugin;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** An installable item's effect: its spec, no effect and no requirement unless its subclass has them. */
public class BaseInstallableItemEffect implements InstallableItemEffect {
    protected String id;
    protected SpecialItemSpecAPI spec;

    public BaseInstallableItemEffect(String id) {
        this.id = id;
        this.spec = Global.getSettings().getSpecialItemSpec(id);
    }

    public void apply(Industry industry) { }
    public void unapply(Industry industry) { }
    protected Set<String> getAffectedCommodities(Industry industry) { return new LinkedHashSet<>(); }
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData data,
            InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode, String pre, float pad) { }
    public String[] getSimpleReqs(Industry industry) { return new String[0]; }
    public List<String> getUnmetRequirements(Industry industry) { return new ArrayList<>(); }
}
