/*
 * Plus and minus buttons of the m_Layer04 editor step iAnswer1 or iAnswer2 and wrap at their
 * bounds, using a hit area larger than the bitmap. The step for iAnswer1 depends on the editor
 * level stored in m_Layer04.spd_Next, so this button's behaviour follows the editor's current
 * level.
 */
package dordeTia;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.MainDirector;

public class Sprite_ButtonEditor extends Sprite_Touch {
	/**
	 * 0 decreases and 1 increases; other values do nothing.
	 */
	private int iSortOfBtn=0;
	/**
	 * Which value it edits: 2 targets iAnswer1 and 3 targets iAnswer2; other numbers change
	 * neither.
	 */
	private int iBtnNumber=0;
	private boolean bIsActive=true;
	
	public Sprite_ButtonEditor(int res_id, int img_x, int img_y, float p_x,
			float p_y, int iSortOfBtn, int iBtnNumber) {
		super(res_id, img_x, img_y, p_x, p_y);
		this.iSortOfBtn=iSortOfBtn;
		this.iBtnNumber=iBtnNumber;
	}
	@Override
	public void Touch_Down(float p_x, float p_y, MainDirector m_director) {
		
		if(bIsActive==true){paint.setAlpha(100);}
	}
	@Override
	public void Touch_RangeOut() {
		paint.setAlpha(255);
	}
	@Override
	public void Touch_DownAndUp(float p_x, float p_y, MainDirector m_director) 
	{
		// Alpha is restored even while the button is inactive, unlike the press feedback.
		paint.setAlpha(255);
		if(bIsActive==true)
		{
			switch(iSortOfBtn)
			{
			case 0: // minus
				if(iBtnNumber==2)
				{
					// iAnswer1 moves in steps of 5, except at editor level 4 where it moves by 1.
					if(m_director.m_Scene01.m_Layer04.spd_Next.iCurrentLevel!=4)
					{
						m_director.m_Scene01.m_Layer04.iAnswer1-=5;
					}
					else
					{
						m_director.m_Scene01.m_Layer04.iAnswer1-=1;
					}
					// Going below the minimum wraps to the maximum, so repeated presses cycle
					// through the range; the plus branch wraps the other way.
					if(m_director.m_Scene01.m_Layer04.iAnswer1<m_director.m_Scene01.m_Layer04.iAnswer1_min)
					{
						m_director.m_Scene01.m_Layer04.iAnswer1=m_director.m_Scene01.m_Layer04.iAnswer1_max;
					}
				}
				if(iBtnNumber==3)
				{
					m_director.m_Scene01.m_Layer04.iAnswer2-=1;
					if(m_director.m_Scene01.m_Layer04.iAnswer2<m_director.m_Scene01.m_Layer04.iAnswer2_min)
					{
						m_director.m_Scene01.m_Layer04.iAnswer2=m_director.m_Scene01.m_Layer04.iAnswer2_max;
					}
				}
				break;
			case 1: // plus
				if(iBtnNumber==2)
				{
					if(m_director.m_Scene01.m_Layer04.spd_Next.iCurrentLevel!=4)
					{
						m_director.m_Scene01.m_Layer04.iAnswer1+=5;
					}
					else
					{
						m_director.m_Scene01.m_Layer04.iAnswer1+=1;
					}
					if(m_director.m_Scene01.m_Layer04.iAnswer1>m_director.m_Scene01.m_Layer04.iAnswer1_max)
					{
						m_director.m_Scene01.m_Layer04.iAnswer1=m_director.m_Scene01.m_Layer04.iAnswer1_min;
					}
				}
				if(iBtnNumber==3)
				{
					m_director.m_Scene01.m_Layer04.iAnswer2+=1;
					if(m_director.m_Scene01.m_Layer04.iAnswer2>m_director.m_Scene01.m_Layer04.iAnswer2_max)
					{
						m_director.m_Scene01.m_Layer04.iAnswer2=m_director.m_Scene01.m_Layer04.iAnswer2_min;
					}
				}
				break;
			}
		}
	}
	@Override
	public boolean Touch_Check(
			float p_x, //Touch position_x
			float p_y  //Touch position_y
	)
	{
		if(bit_img!=null)
		{
			// The box is 2 bitmap widths wide and 2 heights tall whatever the anchor, because
			// right minus left is w*ax*2 - w*(ax-1)*2 = 2w.
			if(
			(p_x >= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*position_ax*2 )
			&&
			(p_y >= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*position_ay*2 )
			&&
			(p_x <= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*(position_ax-1)*2 )
			&&
			(p_y <= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*(position_ay-1)*2 ))
			{
				return true;
			}
			else
			{
				//if finger is out of the image, set variables as false
				DownAndUp=false;
				// A miss cancels the pending tap and undims the sprite; with no bitmap the check
				// simply fails.
				Touch_RangeOut();
			}
		}
		return false;
	}
	
	public void SetButtonActive(boolean bInstance)
	{
		this.bIsActive=bInstance;
	}
}
