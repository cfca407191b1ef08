/*
 * Shows saved characters three per page, plus an illustration overlay with select, cancel and back
 * buttons. When update sees iPageNumber change, it clears the three existence flags, reloads each
 * slot through SetCharacterBitmap and swaps the page-number image. SetCharacterBitmap builds a
 * folder name from the page and slot, using Make00Number for two-digit padding, and shows a lock,
 * the saved image or a blank. ShowIllust and CloseIllust toggle the overlay's visibility, with
 * ShowIllust first reloading the button images for the current language.
 */
package dordeTia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import baseClass.Layer;
import baseClass.Sprite_Default;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import torneVex.ImageLoadManager;

public class Layer02_Character extends Layer {
	/**
	 * Page numbers start at 1, and only pages 1 and 2 get a page-number image in update.
	 */
	public int iPageNumber 	= 1;
	public int iMaxPageNumber = 2;
	/**
	 * Starts at -1 so the first update loads page 1's slots.
	 */
	public int iPageNumber_Cmp = -1;
	
	
	/**
	 * Set true only when a slot's saved image was loaded for the current page; reset on each page
	 * change.
	 */
	public boolean bChar00Exist = false;
	public boolean bChar01Exist = false;
	public boolean bChar02Exist = false;
	
	public Sprite_Default spd_Background = new Sprite_Default(R.drawable.selectlayer_background, 1180, 310, 640, 300);
	public Sprite_Default spd_PageNum = new Sprite_Default(R.drawable.selectlayer_page01, 226, 69, 640, 520);
	
	/**
	 * Arrow buttons use negative tags -100 and -101, apart from the slot tags 0 to 2.
	 */
	public Sprite_ButtonCharacter spb_Left = new Sprite_ButtonCharacter(R.drawable.selectlayer_left, 151, 264, 140, 300, -100);
	public Sprite_ButtonCharacter spb_Right = new Sprite_ButtonCharacter(R.drawable.selectlayer_right, 151, 264, 1140, 300, -101);
	
	public Sprite_ButtonCharacter spb_Char00 = new Sprite_ButtonCharacter(R.drawable.selectlayer_blank, 256, 256, 380, 300, 0);
	public Sprite_ButtonCharacter spb_Char01 = new Sprite_ButtonCharacter(R.drawable.selectlayer_blank, 256, 256, 640, 300, 1);
	public Sprite_ButtonCharacter spb_Char02 = new Sprite_ButtonCharacter(R.drawable.selectlayer_blank, 256, 256, 900, 300, 2);
	
	//illust
	public Sprite_DefaultOpacity spd_Illust_Background = new Sprite_DefaultOpacity(R.drawable.black, 5, 5, 1, 1, 170);
	
	
	public Sprite_Default spd_Illust = new Sprite_Default(R.drawable.noimage, 1180, 620, 640, 360);
	public Sprite_ButtonIllust spb_IllustBtnSelect = new Sprite_ButtonIllust(R.drawable.en_illust_btnselect, 163, 163, 440, 575, 0);
	public Sprite_ButtonIllust spb_IllustBtnCancel = new Sprite_ButtonIllust(R.drawable.en_illust_btncancel, 163, 163, 640, 575, 1);
	public Sprite_ButtonIllust spb_IllustBtnBack = new Sprite_ButtonIllust(R.drawable.en_illust_btnback, 163, 163, 840, 575, 2);
	
	
	public Layer02_Character(){
		// Hides the overlay sprites before they are registered, so the layer starts without it.
		CloseIllust();
		
		AddSprite(spd_Background );
		AddSprite(spd_PageNum);
		AddSprite(spb_Left);
		AddSprite(spb_Right);
		
		AddSprite(spb_Char00);
		AddSprite(spb_Char01);
		AddSprite(spb_Char02);
		
		//Illust
		AddSprite(spd_Illust_Background);
		AddSprite(spd_Illust);
		AddSprite(spb_IllustBtnSelect);
		AddSprite(spb_IllustBtnCancel );
		AddSprite(spb_IllustBtnBack );
	}
	
