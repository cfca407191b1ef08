/*
 * Buttons of the illustration view. Depending on iSortOfBtn, a release starts or stops the
 * activity's service view, or closes the illustration and re-enables buttons on layers 00 and 02.
 * They share state through the Global activity, GlobalData.character_num and the director's scene
 * layers.
 */
package dordeTia;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.GlobalData;
import mainSrc.MainDirector;

public class Sprite_ButtonIllust extends Sprite_Touch{

	// 0 : Start service view.
	// 1 : Stop service view.
	// 2 : BtnBack.
	private int iSortOfBtn = 0;

	private boolean bIsActive = true;


	public Sprite_ButtonIllust(int res_id, int img_x, int img_y, float p_x,
			float p_y, int iSortOfBtn) 
	{
		super(res_id, img_x, img_y, p_x, p_y);
		this.iSortOfBtn = iSortOfBtn;
	}


	@Override
	public void Touch_Down(float x, float y, MainDirector m_director) {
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
		if(bIsActive == true){
			paint.setAlpha(255);

			switch(iSortOfBtn){
			case 0 :
				// Starting needs a live activity and a chosen character; with character_num at -1
				// the press has no effect.
				if(Global.GetInstance().m_activity != null){
					if(GlobalData.GetInstance().character_num != -1){
						Global.GetInstance().m_activity.StartServiceView();
					}
				}
				break;

			case 1 :
				Global.GetInstance().m_activity.StopServiceView();
				break;

			case 2 :
				// After closing, three layer-00 buttons and five layer-02 buttons get
				// SetButtonActive(true), so they respond to touches again; any button left out
				// here would stay unresponsive.
				m_director.m_Scene01.m_Layer02.CloseIllust();
				m_director.m_Scene01.m_Layer00.spd_btnCharacter.SetButtonActive(true);
				m_director.m_Scene01.m_Layer00.spd_btnExit.SetButtonActive(true);
				m_director.m_Scene01.m_Layer00.spd_btnOption.SetButtonActive(true);
				m_director.m_Scene01.m_Layer02.spb_Char00.SetButtonActive(true);
				m_director.m_Scene01.m_Layer02.spb_Char01.SetButtonActive(true);
				m_director.m_Scene01.m_Layer02.spb_Char02.SetButtonActive(true);
				m_director.m_Scene01.m_Layer02.spb_Left.SetButtonActive(true);
				m_director.m_Scene01.m_Layer02.spb_Right.SetButtonActive(true);
				break;
			}
		}
	}


	public void SetButtonActive(boolean bInstance){
		bIsActive = bInstance;
	}


	/**
	 * Pads values below 10 with one leading zero and returns the rest as they are: 7 gives "07",
	 * 12 gives "12". Negatives also take the pad branch, so -3 gives "0-3".
	 */
	public String Make00Number(int i){

		String strBack = "";

		if(i >= 10)
		{
			strBack = i + "";
		}
		else{
			strBack = "0" + i;
		}

		return strBack;
	}
}
