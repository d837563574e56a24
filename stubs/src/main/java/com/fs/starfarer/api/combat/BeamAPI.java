// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
    WeaponAPI getWeapon();
    ShipAPI getSource();
    CombatEntityAPI getDamageTarget();
    DamageAPI getDamage();
    Vector2f getTo();
    float getBrightness();
    float getWidth();
    void setWidth(float width);
    Color getCoreColor();
    void setCoreColor(Color color);
    Color getFringeColor();
    void setFringeColor(Color color);
    boolean didDamageThisFrame();
}
