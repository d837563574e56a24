// Stand-in engine (the host game): the sound player: no sound is played, each one is kept for counting.
package standin;

import com.fs.starfarer.api.SoundPlayerAPI;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class SoundPlayer implements SoundPlayerAPI {
    private final List<String> played = new ArrayList<>();

    /**
     * Plays nothing here, unlike the game, which plays the sound.
     */
    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) { played.add(id); }
    public void playUISound(String id, float pitch, float volume) { played.add(id); }
    /** The listener is at the view's centre, the origin. */
    public Vector2f getListenerPos() { return new Vector2f(); }
    public void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel) { played.add(id); }
    public void applyLowPassFilter(float volume, float highFrequencyVolume) { }
    /** The ids of the sounds played, in order. */
    public List<String> getPlayed() { return played; }
}
