/*
 * Robolectric tests for start-up and shutdown: the options menu, first-run copying of the bundled
 * character into storage, the one-button MessageBox, saving of GlobalSaveData settings through
 * SharedPreferences, and freeing of scene bitmaps on destroy. Most tests start from RunningApp's
 * launch(). The copy test first builds the activity itself to check how touches behave while
 * loading.
 */
package com.norviLin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norviLin.petdesignerfree.R;

import baseClass.Global;
import mainSrc.GlobalSaveData;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Start, options menu, MessageBox, saved settings, leaving. */
public class LaunchTest extends RunningApp {
	@Test
	public void launchShowsGameViewAndItsOptionsMenu() {
		launch();
		assertSame(game, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// The menu key is sent through the decor view as a down and up pair, and that pair opens
		// the options panel.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MENU));
		}
		// The opened menu is read through the window's getPanelState by reflection, because the
		// test has no other handle on it.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false));
		Menu menu = ReflectionHelpers.getField(panel, "menu");
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void startCopiesTheBundledCharacterAndShowsHomeOnlyOnceLoaded() {
		controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get().MainGame;
		// Touches before the load ends are ignored, even with no director yet.
		assertTrue(game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 440, 505, 0)));
		// No director exists until launch() has finished loading.
		assertNull(game.m_director);
		launch();

		String[] character = storage("Character01").list();
		Arrays.sort(character);
		// Character01 holds 28 files after the copy; once sorted, char_default01.png comes first.
		assertEquals(28, character.length);
		assertEquals("char_default01.png", character[0]);
		assertTrue(Arrays.asList(character).contains("illust.png"));
		for (String folder : new String[] { "editor", "Character02", "Character06" }) {
			assertTrue(folder, storage(folder).isDirectory());
		}
		// Character02 is created but left empty.
		assertEquals(0, storage("Character02").list().length);

		assertTrue(scene().m_Layer00.visible && scene().m_Layer00.spd_BackGround_free.visible);
		assertTrue(scene().m_Layer01.visible);
		assertFalse(scene().m_Layer02.visible || scene().m_Layer03.visible || scene().m_Layer04.visible);
	}

	@Test
	public void messageBoxShowsTheTextWithOneOkButton() {
		launch();
		activity.MessageBox("Saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// Only the neutral OK button is used; the positive button is not shown.
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsHaveDefaultsAndSurviveARestart() {
		launch();
		GlobalSaveData saved = GlobalSaveData.GetInstance();
		// The defaults in order are iVersion 1, iLanguage 0, iSize 1, iGravity 1 and iActivity 3,
		// the level that service_Character gives its fastest odds.
		assertArrayEquals(new int[] { 1, 0, 1, 1, 3 },
				new int[] { saved.iVersion, saved.iLanguage, saved.iSize, saved.iGravity, saved.iActivity });
		saved.iLanguage = 1;
		saved.iSize = 3;
		saved.iGravity = 0;
		saved.iActivity = 2;
		saved.Save();

		// Clearing the singleton makes GetInstance build a new object, so the values checked below
		// must come back from storage, not from memory.
		GlobalSaveData.instance = null;
		saved = GlobalSaveData.GetInstance();
		assertArrayEquals(new int[] { 1, 1, 3, 0, 2 },
				new int[] { saved.iVersion, saved.iLanguage, saved.iSize, saved.iGravity, saved.iActivity });
		// Reads the PetDesignerSaveData preferences directly to confirm that Save wrote iSize
		// under its own key.
		assertEquals(3, Global.GetInstance().m_context.getSharedPreferences("PetDesignerSaveData",
				Context.MODE_PRIVATE).getInt("iSize", -1));
	}

	@Test
	public void leavingRecyclesTheSceneBitmaps() {
		launch();
		// Runs the full pause, stop and destroy sequence; the checks then confirm that sprites in
		// layers 0, 2 and 4 have lost their bitmaps.
		controller.pause().stop().destroy();
		assertNull(scene().m_Layer00.spd_BackGround.bit_img);
		assertNull(scene().m_Layer02.spb_Char00.bit_img);
		assertNull(scene().m_Layer04.spd_Next.bit_img);
	}
}
