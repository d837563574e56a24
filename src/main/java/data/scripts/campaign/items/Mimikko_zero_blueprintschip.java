/*
 * A special cargo item that, when right-clicked, starts a Mimikko_zero_Missionplugin5 and teaches
 * the player the hull mod with id mimikko_zero_aircraft_hullmod3. init looks that hull mod's spec
 * up once, and both the tooltip and the right-click action read it from the hullmod field. The
 * tooltip shows the title, the mod's manufacturer, the item description, a long text shown only
 * while left shift is held, the cost, and whether the mod is already known.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin5;

import java.awt.Color;

import org.lwjgl.input.Keyboard;

public class Mimikko_zero_blueprintschip extends BaseSpecialItemPlugin {

	/**
	 * Set in init. createTooltip and performRightClickAction call getId on it without a null
	 * check, so init must run before either of them.
	 */
	protected HullModSpecAPI hullmod;

	@Override
	public void init(CargoStackAPI stack) {
		super.init(stack);
		hullmod = Global.getSettings().getHullModSpec("mimikko_zero_aircraft_hullmod3"); //所放置的船插的id码
	}

	@Override
	public int getPrice(MarketAPI market, SubmarketAPI submarket) {
		// Only delegates, so the price comes entirely from the base plugin.
		return super.getPrice(market, submarket);
	}

	@Override
	public String getDesignType() {
		if (hullmod != null) {
			return hullmod.getManufacturer();
		}
		return null;
	}


	@Override
	public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
		float pad = 3f;
		float opad = 10f;
		float small = 5f;

		Color h = Misc.getHighlightColor(); //字体高亮色
		Color g = Misc.getGrayColor(); //字体灰色
		Color b = Misc.getButtonTextColor(); //字体浅蓝色
		// b ends up as the positive highlight color, and only the "Right-click to learn" line uses
		// it.
		b = Misc.getPositiveHighlightColor();
		
		tooltip.addTitle(getName());
		
		String design = getDesignType();
		Misc.addDesignTypePara(tooltip, design, 10f);

		// spec is the item spec held by the base class. The gray description paragraph is skipped
		// when its text is empty.
		if (!spec.getDesc().isEmpty()) {
			tooltip.addPara(spec.getDesc(), Misc.getGrayColor(), opad);//在这里加入详细文字段。
		}

		// The expanded argument is overwritten with the live state of left shift, so whatever the
		// caller passed is ignored.
		expanded = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT); //确保按住shift后才能显示
		if (expanded) { //以下多段为拓展页面


			tooltip.addPara("这篇报告献给能够走到今天的你。在开始之前，我想知道...零应该还好吧，否则你也无法找到这些这个站点。", pad, Misc.getTextColor(), h);
			tooltip.addPara("我知道你想知道的事情有很多，我现在可以给你解答部分。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("首先是关于零。", small, Misc.getTextColor(), h);
			tooltip.addPara("零是在一场异常的虫洞事件中被发现的独一无二的机器人。事件发生的现场在英仙座边缘星区一个荒芜地貌的星球上，研究站的勘探队在侦测到不明空间震荡信号的时候发现了这处遗址，以及失去能源供给的零。与她一起被送来的还有大片的未知建筑的残骸，它们看起来包含一些维生装置，虽然已经失去了作用。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("零在事件中幸存，她大部分的系统没有受到干扰，仿生皮肤也没有任何损坏。在把她带回研究站后，我们读取了她的数据库，发现了一个来自未知位置的类人文明。", pad, Misc.getTextColor(), h);
			tooltip.addPara("他们的文明以一种名为\"灵能\"的能力为基础建立，在她的数据库中，能够读取到一些人依靠\"灵能\"做到违背常识的事情。通过对他们训练方式的复刻，我的实验组也开始了这种类似的训练-分线程思考。我们认为，如果能够同时以足够多的角度同时维持某一个意念，它就能够成为现实。", pad, Misc.getTextColor(), h);
			tooltip.addPara("理所当然的，该项实验曾被证明为毫无意义，毕竟没有任何线索能够证明这些类人文明的人类与英仙座的人类在生理构造上保持相同，但是在对零的观察中发现了她也能通过一些未知的方式微弱的隔空移动物体，甚至给其他人传输记忆后，我们继续了这项实验。", 5f, Misc.getTextColor(), h);
			tooltip.addPara("遗憾的是，对于我们来说，这项实验的进展微乎其微，唯一的成果是让一名参与人员单纯的凭借人脑分线程思考事情，但是带来的后果也非常严重-这名实验人员患上了严重的精神分裂症，并且分线程处理的效率异常低。", pad, Misc.getTextColor(), h);
			tooltip.addPara("对于\"灵能\"的解释，一直以来我们的实验结论都认为它是一种来自从特异器官产生的特异能力，而零的一些构造可能能够模拟这种器官。由此推论，如果能够为那些类人接入一些机械化改造提高他们并行处理的能力，那他们本身就是一种武器，零大概就是为此而研发的。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("那艘船-数据库里是一艘名为星之眷的船，是利用虫洞事件遗址剩下的未知科技建造的。研究站没有人明白为什么它能这样做，只是知道如果这样，它就能这样。如果没有额外巨量的AI核心进行辅助，没有人来得及处理这艘船控制器发送的数据，不过它本来也不是为了我们准备的。", 5f, Misc.getTextColor(), h);
			tooltip.addPara("我们中的大部分人都只是做着最低限度的实验和分线程思考训练，实验的风险所有人都很清楚。因此我带着一批愿意做更深化的改造的人离开了研究站-当然这之中包括我自己，我们向着那个有着高危警报道标的星系出发了。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("我取走了研究站的一个阿尔法AI核心，那是研究站仅存的两个中的一个。我相信我能活着回来，也不愿意零因为我的决定受到风险，于是我把零留在了研究站。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("利用阿尔法AI核心进行人体改造是英仙座明令禁止又十分鲁莽的行为，但是我依然将它接入了我的大脑，虽然进行了一系列小小的改造，如果我不提这个改造消耗了大量的伽马AI核心，那么我的团队可能不至于解散。", 0f, Misc.getTextColor(), h);
			tooltip.addPara("没有人相信我真的强行修改了一颗阿尔法AI核心的安全协议，并且成功的并入了我大脑的控制，失去了团队的我只能将希望寄托在深空中游荡的余晖舰队。我通过阿尔法AI核心的虚假协议诱导了一单位余辉秩序舰队，让它们带着我回到了它们的空间站，这也是为什么你能在这里找到这份不能称之为报告的报告。", 5f, Misc.getTextColor(), h);
			tooltip.addPara("无论如何，我不希望这十几个星历年的努力白费，我依然会向着我的目标进发-探究灵能的根源。", 5f, Misc.getTextColor(), h);
		} else {
			// The %s token is filled with "shift" and drawn in the highlight color h.
			tooltip.addPara("按住}%s}拓展页面以查看更多信息", pad, Misc.getTextColor(),h, new String[]{"shift"});
		}
		
		// Every tooltip names the hull mod, in or out of the expanded view.
		tooltip.addPara("内部包含了一份名为\"%s\"的舰船改造方案。", pad, Misc.getTextColor(), h, new String[]{"拓展电容"});

		addCostLabel(tooltip, opad, transferHandler, stackSource);

		// Checked each time the tooltip is built, so the last line changes as soon as the mod is
		// learned.
		boolean known = Global.getSector().getCharacterData().knowsHullMod(hullmod.getId());

		if (known) {
			tooltip.addPara("Already known", g, opad);
		} else {
			tooltip.addPara("Right-click to learn", b, opad);
		}
	}

	@Override
	public float getTooltipWidth() {
		// Twice the base width gives the long paragraphs more room.
		return super.getTooltipWidth() * 2f;
	}

	@Override
	public boolean isTooltipExpandable() {
		// Returns false because the longer text is gated on the shift key in createTooltip, not on
		// the framework's expand flag.
		return false;
	}

	@Override
	public boolean hasRightClickAction() {
		return true;
	}
	
	@Override
	public boolean shouldRemoveOnRightClickAction() {
		// The item is used up even when the hull mod was already known, since the known check
		// happens only inside the action.
		return true;
	}
	
	@Override
	public void performRightClickAction() {
		
		// A new mission is started on every use, before the known check; it adds its own intel entry
		// if it finds a coronal tap. Using a chip whose hull mod is already known still starts it.
		new Mimikko_zero_Missionplugin5(null);
		
		// A known mod only shows a message. Otherwise the sound plays, the mod is added, and the
		// player is told.
		if (Global.getSector().getCharacterData().knowsHullMod(hullmod.getId())) {
			Global.getSector().getCampaignUI().getMessageDisplay().addMessage(hullmod.getDisplayName() + ": already known");
		} else {
			Global.getSoundPlayer().playUISound("ui_acquired_hullmod", 1f, 1f);
			Global.getSector().getCharacterData().addHullMod(hullmod.getId());
			Global.getSector().getCampaignUI().getMessageDisplay().addMessage("Acquired hull mod: " + hullmod.getDisplayName());
		}
	}

}
