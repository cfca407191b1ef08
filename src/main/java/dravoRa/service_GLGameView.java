package dravoRa;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Translucent GL surface for the overlay. Rendering happens only on request, so its thread asks
 * for a frame every 10 ms.
 */
public class service_GLGameView extends GLSurfaceView
{
	public static boolean isRun;
	public static boolean isWait;
	public static GameThread m_GameThread;
	public static service_GLrenderer m_GLrenderer;

	public service_GLGameView(Context context)
	{
		super(context);

		int depthbit = 16;
		// The alpha channel, together with the TRANSLUCENT holder format, lets the surface show
		// what lies behind it.
		this.setEGLConfigChooser(8, 8, 8, 8, depthbit, 0);

		// Render 객체 생성
		m_GLrenderer = new service_GLrenderer(context);
		this.setRenderer(m_GLrenderer);

		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		this.setRenderMode(RENDERMODE_WHEN_DIRTY);

		setFocusableInTouchMode(true);

		// 게임 스레드 생성
		m_GameThread = new GameThread(context);

		// 게임 스레드 시작
		m_GameThread.start();
	}

	// 키 다운 이벤트
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	// 터치 다운 이벤트
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	// 내부 클래스 스레드의 선언
	public class GameThread extends Thread
	{
		public GameThread(Context context)
		{
			isRun = true;
			isWait = false;
		}

		public void run()
		{
			while (isRun)
			{
				try
				{
					// 실제 게임 스레드에 할일을 구현
					// 자신이 속한 View를 갱신
					requestRender();

					// 해당되는 Milliseconds만큼 휴식을 취한다
					sleep(10);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				// 스레드를 잠시 중단 시키기 위한 부분
				synchronized (this)
				{
					// 멤버 변수 isWait을 조사해서 변경 되었으면,
					if (isWait)
					{
						try
						{
							wait();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			// end while-loop
		}
		// end run()

		// 일시 중지
		public void pauseThread()
		{
			isWait = true;
			synchronized (this)
			{
				notify();
			}
		}

		// 스레드 재개
		public void resumeThread()
		{
			isWait = false;
			synchronized (this)
			{
				notify();
			}
		}
	}
	// end class GameThread
}
