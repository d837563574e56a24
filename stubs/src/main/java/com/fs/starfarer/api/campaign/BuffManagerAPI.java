// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface BuffManagerAPI {
    interface Buff {
        void apply(FleetMemberAPI member);
        String getId();
        boolean isExpired();
        void advance(float days);
    }

    void addBuff(Buff buff);
    Buff getBuff(String id);
}
