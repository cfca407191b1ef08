/*
 * Builds the options panel: three text labels, three buttons tagged 0 to 2, an editor button
 * tagged 3 whose image follows the saved language, and four bars tagged 0 to 3. Each update
 * compares the saved language with the last value seen and swaps the editor button image when they
 * differ.
 */
package dordeTia;

import baseClass.Layer;
import baseClass.Sprite_Default;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalSaveData;

public class Layer03_Option extends Layer {
	public Sprite_Default spd_Background = new Sprite_Default(R.drawable.option_background, 800, 460, 640, 315);

	public Sprite_Default spd_txtSize = new Sprite_Default(R.drawable.option_txt00, 86, 39, 340, 155);
	public Sprite_Default spd_txtActivity = new Sprite_Default(R.drawable.option_txt01, 207, 38, 387, 235);
	public Sprite_Default spd_txtGravity = new Sprite_Default(R.drawable.option_txt02, 197, 38, 385, 315);

	public Sprite_ButtonOption spb_Size = new Sprite_ButtonOption(R.drawable.option_btnclick, 46, 46, 940, 155, 0);
	public Sprite_ButtonOption spb_Activity = new Sprite_ButtonOption(R.drawable.option_btnclick, 46, 46, 940, 235, 1);
	public Sprite_ButtonOption spb_Gravity = new Sprite_ButtonOption(R.drawable.option_btnclick, 46, 46, 940, 315, 2);
	/**
	 * Created in the constructor rather than inline because its first image depends on the
	 * language setting.
	 */
	public Sprite_ButtonOption spb_Editor;


	public Sprite_DefaultBar bar_00;
	public Sprite_DefaultBar bar_01;
	public Sprite_DefaultBar bar_02;
	public Sprite_DefaultBar bar_03;
	
	private int	iLanguage_Cmp;

	public Layer03_Option(){
		if(GlobalSaveData.GetInstance().iLanguage == 0){
			spb_Editor = new Sprite_ButtonOption(R.drawable.option_en_btneditor, 434, 80, 640, 465, 3);
		}
		else{
			spb_Editor = new Sprite_ButtonOption(R.drawable.option_kor_btneditor, 434, 80, 640, 465, 3);
		}
		
		// Bars are created at position 0,0 and differ only in image and their last argument.
		bar_00 = new Sprite_DefaultBar(R.drawable.option_bar00, 294, 46, 0, 0, 0);
		bar_01 = new Sprite_DefaultBar(R.drawable.option_bar01, 294, 46, 0, 0, 1);
		bar_02 = new Sprite_DefaultBar(R.drawable.option_bar02, 294, 46, 0, 0, 2);
		bar_03 = new Sprite_DefaultBar(R.drawable.option_bar03, 294, 46, 0, 0, 3);

		AddSprite(spd_Background);
		
		AddSprite(spd_txtSize);
		AddSprite(spd_txtActivity);
		AddSprite(spd_txtGravity);
		
		AddSprite(spb_Size);
		AddSprite(spb_Activity );
		AddSprite(spb_Gravity );
		AddSprite(spb_Editor );

		AddSprite(bar_00);
		AddSprite(bar_01);
		AddSprite(bar_02);
		AddSprite(bar_03);
		
		// Set to -1 after the initial choice, so the first update reloads the editor image once
		// even though it already matches.
		iLanguage_Cmp = -1;
	}
	
	@Override
	public void update(){
		if(iLanguage_Cmp != GlobalSaveData.GetInstance().iLanguage){
			iLanguage_Cmp = GlobalSaveData.GetInstance().iLanguage;
			// Language 0 means English; every other value falls back to Korean.
			if(iLanguage_Cmp == 0){
				spb_Editor.recycleBitmap();
				spb_Editor.setBitmap(R.drawable.option_en_btneditor);
			}
			else{
				spb_Editor.recycleBitmap();
				spb_Editor.setBitmap(R.drawable.option_kor_btneditor);
			}
		}
	}
}
