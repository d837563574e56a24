// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
    void bindTexture();
    int getTextureId();
    float getTextureWidth();
    float getTextureHeight();
    float getWidth();
    float getHeight();
    float getCenterX();
    float getCenterY();
    void setColor(Color color);
    void setAlphaMult(float alphaMult);
    void setAdditiveBlend();
    void setSize(float width, float height);
    void setAngle(float angle);
    void renderAtCenter(float x, float y);
    float getAlphaMult();
    void setCenter(float x, float y);
    void setNormalBlend();
}
