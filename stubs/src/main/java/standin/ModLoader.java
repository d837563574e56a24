// Stand-in engine (the host game): the loader of the mod's folder, used by the example and by the tests alike.
package standin;

import com.fs.starfarer.api.Global;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONObject;

public class ModLoader {
    /** The mod's folder: the working directory, as the host lays it out. */
    private final Path root;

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

    /** Installs a fresh host: the settings and strings of the mod's folder, and an empty sector. */
    public Settings load() {
        Settings settings = new Settings(readJSON("data/config/settings.json"), readJSON("data/strings/strings.json"));
        Global.setSettings(settings);
        CombatData.load(root, settings);
        Global.setSector(new Sector());
        Global.setFactory(Person::new);
        Global.setSoundPlayer(new SoundPlayer());
        return settings;
    }
}
