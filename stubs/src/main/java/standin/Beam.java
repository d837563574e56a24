// Stand-in engine (the host game): the beam of a firing beam weapon: from the fire point to its target, damage ticks every 0.1 s.
package standin;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public class Beam implements BeamAPI {
    private final Weapon weapon;
    final Damage damage;
    public CombatEntityAPI target;
    public final Vector2f to = new Vector2f();
    public float brightness = 1f, width = 10f;
    public Color core = Color.WHITE, fringe = Color.WHITE;
    boolean damagedThisFrame;

    public Beam(Weapon weapon) {
        this.weapon = weapon;
        this.damage = new Damage(weapon.spec.damage, weapon.spec.damageType);
    }

    public WeaponAPI getWeapon() { return weapon; }
    public ShipAPI getSource() { return weapon.getShip(); }
    public CombatEntityAPI getDamageTarget() { return target; }
    public DamageAPI getDamage() { return damage; }
    public Vector2f getFrom() { return weapon.getFirePoint(0); }
    public Vector2f getTo() { return to; }
    /**
     * Stays 1 unless a test sets the field, while the host's beam brightness rises and falls as
     * the weapon charges up and down.
     */
    public float getBrightness() { return brightness; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public Color getCoreColor() { return core; }
    public void setCoreColor(Color color) { core = color; }
    public Color getFringeColor() { return fringe; }
    public void setFringeColor(Color color) { fringe = color; }
    public boolean didDamageThisFrame() { return damagedThisFrame; }
}
