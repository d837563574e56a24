// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;

/** The base of the mod's intel. */
public class BaseIntelPlugin implements IntelInfoPlugin {
    private Object sound;

    public static Object getSoundStandardUpdate() { return "ui_intel_update"; }

    public void setSound(Object sound) { this.sound = sound; }
}
