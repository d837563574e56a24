// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.characters.PersonAPI;
import java.awt.Color;

public interface TooltipMakerAPI extends UIComponentAPI {
    LabelAPI addPara(String text, float pad);
    LabelAPI addPara(String text, Color color, float pad);
    LabelAPI addSectionHeading(String text, Alignment align, float pad);
    LabelAPI addSectionHeading(String text, Color textColor, Color bgColor, Alignment align, float pad);
    TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight);
    UIComponentAPI addImageWithText(float pad);
    void addImage(String spriteName, float width, float height, float pad);
    UIComponentAPI addSpacer(float height);
    void setBulletedListMode(String itemPrefix);
    UIComponentAPI addSkillPanelOneColumn(PersonAPI person, float pad);
    UIComponentAPI addRelationshipBar(PersonAPI person, float pad);
    LabelAPI addPara(String format, float pad, Color hl, String... highlights);
    LabelAPI addPara(String format, float pad, Color color, Color hl, String... highlights);
    UIComponentAPI addRelationshipBar(PersonAPI person, float width, float pad);
    void addTitle(String title);
    void beginTable(Color base, Color dark, Color bright, float itemHeight, boolean withBorder, boolean withHeader, Object... columns);
    Object addRow(Object... data);
    void addTable(String emptyText, int andMore, float pad);
    ButtonAPI addButton(String text, Object data, float width, float height, float pad);
    void addShipList(int cols, int rows, float iconSize, Color baseColor, java.util.List<com.fs.starfarer.api.fleet.FleetMemberAPI> members, float pad);
}
