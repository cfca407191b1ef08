/*
 * Robolectric UI tests for the character-slot screen. They drive it only through taps at fixed
 * screen coordinates, then check Layer02_Character's page number, sprite image paths, visibility
 * flags and the latest toast. Each test calls launch() and taps (850, 665) to open the slot layer
 * before reading scene().m_Layer02.
 */
package com.norviLin;

import static org.junit.Assert.*;

import dordeTia.Layer02_Character;
import mainSrc.GlobalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Character slots and the illustration. */
public class CharacterTest extends RunningApp {
	@Test
	public void arrowsPageWithWrapAndPageTwoIsLockedInTheFreeVersion() {
		launch();
		tap(850, 665);
		Layer02_Character slots = scene().m_Layer02;
		tap(1140, 300);
		assertEquals(2, slots.iPageNumber);
		assertTrue(art(slots.spd_PageNum).contains("selectlayer_page02"));
		assertTrue(art(slots.spb_Char00).contains("selectlayer_lock"));
		assertTrue(art(slots.spb_Char02).contains("selectlayer_lock"));
		// (640, 300) is the middle slot; on page 2 it is locked, so it shows the free-version
		// toast and opens no illustration.
		tap(640, 300);
		assertEquals("Free version supports only 3 slots", ShadowToast.getTextOfLatestToast());
		assertFalse(slots.spd_Illust.visible);

		tap(1140, 300);
		assertEquals(1, slots.iPageNumber);
		assertTrue(art(slots.spd_PageNum).contains("selectlayer_page01"));
		// With two pages, both the right tap (1140) and the left tap (140) flip between 1 and 2,
		// so both directions wrap.
		tap(140, 300);
		assertEquals(2, slots.iPageNumber);
		tap(140, 300);
		assertEquals(1, slots.iPageNumber);
	}

	@Test
	public void aSlotWithACharacterOpensItsIllustrationAndBackRestoresTheButtons() throws Exception {
		launch();
		tap(850, 665);
		Layer02_Character slots = scene().m_Layer02;
		assertTrue(art(slots.spb_Char00).contains("PetDesigner/Character01/char_default01.png"));
		assertTrue(art(slots.spb_Char01).contains("selectlayer_blank"));
		tap(640, 300);
		assertFalse(slots.spd_Illust.visible);
		assertEquals(0, ShadowToast.shownToastCount());

		// (380, 300) hits slot Char00, which holds character 1. It opens the illustration and sets
		// character_num to 1.
		tap(380, 300);
		assertTrue(slots.spd_Illust.visible && slots.spb_IllustBtnSelect.visible && slots.spb_IllustBtnBack.visible);
		assertTrue(art(slots.spd_Illust).contains("PetDesigner/Character01/illust.png"));
		assertTrue(art(slots.spb_IllustBtnCancel).contains("en_illust_btncancel"));
		assertEquals(1, GlobalData.GetInstance().character_num);
		// While the illustration is open, the arrow tap leaves the page unchanged.
		tap(1140, 300);
		assertEquals(1, slots.iPageNumber);

		tap(840, 575);
		assertFalse(slots.spd_Illust.visible || slots.spb_IllustBtnSelect.visible);
		// (840, 575) closed the illustration; deleting the stored file makes the next open fall
		// back to the noimage art.
		assertTrue(storage("Character01/illust.png").delete());
		tap(380, 300);
		assertTrue(art(slots.spd_Illust).contains("noimage"));
		tap(840, 575);
		tap(1140, 300);
		assertEquals(2, slots.iPageNumber);
	}
}
