// Stand-in engine (the host game): the loader of the mod's folder, used by the example and by the tests alike.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ModLoader {
    /** The mod's folder: the working directory, as the host lays it out. */
    private final Path root;
    private JSONObject modInfo;

    public ModLoader(Path root) { this.root = root; }

    public JSONObject readJSON(String path) {
        Path p = root.resolve(path);
        if (!Files.exists(p)) return new JSONObject();
        try {
            return new JSONObject(Files.readString(p, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + p, e);
        }
    }

    /** The JSON files of a folder of the mod whose names end so, in name order; a missing folder has none. */
    public List<JSONObject> readJSONs(String dir, String suffix) {
        Path d = root.resolve(dir);
        if (!Files.isDirectory(d)) return List.of();
        try (java.util.stream.Stream<Path> files = Files.list(d)) {
            return files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(suffix)).sorted().map(this::readJSON).toList();
        } catch (IOException e) {
            throw new IllegalStateException("can't list " + d, e);
        }
    }

    /** The rows of a CSV file of the mod, each by its column names; a missing file has none. */
    public List<Map<String, String>> readCSV(String path) {
        Path p = root.resolve(path);
        List<Map<String, String>> rows = new ArrayList<>();
        if (!Files.exists(p)) return rows;
        List<List<String>> lines;
        try {
            lines = parseCSV(Files.readString(p, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + p, e);
        }
        List<String> header = lines.get(0);
        for (List<String> line : lines.subList(1, lines.size())) {
            if (line.size() == 1 && line.get(0).isEmpty()) continue;
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++) row.put(header.get(i), i < line.size() ? line.get(i) : "");
            rows.add(row);
        }
        return rows;
    }

    /** Splits CSV text into lines of cells; a quoted cell may hold commas, quotes ("") and line breaks. */
    static List<List<String>> parseCSV(String text) {
        List<List<String>> lines = new ArrayList<>();
        List<String> line = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') cell.append(text.charAt(++i));
                else if (c == '"') quoted = false;
                else cell.append(c);
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                line.add(cell.toString());
                cell.setLength(0);
            } else if (c == '\n') {
                line.add(cell.toString().replace("\r", ""));
                cell.setLength(0);
                lines.add(line);
                line = new ArrayList<>();
            } else {
                cell.append(c);
            }
        }
        if (cell.length() > 0 || !line.isEmpty()) {
            line.add(cell.toString());
            lines.add(line);
        }
        return lines;
    }

    /** Installs a fresh host: the settings, strings and data rows of the mod's folder, and an empty sector. */
    public Settings load() {
        modInfo = readJSON("mod_info.json");
        // Only this mod's settings and strings are read, unlike the game, which merges these files
        // across its core data and every enabled mod.
        Settings settings = new Settings(readJSON("data/config/settings.json"), readJSON("data/strings/strings.json"));
        settings.modId = modInfo.getString("id");
        for (Map<String, String> row : readCSV("data/campaign/special_items.csv")) {
            settings.addSpec("special_item", new Spec(row.get("id"), row.get("name"), row.get("plugin"))).setParams(row.get("params"));
        }
        String[][] joined = {{"data/campaign/industries.csv", "industry", "plugin"}, {"data/campaign/market_conditions.csv", "condition", "script"},
                {"data/campaign/submarkets.csv", "submarket", "plugin"}, {"data/campaign/abilities.csv", "ability", "plugin"},
                {"data/config/exerelin/character_backgrounds.csv", "background", "plugin"},
                {"data/campaign/person_missions.csv", "mission", "plugin"}};
        for (String[] file : joined) {
            for (Map<String, String> row : readCSV(file[0])) {
                String id = row.containsKey("id") ? row.get("id") : row.get("mission id");
                Spec spec = settings.addSpec(file[1], new Spec(id, row.get("name"), row.get(file[2])));
                if (row.get("tags") != null && !row.get("tags").isEmpty()) spec.tag(row.get("tags").split(","));
            }
        }
        JSONObject entities = readJSON("data/config/custom_entities.json");
        for (String type : entities.keySet()) {
            settings.addSpec("custom_entity", new Spec(type, entities.getJSONObject(type).optString("defaultName"), null));
        }
        for (Map<String, String> row : readCSV("data/campaign/commodities.csv")) {
            settings.addSpec("commodity", new Spec(row.get("id"), row.get("name"), null));
        }
        Global.setSettings(settings);
        CombatData.load(this, settings);
        SkillSpec.load(this, settings);
        Global.setSector(new Sector());
        Global.setFactory(new Factory());
        Global.setSoundPlayer(new SoundPlayer());
        settings.modPlugin = createModPlugin();
        com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo.ITEM_EFFECTS.clear();
        com.fs.starfarer.api.impl.campaign.fleets.RouteManager.reset();
        SIOP.IndustryOptionsUtils.getOptions().clear();
        return settings;
    }

    public JSONObject getModInfo() { return modInfo; }

    /** The mod plugin that mod_info.json names. */
    public BaseModPlugin createModPlugin() { return create(modInfo.getString("modPlugin")); }

    /**
     * A new game as the host runs it: application load, the new game and its generation, the new
     * game's time pass (the campaign advanced the days, scripts included), then the first load.
     */
    public static void startNewGame(BaseModPlugin plugin, float timePassDays) throws Exception {
        startNewGame(plugin, timePassDays, null);
    }

    /**
     * A new game with a start background chosen on Nexerelin's screen (null for none): each of its
     * hooks runs after the mod plugin's, and a spawn location it gives is where the player starts.
     */
    public static void startNewGame(BaseModPlugin plugin, float timePassDays, String backgroundId) throws Exception {
        Spec spec = backgroundId == null ? null : ((Settings) Global.getSettings()).getSpec("background", backgroundId);
        exerelin.campaign.backgrounds.BaseCharacterBackground background = spec == null ? new exerelin.campaign.backgrounds.BaseCharacterBackground() : create(spec.getPlugin());
        com.fs.starfarer.api.campaign.FactionSpecAPI faction = Global.getSettings().getFactionSpec("player");
        exerelin.utilities.NexFactionConfig config = new exerelin.utilities.NexFactionConfig();
        plugin.onApplicationLoad();
        plugin.onNewGame();
        background.onNewGame(faction, config);
        plugin.onNewGameAfterProcGen();
        background.onNewGameAfterProcGen(faction, config);
        background.onNewGameAfterEconomyLoad(faction, config);
        com.fs.starfarer.api.campaign.SectorEntityToken spawn = background.getSpawnLocationOverwrite(faction, config);
        com.fs.starfarer.api.campaign.CampaignFleetAPI player = Sector.get().getPlayerFleet();
        if (spawn != null) {
            Sector.get().setCurrentLocation(spawn.getContainingLocation());
            player.setLocation(spawn.getLocation().x, spawn.getLocation().y);
        }
        Sector.get().advanceDays(timePassDays);
        plugin.onNewGameAfterTimePass();
        background.onNewGameAfterTimePass(faction, config);
        plugin.onGameLoad(false);
    }


    /** Creates the class that a data row names, as the host does, by its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public static <T> T create(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + className, e);
        }
    }
}
