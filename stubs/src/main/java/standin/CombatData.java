// Stand-in engine (the host game): the loader of the mod's combat rows: hull_mods.csv, shipsystems/<id>.system, weapons/<id>.wpn and .proj; makes the classes they name.
package standin;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.json.JSONObject;

public class CombatData {
    static final Map<String, WeaponSpec> weapons = new HashMap<>();

    /** Makes the named class as the host does (public no-argument constructor); no name gives null. */
    public static <T> T create(String className, Class<T> type) {
        return className == null || className.isBlank() ? null : type.cast(ModLoader.create(className.trim()));
    }

    /** Reads the rows from the mod's folder into the settings and the weapon table. */
    static void load(Path root, Settings settings) {
        weapons.clear();
        for (String[] row : csv(root.resolve("data/hullmods/hull_mods.csv"))) {
            String script = row.length > 2 ? row[2] : null;
            settings.hullModSpecs.put(row[0], new HullModSpec(row[0], row.length > 1 ? row[1] : row[0], create(script, BaseHullMod.class)));
        }
        for (JSONObject j : jsons(root.resolve("data/shipsystems"), ".system")) {
            ShipSystemSpec s = new ShipSystemSpec(j.getString("id"));
            s.statsScript = j.optString("statsScript", null);
            s.aiScript = j.optString("aiScript", null);
            s.name = j.optString("name", s.id);
            settings.shipSystemSpecs.put(s.id, s);
        }
        Map<String, JSONObject> projs = new HashMap<>();
        for (JSONObject j : jsons(root.resolve("data/weapons"), ".proj")) projs.put(j.getString("id"), j);
        for (JSONObject j : jsons(root.resolve("data/weapons"), ".wpn")) {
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

    private static List<String[]> csv(Path p) {
        if (!Files.exists(p)) return List.of();
        try {
            return Files.readAllLines(p, StandardCharsets.UTF_8).stream().skip(1).filter(l -> !l.isBlank() && !l.startsWith("#"))
                    .map(l -> l.split(",", -1)).map(r -> Stream.of(r).map(String::trim).toArray(String[]::new)).toList();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + p, e);
        }
    }

    private static List<JSONObject> jsons(Path dir, String suffix) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(suffix)).sorted().map(f -> {
                try {
                    return new JSONObject(Files.readString(f, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException("can't read " + f, e);
                }
            }).toList();
        }  catch (IOException e) {
            throw new IllegalStateException("can't list " + dir, e);
        }
    }
}
