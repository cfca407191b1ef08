/*
 * Builds the home layer: a panel image and two language buttons, tagged 0 and 1, registered with
 * the layer in that order after the panel.
 */
package dordeTia;

import baseClass.Layer;
import baseClass.Sprite_Default;

import com.norviLin.petdesignerfree.R;

public class Layer01_Home extends Layer {
	 public Sprite_Default spd_bg = new Sprite_Default(R.drawable.home_bg, 1010, 500, 640, 320);
	
	 public Sprite_ButtonHome spb_english = new Sprite_ButtonHome(R.drawable.home_english, 360, 90, 440, 505,0);
	 public Sprite_ButtonHome spb_korean = new Sprite_ButtonHome(R.drawable.home_korean, 360, 90, 840, 505,1);
	
	public Layer01_Home(){
		AddSprite(spd_bg);
		
		AddSprite(spb_english);
		AddSprite(spb_korean);
		
	}
	
}
