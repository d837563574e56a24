// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

public interface SpecialItemSpecAPI {
    String getId();
    String getName();
    String getParams();
    void setParams(String params);
    String getDesc();
    String getManufacturer();
    float getBasePrice();
}
