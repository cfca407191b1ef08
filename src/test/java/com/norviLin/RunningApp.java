/*
 * Base for the app tests. launch builds MainActivity in Robolectric and runs frames on an
 * off-screen 1280x720 canvas until the logo has loaded. Tests then drive the scene with tap, touch
 * and press, and read it back through scene, art and storage. tap ends with one frame, so the
 * scene has run after the touch before a test asserts anything.
 */
package com.norviLin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import baseClass.Global;
import baseClass.Sprite_Default;
import dordeTia.Scene01Manager;
import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts MainActivity and plays the GameThread's part: each frame() is one runView. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected GameView game;
	private Canvas screen;

	/**
	 * Clearing the three singletons makes each launch build them fresh instead of reusing ones
	 * from an earlier test. Storage is mounted so the app can read and write its PetDesigner
	 * files.
	 */
	@Before
	public void mountStorageAndForgetSingletons() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Global.instance = null;
		GlobalData.instance = null;
		GlobalSaveData.instance = null;
	}

	protected void launch() {
		// setup runs create, start, postCreate, resume and visible, so the activity is on screen
		// before any frame runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = activity.MainGame;
		screen = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		// Frames run with no limit until the logo reports its load complete, then one more runs,
		// so a load that never completes hangs the test.
		while (!game.m_logo.isCompleteLoad) {
			frame();
		}
		frame();
	}

	protected void frame() {
		game.runView(screen);
	}

	protected void touch(int action, float x, float y) {
		// Event and down times are 0 and meta state is 0; the scene is given only the action and
		// position.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	protected void tap(float x, float y) {
		// A tap has no move between down and up. The frame after it runs before any assertion
		// reads the scene.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Presses a dialog button; its listener runs from the main looper. */
	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Scene01Manager scene() {
		return game.m_director.m_Scene01;
	}

	/** What a sprite shows: Robolectric names a bitmap after its resource or file. */
	protected static String art(Sprite_Default sprite) {
		return shadowOf(sprite.bit_img).getDescription();
	}

	protected static File storage(String path) {
		// Files the app writes are looked for under PetDesigner in external storage, for example
		// PetDesigner/editor/CharacterStatus.dat.
		return new File(Environment.getExternalStorageDirectory(), "PetDesigner/" + path);
	}
}
