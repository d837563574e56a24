// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.missions.hub;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A mission of stages: created at a market (abort if create fails), it holds its global reference,
 * moves to a stage when a global flag is set (checked on advance), and writes its interaction data
 * into the dialog's local memory.
 */
public abstract class BaseHubMission extends BaseIntelPlugin {
    public enum EntityLocationType { ORBITING_PLANET_OR_STAR }

    /** Where to put an entity: a kind of place in a system (the stand-in places nothing). */
    public static class LocData {
        public BaseThemeGenerator.EntityLocation loc;
        public final EntityLocationType type;
        public final StarSystemAPI system;

        /**
         * Centre is ignored and loc is never filled here; the game's LocData uses them to place
         * the entity.
         */
        public LocData(EntityLocationType type, SectorEntityToken centre, StarSystemAPI system) {
            this.type = type;
            this.system = system;
        }
    }

    protected Object currentStage;
    protected final List<Object> successStages = new ArrayList<>();
    protected final Map<Object, String> stageFlags = new LinkedHashMap<>();
    protected String globalReference;
    protected boolean storyMission;
    protected MemoryAPI interactionMemory;

    protected abstract boolean create(MarketAPI createdAt, boolean barEvent);
    protected void updateInteractionDataImpl() { }
    public abstract String getBaseName();
    public String getName() { return getBaseName(); }
    public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) { }
    public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) { return false; }

    /** The host's BeginMission: create, or abort (and free the reference) if that fails. */
    public boolean createAndAbortIfFailed(MarketAPI market, boolean barEvent) {
        if (create(market, barEvent)) return true;
        abort();
        return false;
    }
    public void abort() {
        if (globalReference != null && Global.getSector().getMemoryWithoutUpdate().get(globalReference) == this)
            Global.getSector().getMemoryWithoutUpdate().unset(globalReference);
        endAfterDelay(0f);
    }
    /** Holds the global key for this mission; a key already held by another refuses. */
    protected boolean setGlobalReference(String key) {
        Object held = Global.getSector().getMemoryWithoutUpdate().get(key);
        if (held != null && held != this) return false;
        Global.getSector().getMemoryWithoutUpdate().set(key, this);
        globalReference = key;
        return true;
    }
    protected void setStartingStage(Object stage) { currentStage = stage; }
    protected void addSuccessStages(Object... stages) { successStages.addAll(List.of(stages)); }
    protected void setStageOnGlobalFlag(Object stage, String flag) { stageFlags.put(stage, flag); }
    /**
     * Flag and stages are ignored here; the game marks the entity with the flag only during the
     * given stages.
     */
    protected void makeImportant(SectorEntityToken entity, String flag, Object... stages) { Misc.makeImportant(entity, getClass().getSimpleName()); }
    protected void setStoryMission() { storyMission = true; }
    protected void setRepFactionChangesNone() { }
    protected void setRepPersonChangesNone() { }
    public Object getCurrentStage() { return currentStage; }
    public boolean isSucceeded() { return successStages.contains(currentStage); }

    /** Writes the mission's data into the dialog's local memory. */
    public void updateInteractionData(InteractionDialogAPI dialog) {
        interactionMemory = dialog.getInteractionTarget().getMemoryWithoutUpdate();
        updateInteractionDataImpl();
    }
    protected void set(String key, Object value) { if (interactionMemory != null) interactionMemory.set(key, value); }
    protected float getDistanceLY(SectorEntityToken entity) {
        return Misc.getDistanceLY(Global.getSector().getPlayerFleet().getLocationInHyperspace(), entity.getLocationInHyperspace());
    }
    protected String getGoToSystemTextShort(StarSystemAPI system) { return "Go to the " + system.getNameWithLowercaseTypeShort(); }

    protected void advanceImpl(float amount) {
        for (Map.Entry<Object, String> e : stageFlags.entrySet()) {
            if (Boolean.TRUE.equals(Global.getSector().getMemoryWithoutUpdate().get(e.getValue()))) currentStage = e.getKey();
        }
    }
}
