/*
 * Drives a freshly built Game through Robolectric to create profiles on the phone keypad, to view,
 * compare, swap and delete them, and to take a profile photo. Each test moves between stages with
 * touches and key presses. It then waits with untilStage until the static stage fields of Engine
 * or MainStage hold the wanted menu, and checks the static PlayerProfile arrays. Storage is
 * checked by saving, blanking a slot in memory and calling loadProfilesFromRMS, so a passing value
 * must have come back from storage. A second Game built in the same test starts from the profiles
 * the first one left.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Create a profile, manage profiles, profile photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	/**
	 * Collects the first text line of each current lozenge in menu order, so indexOf can find a
	 * lozenge by its label; a label that is absent gives -1.
	 */
	private static List<String> texts(MenuStage menu) {
		List<String> texts = new ArrayList<>();
		for (Lozenge lozenge : menu.curLozenges) {
			texts.add(lozenge.texts[0]);
		}
		return texts;
	}

	@Test
	public void newProfileIsNamedOnTheKeypadAndKept() {
		Game game = new Game();
		game.toProfileMenu();
		// On a fresh start slot 0 is empty, so touching it starts a new profile with the choice
		// shown before the characters.
		game.touchLozenge(Engine.newStage.profileSelectMenu, 0);
		game.untilStage(() -> Engine.newStage.preCharacterMenu);
		assertTrue(MainStage.isPreCharacterSelectMenu);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> MainStage.characterSelect);
		// the right arrow beside the character, twice
		MenuStage select = MainStage.characterSelect;
		// The x is mirrored from arrowXpos across the screen width, and the 10 pixel offsets put
		// the touch inside the arrow rather than on its edge.
		game.touch(Device.WIDTH - select.arrowXpos - 10, select.arrowYpos + 10);
		game.touch(Device.WIDTH - select.arrowXpos - 10, select.arrowYpos + 10);
		// Two steps from character 0 leave index 2, whose two stat lines joined by a newline must
		// equal the CHARACTER_STATS_3 text.
		assertEquals(2, PlayerProfile.selectedCharacter[0]);
		assertEquals(Engine.text[Text.CHARACTER_STATS_3], select.categoryLozenge.texts[0] + "\n" + select.categoryLozenge.texts[1]);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilNameEntry();

		// nothing typed: confirm does nothing, delete goes back to the characters
		game.touch(20, 470);
		// The stage is unchanged, so the empty name was not accepted.
		assertSame(MainStage.enterNameBgMenu, Engine.curGameStage);
		game.touch(300, 470);
		game.untilStage(() -> MainStage.characterSelect);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilNameEntry();

		// 2 = A, 3 3 3 = F, 2 = A: "AFA"
		game.typeOnKeypad("2333 2");
		// The bottom-left touch confirms the name; the game then goes to the root menu with the
		// name stored in slot 0.
		game.touch(20, 470);
		game.untilStage(() -> Engine.newStage.rootMenu);
		assertEquals("AFA", PlayerProfile.profileName[0]);

		// A new Game restarts at the profile menu; the name and character must still be there.
		game = new Game();
		MenuStage menu = game.toProfileMenu();
		assertEquals("AFA", menu.curLozenges[0].texts[0]);
		assertEquals(2, PlayerProfile.selectedCharacter[0]);

		// the same name again is refused, then entry goes on
		game.createProfile(1, 0, "2333 2");
		game.until("duplicate name info", () -> Engine.curGameStage == Engine.newStage.infoBox);
		assertEquals("AFA", Engine.newStage.profileSelectMenu.curLozenges[0].texts[0]);
		// The refused name leaves slot 1 empty and slot 0 unchanged.
		assertEquals(Engine.text[Text.PROFILE_EMPTY], PlayerProfile.profileName[1]);
		// Enter closes the info box and returns to name entry.
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilNameEntry();
	}

	@Test
	public void profilesAreViewedComparedSwappedAndDeleted() {
		Game game = new Game();
		game.toProfileMenu();
		// Key 2 pressed three times cycles to C, so this profile is named "C".
		game.createProfile(0, 0, "222");
		game.untilStage(() -> Engine.newStage.rootMenu);
		PlayerProfile.gamesPlayed[0] = 4;
		PlayerProfile.correctAnswersInRow[0] = 3;
		// The statistics are set by hand and saved so that the compare and view screens have
		// nonzero numbers to show.
		PlayerProfile.saveProfilesToRMS();

		MenuStage root = Engine.newStage.rootMenu;
		game.touchLozenge(root, texts(root).indexOf(Engine.text[Text.PROFILE]));
		game.untilStage(() -> Engine.newStage.profileMenu);
		// swap: the select menu, where a second profile is made
		game.touchLozenge(Engine.newStage.profileMenu, 1);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		game.createProfile(1, 1, "6");
		game.untilStage(() -> Engine.newStage.rootMenu);
		assertEquals(Arrays.asList("C", "M", Engine.text[Text.PROFILE_EMPTY]), Arrays.asList(PlayerProfile.profileName));

		// compare: both profiles' games played, then right to total wins
		PlayerProfile.currProfile = 0;
		game.touchLozenge(root, texts(root).indexOf(Engine.text[Text.PROFILE]));
		game.untilStage(() -> Engine.newStage.profileMenu);
		game.touchLozenge(Engine.newStage.profileMenu, 3);
		game.untilStage(() -> Engine.newStage.compareGraphMenu);
		MenuStage compare = Engine.newStage.compareGraphMenu;
		assertEquals(Engine.text[Text.GAMES_PLAYED], compare.curLozenges[0].texts[0]);
		assertEquals(Arrays.asList("C: 4", "M: 0"), Arrays.asList(compare.infoLabels));
		// After 600 ms the bars have grown, so C's bar for 4 games is wider than M's bar for 0.
		game.advance(600);
		assertTrue(compare.infoLozenges[0].lozengeWidth > compare.infoLozenges[1].lozengeWidth);
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Engine.text[Text.TOTAL_WINS], compare.curLozenges[0].texts[0]);

		// view: the statistics of the current profile
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> Engine.newStage.profileMenu);
		game.touchLozenge(Engine.newStage.profileMenu, 0);
		game.untilStage(() -> PlayerProfile.profileForm);
		assertEquals(Arrays.asList(Engine.text[Text.GAMES_PLAYED], "4"), texts(PlayerProfile.profileForm).subList(0, 2));
		game.key(KeyEvent.KEYCODE_BACK);

		// delete after yes: the slot is empty in storage
		game.untilStage(() -> Engine.newStage.profileMenu);
		game.touchLozenge(Engine.newStage.profileMenu, 2);
		game.untilStage(() -> MainStage.confirmDelete);
		game.touchLozenge(MainStage.confirmDelete, 0);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		// The name is blanked in memory so that the reload must supply it from storage.
		PlayerProfile.profileName[0] = null;
		PlayerProfile.loadProfilesFromRMS();
		assertEquals(Engine.text[Text.PROFILE_EMPTY], PlayerProfile.profileName[0]);
		// Deleting also clears the counter that was saved as 3.
		assertEquals(0, PlayerProfile.correctAnswersInRow[0]);
		assertEquals("M", PlayerProfile.profileName[1]);
	}

	@Test
	public void photoTakenAndKeptIsTheProfilePicture() {
		Game game = new Game();
		game.toProfileMenu();
		// as Glu-Suport-Camera true would
		Engine.isSupportCamera = true;
		game.touchLozenge(Engine.newStage.profileSelectMenu, 0);
		game.untilStage(() -> Engine.newStage.preCharacterMenu);
		// Down moves off the first choice, which leads to the photo instead of the characters.
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> MainStage.takePhotoConfirm);
		DeviceImage photo = Engine.imgSliderCamera;
		assertNotNull(photo);
		game.touchLozenge(MainStage.takePhotoConfirm, 0);
		game.untilNameEntry();
		assertTrue(PlayerProfile.bUsePhoto[0]);
		// The captured image object itself becomes the profile picture.
		assertSame(photo, PlayerProfile.ProfilePic(0));

		// the photo profile is stored, and the slots after it read back
		game.typeOnKeypad("2");
		game.touch(20, 470);
		game.untilStage(() -> Engine.newStage.rootMenu);
		// Slot 1 is blanked so the loader has to read it back after the stored photo profile.
		PlayerProfile.profileName[1] = null;
		PlayerProfile.loadProfilesFromRMS();
		assertEquals(Arrays.asList("A", Engine.text[Text.PROFILE_EMPTY], Engine.text[Text.PROFILE_EMPTY]), Arrays.asList(PlayerProfile.profileName));
	}
}
