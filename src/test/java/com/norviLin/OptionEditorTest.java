/*
 * Checks the layer 3 option rows and the layer 4 editor that writes CharacterStatus.dat, all by
 * tapping screen positions through RunningApp. On layer 3 each row steps its setting on a tap and
 * saves it. In the editor, x 900 and 1100 on rows y 246 and 371 lower or raise the two answers,
 * Prev (250, 510) and Next (1030, 510) move between levels, and Next on the last level writes the
 * file. Results are read back from the scene's sprites, GlobalSaveData and external storage.
 */
package com.norviLin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import dordeTia.Layer04_Editor;
import mainSrc.GlobalSaveData;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Options and the CharacterStatus.dat editor. */
public class OptionEditorTest extends RunningApp {
	@Test
	public void optionRowsStepWithWrapAndSaveAndTheBarMarksEachValue() {
		launch();
		tap(1010, 665);
		GlobalSaveData saved = GlobalSaveData.GetInstance();
		int[] sizes = new int[4];
		for (int i = 0; i < 4; i++) {
			// Size starts at 1 and steps up by one, wrapping from 3 to 0, so four taps give 2, 3,
			// 0, 1.
			tap(940, 155);
			sizes[i] = saved.iSize;
		}
		assertArrayEquals(new int[] { 2, 3, 0, 1 }, sizes);
		// One tap each on the activity row and the gravity row sets them to 0 and 2.
		tap(940, 235);
		tap(940, 315);
		assertEquals(0, saved.iActivity);
		assertEquals(2, saved.iGravity);
		// Dropping the singleton makes GetInstance build a new one. Equal values therefore prove
		// the settings were saved, not only held in memory.
		GlobalSaveData.instance = null;
		assertEquals(0, GlobalSaveData.GetInstance().iActivity);
		assertEquals(2, GlobalSaveData.GetInstance().iGravity);

		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		scene().m_Layer03.bar_01.DrawSprite(canvas);
		scene().m_Layer03.bar_02.DrawSprite(canvas);
		// The regex strips the resource path and the scale suffix from the canvas description,
		// leaving each bar's bitmap name and position: x 553, at y 132 and 292.
		assertEquals("Bitmap (1280 x 720), option_bar01 with filter true at (553,132), option_bar02 with filter true at (553,292)",
				shadowOf(canvas).getDescription().replaceAll("Bitmap for resource:[^/]*/| scaled to \\S+ x \\S+", "")
						.replace("\n", ", "));
	}

	@Test
	public void editorButtonOpensTheEditorWithAToast() {
		openEditor();
		assertTrue(scene().m_Layer04.visible);
		assertFalse(scene().m_Layer01.visible || scene().m_Layer02.visible || scene().m_Layer03.visible);
		assertEquals("This is a optional file, so you don't need to make it.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void steppersWrapAndPrevStopsAtTheFirstLevel() {
		openEditor();
		Layer04_Editor editor = scene().m_Layer04;
		// Level 0 starts at 15 and YES. x 900 lowers the first answer by 5, and from 5 it wraps to
		// 100.
		assertEquals("15 YES", answers(editor));
		tap(900, 246);
		tap(900, 246);
		assertEquals("5 YES", answers(editor));
		tap(900, 246);
		assertEquals("100 YES", answers(editor));
		// x 1100 raises the first answer, wrapping from 100 to 5, and each tap on row 371 flips
		// YES and NO.
		tap(1100, 246);
		tap(1100, 371);
		assertEquals("5 NO", answers(editor));
		tap(900, 371);
		assertEquals("5 YES", answers(editor));

		// Prev on the first level stays at level 0.
		tap(250, 510);
		assertEquals(0, editor.spd_Next.iCurrentLevel);
		for (int level = 0; level < 4; level++) {
			tap(1030, 510);
		}
		assertEquals(4, editor.spd_Next.iCurrentLevel);
		// On level 4 the second answer is empty and the first runs from 0 to 5: lowering 0 wraps
		// to 5, and raising 5 wraps to 0 and then 1.
		assertEquals("0 ", answers(editor));
		tap(900, 246);
		assertEquals("5 ", answers(editor));
		tap(1100, 246);
		tap(1100, 246);
		assertEquals("1 ", answers(editor));
		// Prev goes back to level 3, which kept its own answer of 15.
		tap(250, 510);
		assertEquals(3, editor.spd_Next.iCurrentLevel);
		assertEquals("15 ", answers(editor));
	}

	@Test
	public void nextOnTheLastLevelWritesCharacterStatusAndReturnsToOptions() throws Exception {
		openEditor();
		Layer04_Editor editor = scene().m_Layer04;
		tap(1100, 246);
		tap(1100, 371);
		tap(1030, 510); // stand: 20, NO
		tap(1100, 246);
		tap(1100, 246);
		tap(1030, 510); // walk: 25
		tap(900, 246);
		tap(1030, 510); // climb: 10
		tap(1100, 246);
		tap(1100, 246);
		tap(1100, 246);
		tap(1030, 510); // hang: 30
		tap(1100, 246);
		tap(1030, 510); // one extra pose
		// One extra pose adds a level, so the last level is 5, the pose 01 page.
		assertEquals(5, editor.spd_Next.iLastLevel);
		tap(900, 246);
		tap(1100, 371);
		tap(1030, 510); // pose 01: 10, YES

		// The expected bytes are walk 25, climb 10, hang 30, then 2 poses for the level 4 answer
		// of 1. Interval and loop pairs follow: stand 20 and 0 for NO, pose 01 10 and 1 for YES,
		// and four more pairs repeating 10, 1, for 16 bytes in all.
		assertArrayEquals(new byte[] { 25, 10, 30, 2, 20, 0, 10, 1, 10, 1, 10, 1, 10, 1, 10, 1 },
				Files.readAllBytes(storage("editor/CharacterStatus.dat").toPath()));
		assertEquals("You can apply this, if you replace file to where the images are.",
				ShadowToast.getTextOfLatestToast());
		// After the file is written the editor hides, layer 3 shows again and the level returns to
		// 0.
		assertTrue(scene().m_Layer03.visible);
		assertFalse(editor.visible);
		assertEquals(0, editor.spd_Next.iCurrentLevel);
	}

	/** Option on the nav bar, then Editor. */
	private void openEditor() {
		launch();
		tap(1010, 665);
		tap(640, 465);
	}

	private String answers(Layer04_Editor editor) {
		// Where the second answer is empty, as on level 4, the result ends in a space.
		return editor.txtAnswer1.string + " " + editor.txtAnswer2.string;
	}
}
