/*
 * Checks the rules the menu rests on. It covers how far each kind of button's touch area reaches
 * around its centre, and that a press counts only if it stays on the button. It also covers what
 * size and gravity each saved setting gives, and that every copy of Make00Number pads to two
 * digits. Each test launches the app through RunningApp and calls the scene's sprites and the
 * singletons directly.
 */
package com.norviLin;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import dallaDor.CharacterFactory;
import mainSrc.GlobalSaveData;
import torneVex.ImageLoadManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the menu rests on. */
public class RulesTest extends RunningApp {
	@Test
	public void touchAreasFollowEachButtonKind() {
		launch();
		// Plain buttons: the bitmap's bounds, edges included (English: 360x90 around 440,505).
		assertTrue(scene().m_Layer01.spb_english.Touch_Check(260, 460));
		// Half of 360 by 90 around (440, 505) gives x 260 to 620 and y 460 to 550, so 621 is one
		// pixel outside.
		assertTrue(scene().m_Layer01.spb_english.Touch_Check(620, 550));
		assertFalse(scene().m_Layer01.spb_english.Touch_Check(621, 505));
		// Steppers: twice the bitmap (70x66 around 900,246).
		assertTrue(scene().m_Layer04.spd_01Left.Touch_Check(830, 180));
		assertFalse(scene().m_Layer04.spd_01Left.Touch_Check(829, 246));
		// Option rows: three times as wide, twice as high (46x46 around 940,155).
		assertTrue(scene().m_Layer03.spb_Size.Touch_Check(871, 109));
		assertFalse(scene().m_Layer03.spb_Size.Touch_Check(940, 202));
		// The editor button: one and a half times as wide (434x80 around 640,465).
		assertTrue(scene().m_Layer03.spb_Editor.Touch_Check(315, 505));
		assertFalse(scene().m_Layer03.spb_Editor.Touch_Check(314, 465));
		// Next and Prev: three times as wide, twice as high (220x45 around 1030,510).
		assertTrue(scene().m_Layer04.spd_Next.Touch_Check(700, 465));
		assertFalse(scene().m_Layer04.spd_Prev.Touch_Check(581, 510));
	}

	@Test
	public void aPressThatSlidesOffIsNotATap() {
		launch();
		// The press starts on the Korean button, slides off it and ends back on it. The language
		// must stay 0 with no toast, so a press that leaves the button is dropped even if it ends
		// there.
		touch(MotionEvent.ACTION_DOWN, 840, 505);
		touch(MotionEvent.ACTION_MOVE, 840, 300);
		touch(MotionEvent.ACTION_UP, 840, 505);
		frame();
		assertEquals(0, GlobalSaveData.GetInstance().iLanguage);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void sizeAndGravityFollowTheSavedSettings() {
		launch();
		GlobalSaveData saved = GlobalSaveData.GetInstance();
		StringBuilder values = new StringBuilder();
		// Settings 0 to 3 give sizes 96, 128, 192 and 256, and setting 4 gives the same as setting
		// 2. SetGravity with 1, 2 and 3 gives the three values listed for each setting, for
		// example 2, 12, 2 for setting 0.
		for (int setting = 0; setting <= 4; setting++) {
			saved.iSize = setting;
			saved.iGravity = setting;
			values.append(saved.SetSize()).append(':').append(saved.SetGravity(1)).append(',')
					.append(saved.SetGravity(2)).append(',').append(saved.SetGravity(3)).append(' ');
		}
		assertEquals("96:2,12,2 128:3,15,2 192:3,18,2 256:4,20,3 192:3,18,2 ", values.toString());
	}

	@Test
	public void folderAndFrameNumbersArePaddedToTwoDigits() {
		launch();
		// In each of the eight Make00Number copies, 7 becomes 07 and 12 stays 12.
		for (int number : new int[] { 7, 12 }) {
			String padded = number == 7 ? "07" : "12";
			assertEquals(padded, new ImageLoadManager().Make00Number(number));
			assertEquals(padded, scene().m_Layer02.Make00Number(number));
			assertEquals(padded, scene().m_Layer02.spb_Char00.Make00Number(number));
			assertEquals(padded, scene().m_Layer02.spb_IllustBtnBack.Make00Number(number));
			assertEquals(padded, new CharacterFactory().Make00Number(number));
			assertEquals(padded, brireRo.service_ServiceGlobal.Make00Number(number));
			assertEquals(padded, dravoRa.service_ServiceGlobal.Make00Number(number));
			assertEquals(padded, pelreTro.service_ServiceGlobal.Make00Number(number));
		}
	}
}
