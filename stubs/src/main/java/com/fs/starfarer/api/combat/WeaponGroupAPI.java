// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.List;

public interface WeaponGroupAPI {
    List<WeaponAPI> getWeaponsCopy();
    boolean isAutofiring();
}
