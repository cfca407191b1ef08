/*
 * Stand-in for an Android phone, so that the app can be started and used here (see README). It
 * runs MainActivity in Robolectric on a 1280x720 landscape mdpi display with external storage
 * mounted (-Dstorage=DIR puts it at DIR), and plays a script of touches (-Dscript=FILE):
 *
 *   wait MS | tap X Y | back | menu | dialog positive|neutral|negative | shot FILE | windows
 *   | petdrag K X1 Y1 X2 Y2        (# starts a comment)
 *
 * Each tick of about 16 ms runs the main looper, creates or destroys the services the app starts
 * or stops, and gives each GL window's renderer its frame through NoGL. It prints the app's log
 * lines, toasts, dialogs, started activities and services, and ends when the app kills its
 * process. At the end of the script it closes the activity. Not the app's code.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.Toast;

import com.norviLin.MainActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ShadowScreenView.class, ShadowScreenView.ShadowGLView.class })
public class Device {
	private ActivityController<MainActivity> activity;
	private final Map<String, ServiceController<?>> services = new LinkedHashMap<>();
	private final Map<View, GLSurfaceView.Renderer> glWindows = new IdentityHashMap<>();
	private int logsShown, toastsShown, dialogsShown;
	private boolean killed;

	@Test
	public void run() throws Exception {
		String storage = System.getProperty("storage");
		if (storage != null) {
			Files.createDirectories(Paths.get(storage));
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String script = System.getProperty("script");
		List<String> lines = script == null ? new ArrayList<>() : Files.readAllLines(Paths.get(script));

		activity = Robolectric.buildActivity(MainActivity.class).setup();
		tick();
		for (String line : lines) {
			String command = line.replaceAll("#.*", "").trim();
			if (command.isEmpty()) {
				continue;
			}
			System.out.println("> " + command);
			run(command.split("\\s+"));
			if (killed) {
				return;
			}
		}
		System.out.println("> (end of script: closing the activity)");
		activity.pause().stop();
		ShadowScreenView.destroyAll();
		activity.destroy();
		tick();
	}

	private void run(String[] word) throws Exception {
		switch (word[0]) {
		case "wait":
			long end = System.currentTimeMillis() + Long.parseLong(word[1]);
			while (System.currentTimeMillis() < end && !killed) {
				tick();
			}
			break;
		case "tap":
			View decor = activity.get().getWindow().getDecorView();
			decor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, num(word[1]), num(word[2])));
			tick();
			decor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, num(word[1]), num(word[2])));
			// A finger is slower than a frame: the screen shows the tap's result before the next one.
			int frame = ShadowScreenView.framesPosted;
			long start = System.currentTimeMillis();
			do {
				tick();
			} while (ShadowScreenView.framesPosted < frame + 2 && System.currentTimeMillis() - start < 2000);
			break;
		case "back":
		case "menu":
			int code = word[0].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU;
			View window = activity.get().getWindow().getDecorView();
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			tick();
			if (code == KeyEvent.KEYCODE_MENU) {
				Object panel = ReflectionHelpers.callInstanceMethod(activity.get().getWindow(), "getPanelState",
						ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
						ClassParameter.from(boolean.class, false));
				Menu menu = panel == null ? null : ReflectionHelpers.getField(panel, "menu");
				for (int i = 0; menu != null && i < menu.size(); i++) {
					System.out.println("menu item: " + menu.getItem(i).getTitle() + " ("
							+ activity.get().getResources().getResourceEntryName(menu.getItem(i).getItemId()) + ")");
				}
			}
			break;
		case "dialog":
			int which = word[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: word[1].equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE;
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				((AlertDialog) dialog).getButton(which).performClick();
			} else {
				System.out.println("no dialog is open");
			}
			tick();
			break;
		case "shot":
			Bitmap screen = ShadowScreenView.shown;
			if (screen == null) {
				System.out.println("no frame has been shown yet");
				break;
			}
			try (FileOutputStream out = new FileOutputStream(word[1])) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen written to " + word[1]);
			break;
		case "windows":
			for (View view : overlayWindows()) {
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
				System.out.println("window: " + view.getClass().getName() + " x " + params.x + " y " + params.y
						+ " size " + params.width + "x" + params.height);
			}
			break;
		case "petdrag":
			petDrag(overlayWindows().get(Integer.parseInt(word[1]) - 1), num(word[2]), num(word[3]),
					num(word[4]), num(word[5]));
			break;
		default:
			System.out.println("unknown command: " + word[0]);
		}
	}

	/** A finger on the K-th window: its touch points are relative to the window, which moves. */
	private void petDrag(View view, float x1, float y1, float x2, float y2) throws Exception {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
		int steps = 5;
		for (int i = 0; i <= steps + 1; i++) {
			float x = x1 + (x2 - x1) * Math.min(i, steps) / steps;
			float y = y1 + (y2 - y1) * Math.min(i, steps) / steps;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			view.dispatchTouchEvent(touch(action, x - params.x, y - params.y));
			tick();
		}
	}

	/** One display frame: the looper, services, GL windows, and what the app showed. */
	private void tick() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowScreenView.FRAME_MS));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		report(app);
		for (Intent intent; (intent = app.getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			ServiceController<?> service = services.get(name);
			if (service == null) {
				System.out.println("service started: " + name);
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
				service = Robolectric.buildService(type, intent).create();
				services.put(name, service);
			}
			// Every start passes flags 0 and start id 1. Android instead gives each start of a
			// service a new, increasing start id.
			service.startCommand(0, 1);
		}
		for (Intent intent; (intent = app.getNextStoppedService()) != null;) {
			ServiceController<?> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
				System.out.println("service stopped: " + intent.getComponent().getClassName());
			}
		}
		List<View> windows = overlayWindows();
		glWindows.keySet().retainAll(windows);
		for (View view : windows) {
			if (view instanceof GLSurfaceView) {
				GLSurfaceView.Renderer renderer = glWindows.get(view);
				if (renderer == null) {
					renderer = ReflectionHelpers.getField(view, "mRenderer");
					glWindows.put(view, renderer);
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
					renderer.onSurfaceCreated(NoGL.GL, null);
					// The window's layout width and height are passed as they stand. Android
					// instead passes the surface's size in pixels, which differs where the layout
					// uses MATCH_PARENT or WRAP_CONTENT.
					renderer.onSurfaceChanged(NoGL.GL, params.width, params.height);
				}
				// The renderer runs on this thread, once per tick, with NoGL.GL as its GL object.
				// Android's GLSurfaceView instead calls its renderer on a separate GL thread that
				// holds a real EGL context.
				renderer.onDrawFrame(NoGL.GL);
			}
		}
		Thread.sleep(ShadowScreenView.FRAME_MS);
	}

	private void report(ShadowApplication app) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("test");
		for (; logsShown < logs.size(); logsShown++) {
			System.out.println("log: " + logs.get(logsShown).msg);
		}
		List<Toast> toasts = app.getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsShown < dialogs.size(); dialogsShown++) {
			Dialog dialog = dialogs.get(dialogsShown);
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				StringBuilder text = new StringBuilder("dialog: " + shadowOf(alert).getTitle() + " | "
						+ shadowOf(alert).getMessage() + " |");
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
						AlertDialog.BUTTON_NEGATIVE }) {
					if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
						text.append(" [").append(alert.getButton(which).getText()).append("]");
					}
				}
				System.out.println(text);
			}
		}
		for (Intent intent; (intent = app.getNextStartedActivity()) != null;) {
			System.out.println("activity started: " + intent);
		}
		if (!killed && ShadowProcess.wasKilled(Process.myPid())) {
			killed = true;
			System.out.println("process killed: the session ends");
		}
	}

	private List<View> overlayWindows() {
		WindowManagerImpl windowManager = (WindowManagerImpl) RuntimeEnvironment.getApplication()
				.getSystemService(WindowManager.class);
		ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
		List<View> windows = new ArrayList<>(shadow.getViews());
		windows.remove(activity.get().getWindow().getDecorView());
		return windows;
	}

	private static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	private static float num(String word) {
		return Float.parseFloat(word);
	}
}
