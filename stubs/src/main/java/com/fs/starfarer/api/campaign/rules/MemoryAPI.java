// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.rules;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
public interface MemoryAPI {
    Object get(String key);
    void set(String key, Object value);
    CampaignFleetAPI getFleet(String key);
    void set(String key, Object value, float expireDays);
    java.util.Collection<String> getKeys();
    String getString(String key);
    boolean contains(String key);
    void unset(String key);
    void clear();
}
