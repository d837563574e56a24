// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.util.Random;
import org.lwjgl.util.vector.Vector2f;

/** What a fleet to be made should hold. */
public class FleetParamsV3 {
    public MarketAPI source;
    public Vector2f locInHyper;
    public String factionId;
    public Float qualityOverride;
    public String fleetType;
    public float combatPts;
    public float quality;
    public float qualityMod;
    public Integer averageSMods;
    public FactionAPI.ShipPickMode modeOverride;
    public FactionDoctrineAPI doctrineOverride;
    public Long timestamp;
    public Random random = new Random();
    public Boolean allWeapons;
    public int officerNumberBonus;
    public int maxOfficersToAdd;
    public int officerLevelBonus;

    /**
     * Freighter, tanker, transport, liner and utility points are dropped here, unlike the game,
     * which keeps them.
     */
    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, Float qualityOverride, String fleetType,
            float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.source = source;
        this.locInHyper = locInHyper;
        this.factionId = factionId;
        this.qualityOverride = qualityOverride;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
        this.qualityMod = qualityMod;
    }

    /** Takes the quality from the source market's production; the stand-in's markets have a plain 0.5. */
    public void updateQualityAndProducerFromSourceMarket() {
        if (source != null) quality = 0.5f;
    }
}
