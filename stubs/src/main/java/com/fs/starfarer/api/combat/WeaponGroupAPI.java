// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.List;

public interface WeaponGroupAPI {
    boolean isAutofiring();
    List<WeaponAPI> getWeaponsCopy();
    List<AutofireAIPlugin> getAIPlugins();
    void toggleOn();
    void toggleOff();
}
