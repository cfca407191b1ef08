/*
 * Runs the three pets brireRo, dravoRa and pelreTro. Each pet's package holds its own
 * service_TopView, service_GLGameView and service_ServiceGlobal with the same member names, so the
 * tests reach them by reflection using the package names in PETS. A pet is started either as the
 * app starts it, through the select button and the intent that follows, or alone through stillPet
 * with its worker thread stopped so the test can move its window by hand. Renderer callbacks are
 * called directly with NoGL.GL rather than from a GL thread. Every service controller built is
 * kept in services so that @After destroys it, and static fields are reset around each test
 * because they outlive it.
 */
package com.norviLin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import dallaDor.CharacterFactory;
import device.NoGL;
import mainSrc.GlobalData;
import torneVex.ImageLoadManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The three pets, each its own package with its own static state. */
public class PetsTest extends RunningApp {
	/**
	 * The order in which select starts the pets and in which cancel and quit stop them.
	 */
	private static final String[] PETS = { "brireRo", "dravoRa", "pelreTro" };
	private final List<ServiceController<?>> services = new ArrayList<>();

	/**
	 * Clearing the static renderer and character means lookups and assertNotNull see only what
	 * this test's services set, not a leftover from an earlier test.
	 */
	@Before
	public void forgetEarlierPets() throws Exception {
		for (String pet : PETS) {
			ReflectionHelpers.setStaticField(type(pet, "service_GLGameView"), "m_GLrenderer", null);
			ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "m_Character", null);
		}
	}

	/**
	 * Destroys every service built in the test, then sets isRun false on every pet's
	 * service_GLGameView, whether or not that pet ran.
	 */
	@After
	public void stopPets() throws Exception {
		for (ServiceController<?> service : services) {
			service.destroy();
		}
		for (String pet : PETS) {
			ReflectionHelpers.setStaticField(type(pet, "service_GLGameView"), "isRun", false);
		}
	}

	@Test
	public void selectStartsTheThreePetsInTurnAndCancelStopsEach() throws Exception {
		launch();
		// Layer 2 and (380, 300) come first. Each tap on (440, 575) must then start the next pet
		// in PETS order. Its service is built from the started intent and must put itself and a
		// character into its globals.
		tap(850, 665);
		tap(380, 300);
		for (String pet : PETS) {
			tap(440, 575);
			Service service = createStartedService();
			assertEquals(pet + ".service_TopView", service.getClass().getName());
			assertSame(service, global(pet, "m_TopView"));
			assertNotNull(global(pet, "m_Character"));

			// Frames are loaded once the renderer gets onSurfaceChanged with a 128x128 surface: 27
			// bitmaps, the last one present.
			GLSurfaceView.Renderer renderer = renderer(pet);
			renderer.onSurfaceCreated(NoGL.GL, null);
			renderer.onSurfaceChanged(NoGL.GL, 128, 128);
			assertEquals(27, frames(pet).m_bitmap.length);
			assertNotNull(frames(pet).m_bitmap[26]);
			renderer.onDrawFrame(NoGL.GL);
		}
		// A fourth select starts nothing and character_call stays at 3. The window manager holds
		// four views: the activity's window and one per pet.
		tap(440, 575);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(3, GlobalData.GetInstance().character_call);
		ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
		assertEquals(4, windows.getViews().size());

		// (640, 575) cancels, and character_call drops to 0 at once. Each pet releases its frames
		// on its next draw, setting bRecycleEnd and nulling m_bitmap. By the second draw its
		// service stop has been recorded, in PETS order.
		tap(640, 575);
		assertEquals(0, GlobalData.GetInstance().character_call);
		for (String pet : PETS) {
			renderer(pet).onDrawFrame(NoGL.GL);
			assertTrue(pet, (Boolean) global(pet, "bRecycleEnd"));
			assertNull(frames(pet).m_bitmap);
			renderer(pet).onDrawFrame(NoGL.GL);
			Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
			assertEquals(pet + ".service_TopView", stopped.getComponent().getClassName());
		}
	}

	@Test
	public void characterDataComesFromTheImageNamesOrFromCharacterStatusDat() throws Exception {
		launch();
		for (String pet : PETS) {
			// With no CharacterStatus.dat, SetData works its values out from the image names. It
			// fills the first frame index of each move, 27 frames in all, the default interval 15
			// and a pose number of 2.
			ReflectionHelpers.callStaticMethod(type(pet, "service_ServiceGlobal"), "SetData");
			assertEquals(pet, "0 4 8 9 11 12 13 14 16 17 19 23 27 15 15 15 2",
					globals(pet, "iWalk_Left iWalk_Right iTop iTopMove iDrop iTouch iLeft iLeft_Move iRight iRight_Move"
							+ " iAnimaPose00 iAnimaPose01 iSumOfBitmapNumber iWalkInterval iLeft_MoveInterval"
							+ " iTopMoveInterval iAnimaPoseNumber"));
		}

		// The sixteen values are iWalkInterval, iLeft_MoveInterval, iTopMoveInterval and
		// iAnimaPoseNumber, then six interval and loop pairs, the same layout the editor writes.
		new ImageLoadManager().CreateCharacterStatusFileInEditor(25, 30, 35, 2, 20, 0, 40, 1, 45, 0, 50, 1, 55, 0, 60, 1);
		// Copied into Character01, the file replaces the defaults for every pet.
		Files.copy(storage("editor/CharacterStatus.dat").toPath(), storage("Character01/CharacterStatus.dat").toPath());
		for (String pet : PETS) {
			ReflectionHelpers.callStaticMethod(type(pet, "service_ServiceGlobal"), "SetData");
			// Intervals and loops come from the file, including the sixth pair 60, 1 for pose 05
			// even though the pose number is 2. The per-move frame counts and the total of 27
			// still come from the images.
			assertEquals(pet, "25 30 35 2 20 0 40 1 60 1 4 2 2 4 4 27",
					globals(pet, "iWalkInterval iLeft_MoveInterval iTopMoveInterval iAnimaPoseNumber"
							+ " iAnimaPose00Interval iAnimaPose00Loop iAnimaPose01Interval iAnimaPose01Loop"
							+ " iAnimaPose05Interval iAnimaPose05Loop iWalkNum iLeft_MoveNum iTopMoveNum"
							+ " iAnimaPose00Num iAnimaPose01Num iSumOfBitmapNumber"));
		}
	}

	@Test
	public void aPetWindowKnowsItsEdgesStaysOnScreenAndIsThrownByAFastDrag() throws Exception {
		launch();
		for (String pet : PETS) {
			Service service = stillPet(pet);
			WindowManager.LayoutParams window = ReflectionHelpers.getField(service, "m_Params");
			// CheckPointOut pulls the window back onto the screen: x -5 becomes 0 and y 900
			// becomes 592, while x 2000 becomes 1152 and y -3 becomes 0.
			window.x = -5;
			window.y = 900;
			ReflectionHelpers.callInstanceMethod(service, "CheckPointOut");
			assertEquals(pet, "0 592", window.x + " " + window.y);
			window.x = 2000;
			window.y = -3;
			ReflectionHelpers.callInstanceMethod(service, "CheckPointOut");
			assertEquals(pet, "1152 0", window.x + " " + window.y);

			StringBuilder states = new StringBuilder();
			// In state 5, CheckPointWhere numbers the nine places like a numeric keypad: 7 8 9
			// along the top, 4 5 6 in the middle, 1 2 3 at the bottom. In state 0 it gives 0 even
			// at a corner.
			ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "StatePoint", 5);
			int[][] places = { { 0, 0 }, { 500, 0 }, { 1152, 0 }, { 0, 300 }, { 500, 300 }, { 1152, 300 },
					{ 0, 592 }, { 500, 592 }, { 1152, 592 } };
			for (int[] place : places) {
				window.x = place[0];
				window.y = place[1];
				states.append(ReflectionHelpers.<Integer>callInstanceMethod(service, "CheckPointWhere"));
			}
			ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "StatePoint", 0);
			states.append(ReflectionHelpers.<Integer>callInstanceMethod(service, "CheckPointWhere"));
			assertEquals(pet, "7894561230", states.toString());

			View view = ReflectionHelpers.getField(service, "m_AOTView");
			// A drag of 200, -150 in one move sets the speed to 23, -15 and keeps state 5. A drag
			// of 30, 40 leaves the speed at 0, 0.
			drag(view, 200, -150);
			assertEquals(pet, "23 -15 5", speed(service) + " " + global(pet, "StatePoint"));
			drag(view, 30, 40);
			assertEquals(pet, "0 0 5", speed(service) + " " + global(pet, "StatePoint"));
		}
	}

	@Test
	public void onAScreenUnder480By800APetIsScaledDownWholeByTheLargerRatio() throws Exception {
		launch();
		// A 240x400 portrait mdpi screen is half of 480x800 each way. The pet window is then
		// 64x64, and x 88 equals (240 - 64) / 2.
		RuntimeEnvironment.setQualifiers("w240dp-h400dp-port-mdpi");
		for (String pet : PETS) {
			WindowManager.LayoutParams window = ReflectionHelpers.getField(stillPet(pet), "m_Params");
			assertEquals(pet, "64 64 88", window.width + " " + window.height + " " + window.x);
			StringBuilder viewport = new StringBuilder();
			// The proxy records only glViewport's arguments and returns null from every other
			// call, so the viewport the renderer sets can be compared with the smaller window.
			GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
					(proxy, method, args) -> method.getName().equals("glViewport") ? viewport.append(Arrays.toString(args)) : null);
			renderer(pet).onSurfaceChanged(gl, window.width, window.height);
			assertEquals(pet, "[0, 0, 64, 64]", viewport.toString());
		}
	}

	@Test
	public void aPetInTheAirFallsUnderGravitySlowsByFrictionAndLands() throws Exception {
		launch();
		for (String pet : PETS) {
			Service service = stillPet(pet);
			WindowManager.LayoutParams window = ReflectionHelpers.getField(service, "m_Params");
			// The pet starts at (500, 100) in state 5, moving right at 10 with no vertical speed.
			window.x = 500;
			window.y = 100;
			ReflectionHelpers.setField(service, "Point_dx", 10);
			ReflectionHelpers.setField(service, "Point_dy", 0);
			ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "StatePoint", 5);
			// ServiceThread is an inner class, so its constructor takes the service as the outer
			// instance. Here the real loop runs, unlike in stillPet.
			Constructor<?> serviceThread = type(pet, "service_TopView$ServiceThread").getDeclaredConstructor(service.getClass());
			serviceThread.setAccessible(true);
			Thread thread = (Thread) serviceThread.newInstance(service);
			thread.start();
			// Waits at most 500 sleeps of 10 ms, about five seconds, for state 2. It then ends the
			// loop and joins, so the window is read only after the thread has stopped.
			for (int wait = 0; wait < 500 && (Integer) global(pet, "StatePoint") != 2; wait++) {
				Thread.sleep(10);
			}
			ReflectionHelpers.setField(thread, "loop", false);
			thread.join();
			// Landing means y 592, horizontal speed 0 and vertical speed 15. x must have moved
			// right, by no more than 150.
			assertEquals(pet, "592 0 15", window.y + " " + speed(service));
			assertTrue(pet + " " + window.x, window.x > 500 && window.x <= 650);
		}
	}

	@Test
	public void eachStateWalksClimbsOrHangsWithItsOwnMove() throws Exception {
		launch();
		for (String pet : PETS) {
			Service service = stillPet(pet);
			Object character = global(pet, "m_Character");
			StringBuilder moves = new StringBuilder();
			// Each pair is a state and a MovePose, and drawing a frame sets isThisMove. The
			// expected values are 3 for pose 1 of states 1, 3, 4 and 6, and 4 for pose 2 of states
			// 4 and 6. They are 5 for pose 1 of states 7 and 8, and 6 for state 8 pose 2 and state
			// 9.
			int[][] stateAndPose = { { 1, 1 }, { 3, 1 }, { 4, 1 }, { 4, 2 }, { 6, 1 }, { 6, 2 }, { 7, 1 }, { 8, 1 },
					{ 8, 2 }, { 9, 1 } };
			for (int[] drawn : stateAndPose) {
				ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "StatePoint", drawn[0]);
				ReflectionHelpers.setField(character, "MovePose", drawn[1]);
				renderer(pet).onDrawFrame(NoGL.GL);
				moves.append(ReflectionHelpers.<Integer>getField(service, "isThisMove"));
			}
			assertEquals(pet, "3334345566", moves.toString());
			// States 0, 2 and 5 are only drawn, to check that a frame in each of them runs without
			// throwing.
			for (int state : new int[] { 0, 2, 5 }) {
				ReflectionHelpers.setStaticField(type(pet, "service_ServiceGlobal"), "StatePoint", state);
				renderer(pet).onDrawFrame(NoGL.GL);
			}
		}
	}

	@Test
	public void animationFramesFollowTheTimerAndRestart() throws Exception {
		for (String pet : PETS) {
			Class<?> global = type(pet, "service_ServiceGlobal");
			// With TimerA at 100, 4 cuts and 10 ticks a frame, the expected frames match (Timer -
			// TimerA) / 10 modulo 4. So 109 gives 0, 110 gives 1, 137 gives 3, 140 wraps to 0, and
			// 1100 and 1101 give 100 modulo 4, which is 0.
			ReflectionHelpers.setStaticField(global, "TimerA", 100L);
			StringBuilder frames = new StringBuilder();
			for (long timer : new long[] { 100, 109, 110, 137, 140, 1100, 1101 }) {
				ReflectionHelpers.setStaticField(global, "Timer", timer);
				frames.append(animationNum(global, 4, 10));
			}
			assertEquals(pet, "0013000", frames.toString());
			// At 1115 the result is 101 modulo 4, which is 1. A cut count or frame length of 0
			// gives 0. After AnimationNum_New the same Timer gives 0 again, so the count restarts.
			ReflectionHelpers.setStaticField(global, "Timer", 1115L);
			frames.append(animationNum(global, 4, 10)).append(animationNum(global, 0, 10)).append(animationNum(global, 4, 0));
			ReflectionHelpers.callStaticMethod(global, "AnimationNum_New");
			frames.append(animationNum(global, 4, 10));
			assertEquals(pet, "00130001000", frames.toString());
		}
	}

	/** A pet started as MainActivity starts it, with its worker thread stopped and frames loaded. */
	private Service stillPet(String pet) throws Exception {
		// SetData fills the pet's globals before the service is created. create calls onCreate
		// only, with no start command, and m_ServiceThread is ended and joined so that nothing but
		// the test moves the window.
		ReflectionHelpers.callStaticMethod(type(pet, "service_ServiceGlobal"), "SetData");
		@SuppressWarnings("unchecked")
		ServiceController<? extends Service> controller = Robolectric
				.buildService((Class<? extends Service>) type(pet, "service_TopView")).create();
		services.add(controller);
		Thread thread = ReflectionHelpers.getField(controller.get(), "m_ServiceThread");
		ReflectionHelpers.setField(thread, "loop", false);
		thread.join();
		renderer(pet).onSurfaceCreated(NoGL.GL, null);
		return controller.get();
	}

	private static void drag(View view, float dx, float dy) {
		// All three events carry time 0, so the drag takes no time. Down is at (64, 64) in view
		// coordinates, and move and up are offset from it by dx, dy.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 64, 64, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 64 + dx, 64 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 64 + dx, 64 + dy, 0));
	}

	private static String speed(Service service) {
		return ReflectionHelpers.getField(service, "Point_dx") + " " + ReflectionHelpers.getField(service, "Point_dy");
	}

	private static int animationNum(Class<?> global, int cut, int frame) {
		// ClassParameter supplies the int types so reflection finds AnimationNum(int, int).
		return ReflectionHelpers.callStaticMethod(global, "AnimationNum", ClassParameter.from(int.class, cut),
				ClassParameter.from(int.class, frame));
	}

	private Service createStartedService() {
		// Takes the next started intent, so each call gets the next pet the app started. create
		// calls onCreate but not onStartCommand.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		@SuppressWarnings("unchecked")
		Class<? extends Service> type = (Class<? extends Service>) ReflectionHelpers.loadClass(
				getClass().getClassLoader(), intent.getComponent().getClassName());
		ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
		services.add(service);
		return service.get();
	}

	private static Class<?> type(String pet, String name) throws ClassNotFoundException {
		// Nested classes need their binary name with $, as in service_TopView$ServiceThread.
		return Class.forName(pet + "." + name);
	}

	private static Object global(String pet, String field) throws Exception {
		return ReflectionHelpers.getStaticField(type(pet, "service_ServiceGlobal"), field);
	}

	private static String globals(String pet, String fields) throws Exception {
		StringBuilder values = new StringBuilder();
		for (String field : fields.split(" ")) {
			// Joins the values with single spaces, so one assertEquals compares them all and a
			// failure shows every field.
			values.append(values.length() == 0 ? "" : " ").append(global(pet, field));
		}
		return values.toString();
	}

	private static GLSurfaceView.Renderer renderer(String pet) throws Exception {
		return ReflectionHelpers.getStaticField(type(pet, "service_GLGameView"), "m_GLrenderer");
	}

	private static CharacterFactory frames(String pet) throws Exception {
		return ReflectionHelpers.getField(global(pet, "m_Character"), "m_characterFactory");
	}
}
