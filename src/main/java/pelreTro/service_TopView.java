/*
 * Runs a foreground service that floats a game view above other apps in a small translucent
 * window. The user can drag and fling it, while a background thread moves it under gravity. Touch
 * handling on the main thread and the ServiceThread loop both write m_Params and the shared
 * service_ServiceGlobal.StatePoint: touch-down sets state 0 to freeze motion, and touch-up sets 5
 * to release it. Each tick of about 10 ms clamps the window to the screen, classifies its edge
 * position, applies any queued move pattern and gravity, then posts a message so the main-thread
 * handler applies the new layout. onDestroy stops the thread before removing the view.
 */
package pelreTro;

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

public class service_TopView extends Service {
	private service_GLGameView m_AOTView;
	private WindowManager m_WindowManager;
	public WindowManager.LayoutParams m_Params;	

	private float Ratio;
	public int Size;
//-------------------------------------------------------------------------------
	private int Point_mx, Point_my;//최대값
	private int Point_dx, Point_dy;//이동값(현재위치에 가산됨)
	private float Point_tx, Point_ty;//터치된 위치
	/**
	 * Summed finger movement since the last reset; the move case clears it every 50 ticks so a
	 * release only measures recent motion.
	 */
	private int Point_sx, Point_sy;//터치후 짧은시간동안 발생한 이동량

	private long Timer;//프레임카운트
	private long TimerT, TimerG;//터치타이머(빠른 이동확인에 사용), 중력타이머
	
	/**
	 * Move pattern code 1 to 7, read and cleared by Moving on the next tick; 0 means none.
	 */
	public int isThisMove;//이동패턴입력
	private int gravity_Max, gravity_Inc, gravity_Fric;//중력작용치 환경설정사항
//-------------------------------------------------------------------------------	

