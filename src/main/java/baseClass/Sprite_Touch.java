/*
 * Touch sprite that turns raw down, move and up events into empty hooks for subclasses, plus
 * Touch_DownAndUp for a press released without leaving the sprite. DownAndUp is set on down and
 * cleared by any missed Touch_Check and after every up, so Touch_DownAndUp runs only when no check
 * missed between down and up.
 */
package baseClass;

import mainSrc.MainDirector;

public class Sprite_Touch extends Sprite_Default
{
	protected boolean DownAndUp;
	
	public Sprite_Touch(int res_img, int x, int y, float p_x, float p_y)
	{
		super(res_img, x, y, p_x, p_y);
		state = 2;
		DownAndUp = false;
	}
	
	public void Touch_RangeOut()
	{}
	
	public void Touch_Down(float x,float y, MainDirector m_director)
	{}
	public void Touch_Move(float x,float y, MainDirector m_director)
	{}
	public void Touch_Up(float x,float y, MainDirector m_director)
	{}
	public void Touch_DownAndUp(float x,float y, MainDirector m_director)
	{}
	

	public boolean Touch_Check(float x,float y)
	{
		 boolean result;
		 // With no bitmap, the check fails without clearing DownAndUp or calling Touch_RangeOut.
		 if(bit_img!=null)
		 {
			if( x >= (position_x * Global.GetInstance().dnst_w) - (bit_img.getWidth() * position_ax) &&
					y >= (position_y * Global.GetInstance().dnst_h) - (bit_img.getHeight() * position_ay) &&
					x <= (position_x * Global.GetInstance().dnst_w) - (bit_img.getWidth() * (position_ax - 1f)) &&
					y <= (position_y * Global.GetInstance().dnst_h) - (bit_img.getHeight() * (position_ay - 1f)) )
				result = true;
			else
				{
				result = false;
				DownAndUp = false;
				Touch_RangeOut();
				}
		}
		 else
			 result =  false;
		 return result;
	}
	public void onTouch_Down(float x,float y, MainDirector m_director)
	{
		DownAndUp = true;
		Touch_Down(x,y, m_director);
	}
	
	public void onTouch_Move(float x,float y, MainDirector m_director)
	{
		Touch_Move(x,y, m_director);
	}
	
	public void onTouch_Up(float x,float y, MainDirector m_director)
	{
		if(DownAndUp)
		{
			Touch_Up(x,y, m_director);
			Touch_DownAndUp(x,y, m_director);
		}
		else
		{
			Touch_Up(x,y, m_director);
		}
		// Cleared on every up, so the next gesture starts fresh.
		DownAndUp = false;
		
	}
}
