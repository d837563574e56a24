/*
 * Intel notice that Mimikko_dailyevolve posts after a pass that raised relationships. Its list
 * entry shows a short title and two bullet lines, one of which gives the rounded gain from the
 * same settings multiplier. Its detail panel walks the player fleet's officers and shows each
 * Mimikko officer whose relation is still at or below 0.29, with portrait, centred name and
 * relationship bar.
 */
package data.scripts.campaign.plugins.camp.relay;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class Mimikko_interationintel extends BaseIntelPlugin {
    public boolean shouldact = false;
    float time = 0;
    float time_interv = 1;

    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3.0F;
        float opad = 10.0F;
        float initPad = pad;
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC)
            initPad = opad;
        Color tc = getBulletColorForMode(mode);
        float bonus = Global.getSettings().getFloat("mimikkoInteractionScriptmult");
        bullet(info);
        // Math.round on the float multiplier yields a whole number; for example, a setting of 1.5
        // shows 2 and 2.4 shows 2.
        info.addPara("好感度增加" + Math.round(1 * bonus), tc, initPad);
        info.addPara("助手们觉得你很温柔哦！", tc, initPad);
        // shouldact starts false, so unindent runs unless something sets it to true.
        if (!shouldact)
            unindent(info);
    }

    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        String pre = "";
        String post = "";
        // The title depends on the mode: a label with a trailing space in MESSAGES mode, the same
        // label without the space in INTEL mode, and an empty string in any other mode.
        if (mode == IntelInfoPlugin.ListInfoMode.MESSAGES)
            pre = "兽耳助手 ";
        if (mode == IntelInfoPlugin.ListInfoMode.INTEL)
            post = "兽耳助手";
        Color c = getTitleColor(mode);
        info.addPara(pre + post, c, 0.0F);
        addBulletPoints(info, mode);
    }

    public String getSmallDescriptionTitle() {
        return "逐渐熟悉的助手";
    }

    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float pad = 3.0F;
        float opad = 10.0F;
        float relBarWidth = 128.0F;
        float imageheight = 96.0F;
        for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
            if (officer.getPerson().getId().contains("Mimikko_")) {
                PersonAPI p = officer.getPerson();
                // Officers above 0.29 are skipped, so only assistants whose relation is still low
                // appear.
                if (p.getRelToPlayer().getRel() > 0.29F)
                    continue;
                info.addImage(p.getPortraitSprite(), width / 2.0F, imageheight, pad);
                LabelAPI lab = info.addPara(p.getNameString(), pad);
                // The portrait spans width/2, so its centre sits at width/4. Shifting by width/4
                // minus half the text width centres the name under it; for example, width 400 and
                // a 60-pixel name give an offset of 70. The next spacer undoes that shift.
                lab.getPosition().setXAlignOffset(width / 4.0F - lab.computeTextWidth(lab.getText()) / 2.0F);
                info.addSpacer(0.0F).getPosition().setXAlignOffset(-(width / 4.0F - lab
                        .computeTextWidth(lab.getText()) / 2.0F));
                // These two spacers move the cursor right past the portrait and back up by the
                // name height, half the image height and two pads, so the bar is drawn beside the
                // image. The two spacers after the bar reverse both offsets so the next officer
                // starts at the left edge again.
                info.addSpacer(0.0F).getPosition().setXAlignOffset(width / 4.0F + imageheight / 2.0F + pad);
                info.addSpacer(0.0F).getPosition().setYAlignOffset(lab
                        .getPosition().getHeight() + pad + imageheight / 2.0F + pad);
                info.addRelationshipBar(p, relBarWidth, opad);
                info.addSpacer(0.0F).getPosition()
                        .setXAlignOffset(-(width / 4.0F + imageheight / 2.0F + pad));
                info.addSpacer(0.0F).getPosition().setYAlignOffset(-(lab
                        .getPosition().getHeight() + pad + imageheight / 2.0F + pad));
            }
        }
    }

    public String getIcon() {
        Global.getSector().getPlayerPerson().getPortraitSprite();
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    public String getSortString() {
        return "好感度已增加";
    }

    public FactionAPI getFactionForUIColors() {
        return super.getFactionForUIColors();
    }

    public boolean shouldRemoveIntel() {
        return super.shouldRemoveIntel();
    }

    public String getCommMessageSound() {
        return "ui_intel_major_posted";
    }
}
