// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import java.util.ArrayList;
import java.util.List;
import org.boxutil.base.api.InstanceDataAPI;
import org.boxutil.base.api.InstanceRenderAPI;
import org.lwjgl.util.vector.Vector2f;

/** What every entity keeps: location, layer, control data, instances, timer; nothing is drawn. */
public class BaseRenderData implements InstanceRenderAPI {
    protected final Vector2f location = new Vector2f();
    protected CombatEngineLayers layer;
    protected BaseControlData controlData;
    protected List<InstanceDataAPI> instanceData = new ArrayList<>();
    protected int renderingCount;
    protected final float[] globalTimer = new float[3];

    public Vector2f getLocation() { return location; }
    public void setLocation(Vector2f location) { this.location.set(location); }
    public void setLocation(float x, float y) { location.set(x, y); }
    public CombatEngineLayers getLayer() { return layer; }
    public void setLayer(CombatEngineLayers layer) { this.layer = layer; }
    public BaseControlData getControlData() { return controlData; }
    public void setControlData(BaseControlData controlData) { this.controlData = controlData; }
    public void setAdditiveBlend() { }
    /**
     * Stores the three phases only; nothing in this stub reads or advances them.
     */
    public void setGlobalTimer(float fadeIn, float full, float fadeOut) { globalTimer[0] = fadeIn; globalTimer[1] = full; globalTimer[2] = fadeOut; }
    public List<InstanceDataAPI> getInstanceData() { return instanceData; }
    /**
     * Keeps the given list itself, not a copy, and ignores the three floats, so later changes to
     * that list show here.
     */
    public void setInstanceData(List<InstanceDataAPI> data, float a, float b, float c) { instanceData = data; }
    public void addInstanceData(InstanceDataAPI data) { instanceData.add(data); }
    public void setAlwaysRefreshInstanceData(boolean always) { }
    public void setInstanceDataRefreshIndex(int index) { }
    public void setInstanceDataRefreshSize(int size) { }
    public void setInstanceDataRefreshAllFromCurrentIndex() { }
    public void callRefreshInstanceData(boolean refresh) { }
    public void setUseInstanceData2D() { }
    public int getRenderingCount() { return renderingCount; }
    public void setRenderingCount(int count) { renderingCount = count; }
    public void submitInstanceData() { }
}
