// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import java.awt.Color;

public interface NascentGravityWellAPI extends SectorEntityToken {
    void setColorOverride(Color color);
}
