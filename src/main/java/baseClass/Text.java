/*
 * Sprite that draws a string horizontally centered on its position, scaled like other sprites,
 * with an optional black outline drawn beneath it. Nothing is drawn while string is null.
 */
package baseClass;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.norviLin.petdesignerfree.R;

public class Text extends Sprite_Default {
	public String string;
	public Paint paint,stroke_paint;
	public boolean isStroke;
	public int size;
	
	public Text(int text_size, int iColor, boolean is_Stroke, int Stroke_size)
	{
		// The base sprite loads a placeholder image at 1x1 design units, so hit tests cover only
		// that tiny box.
		super(R.drawable.noimage,1,1,0,0);
		isStroke = false;
		stroke_paint = new Paint();
		paint = new Paint();
		isStroke = is_Stroke; 
		// Uses the smaller factor so the text fits both ways: dnst_w 1.5, dnst_h 1.2 and size 30
		// give 36.
		if(Global.GetInstance().dnst_w > Global.GetInstance().dnst_h)
			size = (int) (Global.GetInstance().dnst_h * text_size);
		else
			size = (int) (Global.GetInstance().dnst_w * text_size);
		
		if(isStroke)
		{
			stroke_paint.setTextSize(size);
			stroke_paint.setColor(Color.BLACK);
			stroke_paint.setTextAlign(Paint.Align.CENTER);
			stroke_paint.setTypeface(Global.GetInstance().font);
			stroke_paint.setStyle(Style.STROKE);
			stroke_paint.setStrokeWidth((int) (Global.GetInstance().dnst_h * Stroke_size));
		}
		
		paint.setTextSize(size);
		// Values other than 0 and 1 leave the paint at its default color.
		switch(iColor)
		{
		case 0:
			paint.setColor(Color.WHITE);
			break;
		case 1:
			paint.setColor(Color.BLACK);
			break;
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Global.GetInstance().font);
	}

	 public void DrawSprite(Canvas canvas)
     {
     if ((string != null)&&(visible)) {
             // Outline is drawn first so the fill text sits on top of it
             if(isStroke)
             {
            	 canvas.drawText(string, position_x * Global.GetInstance().dnst_w,
                         position_y * Global.GetInstance().dnst_h, stroke_paint);
             }
             // The y coordinate is the text baseline, not its center.
             canvas.drawText(string, position_x * Global.GetInstance().dnst_w,
                     position_y * Global.GetInstance().dnst_h, paint);
     }
     }
}
