// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import org.apache.log4j.Logger;

/** The host's registry: the stand-in host installs its settings, sector and combat engine here. */
public class Global {
    private static SettingsAPI settings;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    private static FactoryAPI factory;
    private static SoundPlayerAPI soundPlayer;

    public static SettingsAPI getSettings() { return settings; }
    public static SectorAPI getSector() { return sector; }
    public static CombatEngineAPI getCombatEngine() { return combatEngine; }
    public static FactoryAPI getFactory() { return factory; }
    public static SoundPlayerAPI getSoundPlayer() { return soundPlayer; }
    public static Logger getLogger(Class<?> c) { return Logger.getLogger(c); }

    public static void setSettings(SettingsAPI s) { settings = s; }
    public static void setSector(SectorAPI s) { sector = s; }
    public static void setCombatEngine(CombatEngineAPI e) { combatEngine = e; }
    public static void setFactory(FactoryAPI f) { factory = f; }
    public static void setSoundPlayer(SoundPlayerAPI s) { soundPlayer = s; }
    /**
     * In this stub the state starts as COMBAT and changes only through the setter, whereas the
     * game reports its actual state, such as the campaign or the title screen.
     */
    private static GameState currentState = GameState.COMBAT;
    public static GameState getCurrentState() { return currentState; }
    public static void setCurrentState(GameState state) { currentState = state; }
}
