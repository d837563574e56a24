// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

/** Does nothing by itself; draws on the one layer that its subclass sets. */
public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    protected CombatEntityAPI entity;
    protected CombatEngineLayers layer;

    public void init(CombatEntityAPI entity) { this.entity = entity; }
    public void cleanup() { }
    public boolean isExpired() { return false; }
    public void advance(float amount) { }
    public EnumSet<CombatEngineLayers> getActiveLayers() { return EnumSet.of(layer); }
    public float getRenderRadius() { return 0f; }
    public void render(CombatEngineLayers layer, ViewportAPI viewport) { }
    public boolean shouldPause() { return false; }
}
