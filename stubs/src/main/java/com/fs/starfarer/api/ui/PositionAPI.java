// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.ui;

public interface PositionAPI {
    PositionAPI setXAlignOffset(float xOffset);
    PositionAPI setYAlignOffset(float yOffset);
    float getHeight();
}
