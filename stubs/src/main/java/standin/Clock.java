// Stand-in engine (the host game): the campaign clock: ten seconds of play a day.
package standin;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class Clock implements CampaignClockAPI {
    public static final float SECONDS_PER_DAY = 10f;
    private float days;

    public float convertToDays(float realSeconds) { return realSeconds / SECONDS_PER_DAY; }
    public float getElapsedDays() { return days; }
    void advance(float seconds) { days += convertToDays(seconds); }
    public float convertToSeconds(float days) { return days * SECONDS_PER_DAY; }
}
