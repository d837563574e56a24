// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

/** A variant a faction picked for a role. */
public class ShipRolePick {
    public String variantId;

    public ShipRolePick(String variantId) { this.variantId = variantId; }
}
