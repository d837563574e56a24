// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.entity;

import org.boxutil.base.BaseRenderData;

/** A screen distortion: its settings kept, nothing drawn. */
public class DistortionEntity extends BaseRenderData {
    private final float[] size = new float[6], inner = new float[6], power = new float[3];

    public void setSizeIn(float x, float y) { size[0] = x; size[1] = y; }
    public void setSizeFull(float x, float y) { size[2] = x; size[3] = y; }
    public void setSizeOut(float x, float y) { size[4] = x; size[5] = y; }
    public void setInnerIn(float x, float y) { inner[0] = x; inner[1] = y; }
    public void setInnerFull(float x, float y) { inner[2] = x; inner[3] = y; }
    public void setInnerOut(float x, float y) { inner[4] = x; inner[5] = y; }
    public void setPowerIn(float p) { power[0] = p; }
    public void setPowerFull(float p) { power[1] = p; }
    public void setPowerOut(float p) { power[2] = p; }
    /**
     * Dropped here, while BoxUtil keeps the factor.
     */
    public void setFadeInFactor(float factor) { }
}
