// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import java.awt.Color;
import java.util.Random;
import org.lwjgl.util.vector.Vector2f;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

/** The host's helpers that the mod calls: geometry, computed for real, and the UI's colours. */
public class Misc {
    public static float getDistance(Vector2f a, Vector2f b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
    public static float getDistanceSq(Vector2f a, Vector2f b) {
        float dx = a.x - b.x, dy = a.y - b.y;
        return dx * dx + dy * dy;
    }
    /** The angle from one point to another, in degrees from 0 to 360. */
    public static float getAngleInDegrees(Vector2f from, Vector2f to) {
        return normalizeAngle((float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x)));
    }
    public static float normalizeAngle(float angle) {
        angle %= 360f;
        return angle < 0 ? angle + 360f : angle;
    }
    public static Vector2f getUnitVectorAtDegreeAngle(float degrees) {
        double r = Math.toRadians(degrees);
        return new Vector2f((float) Math.cos(r), (float) Math.sin(r));
    }
    /** A random point on the circle of the radius around the centre. */
    public static Vector2f getPointAtRadius(Vector2f center, float radius) {
        return getPointAtRadius(center, radius, (float) (Math.random() * 360f));
    }
    public static Vector2f getPointAtRadius(Vector2f center, float radius, float degrees) {
        Vector2f dir = getUnitVectorAtDegreeAngle(degrees);
        return new Vector2f(center.x + dir.x * radius, center.y + dir.y * radius);
    }
    /** A random point inside the circle of the radius around the centre. */
    public static Vector2f getPointWithinRadius(Vector2f center, float radius) {
        return getPointAtRadius(center, (float) (radius * Math.sqrt(Math.random())));
    }
    public static Color interpolateColor(Color from, Color to, float progress) {
        return new Color(mix(from.getRed(), to.getRed(), progress), mix(from.getGreen(), to.getGreen(), progress),
                mix(from.getBlue(), to.getBlue(), progress), mix(from.getAlpha(), to.getAlpha(), progress));
    }
    private static int mix(int a, int b, float t) {
        return Math.max(0, Math.min(255, Math.round(a + (b - a) * t)));
    }

    /**
     * These colours are fixed here, while the game reads its UI colours from its settings.
     */
    public static Color getTextColor() { return new Color(170, 222, 255); }
    public static Color getHighlightColor() { return new Color(255, 200, 0); }
    public static Color getDarkHighlightColor() { return new Color(128, 100, 0); }
    public static Color getGrayColor() { return new Color(128, 128, 128); }
    public static Color getNegativeHighlightColor() { return new Color(255, 60, 60); }
    public static Color getBasePlayerColor() { return new Color(90, 165, 200); }
    public static Color getDarkPlayerColor() { return new Color(30, 60, 80); }
    public static Color getBrightPlayerColor() { return new Color(150, 220, 255); }
    public static Color getStoryOptionColor() { return new Color(230, 190, 80); }
    public static Color getStoryDarkColor() { return new Color(115, 95, 40); }

    public static long genRandomSeed() { return new Random().nextLong(); }

    /** The AI-core officer plugin: a registered campaign plugin's pick first, else the host's own. */
    public static AICoreOfficerPlugin getAICoreOfficerPlugin(String commodityId) {
        for (CampaignPlugin plugin : standin.Sector.get().getPlugins()) {
            PluginPick<AICoreOfficerPlugin> pick = plugin.pickAICoreOfficerPlugin(commodityId);
            if (pick != null) return pick.plugin;
        }
        return standin.AICoreOfficers.HOST.knows(commodityId) ? standin.AICoreOfficers.HOST : null;
    }

    public static boolean isUnremovable(PersonAPI person) {
        return Boolean.TRUE.equals(person.getMemoryWithoutUpdate().get("$unremovable"));
    }
    public static void setUnremovable(PersonAPI person, boolean unremovable) {
        person.getMemoryWithoutUpdate().set("$unremovable", unremovable);
    }

