/*
 * A touchable button that switches which page of the first scene is shown. Pressing dims it.
 * Releasing on it hides the home, character, option and editor layers, then either shows the one
 * picked by iSortOfBtn and records that pick in the background layer's iLayerNumber, or quits for
 * code 3.
 */
package dordeTia;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.MainDirector;

public class Sprite_ButtonBG extends Sprite_Touch
{	
	private int iSortOfBtn = 0;
	// 버튼의 활성화 유무
	private boolean bIsActive = true;
	public Sprite_ButtonBG(int res_id, int img_x, int img_y, float p_x, float p_y,int iSortOfBtn)
	{
		super(res_id, img_x, img_y, p_x, p_y);
		this.iSortOfBtn = iSortOfBtn;
	}
	@Override
	public void  Touch_Down(float p_x,float p_y,MainDirector m_director)
	{
		// Dimming to alpha 100 marks the press, but only while the button is active.
		if(bIsActive)
			paint.setAlpha(100);
	}
	@Override
	public void  Touch_RangeOut(){
		// Alpha is restored even when the button is inactive, so a dimmed button never stays
		// dimmed after the touch leaves.
		paint.setAlpha(255);
	}
	@Override
	public void  Touch_DownAndUp(float p_x,float p_y,MainDirector m_director){
		if(bIsActive)
		{
			paint.setAlpha(255);
			// Hiding all four first leaves exactly one shown for codes 0-3. A code outside 0-3
			// leaves all four hidden.
			m_director.m_Scene01.m_Layer01.visible = false;
			m_director.m_Scene01.m_Layer02.visible = false;
			m_director.m_Scene01.m_Layer03.visible = false;
			m_director.m_Scene01.m_Layer04.visible = false;
			switch(iSortOfBtn)
			{
			default: break;
			case 0:	// 홈 레이어(Layer01) 표시
				m_director.m_Scene01.m_Layer01.visible = true;
				m_director.m_Scene01.m_Layer00.iLayerNumber = 0;
				break;
			case 1:
				// 캐릭터 레이어(Layer02) 표시
				m_director.m_Scene01.m_Layer02.visible = true;
				m_director.m_Scene01.m_Layer00.iLayerNumber = 1;
				break;
			case 2:
				// 옵션 레이어(Layer03) 표시
				m_director.m_Scene01.m_Layer00.iLayerNumber = 2;
				m_director.m_Scene01.m_Layer03.visible = true;
				break;
			case 3:
				// 게임 종료
				m_director.m_Scene01.m_Layer01.visible = true;
				// Code 3 shows the home layer before asking the activity to quit, and leaves
				// iLayerNumber unchanged.
				Global.GetInstance().m_activity.QuitGame();
				break;
			}
		}
	}
	/**
	 * While inactive, presses neither dim the button nor switch layers.
	 */
	public void SetButtonActive(boolean bInstance){
		bIsActive = bInstance;
	}
}
