/*
 * Plays the free trial under Robolectric from the splash. It checks the white trial line drawn
 * there, a back step from the pre-character choice, and the trial entries of the root menu. It
 * then walks the shortest game to the end-of-trial question and the upsell screen. Touching get it
 * must start a view intent for the upsell URL app property and return to the root menu with the
 * trial still enabled. The steps share one MainStage, read once after the profile is created.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The free trial, its end and the upsell, with the trial kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrialTest {

	@Test
	public void everyGameEndsInTheUpsellWhichOpensTheStore() {
		Game game = new Game();
		game.toSplash(false);
		// the free-trial line under the logo is drawn in white
		Bitmap splash = game.frame();
		int bright = 0;
		// Counts pixels in a 120 by 20 band below the logo whose red and blue are both above 200;
		// more than 20 such pixels means the white line was drawn.
		for (int x = 100; x < 220; x++) {
			for (int y = 270; y < 290; y++) {
				bright += Color.red(splash.getPixel(x, y)) > 200 && Color.blue(splash.getPixel(x, y)) > 200 ? 1 : 0;
			}
		}
		assertTrue(bright > 20);

		// back from the before-character choice returns to the profiles
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		game.touchLozenge(Engine.newStage.profileSelectMenu, 0);
		game.untilStage(() -> Engine.newStage.preCharacterMenu);
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);

		game.createProfile(0, 0, "2");
		MainStage stage = Engine.newStage;
		game.untilStage(() -> stage.rootMenu);
		// The selected root lozenge, the one Enter starts, is the trial.
		assertEquals(Engine.text[Text.START_TRIAL], stage.rootMenu.curLozenges[stage.rootMenu.selectedIndex].texts[0]);
		assertTrue(stage.rootMenu.curLozenges[6].demoLozenge);
		assertEquals(Engine.text[Text.MENU_UPSELL], stage.rootMenu.curLozenges[6].texts[0]);

		// the shortest game: walk away at once
		stage.fastestFingerOn = false;
		// With the fastest-finger round off, Enter leads straight to the first question.
		game.key(KeyEvent.KEYCODE_ENTER);
		game.until("question", () -> Engine.curGameStage == stage && MainStage.curState == MainStage.PHASE_CHOOSING);
		// Back during a question opens the in-game menu, where the money can be taken.
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> stage.inGameMenu);
		game.choose(stage.inGameMenu, Engine.text[Text.MENU_TAKE_MONEY]);
		game.untilStage(() -> stage.gameEndMenu);
		game.choose(stage.gameEndMenu, Engine.text[Text.YES]);
		game.untilStage(() -> stage.gameOverBox);
		game.key(KeyEvent.KEYCODE_ENTER);

		// The menu is read only after it reaches NORMAL, so its lozenges are final.
		game.until("end of demo", () -> Engine.curGameStage instanceof MenuStage && ((MenuStage) Engine.curGameStage).isEndOfDemoMenu
				&& ((MenuStage) Engine.curGameStage).curState == MenuStage.NORMAL);
		// The question is split over the lozenge's lines, so they are joined with spaces for the
		// check.
		assertEquals(Engine.text[Text.DEMO_END_QUESTION], String.join(" ", Demo.fullScreenQuizLozenge.texts));
		MenuStage end = (MenuStage) Engine.curGameStage;
		assertEquals(Engine.text[Text.DEMO_END_ABSOLUTELY], end.curLozenges[0].texts[0]);
		// The second answer leads to the upsell, which runs in the GS_DEMO state.
		game.touchLozenge(end, 1);
		game.until("upsell", () -> Engine.state == Engine.GS_DEMO);

		// "get it": the store address of parameters.xml, then the root menu, still a trial
		game.touch(20, 470);
		// Robolectric records the started activity instead of opening a store.
		Intent store = shadowOf(game.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(game.main.getAppProperty("Glu-Upsell-URL"), store.getDataString());
		game.untilStage(() -> stage.rootMenu);
		// Going to the store does not end the trial; the root menu again offers to start it.
		assertTrue(Demo.isEnabled());
		assertEquals(Engine.text[Text.START_TRIAL], stage.rootMenu.curLozenges[0].texts[0]);
	}
}
