/*
 * Runs as both a per-frame script and an intel entry for one officer. Once per second of
 * accumulated frame time it refreshes the officer's level caps in memory, reads the relation to
 * the player, and unlocks relation tiers. The tiers call Mimikko_tools stat changes, grant the
 * second personal skill and re-post the intel. The panel shows the portrait and caps, and after
 * tier 10 it offers buttons that choose an alternate skill to replace a base one. The choice is
 * stored as two booleans in the "$mimikko_datamap" map in sector memory: the button handler only
 * writes the map, and the next advance tick reads it and swaps the officer's skills, so skills
 * match the panel only after a tick has run.
 */
package data.scripts.campaign.plugins.officerplugin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.HashMap;
import java.util.Set;

/**
 * The same object is the script whose advance changes state and the intel whose panel shows it, so
 * fields set during a tick are read directly by the drawing and button methods below.
 */
public class Mimikko_interactionplugin extends BaseIntelPlugin implements EveryFrameScript {
    /**
     * Relation value copied from the person's relationship to the player on every interval, just
     * before the tier checks compare against it.
     */
    float relay = 0;
    String name = " ";
    private boolean init = false;
    private float time = 0;
    /**
     * Counts completed intervals and only rises, so the value 5, which triggers an extra re-post
     * and the first bullet point, holds for exactly one interval.
     */
    private float count = 0;
    /**
     * Interval length in the units of the advance amount; resetting time to 0 rather than
     * subtracting drops any excess, so a single 2.5 amount still yields only one interval.
     */
    private final float time_interv = 1;
    private PersonAPI person;
    public String id;
    private String SKILLID_1;
    private String SKILLID_2;
    private String SKILLID_3;
    private String SKILLID_4;
    private boolean should_done = false;
    private boolean level_0_intel = false;
    /**
     * Tier flags, each set the first time the relation crosses its threshold and never cleared
     * here, so each tier's reward is applied at most once per instance.
     */
    private boolean level_1 = false;
    private boolean level_2 = false;
    private boolean level_3 = false;
    private boolean level_4 = false;
    /**
     * Set the first time the tier-4 bullet point is drawn, so that point appears in only one
     * rendering.
     */
    private boolean level_4_intel = false;
    private boolean level_5 = false;
    private boolean level_6 = false;
    private boolean level_7 = false;
    private boolean level_8 = false;
    private boolean level_9 = false;
    private boolean level_10 = false;
    /**
     * Static, so shared by every instance; advance and createSmallDescription reload both flags
     * from this instance's map keys right before reading them, so each use sees this officer's
     * choice.
     */
    private static boolean level_10_1 = false;
    private static boolean level_10_2 = false;
    /**
     * Replaced in the constructor by a person-prefixed key, so each officer gets its own pair of
     * entries in the shared map.
     */
    private String level_10_id_1 = "level_10_id_1";
    private String level_10_id_2 = "level_10_id_2";
    private boolean isMentored=false;
    private boolean first = false;
    private static boolean levelup_key = false;
    /**
     * Random suffix for the officer-count modifier source, giving each instance a distinct source
     * that advance can keep reapplying and setShould_done can remove.
     */
    float r;

    /**
     * Derives all per-officer ids from the person id: for "Mimikko_zero" the skills become
     * "Mimikko_zero_1" to "Mimikko_zero_4" and the map keys "Mimikko_zerolevel_10_id_1" and
     * "Mimikko_zerolevel_10_id_2".
     */
    public Mimikko_interactionplugin (PersonAPI person) {
        this.person=person;
        id=person.getId();
        name = Mimikko_string.getPersonNameById(id);
        SKILLID_1=id+"_1";
        SKILLID_2=id+"_2";
        SKILLID_3=id+"_3";
        SKILLID_4=id+"_4";
        level_10_id_1=id+level_10_id_1;
        level_10_id_2=id+level_10_id_2;
        r=(float) Math.random();
    }

