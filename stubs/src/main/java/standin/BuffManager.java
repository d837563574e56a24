// Stand-in engine (the host game): a fleet member's buffs: applied when added, advanced in days, gone with their mods on expiry.
package standin;

import com.fs.starfarer.api.campaign.BuffManagerAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.List;

public class BuffManager implements BuffManagerAPI {
    private final FleetMemberAPI member;
    private final List<Buff> buffs = new ArrayList<>();

    public BuffManager(FleetMemberAPI member) { this.member = member; }

    public void addBuff(Buff buff) {
        Buff old = getBuff(buff.getId());
        if (old != null) buffs.remove(old);
        buffs.add(buff);
        buff.apply(member);
    }
    public Buff getBuff(String id) {
        for (Buff b : buffs) if (b.getId().equals(id)) return b;
        return null;
    }
    public List<Buff> getBuffs() { return buffs; }

    public void advance(float days) {
        for (Buff b : new ArrayList<>(buffs)) {
            b.advance(days);
            if (b.isExpired()) {
                buffs.remove(b);
                ((ShipStats) member.getStats()).unmodify(b.getId());
            } else {
                b.apply(member);
            }
        }
    }
}
