// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
    boolean isOverloaded();
    void beginOverloadWithTotalBaseDuration(float duration);
    void decreaseFlux(float amount);
    float getCurrFlux();
    void setCurrFlux(float flux);
    float getHardFlux();
    void setHardFlux(float flux);
    float getMaxFlux();
    float getFluxLevel();
    void increaseFlux(float amount, boolean hardFlux);
    boolean isOverloadedOrVenting();
    boolean isVenting();
}
