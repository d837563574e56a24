// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;
import standin.Text;
import java.util.ArrayList;
import java.util.List;

/** A message in the campaign's message list: a title and its lines, kept as plain text. */
public class MessageIntel extends BaseIntelPlugin {
    private final String title;
    private final Color titleColor;
    private String icon;
    private final List<String> lines = new ArrayList<>();

    public MessageIntel(String title, Color titleColor) {
        this.title = title;
        this.titleColor = titleColor;
    }

    public void setIcon(String icon) { this.icon = icon; }
    public void addLine(String text) { lines.add(text); }
    /**
     * Colour and highlight colours are dropped here; the game shows highlights in them.
     */
    public void addLine(String text, Color color, String[] highlights, Color[] colors) {
        lines.add(Text.fill(text, highlights));
    }

    public String getTitle() { return title; }
    public List<String> getLines() { return lines; }
}
