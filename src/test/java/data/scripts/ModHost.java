package data.scripts;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import standin.ModLoader;
import standin.Settings;

/** Loads the mod from its folder before each test, as the example does. */
public abstract class ModHost {
    protected Settings settings;

    @BeforeEach
    void loadMod() {
        settings = new ModLoader(Path.of("")).load();
    }
}
