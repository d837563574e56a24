/*
 * Defines a consumable special item that draws a spinning glow over its cargo icon and can be
 * traded in by right-click for one story point. render runs every time the icon is drawn and keeps
 * its spin angle in a field, so the animation state belongs to this plugin instance. The tooltip
 * follows the same layout as the other items, and the right-click pair of flags lets the game
 * remove one item before performRightClickAction grants the reward. The name, price and init
 * overrides only call the base plugin.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class Mimikko_nonona_magiccell extends BaseSpecialItemPlugin {

    @Override
    public void init(CargoStackAPI stack) {
        super.init(stack);
    }

    /**
     * Glow texture, fetched once when the plugin is created and reused on every render call.
     */
    protected SpriteAPI sprite = Global.getSettings().getSprite("fx", "paragon_nonona_weapon_hit_glow_1");
    protected float progress = 0f;
    /**
     * Opaque white, so the texture's own colours are drawn without tinting.
     */
    protected final Color color_1 = new Color(255, 255, 255);
    /**
     * Spin angle in degrees, kept between render calls so the glow keeps turning.
     */
    protected float rotate = 0f;

    /**
     * Draws a glow quad tilted towards the viewer and spinning around its own axis, then lets the
     * renderer paint the background corners with the faction's dark UI colour.
     */
    public void render(float x, float y, float w, float h, float alphaMult, float glowMult, SpecialItemPlugin.SpecialItemRendererAPI renderer) {

        float cx = x + w / 2f;
        float cy = y + h / 2f;

        float blX = cx;
        float blY = cy;
        float tlX = cx;
        float tlY = cy;
        float trX = cx;
        float trY = cy;
        float brX = cx;
        float brY = cy;

        // Advances by 1.12 degrees on each render call rather than by elapsed time, so spin speed
        // follows how often the icon is drawn; a full turn takes about 322 calls.
        rotate += 1.12f;

        float rendersize = 1f;

        // Quad edge length: 80 × 1 = 80, so each vertex sits 40 units from the centre.
        float r = 80f * rendersize;

        // tilted, spinning glow drawn above the item icon
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite.bindTexture();

        GL11.glEnable(GL11.GL_BLEND);
        // Push and pop bracket the translate and rotate calls, so the matrix the caller uses
        // afterwards is unchanged.
        GL11.glPushMatrix();

        GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) color_1.getAlpha());
        // Moves the origin to the icon centre shifted 35 units in y, so the glow is drawn offset
        // from the item picture.
        GL11.glTranslatef(cx, (cy - 35f), 0);
        // Tilting 75 degrees about x foreshortens the square into a flat ellipse-like plane; the
        // z-rotation after it then spins it within that plane.
        GL11.glRotatef(75f, 1f, 0f, 0f);
        GL11.glRotatef(rotate, 0f, 0f, 1f);

        // With a quad strip, four vertices make one quad only when given in zig-zag order:
        // bottom-left, bottom-right, top-left, top-right, as here.
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        {
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex3f(-0.5f * r, -0.5f * r, 0);

            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(0.5f * r, -0.5f * r, 0);

            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-0.5f * r, 0.5f * r, 0);

            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(0.5f * r, 0.5f * r, 0);
        }
        GL11.glEnd();

        GL11.glPopMatrix();

        float mult = 2f;
        Color bgColor = Global.getSector().getPlayerFaction().getDarkUIColor();
        // Forces the dark UI colour fully opaque before handing it to the renderer.
        bgColor =  Misc.setAlpha(bgColor, 255);
        // The multipliers net out: alpha becomes alphaMult × 2, and glow becomes glowMult × 0.5 ×
        // 2, which equals glowMult.
        renderer.renderBGWithCorners(bgColor, blX, blY, tlX, tlY, trX, trY, brX, brY, alphaMult * mult, glowMult * 0.5f * mult, false);

    }


    public int getPrice(MarketAPI market, SubmarketAPI submarket) {
        return super.getPrice(market, submarket);
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getDesignType() {
        return super.getDesignType();
    }

    @Override
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        super.createTooltip(tooltip, expanded, transferHandler, stackSource);

        float pad = 3f;
        float opad = 10f;
        float small = 5f;
        Color h = Misc.getHighlightColor();
        Color gary = Misc.getGrayColor();
        Color txt = Misc.getTextColor();
        Color positive = Misc.getPositiveHighlightColor();//绿色文字


        tooltip.addPara("诺诺纳分解众多材料并重组制作的魔力单元，如果粗暴的试图击毁它会导致剧烈的爆炸。这个魔力单元能形成的爆炸大约能摧毁一个制式小型武器槽。", txt, opad);
        // Zero padding keeps this line attached to the description, with the %s argument in the
        // mod's item colour.
        tooltip.addPara("可以用来参与诺诺纳的}%s}，也可以右键消耗获取一个故事点。", 0f, txt,Mimikko_color.MIMIKKO_NONONA, "武器开发项目");

        tooltip.addPara("通过完成诺诺纳的}%s}获得。", pad, h, "委托");

        // Cost line goes before the right-click hint, which stays last in the tooltip.
        addCostLabel(tooltip, opad, transferHandler, stackSource);

        tooltip.addPara("Right-click to use", positive, opad);
    }

    @Override
    public boolean hasRightClickAction() {
        return true;
    }

    @Override
    public boolean shouldRemoveOnRightClickAction() {
        // True means each right-click consumes one item from the stack.
        return true;
    }

    @Override
    public void performRightClickAction() {
        // One story point per consumed item, added to the player character directly.
        Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
        Global.getSoundPlayer().playUISound("ui_acquired_blueprint", 1, 1);
        Global.getSector().getCampaignUI().getMessageDisplay().addMessage("获得额外故事点");
    }
}
