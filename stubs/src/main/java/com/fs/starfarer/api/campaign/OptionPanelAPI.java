// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public interface OptionPanelAPI {
    void addOption(String text, Object data);
    void addOption(String text, Object data, String tooltip);
    void clearOptions();
    void setEnabled(Object data, boolean enabled);
}
