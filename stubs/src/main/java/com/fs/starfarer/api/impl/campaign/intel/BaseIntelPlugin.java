// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.intel;

import java.util.LinkedHashSet;
import java.util.Set;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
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
    /**
     * Does nothing in this stub, unlike the game, where this sends the player an update about this
     * intel if the player's intel list holds it.
     */
    public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant) { }
    public String getName() { return getClass().getSimpleName(); }
    public String getSmallDescriptionTitle() { return getName(); }
    public String getIcon() { return null; }
    public String getSortString() { return getName(); }
    public String getCommMessageSound() { return "ui_intel_something_posted"; }
    public Color getBackgroundGlowColor() { return null; }
    public SectorEntityToken getMapLocation(SectorMapAPI map) { return null; }
    public Set<String> getIntelTags(SectorMapAPI map) { return new LinkedHashSet<>(); }
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) { info.addPara(getName(), 0f); addBulletPoints(info, mode); }
    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) { addBulletPoints(info, mode, false, Misc.getTextColor(), 3f); }
    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) { }
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) { }
    public boolean doesButtonHaveConfirmDialog(Object buttonId) { return false; }
    public void createConfirmationPrompt(Object buttonId, TooltipMakerAPI prompt) { }
    public void buttonPressConfirmed(Object buttonId, IntelUIAPI ui) { }
    public void endAfterDelay() { endAfterDelay(3f); }
}
