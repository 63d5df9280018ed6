/*
 * Covers settings, help, about and exit from the root menu of a new profile. Music is tracked
 * through ShadowMediaPlayer hooks, which are set before the game starts so every player is
 * recorded. Device and cheat flags are static and not reset by Game, so each test switches them on
 * only around the step that needs them and clears them afterwards. The exit test blocks process
 * exit and then reads the saved settings from shared preferences.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.nordanix.tools.android.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Settings, help and about, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void soundOffStopsTheMusicAndVibrationShowsOnlyWhereSupported() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Gives every media source a 100000 ms duration with no preparation delay, so players can
		// prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		Game game = new Game();
		MenuStage root = game.toRootMenu(true);
		// Answering yes to sound starts exactly one player by the time the root menu shows.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		game.choose(root, Engine.text[Text.MENU_SETTINGS]);
		game.untilStage(() -> Engine.newStage.settingsMenu);
		MenuStage settings = Engine.newStage.settingsMenu;
		assertEquals(2, settings.curLozenges.length);
		assertEquals(Engine.text[Text.MENU_SOUND_OPTION] + " " + Engine.text[Text.SETTING_ON], settings.curLozenges[0].texts[0]);
		game.key(KeyEvent.KEYCODE_ENTER);
		assertFalse(Engine.soundOn);
		assertEquals(Engine.text[Text.MENU_SOUND_OPTION] + " " + Engine.text[Text.SETTING_OFF], settings.curLozenges[0].texts[0]);
		// Turning sound off releases the player, so its shadow reaches END rather than just
		// pausing.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> root);
		// Going back to the menu does not create a new player.
		assertEquals(1, players.size());

		// a phone that vibrates gets the vibration setting too
		Engine.isSuportVibration = true;
		game.choose(root, Engine.text[Text.MENU_SETTINGS]);
		game.untilStage(() -> Engine.newStage.settingsMenu);
		assertEquals(Engine.text[Text.MENU_VIBRATE_OPTION] + " " + Engine.text[Text.SETTING_OFF], Engine.newStage.settingsMenu.curLozenges[1].texts[0]);
		// Cleared here because Game's constructor does not reset this flag.
		Engine.isSuportVibration = false;
	}

	@Test
	public void helpTopicsScrollAndAboutShowsTheVersionAndCheat() {
		Game game = new Game();
		MenuStage root = game.toRootMenu(false);
		game.choose(root, Engine.text[Text.MENU_HELP]);
		MenuStage help = Engine.newStage.helpMenu;
		int scrolled = 0;
		// Each topic is opened from a help menu that starts at the top again, so choose walks down
		// from index 0.
		for (int topic = 0; topic < 4; topic++) {
			game.untilStage(() -> help);
			assertEquals(0, help.selectedIndex);
			game.choose(help, help.curLozenges[topic].texts[0]);
			game.untilStage(() -> Engine.newStage.textBox);
			MenuStage box = Engine.newStage.textBox;
			assertEquals(help.curLozenges[topic].texts[0], box.titleLozenge.texts[0]);
			game.key(KeyEvent.KEYCODE_DPAD_DOWN);
			// Down scrolls one line only when the text is longer than a page.
			assertEquals(box.numLines > box.linesPerPage ? 1 : 0, box.curLozenges[0].topLineIndex);
			scrolled += box.curLozenges[0].topLineIndex;
			game.key(KeyEvent.KEYCODE_DPAD_UP);
			assertEquals(0, box.curLozenges[0].topLineIndex);
			game.key(KeyEvent.KEYCODE_BACK);
		}
		// At least one topic is long enough to scroll.
		assertTrue(scrolled > 0);
		game.untilStage(() -> help);
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> root);

		// as Glu-Cheats-Enable true would
		Engine.isCheatOn = true;
		game.choose(root, Engine.text[Text.MENU_ABOUT]);
		game.untilStage(() -> Engine.newStage.textBox);
		String about = String.join(" ", Engine.newStage.textBox.curLozenges[0].texts);
		// The about text contains the app's MIDlet-Version property.
		assertTrue(about, about.contains(game.main.getAppProperty("MIDlet-Version")));
		assertTrue(MainStage.hasAboutCheated);
		Engine.isCheatOn = false;
		// Both statics are cleared so later games start without the cheat.
		MainStage.hasAboutCheated = false;
	}

	@Test
	public void exitAsksThenSavesTheSettingsAndFinishes() throws Exception {
		Game game = new Game();
		MenuStage root = game.toRootMenu(false);
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> Engine.newStage.exitMenu);
		assertEquals(Engine.text[Text.EXIT_CONFIRM], Engine.newStage.exitMenu.titleLozenge.texts[0]);
		game.choose(Engine.newStage.exitMenu, Engine.text[Text.NO]);
		game.untilStage(() -> root);

		game.choose(root, Engine.text[Text.MENU_EXIT]);
		game.untilStage(() -> Engine.newStage.exitMenu);
		SecurityManager before = System.getSecurityManager();
		// the process would end here
		System.setSecurityManager(new SecurityManager() {
			// Replaces process exit with an exception that carries the status.
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so every other permission check, including restoring the old manager,
			// passes.
			public void checkPermission(Permission perm) {
			}
		});
		try {
			game.choose(Engine.newStage.exitMenu, Engine.text[Text.YES]);
			game.until("exit", () -> game.main.isFinishing());
		} finally {
			// Restored in finally so a timeout does not leave exit blocked.
			System.setSecurityManager(before);
		}
		assertFalse(Engine.running);
		// Slot "0" holds the settings record as a Base64 string.
		String slot = game.main.getSharedPreferences("com.nordanix.android.wwtbam5", 0).getString("0", null);
		DataInputStream settings = new DataInputStream(new ByteArrayInputStream(Base64.decode(slot)));
		// Skips the leading int and boolean to reach the profile name.
		settings.readInt();
		settings.readBoolean();
		assertEquals("A", settings.readUTF());
	}
}
