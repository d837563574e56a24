// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import java.awt.Color;

/** Texts to highlight and their colours. */
public class Highlights {
    private String[] text = {};
    private Color[] colors = {};

    public void setText(String... text) { this.text = text; }
    public void setColors(Color... colors) { this.colors = colors; }
    public String[] getText() { return text; }
    public Color[] getColors() { return colors; }
}
