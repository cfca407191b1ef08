/*
 * Option-screen controls. The three bar buttons each step one saved setting (size, activity,
 * gravity) through 0 to 3 and save it at once; Sprite_DefaultBar reads these values to place its
 * markers. The fourth button hides layers 01 to 04, resets the text state of layer 04, shows that
 * layer again and toasts a message in the saved language. Touch_Check widens the hit box around
 * the image so the buttons are easier to hit.
 */
package dordeTia;

import android.widget.Toast;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.GlobalSaveData;
import mainSrc.MainDirector;

public class Sprite_ButtonOption extends Sprite_Touch{

	// 0 : Size bar.
	// 1 : Activity bar.
	// 2 : Gravity bar.
	// 3 : MakeOptions.
	private int iSortOfBtn = 0;

	private boolean bIsActive = true;


	public Sprite_ButtonOption(int res_id, int img_x, int img_y, float p_x,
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
				// Adding one and then taking modulo 4 wraps the value: 3 becomes 4 and then 0,
				// giving the cycle 0, 1, 2, 3, 0.
				GlobalSaveData.GetInstance().iSize += 1;
				GlobalSaveData.GetInstance().iSize %= 4;
				GlobalSaveData.GetInstance().Save();
				break;

			case 1 :
				GlobalSaveData.GetInstance().iActivity += 1;
				GlobalSaveData.GetInstance().iActivity %= 4;
				GlobalSaveData.GetInstance().Save();
				break;

			case 2 :
				GlobalSaveData.GetInstance().iGravity += 1;
				GlobalSaveData.GetInstance().iGravity %= 4;
				GlobalSaveData.GetInstance().Save();
				break;

			case 3 :
				// Layer 04 is hidden with the rest and then made visible again only after spd_Next
				// and bTxtChanger are reset, so its text starts over each time it opens.
				m_director.m_Scene01.m_Layer01.visible = false;
				m_director.m_Scene01.m_Layer02.visible = false;
				m_director.m_Scene01.m_Layer03.visible = false;
				m_director.m_Scene01.m_Layer04.visible = false;
				// Changing Text.
				m_director.m_Scene01.m_Layer04.spd_Next.SetAllVariableFree();
				m_director.m_Scene01.m_Layer04.bTxtChanger = false;
				m_director.m_Scene01.m_Layer04.visible = true;

				// Language 0 gets the English message; any other value gets the other message.
				if(GlobalSaveData.GetInstance().iLanguage == 0)
					Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "This is a optional file, so you don't need to make it.", Toast.LENGTH_SHORT).show();

				else
					Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "해당 파일은 선택사항입니다. 꼭 만드실 필요는 없습니다.", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}


	public void SetButtonActive(boolean bInstance){
		bIsActive = bInstance;
	}

	// Bar buttons use a 3x wide, 2x high touch area; the MakeOptions button 1.5x wide, 2x high.
	@Override
	public boolean Touch_Check(float x, float y){

		// Stays false when bit_img is null or iSortOfBtn is above 3; in those cases Touch_RangeOut
		// is not called.
		boolean bIs = false;

		if(iSortOfBtn < 3){
			if(bit_img != null){
				// Box edges come from position times density minus image size times anchor, each
				// scaled. Example: position_x 400, dnst_w 1, width 100, position_ax 0.5 gives left
				// 400-150=250 and right 400+150=550, a box 300 wide that stays centred on the
				// anchor.
				if(x >= position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * position_ax * 3.0f
						&& y >= position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * position_ay * 2.0f
						&& x <= position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * (position_ax - 1) * 3.0f
						&& y <= position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * (position_ay - 1) * 2.0f){
					bIs = true;
				}
				else{
					// A miss clears DownAndUp and calls Touch_RangeOut, which puts alpha back to
					// 255.
					DownAndUp = false;
					Touch_RangeOut();
				}
			}
		}
		else if(iSortOfBtn == 3){
			if(bit_img != null){
				if(x >= position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * position_ax * 1.5f
						&& y >= position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * position_ay * 2.0f
						&& x <= position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * (position_ax - 1) * 1.5f
						&& y <= position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * (position_ay - 1) * 2.0f){
					bIs = true;
				}
				else{
					DownAndUp = false;
					Touch_RangeOut();
				}
			}
		}

		return bIs;
	}
}
