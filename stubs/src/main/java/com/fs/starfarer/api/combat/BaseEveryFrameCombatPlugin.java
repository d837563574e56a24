// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;
import java.util.List;

/** A combat plugin that does nothing unless a subclass does. */
public class BaseEveryFrameCombatPlugin implements EveryFrameCombatPlugin {
    public void init(CombatEngineAPI engine) { }
    public void processInputPreCoreControls(float amount, List<InputEventAPI> events) { }
    public void advance(float amount, List<InputEventAPI> events) { }
    public void renderInWorldCoords(ViewportAPI viewport) { }
    public void renderInUICoords(ViewportAPI viewport) { }
}
