// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

public interface InstallableIndustryItemPlugin {
    enum InstallableItemDescriptionMode { CARGO_TOOLTIP, INDUSTRY_TOOLTIP, MANAGE_ITEM_DIALOG_INSTALLED, MANAGE_ITEM_DIALOG_LIST }
}
