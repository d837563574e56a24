// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.abilities;

import com.fs.starfarer.api.campaign.AbilityPluginAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.loading.AbilitySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** An ability that, once activated, applies its effect each advance until deactivated. */
public abstract class BaseDurationAbility implements AbilityPluginAPI {
    protected SectorEntityToken entity;
    protected AbilitySpecAPI spec;
    protected boolean active;

    public void init(String id, SectorEntityToken entity) {
        this.entity = entity;
        this.spec = com.fs.starfarer.api.Global.getSettings().getAbilitySpec(id);
    }
    public void activate() {
        active = true;
        activateImpl();
    }
    public void deactivate() {
        active = false;
        deactivateImpl();
    }
    public boolean isActive() { return active; }
    /**
     * The effect runs at full level each frame while active; the game's ability ramps level from 0
     * to 1 through timed phases.
     */
    public void advance(float amount) { if (active) applyEffect(amount, 1f); }

    protected abstract void activateImpl();
    protected abstract void applyEffect(float amount, float level);
    protected abstract void deactivateImpl();
    protected abstract void cleanupImpl();
    public boolean hasTooltip() { return false; }
    protected void addIncompatibleToTooltip(TooltipMakerAPI tooltip, boolean expanded) { }
}
