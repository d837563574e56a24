/*
 * Shows one officer as a campaign intel entry and also runs as a per-frame script that drives two
 * cooldowns for it. advance() turns frame time into campaign days and re-enables each action once
 * its interval has passed. createSmallDescription() draws the portrait, relationship bar, skill
 * counts and two buttons whose enabled state follows the cooldown keys. A confirmed press, handled
 * in buttonPressConfirmed(), clears the key, which starts the countdown in advance(). It also
 * either raises the officer's relationship or grants story points. Drawing the description also
 * grants a ship once the relationship reaches 1.
 */
package data.scripts.campaign.plugins.officerplugin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.HashMap;
import java.util.Set;

public class Mimikkoex_interactionplugin_mqh extends BaseIntelPlugin implements EveryFrameScript {
    /**
     * Latest relationship value, refreshed in advance() only when the one-unit frame-time timer
     * rolls over.
     */
    float relay = 0;

    String name = " ";
    private float time = 0;
    private float count = 0;
    /**
     * Length of the frame-time window for the time/count/relay sampling in advance(), in the same
     * units as its amount argument.
     */
    private final float time_interv = 1;
    private PersonAPI person;
    public String id; //person id
    private boolean should_done = false;
    private static boolean isMentored = false;
    private boolean first = false;
    private static boolean levelup_key = false;

    public Mimikkoex_interactionplugin_mqh(PersonAPI person) {
        super();
        this.person = person;
        id = person.getId();
        name = "喵千绘";
    }


    @Override
    public boolean isDone() {
        return should_done;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    /**
     * Ends both roles: isDone() then reports true so the script stops running, and
     * endAfterDelay(0f) ends the intel entry with no delay.
     */
    public void setShould_done() {
        should_done = true;
        endAfterDelay(0f);
    }

    String relayid = name + "relay";
    float time_relay = 0;
    /**
     * When time_relay_key is true the head-pat button is enabled; pressing it sets the key false,
     * and advance() counts days back up to this interval.
     */
    float time_relay_interv = 30;//好感度加成,30天一次
    boolean time_relay_key = true;

    String storypointid = name + "storypoint";
    float time_storypoint = 0;
    /**
     * Same cycle as the head-pat cooldown, but for the story-point button with a 60-day interval.
     */
    float time_storypoint_interv = 60;//故事点加成,60天一次
    boolean time_storypoint_key = true;

    /**
     * Set once the relationship-1 gift has been handed out, so this instance grants the ship at
     * most once.
     */
    boolean ship_key = false;

    boolean init = false;

    float r;

    @Override
    public void advance(float amount) {
        // The sum is taken before the comparison, and the overshoot is discarded on reset; with
        // 0.016 per frame the branch fires on about the 63rd frame.
        if ((time += amount) >= time_interv) {
            time = 0;
            count++;
            relay = person.getRelToPlayer().getRel();
        }
        if (!init) {
            init = true;
        }
        if (!time_relay_key) {//冷却计时
            // convertToDays makes the cooldown follow the campaign clock rather than real time; it
            // is restored on the first frame where the total reaches 30 days.
            time_relay += Global.getSector().getClock().convertToDays(amount);
            if (time_relay >= time_relay_interv) {
                time_relay = 0;
                time_relay_key = true;
            }
        }
        if (!time_storypoint_key) {
            time_storypoint += Global.getSector().getClock().convertToDays(amount);
            // Uses a strict greater-than, unlike the >= test for the head-pat timer, so the key
            // returns only on the frame after the total passes 60 days.
            if (time_storypoint > time_storypoint_interv) {
                time_storypoint = 0;
                time_storypoint_key = true;
            }
        }
    }

    protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
        Color h = Misc.getHighlightColor();//本条目的特殊颜色
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;

        float initPad = pad;
        // The description view gets the wider 10f top gap, and list views keep 3f.
        if (mode == ListInfoMode.IN_DESC) initPad = opad;

        info.addPara("你好呀！", initPad, Mimikko_tools.getColorWithPerson(id), Misc.getTextColor());

        Color tc = getBulletColorForMode(mode);

        bullet(info);
        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        String pre = "";
        String post = "";

        // MESSAGES titles show the fixed name and INTEL titles show the person's own name; any
        // other mode yields an empty title line.
        if (mode == ListInfoMode.MESSAGES) {
            pre = name;
        }
        if (mode == ListInfoMode.INTEL) {
            post = person.getNameString();
        }

        Color c = getTitleColor(mode);


        info.addPara(pre + post, c, 0f);
        addBulletPoints(info, mode);
    }

    public String getSmallDescriptionTitle() {
        return name + Mimikko_tools.mmGetTipTxt("mminteractionplugin_information");
    }

    /**
     * Shared button ids, matched by reference in the prompt, confirm and press handlers.
     */
    public static Object BUTTON_1 = new Object();
    public static Object BUTTON_2 = new Object();

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        float relBarWidth = 128f;

        float imageheight = 128f;


        info.addImage(person.getPortraitSprite(), width, imageheight, pad);
        //立绘
        info.addSpacer(0f).getPosition().setXAlignOffset((width / 2) - (imageheight / 2));
        info.addRelationshipBar(person, relBarWidth, opad);//好感度条
        info.addSpacer(0f).getPosition().setXAlignOffset(-((width / 2) - (imageheight / 2)));


        //角色技能
        info.addSectionHeading("当前角色能力", Alignment.MID, pad);

