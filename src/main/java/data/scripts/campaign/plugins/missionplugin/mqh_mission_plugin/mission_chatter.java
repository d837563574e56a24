package data.scripts.campaign.plugins.missionplugin.mqh_mission_plugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;

/**
 * The radio chatter of the MQH ground-rescue battle: one plugin per moment, which the mission
 * hullmod adds. Each posts its line on its first unpaused frame, then removes itself.
 */
public class mission_chatter {

    /** Posts its line once, on the first frame the engine is not paused. */
    private abstract static class chatter extends BaseEveryFrameCombatPlugin {
        /**
         * The line is fixed per subclass, and the subclasses differ only in this text.
         */
        private final String line;

        chatter(String line) {
            this.line = line;
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            CombatEngineAPI engine = Global.getCombatEngine();
            // The engine is null outside combat. While the game is paused the line waits, so it is
            // posted on the first running frame.
            if (engine == null || engine.isPaused()) return;
            engine.getCombatUI().addMessage(1, new Object[]{Misc.getTextColor(), line});
            // Because it removes itself, each line posts once per battle. Posting it again needs a
            // new instance.
            engine.removePlugin(this);
        }
    }

    /** The battle opens. */
    public static class Mimikko_mqh_mission_chatter_1 extends chatter {
        public Mimikko_mqh_mission_chatter_1() { super("MQH: 地面小队已就位, 请舰队掩护我们撤离!"); }
    }

    /** The scout appears. */
    public static class Mimikko_mqh_mission_chatter_2 extends chatter {
        public Mimikko_mqh_mission_chatter_2() { super("MQH: 发现敌方侦察舰, 别让它把我们的位置传回去!"); }
    }

    /** The scout escaped. */
    public static class Mimikko_mqh_mission_chatter_3_1 extends chatter {
        public Mimikko_mqh_mission_chatter_3_1() { super("MQH: 侦察舰逃走了... 敌人马上就会来。"); }
    }

    /** The scout destroyed. */
    public static class Mimikko_mqh_mission_chatter_3_2 extends chatter {
        public Mimikko_mqh_mission_chatter_3_2() { super("MQH: 侦察舰已击毁, 干得漂亮!"); }
    }

    /** The descent and wave 1. */
    public static class Mimikko_mqh_mission_chatter_4 extends chatter {
        public Mimikko_mqh_mission_chatter_4() { super("MQH: 敌军开始降落, 第一波攻势来了!"); }
    }

    /** Ground artillery. */
    public static class Mimikko_mqh_mission_chatter_5_1 extends chatter {
        public Mimikko_mqh_mission_chatter_5_1() { super("MQH: 地面炮火支援就绪, 压制第二波敌人!"); }
    }

    /** Wave 2, no artillery. */
    public static class Mimikko_mqh_mission_chatter_5_2 extends chatter {
        public Mimikko_mqh_mission_chatter_5_2() { super("MQH: 第二波敌人来了, 没有炮火支援, 撑住!"); }
    }
}
