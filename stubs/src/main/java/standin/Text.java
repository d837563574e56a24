// Stand-in engine (the host game): how the host fills a text's "%s" with its highlights.
package standin;

public final class Text {
    private Text() { }

    /** Replaces each "%s" in turn with the next highlight; any "%s" left over stays as it is. */
    public static String fill(String text, String... highlights) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        int from = 0, i = 0;
        while (highlights != null && i < highlights.length) {
            int at = text.indexOf("%s", from);
            if (at < 0) break;
            sb.append(text, from, at).append(highlights[i++]);
            from = at + 2;
        }
        return sb.append(text.substring(from)).toString();
    }
}
