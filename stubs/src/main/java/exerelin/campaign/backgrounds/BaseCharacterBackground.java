// Stand-in for a host mod (Nexerelin): what the mod's code calls, doing the least.
package exerelin.campaign.backgrounds;

import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import exerelin.utilities.NexFactionConfig;

/** A start background of Nexerelin's new-game screen: its spec row, and hooks that do nothing. */
public class BaseCharacterBackground {
    /** The data row: id, name, plugin. */
    public java.util.Map<String, String> spec;

    public boolean shouldShowInSelection(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { return true; }
    public boolean canBeSelected(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { return true; }
    public void canNotBeSelectedReason(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
    public void addTooltipForSelection(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig, Boolean expanded) { }
    public void addTooltipForIntel(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
    public SectorEntityToken getSpawnLocationOverwrite(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { return null; }
    public void onNewGame(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
    public void onNewGameAfterProcGen(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
    public void onNewGameAfterEconomyLoad(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
    public void onNewGameAfterTimePass(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) { }
}
