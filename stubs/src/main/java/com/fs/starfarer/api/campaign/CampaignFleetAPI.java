// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetDataAPI;

public interface CampaignFleetAPI {
    FleetDataAPI getFleetData();
    CargoAPI getCargo();
}
