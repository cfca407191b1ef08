/*
 * Language-choice button: pressing dims it, and releasing stores its language index in the saved
 * settings, saves them and shows a short toast. Nothing is written or shown when that language is
 * already selected or the button has been deactivated.
 */
package dordeTia;

import android.widget.Toast;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.GlobalSaveData;
import mainSrc.MainDirector;

public class Sprite_ButtonHome extends Sprite_Touch{

	// 0 : English.
	// 1 : Korean.
	private int iSortOfBtn = 0;

	private boolean bIsActive = true;


	public Sprite_ButtonHome(int res_id, int img_x, int img_y, float p_x,
			float p_y, int iSortOfBtn) 
	{
		super(res_id, img_x, img_y, p_x, p_y);
		this.iSortOfBtn = iSortOfBtn;
	}


	@Override
	public void Touch_Down(float x, float y, MainDirector m_director) {
		// Dims only while active; Touch_RangeOut and Touch_DownAndUp both put alpha back to 255.
		if(bIsActive == true){
			paint.setAlpha(100);
		}
	}

	@Override
	public void Touch_RangeOut(){
		paint.setAlpha(255);
	}

	@Override
	public void Touch_DownAndUp(float x, float y, MainDirector m_director) {
		// Alpha is restored before the active check, so even an inactive button ends a touch at
		// full opacity.
		paint.setAlpha(255);

		if(bIsActive == true){
			switch(iSortOfBtn){
			case 0 :
				// Only a real change is saved and announced, so tapping the current language again
				// does nothing.
				if(GlobalSaveData.GetInstance().iLanguage != 0)
				{
					GlobalSaveData.GetInstance().iLanguage = 0;
					GlobalSaveData.GetInstance().Save();
					Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "English", Toast.LENGTH_SHORT).show();
				}
				break;

			case 1 :
				if(GlobalSaveData.GetInstance().iLanguage != 1)
				{
					GlobalSaveData.GetInstance().iLanguage = 1;
					GlobalSaveData.GetInstance().Save();
					Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "한국어", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}


	/**
	 * While false, touches neither dim the button nor change the language.
	 */
	public void SetButtonActive(boolean bInstance){
		bIsActive = bInstance;
	}
}