    public static FactionAPI.ShipPickMode getShipPickMode(MarketAPI market, String factionId) {
        return FactionAPI.ShipPickMode.PRIORITY_THEN_ALL;
    }
    /** The host fits ships out with it; the stand-in keeps the parameters. */
    public static FleetInflater getInflater(CampaignFleetAPI fleet, DefaultFleetInflaterParams params) {
        return new standin.Inflater(params);
    }
    /** A particle on the campaign map: nothing is drawn. */
    public static void addGlowyParticle(LocationAPI where, Vector2f loc, Vector2f vel, float size, float rampUp, float dur, Color color) { }
    public static final Vector2f ZERO = new Vector2f();
    public static final Color zeroColor = new Color(0, 0, 0, 0);
    public static final Color FLOATY_SHIELD_DAMAGE_COLOR = new Color(200, 200, 255);
    /** The signed turn from one angle to another, in degrees from -180 to 180. */
    public static float getAngleDiff(float from, float to) { float d = normalizeAngle(to - from); return d > 180f ? d - 360f : d; }
    public static Color getPositiveHighlightColor() { return new Color(120, 255, 120); }
    public static Color setAlpha(Color color, int alpha) { return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha))); }
    /** Sets the GL colour: no GPU here, so nothing to set. */
    public static void setColor(Color color, float alphaMult) { }
    /** The direction of the vector, in degrees from 0 to 360. */
    public static float getAngleInDegrees(Vector2f v) { return getAngleInDegrees(new Vector2f(), v); }
    public static Color getButtonTextColor() { return new Color(170, 222, 255); }
    public static void addDesignTypePara(com.fs.starfarer.api.ui.TooltipMakerAPI tooltip, String design, float pad) { tooltip.addPara("Design type: %s", pad, getHighlightColor(), design); }
    /** The faction the player holds a commission with, kept in the sector memory as "$commissionFactionId". */
    public static String getCommissionFactionId() { return (String) Global.getSector().getMemoryWithoutUpdate().get("$commissionFactionId"); }
    /** A token of a rule line: its text, resolved against the memory map when it names a "$key". */
    public static class Token {
        public final String string;
        public Token(String string) { this.string = string; }
        private Object resolve(Map<String, MemoryAPI> memoryMap) {
            if (!string.startsWith("$") || memoryMap == null) return string;
            String key = string;
            String scope = "local";
            int dot = string.indexOf('.');
            if (dot > 0) {
                scope = string.substring(1, dot);
                key = "$" + string.substring(dot + 1);
            }
            MemoryAPI memory = memoryMap.get(scope);
            if (memory != null && memory.contains(key)) return memory.get(key);
            for (MemoryAPI m : memoryMap.values()) if (m != null && m.contains(string)) return m.get(string);
            return string;
        }
        public String getString(Map<String, MemoryAPI> memoryMap) { return String.valueOf(resolve(memoryMap)); }
        public int getInt(Map<String, MemoryAPI> memoryMap) { return (int) getFloat(memoryMap); }
        public float getFloat(Map<String, MemoryAPI> memoryMap) { return Float.parseFloat(getString(memoryMap)); }
        public boolean getBoolean(Map<String, MemoryAPI> memoryMap) { return Boolean.parseBoolean(getString(memoryMap)); }
        public String toString() { return string; }
    }
    /** Splits a rule line into its tokens at spaces. */
    public static List<Token> tokenize(String line) {
        List<Token> tokens = new ArrayList<>();
        // A quoted text with spaces becomes several tokens here; the game's tokenizer keeps a
        // quoted text as one token.
        for (String s : line.trim().split("\\s+")) if (!s.isEmpty()) tokens.add(new Token(s));
        return tokens;
    }
    public static float getDays(float amount) { return Global.getSector().getClock().convertToDays(amount); }
    public static String genUID() { return java.util.UUID.randomUUID().toString(); }
    /** A person being mentored: the "$mentored" flag in their memory. */
    public static boolean isMentored(PersonAPI person) { return Boolean.TRUE.equals(person.getMemoryWithoutUpdate().get("$mentored")); }
    /** Marks the entity important for a reason (its memory's "$important" keys). */
    public static void makeImportant(com.fs.starfarer.api.campaign.SectorEntityToken entity, String reason) { entity.getMemoryWithoutUpdate().set("$important", true); entity.getMemoryWithoutUpdate().set("$important_" + reason, true); }
    public static void makeUnimportant(com.fs.starfarer.api.campaign.SectorEntityToken entity, String reason) { entity.getMemoryWithoutUpdate().unset("$important_" + reason); if (entity.getMemoryWithoutUpdate().getKeys().stream().noneMatch(k -> k.startsWith("$important_"))) entity.getMemoryWithoutUpdate().unset("$important"); }
    public static boolean isImportant(com.fs.starfarer.api.campaign.SectorEntityToken entity) { return Boolean.TRUE.equals(entity.getMemoryWithoutUpdate().get("$important")); }
    public static void setSalvageSpecial(com.fs.starfarer.api.campaign.SectorEntityToken entity, Object data) { entity.getMemoryWithoutUpdate().set("$salvageSpecialData", data); }
    /** Light-years between two hyperspace points: 2000 units a light-year. */
    public static float getDistanceLY(Vector2f a, Vector2f b) { return getDistance(a, b) / 2000f; }
    /** The number with digit-group separators. */
    public static String getWithDGS(float number) { return String.format("%,d", Math.round(number)); }
    /** Marks the person important (its memory's "$important" keys). */
    public static void makeImportant(PersonAPI person, String reason, float days) { person.getMemoryWithoutUpdate().set("$important", true); person.getMemoryWithoutUpdate().set("$important_" + reason, true); }
}
