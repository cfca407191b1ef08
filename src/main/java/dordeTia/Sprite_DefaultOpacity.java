/*
 * Full-screen overlay that stretches its whole bitmap over the screen size at a fixed Paint alpha
 * set once at construction.
 */
package dordeTia;

import android.graphics.Canvas;
import android.graphics.Rect;

import baseClass.Global;
import baseClass.Sprite_Default;

public class Sprite_DefaultOpacity extends Sprite_Default{

	public Rect Rect1, Rect2;
	
	public Sprite_DefaultOpacity(int res_id, int img_x, int img_y, float p_x,
			float p_y, int iOpacity) 
	{
		super(res_id, img_x, img_y, p_x, p_y);
		// Paint alpha runs from 0 to 255; 128, for example, draws the image about half
		// transparent.
		paint.setAlpha(iOpacity);
		Rect1 = new Rect();
		Rect2 = new Rect();
		Rect1.set(0, 0, bit_img.getWidth(), bit_img.getHeight());
		// The target rectangle is the screen size times the density factors, computed once here,
		// so later changes to those values are not picked up.
		Rect2.set(0, 0, (int)(Global.GetInstance().getScreenWidth() * Global.GetInstance().dnst_w), (int)(Global.GetInstance().getScreenHeight() * Global.GetInstance().dnst_h));
	}

	@Override
	public void DrawSprite(Canvas canvas){
		if(visible == true)
		{
			if(bit_img != null){
				canvas.drawBitmap(bit_img, Rect1, Rect2, paint);
			}
		}
	}
}
