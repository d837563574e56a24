// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.LabelAPI;
import java.awt.Color;

public interface TextPanelAPI {
    LabelAPI addPara(String text);
    LabelAPI addPara(String text, Color color);
    LabelAPI addPara(String format, Color color, Color hl, String... highlights);
    LabelAPI addParagraph(String text);
    LabelAPI addParagraph(String text, Color color);
    void addImage(String spriteName);
    ResourceCostPanelAPI addCostPanel(String title, float height, Color color, Color dark);
}
