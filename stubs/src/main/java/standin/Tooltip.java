// Stand-in engine (the host game): a tooltip that keeps what is added as plain text, "%s" filled by the highlights.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.ui.UIComponentAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Keeps what a tooltip is given as plain labels, filling each "%s" of a paragraph with its
 * highlights through Text.fill and putting the bullet prefix in front while one is set. An
 * image-with-text row gives a child tooltip that writes into the same label list, and table rows
 * and ship lists each become one line of text.
 */
public class Tooltip implements TooltipMakerAPI, PositionAPI {
    /** The labels in order; an image-with-text row writes into its parent's list. */
    private final List<Label> labels;
    private final List<String> images = new ArrayList<>();
    private String bulletPrefix;

    public Tooltip() { this(new ArrayList<>()); }
    private Tooltip(List<Label> labels) { this.labels = labels; }

    public List<Label> getLabels() { return labels; }
    public List<String> getImages() { return images; }
    /** All the lines, one per label. */
    public String getText() { return labels.stream().map(Label::getText).collect(Collectors.joining("\n")); }

    private Label add(String text, Color color) {
        Label label = new Label(bulletPrefix == null ? text : bulletPrefix + text, color);
        labels.add(label);
        return label;
    }

    public LabelAPI addPara(String text, float pad) { return add(text, Misc.getTextColor()); }
    public LabelAPI addPara(String text, Color color, float pad) { return add(text, color); }
    public LabelAPI addPara(String format, float pad, Color hl, String... highlights) {
        return addPara(format, pad, Misc.getTextColor(), hl, highlights);
    }
    public LabelAPI addPara(String format, float pad, Color color, Color hl, String... highlights) {
        Label label = add(Text.fill(format, highlights), color);
        label.setHighlight(highlights);
        return label;
    }
    public LabelAPI addSectionHeading(String text, Alignment align, float pad) { return add(text, Misc.getBasePlayerColor()); }
    public LabelAPI addSectionHeading(String text, Color textColor, Color bgColor, Alignment align, float pad) { return add(text, textColor); }
    public TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight) {
        images.add(spriteName);
        return new Tooltip(labels);
    }
    public UIComponentAPI addImageWithText(float pad) { return this; }
    public void addImage(String spriteName, float width, float height, float pad) { images.add(spriteName); }
    public UIComponentAPI addSpacer(float height) { return this; }
    public void setBulletedListMode(String itemPrefix) { this.bulletPrefix = itemPrefix; }
    public UIComponentAPI addSkillPanelOneColumn(PersonAPI person, float pad) { return this; }
    public UIComponentAPI addRelationshipBar(PersonAPI person, float pad) { return this; }

    public PositionAPI getPosition() { return this; }
    public PositionAPI setXAlignOffset(float xOffset) { return this; }
    public PositionAPI setYAlignOffset(float yOffset) { return this; }
    /**
     * Always 0 here, where the game gives the height the tooltip takes up once laid out.
     */
    public float getHeight() { return 0f; }
    public UIComponentAPI addRelationshipBar(PersonAPI person, float width, float pad) { return this; }
    public void addTitle(String title) { add(title, Misc.getTextColor()); }
    public void beginTable(Color base, Color dark, Color bright, float itemHeight, boolean withBorder, boolean withHeader, Object... columns) { }
    /** A table row: its strings joined as one line. */
    public Object addRow(Object... data) { return add(java.util.Arrays.stream(data).filter(o -> o instanceof String).map(Object::toString).collect(Collectors.joining(" | ")), Misc.getTextColor()); }
    public void addTable(String emptyText, int andMore, float pad) { }
    private final List<Button> buttons = new ArrayList<>();
    public Button addButton(String text, Object data, float width, float height, float pad) { Button b = new Button(text, data); buttons.add(b); return b; }
    public List<Button> getButtons() { return buttons; }
    /** A list of ships: their hull names, as one line. */
    public void addShipList(int cols, int rows, float iconSize, Color baseColor, List<com.fs.starfarer.api.fleet.FleetMemberAPI> members, float pad) { add(members.stream().map(m -> m.getHullSpec().getHullName()).collect(Collectors.joining(", ")), baseColor); }
}
