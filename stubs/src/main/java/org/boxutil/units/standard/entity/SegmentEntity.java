// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.entity;

import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.boxutil.base.BaseRenderData;
import org.boxutil.units.standard.attribute.NodeData;
import org.lwjgl.util.vector.Matrix4f;

/** A textured line through nodes: nodes, matrix and material kept, nothing drawn. */
public class SegmentEntity extends BaseRenderData {
    /** The line's texture and colour. */
    public static class MaterialData {
        private SpriteAPI diffuse;
        private Color color;

        public void setDiffuse(SpriteAPI sprite) { this.diffuse = sprite; }
        public void setColor(Color color) { this.color = color; }
        public void setColorAlpha(float alpha) { }
        public void setEmissiveColorAlpha(float alpha) { }
    }

    private final MaterialData materialData = new MaterialData();
    private final Matrix4f modelMatrix = new Matrix4f();
    private List<NodeData> nodes = new ArrayList<>();
    private Object customData;

    public MaterialData getMaterialData() { return materialData; }
    public Matrix4f getModelMatrix() { return modelMatrix; }
    public List<NodeData> getNodes() { return nodes; }
    /**
     * Keeps the caller's list itself, not a copy; submitNodes and the texture setters below do
     * nothing in this stub.
     */
    public void setNodes(List<NodeData> nodes) { this.nodes = nodes; }
    public void submitNodes() { }
    public void setNodeRefreshAllFromCurrentIndex() { }
    public void setTexturePixels(float pixels) { }
    public void setTextureSpeed(float speed) { }
    public Object getCustomData() { return customData; }
    public void setCustomData(Object data) { this.customData = data; }
}
