/*
 * Marker sprite for one option value (iBarNumber). Each frame it compares the three saved settings
 * with that value and draws itself once for every match, so one instance can appear on up to three
 * rows in the same frame.
 */
package dordeTia;

import android.graphics.Canvas;

import baseClass.Global;
import baseClass.Sprite_Default;

import mainSrc.GlobalSaveData;

public class Sprite_DefaultBar extends Sprite_Default{

	/**
	 * Holds the value this marker stands for, matched against the 0 to 3 values that the option
	 * bar buttons cycle through.
	 */
	int iBarNumber = 0;

	public Sprite_DefaultBar(int res_id, int img_x, int img_y, float p_x,
			float p_y, int iBarNumber) {
		super(res_id, img_x, img_y, p_x, p_y);
		this.iBarNumber = iBarNumber;
	}
	
	// Draws the marker on each option row (size, activity, gravity) whose value matches this bar.
	@Override
	public void DrawSprite(Canvas canvas){
		if(GlobalSaveData.GetInstance().iSize == iBarNumber)
		{
			// Each draw overwrites the position fields, so the constructor's p_x and p_y are lost
			// after the first draw. The last row drawn keeps its position: with iSize 2, iActivity
			// 2 and iGravity 0, marker 2 draws at y 155 and then y 235, and position_y is left at
			// 235.
			position_x = 700.0f;
			position_y = 155.0f;
			// Positions are set even while the sprite is hidden, because the visibility and bitmap
			// checks sit inside each row's block.
			if(visible == true)
			{
				if(bit_img != null){
					canvas.drawBitmap(bit_img, position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * position_ax,
							position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * position_ay, paint);
				}
			}
		}
		if(GlobalSaveData.GetInstance().iActivity == iBarNumber)
		{
			position_x = 700.0f;
			position_y = 235.0f;
			if(visible == true)
			{
				if(bit_img != null){
					canvas.drawBitmap(bit_img, position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * position_ax,
							position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * position_ay, paint);
				}
			}
		}
		if(GlobalSaveData.GetInstance().iGravity == iBarNumber)
		{
			position_x = 700.0f;
			position_y = 315.0f;
			if(visible == true)
			{
				if(bit_img != null){
					canvas.drawBitmap(bit_img, position_x * Global.GetInstance().dnst_w - bit_img.getWidth() * position_ax,
							position_y * Global.GetInstance().dnst_h - bit_img.getHeight() * position_ay, paint);
				}
			}
		}
	}
}
