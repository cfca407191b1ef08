/*
 * Keeps a character view in a small overlay window above other apps, which the user can drag and
 * throw. onCreate sizes and places a service_GLGameView through the WindowManager, then starts
 * ServiceThread. Every tick of about 10 ms, ServiceThread clamps the window to the screen and
 * records its edge or corner in service_ServiceGlobal.StatePoint. It then applies the velocity in
 * Point_dx/Point_dy, with gravity and friction while the window is free, and posts a layout update
 * to the main thread through handler. The touch listener moves the window directly, holds the
 * state at 0 while touched and may set a throw velocity on release.
 */
package dravoRa;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norviLin.MainActivity;
import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalSaveData;

public class service_TopView extends Service
{
	private WindowManager m_WindowManager;
	private service_GLGameView m_AOTView;
	public WindowManager.LayoutParams m_Params;

	/**
	 * Window width and height in pixels: the saved size scaled by Ratio, and the margin
	 * SetMaxPoint subtracts from the screen.
	 */
	public int Size;
	private float Ratio;

	/**
	 * Largest x and y the window may take, set by SetMaxPoint.
	 */
	private int Point_mx;
	private int Point_my;
	/**
	 * Velocity in pixels per ServiceThread tick.
	 */
	private int Point_dx;
	private int Point_dy;
	/**
	 * Drag distance summed since the last reset, judged on release to decide a throw.
	 */
	private int Point_sx;
	private int Point_sy;
	private float Point_tx;
	private float Point_ty;
	/**
	 * Timer counts ServiceThread ticks; TimerT marks where the current drag measurement began;
	 * TimerG paces gravity to every fifth tick.
	 */
	private long Timer;
	private long TimerT;
	private long TimerG;
	
	private int gravity_Inc;
	private int gravity_Max;
	private int gravity_Fric;

	/**
	 * One-shot velocity command read by Moving and cleared each tick.
	 */
	public int isThisMove;
	
