// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

/**
 * The host's dialog of a fleet encounter. init makes the context and shows the pre-combat
 * options; the stand-in ends an encounter with endEncounter, which tells the delegate.
 */
public class FleetInteractionDialogPluginImpl implements InteractionDialogPlugin {
    public enum OptionId { INIT, CONTINUE_INTO_BATTLE, CONTINUE_ONGOING_BATTLE, LEAVE }

    /** What the host's dialog shows and allows. */
    public static class FIDConfig {
        public boolean showTransponderStatus = true, showEngageText = true, alwaysPursue, dismissOnLeave = true,
                withSalvage = true, printXPToDialog, leaveAlwaysAvailable, straightToEngage, showWarningDialogWhenNotHostile = true,
                showFleetAttitude = true, showCommLinkOption = true, pullInStations = true, pullInEnemies = true, pullInAllies = true,
                lootCredits = true, impactsEnemyReputation = true, impactsAllyReputation = true, alwaysAttackVsAttack;
        public String firstTimeEngageOptionText, afterFirstTimeEngageOptionText, noSalvageLeaveOptionText;
        public FIDDelegate delegate;
    }

    public interface FIDConfigGen {
        FIDConfig createConfig();
    }

    public interface FIDDelegate {
        void notifyLeave(InteractionDialogAPI dialog);
        void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage);
        void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc);
    }

    public static class BaseFIDDelegate implements FIDDelegate {
        public void notifyLeave(InteractionDialogAPI dialog) { }
        public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) { }
        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) { }
    }

    protected FIDConfig config;
    protected InteractionDialogAPI dialog;
    protected OptionPanelAPI options;
    protected TextPanelAPI textPanel;
    protected FleetEncounterContext context;

    public FleetInteractionDialogPluginImpl() { this(new FIDConfig()); }
    public FleetInteractionDialogPluginImpl(FIDConfig params) { this.config = params; }

    public void init(InteractionDialogAPI dialog) {
        this.dialog = dialog;
        this.options = dialog.getOptionPanel();
        this.textPanel = dialog.getTextPanel();
        this.context = new FleetEncounterContext();
        updatePreCombat();
    }
    public Object getContext() { return context; }
    public FIDConfig getConfig() { return config; }
    /**
     * The chosen option is ignored in this stub, unlike the game's encounter dialog, which acts on
     * whichever option the player picks.
     */
    public void optionSelected(String optionText, Object optionData) { }

    /**
     * Only Engage and Leave are offered here, and the config's display and pursuit flags are never
     * read; the game's dialog builds its choices from the encounter state and its config.
     */
    protected void updatePreCombat() {
        options.clearOptions();
        options.addOption(config.firstTimeEngageOptionText == null ? "Engage" : config.firstTimeEngageOptionText, OptionId.CONTINUE_INTO_BATTLE, null);
        options.addOption("Leave", OptionId.LEAVE, null);
    }
    protected void updateEngagementChoice(boolean withText) {
        options.addOption("Continue the battle", OptionId.CONTINUE_ONGOING_BATTLE, null);
    }

    /** The battle goes on: the host offers the engagement choice again. */
    public void battleGoesOn() { updateEngagementChoice(true); }
    /** The encounter ends with the outcome given, and the player leaves: the delegate is told. */
    public void endEncounter(boolean playerWonOutright) {
        context.setPlayerWonOutright(playerWonOutright);
        if (config.delegate != null) config.delegate.notifyLeave(dialog);
        else if (config.dismissOnLeave) dialog.dismiss();
    }
}