    @Override
    public boolean isDone() {
        // Only setShould_done makes this true, and the sector then stops calling advance on this
        // script.
        return should_done;
    }

    @Override
    public boolean runWhilePaused() {
        // Keeps the interval accumulating and the skill sync running while the game is paused.
        return true;
    }

    /**
     * Ends both roles together: it stops the script, ends the intel with no delay and removes this
     * instance's +1 officer slot, which is not reapplied because advance no longer runs.
     */
    public void setShould_done(){
        should_done=true;
        endAfterDelay(0);
        Global.getSector().getPlayerStats().getOfficerNumber().unmodify("Mimikko_officer"+r);
    }

    @Override
    public void advance(float amount) {
        // Applied every frame before the interval gate; modifyFlat with the same source replaces
        // its earlier value, so each live instance adds exactly one officer slot, never a growing
        // stack.
        Global.getSector().getPlayerStats().getOfficerNumber().modifyFlat("Mimikko_officer"+r, 1);
        time += amount;
        // Work below runs only once the accumulated time reaches one interval.
        if (time < time_interv) return;
        time = 0;
        count++;

        //runs once per interval
        person.getMemoryWithoutUpdate().set("$officerMaxLevel",Mimikko_tools.getMaxLevel(person));
        person.getMemoryWithoutUpdate().set("$officerMaxEliteSkills",Mimikko_tools.getMaxEliteSkills(person));
        if(!init) {
            init = true;
        }
        // The isMentored guard makes the +2 skill picks per level apply only the first time this
        // instance sees mentoring; for example, a stored 1 becomes 3 once and stays 3.
        if (!isMentored&&Misc.isMentored(person)) {
            isMentored=true;
            // The cast unboxes the stored value, so "$officerSkillPicksPerLevel" must already hold
            // a Float, because an absent key fails here.
            float skillPicks = (float) person.getMemoryWithoutUpdate().get("$officerSkillPicksPerLevel");
            person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel",skillPicks+2);
        }

        // Reload the static choice flags from this officer's keys, treating a missing map or
        // missing key as not chosen.
        if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
            HashMap m = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
            if(m.get(level_10_id_1)!=null){
                level_10_1=(boolean)m.get(level_10_id_1);
            }else{
                level_10_1=false;
            }
            if(m.get(level_10_id_2)!=null){
                level_10_2=(boolean)m.get(level_10_id_2);
            }else{
                level_10_2=false;
            }
        }else{
            level_10_1=false;
            level_10_2=false;
        }

        // With option 1 chosen, skill 3 replaces skill 1 and skill 4 is dropped. The <1 test
        // limits this to the first tick after the choice: after BUTTON_1 that tick sets _3=1, _1=0
        // and _4=0, and later ticks skip because _3 is already 1.
        if(level_10_1){
            if(person.getStats().getSkillLevel(SKILLID_3)<1){
                person.getStats().setSkillLevel(SKILLID_3,1);
                person.getStats().setSkillLevel(SKILLID_1,0);
                if (person.getStats().getSkillLevel(SKILLID_4)>0) {
                    person.getStats().setSkillLevel(SKILLID_4, 0);
                }
            }
        }else{
            // Without option 1, skill 1 is restored whenever it is missing, which is how switching
            // away from option 1 or a reset puts it back.
            if(person.getStats().getSkillLevel(SKILLID_1)<1){
                person.getStats().setSkillLevel(SKILLID_1,1);
            }
        }
        // Option 2 mirrors option 1 with skills 4 and 2. Switching from option 1 to 2, the branch
        // at 133 first restores _1, then this block sets _4, clears _2 and clears _3.
        if(level_10_2){
            if(person.getStats().getSkillLevel(SKILLID_4)<1){
                person.getStats().setSkillLevel(SKILLID_4,1);
                person.getStats().setSkillLevel(SKILLID_2,0);
                if (person.getStats().getSkillLevel(SKILLID_3)>0) {
                    person.getStats().setSkillLevel(SKILLID_3, 0);
                }
            }
        }else {
            // Skill 2 is restored only once tier 4 is reached, since that tier is where it is
            // first granted.
            if (person.getStats().getSkillLevel(SKILLID_2) < 1 && level_4) {
                person.getStats().setSkillLevel(SKILLID_2, 1);
            }
        }

