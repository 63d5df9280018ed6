/*
 * Runs the game under Robolectric from launch: the language and sound questions, two brand
 * screens, the splash and the profile menu. Other tests cover pausing and resuming, the language
 * path when the device has no sound, and whether the splash starts the theme. Each test waits on
 * Engine's static state, brandIndex and stage fields through the Game helper. Where a screen has
 * no text to check, it compares pixels read from the rendered frame.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.nordanix.android.wwtbam5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Launch and title, pause and resume, sound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsSoundQuestionBrandsSplashThenProfileMenu() {
		Game game = new Game();
		game.chooseLanguage(0);
		game.untilStage(() -> Engine.newStage.enableSoundMenu);
		assertEquals(Engine.text[Text.ENABLE_SOUND], Engine.newStage.enableSoundMenu.titleLozenge.texts[0]);
		game.key(KeyEvent.KEYCODE_ENTER);

		// The first brand is sampled at the centre while brandIndex is 1, so the two screens can
		// be told apart by the next check.
		game.until("first brand", () -> Engine.state == Engine.GS_BRAND && Engine.brandIndex == 1);
		int brand0 = game.frame().getPixel(160, 240);
		game.until("second brand", () -> Engine.brandIndex == 2);
		// A different centre pixel shows the second brand is a different image.
		assertNotEquals(brand0, game.frame().getPixel(160, 240));

		game.until("splash", () -> Engine.state == Engine.GS_SPLASH);
		assertEquals(Engine.text[Text.GAME_EDITION], Engine.instance.titleLozenge.texts[0]);
		// The touch must wait until the title lozenge is fully open.
		game.until("press any key", () -> Engine.instance.titleLozenge.state == Lozenge.OPENED);
		// With a touch screen, the prompt to press any key uses the touch text.
		assertEquals(Engine.text[Text.TOUCH_SCREEN], Engine.text[Text.PRESS_ANY_KEY]);

		game.touch(160, 240);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		MenuStage menu = Engine.newStage.profileSelectMenu;
		assertEquals(Engine.text[Text.SELECT_PROFILE], menu.titleLozenge.texts[0]);
		assertEquals(3, menu.curLozenges.length);
		assertEquals(Engine.text[Text.PROFILE_EMPTY], menu.curLozenges[2].texts[0]);

		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, menu.selectedIndex);
		Lozenge third = menu.curLozenges[2];
		// Touching the middle of the third lozenge both selects it and clicks it, moving the
		// selection from 1 to 2.
		game.touch(160, third.y + third.lozengeHeight / 2);
		assertEquals(2, menu.selectedIndex);
		assertEquals(MenuStage.CLICKED, menu.curState);
	}

	@Test
	public void withoutSoundSupportTheLanguageLeadsToBrandsAndSplash() {
		Game game = new Game();
		// newStage is null until the engine creates it, so the supplier returns null until then.
		game.untilStage(() -> Engine.newStage == null ? null : Engine.newStage.langSelMenu);
		// as Glu-No-Sound true would
		Engine.isSuportSound = false;
		// Sound is also switched off, so the language choice goes straight to the brands without
		// the sound question.
		Engine.soundOn = false;
		game.touchLozenge(Engine.newStage.langSelMenu, 0);
		game.until("first brand", () -> Engine.state == Engine.GS_BRAND);
		game.until("splash", () -> Engine.state == Engine.GS_SPLASH);
	}

	@Test
	public void pauseShowsPauseScreenAndAKeyResumesTheMenu() {
		Game game = new Game();
		game.toSplash(false);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		MenuStage menu = Engine.newStage.profileSelectMenu;

		game.controller.pause();
		// Time is advanced so the engine takes up the pause and paints the pause screen.
		game.advance(120);
		assertEquals(Engine.GS_PAUSE, Engine.state);
		int paused = game.frame().getPixel(5, 5);

		game.controller.resume();
		// After resume, a key press returns to the running game on the same menu, and the corner
		// pixel differs from the pause screen.
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Engine.GS_INGAME, Engine.state);
		assertEquals(menu, Engine.curGameStage);
		assertNotEquals(paused, game.frame().getPixel(5, 5));
	}

	@Test
	public void splashPlaysTheThemeOnlyWithSoundOn() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each clip is given a length of one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));

		Game game = new Game();
		game.toSplash(true);
		assertTrue(Engine.soundOn);
		// With sound on, the path to the splash starts exactly one player, and it plays the theme.
		assertEquals(1, players.size());
		assertEquals(R.raw.snd_theme, players.get(0).getSourceResId());

		players.clear();
		game = new Game();
		game.toSplash(false);
		assertTrue(players.isEmpty());
	}
}
