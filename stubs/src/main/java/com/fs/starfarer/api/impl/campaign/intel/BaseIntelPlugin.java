// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;

/**
 * The base of the mod's intel. It advances as a sector script; once it is ending it no longer
 * calls advanceImpl, and it ends when its delay in days has passed.
 */
public class BaseIntelPlugin implements IntelInfoPlugin, EveryFrameScript {
    private Object sound;
    protected Float endingDelay;
    protected boolean ended;
    protected boolean important;

    public static Object getSoundStandardUpdate() { return "ui_intel_update"; }

    public void setSound(Object sound) { this.sound = sound; }

    public boolean isDone() { return ended; }
    public boolean runWhilePaused() { return false; }

    public void advance(float amount) {
        if (ended) return;
        if (endingDelay == null) {
            advanceImpl(amount);
            return;
        }
        endingDelay -= Global.getSector().getClock().convertToDays(amount);
        if (endingDelay <= 0) ended = true;
    }

    protected void advanceImpl(float amount) { }

    public void endAfterDelay(float days) {
        if (endingDelay == null) endingDelay = days;
        if (days <= 0) ended = true;
    }
    public boolean isEnding() { return endingDelay != null && !ended; }
    public boolean isEnded() { return ended; }
    public boolean shouldRemoveIntel() { return ended; }

    public void setImportant(Boolean important) { this.important = Boolean.TRUE.equals(important); }
    public boolean isImportant() { return important; }

    public FactionAPI getFactionForUIColors() { return Global.getSector().getFaction("player"); }
    public Color getTitleColor(IntelInfoPlugin.ListInfoMode mode) { return Misc.getBasePlayerColor(); }
    public Color getBulletColorForMode(IntelInfoPlugin.ListInfoMode mode) { return Misc.getGrayColor(); }
    protected void bullet(TooltipMakerAPI info) { info.setBulletedListMode("    - "); }
    protected void unindent(TooltipMakerAPI info) { info.setBulletedListMode(null); }
}
