// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.entity;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;
import org.boxutil.base.BaseRenderData;
import org.boxutil.base.SimpleParticleControlData;

/** A sprite to draw: its settings are kept, nothing is drawn. */
public class SpriteEntity extends BaseRenderData {
    /** The colours the sprite is drawn with. */
    public static class MaterialData {
        private Color color, emissiveColor;
        private float alphaToEmissive;

        public void setColor(Color color) { this.color = color; }
        public void setEmissiveColor(Color color) { this.emissiveColor = color; }
        public void setAlphaToEmissive(float alpha) { this.alphaToEmissive = alpha; }
        public void setEmissive(SpriteAPI sprite) { this.emissive = sprite; }
        public void setEmissiveColorAlpha(float alpha) { }
        public void setGlowPower(float power) { }
        private SpriteAPI emissive;
    }

    private final MaterialData materialData = new MaterialData();
    private SpriteAPI emissiveSprite;
    /**
     * Hides BaseRenderData's layer, so setLayer here leaves the one getLayer reads null.
     */
    private CombatEngineLayers layer;
    private SimpleParticleControlData controlData;

    public void setEmissiveSprite(SpriteAPI sprite) { this.emissiveSprite = sprite; }
    public void setLayer(CombatEngineLayers layer) { this.layer = layer; }
    public void setBaseSizePerTiles(float x, float y) { }
    public void setAdditiveBlend() { }
    public MaterialData getMaterialData() { return materialData; }
    /**
     * Overloads rather than overrides the inherited setter, so this particle data is never what
     * getControlData returns.
     */
    public void setControlData(SimpleParticleControlData controlData) { this.controlData = controlData; }

    private String spritePath;

    public SpriteEntity() { }
    public SpriteEntity(String spritePath) { this.spritePath = spritePath; }
}
