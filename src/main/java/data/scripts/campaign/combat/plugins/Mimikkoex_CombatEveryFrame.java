/*
 * Draws a shield-burst charge gauge on the combat HUD for the player's ship. Ship-system code
 * registers burst data through the static putShieldFieldData, and renderInUICoords walks that
 * shared list each frame, dropping dead entries and drawing a fill bar and a border for the first
 * entry that belongs to the player ship. init must run once per battle: it empties the static list
 * and adds the shield rendering plugin. On the first battle only, it also loads the two UI sprites
 * and the highlight colors.
 */
package data.scripts.campaign.combat.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.combat.hullmods.Mimikkoex_mqh_shield;
import data.scripts.campaign.combat.shipsystem.Mimikkoex_ShieldBurstStats;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.boxutil.manager.ShaderCore;
import org.boxutil.util.CalculateUtil;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicUI;

//盾脉冲机制，盾牌系统共用倒计时用于视觉确认
public class Mimikkoex_CombatEveryFrame extends BaseEveryFrameCombatPlugin {
    /**
     * Static, so every plugin instance and every battle share it; init empties it, and rendering
     * removes null or expired entries.
     */
    private static final List<Mimikkoex_ShieldBurstStats.Mimikkoex_ShieldBurstData> _SHIELD_BURST_DATA = new ArrayList<>(1);
    /**
     * Vertical texture coordinates of the gauge's bottom and top edges, used by both sprites.
     */
    private static final float[] _UV = new float[]{0.03125F, 0.875F};
    /**
     * Gauge width and full height in screen pixels.
     */
    private static final float[] _SIZE = new float[]{32.0F, 27.0F};
    /**
     * Slot 0 tints the border, slot 1 the fill while the burst cannot be activated, slot 2 the
     * fill when it can; init replaces slots 0 and 1 with the game's highlight colors.
     */
    private static final Color[] _COLOR = new Color[]{Color.WHITE, Color.WHITE, new Color(100, 255, 255, 255)};
    private static final SpriteAPI[] _SPRITE = new SpriteAPI[2];
    /**
     * Set once the sprites and colors are loaded; rendering draws nothing until then.
     */
    private static boolean _UITexInit = false;
    private CombatEngineAPI engine;
    public Mimikkoex_CombatEveryFrame() {
    }

    public void init(CombatEngineAPI engine) {
        this.engine = engine;
        // The list outlives a battle, so entries left from the previous battle are discarded here.
        _SHIELD_BURST_DATA.clear();
        engine.addLayeredRenderingPlugin(new Mimikkoex_mqh_shield.Mimikkoex_ShieldCombatRendering(engine));
        // Sprites and colors load only on the first init; later battles reuse them.
        if(!_UITexInit){
            _UITexInit = true;
            _COLOR[0] = Misc.getPositiveHighlightColor();
            _COLOR[1] = Misc.getNegativeHighlightColor();
            _SPRITE[0] = Global.getSettings().getSprite("ui", "MEXT_ShieldBurst_Border");
            _SPRITE[1] = Global.getSettings().getSprite("ui", "MEXT_ShieldBurst_Fill");
        }
    }