	private View.OnTouchListener m_TouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Point_tx = event.getX();
					Point_ty = event.getY();
					Point_sx = 0;
					Point_sy = 0;
					StopDelta();
					service_ServiceGlobal.StatePoint = 0;
					service_ServiceGlobal.m_Character.MovePose = 0;
					TimerT=Timer;
					break;
				case MotionEvent.ACTION_UP:
					// A fling needs more than 85 px of recent motion within 20 ticks of the last
					// reset. For example, sx=60 and sy=70 give 8500 > 7225, so dx becomes 23
					// (capped at ±23) and dy becomes 70/10 = 7.
					if(Point_sx*Point_sx+Point_sy*Point_sy > 85*85 && Timer-TimerT < 20){
						if(Point_sx >= 23) 	Point_dx =  23;
						else if(Point_sx <= -23) 	Point_dx =  -23;
						else Point_dx = Point_sx;
						Point_dy = Point_sy/10;
					}
					// State 5 releases the view; the next tick reclassifies it by its position.
					service_ServiceGlobal.StatePoint = 5;
					break;
				case MotionEvent.ACTION_MOVE:
					if(Timer-TimerT > 50){
						Point_sx=0;
						Point_sy=0;
						TimerT=Timer;
					}
					// getX is relative to the view, which follows the finger, so the offset from
					// the original touch point is the step since the last layout update.
					int tempx = (int)(event.getX() - Point_tx);
					int tempy = (int)(event.getY() - Point_ty);
					Point_sx += tempx;
					Point_sy += tempy;
					m_Params.x += tempx;
					m_Params.y += tempy;
					CheckPointOut();
					m_WindowManager.updateViewLayout(m_AOTView, m_Params);
					break;
				}
				return true;
			}
		};

	/**
	 * Window layout is changed on the main thread, so the worker only sends messages here. The
	 * exception is swallowed because messages queued before the view is removed can still arrive.
	 */
	final Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			try{
			m_WindowManager.updateViewLayout(m_AOTView, m_Params);
			}catch(IllegalArgumentException e){}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		{
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

			//Notification상태바 설정
			Notification notification = new Notification(R.drawable.ic_launcher, "Service Start",
						System.currentTimeMillis());

			notification.setLatestEventInfo(this, "Acme Games", "Pet Designer Free", contentIntent);
			startForeground(2348, notification);
		}
		
		m_AOTView = new service_GLGameView(this);
		m_AOTView.setOnTouchListener(m_TouchListener);
		m_WindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		int display_x = m_WindowManager.getDefaultDisplay().getWidth();
		int display_y = m_WindowManager.getDefaultDisplay().getHeight();		
		// Scale is the larger of width/480 and height/800, capped at 1. For example, 720x1280
		// gives 1.6, then 1.0; 320x480 gives about 0.667.
		Ratio = (float) display_x / 480;//저해상도
		if(Ratio < (float) display_y / 800)
			Ratio = (float) display_y / 800;//더 큰 비율로 사용
		if(Ratio>1.0f) 	Ratio = 1.0f;//기본사이즈 넘김 방지

		Size = GlobalSaveData.GetInstance().SetSize();
		// Compound assignment truncates to int, so a saved size of 100 at ratio 0.667 becomes 66.
		Size*=Ratio;
		
		{
			gravity_Inc = GlobalSaveData.GetInstance().SetGravity(1);
			gravity_Max = GlobalSaveData.GetInstance().SetGravity(2);
			gravity_Fric = GlobalSaveData.GetInstance().SetGravity(3);
		}
				
		m_Params = new WindowManager.LayoutParams(Size, Size,
				WindowManager.LayoutParams.TYPE_PHONE,//항상 최상단에
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,//외부포커스획득 불가능
				PixelFormat.TRANSLUCENT
				);
		m_Params.gravity = Gravity.TOP | Gravity.LEFT;
		// The horizontal start is offset from the screen centre by 64 scaled pixels; y starts 100
		// px from the top.
		m_Params.x = display_x/2 - (int)(64.0f * Ratio);
		m_Params.y = 100;
		
		m_WindowManager.addView(m_AOTView, m_Params);
		
		
		Point_mx=0; Point_my=0; Point_dx=0; Point_dy=0; Point_sx=0; Point_sy=0;
		Point_tx=0; Point_ty=0; Timer=0; TimerT=0; TimerG=0; isThisMove=0;

		// Bounds depend on Size and the window manager, so this call must follow their setup.
		SetMaxPoint();
		
		{
			service_ServiceGlobal.InitTopView(1,this,Timer);
		}
		
		m_ServiceThread = new ServiceThread();
		m_ServiceThread.start();
		
	}

	@Override
	public void onDestroy() {
		// Stop and join the worker before removing the view; join is retried until it returns,
		// despite interrupts.
		m_ServiceThread.loop = false;
		boolean retry = true;
		while (retry) 
		{
			try {
				m_ServiceThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

		if (m_WindowManager != null && m_AOTView != null) 
		{
			m_WindowManager.removeView(m_AOTView);
		}
		super.onDestroy();
	}

	//이동범위확인
	int CheckPointWhere()
	{
		// Codes follow a keypad layout: 7, 8, 9 along the top, 4, 5, 6 through the middle, and 1,
		// 2, 3 along the bottom. Exact equality works because CheckPointOut has just clamped the
		// position to 0 and the maxima.
		if(service_ServiceGlobal.StatePoint==0)	return 0;//홀드중이면 비활성
		else if(m_Params.y==0)//위
			return ( m_Params.x==Point_mx ) ? 9 : ( m_Params.x==0 ) ? 7 : 8 ;
		else
			if(m_Params.x==Point_mx)//오
				return ( m_Params.y==Point_my ) ? 3 : 6;
			else if(m_Params.x==0)//왼
				return ( m_Params.y==Point_my ) ? 1 : 4;
			else if(m_Params.y==Point_my)//아래
				return 2;
			else	return 5;//중앙
	}

	//화면이 변경됨
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		// Rotation changes the display size, so bounds are recomputed and the view is pulled back
		// inside.
		SetMaxPoint();
		CheckPointOut();
	}
	
	//화면영역 구함
	public void SetMaxPoint()
	{
		// These are the largest top-left coordinates that keep the whole Size-square window on
		// screen.
		Point_mx = m_WindowManager.getDefaultDisplay().getWidth()-Size;
		Point_my = m_WindowManager.getDefaultDisplay().getHeight()-Size;
	}
	
	//이동반경 초과방지
	public void CheckPointOut()
	{
		if(m_Params.x>Point_mx)
		{
			m_Params.x = Point_mx;
		}
		if(m_Params.y>Point_my)
		{
			m_Params.y = Point_my;
		}
		
		if(m_Params.x<0)
		{
			m_Params.x = 0;
		}
		if(m_Params.y<0)
		{
			m_Params.y = 0;
		}
	}
	
	//드래그 아닌 이동 자동 설정(AI가 외부에서 조정)
	public void Moving()
	{
		// Sets velocity only; an axis a case does not touch keeps its current delta.
		switch(isThisMove){
		case 1://우상
			Point_dx=20;
			Point_dy=-10;
			break;
		case 2://좌상
			Point_dx=-20;
			Point_dy=-10;
			break;
		case 3://상
			Point_dy=-2;
			break;
		case 4://하
			Point_dy=2;
			break;
		case 5://우
			Point_dx=2;
			break;
		case 6://좌
			Point_dx=-2;
			break;
		case 7://낙하
			Point_dy=1;
			break;			
		}
			// Cleared so each pattern is applied once, on the next tick.
			isThisMove=0;
	}

	//중력해제
	public void StopDelta()
	{
		// Zeroing the velocity every tick in state 0 is what holds the view still while it is
		// dragged.
		Point_dx=0;
		Point_dy=0;
	}
	
	//-----여러 함수가 들어있는 스레드-------------------------------------------
	private ServiceThread m_ServiceThread;
		
	class ServiceThread extends Thread {
		public volatile boolean loop = true;

		@Override
		public void run() {
			while (loop) 
			{
				try{
					int temp = service_ServiceGlobal.StatePoint;//비교용
					CheckPointOut();
					service_ServiceGlobal.StatePoint = CheckPointWhere();//상태 검사
					//상태에 변화가 있다면
					if(temp != service_ServiceGlobal.StatePoint)
					{
						//이동뷰중 상태 변경이라면 무브포즈 보존(땅에서 대기로 바뀔 때)
						if ( temp != 1 && temp != 3 ) service_ServiceGlobal.m_Character.MovePose = 0;
						//모션 처음으로 초기화
						service_ServiceGlobal.m_Character.SetAnimationPlayInfoFree();
					}
					
					Moving();//수동이동실행
					Message message = handler.obtainMessage();//객체 얻어옴
					
					//오버레이 영역 위치변환, 그리기
					switch(service_ServiceGlobal.StatePoint)
					{
					case 0://드래그중
						StopDelta();
						break;
					case 5://자유낙하
						//중력 작용
						if(TimerG%5==0 && Point_dy < gravity_Max) Point_dy += gravity_Inc;
						if(TimerG%5==0) 
						{
							if(Point_dx >= gravity_Fric ) Point_dx -= gravity_Fric ;
							else if(Point_dx <= -gravity_Fric ) Point_dx += gravity_Fric ;
							else Point_dx=0;
						}
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						handler.sendMessage(message);
						break;
					case 1://좌벽 타각, 우벽 타각, 땅에 붙을 시 낙하
					case 6:
					case 3:
					// Edge states keep moving by the current deltas without gravity; the clamp
					// below stops them at the wall.
					default://벽면타기
						m_Params.x += Point_dx;
						m_Params.y += Point_dy;
						handler.sendMessage(message);
						break;
					}
					
					CheckPointOut();//다시 위치 검사
					
					sleep(10);
					// The tick counters drive the fling window, the gravity cadence and the shared
					// Timer.
					++Timer;
					++TimerG;
					service_ServiceGlobal.Timer = Timer;
				} catch (InterruptedException e) {}
			}
		}
	}

}
