// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.graphics;

public interface SpriteAPI {
    void bindTexture();
    int getTextureId();
    float getTextureWidth();
    float getTextureHeight();
    float getWidth();
    float getHeight();
    float getCenterX();
    float getCenterY();
}
