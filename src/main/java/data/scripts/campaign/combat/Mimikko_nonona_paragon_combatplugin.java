/*
 * Draws animated glow rings around one ship in combat. advance runs each frame: it advances the
 * rotation angles and the flash phases and fades the system glow in or out, all as per-instance
 * fields. renderInWorldCoords reads those fields to set each sprite's angle and alpha, then draws
 * the sprites at the ship's location. The inner rings stop animating and are hidden while the ship
 * is overloaded. advance also doubles the ship's max speed, and it removes the plugin once the
 * ship is no longer alive.
 */
package data.scripts.campaign.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_paragon_combatplugin extends BaseEveryFrameCombatPlugin{ 
	/**
	 * Each instance of this plugin keeps its own ship and animation values, so several paragon
	 * ships are drawn independently.
	 */
	public static CombatEngineAPI engine = Global.getCombatEngine();
	public ShipAPI ship;
	public Mimikko_nonona_paragon_combatplugin(ShipAPI ship) {
		// Assigns the ship this instance draws around.
		this.ship = ship;
	}
	public float global_amouny = 0;
	public Vector2f shiplocation=new Vector2f();
	public float fademult=0f;
	public boolean fadetest=false;
	public float spainangal=0f;
	public Vector2f fademult_1=new Vector2f(0f,0f);
	public float spainangal_1=0f;
	public Vector2f fademult_2=new Vector2f(0f,0f); 
	public float spainangal_2=0f;
	public float fademult_system_1=0f;
	public float spainangal_system_1=0f;
	public float spainangal_system_angle=0f;
	public Vector2f spainangal_system_from=new Vector2f(240,0f);
	public Vector2f spainangal_system_to=new Vector2f();
	public static SpriteAPI sprite_attack = Global.getSettings().getSprite("fx", "paragon_nonona_glow1");

	/**
	 * Returns the angle moved by amount seconds at speed degrees per second. For example, amount
	 * 0.016 at speed 10 gives an increase of 0.16.
	 */
	public float setspainangle(float amount,float speed, float angal){
		angal=angal+amount*speed;
		return angal;
	}
	// Triangle wave in [0, 0.5] with a period of 100
	public float new_func1(float x){
		// Worked values: x=0 gives |0-50|/100 = 0.5, x=50 gives 0, and x=75 gives 0.25. The phase
		// only grows from 0 here, so Java's signed % never gives a negative remainder.
		float y=(float) (Math.abs((x % 100) - 50) /100);
		return y;
	}
	// Stores the flash level in y and advances the phase kept in x
	public Vector2f setflash(float fadebase,float faderange, float fadespeed,Vector2f x1){
		float fademult =new_func1(x1.getX());
		// The result is fadebase plus up to half of faderange. With 50 and 40 that is 50..70. The
		// vector passed in is changed in place and the same object is returned.
		x1.setY(fadebase + (faderange *fademult));
		x1.setX(x1.x+fadespeed);
		return x1;
	}
    @Override
	public void advance(float amount, java.util.List<InputEventAPI> events) {
		
		global_amouny=amount;
		// After removal the rest of this frame still runs, including the speed modifier below.
		if (!ship.isAlive()) Global.getCombatEngine().removePlugin(this);
		spainangal=setspainangle(amount,10,spainangal); 
		                         if(fademult==70) fadetest=true; 
		                         if(fademult==50) fadetest=false;
		if(!fadetest) fademult=fademult+(float)0.5;
		if(fadetest)  fademult=fademult-(float)0.5;
		// Angles and phases are held still while the engine is paused. The phases and fades step
		// once per frame rather than by amount.
		if(!Global.getCombatEngine().isPaused()){ 
			if(!ship.getFluxTracker().isOverloaded()){
				spainangal_1=setspainangle(amount,10,spainangal_1); 
				// A phase step of 0.25 per frame means one full flash cycle takes 400 unpaused
				// frames. fademult_1 ranges 50..70 and fademult_2 ranges 50..60, and the renderer
				// turns these into alphas of 0.5..0.7 and 0.5..0.6.
				fademult_1=setflash(50,40,(float) 0.25,fademult_1);
				spainangal_2=setspainangle(amount,20,spainangal_2); 
				fademult_2=setflash(50,20,(float) 0.25,fademult_2);
			}
			spainangal_system_1=setspainangle(amount,10,spainangal_system_1); 
			                                               // Fades in by 0.5 per frame to a cap of 30 (alpha
			                                               // 0.3), which takes 60 frames. It fades out at twice
			                                               // that rate, taking 30 frames from full to zero.
			                                               if(ship.getSystem().isActive() && fademult_system_1<30) fademult_system_1=fademult_system_1+(float)0.5;
			                                               if(!ship.getSystem().isActive() && fademult_system_1>0) fademult_system_1=fademult_system_1-(float)1;
			// The orbit angle grows 0.5 degrees per unpaused frame, so one orbit takes 720 frames.
			spainangal_system_angle=spainangal_system_angle+(float)0.5;
		}
		
		// modifyMult with the same id replaces the earlier value, so applying it every frame keeps
		// the multiplier at 2x instead of compounding it.
		ship.getMutableStats().getMaxSpeed().modifyMult("Mimikko_nonona_tester",2.0f);
	}

	/**
	 * Applies size, additive blend, angle, alpha and color to the sprite, draws it centred on the
	 * given point, and returns the same sprite.
	 */
	public SpriteAPI commenceneterrender(SpriteAPI sprite,Color color,float sizex,float sizey,float angle,float alphamule,float renderx,float rendery){
		sprite.setSize(sizex, sizey);
		sprite.setAdditiveBlend();
		sprite.setAngle(angle);
		sprite.setAlphaMult(alphamule);
		sprite.setColor(color);
		sprite.renderAtCenter(renderx, rendery);
		return sprite;
	}

	public	void	renderInWorldCoords(ViewportAPI	viewport) {
		if(ship==null) return;
		shiplocation=ship.getLocation();   
		      SpriteAPI glow2 = Global.getSettings().getSprite("fx", "paragon_nonona_glow1_2");
		           glow2.setAdditiveBlend();
				   glow2.setColor(new Color(199,114,252));
				   glow2.setSize(255,255);
				   glow2.setAngle(-spainangal_2);
				   // glow2 takes its angle from the second ring and its alpha from the first flash
				   // phase. glow3 is the reverse.
				   glow2.setAlphaMult((float)fademult_1.getY()/100);
		 SpriteAPI glow3 = Global.getSettings().getSprite("fx", "paragon_nonona_glow1_1");
		           glow3.setAdditiveBlend();
				   glow3.setColor(new Color(224,176,255));
				   glow3.setSize(255,255);
				   glow3.setAngle(spainangal_1);
				   glow3.setAlphaMult((float)fademult_2.getY()/100);
	            // Both inner rings are skipped while overloaded, to match advance, which freezes
	            // their animation in that state.
	            if(!ship.getFluxTracker().isOverloaded()){  
				glow2.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
				glow3.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());
			}
				SpriteAPI glow4 = Global.getSettings().getSprite("fx", "paragon_nonona_glow2");
		           glow4.setAdditiveBlend();
				   glow4.setCenter(271,271);
				   glow4.setColor(new Color(220,148,239));
				   glow4.setSize(543,543);
				   glow4.setAngle(spainangal_system_1);
				   glow4.setAlphaMult(fademult_system_1/100);
				glow4.renderAtCenter(ship.getLocation().getX(), ship.getLocation().getY());

				SpriteAPI glow5 = Global.getSettings().getSprite("fx", "paragon_nonona_glow2_1");
		           glow5.setAdditiveBlend();
				   glow5.setColor(new Color(246,0,130));
				   glow5.setSize(193,193);
				   glow5.setAngle(spainangal_system_1);
				   glow5.setAlphaMult(fademult_system_1/100);
				   // glow5 and glow6 orbit the ship on opposite sides
				   VectorUtils.rotateAroundPivot(spainangal_system_from, new Vector2f(0,0), spainangal_system_angle, spainangal_system_to);
				   glow5.renderAtCenter(ship.getLocation().getX()+spainangal_system_to.x,ship.getLocation().getY()+spainangal_system_to.y);
				   
				SpriteAPI glow6 = Global.getSettings().getSprite("fx", "paragon_nonona_glow2_2");
		           glow6.setAdditiveBlend();
				   glow6.setColor(new Color(224,34,207,255));
				   glow6.setSize(193,193);
				   glow6.setAngle(-spainangal_system_1);
				   glow6.setAlphaMult(fademult_system_1/100);
				glow6.renderAtCenter(ship.getLocation().getX()-spainangal_system_to.x,ship.getLocation().getY()-spainangal_system_to.y);
	}
    /**
     * Finds the weapons in slots WS 001 to WS 004 by scanning every weapon; if a slot id matches
     * more than once, the last match wins. It returns 1 only when slots 001 and 002 both hold
     * beams that are firing and whose first beam did damage this frame, and 0 otherwise. The
     * short-circuit order checks for null and beam type before getBeams is called.
     */
    public float targatingtest(ShipAPI ship){
		WeaponAPI wea1=null;
		WeaponAPI wea2=null;
		WeaponAPI wea3=null;
		WeaponAPI wea4=null;
		float num=0;
		for(WeaponAPI wea:ship.getAllWeapons()){if(wea.getSlot().getId().equals("WS 001")) wea1=wea;}
		for(WeaponAPI wea:ship.getAllWeapons()){if(wea.getSlot().getId().equals("WS 002")) wea2=wea;}
		for(WeaponAPI wea:ship.getAllWeapons()){if(wea.getSlot().getId().equals("WS 003")) wea3=wea;}
		for(WeaponAPI wea:ship.getAllWeapons()){if(wea.getSlot().getId().equals("WS 004")) wea4=wea;}
		if(wea1!=null&&wea2!=null&&
		   wea1.isBeam()&&wea2.isBeam()&&
		   wea1.isFiring()&&wea2.isFiring()&&
		   wea1.getBeams().get(0).didDamageThisFrame()&&wea2.getBeams().get(0).didDamageThisFrame())
		   num =1;
		   return num; 
	}

}
