// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Stats {
    public static final String PATROL_NUM_LIGHT_MOD = "patrol_num_light_mod";
    public static final String COMBAT_FLEET_SIZE_MULT = "combat_fleet_size_mult";
    public static final String PRODUCTION_QUALITY_MOD = "production_quality_mod";
    public static final String GROUND_DEFENSES_MOD = "ground_defenses_mod";
    public static final String OFFICER_MAX_ELITE_SKILLS_MOD = "officer_max_elite_skills_mod";
    public static final String OFFICER_MAX_LEVEL_MOD = "officer_max_level_mod";
}
