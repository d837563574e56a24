// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.events;

public class OfficerManagerEvent {
    public enum SkillPickPreference {
        YES_ENERGY_YES_BALLISTIC_YES_MISSILE_YES_DEFENSE, YES_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE,
        YES_ENERGY_NO_BALLISTIC_NO_MISSILE_YES_DEFENSE, YES_ENERGY_NO_BALLISTIC_YES_MISSILE_YES_DEFENSE,
        NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE
    }
}
