// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.entity;

import java.awt.Color;
import org.boxutil.base.BaseRenderData;

/** A flare: its size and colours kept, nothing drawn. */
public class FlareEntity extends BaseRenderData {
    private float width, height;
    private Color coreColor, fringeColor;

    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public void setCoreColor(Color color) { coreColor = color; }
    public void setFringeColor(Color color) { fringeColor = color; }
    /**
     * These settings are dropped here, while BoxUtil keeps them.
     */
    public void setCoreAlpha(float alpha) { }
    public void setFringeAlpha(float alpha) { }
    public void setSmooth() { }
    public void isSmoothDisc() { }
    public void autoAspect() { }
    public void setFlick(boolean flick) { }
    public void setFlickMixValue(float value) { }
    public void setGlowPower(float power) { }
    public void setNoisePower(float power) { }
}
