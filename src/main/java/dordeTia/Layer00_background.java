/*
 * Sets up the screen's backdrop layer: a full backdrop image, a banner shown only when the global
 * free-version flag equals 1, and four buttons tagged 0 to 3. Its update logs native heap figures
 * once each time the public iLayerNumber differs from the last value it saw.
 */
package dordeTia;

import android.os.Debug;
import android.util.Log;

import baseClass.Layer;
import baseClass.Sprite_Default;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalData;

public class Layer00_background extends Layer {
	public int iLayerNumber = 0;
	/**
	 * Starts at -1 so the first update always logs, since iLayerNumber begins at 0.
	 */
	public int iLayerNumber_Cmp = -1;
	
	public Sprite_Default spd_BackGround = new Sprite_Default(R.drawable.background, 1280, 720, 640, 360);
	
	public Sprite_Default spd_BackGround_free = new Sprite_Default(R.drawable.background_free, 205, 30, 1170, 25);
	
	public Sprite_ButtonBG spd_btnHome = new Sprite_ButtonBG (R.drawable.background_btn00_home, 141, 99, 690, 665, 0);
	public Sprite_ButtonBG spd_btnCharacter = new Sprite_ButtonBG (R.drawable.background_btn01_char, 141, 99, 850, 665, 1);
	public Sprite_ButtonBG spd_btnOption = new Sprite_ButtonBG(R.drawable.background_btn02_option, 141, 99, 1010, 665, 2);
	public Sprite_ButtonBG spd_btnExit = new Sprite_ButtonBG(R.drawable.background_btn03_exit, 141, 99, 1170, 665, 3);
	
	public Layer00_background(){
		AddSprite(spd_BackGround);
		AddSprite(spd_BackGround_free);
		
		AddSprite(spd_btnHome);
		AddSprite(spd_btnCharacter);
		AddSprite(spd_btnOption);
		AddSprite(spd_btnExit);
		
		// Checked once at construction; a later change to the flag does not show or hide the
		// banner again.
		if(GlobalData.GetInstance().iFreeVersion == 1){
			spd_BackGround_free.visible = true;
		}
		else{
			spd_BackGround_free.visible = false;
		}
		
	}
	
	@Override
	public void update(){
		if(iLayerNumber_Cmp != iLayerNumber){
			iLayerNumber_Cmp = iLayerNumber;
			
			Log.v("test", "-= Heap Size Debugger =-");
			Log.v("test", "NativeHeapSize : "+Debug.getNativeHeapSize());
			Log.v("test", "NativeHeapFree : "+Debug.getNativeHeapFreeSize());
			Log.v("test", "NativeHeapAllo : "+Debug.getNativeHeapAllocatedSize());
		}
	}

	

}
