// Stand-in engine (the host game): a weapon slot of a hull: id, size, type, kind and offset from the hull's centre.
package standin;

import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import org.lwjgl.util.vector.Vector2f;

/**
 * Holds a slot's fixed data. decorative follows a DECORATIVE type, and turret starts true, with
 * hardpoint always its opposite.
 */
public class WeaponSlot implements WeaponSlotAPI {
    private final String id;
    private final WeaponAPI.WeaponSize size;
    private final WeaponAPI.WeaponType type;
    private final Vector2f location;
    public boolean builtIn, decorative, stationModule, systemSlot, turret = true;

    public WeaponSlot(String id, WeaponAPI.WeaponSize size, WeaponAPI.WeaponType type, Vector2f location) {
        this.id = id;
        this.size = size;
        this.type = type;
        this.location = location;
        this.decorative = type == WeaponAPI.WeaponType.DECORATIVE;
    }

    public String getId() { return id; }
    public Vector2f getLocation() { return location; }
    public WeaponAPI.WeaponSize getSlotSize() { return size; }
    public WeaponAPI.WeaponType getWeaponType() { return type; }
    public boolean isBuiltIn() { return builtIn; }
    public boolean isDecorative() { return decorative; }
    public boolean isStationModule() { return stationModule; }
    public boolean isSystemSlot() { return systemSlot; }
    public boolean isTurret() { return turret; }
    public boolean isHardpoint() { return !turret; }
}
