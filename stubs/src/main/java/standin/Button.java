// Stand-in engine (the host game): a button of a tooltip: its text and id, and whether it is enabled.
package standin;

import com.fs.starfarer.api.ui.ButtonAPI;

public class Button implements ButtonAPI {
    public final String text;
    public final Object id;
    private boolean enabled = true;

    public Button(String text, Object id) {
        this.text = text;
        this.id = id;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
