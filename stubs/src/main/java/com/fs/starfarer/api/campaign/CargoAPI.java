// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public interface CargoAPI {
    float getMaxCapacity();
    float getMaxFuel();
    void addCommodity(String id, float quantity);
    void removeCommodity(String id, float quantity);
    float getCommodityQuantity(String id);
    void addWeapons(String id, int count);
    int getNumWeapons(String id);
}
