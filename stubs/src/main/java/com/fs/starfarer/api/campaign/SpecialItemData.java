// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

/** An item in cargo or in an industry: its spec id and its data. */
public class SpecialItemData {
    private final String id;
    private final String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }
    public String getData() { return data; }
    public boolean equals(Object o) { return o instanceof SpecialItemData d && id.equals(d.id) && java.util.Objects.equals(data, d.data); }
    public int hashCode() { return java.util.Objects.hash(id, data); }
}
