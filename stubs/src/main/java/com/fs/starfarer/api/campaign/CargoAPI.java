// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.util.MutableValue;
import java.util.List;

public interface CargoAPI {
    float getMaxCapacity();
    float getMaxFuel();
    MutableValue getCredits();
    List<CargoStackAPI> getStacksCopy();
    void addFromStack(CargoStackAPI stack);
    void removeWeapons(String id, int count);
    void clear();
    void removeStack(CargoStackAPI stack);
    void addCommodity(String id, float quantity);
    void removeCommodity(String id, float quantity);
    float getCommodityQuantity(String id);
    void addWeapons(String id, int count);
    int getNumWeapons(String id);
    enum CargoItemType { RESOURCES, WEAPONS, FIGHTER_CHIP, SPECIAL }
    void addSpecial(SpecialItemData data, float quantity);
    void addItems(CargoItemType type, Object data, float quantity);
    com.fs.starfarer.api.fleet.FleetDataAPI getMothballedShips();
    void sort();
    void removeAllWeapons();
    float getFuel();
    float getQuantity(CargoItemType type, Object data);
    void removeItems(CargoItemType type, Object data, float quantity);
    void addCrew(int quantity);
    void addFighters(String wingId, int count);
    void addHullmods(String id, int count);
}
