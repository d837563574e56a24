// Stand-in engine (the host game): a sprite; none are shipped, so every sprite is blank.
package standin;

import com.fs.starfarer.api.graphics.SpriteAPI;

public class Sprite implements SpriteAPI {
    public void bindTexture() { }
    public int getTextureId() { return 0; }
    public float getTextureWidth() { return 1f; }
    public float getTextureHeight() { return 1f; }
    public float getWidth() { return 0f; }
    public float getHeight() { return 0f; }
    public float getCenterX() { return 0f; }
    public float getCenterY() { return 0f; }
    public void setColor(java.awt.Color color) { }
    public void setAlphaMult(float alphaMult) { }
    public void setAdditiveBlend() { }
    public void setSize(float width, float height) { }
    public void setAngle(float angle) { }
    public void renderAtCenter(float x, float y) { }
    public void setNormalBlend() { }
}
