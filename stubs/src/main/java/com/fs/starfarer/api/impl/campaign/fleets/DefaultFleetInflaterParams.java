// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.FactionAPI;

/** How a fleet's ships are fitted out when it first comes near the player. */
public class DefaultFleetInflaterParams {
    public float quality;
    public Integer averageSMods;
    public boolean persistent;
    public long seed;
    public FactionAPI.ShipPickMode mode;
    public Long timestamp;
    public Boolean allWeapons;
    public float rProb;
    public String factionId;
}
