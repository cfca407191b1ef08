/*
 * Back button of the animation-settings editor; it moves Sprite_ButtonEditorNext's iCurrentLevel
 * one step down and never lowers it below 0.
 */
package dordeTia;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.MainDirector;

public class Sprite_ButtonEditorPrev extends Sprite_Touch {
	public Sprite_ButtonEditorPrev(int res_id, int img_x, int img_y, float p_x, float p_y)
	{
		super(res_id, img_x, img_y, p_x, p_y);
	}
	
	@Override
	public void Touch_Down(float p_x, float p_y, MainDirector m_director) {
		
		paint.setAlpha(100);
	}
	@Override
	public void Touch_RangeOut() {
		paint.setAlpha(255);
	}
	@Override
	public void Touch_DownAndUp(float p_x, float p_y, MainDirector m_director) 
	{
		paint.setAlpha(255);
		m_director.m_Scene01.m_Layer04.bTxtChanger=false;
		// Only the level changes. Answers already stored stay until that step is confirmed again
		// with Next, and iLastLevel is left untouched.
		if(m_director.m_Scene01.m_Layer04.spd_Next.iCurrentLevel>0){m_director.m_Scene01.m_Layer04.spd_Next.iCurrentLevel--;}
	}
	
	@Override
	public boolean Touch_Check(
			float p_x, //Touch position_x
			float p_y  //Touch position_y
	)
	{
		if(bit_img!=null)
		{
			// The hit box is 3 bitmap widths by 2 heights, the same as the Next button; a miss
			// cancels the tap and undims the sprite.
			if(
			(p_x >= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*position_ax*3 )
			&&
			(p_y >= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*position_ay*2 )
			&&
			(p_x <= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*(position_ax-1)*3 )
			&&
			(p_y <= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*(position_ay-1)*2 ))
			{
				return true;
			}
			else
			{
				//if finger is out of the image, set variables as false
				DownAndUp=false;
				Touch_RangeOut();
			}
		}
		return false;
	}
}
