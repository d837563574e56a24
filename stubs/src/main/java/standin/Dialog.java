// Stand-in engine (the host game): an interaction dialog with its plugin and target, and text, option and visual panels that keep what they are given.
package standin;

import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.campaign.FleetMemberPickerListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.ResourceCostPanelAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Records what a dialog is given instead of showing it, and one object serves as the dialog and
 * its text, option and visual panels. Options are keyed by their data, so a second option with the
 * same data replaces the first. Unlike the game, which draws all of this, the stub behaves as
 * follows: the member picker only stores its pool and listener, where the game opens a picker and
 * reports the choice to the listener; option tooltips are dropped; the cost panel ignores its
 * title, height, colours and layout setters; the text width is a fixed 500; and dismiss only sets
 * a flag.
 */
public class Dialog implements InteractionDialogAPI, TextPanelAPI, OptionPanelAPI, VisualPanelAPI {
    /** An option: its text, whether it is enabled, and its colour. */
    public static class Option {
        public final String text;
        public boolean enabled = true;
        public Color color;

        Option(String text) { this.text = text; }
    }

    /** A cost panel: its entries, each "<id> <text>" with its colour. */
    public static class CostPanel implements ResourceCostPanelAPI {
        public final List<String> costs = new ArrayList<>();
        public final List<Color> colors = new ArrayList<>();

        public void addCost(String commodityId, String text, Color color) {
            costs.add(commodityId + " " + text);
            colors.add(color);
        }
        public void setNumberOnlyMode(boolean numberOnlyMode) { }
        public void setWithBorder(boolean withBorder) { }
        public void setAlignment(Alignment alignment) { }
        public void setComWidthOverride(float width) { }
        public void setLastCostConsumed(boolean consumed) { }
        public void update() { }
    }

    private InteractionDialogPlugin plugin;
    private SectorEntityToken target;
    private final List<Label> lines = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private final List<CostPanel> costPanels = new ArrayList<>();
    private final Map<Object, Option> options = new LinkedHashMap<>();
    private PersonAPI shownPerson;
    private CoreUITabId shownCore;
    private boolean dismissed;
    /** The open member picker: its pool and listener. */
    public List<FleetMemberAPI> pickerPool;
    public FleetMemberPickerListener pickerListener;

    public Dialog(SectorEntityToken target) { this.target = target; }

    public InteractionDialogPlugin getPlugin() { return plugin; }
    public void setPlugin(InteractionDialogPlugin plugin) { this.plugin = plugin; }
    public SectorEntityToken getInteractionTarget() { return target; }
    public void setInteractionTarget(SectorEntityToken target) { this.target = target; }
    public TextPanelAPI getTextPanel() { return this; }
    public OptionPanelAPI getOptionPanel() { return this; }
    public VisualPanelAPI getVisualPanel() { return this; }
    public float getTextWidth() { return 500f; }
    public void dismiss() { dismissed = true; }
    public boolean isDismissed() { return dismissed; }
    public void showFleetMemberPickerDialog(String title, String okText, String cancelText, int rows, int cols, float iconSize,
            boolean canPickNotReady, boolean canPickMultiple, List<FleetMemberAPI> pool, FleetMemberPickerListener listener) {
        pickerPool = pool;
        pickerListener = listener;
    }

    private Label add(String text, Color color) {
        Label label = new Label(text, color);
        lines.add(label);
        return label;
    }
    public LabelAPI addPara(String text) { return add(text, Misc.getTextColor()); }
    public LabelAPI addPara(String text, Color color) { return add(text, color); }
    public LabelAPI addPara(String format, Color color, Color hl, String... highlights) {
        Label label = add(Text.fill(format, highlights), color);
        label.setHighlight(highlights);
        return label;
    }
    public LabelAPI addParagraph(String text) { return add(text, Misc.getTextColor()); }
    public LabelAPI addParagraph(String text, Color color) { return add(text, color); }
    public void addImage(String spriteName) { images.add(spriteName); }
    public ResourceCostPanelAPI addCostPanel(String title, float height, Color color, Color dark) {
        CostPanel panel = new CostPanel();
        costPanels.add(panel);
        return panel;
    }
    /** All the text, one line per paragraph. */
    public String getText() { return lines.stream().map(Label::getText).collect(Collectors.joining("\n")); }
    public List<String> getImages() { return images; }
    public List<CostPanel> getCostPanels() { return costPanels; }

    public void addOption(String text, Object data) { options.put(data, new Option(text)); }
    public void addOption(String text, Object data, String tooltip) { addOption(text, data); }
    public void clearOptions() { options.clear(); }
    public void setEnabled(Object data, boolean enabled) { if (options.containsKey(data)) options.get(data).enabled = enabled; }
    public void setOptionColor(Object data, Color color) { if (options.containsKey(data)) options.get(data).color = color; }
    public Map<Object, Option> getOptions() { return options; }

    public void showPersonInfo(PersonAPI person) { shownPerson = person; }
    public void showPersonInfo(PersonAPI person, boolean minimalMode, boolean withRelBar) { shownPerson = person; }
    public boolean showCore(CoreUITabId tab, SectorEntityToken other, Object custom, Object callback) {
        shownCore = tab;
        Sector.get().showCoreUITab(tab);
        return true;
    }
    public PersonAPI getShownPerson() { return shownPerson; }
    public CoreUITabId getShownCore() { return shownCore; }
    private final List<String> triggers = new ArrayList<>();
    /** The rule triggers fired on this dialog. */
    public List<String> getTriggers() { return triggers; }
    public boolean showCore(CoreUITabId tab, SectorEntityToken other, Object callback) { return showCore(tab, other, null, callback); }
}
