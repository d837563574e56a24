// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/** Damage types with their multipliers against shields, armour and hull. */
public enum DamageType {
    /**
     * The game's enum also has an OTHER type.
     */
    KINETIC(2f, 0.5f, 1f), HIGH_EXPLOSIVE(0.5f, 2f, 1f), FRAGMENTATION(0.25f, 0.25f, 1f), ENERGY(1f, 1f, 1f);

    private final float shieldMult, armorMult, hullMult;

    DamageType(float shieldMult, float armorMult, float hullMult) {
        this.shieldMult = shieldMult;
        this.armorMult = armorMult;
        this.hullMult = hullMult;
    }

    public float getShieldMult() { return shieldMult; }
    public float getArmorMult() { return armorMult; }
    public float getHullMult() { return hullMult; }
}
