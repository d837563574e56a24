// Stand-in engine (the host game): which other mods are enabled: none unless the host or a test enables one.
package standin;

import com.fs.starfarer.api.ModManagerAPI;
import java.util.HashSet;
import java.util.Set;

public class ModManager implements ModManagerAPI {
    private final Set<String> enabled = new HashSet<>();

    public boolean isModEnabled(String id) { return enabled.contains(id); }
    public void setModEnabled(String id, boolean on) { if (on) enabled.add(id); else enabled.remove(id); }
}