    public void renderInUICoords(ViewportAPI viewport) {
        if (this.engine != null && this.engine.isUIShowingHUD() && Global.getCombatEngine().getCombatUI() != null) {
            if(_UITexInit){
                Vector2f ori = new Vector2f(470.0F, 84.0F);
                // Fades the gauge with the viewport, and hides it more as the command UI becomes
                // opaque.
                float uiAlpha = viewport.getAlphaMult() * (1.0F - Global.getCombatEngine().getCombatUI().getCommandUIOpacity());
                Iterator<Mimikkoex_ShieldBurstStats.Mimikkoex_ShieldBurstData> iterator = _SHIELD_BURST_DATA.iterator();
                while (iterator.hasNext()) {
                    Mimikkoex_ShieldBurstStats.Mimikkoex_ShieldBurstData data = iterator.next();
                    if (data == null || data.isExpired() || data.getShip() == null) {
                        // drop stale entries
                        iterator.remove();
                        continue;
                    }
                    // Entries for other ships are kept but not drawn.
                    if (data.getShip() != this.engine.getPlayerShip()) {
                        continue;
                    }
                    // Fill fraction of the gauge; e.g. a cooldown level of 0.5 gives a bar 27 *
                    // 0.5 = 13.5 pixels tall, with its texture cut at the matching point between
                    // _UV[0] and _UV[1].
                    float process = data.getCooldownLevel();
                    if (data.isBursting()) {
                        process = 0.0F;
                    }
                    float currHeight = _SIZE[1] * process;
                    float currUV = CalculateUtil.mix(_UV[0], _UV[1], process);

                    // Shifts the base position by MagicUI's offset for this ship's HUD bars; ori
                    // is created fresh on each call, so the offset is added only once.
                    Vector2f.add(ori, MagicUI.getUIElementOffset(data.getShip(), data.getShip().getVariant(), MagicUI.PERCENTBARVEC1, MagicUI.PERCENTBARVEC2), ori);
                    // Saved so the matrix mode can be restored after the drawing below changes it.
                    int currMatrixMode = GL11.glGetInteger(2976);

                    // Pushes GL state and sets a screen-sized orthographic projection, so drawing
                    // uses pixel coordinates with ori as the origin; every push here is matched by
                    // a pop before returning.
                    GL11.glPushAttrib(1048575);
                    GL11.glViewport(0, 0, (int) ShaderCore.getScreenScaleWidth(), (int)ShaderCore.getScreenScaleHeight());
                    GL11.glMatrixMode(5889);
                    GL11.glPushMatrix();
                    GL11.glLoadIdentity();
                    GL11.glOrtho(0.0, (double)ShaderCore.getScreenWidth(), 0.0, (double)ShaderCore.getScreenHeight(), -1.0, 1.0);
                    GL11.glMatrixMode(5888);
                    GL11.glPushMatrix();
                    GL11.glLoadIdentity();
                    GL11.glTranslatef(ori.x, ori.y, 0.0F);
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    // While bursting, the fill is skipped and only the border shows. Otherwise the
                    // fill is a strip from the bottom up to currHeight, with texture coordinates
                    // cut to match so the sprite is cropped rather than squashed.
                    if (!data.isBursting()) {
                        Misc.setColor(data.canBeActivated() ? _COLOR[2] : _COLOR[1], uiAlpha);
                        _SPRITE[1].bindTexture();
                        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
                        GL11.glTexCoord2f(0.0F, _UV[0]);
                        GL11.glVertex2f(0.0F, 0.0F);
                        GL11.glTexCoord2f(1.0F, _UV[0]);
                        GL11.glVertex2f(_SIZE[0], 0.0F);
                        GL11.glTexCoord2f(0.0F, currUV);
                        GL11.glVertex2f(0.0F, currHeight);
                        GL11.glTexCoord2f(1.0F, currUV);
                        GL11.glVertex2f(_SIZE[0], currHeight);
                        GL11.glEnd();

                    }

                    // The border is always drawn at full size, over the fill.
                    Misc.setColor(_COLOR[0], uiAlpha);
                    _SPRITE[0].bindTexture();
                    GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
                    GL11.glTexCoord2f(0.0F, _UV[0]);
                    GL11.glVertex2f(0.0F, 0.0F);
                    GL11.glTexCoord2f(1.0F, _UV[0]);
                    GL11.glVertex2f(_SIZE[0], 0.0F);
                    GL11.glTexCoord2f(0.0F, _UV[1]);
                    GL11.glVertex2f(0.0F, _SIZE[1]);
                    GL11.glTexCoord2f(1.0F, _UV[1]);
                    GL11.glVertex2f(_SIZE[0], _SIZE[1]);
                    GL11.glEnd();

                    GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
                    GL11.glPopMatrix();
                    GL11.glMatrixMode(5889);
                    GL11.glPopMatrix();
                    GL11.glPopAttrib();
                    GL11.glMatrixMode(currMatrixMode);
                    // Only the first live entry for the player ship is drawn; entries after it are
                    // not checked or pruned until a later frame.
                    return;
                }
            }

        }
    }


    /**
     * Called by ship-system code to register burst data; duplicates are not filtered.
     */
    public static void putShieldFieldData(Mimikkoex_ShieldBurstStats.Mimikkoex_ShieldBurstData data) {
        _SHIELD_BURST_DATA.add(data);
    }
}
