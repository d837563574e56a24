// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;

/** The host's rules dialog: init fires its trigger (no rows are shipped, so the trigger is only recorded). */
public class RuleBasedInteractionDialogPluginImpl implements InteractionDialogPlugin {
    private final String initialTrigger;

    public RuleBasedInteractionDialogPluginImpl() { this("OpenInteractionDialog"); }
    public RuleBasedInteractionDialogPluginImpl(String initialTrigger) { this.initialTrigger = initialTrigger; }

    /**
     * Options do nothing here; the game fires rules for each option.
     */
    public void init(InteractionDialogAPI dialog) { FireBest.fire(null, dialog, null, initialTrigger); }
    public void optionSelected(String optionText, Object optionData) { }
    public Object getContext() { return null; }
}
