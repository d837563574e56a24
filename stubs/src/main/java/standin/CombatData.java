// Stand-in engine (the host game): the loader of the mod's combat rows: hull_mods.csv, shipsystems/<id>.system, weapons/<id>.wpn and .proj; makes the classes they name.
package standin;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class CombatData {
    static final Map<String, WeaponSpec> weapons = new HashMap<>();

    /** Makes the named class as the host does (public no-argument constructor); no name gives null. */
    public static <T> T create(String className, Class<T> type) {
        return className == null || className.isBlank() ? null : type.cast(ModLoader.create(className.trim()));
    }

    /** Reads the rows from the mod's folder into the settings and the weapon table. */
    static void load(ModLoader loader, Settings settings) {
        weapons.clear();
        for (Map<String, String> row : loader.readCSV("data/hullmods/hull_mods.csv")) {
            String id = row.get("id");
            settings.hullModSpecs.put(id, new HullModSpec(id, row.get("name").isEmpty() ? id : row.get("name"), create(row.get("script"), BaseHullMod.class)));
        }
        for (JSONObject j : loader.readJSONs("data/shipsystems", ".system")) {
            ShipSystemSpec s = new ShipSystemSpec(j.getString("id"));
            s.statsScript = j.optString("statsScript", null);
            s.aiScript = j.optString("aiScript", null);
            s.name = j.optString("name", s.id);
            settings.shipSystemSpecs.put(s.id, s);
        }
        Map<String, JSONObject> projs = new HashMap<>();
        for (JSONObject j : loader.readJSONs("data/weapons", ".proj")) projs.put(j.getString("id"), j);
        for (JSONObject j : loader.readJSONs("data/weapons", ".wpn")) {
            WeaponSpec w = new WeaponSpec(j.getString("id"));
            w.everyFrameEffect = j.optString("everyFrameEffect", null);
            w.onFireEffect = j.optString("onFireEffect", null);
            w.beamEffect = j.optString("beamEffect", null);
            w.projectileSpecId = j.optString("projectileSpecId", null);
            if (j.has("type")) w.type = WeaponAPI.WeaponType.valueOf(j.getString("type"));
            if (j.has("size")) w.size = WeaponAPI.WeaponSize.valueOf(j.getString("size"));
            if (j.has("damageType")) w.damageType = DamageType.valueOf(j.getString("damageType"));
            w.damage = (float) j.optDouble("damage", 0);
            w.range = (float) j.optDouble("range", 500);
            w.cooldown = (float) j.optDouble("cooldown", 1);
            w.beam = j.optBoolean("beam", false);
            JSONObject proj = projs.get(w.projectileSpecId != null ? w.projectileSpecId : w.id);
            if (proj != null) w.onHitEffect = proj.optString("onHitEffect", null);
            weapons.put(w.id, w);
        }
    }

    /** The spec of the weapon id; an id with no row is a plain energy weapon of that id. */
    static WeaponSpec weaponSpec(String id) { return weapons.computeIfAbsent(id, WeaponSpec::new); }
    static WeaponSpec weaponSpecOrNull(String id) { return id == null ? null : weapons.get(id); }
    /** Adds or replaces a weapon row, as a test adds the host's own weapons. */
    public static WeaponSpec addWeapon(WeaponSpec spec) {
        weapons.put(spec.id, spec);
        return spec;
    }


}
