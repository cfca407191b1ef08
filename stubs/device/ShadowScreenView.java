/*
 * Stand-in for a device's display, a Robolectric shadow of SurfaceView: its holder hands out a
 * canvas over a 1280x720 screen bitmap about every 16 ms, as a display would, and
 * unlockCanvasAndPost shows the frame. The view's callbacks hear surfaceCreated and
 * surfaceChanged when it is attached; Device calls destroyAll before the activity goes away.
 * GLSurfaceViews get Robolectric's plain holder and no such callbacks: Device draws them. Part
 * of the device stand-in (see Device), not the app's code.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreenView extends ShadowSurfaceView {
	static final int WIDTH = 1280, HEIGHT = 720, FRAME_MS = 16;
	static final List<Screen> screens = new CopyOnWriteArrayList<>();
	/** The last frame posted by any view, and how many were posted. */
	static volatile Bitmap shown;
	static volatile int framesPosted;

	@RealObject
	private SurfaceView real;
	private Screen screen;

	@Implementation
	protected SurfaceHolder getHolder() {
		if (real instanceof GLSurfaceView) {
			return getFakeSurfaceHolder();
		}
		if (screen == null) {
			screen = new Screen();
			screens.add(screen);
		}
		return screen;
	}

	@Implementation
	protected void onAttachedToWindow() {
		if (real instanceof GLSurfaceView) {
			return;
		}
		Screen holder = (Screen) getHolder();
		for (SurfaceHolder.Callback callback : holder.callbacks) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	/** Tells every view that its surface is gone, as Android does when the activity stops. */
	static void destroyAll() {
		for (Screen holder : screens) {
			for (SurfaceHolder.Callback callback : holder.callbacks) {
				callback.surfaceDestroyed(holder);
			}
		}
		screens.clear();
	}

	/** GLSurfaceView, as Robolectric shadows it, with the plain holder above. */
	@Implements(GLSurfaceView.class)
	public static class ShadowGLView extends ShadowScreenView {
		/**
		 * Empty, unlike GLSurfaceView, whose onPause and onResume stop and restart its render
		 * thread.
		 */
		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onResume() {
		}
	}

	static class Screen implements SurfaceHolder {
		final List<Callback> callbacks = new CopyOnWriteArrayList<>();
		private Bitmap back;
		private long lastFrame;

		@Override
		public Canvas lockCanvas() {
			long wait = lastFrame + FRAME_MS - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			lastFrame = System.currentTimeMillis();
			if (back == null) {
				back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The canvas argument is ignored; the frame always comes from this holder's own
			// bitmap.
			shown = back.copy(Bitmap.Config.ARGB_8888, false);
			framesPosted++;
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public Rect getSurfaceFrame() {
			// Always 1280x720, whatever size the view is laid out at.
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public Surface getSurface() {
			// Gives null, unlike Android, whose holder returns the view's Surface.
			return null;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
