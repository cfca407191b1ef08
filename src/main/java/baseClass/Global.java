/*
 * Shared singleton, made on the first GetInstance call, that holds the activity, context, font and
 * the scale factors from a fixed 1280x720 design size to the real display. ObjectInit has to run
 * before anything reads dnst_w, dnst_h or m_context, since until then they are zero or null.
 */
package baseClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.norviLin.MainActivity;

import java.util.Random;

public class Global 
{
	public MainActivity m_activity;
	public Context m_context;
	private int screen_width;
	private int screen_height;
	public Typeface font = Typeface.MONOSPACE;
	public float dnst_h;
	public float dnst_w;
	
	public static Global instance = null;
	
	public Global()
	{
		screen_width = 1280;
		screen_height = 720;
	}
	
	public void ObjectInit(Context con, MainActivity act)
	{
		m_activity = act;
		m_context = con;
		
		// Scale factors from the design resolution to the real display
		Display display = ((WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// For a 1920x1080 display, both factors come out as 1.5.
		dnst_w  = display.getWidth()/(float)screen_width;
		dnst_h  = display.getHeight()/(float)screen_height;
	}
	
	public static Global GetInstance()
	{
		if(instance==null)
		{
			Log.v("test",  "Call GetInstance And It is null");
			instance = new Global();
		}
		return instance;
	}
	public int getScreenWidth()
	{
		return instance.screen_width;
	}
	
	public int getScreenHeight()
	{
		return instance.screen_height;
	}
	
	public int RandomNum(int maxnum)
	{
		Random random = new Random();
		// The result is 0 to maxnum-1, and a maxnum of zero or less throws.
		return random.nextInt(maxnum);
	}
}