	public void ShowIllust(){
		// Old bitmaps are recycled before replacements are set, the pattern used on every bitmap
		// swap here.
		spb_IllustBtnSelect.recycleBitmap();
		spb_IllustBtnCancel.recycleBitmap();
		spb_IllustBtnBack.recycleBitmap();
		
		// Language 0 picks English images; any other value picks Korean ones.
		if(GlobalSaveData.GetInstance().iLanguage == 0){
			spb_IllustBtnSelect.setBitmap(R.drawable.en_illust_btnselect);
			spb_IllustBtnCancel.setBitmap(R.drawable.en_illust_btncancel);
			spb_IllustBtnBack.setBitmap(R.drawable.en_illust_btnback);
		}
		else{
			spb_IllustBtnSelect.setBitmap(R.drawable.kor_illust_btnselect);
			spb_IllustBtnCancel.setBitmap(R.drawable.kor_illust_btncancel);
			spb_IllustBtnBack.setBitmap(R.drawable.kor_illust_btnback);
		}
		
		spd_Illust_Background.visible = true;
		spd_Illust.visible = true;
		spb_IllustBtnSelect.visible = true;
		spb_IllustBtnCancel.visible = true;
		spb_IllustBtnBack.visible = true;
	}
	
	public void CloseIllust(){
		spd_Illust_Background.visible = false;
		spd_Illust.visible = false;
		spb_IllustBtnSelect.visible = false;
		spb_IllustBtnCancel.visible = false;
		spb_IllustBtnBack.visible = false;
	}
	
	
	@Override
	public void update(){
		if(iPageNumber_Cmp != iPageNumber){
			iPageNumber_Cmp = iPageNumber;
			
			// SetCharacterBitmap only ever sets these to true, so they must be cleared first or a
			// slot empty on this page would keep the previous page's flag.
			bChar00Exist = false;
			bChar01Exist = false;
			bChar02Exist = false;
			
			SetCharacterBitmap(0);
			SetCharacterBitmap(1);
			SetCharacterBitmap(2);
			
			// Pages other than 1 and 2 leave the previous page-number image in place.
			switch(iPageNumber_Cmp){
			case 1:
				spd_PageNum.recycleBitmap();
				spd_PageNum.setBitmap(R.drawable.selectlayer_page01);
				break;
			case 2:
				spd_PageNum.recycleBitmap();
				spd_PageNum.setBitmap(R.drawable.selectlayer_page02);
				break;
			}
			
		}
	}
	
	public void SetCharacterBitmap(int index){
		
		ImageLoadManager m_ImageLoader = new ImageLoadManager();
		// Maps page and slot to a 1-based character number: page 2, slot 1 gives (2-1)*3+1+1 = 5,
		// read from folder Character05.
		int CharacterNumber = (iPageNumber - 1) * 3 + index + 1;
		
		//fullVersion has no lock bitmap
		if(iPageNumber >= 2 && GlobalData.GetInstance().iFreeVersion == 1){
			switch(index){
			case 0:
				spb_Char00.recycleBitmap();
				spb_Char00.setBitmap(R.drawable.selectlayer_lock);
				break;
			case 1:
				spb_Char01.recycleBitmap();
				spb_Char01.setBitmap(R.drawable.selectlayer_lock);
				break;
			case 2:
				spb_Char02.recycleBitmap();
				spb_Char02.setBitmap(R.drawable.selectlayer_lock);
				break;
			}
		}
		//a saved character exists
		else if(m_ImageLoader.CheckDirectoryExists("Character"+Make00Number(CharacterNumber), "char_default01.png")){	
			Bitmap bitmap_Instance = BitmapFactory.decodeFile(m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "char_default01.png"));
			
			switch(index){
			case 0:
				spb_Char00.recycleBitmap();
				spb_Char00.setBitmap(bitmap_Instance );
				bChar00Exist = true;
				break;
			case 1:
				spb_Char01.recycleBitmap();
				spb_Char01.setBitmap(bitmap_Instance );
				bChar01Exist = true;
				break;
			case 2:
				spb_Char02.recycleBitmap();
				spb_Char02.setBitmap(bitmap_Instance );
				bChar02Exist = true;
				break;
			}
		}
		else{	
			// An index outside 0 to 2 matches no case in any branch and changes nothing.
			switch(index){
			case 0:
				spb_Char00.recycleBitmap();
				spb_Char00.setBitmap(R.drawable.selectlayer_blank);
				break;
			case 1:
				spb_Char01.recycleBitmap();
				spb_Char01.setBitmap(R.drawable.selectlayer_blank);
				break;
			case 2:
				spb_Char02.recycleBitmap();
				spb_Char02.setBitmap(R.drawable.selectlayer_blank);
				break;
			}
		}
	}
	
	/**
	 * Pads to two digits: 5 gives 05, while 12 stays 12.
	 */
	public String Make00Number(int number){
		
		if(number >= 10){
			return ""+number;
		}
		else{
			return "0"+number;
		}
		
	}

}
