// Stand-in engine (the host game): a line of a tooltip or panel, kept as plain text.
package standin;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import java.awt.Color;

public class Label implements LabelAPI, PositionAPI {
    private final String text;
    private String[] highlights = new String[0];
    private Color[] highlightColors = new Color[0];
    private Color color;

    public Label(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public String getText() { return text; }
    public void setHighlight(String... highlights) { this.highlights = highlights; }
    public String[] getHighlights() { return highlights; }
    public void setHighlightColors(Color... colors) { this.highlightColors = colors; }
    public Color[] getHighlightColors() { return highlightColors; }
    public void setColor(Color color) { this.color = color; }
    public Color getColor() { return color; }
    /**
     * Alignment and italics are ignored here, whereas the game's labels change how the text is
     * drawn.
     */
    public void setAlignment(Alignment alignment) { }
    public void italicize() { }
    public PositionAPI getPosition() { return this; }
    public PositionAPI setXAlignOffset(float xOffset) { return this; }
    public PositionAPI setYAlignOffset(float yOffset) { return this; }
    public float getHeight() { return 0f; }
    /**
     * The width is the character count here, whereas the game measures the text in its font.
     */
    public float computeTextWidth(String text) { return text.length(); }
}
