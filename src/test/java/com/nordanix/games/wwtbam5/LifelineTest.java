/*
 * Plays the first question of a trial with fastest finger off and uses each lifeline. Lifelines
 * are started by touching their icons in the top row or by digit keys. After each use, the test
 * checks that using it again leaves the game in PHASE_CHOOSING or keeps the same question. The
 * fourth lifeline is picked by overwriting its entry in the shared text table before the game
 * starts.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The lifelines, each once per game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifelineTest {

	private Game game;
	private MainStage stage;

	private void start(String fourth) {
		game = new Game();
		game.toRootMenu(false);
		stage = Engine.newStage;
		stage.fastestFingerOn = false;
		// the language table's choice of the fourth lifeline
		Engine.text[Text.FORTH_LIFE_LINE] = fourth;
		game.choose(stage.rootMenu, Engine.text[Text.START_TRIAL]);
		untilQuestion();
	}

	private void untilQuestion() {
		game.until("question", () -> Engine.curGameStage == stage && MainStage.curState == MainStage.PHASE_CHOOSING
				&& stage.playMenu.curState == MenuStage.NORMAL);
	}

	/** Touches the lifeline's icon in the top row. */
	private void touchLifeline(int place) {
		// Icons are 52 pixels apart starting at x 4, and this touches the centre of one; place 2
		// gives x 132.
		game.touch(4 + place * 52 + 24, 20);
	}

	/** The question lozenge ends with one of the answers a helper gives (texts 115..123). */
	private void assertHelperAnswered() {
		// Whitespace is collapsed because wrapping splits the text into lines.
		String shown = String.join(" ", stage.playMenu.categoryLozenge.texts).replaceAll("\\s+", " ");
		for (int t = 115; t <= 123; t++) {
			for (String letter : MainStage.ANSWER_LABELS) {
				// Each helper text is filled in with an answer letter and compared with the end of
				// the shown question.
				if (shown.endsWith(Engine.getText(t, new String[] { letter }).replaceAll("\\s+", " "))) {
					return;
				}
			}
		}
		throw new AssertionError(shown);
	}

	@Test
	public void fiftyFiftyPhoneAndAudienceWorkOnceEach() {
		start("0");
		int right = stage.question.answerIndex;
		touchLifeline(0);
		int left = 0;
		for (int i = 0; i < 4; i++) {
			// The answers that 50:50 removes are left with empty text.
			left += stage.playMenu.curLozenges[i].texts[0].isEmpty() ? 0 : 1;
		}
		assertEquals(2, left);
		assertEquals(stage.answers[right], stage.playMenu.curLozenges[right].texts[0]);
		assertEquals(stage.answers[stage.question.fiftyFiftyIndex], stage.playMenu.curLozenges[stage.question.fiftyFiftyIndex].texts[0]);

		// used: a second touch changes nothing
		touchLifeline(0);
		assertEquals(MainStage.PHASE_CHOOSING, MainStage.curState);

		// Key 2 opens the phone-a-friend menu.
		game.key(KeyEvent.KEYCODE_2);
		game.untilStage(() -> stage.friendMenu);
		for (int i = 0; i < 3; i++) {
			game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(3, stage.selectedFriendIndex);
		assertEquals(Engine.text[Text.PHONE_A_FRIEND_3_PROFILE].replace('\n', ' '), String.join(" ", stage.friendMenu.curLozenges[0].texts));
		game.key(KeyEvent.KEYCODE_ENTER);
		// Waits for the same state 6 that the people speak test waits for after a helper has
		// spoken.
		game.until("friend's answer", () -> MainStage.curState == 6);
		assertHelperAnswered();

		touchLifeline(2);
		game.until("chart", () -> MainStage.curState == MainStage.PHASE_AUDIENCE);
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			sum += stage.audienceShares[i];
			// Removed answers get no share, and the shares add up to 100.
			assertTrue(stage.audienceShares[i] == 0 || !stage.removed[i]);
		}
		assertEquals(100, sum);
		// Lets the chart run out so the question returns.
		game.advance(6000);
		untilQuestion();
		touchLifeline(2);
		assertEquals(MainStage.PHASE_CHOOSING, MainStage.curState);
	}

	@Test
	public void switchReplacesTheQuestionWithAnotherOfTheLevel() {
		start("0");
		Question before = stage.question;
		String text = before.questionString;
		game.key(KeyEvent.KEYCODE_4);
		untilQuestion();
		assertNotSame(before, stage.question);
		assertNotEquals(text, stage.question.questionString);
		assertEquals(0, stage.question.level);
		Question switched = stage.question;
		game.key(KeyEvent.KEYCODE_4);
		// Compared by identity: a second switch keeps the same question object.
		assertTrue(switched == stage.question);
	}

	@Test
	public void peopleSpeakShowsTheChosenMembersAnswer() {
		start("1");
		game.key(KeyEvent.KEYCODE_4);
		game.untilStage(() -> stage.peopleSpeakMenu);
		int[] third = MainStage.AUDIENCE_POSITIONS[2];
		// Each entry is x, y, width and height, with y relative to the people speak image; this is
		// the centre of the third member.
		int y = DeviceConstants.PEOPLE_SPEAK_IMAGE_Y + third[1] + third[3] / 2;
		game.touch(third[0] + third[2] / 2, y);
		assertEquals(2, stage.selectedMember);
		// The first touch only selects the member; touching again on the same member confirms.
		game.touch(third[0] + third[2] / 2, y);
		game.until("member's answer", () -> Engine.curGameStage == stage && MainStage.curState == 6);
		assertTrue(MainStage.bPicOnSide && stage.peopleSpeakActive);
		assertHelperAnswered();
	}
}
