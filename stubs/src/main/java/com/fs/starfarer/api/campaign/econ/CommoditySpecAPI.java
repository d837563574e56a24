// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

public interface CommoditySpecAPI {
    String getName();
    String getIconName();
    boolean hasTag(String tag);
    float getBasePrice();
}
