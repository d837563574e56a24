// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base;

import org.boxutil.base.api.RenderDataAPI;

/** Steers an entity each frame; the renderer drops the entity once it is done. */
public abstract class BaseControlData {
    public void controlInit(RenderDataAPI renderEntity) { }
    public void controlAdvance(RenderDataAPI renderEntity, float amount) { }
    public abstract boolean controlIsDone(RenderDataAPI renderEntity);
    public abstract boolean controlAlphaBasedTimer(RenderDataAPI renderEntity);
    public abstract boolean controlRemoveBasedTimer(RenderDataAPI renderEntity);
    public boolean controlRunWhilePaused(RenderDataAPI renderEntity) { return false; }
    public boolean controlIsOnceRender(RenderDataAPI renderEntity) { return false; }
    public boolean controlCanRenderNow(RenderDataAPI renderEntity) { return true; }
}