	private View.OnTouchListener m_TouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent e)
		{
			switch(e.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				Point_tx = e.getX();
				Point_ty = e.getY();
				Point_sx = 0;
				Point_sy = 0;
				StopDelta();
				// StatePoint 0 makes CheckPointWhere keep returning 0, so the thread leaves the
				// window alone while it is held.
				service_ServiceGlobal.StatePoint = 0;
				service_ServiceGlobal.m_Character.MovePose = 0;
				TimerT = Timer;
				break;
				
			case MotionEvent.ACTION_UP:
				// A fast, long enough drag throws the view
				if(Point_sx * Point_sx + Point_sy * Point_sy > 7225 && Timer - TimerT < 20)
				{
					// Example: sx 100 and sy -50 within 20 ticks sum to 12500 > 7225 (85 squared),
					// giving dx 23 (capped) and dy -5.
					if(Point_sx >= 23) Point_dx = 23;
					else if(Point_sx <= -23) Point_dx = -23;
					else Point_dx = Point_sx;
					Point_dy = Point_sy / 10;
				}
				// Hands the window back to the thread, which reclassifies it on its next tick.
				service_ServiceGlobal.StatePoint = 5;
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Restarting the sums every 50 ticks means a throw measures only the latest part
				// of the drag.
				if(Timer - TimerT > 50)
				{
					Point_sx = 0;
					Point_sy = 0;
					TimerT = Timer;
				}
				
				// The window follows the finger, so the finger returns to about the down position
				// inside the view, and the offset from it is the movement since the previous
				// event.
				int Temp_x = (int)(e.getX() - Point_tx);
				int Temp_y = (int)(e.getY() - Point_ty);
				
				Point_sx += Temp_x;
				Point_sy += Temp_y;
								
				m_Params.x += Temp_x;
				m_Params.y += Temp_y;
				
				CheckPointOut();
				
				m_WindowManager.updateViewLayout(m_AOTView, m_Params);
				break;
			}
			return true;
		}
	};
	
	/**
	 * Runs on the thread that created the service. When the view is no longer attached,
	 * updateViewLayout throws IllegalArgumentException, e.g. for messages still queued after
	 * onDestroy removes the view.
	 */
	final Handler handler = new Handler()			// Serive Handler
	{
		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(Message msg)
		{
			try
			{
				m_WindowManager.updateViewLayout(m_AOTView, m_Params);
			}
			catch(IllegalArgumentException e) { }
		}
	};
		
	private ServiceThread m_ServiceThread;
		
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		
		Notification notification = new Notification(R.drawable.ic_launcher, "Service Start", System.currentTimeMillis()); 
		notification.setLatestEventInfo(this, "Example Studio Game", "Pet Designer Free", contentIntent); 
		// startForeground keeps the service in the foreground with a notification whose tap opens
		// MainActivity.
		startForeground(2348, notification);
		
		m_AOTView = new service_GLGameView(this);
		m_AOTView.setOnTouchListener(m_TouchListener);
		m_WindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		final int display_x = m_WindowManager.getDefaultDisplay().getWidth();
		final int display_y = m_WindowManager.getDefaultDisplay().getHeight();
		
		// The larger of the two ratios, capped to 1; e.g. 240x400 gives 0.5 and 1080x1920 gives
		// max(2.25, 2.4) = 2.4, capped to 1.
		Ratio = (float) display_x / 480;
		if(Ratio < (float) display_y / 800) Ratio = (float) display_y / 800;
		if(Ratio > 1) Ratio = 1;

		Size = GlobalSaveData.GetInstance().SetSize();
		// Example: a saved size of 128 with Ratio 0.5 gives 64.
		Size = (int)(Size * Ratio);
				
		gravity_Inc = GlobalSaveData.GetInstance().SetGravity(1);
		gravity_Max = GlobalSaveData.GetInstance().SetGravity(2);
		gravity_Fric = GlobalSaveData.GetInstance().SetGravity(3);
		
		// TYPE_PHONE places the view above other apps, FLAG_NOT_FOCUSABLE keeps key focus away
		// from it, and TRANSLUCENT lets transparent pixels show through.
		m_Params = new WindowManager.LayoutParams
		(
			Size,
			Size,
			WindowManager.LayoutParams.TYPE_PHONE,					// type
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			PixelFormat.TRANSLUCENT									// format
		);
		m_Params.gravity = Gravity.LEFT | Gravity.TOP;
		// With LEFT|TOP gravity, x and y are offsets from the top-left; e.g. 240 wide with Ratio
		// 0.5 puts the left edge at 120 - 32 = 88.
		m_Params.x = display_x / 2 - (int)(64 * Ratio);
		m_Params.y = 100;
		
		m_WindowManager.addView(m_AOTView, m_Params);
		Point_mx = 0;
		Point_my = 0;
		StopDelta();
		Point_sx = 0;
		Point_sy = 0;
		Point_tx = Point_ty = 0;
		Timer = 0;
		TimerT = 0;
		TimerG = 0;
		
		isThisMove = 0;
		
		// Needs the final Size, and must run before the thread starts because CheckPointOut clamps
		// to these bounds.
		SetMaxPoint();
		
		service_ServiceGlobal.InitTopView(1, this, Timer);
				
		// Started last so every field it reads is already set.
		m_ServiceThread = new ServiceThread();
		m_ServiceThread.start();
	}
	
	@Override
	public void onDestroy()
	{
		// The loop checks this flag each tick; join is retried on interrupt so the view is removed
		// only after the thread has stopped.
		m_ServiceThread.loop = false;
		boolean retry = true;
		while(retry)
		{
			try
			{
				m_ServiceThread.join();
				retry = false;
			}
			catch(InterruptedException e) { }
		}
		
		if(m_WindowManager != null && m_AOTView != null)
			m_WindowManager.removeView(m_AOTView);
		
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
        // A change such as rotation can alter the display size, so the bounds are recomputed and
        // the window is pulled back inside.
        SetMaxPoint();
        CheckPointOut();
	}
	
	// Classifies the view position against the screen edges and corners
	int CheckPointWhere()
	{	
		if(service_ServiceGlobal.StatePoint == 0) return 0;
		
		// Codes: top edge gives 7 left corner, 9 right corner, 8 between; right edge gives 3
		// bottom corner, else 6; left edge gives 1 bottom corner, else 4; bottom edge gives 2;
		// otherwise 5. Exact equality works because the caller clamps first.
		if(m_Params.y == 0)
		{
			if(m_Params.x == Point_mx) return 9;
			else if(m_Params.x == 0) return 7;
			else return 8;
		}
		else if(m_Params.x == Point_mx)
		{
			if(m_Params.y == Point_my) return 3;
			else return 6;
		}
		else if(m_Params.x == 0)
		{
			if(m_Params.y == Point_my) return 1;
			else return 4;
		}
		else if(m_Params.y == Point_my)
		{
			return 2;
		}
		
		return 5;
	}
	
	public void SetMaxPoint()
	{
		int display_x = m_WindowManager.getDefaultDisplay().getWidth();
		int display_y = m_WindowManager.getDefaultDisplay().getHeight();
		
		Point_mx = display_x - Size;
		Point_my = display_y - Size;
	}
	
	public void CheckPointOut()
	{
		// The 0 floor is applied last, so it wins if the window is larger than the screen.
		if(m_Params.x > Point_mx) m_Params.x = Point_mx;
		if(m_Params.y > Point_my) m_Params.y = Point_my;
		if(m_Params.x < 0) m_Params.x = 0;
		if(m_Params.y < 0) m_Params.y = 0;
	}
	
	public void Moving()
	{
		// Cases 1 and 2 launch up and sideways, 3 to 7 change one axis and keep the other, and any
		// other value changes nothing.
		switch(isThisMove)
		{
		case 1:
			Point_dx = 20;
			Point_dy = -10;
			break;
		case 2:
			Point_dx = -20;
			Point_dy = -10;
			break;
		case 3:
			Point_dy = -2;
			break;
		case 4:
			Point_dy = 2;
			break;
		case 5:
			Point_dx = 2;
			break;
		case 6:
			Point_dx = -2;
			break;
		case 7:
			Point_dy = 1;
			break;
		}
		
		isThisMove = 0;
	}
	
	public void StopDelta()
	{
		Point_dx = 0;
		Point_dy = 0;
	}
	
	class ServiceThread extends Thread
	{
		public volatile boolean loop = true;
		
		@Override
		public void run()
		{
			int Temp_WhereTouch;
			
			while(loop)
			{
				try
				{
					Temp_WhereTouch = service_ServiceGlobal.StatePoint;
					CheckPointOut();
					service_ServiceGlobal.StatePoint = CheckPointWhere();		
					if(Temp_WhereTouch != service_ServiceGlobal.StatePoint)
					{
						// A state change restarts the animation; MovePose resets unless the window
						// is leaving a bottom corner (1 or 3).
						if(!(Temp_WhereTouch == 1 || Temp_WhereTouch == 3)) service_ServiceGlobal.m_Character.MovePose = 0;
						service_ServiceGlobal.m_Character.SetAnimationPlayInfoFree();
					}
					
					Moving();
					Message msg = handler.obtainMessage();

					switch(service_ServiceGlobal.StatePoint)
					{	
					case 0:
						// While held, velocity is cleared each tick, including any command from
						// Moving.
						StopDelta();
						break;
						
					case 5:
						// Every fifth tick dy grows by gravity_Inc while below gravity_Max, and dx
						// moves toward 0 by gravity_Fric; e.g. friction 2 takes dx 5 to 3, 1, then
						// 0.
						if(TimerG % 5 == 0 && Point_dy < gravity_Max) Point_dy += gravity_Inc;
			
						if(TimerG % 5 == 0)
						{
							if(Point_dx >= gravity_Fric) Point_dx -= gravity_Fric;
							else if(Point_dx <= -gravity_Fric) Point_dx += gravity_Fric;
							else Point_dx = 0;
						}
	
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						
						handler.sendMessage(msg);
						break;
	
					// On an edge or corner, velocity applies unchanged, and the clamp below stops
					// the window at the border.
					default:
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						
						handler.sendMessage(msg);
					}
					
					CheckPointOut();
					
					// A tick lasts at least 10 ms; the count is published through
					// service_ServiceGlobal.Timer.
					sleep(10);
					Timer++;
					TimerG++;
					
					service_ServiceGlobal.Timer = Timer;
				}
				catch(InterruptedException e){ }
			}
		}
	}
}
