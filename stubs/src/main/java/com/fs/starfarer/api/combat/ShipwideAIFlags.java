// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.HashMap;

/** Flags a ship's AI reads, each with a time it lasts and an optional value. */
public class ShipwideAIFlags {
    public enum AIFlags { DRONE_MOTHERSHIP, DO_NOT_BACK_OFF }

    private final HashMap<AIFlags, Object> flags = new HashMap<>();

    /**
     * The duration is ignored, so flags never expire here; the game's flags lapse.
     */
    public void setFlag(AIFlags flag, float duration, Object data) { flags.put(flag, data); }
    public boolean hasFlag(AIFlags flag) { return flags.containsKey(flag); }
    public Object getCustom(AIFlags flag) { return flags.get(flag); }
    public void setFlag(AIFlags flag) { flags.put(flag, null); }
}
