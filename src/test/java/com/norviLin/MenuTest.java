/*
 * Drives the menu through RunningApp: each test launches MainActivity, taps positions on the
 * 1280x720 screen, then checks saved preferences, toasts, sprite art, layer visibility and
 * Robolectric's record of dialogs, started activities, stopped services and process kills.
 * pressBack sends the back key and returns the quit dialog it opened, and press clicks one of that
 * dialog's buttons.
 */
package com.norviLin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import baseClass.Global;
import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Language, nav bar, quit dialog. */
public class MenuTest extends RunningApp {
	@Test
	public void languageButtonsSaveToastAndTheArtFollows() {
		launch();
		// (840, 505) is the Korean button on layer 1. The choice is written to the preferences at
		// once, so savedInt reads 1 and a toast names the language.
		tap(840, 505);
		assertEquals(1, savedInt("iLanguage"));
		assertEquals("한국어", ShadowToast.getTextOfLatestToast());
		// A second tap on the language already chosen must leave the toast count at one, so
		// choosing it again shows no toast.
		tap(840, 505);
		assertEquals(1, ShadowToast.shownToastCount());
		// art gives the bitmap's description, which names its resource. contains therefore checks
		// that the option and editor sprites took the Korean art even though those layers are
		// hidden.
		assertTrue(art(scene().m_Layer03.spb_Editor).contains("option_kor_btneditor"));
		assertTrue(art(scene().m_Layer04.spd_txtInformation).contains("kor_edit_title"));
		assertTrue(art(scene().m_Layer04.spd_txtQuestion2).contains("kor_edit_question02"));
		// After (850, 665) shows layer 2 and (380, 300) is tapped, spb_IllustBtnSelect must carry
		// the Korean art. The tap at (840, 575) must leave the nav bar answering, because the taps
		// that follow go back to layer 1.
		tap(850, 665);
		tap(380, 300);
		assertTrue(art(scene().m_Layer02.spb_IllustBtnSelect).contains("kor_illust_btnselect"));
		tap(840, 575);

		// (690, 665) returns to layer 1, where (440, 505) is the English button, saved as 0.
		tap(690, 665);
		tap(440, 505);
		assertEquals(0, savedInt("iLanguage"));
		assertEquals("English", ShadowToast.getTextOfLatestToast());
		assertTrue(art(scene().m_Layer03.spb_Editor).contains("option_en_btneditor"));
		assertTrue(art(scene().m_Layer04.spd_txtInformation).contains("en_edit_title"));
	}

	@Test
	public void navBarShowsOneLayerAndIgnoresTapsWhileInactive() {
		launch();
		// The nav buttons sit on y 665 at x 690, 850, 1010 and 1170. The first three each show one
		// of layers 1 to 3 and hide the rest; the fourth opens the quit dialog and leaves layer 1
		// shown.
		tap(850, 665);
		assertVisibleLayer(2);
		tap(1010, 665);
		assertVisibleLayer(3);
		tap(690, 665);
		assertVisibleLayer(1);
		tap(1170, 665);
		assertVisibleLayer(1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// After (380, 300) on layer 2 the nav bar must ignore taps: neither the option button nor
		// the quit button acts, and layer 2 stays shown.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		tap(850, 665);
		tap(380, 300);
		tap(1010, 665);
		tap(1170, 665);
		assertVisibleLayer(2);
		// getShownDialogs counts every dialog shown in the test, so one means only the earlier,
		// dismissed dialog.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void quitDialogGoesHomeCancelsOrKillsTheProcessAfterStoppingThePets() {
		launch();
		AlertDialog dialog = pressBack();
		assertEquals("nPone's Game", shadowOf(dialog).getTitle().toString());
		assertEquals("What do you want to exit?", shadowOf(dialog).getMessage().toString());
		assertEquals("Activity", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Process", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Cancle", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		// Activity sends an ACTION_MAIN intent with CATEGORY_HOME, so the home screen comes up
		// while the activity carries on without finishing.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());

		dialog = pressBack();
		// Cancle only closes the dialog; the process must still be alive.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// character_call is set to 2 by hand so the test can see Process reset it to 0.
		GlobalData.GetInstance().character_call = 2;
		press(pressBack(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Process must also set bRecycle in the brireRo and dravoRa globals.
		assertTrue(brireRo.service_ServiceGlobal.bRecycle && dravoRa.service_ServiceGlobal.bRecycle);
		assertEquals(0, GlobalData.GetInstance().character_call);
		// getNextStoppedService returns stops in the order they happened, so each pet's
		// service_TopView must be stopped in PETS order: brireRo, dravoRa, pelreTro.
		for (String pet : new String[] { "brireRo", "dravoRa", "pelreTro" }) {
			assertEquals(pet + ".service_TopView", shadowOf(RuntimeEnvironment.getApplication())
					.getNextStoppedService().getComponent().getClassName());
		}
		// The layer 0 background bitmap must be dropped as well.
		assertNull(scene().m_Layer00.spd_BackGround.bit_img);
	}

	@Test
	public void quitDialogIsKoreanWhenTheLanguageIsKorean() {
		launch();
		// The language is set on the singleton without being saved. The dialog's texts follow the
		// value at the moment back is pressed, so it has to be set before pressBack.
		GlobalSaveData.GetInstance().iLanguage = 1;
		AlertDialog dialog = pressBack();
		assertEquals("게임을 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
		assertEquals("종료", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("프로세스", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("취소", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	private AlertDialog pressBack() {
		// Down then up, as with a real key, sent through the decor view so the activity handles it
		// as a window key.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog can still return an earlier dialog after it closed, so isShowing
		// confirms that this back press opened one.
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Checks that exactly the given layer, from 1 to 4, is visible; the failure message names the
	 * first layer that breaks this.
	 */
	private void assertVisibleLayer(int layer) {
		boolean[] visible = { scene().m_Layer01.visible, scene().m_Layer02.visible, scene().m_Layer03.visible,
				scene().m_Layer04.visible };
		for (int i = 0; i < visible.length; i++) {
			assertEquals("layer " + (i + 1), i + 1 == layer, visible[i]);
		}
	}

	private static int savedInt(String key) {
		// Reads the PetDesignerSaveData preferences rather than GlobalSaveData, so the check is on
		// what was stored. The default -1 marks a missing key.
		return Global.GetInstance().m_context.getSharedPreferences("PetDesignerSaveData", Context.MODE_PRIVATE)
				.getInt(key, -1);
	}
}
