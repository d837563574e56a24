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
    void addCommodity(String id, float quantity);
    void removeCommodity(String id, float quantity);
    float getCommodityQuantity(String id);
    void addWeapons(String id, int count);
    int getNumWeapons(String id);
}
