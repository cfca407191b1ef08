/*
 * Shows the character's GL view in a small window drawn over other apps, lets the user drag and
 * fling it, and moves it on a worker thread with gravity and friction. The touch listener moves
 * m_Params directly and sums recent motion; on release it may set a fling velocity and sets
 * StatePoint to 5. Each tick, ServiceThread classifies the window's position against the screen
 * edges, applies any one-shot move from isThisMove, adds the velocity, clamps the position and
 * posts to handler. The handler applies the layout on the thread that created the service.
 * StatePoint and Timer are shared through service_ServiceGlobal.
 */
package brireRo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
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

	// Windows Manager
	public WindowManager.LayoutParams m_Params;
	private WindowManager m_WindowManager;
	private ServiceThread m_ServiceThread;

	// Point & Time Info
	private int Point_sx;
	private int Point_sy;
	/**
	 * Point_mx and Point_my are the largest x and y that keep the whole window on screen;
	 * SetMaxPoint sets them.
	 */
	private int Point_mx;
	private int Point_my;
	/**
	 * Touch position inside the view at ACTION_DOWN; the view follows the finger, so later getX
	 * values minus this give the step since the last event.
	 */
	private float Point_tx;
	private float Point_ty;
	private int Point_dx;
	private int Point_dy;
	/**
	 * Timer counts ServiceThread ticks of about 10 ms; TimerT marks when the current swipe sum
	 * started.
	 */
	private long Timer;
	private long TimerT;
	private long TimerG;

	// Gravity Info
	private int gravity_Inc;
	private int gravity_Max;
	private int gravity_Fric;

	// Extra Value
	public int isThisMove;
	private float Ratio;
	public int Size;

	// Render Value
	private service_GLGameView m_AOTView;

	// Touch Listener
	private View.OnTouchListener m_TouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			int MoveX;
			int MoveY;

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				Point_tx = event.getX();
				Point_ty = event.getY();
				Point_sx = 0;
				Point_sy = 0;
				StopDelta();
				// State 0 makes the thread zero the velocity and keep the state at 0, so the
				// window only moves with the finger.
				service_ServiceGlobal.StatePoint = 0;
				service_ServiceGlobal.m_Character.MovePose = 0;
				TimerT = Timer;
				break;

			case MotionEvent.ACTION_MOVE:
				// After 50 ticks the swipe sum restarts, so only recent motion can start a fling.
				if (Timer - TimerT > 50)
				{
					Point_sx = 0;
					Point_sy = 0;
					TimerT = Timer;
				}

				MoveX = (int) (event.getX() - Point_tx);
				MoveY = (int) (event.getY() - Point_ty);

				Point_sx = Point_sx + MoveX;
				Point_sy = Point_sy + MoveY;

				m_Params.x += MoveX;
				m_Params.y += MoveY;

				CheckPointOut();
				m_WindowManager.updateViewLayout(m_AOTView, m_Params);
				break;

			case MotionEvent.ACTION_UP:
				// A fling needs more than 85 px of recent motion, summed fewer than 20 ticks ago.
				// For example, sx=120 and sy=40 give 16000 > 7225, so dx is capped at 23 and dy
				// becomes 4.
				if (((Point_sx) * (Point_sx) + (Point_sy) * (Point_sy)) > 85 * 85
						&& Timer - TimerT < 20)
				{
					if (Point_sx >= 23)
						Point_dx = 23;
					else if (Point_sx <= -23)
						Point_dx = -23;
					else
						Point_dx = Point_sx;
					Point_dy = Point_sy / 10;
				}
				service_ServiceGlobal.StatePoint = 5;
				break;
			}
			return true;
		}
	};
	/**
	 * Created on the main thread, so layout changes queued by ServiceThread run there; the
	 * exception raised when the view is no longer attached is ignored.
	 */
	final Handler handler = new Handler()
	{
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg)
		{
			try
			{
				m_WindowManager.updateViewLayout(m_AOTView, m_Params);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
	};

	// Override
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification myNotification = new Notification(R.drawable.ic_launcher,
				"Service Start", System.currentTimeMillis());
		myNotification.setLatestEventInfo(this, "nPone's Game",
				"Pet Designer Free", pendingIntent);
		startForeground(2348, myNotification);

		m_AOTView = new service_GLGameView(this);
		m_AOTView.setOnTouchListener(m_TouchListener);
		m_WindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int display_x = m_WindowManager.getDefaultDisplay().getWidth();
		int display_y = m_WindowManager.getDefaultDisplay().getHeight();
		// Ratio is the larger of the width/480 and height/800 scales, capped at 1. For 320x480 the
		// scales are 0.667 and 0.6, so Ratio is 0.667.
		Ratio = (float) display_x / 480;
		if (Ratio < (float) display_y / 800)
			Ratio = (float) display_y / 800;
		if (Ratio > 1)
			Ratio = 1;
		Size = GlobalSaveData.GetInstance().SetSize();
		// The compound assignment truncates back to int.
		Size *= Ratio;

		gravity_Inc = GlobalSaveData.GetInstance().SetGravity(1);
		gravity_Max = GlobalSaveData.GetInstance().SetGravity(2);
		gravity_Fric = GlobalSaveData.GetInstance().SetGravity(3);

		m_Params = new WindowManager.LayoutParams(Size, Size,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		m_Params.gravity = Gravity.TOP | Gravity.LEFT;

		m_Params.x = display_x / 2 - (int) (64 * Ratio);
		m_Params.y = 100;

		m_WindowManager.addView(m_AOTView, m_Params);
		Point_mx = 0;
		Point_my = 0;
		StopDelta();
		Point_sx = 0;
		Point_sy = 0;
		Point_tx = 0;
		Point_ty = 0;
		Timer = 0;
		TimerT = 0;
		TimerG = 0;
		isThisMove = 0;
		// Needs Size and m_WindowManager, which are set above.
		SetMaxPoint();
		service_ServiceGlobal.InitTopView(1, this, Timer);

		m_ServiceThread = new ServiceThread();
		m_ServiceThread.start();
	}

	@Override
	public void onDestroy()
	{
		// Ends the loop, then joins; an interrupted join is simply tried again.
		m_ServiceThread.loop = false;
		boolean retry = true;
		while (retry)
		{
			try
			{
				m_ServiceThread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
				// we will try it again and again...
			}
		}
		if (m_WindowManager != null && m_AOTView != null)
			m_WindowManager.removeView(m_AOTView);
		super.onDestroy();
	}

	class ServiceThread extends Thread
	{
		public volatile boolean loop = true;

		public void run()
		{
			while (loop)
			{
				try
				{
					int temp = service_ServiceGlobal.StatePoint;
					CheckPointOut();
					service_ServiceGlobal.StatePoint = CheckPointWhere();

					if (temp != service_ServiceGlobal.StatePoint)
					{
						// MovePose is kept when leaving state 1 or 3 and reset otherwise; any
						// change restarts the animation.
						if (temp == 1 || temp == 3)
						{

						}
						else
						{
							service_ServiceGlobal.m_Character.MovePose = 0;
						}
						service_ServiceGlobal.m_Character
								.SetAnimationPlayInfoFree();
					}

					// One-shot deltas are applied before this tick's movement.
					Moving();
					Message msg = handler.obtainMessage();
					switch (service_ServiceGlobal.StatePoint)
					{
					case 0:
						StopDelta();
						break;

					case 5:
						// Gravity and friction act every fifth tick. With gravity_Fric 2, dx falls
						// 23, 21, 19 and so on; once it is between -2 and 2 it becomes 0.
						if (TimerG % 5 == 0)
						{
							if (Point_dy < gravity_Max)
							{
								Point_dy += gravity_Inc;
							}
						}
						if (TimerG % 5 == 0)
						{
							if (Point_dx >= gravity_Fric)
							{
								Point_dx -= gravity_Fric;
							}
							else if (Point_dx <= -gravity_Fric)
							{
								Point_dx += gravity_Fric;
							}
							else
							{
								Point_dx = 0;
							}
						}
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						handler.sendMessage(msg);
						break;

					default:
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						handler.sendMessage(msg);
						break;
					}
					// Clamps after moving, so the next tick's CheckPointWhere sees exact edge
					// values.
					CheckPointOut();
					sleep(10);
					Timer++;
					TimerG++;
					service_ServiceGlobal.Timer = Timer;
				}
				catch (InterruptedException e)
				{

				}
			}
		}
	}

	/**
	 * Returns 0 while the window is held. At the top edge it returns 7 on the left, 9 on the right
	 * and 8 otherwise. Below the top, the right edge gives 3 at the bottom or 6, the left edge
	 * gives 1 or 4, and anywhere else gives 2 at the bottom or 5.
	 */
	int CheckPointWhere()
	{
		if (service_ServiceGlobal.StatePoint == 0)
			return 0;
		if (m_Params.y == 0)
		{
			return m_Params.x == Point_mx ? 9
					: (m_Params.x == 0 ? 7 : 8);
		}
		if (m_Params.x == Point_mx)
		{
			return m_Params.y == Point_my ? 3 : 6;
		}
		else if (m_Params.x == 0)
		{
			return m_Params.y == Point_my ? 1 : 4;
		}
		else
		{
			return m_Params.y == Point_my ? 2 : 5;
		}
	}

	/**
	 * Screen size can change on rotation, so bounds are recomputed and the window is pulled back
	 * inside.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		SetMaxPoint();
		CheckPointOut();
	}

	public void SetMaxPoint()
	{
		Point_mx = m_WindowManager.getDefaultDisplay().getWidth() - Size;
		Point_my = m_WindowManager.getDefaultDisplay().getHeight() - Size;
	}

	public void CheckPointOut()
	{
		if (m_Params.x > Point_mx)
		{
			m_Params.x = Point_mx;
		}
		if (m_Params.y > Point_my)
		{
			m_Params.y = Point_my;
		}
		if (m_Params.x < 0)
		{
			m_Params.x = 0;
		}
		if (m_Params.y < 0)
		{
			m_Params.y = 0;
		}
	}

	/**
	 * isThisMove is public and is consumed once per tick, then reset. Cases 3 to 7 change only one
	 * axis.
	 */
	public void Moving()
	{
		switch (isThisMove)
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

}
