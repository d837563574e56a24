/*
 * Runs the sector generation steps in two stages, each step on a fresh Mimikko_generate. generate
 * runs steps one and two, and generate2 runs steps three through seven. The mod plugin calls the
 * first stage on first load and the second after the new-game time pass.
 */
package data.scripts;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;

import data.scripts.world.systems.Mimikko_generate;

public class mimikko_normalnenerate implements SectorGeneratorPlugin {
	
	public void generate(SectorAPI sector) {		
		new Mimikko_generate().generate(sector);	
		new Mimikko_generate().generate2(sector);
	}

	public void generate2(SectorAPI sector) {	
		new Mimikko_generate().generate3(sector);	
		new Mimikko_generate().generate4(sector);
		new Mimikko_generate().generate5(sector);
		new Mimikko_generate().generate6(sector);
		new Mimikko_generate().generate7(sector);
	}
}
