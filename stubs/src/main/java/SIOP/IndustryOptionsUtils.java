// Stand-in for the SIOP mod (a host mod): what the mod's code calls, doing the least.
package SIOP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the industry options that mods register. */
public class IndustryOptionsUtils {
    private static final List<SingleOptionAction> options = new ArrayList<>();

    public static void addIndustryOption(boolean a, boolean b, boolean c, SingleOptionAction[] actions) {
        options.addAll(Arrays.asList(actions));
    }

    public static List<SingleOptionAction> getOptions() { return options; }
    /** The player clicks the industry's options: the first offered (suitable and wanted) runs. */
    public static boolean click(com.fs.starfarer.api.campaign.econ.Industry ind) {
        for (SingleOptionAction o : options) {
            if (o.isSuitable(ind, false) && o.shouldHasOption(ind)) {
                o.execute(ind, null);
                return true;
            }
        }
        return false;
    }
}
