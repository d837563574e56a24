// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import java.awt.Color;

/** A text-only skill effect (an aptitude's description). */
public interface DescriptionSkillEffect {
    String getString();
    Color[] getHighlightColors();
    String[] getHighlights();
    Color getTextColor();
}