        // Both stats come back as floats and are truncated by the int cast before display.
        float level = Mimikko_tools.getMaxLevel(person);
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information3") + ":" + (int) level, pad);
        float level3 = Mimikko_tools.getMaxEliteSkills(person);
        info.addPara(Mimikko_tools.mmGetTipTxt("mminteractionplugin_information5") + ":" + (int) level3, pad);

        //互动面板
        info.addSectionHeading("操作", Alignment.MID, pad);

        ButtonAPI b1 = info.addButton("摸摸头", BUTTON_1, width / 2 - pad, 20, 3);
        b1.setEnabled(time_relay_key);
        info.addSpacer(0f).getPosition().setXAlignOffset(width / 2);
        info.addSpacer(0f).getPosition().setYAlignOffset(20);
        ButtonAPI b2 = info.addButton("听故事", BUTTON_2, width / 2 - pad, 20, 0);
        b2.setEnabled(time_storypoint_key);
        info.addSpacer(0f).getPosition().setXAlignOffset(-width / 2);
        if (!time_relay_key) {
            // Remaining days are rounded, for example 30 - 12.4 = 17.6 shows as 18.
            info.addPara("\"摸摸头\"下次可用在}" + (int) Math.round(time_relay_interv - time_relay) + "}天之后可用", g, pad).italicize();
        }
        if (!time_storypoint_key) {
            info.addPara("\"听故事\"下次可用在}" + (int) Math.round(time_storypoint_interv - time_storypoint) + "}天之后可用", g, pad).italicize();
        }
        //解锁中立船只
        if (person.getRelToPlayer().getRel() >= 1f && !ship_key) {//播报
            ship_key = true;
            Mimikko_tools.sendFastmessageintel(CommMessageAPI.MessageClickAction.REFIT_TAB, true, "graphics/ships/MEXT_mqh.png", "来自}喵千绘}的礼物", new boolean[]{true}, new String[]{"获得了 喵喵-级"});
            FleetMemberAPI fleetMemberAPI = Global.getFactory().createFleetMember(FleetMemberType.SHIP, "mimikkoex_mqh_Hull");
            Global.getSector().getPlayerFleet().getFleetData().addFleetMember(fleetMemberAPI);
        }

        {
            float backx = 320;
            float backy = 512;
            info.addSectionHeading(Mimikko_tools.mmGetTipTxt("mminteractionplugin_lihui"), Alignment.MID, pad);
            String path = person.getPortraitSprite();
            // Derives the large art path from the portrait: "x_2.png" becomes "x_b.png", and any
            // other path such as "x.png" becomes "x_b.png".
            String pathend = "_b.png";
            if (path.contains("_2")) {
                path = path.replaceFirst("_2.png", pathend);
            } else {
                path = path.replaceFirst(".png", pathend);
            }
            info.addSpacer(0f).getPosition().setXAlignOffset(-backx / 12);//窗口正好居中
            info.addImage(path, backx, backy, pad);
            info.addSpacer(0f).getPosition().setXAlignOffset(backx / 12);
        }
    }

    @Override
    public void buttonPressConfirmed(Object buttonId, IntelUIAPI ui) {
        // The actions apply only when the sector memory holds "$mimikko_datamap"; otherwise the
        // press falls straight through to the superclass.
        if (Global.getSector().getMemory().get("$mimikko_datamap") != null) {
            HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
            if (buttonId == BUTTON_1) {
                time_relay_key = false;
                // Adds 0.05 to the current relationship, which feeds the gift check in
                // createSmallDescription.
                person.getRelToPlayer().setRel(person.getRelToPlayer().getRel() + 0.05f);
                // Rebuilds the panel so the button appears disabled and the countdown line is
                // shown at once.
                ui.recreateIntelUI();
            }
            if (buttonId == BUTTON_2) {
                time_storypoint_key = false;
                Global.getSector().getPlayerPerson().getStats().addStoryPoints(5);
                ui.recreateIntelUI();
            }
        }
        super.buttonPressConfirmed(buttonId, ui);
    }


    @Override
    public void createConfirmationPrompt(Object buttonId, TooltipMakerAPI prompt) {
        if (buttonId == BUTTON_1) {
            prompt.addPara("摸摸头吗？", 3f);
            // The prompt states the full interval, because the countdown starts from zero on
            // confirmation.
            prompt.addPara("下一次可用将为}" + (int) Math.round(time_relay_interv) + "}天之后", Misc.getGrayColor(), 3f).italicize();
        } else if (buttonId == BUTTON_2) {
            prompt.addPara("很久很久以前...", 3f);
            prompt.addPara("下一次可用将为}" + (int) Math.round(time_storypoint_interv) + "}天之后", Misc.getGrayColor(), 3f).italicize();
        } else {
            super.createConfirmationPrompt(buttonId, prompt);
        }
    }

    public boolean doesButtonHaveConfirmDialog(Object buttonId) {
        // Returning true makes the intel UI show createConfirmationPrompt() before
        // buttonPressConfirmed() runs.
        if (buttonId == BUTTON_1 || buttonId == BUTTON_2) {
            return true;
        }
        return false;
    }

    @Override
    public String getIcon() {
        return person.getPortraitSprite();
    }//配置图标用

    @Override
    public String getSortString() {
        return person.getNameString();
    }//排填的文本

    @Override
    public String getCommMessageSound() {
        return "ui_intel_major_posted";
    }

    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        // Adds to the superclass's tag set, so the entry also appears under the localized
        // "mimikko" tag.
        tags.add(Mimikko_tools.mmGetTipTxt("mimikko"));
        return tags;
    }

    @Override
    public Color getBackgroundGlowColor() {
        return new Color(229, 118, 246);
    }
}
