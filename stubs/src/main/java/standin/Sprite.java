// Stand-in engine (the host game): a sprite; none are shipped, so every sprite is blank.
package standin;

import java.awt.Color;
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
    private float alphaMult = 1f;
    public float getAlphaMult() { return alphaMult; }
    public void setAlphaMult(float alphaMult) { this.alphaMult = alphaMult; }
    /**
     * Draws nothing, unlike the game's sprite, which renders its image; size, centre and texture
     * id are fixed values here.
     */
    public void renderAtCenter(float x, float y) { }
    public void setAdditiveBlend() { }
    public void setAngle(float angle) { }
    public void setCenter(float x, float y) { }
    public void setColor(Color color) { }
    public void setSize(float width, float height) { }
    public void setNormalBlend() { }
}
