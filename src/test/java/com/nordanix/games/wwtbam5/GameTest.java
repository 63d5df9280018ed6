/*
 * Plays whole trial games through the Game driver. Each test starts from a new activity, creates
 * profile "A", and starts a trial from the root menu. Right answers come from
 * stage.question.answerIndex, and wrong ones from the next index modulo four. After a game, the
 * tests check the cheque, the high-score flow and the per-profile counters in PlayerProfile, which
 * are indexed by profile slot.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Play a game, the in-game menu, high scores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	private Game game;
	/**
	 * The MainStage that owns every menu of the game; the same object is kept for the whole test,
	 * including replays started from its root menu.
	 */
	private MainStage stage;

	/** A profile at the root menu, then a game with or without the fastest finger round. */
	private void start(boolean fastestFinger) {
		game = new Game();
		game.toRootMenu(false);
		stage = Engine.newStage;
		// Set before START_TRIAL is chosen so that this game includes or skips the fastest finger
		// round.
		stage.fastestFingerOn = fastestFinger;
		game.choose(stage.rootMenu, Engine.text[Text.START_TRIAL]);
	}

	private void untilQuestion(int level) {
		// Levels count from 0. The play menu must have reached NORMAL before an answer is touched.
		game.until("question " + level, () -> Engine.curGameStage == stage && MainStage.curState == MainStage.PHASE_CHOOSING
				&& MainStage.curMoneyTreeLevel == level && stage.playMenu.curState == MenuStage.NORMAL);
	}

	/** Touches that answer, then yes to the final answer question. */
	private void answer(int index) {
		game.touchLozenge(stage.playMenu, index);
		assertEquals(MainStage.PHASE_FINAL, MainStage.curState);
		// Touches the same corner point that Game.createProfile uses to confirm a name.
		game.touch(20, 470);
	}

	private void answerRight(int questions) {
		for (int level = 0; level < questions; level++) {
			untilQuestion(level);
			assertEquals(level, stage.question.level);
			answer(stage.question.answerIndex);
		}
	}

	/** The end of every trial game: the end-of-demo question, the upsell screen, back to the root menu. */
	private void throughEndOfDemo() {
		game.until("end of demo", () -> Engine.curGameStage instanceof MenuStage && ((MenuStage) Engine.curGameStage).isEndOfDemoMenu
				&& ((MenuStage) Engine.curGameStage).curState == MenuStage.NORMAL);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.until("upsell", () -> Engine.state == Engine.GS_DEMO);
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> stage.rootMenu);
	}

	@Test
	public void ladderToAWrongAnswerPaysTheMilestoneOnTheCheque() {
		start(false);
		// Answers levels 0 through 6, after which the money tree shows level 7.
		answerRight(7);
		game.until("money tree", () -> MainStage.curState == MainStage.PHASE_MONEY_TREE);
		assertEquals(7, MainStage.curMoneyTreeLevel);
		untilQuestion(7);
		int score = stage.curScore;
		// The next index modulo four is always wrong: if the right answer is 3, this touches 0.
		answer((stage.question.answerIndex + 1) % 4);
		game.untilStage(() -> MainStage.chequeContinue);
		// After seven right answers the guaranteed sum is the fifth milestone, which the cheque
		// below shows as 1,000.
		assertEquals(Integer.parseInt(Engine.text[Text.MONEY_TREE_ITEM_5_VALUE]), stage.guaranteed());
		String[] cheque = MainStage.chequeTexts();
		assertEquals(Engine.text[Text.CHEQUE_1] + " A", cheque[0]);
		assertEquals(Engine.text[Text.CHEQUE_2] + " " + Engine.text[Text.CURRENCY] + "1,000", cheque[1]);
		game.key(KeyEvent.KEYCODE_ENTER);

		// a first game is a new best
		game.untilStage(() -> MainStage.gotHighScoreMenu);
		game.key(KeyEvent.KEYCODE_ENTER);
		throughEndOfDemo();

		// Starts a new activity and goes to the profile menu, so the counters are checked after a
		// restart.
		game = new Game();
		game.toProfileMenu();
		assertEquals(1, PlayerProfile.gamesPlayed[0]);
		assertEquals(1, PlayerProfile.totalWins[0]);
		assertEquals(Integer.parseInt(Engine.text[Text.MONEY_TREE_ITEM_5_VALUE]), PlayerProfile.totalCash[0]);
		assertEquals(score, PlayerProfile.highestScoreEarned[0]);
		// The amount forfeited is the level-7 value minus the guaranteed level-5 value that was
		// paid.
		assertEquals(Integer.parseInt(Engine.text[Text.MONEY_TREE_ITEM_7_VALUE]) - Integer.parseInt(Engine.text[Text.MONEY_TREE_ITEM_5_VALUE]), PlayerProfile.totalMoneyForfeited[0]);
		assertEquals(7, PlayerProfile.correctQuestionsInRow[0]);
	}

	@Test
	public void inGameMenuResumesAndWalkingAwayKeepsTheMoney() {
		start(false);
		answerRight(2);
		untilQuestion(2);
		Question question = stage.question;
		// This is twenty ticks of 60 ms, so the timer has visibly run down before the pause.
		game.advance(1200);
		int time = stage.timeLeft;
		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> stage.inGameMenu);
		assertEquals(Arrays.asList(Engine.text[Text.CURRENT_WINNING], Engine.text[Text.SCORE]), Arrays.asList(stage.inGameMenu.infoLabels));
		// After two right answers, the current winnings are the money tree item at index 2.
		assertEquals(MainStage.MONEY_TREE_ITEMS[2], stage.inGameMenu.infoLozenges[0].texts[0]);
		assertEquals("" + stage.curScore, stage.inGameMenu.infoLozenges[1].texts[0]);
		game.choose(stage.inGameMenu, Engine.text[Text.MENU_CONTINUE_GAME]);
		game.until("question again", () -> Engine.curGameStage == stage);
		assertSame(question, stage.question);
		// The 240 tolerance covers the few ticks that pass while the menu opens and closes.
		assertEquals(time, stage.timeLeft, 240);

		game.key(KeyEvent.KEYCODE_BACK);
		game.untilStage(() -> stage.inGameMenu);
		game.choose(stage.inGameMenu, Engine.text[Text.MENU_TAKE_MONEY]);
		game.untilStage(() -> stage.gameEndMenu);
		game.choose(stage.gameEndMenu, Engine.text[Text.YES]);
		game.untilStage(() -> MainStage.chequeContinue);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> MainStage.gotHighScoreMenu);
		assertEquals(Integer.parseInt(Engine.text[Text.MONEY_TREE_ITEM_2_VALUE]), PlayerProfile.totalCash[0]);
		// Walking away pays the current level, so nothing is counted as forfeited.
		assertEquals(0, PlayerProfile.totalMoneyForfeited[0]);
	}

	@Test
	public void runningOutOfTimeEndsTheGameAsAWrongAnswer() {
		start(false);
		untilQuestion(0);
		// This is 500 ticks of game time, longer than the question timer.
		game.advance(30000);
		game.untilStage(() -> stage.gameOverBox);
		assertEquals(Engine.text[Text.TRY_AGAIN_MENU_TITLE], stage.gameOverBox.titleLozenge.texts[0]);
		game.key(KeyEvent.KEYCODE_ENTER);
		throughEndOfDemo();
		assertEquals(1, PlayerProfile.gamesPlayed[0]);
		assertEquals(0, PlayerProfile.totalCash[0]);
	}

	@Test
	public void fastestFingerInTheWrongOrderEndsSadAndTheRightOrderLeadsOn() {
		start(true);
		game.until("fastest finger", () -> Engine.curGameStage == stage && stage.fastestFingerRound && stage.playMenu.curState == MenuStage.NORMAL);
		// the items picked last to first
		for (int rank = 3; rank >= 0; rank--) {
			// ffOrder gives each item's rank, and indexOf finds which lozenge holds a rank; the
			// array is boxed because asList on an int[] would return a one-element list.
			game.touchLozenge(stage.playMenu, Arrays.asList(box(stage.ffOrder)).indexOf(rank));
		}
		game.untilStage(() -> MainStage.ffEndScreen);
		assertEquals(0, stage.curScore);
		assertEquals(Engine.text[Text.FASTEST_FINGER_LOSE_TEXT], MainStage.ffEndScreen.curLozenges[0].texts[0]);
		// Ten pixels below the top edge of the continue zone, so the touch lands inside it.
		game.touch(160, Engine.continueZone[1] + 10);
		game.untilStage(() -> stage.rootMenu);

		game.choose(stage.rootMenu, Engine.text[Text.START_TRIAL]);
		game.until("fastest finger", () -> Engine.curGameStage == stage && stage.fastestFingerRound && stage.playMenu.curState == MenuStage.NORMAL);
		for (int rank = 0; rank < 4; rank++) {
			game.touchLozenge(stage.playMenu, Arrays.asList(box(stage.ffOrder)).indexOf(rank));
		}
		game.untilStage(() -> MainStage.ffEndScreen);
		assertTrue(stage.curScore > 0);
		// A correct order both scores points and records them as the fastest finger best for slot
		// 0.
		assertEquals(stage.curScore, PlayerProfile.highestScoreFastestFingerFirstRound[0]);
		game.key(KeyEvent.KEYCODE_ENTER);
		untilQuestion(0);
	}

	@Test
	public void leaderboardRanksTheProfilesByScore() {
		start(false);
		answerRight(1);
		untilQuestion(1);
		// The first wrong answer, at level 1, ends the game with no milestone reached.
		answer((stage.question.answerIndex + 1) % 4);
		game.untilStage(() -> stage.gameOverBox);
		game.key(KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> MainStage.gotHighScoreMenu);
		assertEquals(Engine.text[Text.GOT_NEW_HIGHSCORE_TITLE], MainStage.gotHighScoreMenu.titleLozenge.texts[0]);
		game.key(KeyEvent.KEYCODE_ENTER);
		throughEndOfDemo();

		// a second profile with no games
		game.choose(stage.rootMenu, Engine.text[Text.PROFILE]);
		game.untilStage(() -> stage.profileMenu);
		game.choose(stage.profileMenu, Engine.text[Text.SWAP_PROFILE]);
		game.untilStage(() -> stage.profileSelectMenu);
		// Slot 1, first character, and keypad key 6, which gives the name "M" checked below.
		game.createProfile(1, 0, "6");
		game.untilStage(() -> stage.rootMenu);
		game.choose(stage.rootMenu, Engine.text[Text.MENU_HIGHSCORE]);
		game.untilStage(() -> MainStage.highScoreScreen);
		MenuStage board = MainStage.highScoreScreen;
		// "A" ranks above "M" because "M" has played no games.
		assertEquals(Arrays.asList("A", "M"), Arrays.asList(board.curLozenges[0].label, board.curLozenges[1].label));
		assertEquals("" + PlayerProfile.highestScoreEarned[0], board.curLozenges[0].texts[0]);
		// Right moves the board from the best-score view to the total-score view.
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Engine.text[Text.TOTAL_SCORE], board.titleLozenge.texts[0]);
	}

	private static Integer[] box(int[] values) {
		Integer[] boxed = new Integer[values.length];
		for (int i = 0; i < values.length; i++) {
			boxed[i] = values[i];
		}
		return boxed;
	}
}
