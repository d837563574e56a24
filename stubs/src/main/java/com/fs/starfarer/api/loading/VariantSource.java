// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

public enum VariantSource { HULL, REFIT }
