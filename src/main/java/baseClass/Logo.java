/*
 * Draws a full-screen splash image and fades a second image over it. Both are stretched to the
 * display's pixel size with Global's scale factors, so Global.ObjectInit must already have run.
 * Each fadeout_logo call draws one frame and moves the fade on by one step, setting isCompleteLoad
 * once the overlay is opaque. After RecycleLogo frees both bitmaps, neither draw method may be
 * used.
 */
package baseClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Debug;
import android.util.Log;

public class Logo 
{
	public boolean isDrawLogo = false;
	public boolean isLoadFile = false;
	public boolean isCompleteLoad = false;
	public Bitmap img_logo;
	public Bitmap img_black;
	public Paint paint;
	public int fadeout_num;
	
	public Logo(Context context, int res_id1, int res_id2)
	{
		
		img_logo = BitmapFactory.decodeResource(context.getResources(), res_id1);
		img_black = BitmapFactory.decodeResource(context.getResources(), res_id2);
		
		int img_x = Global.GetInstance().getScreenWidth();
		int img_y = Global.GetInstance().getScreenHeight();
		// Design size times scale equals the display size, e.g. 1280 x 1.5 = 1920.
		img_logo = Bitmap.createScaledBitmap(img_logo, Math.round(img_x*Global.GetInstance().dnst_w), Math.round(img_y*Global.GetInstance().dnst_h), true);
		img_black = Bitmap.createScaledBitmap(img_black, Math.round(img_x*Global.GetInstance().dnst_w), Math.round(img_y*Global.GetInstance().dnst_h), true);

		paint = new Paint();
		// Negative start delays the fade until the counter reaches zero
		fadeout_num = -100;
		
		Log.v("test", "-======================Logo Setting Finish======================-");
		Log.v("test", "-======================    Game Start     ======================-");
		Log.v("test", "-= Heap Size Debugger =-");
		Log.v("test", "NativeHeapSize : " + Debug.getNativeHeapSize());
		Log.v("test", "NativeHeapFree : " + Debug.getNativeHeapFreeSize());
		Log.v("test", "NativeHeapAllo : " + Debug.getNativeHeapAllocatedSize());
	}
	
	public void fadeout_logo(Canvas canvas)
	{
		canvas.drawBitmap(img_logo, 0, 0, null);
		
		// Starting from -100 in steps of 4, the overlay first appears at alpha 0 on the 26th call
		// and is drawn opaque from the 90th call, when the counter is 256.
		if(fadeout_num>=255)
		{
			canvas.drawBitmap(img_black, 0, 0, null);
			isCompleteLoad = true;
		}
		else if(fadeout_num>=0)
		{
			paint.setAlpha(fadeout_num);
			canvas.drawBitmap(img_black, 0, 0, paint);
		}
		fadeout_num+=4;
	}
	public void DrawLogo(Canvas canvas)
	{
		canvas.drawBitmap(img_logo, 0, 0, null);
		isDrawLogo = true;
	}
	
	public void RecycleLogo()
	{
		img_logo.recycle();
		img_black.recycle();
	}
}
