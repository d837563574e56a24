// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import java.util.HashMap;
import java.util.Map;

/** The effects of installable items, by item id. */
public class ItemEffectsRepo {
    public static Map<String, InstallableItemEffect> ITEM_EFFECTS = new HashMap<>();
}
