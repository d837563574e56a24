// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.campaign.econ.Industry;
import java.util.List;

public interface InstallableItemEffect {
    void apply(Industry industry);
    void unapply(Industry industry);
    List<String> getUnmetRequirements(Industry industry);
}
