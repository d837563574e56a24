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
    float getAlphaMult();
    void setAlphaMult(float alphaMult);
    void renderAtCenter(float x, float y);
    void setAdditiveBlend();
    void setAngle(float angle);
    void setCenter(float x, float y);
    void setColor(Color color);
    void setSize(float width, float height);
}
