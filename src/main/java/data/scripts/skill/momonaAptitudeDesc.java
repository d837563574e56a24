/*
 * Supplies a fixed descriptive text for a character description, with no highlighted parts and the
 * standard UI text colour.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.DescriptionSkillEffect;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class momonaAptitudeDesc {
	public static class Level0 implements DescriptionSkillEffect {
		@Override
		public String getString() {
			return "    - 兔耳长发的小萝莉，红色蝴蝶结发饰，耳朵尖端有桃心图案非常在意自己是不是真的很像兔子，但那对兔耳无论怎么看都不像真的耳朵的事情可千万不能告诉本人，身为兔子却又不爱吃胡萝卜也是关于梦梦奈的一大未解之谜。";
		}

		@Override
		public Color[] getHighlightColors() {
			// Null highlight colours and strings mean the text is shown with no highlighted
			// segments.
			return null;
		}

		@Override
		public String[] getHighlights() {
			return null;
		}

		@Override
		public Color getTextColor() {
			return Misc.getTextColor();
		}
		
	}
}
