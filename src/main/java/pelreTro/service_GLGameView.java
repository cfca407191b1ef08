/*
 * A translucent GL surface that draws only on request, plus a GameThread that requests a frame
 * about every 10 ms and can be paused. The renderer and thread sit in static fields, so each new
 * view replaces the previous ones.
 */
package pelreTro;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class service_GLGameView extends GLSurfaceView
{
	public static service_GLrenderer m_GLrenderer;
	public static boolean isRun;
	public static boolean isWait;
	
	public static GameThread m_GameThread;
	
	public service_GLGameView(Context context)
	{
		super(context);
		
		// 8 bits per RGBA channel and a 16-bit depth buffer; the alpha channel lets the overlay be
		// see-through.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		
		m_GLrenderer = new service_GLrenderer(context);					
		setRenderer(m_GLrenderer);
		
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		// Frames come only from GameThread's requestRender calls.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		setFocusableInTouchMode(true);
		
		m_GameThread = new GameThread(context);
		m_GameThread.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return super.onTouchEvent(e);
	}
	
	/***** Public Class *****/
	
	public class GameThread extends Thread
	{
		public GameThread(Context context)
		{
			isRun = true;
			isWait = false;
		}
		
		@Override
		public void run()
		{			
			while(isRun)
			{
				try
				{
					requestRender();			// On Render!			
					sleep(10);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
				synchronized(this)					// Thread Wait
				{
					// A pause takes effect at this check; the thread then sleeps until
					// resumeThread notifies.
					if(isWait)
					{
						try
						{
							wait();
						}
						catch (Exception e) { }
					}
				}
			}
		}
		
		public void pauseThread()
		{
			isWait = true;
			synchronized(this){ notify(); }
		}
			
		public void resumeThread()
		{
			isWait = false;
			synchronized(this){ notify(); }
		}
	}	
}
