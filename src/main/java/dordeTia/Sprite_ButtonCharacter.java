/*
 * Handles taps on the character-selection page. Two arrow buttons cycle the page number kept on
 * m_Layer02, and three slot buttons each map to a character number derived from that page and the
 * slot index. Tapping a slot that holds a character disables the buttons of m_Layer00 and
 * m_Layer02. It then loads that character's illust.png into spd_Illust, or falls back to a bundled
 * noimage drawable, records the number in GlobalData and shows the illustration. The bIsActive
 * flag gates both the pressed-state alpha and the action, and SetButtonActive is its only setter.
 */
package dordeTia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import baseClass.Global;
import baseClass.Sprite_Touch;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;
import mainSrc.MainDirector;

import torneVex.ImageLoadManager;

public class Sprite_ButtonCharacter extends Sprite_Touch {
	
	/**
	 * Button role: -100 goes back a page, -101 goes forward, and 0 to 2 select the first, second
	 * or third slot on the current page; any other value does nothing on release.
	 */
	private int iSortOfBtn=0;
	/**
	 * While false, presses neither dim the sprite nor act; the slot branches call
	 * SetButtonActive(false) on the page's buttons when an illustration opens.
	 */
	private boolean bIsActive=true;
	
	public Sprite_ButtonCharacter(int res_id, int img_x, int img_y,
			float p_x, float p_y, int iSortOfBtn) {
		super(res_id, img_x, img_y, p_x, p_y);
		this.iSortOfBtn=iSortOfBtn;
	}
	/**
	 * Dims the sprite to alpha 100 as pressed feedback; Touch_RangeOut and a completed tap restore
	 * 255.
	 */
	@Override
	public void Touch_Down(float p_x, float p_y, MainDirector m_director) {
		
		if(bIsActive==true)
		{
			paint.setAlpha(100);
		}
	}
	@Override
	public void Touch_RangeOut() {
		paint.setAlpha(255);
	}
	@Override
	public void Touch_DownAndUp(float p_x, float p_y, MainDirector m_director) 
	{
		if(bIsActive==true)
		{
			paint.setAlpha(255);
			// Slots are numbered from 1, three per page: page 2 with slot index 1 gives
			// (2-1)*3+1+1 = 5. For the arrow buttons the value is computed but not used.
			int CharacterNumber=(m_director.m_Scene01.m_Layer02.iPageNumber-1)*3+iSortOfBtn+1;
			
			switch(iSortOfBtn)
			{
			// Wraps around: from page 1 it jumps to iMaxPageNumber instead of going to page 0.
			case -100: // previous page
				if(m_director.m_Scene01.m_Layer02.iPageNumber<=1){m_director.m_Scene01.m_Layer02.iPageNumber=m_director.m_Scene01.m_Layer02.iMaxPageNumber;}else{m_director.m_Scene01.m_Layer02.iPageNumber-=1;}
				break;
			// Wraps from iMaxPageNumber back to page 1.
			case -101: // next page
				
				if(m_director.m_Scene01.m_Layer02.iPageNumber>=m_director.m_Scene01.m_Layer02.iMaxPageNumber){m_director.m_Scene01.m_Layer02.iPageNumber=1;}else{m_director.m_Scene01.m_Layer02.iPageNumber+=1;}
				break;
			case 0:
				// Only an occupied slot opens; an empty one at most shows the free-version notice
				// below.
				if(m_director.m_Scene01.m_Layer02.bChar00Exist==true)
				{
					// All menu and page buttons are disabled so taps cannot act under the open
					// illustration; they stay inactive until something calls SetButtonActive(true)
					// on them.
					m_director.m_Scene01.m_Layer00.spd_btnCharacter.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnExit.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnOption.SetButtonActive(false);
					
					m_director.m_Scene01.m_Layer02.spb_Char00.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char01.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char02.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Left.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Right.SetButtonActive(false);
					
					
					//Get bitmap
					m_director.m_Scene01.m_Layer02.spd_Illust.recycleBitmap();
					// Looks for illust.png in the slot's folder, named Character plus the
					// two-digit number, for example Character05; the previous bitmap was recycled
					// just before so the new one replaces it.
					ImageLoadManager m_ImageLoader= new ImageLoadManager();
					if(m_ImageLoader.CheckDirectoryExists("Character"+Make00Number(CharacterNumber),"illust.png")==true)
					{
						m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png");
						
						Bitmap bitmap_Instance= BitmapFactory.decodeFile(m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png"));
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(bitmap_Instance);
					}
					else
					{
						// There is no illustration file for this slot, so the bundled noimage
						// drawable is shown instead.
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(R.drawable.noimage);
					}
					//Keep Character Slot Number
					GlobalData.GetInstance().character_num=CharacterNumber;
					//Open Illust
					m_director.m_Scene01.m_Layer02.ShowIllust();
				}
				else
				{
					
					// The limit notice appears only on pages after the first and only when
					// iFreeVersion is 1; iLanguage 0 picks the English text, any other value the
					// Korean one.
					if(m_director.m_Scene01.m_Layer02.iPageNumber>=2)
					{
						if(GlobalData.GetInstance().iFreeVersion==1)
						{
							if(GlobalSaveData.GetInstance().iLanguage==0)
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free version supports only 3 slots", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free 버전에서는 3개의 캐릭터 슬롯만을 지원합니다.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			// Same flow as slot 0, checked against bChar01Exist.
			case 1:
				if(m_director.m_Scene01.m_Layer02.bChar01Exist==true)
				{
					
					m_director.m_Scene01.m_Layer00.spd_btnCharacter.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnExit.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnOption.SetButtonActive(false);
					
					m_director.m_Scene01.m_Layer02.spb_Char00.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char01.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char02.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Left.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Right.SetButtonActive(false);
				
					//Get bitmap
					m_director.m_Scene01.m_Layer02.spd_Illust.recycleBitmap();
					ImageLoadManager m_ImageLoader= new ImageLoadManager();
					if(m_ImageLoader.CheckDirectoryExists("Character"+Make00Number(CharacterNumber),"illust.png")==true)
					{
						m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png");
						
						Bitmap bitmap_Instance= BitmapFactory.decodeFile(m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png"));
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(bitmap_Instance);
					}
					else
					{
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(R.drawable.noimage);
					}
					//Keep Character Slot Number
					GlobalData.GetInstance().character_num=CharacterNumber;
					
					//Open Illust
					m_director.m_Scene01.m_Layer02.ShowIllust();
				}
				else
				{
					if(m_director.m_Scene01.m_Layer02.iPageNumber>=2)
					{
						if(GlobalData.GetInstance().iFreeVersion==1)
						{
							if(GlobalSaveData.GetInstance().iLanguage==0)
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free version supports only 3 slots", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free 버전에서는 3개의 캐릭터 슬롯만을 지원합니다.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			// Same flow as slot 0, checked against bChar02Exist.
			case 2:
				if(m_director.m_Scene01.m_Layer02.bChar02Exist==true)
				{
					m_director.m_Scene01.m_Layer00.spd_btnCharacter.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnExit.SetButtonActive(false);
					m_director.m_Scene01.m_Layer00.spd_btnOption.SetButtonActive(false);
					
					m_director.m_Scene01.m_Layer02.spb_Char00.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char01.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Char02.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Left.SetButtonActive(false);
					m_director.m_Scene01.m_Layer02.spb_Right.SetButtonActive(false);
					
					//Get bitmap
					m_director.m_Scene01.m_Layer02.spd_Illust.recycleBitmap();
					ImageLoadManager m_ImageLoader= new ImageLoadManager();
					if(m_ImageLoader.CheckDirectoryExists("Character"+Make00Number(CharacterNumber),"illust.png")==true)
					{
						m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png");
						
						Bitmap bitmap_Instance= BitmapFactory.decodeFile(m_ImageLoader.GetDirectory("Character"+Make00Number(CharacterNumber), "illust.png"));
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(bitmap_Instance);
					}
					else
					{
						m_director.m_Scene01.m_Layer02.spd_Illust.setBitmap(R.drawable.noimage);
					}
					
					//Keep Character Slot Number
					GlobalData.GetInstance().character_num=CharacterNumber;
					//Open Illust
					m_director.m_Scene01.m_Layer02.ShowIllust();
				}
				else
				{
					if(m_director.m_Scene01.m_Layer02.iPageNumber>=2)
					{
						if(GlobalData.GetInstance().iFreeVersion==1)
						{
							if(GlobalSaveData.GetInstance().iLanguage==0)
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free version supports only 3 slots", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "Free 버전에서는 3개의 캐릭터 슬롯만을 지원합니다.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
			
		}
	}
	
	/**
	 * Turns both the press feedback and the release action on or off for this sprite.
	 */
	public void SetButtonActive(boolean bInstance)
	{
		this.bIsActive=bInstance;
	}
	
	/**
	 * Pads to two digits for folder names: 7 becomes "07", while 12 stays "12".
	 */
	public String Make00Number(int i)
	{
		if(i<10)
		{
			return "0"+i;
		}
		return i+"";
	}
}
