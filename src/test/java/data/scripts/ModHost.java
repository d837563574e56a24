package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import standin.Fleet;
import standin.ModLoader;
import standin.Sector;
import standin.Settings;

/** Loads the mod from its folder before each test, as the example does, with a player fleet in the sector. */
public abstract class ModHost {
    protected ModLoader loader;
    protected Settings settings;
    protected Sector sector;
    protected Fleet playerFleet;

    @BeforeEach
    void loadMod() {
        // Path.of("") is the working directory, so the mod is loaded from wherever the tests are
        // run.
        loader = new ModLoader(Path.of(""));
        settings = loader.load();
        // These entity types are registered after the mod loads, so that tests can add "station"
        // and "wreck" custom entities.
        for (String type : new String[]{"station", "wreck", "coronal_tap", "orbital_habitat_remnant"}) {
            settings.addSpec("custom_entity", new standin.Spec(type, type, null)); // the host's own entity types
        }
        sector = Sector.get();
        playerFleet = new Fleet("player", "Your fleet");
        // Tests in other classes look up this system by the name "Corvus".
        sector.createStarSystem("Corvus").addEntity(playerFleet);
        sector.setPlayerFleet(playerFleet);
    }

    protected BaseModPlugin plugin() { return loader.createModPlugin(); }
}
