/*
 * Base drawable object: a bitmap placed at a position in 1280x720 design units. The position is
 * multiplied by Global's scale factors when the sprite is drawn and hit-tested, and offset by an
 * anchor given as a fraction of the bitmap size, 0.5 by default, so the position marks its center.
 * Fade and move calls only record rates and flags; none of this class's methods advance position
 * or alpha, and update, called each frame through AlwaysRun, is empty here.
 */
package baseClass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import mainSrc.MainDirector;

public class Sprite_Default
{
	public boolean visible;
	public Bitmap bit_img;
	public int state;
	public int res_id;
	
	public int img_x;
	public int img_y;
	
	public float position_x;
	public float position_y;
	public float position_dx;
	public float position_dy;
	public float position_ax;
	public float position_ay;
	
	public float position_destx;
	public float position_desty;
	public float PaintAlpha;
	public float PaintdAlpha;
	public Paint paint;

	public boolean isMoveDestination;
	public boolean isMove;
	public boolean isFadeIn;
	public boolean isFadeOut;
	public boolean isMoveComplete;
	public boolean isFadeInComplete;
	public boolean isFadeOutComplete;
	public boolean isSceneChanged;

	
	public Sprite_Default(){}
	
	public Sprite_Default(int res, int x, int y, float p_x, float p_y)
	{
		// Setting must come first, because setBitmap scales by img_x and img_y.
		Setting(res, x, y, p_x, p_y);
		setBitmap(res);
	}
	
	
	public Sprite_Default(Bitmap bit, int x, int y, float p_x, float p_y)
	{
		Setting(res_id, x, y, p_x, p_y);
		bit_img = bit;
	     // The bitmap is stretched to x by y design units times the scale, e.g. 100 x 1.5 = 150
	     // pixels wide.
	     bit_img = Bitmap.createScaledBitmap(bit_img, Math.round(x*Global.GetInstance().dnst_w), Math.round(y*Global.GetInstance().dnst_h), true);
	}
	
	public void sceneStart(){}
	public void update(){}
	public void sceneChange()
	{
		sceneStart();
		isSceneChanged=true;
	}
	public void AlwaysRun()
	{
		update();
	}
	
	
	
	public void Setting(int res, int x, int y, float p_x, float p_y)
	{
		state=1;
		visible=true;
		setPosition(p_x,p_y);
		setPositionD(0,0);
		setPositionA(.5f,.5f);
		position_destx=0;
		position_desty=0;
		res_id = res;
		img_x = x;
		img_y = y;
		PaintAlpha = 255;
		PaintdAlpha = 0;
		isMoveDestination = false;
		isMoveComplete = false;
		
		isFadeInComplete = false;
		isFadeOutComplete = false;
		isFadeIn = false;
		isFadeOut = false;
		isMove = false;
		
		isSceneChanged = false;
		
		paint = new Paint();
		paint.setAlpha((int)PaintAlpha);
	}
	
	public void startFadeIn(float Second)
	{
		PaintAlpha = 0;
		// This is a rate per second, so a 2 second fade gives 127.5. It is float division, so 0
		// seconds gives infinity rather than throwing.
		PaintdAlpha = 255/Second;
		isFadeIn = true;
		isFadeOut = false;
	}
	
	public void startFadeOut(float Second)
	{
		PaintAlpha = 255;
		PaintdAlpha = 255/Second;
		isFadeIn = false;
		isFadeOut = true;
	}
	
	/**
	 * Resumes with the current per-second deltas and leaves isMoveDestination unchanged.
	 */
	public void startMove()
	{
		isMove = true;
	}
	
	public void startMove(float destination_x, float destination_y, float Second)
	{
		position_destx = destination_x;
		position_desty = destination_y;
		// Per-second velocity: moving from 100 to 400 over 2 seconds gives 150.
		position_dx = (destination_x - position_x)/Second;
		position_dy = (destination_y - position_y)/Second;
		isMove = true;
		isMoveDestination = true;
	}
	
	/**
	 * Works like startMove, but the destination is the current position plus the offset.
	 */
	public void startMoveDelta(float d_x, float d_y, float Second)
	{
		position_destx = position_x+d_x;
		position_desty = position_y+d_y;
		position_dx = (position_destx - position_x)/Second;
		position_dy = (position_desty - position_y)/Second;
		isMove = true;
		isMoveDestination = true;
	}
	
	public void stopMove()
	{
		isMove = false;
	}
	
	public void setPosition(float x, float y)
	{
		position_x = x;
		position_y = y;
	}
	
	public void setPositionD(float x, float y)
	{
		position_dx = x;
		position_dy = y;
	}
	
	public void setPositionA(float x,float y)
	{
		position_ax = x;
		position_ay = y;
	}

	// Hit test against the scaled bitmap bounds, offset by the anchor point
	public boolean Touch_Check(float x,float y)
	{
	// The box spans from left = x*dnst_w - width*ax to left + width, edges included; with x 100,
	// scale 1.5, width 60 and ax 0.5, that is 120 to 180. bit_img must be set, since its size is
	// read without a null check.
	if( x >= (position_x * Global.GetInstance().dnst_w) - (bit_img.getWidth() * position_ax) &&
		y >= (position_y * Global.GetInstance().dnst_h) - (bit_img.getHeight() * position_ay) &&
		x <= (position_x * Global.GetInstance().dnst_w) - (bit_img.getWidth() * (position_ax - 1f)) &&
		y <= (position_y * Global.GetInstance().dnst_h) - (bit_img.getHeight() * (position_ay - 1f)) )
		return true;
	else
		return false;
	}

	public void onTouch_Down(float x,float y, MainDirector m_director)
	{}
	public void onTouch_Move(float x,float y, MainDirector m_director)
	{}
	public void onTouch_Up(float x,float y, MainDirector m_director)
	{}
	
	public void DrawSprite(Canvas canvas)
	{
		if(visible){
			if(bit_img!=null)
			{
				// Uses the same anchor offset as Touch_Check, so the drawn area and the hit area
				// match.
				canvas.drawBitmap(bit_img, (position_x * Global.GetInstance().dnst_w) - (bit_img.getWidth() * position_ax)
						, (position_y * Global.GetInstance().dnst_h) - (bit_img.getHeight() * position_ay), paint);
			}
		}
	}
	
	public void setBitmap(int res)
	{
		// Needs Global.ObjectInit first, for m_context and the scale factors.
		bit_img = BitmapFactory.decodeResource(Global.GetInstance().m_context.getResources(), res);
		bit_img = Bitmap.createScaledBitmap(bit_img, Math.round(img_x*Global.GetInstance().dnst_w), Math.round(img_y*Global.GetInstance().dnst_h), true);
	}
	public void setBitmap(Bitmap bit)
	{
		bit_img = bit;
		bit_img = Bitmap.createScaledBitmap(bit_img, Math.round(img_x*Global.GetInstance().dnst_w), Math.round(img_y*Global.GetInstance().dnst_h), true);
	}
	public void recycleBitmap()
	{
		if(bit_img!=null)
		{
			// Nulling the field makes DrawSprite skip the sprite and makes a second call do
			// nothing.
			bit_img.recycle();
			bit_img = null;
		}
	}
	
	// Squared distance between two points
	public float AToB(float ax, float ay, float bx, float by)
	{
		// The result is squared, so compare it against a squared radius: (0,0) to (3,4) gives 25.
		return ((ax-bx)*(ax-bx) + (ay-by)*(ay-by));
	}
}
