// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.FleetInflater;

/** The host's way to fit out a fleet's ships: it keeps its parameters. */
public class DefaultFleetInflater implements FleetInflater {
    private final DefaultFleetInflaterParams params;

    public DefaultFleetInflater(DefaultFleetInflaterParams params) { this.params = params; }

    public Object getParams() { return params; }
}
