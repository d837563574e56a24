// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface LabelAPI {
    void setHighlight(String... highlights);
    void setHighlightColors(Color... colors);
    void setColor(Color color);
    void setAlignment(Alignment alignment);
    void italicize();
    String getText();
    PositionAPI getPosition();
    float computeTextWidth(String text);
}
