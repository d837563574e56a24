package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import org.lwjgl.util.vector.Vector2f;
import standin.Damage;
import standin.HullSpec;
import standin.Projectile;
import standin.Shield;
import standin.Ship;
import standin.SoundPlayer;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;

/** A battle with guns: a ship carrying the weapon row's gun in one slot, targets, shots and sounds. */
public abstract class WeaponHost extends CombatHost {
    /**
     * This counter makes every hull id unique within one test instance.
     */
    private int n;

    /** A ship of the side at (x, y) facing the angle, with the weapon in slot WS0 at the offset. */
    protected Weapon gun(String weaponId, int owner, float x, float y, float facing, Vector2f slot) {
        // The hull has one large energy slot, WS0, at the given offset.
        HullSpec h = hull("gunship" + n++, HullSize.CRUISER).slot(new WeaponSlot("WS0", WeaponSize.LARGE, WeaponType.ENERGY, slot));
        Variant v = variant(h);
        v.addWeapon("WS0", weaponId);
        Ship s = ship(v, null, owner);
        s.getLocation().set(x, y);
        s.setFacing(facing);
        Weapon w = (Weapon) s.getAllWeapons().get(0);
        // The gun's angle starts equal to the ship's facing.
        w.setCurrAngle(facing);
        return w;
    }
    /**
     * This overload places side 0 at the origin, facing 0, with the slot at the ship's centre.
     */
    protected Weapon gun(String weaponId) { return gun(weaponId, 0, 0f, 0f, 0f, new Vector2f()); }

    /** A plain ship of the side at (x, y), its shield on when asked. */
    protected Ship target(int owner, float x, float y, boolean shield) {
        HullSpec h = hull("target" + n++, HullSize.CRUISER);
        // A radius of 0 gives a hull with no shield area.
        h.shieldRadius = shield ? 100f : 0f;
        Ship s = ship(variant(h), null, owner);
        s.getLocation().set(x, y);
        if (shield) ((Shield) s.getShield()).on = true;
        return s;
    }

    /** The host's hit of the shot on the target at its centre. */
    protected Damage.Result hit(Object shot, Ship t) { return (Damage.Result) engine.hit((Projectile) shot, t, new Vector2f(t.getLocation())); }

    /**
     * This counts how many times the sound id has played so far.
     */
    protected int sounds(String id) { return (int) ((SoundPlayer) Global.getSoundPlayer()).getPlayed().stream().filter(id::equals).count(); }
    /**
     * Returns 0 when none of that kind has spawned.
     */
    protected int count(String kind) { return engine.particles.getOrDefault(kind, 0); }
}