        // With neither option chosen, both alternate skills are cleared on every interval, so a
        // reset from BUTTON_3 removes whichever one was active on the next tick.
        if(!level_10_1&&!level_10_2){
            person.getStats().setSkillLevel(SKILLID_3,0);
            person.getStats().setSkillLevel(SKILLID_4,0);
        }


        // Read every interval; the tier flags keep already reached tiers from paying out again
        // when the relation dips and rises.
        relay = person.getRelToPlayer().getRel();
        addStatBaseOnRelay();
    }
    
    //add stat when raise relay
    private void addStatBaseOnRelay(){
        // On the fifth interval the intel is re-posted once regardless of relation, matching the
        // bullet point that addBulletPoints shows only while count is 5.
        if(count==5){
            Global.getSector().getIntelManager().removeIntel(this);
            Global.getSector().getIntelManager().addIntel(this);
        }
        // Tiers are independent ifs in rising order, so one tick can unlock several: a relation of
        // 0.25 on the first tick grants tiers 1 and 2 together, each with its own reward and
        // re-post.
        switch (id){
           case "Mimikko_nemuri":
               // This officer uses strict > and only flags tiers and re-posts, with no stat
               // changes; tiers 6 to 9 are never set, and tier 10 needs a relation above 0.99.
               if (relay > 0.09&& !level_1) {
                   level_1 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               if (relay > 0.19&& !level_2) {
                   level_2 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               if (relay > 0.39&& !level_3) {
                   level_3 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               if (relay > 0.59&& !level_4) {
                   level_4 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               if (relay > 0.79&& !level_5) {
                   level_5 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               if (relay > 0.99&& !level_10) {
                   level_10 = true;
                   Global.getSector().getIntelManager().removeIntel(this);
                   Global.getSector().getIntelManager().addIntel(this);
               }
               break;
           case "Mimikko_zero":
           case "Mimikko_miruko":
           case "Mimikko_miruku":
           case "Mimikko_ariana":
        // Tiers 1 to 3 give LEVEL_1 and LEARN_1 each, tier 4 grants skill 2, tier 5 gives LEARN_1
        // and tier 6 gives LEVEL_1. From tier 5 on there is no re-post, and tiers 7 to 10 only set
        // flags; tier 10 opens the choice panel.
        if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
        if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
        if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
        if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
        if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                }
        if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                }
        if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
        if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
        if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
        if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            case "Mimikko_momona":
            case "Mimikko_kurumi":
                // Same thresholds as the previous group, but tier 1 gives LEVEL_2 with LEARN_1 and
                // tiers 5 and 6 give ELITE_1.
                if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_2);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
                if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
                if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
                if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            case "Mimikko_nonona":
                // No LEARN rewards: LEVEL_2 at tier 1, LEVEL_1 at tiers 2, 3, 5 and 6, and skill 2
                // at tier 4.
                if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_2);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                }
                if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                }
                if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
                if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
                if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
                if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            case "Mimikko_yurika":
                // Larger early rewards: LEVEL_2 with LEARN_2 at tiers 1 and 2, LEVEL_1 with
                // LEARN_1 at tier 3, and ELITE_2 at tiers 5 and 6.
                if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_2);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_2);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_2);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_2);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEARN_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_2);
                }
                if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_2);
                }
                if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
                if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
                if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
                if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            case "Mimikko_kasutariri":
            case "Mimikko_kasutaria":
                // LEVEL_1 at tiers 1 to 3, skill 2 at tier 4 and ELITE_1 at tiers 5 and 6.
                if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
                if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
                if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
                if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            case "Mimikko_kiyo":
            case "Mimikko_cri":
                // LEVEL_1 at tiers 1 to 3, and both LEVEL_1 and ELITE_1 at tiers 5 and 6.
                if (relay >= 0.09f&& !level_1) {
                    level_1 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.19f&& !level_2) {
                    level_2 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.29f&& !level_3) {
                    level_3 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.39f&& !level_4) {
                    level_4 = true;
                    person.getStats().setSkillLevel(SKILLID_2,1);
                    Global.getSector().getIntelManager().removeIntel(this);
                    Global.getSector().getIntelManager().addIntel(this);
                }
                if (relay >= 0.49f&& !level_5) {
                    level_5 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.59f&& !level_6) {
                    level_6 = true;
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_1);
                    Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.ELITE_1);
                }
                if (relay >= 0.69f&& !level_7) {
                    level_7 = true;
                }
                if (relay >= 0.79f&& !level_8) {
                    level_8 = true;
                }
                if (relay >= 0.89f&& !level_9) {
                    level_9 = true;
                }
                if (relay >= 0.99f&& !level_10) {
                    level_10 = true;
                }
                break;
            // Any other id unlocks no tier, so level_10 stays false and the choice panel is never
            // drawn for it.
            default:
                break;
    }
    }

    /**
     * Rebuilt every time the intel is drawn, so lines tied to tier flags repeat on each drawing,
     * except the tier-4 line, which switches itself off.
     */
    @Override
    protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        float initPad = pad;
        if (mode == ListInfoMode.IN_DESC) initPad = opad;
        Color tc = getBulletColorForMode(mode);
        bullet(info);
        // Shown only during the fifth interval, the same one in which addStatBaseOnRelay re-posts
        // the intel.
        if(count==5){
            info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_bulletpoint1_" + id), initPad, Mimikko_tools.getColorWithPerson(id), Misc.getTextColor());
        }
        if(level_1){
            if(person.getId().contentEquals("Mimikko_nemuri")){
                //extra message for nemuri's trade plugin intel
                info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_levelup_trade"), initPad,Mimikko_tools.getColorWithPerson(id),new String[]{name});
            }else {
                // The officer's display name fills the highlighted slot of the level-up text,
                // colored with this officer's color.
                info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_levelup"), initPad,Mimikko_tools.getColorWithPerson(id),new String[]{name});
            }
        }
        // Setting the flag while drawing means the point appears in whichever rendering comes
        // first after tier 4 and in no later one.
        if(level_4&&!level_4_intel){
            level_4_intel=true;
            info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_bulletpoint2_" + id), initPad, Mimikko_tools.getColorWithPerson(id), Misc.getTextColor());
        }

        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        String pre = "";
        String post = "";
        if (mode == ListInfoMode.MESSAGES) pre = name ;
        if (mode == ListInfoMode.INTEL) post = person.getNameString();
        Color c = getTitleColor(mode);
        info.addPara(pre + post, c, 0f);
        addBulletPoints(info, mode);

    }

    public String getSmallDescriptionTitle() {
        return name + Mimikko_tools.mmGetTipTxt("mminteractionplugin_information");
    }

    /**
     * Identity tokens for the panel buttons; the handlers compare with ==, so these exact objects
     * must be the ids given to addButton.
     */
    public static Object BUTTON_1 = new Object();
    public static Object BUTTON_2 = new Object();
    public static Object BUTTON_3 = new Object();
    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1;
        float pad = 3f;
        float opad = 10f;
        if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
            HashMap m = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
            if(m.get(level_10_id_1)!=null){
                level_10_1=(boolean)m.get(level_10_id_1);
            }else{
                level_10_1=false;
            }
            if(m.get(level_10_id_2)!=null){
                level_10_2=(boolean)m.get(level_10_id_2);
            }else{
                level_10_2=false;
            }
        }else{
            level_10_1=false;
            level_10_2=false;
        }
        float relBarWidth = 128f;
        float imageheight=128;
        info.addImage(person.getPortraitSprite(),width,imageheight,pad);
        // Shifts the relationship bar right by width/2 - 64 and back at 575; for example, a width
        // of 400 gives an offset of 136.
        info.addSpacer(0).getPosition().setXAlignOffset(width/2-imageheight/2);
        info.addRelationshipBar(person, relBarWidth, opad);
        info.addSpacer(0).getPosition().setXAlignOffset(-(width/2-imageheight/2));
        info.addSectionHeading(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information2"), Alignment.MID, pad);
        float level = Mimikko_tools.getMaxLevel(person);
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information3")+":"+(int)level, pad);
        // Same unboxing precondition as in advance: the key must hold a Float.
        float level2 = (float)person.getMemoryWithoutUpdate().get("$officerSkillPicksPerLevel");
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information4")+":"+(int)level2, pad);
        float level3 = Mimikko_tools.getMaxEliteSkills(person);
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information5")+":"+(int)level3, pad);
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_combatadder_" + id), pad, tc,
                Mimikko_tools.getColorWithPerson(id),new String[]{Mimikko_tools.mmGetTipTxt("mminteractionplugin_combatadder_h_" + id),name});
        float imageheight_small=64;
        Mimikko_tools.createSmallDesImagewithTextByOfficer(info,person,width,height);

        // The choice section appears only after tier 10 has been reached.
        if(level_10){
            info.addSectionHeading(Mimikko_tools.mmGetTipTxt("mminteractionplugin_levelup2"), Alignment.MID, pad);
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_levelup2_i"), pad);
            lab.italicize();
            // Throwaway person used only to render the current pair of skills: each slot shows the
            // alternate skill if its option is on, else the base skill.
            PersonAPI p1 = Global.getFactory().createPerson();
            if(level_10_1) {
                p1.getStats().setSkillLevel(SKILLID_3, 1);
            }else {
                p1.getStats().setSkillLevel(SKILLID_1, 1);
            }
            if(level_10_2) {
                p1.getStats().setSkillLevel(SKILLID_4, 1);
            }else{
                p1.getStats().setSkillLevel(SKILLID_2, 1);
            }
            // Cursor shifts: right width/8 for the skill panel, then right width/2 for the
            // buttons, with button 1 raised 64 and button 2 raised 46, each vertical shift undone
            // at once. For width 400 the panel sits at +50 and the buttons at +250, and both
            // horizontal shifts are undone before the full-width reset button.
            info.addSpacer(0).getPosition().setXAlignOffset(width/8);
            info.addSkillPanelOneColumn(p1,pad);
            info.addSpacer(0).getPosition().setXAlignOffset(+width/2);
            info.addSpacer(0).getPosition().setYAlignOffset(+64);
            ButtonAPI b1 = info.addButton(Mimikko_tools.mmGetTipTxt("mminteractionplugin_select"), BUTTON_1, width/4-pad, 20, 0);
            info.addSpacer(0).getPosition().setYAlignOffset(-64);
            info.addSpacer(0).getPosition().setYAlignOffset(+46);
            ButtonAPI b2 = info.addButton(Mimikko_tools.mmGetTipTxt("mminteractionplugin_select"), BUTTON_2, width/4-pad, 20, 0);
            info.addSpacer(0).getPosition().setYAlignOffset(-46);
            info.addSpacer(0).getPosition().setXAlignOffset(-width/2);
            info.addSpacer(0).getPosition().setXAlignOffset(-width/8);
            ButtonAPI b3 = info.addButton(Mimikko_tools.mmGetTipTxt("mminteractionplugin_select2"), BUTTON_3, width, 20, -37);
            // The button of the option already in force is disabled, and reset is disabled while
            // neither option is on; the buttons here never store both flags as true.
            if(level_10_1){
                b1.setEnabled(false);
            }else if(level_10_2){
                b2.setEnabled(false);
            }
            if(!level_10_1&&!level_10_2){
                b3.setEnabled(false);
            }
        }

        float backx=320;
        float backy=512;
        info.addSectionHeading(Mimikko_tools.mmGetTipTxt("mminteractionplugin_lihui"), Alignment.MID, pad);
        // Builds the large image path from the portrait path: "p_2.png" and "p.png" both become
        // "p_b.png". replaceFirst reads its first argument as a regular expression.
        String path = person.getPortraitSprite();
        String pathend="_b.png";
        if(path.contains("_2")){
            path = path.replaceFirst("_2.png",pathend);
        }else{
            path = path.replaceFirst(".png",pathend);
        }
        // Moves the 320-wide image left by a twelfth of its width (about 26.7) and back
        // afterwards.
        info.addSpacer(0).getPosition().setXAlignOffset(-backx/12);
        info.addImage(path,backx,backy,pad);
        info.addSpacer(0).getPosition().setXAlignOffset(backx/12);
    }

    @Override
    public void buttonPressConfirmed(Object buttonId, IntelUIAPI ui) {
        if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
            HashMap m = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
            if (buttonId == BUTTON_1){
            m.put(level_10_id_1,true);
            m.put(level_10_id_2,false);
            ui.recreateIntelUI();
        }
            if (buttonId == BUTTON_2){
                m.put(level_10_id_1,false);
                m.put(level_10_id_2,true);
                ui.recreateIntelUI();
            }
            if (buttonId == BUTTON_3){
                m.put(level_10_id_1,false);
                m.put(level_10_id_2,false);
                ui.recreateIntelUI();
            }
        }else{
            level_10_1=false;
            level_10_2=false;
        }

        super.buttonPressConfirmed(buttonId, ui);
    }

    @Override
    public void createConfirmationPrompt(Object buttonId, TooltipMakerAPI prompt) {
        // The prompt for each choice shows the base skill and then its replacement, each with its
        // own description, elite marker and elite text. Slots 1 and 3 go with BUTTON_1, and slots
        // 2 and 4 with BUTTON_2.
        if(buttonId == BUTTON_1){
            Mimikko_tools.addEliteskillpredesc(prompt,SKILLID_1,true);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,1,false);
            Mimikko_tools.addElitedesc(prompt);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,1,true);
            Mimikko_tools.addEliteskillpredesc(prompt,SKILLID_3,false);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,3,false);
            Mimikko_tools.addElitedesc(prompt);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,3,true);
        }else if (buttonId == BUTTON_2){
            Mimikko_tools.addEliteskillpredesc(prompt,SKILLID_2,true);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,2,false);
            Mimikko_tools.addElitedesc(prompt);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,2,true);
            Mimikko_tools.addEliteskillpredesc(prompt,SKILLID_4,false);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,4,false);
            Mimikko_tools.addElitedesc(prompt);
            Mimikko_tools.addPersonSkilldescIntel(prompt,id,4,true);
        }
        else{
            super.createConfirmationPrompt(buttonId, prompt);
        }
    }

    @Override
    public boolean doesButtonHaveConfirmDialog(Object buttonId) {
        // Only the two choice buttons ask for confirmation, so the reset button takes effect
        // without a prompt.
        if (buttonId == BUTTON_1||buttonId == BUTTON_2) return true;
        return false;
    }

    public String getIcon() {
        return person.getPortraitSprite();
    }

    @Override
    public String getSortString() {
        return person.getNameString();
    }

    @Override
    public String getCommMessageSound() {
        return "ui_intel_major_posted";
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds this mod's tag to the default set, with the tag text taken from
        // Mimikko_tools.mmGetTipTxt.
        Set<String> tags = super.getIntelTags(map);
        tags.add(Mimikko_tools.mmGetTipTxt("mimikko"));
        return tags;
    }

    public Color getBackgroundGlowColor() {
        // The glow uses the same per-officer color as the highlighted text in the bullets and
        // panel.
        return Mimikko_tools.getColorWithPerson(id);
    }
}
