/*
 * A translucent GLSurfaceView that draws only when asked, with a background thread asking for a
 * frame about every 10 ms. The view and thread share the static isRun and isWait flags.
 * pauseThread sets isWait so the loop blocks in wait(), and resumeThread clears it and notifies.
 */
package brireRo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class service_GLGameView extends GLSurfaceView {

	public static GameThread m_GameThread;
	public static service_GLrenderer m_GLrenderer;

	public static boolean isRun, isWait;

	public service_GLGameView(Context context) {
		super(context);
		// 색상 포멧을 RGBA 8888, 깊이 16비트로 지정한다.

		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		m_GLrenderer = new service_GLrenderer(context);
		this.setRenderer(m_GLrenderer);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // 랜더모드 지정, 선언한
															// 시점이 중요함!!
		setFocusableInTouchMode(true);
		m_GameThread = new GameThread(context);
		m_GameThread.start();
	}

	public class GameThread extends Thread {
		public GameThread(Context context) {
			// Resets the shared static flags, so each new thread starts running and unpaused
			// whatever an earlier view left in them.
			isRun = true;
			isWait = false;
		}

		public void run() {
			while (isRun) {
				try {
					requestRender(); // 랜더링 요청
					// With RENDERMODE_WHEN_DIRTY the renderer draws only on requestRender, so this
					// sleep sets the frame rate.
					sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				synchronized (this) {
					if (isWait) {
						try {
							wait();
						} catch (Exception e) {
						}
					}
				}
			}
		}

		public void pauseThread() {
			isWait = true;
			synchronized (this) {
				notify();
			}
		}

		public void resumeThread() {
			isWait = false;
			synchronized (this) {
				notify();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
