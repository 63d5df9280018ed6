/*
 * Runs the quiz game and handles every menu choice the game's menus report. menuAction works out
 * which MenuStage called it by comparing identities, then builds the next stage and hands it to
 * Engine.setCurrentGameStage. tick moves curState through choosing, final confirmation, reveal and
 * money tree, plus the call, audience and helper-answer phases; phaseTicks counts ticks within a
 * phase and timeLeft drops by 60 ms a tick. Per-game data (question, removed answers, lifeline
 * use, score) lives in instance fields that newGame and showPlay reset. Static fields hold sprites
 * and menus that static helpers reach through Engine.newStage, and finishGame writes each result
 * into the PlayerProfile arrays and saves them.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Graphics;

/**
 * The game itself and the listener of the menus it builds. It is a MenuStage, so the soft key
 * label sprites and repaintAll are the ones the menus use.
 */
public class MainStage extends MenuStage
{
	/** The game's phase (PHASE_*); 6 while a helper's answer is shown beside the question. */
	public static byte curState;
	/**
	 * Correct answers so far in this game: 0 at the start, raised by revealed. It indexes
	 * MONEY_TREE_VALUES and asked, and curMoneyTreeLevel + 1 picks the question file.
	 */
	public static int curMoneyTreeLevel;
	public static int GROUND_YS = Device.HEIGHT << 8;
	public static int pressCtr;
	public static boolean bDontDrawBG;
	public static boolean bPicOnSide;
	public static boolean hasAboutCheated;
	public static boolean isPreCharacterSelectMenu;
	public static boolean isSettingsMenu;
	public static boolean phoneFriendActive;

	public static MenuStage characterSelect;
	public static MenuStage takePhotoConfirm;
	public static MenuStage confirmDelete;
	public static MenuStage ffEndScreen;
	public static MenuStage gotHighScoreMenu;
	public static MenuStage highScoreScreen;
	public static MenuStage chequeContinue;
	public static MenuStage enterNameBgMenu;

	public static DeviceSprite deleteLabelSprite;
	public static DeviceSprite exitLabelSprite;
	/**
	 * Frame 0 is the left panel and frame 1 the right. Its width and height also set the touch
	 * areas that Device.touchedKey tests for the soft keys.
	 */
	public static DeviceSprite labelPanelSprite;
	public static DeviceSprite timerSprite;
	public static DeviceSprite chequeSprite;
	/**
	 * The band drawn behind the cheque; tickPulse flips its background colour.
	 */
	public static Lozenge chequeLozenge;

	/**
	 * paintMoneyTree reads it at levels 1..NUM_MONEY_TREE_STEPS. initGame1 fills it in place from
	 * consecutive texts, so it must already have its full length when that runs.
	 */
	public static String[] MONEY_TREE_ITEMS;

	public DeviceImage bgImage;
	public MenuStage rootMenu;
	public MenuStage helpMenu;
	public MenuStage inGameMenu;
	public MenuStage langSelMenu;
	public MenuStage profileSelectMenu;
	public MenuStage compareGraphMenu;
	public MenuStage enableSoundMenu;
	public MenuStage profileMenu;
	public MenuStage preCharacterMenu;
	public MenuStage infoBox;
	public MenuStage settingsMenu;
	public MenuStage exitMenu;
	public MenuStage textBox;
	/**
	 * Read by newGame to decide whether the fastest finger round comes first; the settings menu
	 * toggles it.
	 */
	public boolean fastestFingerOn = true;
	/**
	 * Text ids of the settings items in menu order. The item index turns into a setting through
	 * this array, because the vibration item (32) appears only on phones that support it.
	 */
	private int[] settingTexts;

	// the game: phases of a question, kept in curState
	static final byte PHASE_CHOOSING = 1;
	/**
	 * curState also takes values that have no name here: 6 while a helper's answer sits beside the
	 * question, and 0 once endGame has run, when paintScreen draws only the background.
	 */
	static final byte PHASE_FINAL = 2;
	static final byte PHASE_REVEAL = 3;
	static final byte PHASE_MONEY_TREE = 4;
	static final byte PHASE_CALL = 7;
	static final byte PHASE_AUDIENCE = 8;
	/** Where the five audience members stand in the crowd picture: x, y, width, height. */
	static final int[][] AUDIENCE_POSITIONS = { { 6, 10, 56, 100 }, { 68, 10, 56, 100 }, { 132, 10, 56, 100 }, { 196, 10, 56, 100 }, { 258, 10, 56, 100 } };
	/**
	 * Used as the labels of the four answer lozenges and in the game-over text that names the
	 * right answer.
	 */
	static final String[] ANSWER_LABELS = { "A", "B", "C", "D" };
	/**
	 * In milliseconds, the same unit as timeLeft. At 60 ms a tick the round lasts about 333 ticks.
	 */
	private static final int FF_TIME = 20000;

	public MenuStage playMenu;
	public MenuStage gameEndMenu;
	public Question question;
	public String[] answers = new String[4];
	/**
	 * Index 0..3 of the answer awaiting confirmation; revealed compares it with
	 * question.answerIndex.
	 */
	public int chosenAnswer;
	/**
	 * Both in milliseconds. timeForQuestion is the starting amount; the clock frame and answerTime
	 * are worked out from the difference between the two.
	 */
	public int timeLeft;
	public int timeForQuestion;
	public boolean fastestFingerRound;
	/**
	 * ffOrder[i] is the true position of the item shown in row i. pickFastestFinger stores these
	 * positions in ffPicks, and the round is won only when the picks come out 0, 1, 2, 3.
	 */
	int[] ffOrder;
	private int[] ffPicks;
	/**
	 * Row of the current question in its level file; a switch uses it to avoid asking the same row
	 * again.
	 */
	private int questionIndex;
	/**
	 * Final answers given this game; finishGame divides answerTime by it.
	 */
	private int answered;
	/**
	 * 0..2: highest score, total score, total cash.
	 */
	private int highScorePage;
	public MenuStage gameOverBox;
	/**
	 * How many fastest finger items have been picked, 0..4; the fourth pick ends the round.
	 */
	private int ffPicked;
	/**
	 * Engine.tick when the round began. Elapsed ms is (Engine.tick - ffStartTick) * 60.
	 */
	private int ffStartTick;
	/**
	 * Raised at the top of every tick and set back to 0 on each phase change. The phases wait on
	 * it: 25 ticks for the reveal, 30 for the money tree, 40 for the call, 25..100 for the
	 * audience.
	 */
	private int phaseTicks;
	/**
	 * Text id of the "are you sure" line shown in PHASE_FINAL, chosen at random from the texts
	 * starting at ARE_YOU_SURE_0.
	 */
	private int finalAsk;
	/**
	 * One flag per level 0..15. A level already flagged is being asked again because of a switch,
	 * so nextQuestion picks a different row.
	 */
	private boolean[] asked;
	/**
	 * Milliseconds spent on each answered question, summed over the game.
	 */
	private int answerTime;
	/**
	 * Since a wrong answer ends the game, this equals the levels passed in this game.
	 */
	private int correctInRow;
	/**
	 * Set by endGame. The cheque shows it, and finishGame adds it to the profile's cash.
	 */
	private int winnings;
	private DeviceSprite yesSprite;
	private DeviceSprite noSprite;
	private DeviceSprite menuSprite;
	/**
	 * Counter for tickPulse; bit 3 changes every 8 calls.
	 */
	private static int pulse;

	// lifelines: 0 50:50, 1 phone a friend, 2 ask the audience, 3 switch the question, 4 people speak
	public int[] lifelines;
	/**
	 * Indexed by lifeline id (0..4), not by position in the row. lifelines[k] gives the id shown
	 * at position k, which is how a touch or key maps to an id.
	 */
	public boolean[] lifelineUsed;
	/**
	 * Answers hidden by 50:50 for the current question. showPlay clears it for every question,
	 * while lifelineUsed lasts the whole game.
	 */
	public boolean[] removed;
	/**
	 * Percent per answer. The correct answer's share is drawn first, and the shares of the answers
	 * still shown add up to 100.
	 */
	public int[] audienceShares;
	public MenuStage friendMenu;
	public MenuStage peopleSpeakMenu;
	/**
	 * Index 0..4 into AUDIENCE_POSITIONS; also used to cut the chosen member out of the crowd
	 * image.
	 */
	public int selectedMember;
	private DeviceSprite[] lifelineSprites;
	private DeviceImage bigPhone;
	private DeviceImage audienceCorner;
	/**
	 * The bare question text, so that a helper's answer is appended to it afresh instead of to an
	 * earlier helper's line.
	 */
	private String questionText;
	/**
	 * Decides where closing infoBox leads: true goes to character choice, false to name entry.
	 */
	private boolean cameraFailed;
	public int compareStat;
	/**
	 * Target length of each compare bar. tickCompareProfileGraph grows the lozenges toward these
	 * by 12 px a tick.
	 */
	private int[] compareBarWidths;
	public int profileMenuSelectedItem;
	public boolean bFromProfileMenu;
	public DeviceSprite leftGlowLozenge;
	public DeviceSprite rightGlowLozenge;
	public int curScore;
	/**
	 * Maps the friend position selected with left and right to a friend text and an
	 * Engine.imgFriends picture; newGame's phone lifeline fills it as 0..6.
	 */
	public int[] friendArray;
	public int selectedFriendIndex;
	public boolean peopleSpeakActive;
	public DeviceImage peopleSpeakImage;
	public int LozengerStyle;

	public int NUM_MONEY_TREE_STEPS;
	/**
	 * Read at indices 0..NUM_MONEY_TREE_STEPS (revealed reads the top step), so it needs
	 * NUM_MONEY_TREE_STEPS + 1 entries.
	 */
	public int[] MONEY_TREE_VALUES;
	/**
	 * Three levels in rising order. guaranteed keeps the last one not above the current level,
	 * which is the highest only when the order rises.
	 */
	public int[] MILESTONE_LEVELS = new int[3];

	public MainStage(Engine engine)
	{
		super(engine);
		bgMainStage = this;
	}

	public void initBgImage()
	{
		bgImage = new DeviceImage(Resources.BG_PNG);
	}

	/**
	 * The lozenge art and the soft key labels every menu draws.
	 */
	public void initMenuRes() throws Exception
	{
		Lozenge.init();
		Lozenge.ellipseSprite = new DeviceSprite("ellipse");
		backLabelSprite = new DeviceSprite("back");
		confirmLabelSprite = new DeviceSprite("confirm");
		toggleLabelSprite = new DeviceSprite("toggle");
		exitLabelSprite = new DeviceSprite("exit");
		deleteLabelSprite = new DeviceSprite("delete");
		labelPanelSprite = new DeviceSprite("label_panel");
	}

	/**
	 * Runs once a language is loaded: the lozenges are made again in its style, and the money tree
	 * takes its texts.
	 */
	public void initGame1() throws Exception
	{
		Lozenge.init();
		// Step i takes text MONEY_TREE_ITEM_0 + i, so the money tree texts must have consecutive
		// ids.
		for (int i = 0; i < MONEY_TREE_ITEMS.length; i++)
			MONEY_TREE_ITEMS[i] = Engine.text[Text.MONEY_TREE_ITEM_0 + i];
		// rootMenuAction matches items by their text, not their index, so the two lists can
		// differ. In the trial list the upsell item is index 6, the one marked just below.
		rootMenu = menu(null, Demo.isEnabled() ? new String[] { Engine.text[Text.START_TRIAL], Engine.text[Text.PROFILE], Engine.text[Text.MENU_HIGHSCORE],
				Engine.text[Text.MENU_SETTINGS], Engine.text[Text.MENU_HELP], Engine.text[Text.MENU_ABOUT], Engine.text[Text.MENU_UPSELL], Engine.text[Text.MENU_EXIT] }
				: new String[] { Engine.text[Text.MENU_NEW_GAME], Engine.text[Text.PROFILE], Engine.text[Text.MENU_HIGHSCORE], Engine.text[Text.MENU_SETTINGS],
						Engine.text[Text.MENU_HELP], Engine.text[Text.MENU_ABOUT], Engine.text[Text.MENU_EXIT] }, null);
		// the trial's upsell item stands out
		if (Demo.isEnabled())
			rootMenu.curLozenges[6].demoLozenge = true;
		// back from the root menu asks whether to leave
		rootMenu.setMenuAction(BACK_ACTION, true);
		// The item order here must match the help array built in menuAction, which selects the
		// help text by index.
		helpMenu = menu(Engine.text[Text.MENU_HELP], new String[] { Engine.text[Text.MENU_OVERVIEW], Engine.text[Text.MENU_CONTROL], Engine.text[Text.MENU_LIFELINES],
				Engine.text[Text.MENU_SCORING] }, rootMenu);
	}

	/**
	 * A selection menu this stage listens to; back leads to callback when there is one.
	 */
	private MenuStage menu(String title, String[] items, GameStage callback)
	{
		// A null callback leaves back with no place to return to; exitMenu and gameEndMenu rely on
		// their own yes/no items instead.
		MenuStage menu = new MenuStage(gameScreen);
		menu.initMenuList(title, null, items, true, 0, this);
		menu.setCallback(callback, gameScreen);
		return menu;
	}

	/**
	 * A text box that any key closes, then reports to this stage.
	 */
	private void showInfo(String title, String text)
	{
		// Every info box starts as a plain name-entry notice. setUpLowMemory sets the flag only
		// after calling this, because this line would otherwise clear it.
		cameraFailed = false;
		infoBox = new MenuStage(gameScreen);
		// Confirm and back both report to this stage, so any way of closing the box reaches the
		// infoBox branch of menuAction.
		infoBox.initTextBox(title, text, this, true);
		infoBox.setMenuAction(CONFIRM_ACTION, true);
		infoBox.setMenuAction(BACK_ACTION, true);
		Engine.setCurrentGameStage(infoBox);
	}

	public void initLangugeSelectMenu(String[] names)
	{
		langSelMenu = new MenuStage(gameScreen);
		langSelMenu.initMenuList(null, null, names, true, 0, this);
	}

	public void setLanguageSelect()
	{
		Engine.setCurrentGameStage(langSelMenu);
	}

	public void setEnableSound()
	{
		enableSoundMenu = new MenuStage(gameScreen);
		// Item 0 (yes) turns sound on; menuAction reads that from the index.
		enableSoundMenu.initMenuList(Engine.text[Text.ENABLE_SOUND], null, new String[] { Engine.text[Text.YES], Engine.text[Text.NO] }, true, 0, this);
		Engine.setCurrentGameStage(enableSoundMenu);
	}

	public void initSplash()
	{
		// The background is loaded only once and then kept.
		if (bgImage == null)
			initBgImage();
	}

	public void loadGlowLozenges()
	{
		// Any failure here is ignored; whichever glow sprites were already set stay as they are.
		try
		{
			leftGlowLozenge = new DeviceSprite("lozenge_glow");
			// The right glow starts as a copy of the left sprite and then gets its own image
			// array, so the mirrored frames do not replace the left ones.
			rightGlowLozenge = new DeviceSprite(leftGlowLozenge);
			// the right half of the glow is the left one mirrored (transform 2)
			rightGlowLozenge.spriteImages = new DeviceImage[leftGlowLozenge.spriteImages.length];
			for (int i = 0; i < rightGlowLozenge.spriteImages.length; i++)
				rightGlowLozenge.spriteImages[i] = new DeviceImage(leftGlowLozenge.spriteImages[i], 2, true);
		}
		catch (Exception e)
		{
		}
	}

	public void freeGlowLozenges()
	{
		leftGlowLozenge = null;
		rightGlowLozenge = null;
	}

	public void loadInGameSprites()
	{
		// A failure stops loading at that sprite and is ignored; the sprites after it keep their
		// earlier values.
		try
		{
			timerSprite = new DeviceSprite("timer");
			chequeSprite = new DeviceSprite("cheque");
			yesSprite = new DeviceSprite("yes");
			noSprite = new DeviceSprite("no");
			menuSprite = new DeviceSprite("menu");
			bigPhone = new DeviceImage(Resources.BIGPHONE_PNG);
			audienceCorner = new DeviceImage(Resources.AUD_BOX_CORNERS_PNG);
			peopleSpeakImage = new DeviceImage(Resources.CROWD_PNG);
			lifelineSprites = new DeviceSprite[5];
			for (int i = 0; i < 5; i++)
				lifelineSprites[i] = new DeviceSprite("lifeline" + i);
		}
		catch (Exception e)
		{
		}
	}

	public void menuAction(MenuStage menu, int index, String tag, byte state) throws Exception
	{
		// The first branch whose menu matches wins. Branches that also test state do nothing for
		// other states, for example back on profileSelectMenu.
		if (menu == enableSoundMenu)
		{
			// The sound answer is the first step after start-up: the splash background is loaded
			// next, then Engine's brand screen is set.
			Engine.soundOn = index == 0;
			enableSoundMenu = null;
			initSplash();
			gameScreen.setBrand();
		}
		else if (menu == langSelMenu)
		{
			gameScreen.doMultiLangSelAction(index);
		}
		else if (menu == profileSelectMenu && state == CONFIRM_ACTION)
		{
			PlayerProfile.currProfile = index;
			// A slot still showing the empty-profile text starts profile creation; otherwise the
			// chosen profile is saved as current and the root menu opens.
			if (PlayerProfile.profileName[index].equals(Engine.text[Text.PROFILE_EMPTY]))
			{
				showPreCharacterSelect();
			}
			else
			{
				PlayerProfile.saveProfilesToRMS();
				Engine.setCurrentGameStage(rootMenu);
			}
		}
		else if (menu == preCharacterMenu)
		{
			preCharacterSelect(CONFIRM_ACTION, index);
		}
		else if (menu == characterSelect)
		{
			characterSelectAction(state);
		}
		else if (menu == takePhotoConfirm)
		{
			// Item 0 (keep) stores the captured image as the profile photo. Item 1 (take again)
			// starts the camera again.
			if (index == 0)
			{
				PlayerProfile.bUsePhoto[PlayerProfile.currProfile] = true;
				PlayerProfile.imgProfilePhoto[PlayerProfile.currProfile] = Engine.imgSliderCamera;
				startNameEntry();
			}
			else
			{
				Engine.initPicture();
			}
		}
		else if (menu == infoBox)
		{
			// The box is dropped before the next screen is built; cameraFailed then decides
			// whether that screen is character choice or name entry.
			infoBox = null;
			if (cameraFailed)
				setUpChooseCharacter();
			else
				startNameEntry();
		}
		else if (menu == rootMenu)
		{
			rootMenuAction(tag, state);
		}
		else if (menu == settingsMenu)
		{
			// Back only clears the flag, and the callback returns to the root menu. Any other
			// report flips the chosen setting in place.
			if (state == BACK_ACTION)
				isSettingsMenu = false;
			else
				toggleSetting(index);
		}
		else if (menu == helpMenu && state == CONFIRM_ACTION)
		{
			// The lifelines text is chosen by the same two language texts newGame uses for the
			// fourth lifeline. "1" in USE_4TH_LIFE_LINE adds it, and FORTH_LIFE_LINE "0" makes it
			// switch; any other value makes it people speak.
			int[] help = { Text.HELP_TEXT_OVERVIEW, DeviceConstants.USE_TOUCH_SCREEN ? Text.HELP_TEXT_CONTROL_TOUCHSCREEN : Text.HELP_TEXT_CONTROL,
					!Engine.text[Text.USE_4TH_LIFE_LINE].equals("1") ? Text.HELP_TEXT_LIFELINES
							: (Engine.text[Text.FORTH_LIFE_LINE].equals("0") ? Text.HELP_TEXT_LIFELINES_WITH_SWITCH : Text.HELP_TEXT_LIFELINES_WITH_PEOPLE_SPEAK),
					Text.HELP_TEXT_SCORING };
			showTextBox(tag, Engine.text[help[index]], helpMenu);
		}
		else if (menu == textBox && state == CONFIRM_ACTION)
		{
			Engine.setCurrentGameStage(rootMenu);
		}
		else if (menu == playMenu && state == CONFIRM_ACTION)
		{
			// The same answer menu serves both rounds: in the fastest finger round a choice is a
			// pick, otherwise it asks for the final answer.
			if (fastestFingerRound)
				pickFastestFinger(index);
			else
				askFinalAnswer(index);
		}
		else if (menu == friendMenu)
		{
			if (state == LEFT_ACTION || state == RIGHT_ACTION)
			{
				// Adding 6 modulo 7 steps back by one friend: from 0, left gives 6 and right gives
				// 1.
				selectedFriendIndex = (selectedFriendIndex + (state == LEFT_ACTION ? 6 : 1)) % 7;
				friendMenu.curLozenges[0].setText(null, Engine.text[Text.PHONE_A_FRIEND_0_PROFILE + friendArray[selectedFriendIndex]], 0);
				return;
			}
			// Any other report places the call: phone sound 11, then PHASE_CALL rings for 40 ticks
			// before showHelperAnswer(5).
			friendMenu.isPhoneFriendMenu = false;
			friendMenu = null;
			Engine.soundFunction(3, 11);
			phaseTicks = 0;
			curState = PHASE_CALL;
			Engine.setCurrentGameStage(this);
		}
		else if (menu == peopleSpeakMenu)
		{
			// Adding 4 modulo 5 steps back one member. Any state other than confirm or left, back
			// included, steps forward.
			if (state == CONFIRM_ACTION)
				askMember();
			else
				selectedMember = (selectedMember + (state == LEFT_ACTION ? 4 : 1)) % 5;
		}
		else if (menu == ffEndScreen)
		{
			// A won fastest finger round always scores at least 1, so a positive score means it
			// was won and the ladder starts; a lost round returns to the root menu.
			if (curScore > 0)
				nextQuestion();
			else
				Engine.setCurrentGameStage(rootMenu);
		}
		else if (menu == inGameMenu && state == CONFIRM_ACTION)
		{
			// Item 0 resumes, item 1 takes the money, item 2 goes to the main menu. The confirm
			// menu's title is the only thing that tells the gameEndMenu branch which of the last
			// two was chosen.
			if (index == 0)
				Engine.setCurrentGameStage(this);
			else
				confirmLeaving(index == 1 ? Engine.text[Text.WALK_AWAY] : Engine.text[Text.EXIT_MAIN_MENU]);
		}
		else if (menu == gameEndMenu)
		{
			// yes to walking away or to the main menu; no returns to the question
			if (index == 1 || state == BACK_ACTION)
				Engine.setCurrentGameStage(this);
			else if (menu.titleLozenge.texts[0].equals(Engine.text[Text.WALK_AWAY]))
				endGame(MONEY_TREE_VALUES[curMoneyTreeLevel], Engine.text[Text.WALK_AWAY], Engine.text[Text.TOTAL_PRIZE_MONEY]);
			else
				Engine.setCurrentGameStage(rootMenu);
		}
		else if (menu == chequeContinue || menu == gameOverBox)
		{
			// Both the cheque and the no-win box lead to the same bookkeeping in finishGame.
			finishGame();
		}
		else if (menu == gotHighScoreMenu)
		{
			// Engine acts on this state after the high score notice closes; finishGame sets the
			// same state when there is no notice.
			Engine.state = Engine.GS_CLOSE_GAMEWORLD;
		}
		else if (menu == highScoreScreen && state != BACK_ACTION)
		{
			// Adding 2 modulo 3 steps back one page; showHighScores takes the page modulo 3.
			showHighScores(highScorePage + (state == LEFT_ACTION ? 2 : 1));
		}
		else if (menu == exitMenu)
		{
			// Item 0 (yes) quits the application; no returns to the root menu.
			if (index == 0)
				Engine.exit();
			else
				Engine.setCurrentGameStage(rootMenu);
		}
		else if (menu == profileMenu && state == CONFIRM_ACTION)
		{
			profileMenuAction(tag);
		}
		else if (menu == PlayerProfile.profileForm)
		{
			Engine.setCurrentGameStage(profileMenu);
		}
		else if (menu == compareGraphMenu)
		{
			if (state == BACK_ACTION)
			{
				compareGraphMenu.isCompareGraphMenu = false;
				Engine.setCurrentGameStage(profileMenu);
			}
			else
			{
				// Adding 9 modulo 10 steps back one statistic: from 0, left gives 9.
				showCompareStat(compareStat + (state == LEFT_ACTION ? 9 : 1));
			}
		}
		else if (menu == confirmDelete)
		{
			// The flag is cleared whatever the answer; yes wipes the current profile, saves, and
			// opens profile selection.
			isDeleteProfile = false;
			if (index == 0)
			{
				PlayerProfile.resetProfile(PlayerProfile.currProfile);
				PlayerProfile.saveProfilesToRMS();
				Engine.showSelectProfileMenu(-1, null, Engine.text[Text.SELECT_PROFILE]);
			}
			else
			{
				Engine.setCurrentGameStage(profileMenu);
			}
		}
	}

	private void rootMenuAction(String tag, byte state)
	{
		// Tags are compared with texts of the loaded language, so they follow a language change.
		// Back on the root menu also asks whether to leave.
		if (state == BACK_ACTION || tag.equals(Engine.text[Text.MENU_EXIT]))
		{
			exitMenu = menu(Engine.text[Text.EXIT_CONFIRM], new String[] { Engine.text[Text.YES], Engine.text[Text.NO] }, null);
			Engine.setCurrentGameStage(exitMenu);
		}
		else if (tag.equals(Engine.text[Text.PROFILE]))
		{
			showProfileMenu();
		}
		else if (tag.equals(Engine.text[Text.START_TRIAL]) || tag.equals(Engine.text[Text.MENU_NEW_GAME]))
		{
			newGame();
		}
		else if (tag.equals(Engine.text[Text.MENU_HIGHSCORE]))
		{
			highScoreScreen = menu(null, new String[] { "" }, rootMenu);
			highScoreScreen.isHighScoreMenu = true;
			showHighScores(0);
		}
		else if (tag.equals(Engine.text[Text.MENU_UPSELL]))
		{
			Demo.upsell();
		}
		else if (tag.equals(Engine.text[Text.MENU_SETTINGS]))
		{
			showSettings();
		}
		else if (tag.equals(Engine.text[Text.MENU_HELP]))
		{
			Engine.setCurrentGameStage(helpMenu);
		}
		else if (tag.equals(Engine.text[Text.MENU_ABOUT]))
		{
			// With no upsell URL among the parameters, the about text without a target is shown.
			// The application's version always follows on a new line.
			String about = Engine.text[Engine.getJadValue("Glu-Upsell-URL") != null ? Text.ABOUT_TEXT : Text.ABOUT_TEXT_NO_TARGET] + "\n"
					+ Engine.parent.getAppProperty("MIDlet-Version");
			// with cheats enabled, the about screen turns on showing the answers
			if (Engine.isCheatOn)
			{
				hasAboutCheated = true;
				about += "\n" + Engine.text[Text.ABOUT_CHEAT];
			}
			showTextBox(tag, about, rootMenu);
			// showTextBox sets only the callback, so without this line confirm would not close the
			// about box.
			textBox.setMenuAction(CONFIRM_ACTION, true);
		}
	}

	/**
	 * A scrolling text box; back returns to callback.
	 */
	private void showTextBox(String title, String text, MenuStage callback)
	{
		textBox = new MenuStage(gameScreen);
		textBox.initTextBox(title, text, this);
		textBox.setCallback(callback, gameScreen);
		Engine.setCurrentGameStage(textBox);
	}

	/**
	 * Sound, vibration where the phone has it, and the fastest finger round, each on or off.
	 */
	private void showSettings()
	{
		// The vibration item is left out on phones that do not support it, which shifts the later
		// indices; toggleSetting reads the id through settingTexts for that reason.
		settingTexts = Engine.isSuportVibration ? new int[] { 31, 32, 33 } : new int[] { 31, 33 };
		String[] items = new String[settingTexts.length];
		for (int i = 0; i < items.length; i++)
			items[i] = Engine.text[settingTexts[i]];
		settingsMenu = menu(Engine.text[Text.MENU_SETTINGS], items, rootMenu);
		settingsMenu.isOn = new boolean[items.length];
		for (int i = 0; i < items.length; i++)
		{
			// Each item starts with the current value of its setting.
			settingsMenu.setOnNext(i, items[i], setting(settingTexts[i]));
			// a setting changes in place, the menu stays
			settingsMenu.closeWhenSelected[i] = false;
		}
		isSettingsMenu = true;
		Engine.setCurrentGameStage(settingsMenu);
	}

	private boolean setting(int text)
	{
		// 31 is sound and 32 vibration; any other id is the fastest finger setting.
		return text == 31 ? Engine.soundOn : (text == 32 ? Engine.vibrateOn : fastestFingerOn);
	}

	private void toggleSetting(int index)
	{
		switch (settingTexts[index])
		{
		case 31:
			Engine.soundOn = !Engine.soundOn;
			// off stops the music at once, on plays it again
			if (!Engine.soundOn)
				Engine.soundFunction(1);
			else if (Engine.lastSound != -1)
				Engine.soundFunction(3, Engine.lastSound);
			break;
		case 32:
			Engine.vibrateOn = !Engine.vibrateOn;
			// Only the vibration change is written to the settings store here.
			Engine.saveRMS(Engine.RMS_SETTINGS);
			break;
		default:
			fastestFingerOn = !fastestFingerOn;
		}
		// The item is redrawn with the new value so the menu shows it without being rebuilt.
		settingsMenu.setOn(index, Engine.text[settingTexts[index]], setting(settingTexts[index]));
	}

	private void showProfileMenu()
	{
		// profileMenuAction matches these items by text; the last one, comparison, is its fallback
		// branch.
		profileMenu = menu(PlayerProfile.currProfileName(), new String[] { Engine.text[Text.VIEW_PROFILE], Engine.text[Text.SWAP_PROFILE],
				Engine.text[Text.DELETE_PROFILE], Engine.text[Text.COMPARE_PROFILES_MENU] }, rootMenu);
		Engine.setCurrentGameStage(profileMenu);
	}

	private void profileMenuAction(String tag)
	{
		if (tag.equals(Engine.text[Text.VIEW_PROFILE]))
		{
			PlayerProfile.showProfileForm(PlayerProfile.currProfile, profileMenu);
		}
		else if (tag.equals(Engine.text[Text.SWAP_PROFILE]))
		{
			bFromProfileMenu = true;
			Engine.showSelectProfileMenu(PlayerProfile.currProfile, profileMenu, Engine.text[Text.SELECT_PROFILE]);
		}
		else if (tag.equals(Engine.text[Text.DELETE_PROFILE]))
		{
			// Item 0 is yes; the confirmDelete branch of menuAction depends on that order.
			confirmDelete = new MenuStage(gameScreen);
			confirmDelete.AlignMenuDown();
			confirmDelete.initMenuList(Engine.text[Text.DELETE_PROFILE], null, new String[] { Engine.text[Text.YES], Engine.text[Text.NO] }, true, 0, this);
			isDeleteProfile = true;
			Engine.setCurrentGameStage(confirmDelete);
		}
		else
		{
			// Back is set to report here, so the compareGraphMenu branch can clear
			// isCompareGraphMenu before returning to the profile menu.
			compareGraphMenu = new MenuStage(gameScreen);
			compareGraphMenu.isCompareGraphMenu = true;
			compareGraphMenu.setMenuAction(BACK_ACTION, true);
			showCompareStat(0);
		}
	}

	/**
	 * One of the ten profile statistics (texts 180..189) as a bar graph of the stored profiles,
	 * each bar labelled with the name and value; left and right step through the statistics.
	 */
	private void showCompareStat(int stat)
	{
		// Taking the value modulo 10 lets callers step past either end: 9 + 1 gives 0, and 0 + 9
		// gives 9.
		compareStat = stat % 10;
		int count = 0;
		// max starts at 1, so the bar division never divides by zero; when every value is 0, every
		// bar gets the minimum width of 4.
		int max = 1;
		for (int i = 0; i < PlayerProfile.NUM_PROFILES; i++)
		{
			if (!PlayerProfile.profileName[i].equals(Engine.text[Text.PROFILE_EMPTY]))
			{
				count++;
				max = Math.max(max, statValue(compareStat, i));
			}
		}
		// The title item is text GAMES_PLAYED + stat, so the ten statistic texts must have
		// consecutive ids in the same order as statValue's table.
		compareGraphMenu.initMenuList(Engine.text[Text.COMPARE_PROFILES_MENU], null, new String[] { Engine.text[Text.GAMES_PLAYED + compareStat] }, false, 220, this);
		compareGraphMenu.infoLozenges = new Lozenge[count];
		compareGraphMenu.infoLabels = new String[count];
		compareBarWidths = new int[count];
		for (int i = 0, n = 0; i < PlayerProfile.NUM_PROFILES; i++)
		{
			if (PlayerProfile.profileName[i].equals(Engine.text[Text.PROFILE_EMPTY]))
				continue;
			int value = statValue(compareStat, i);
			// Statistics 2, 7 and 8 (total cash, average cash per game, money forfeited) are
			// amounts of money and are shown with currencyFormat.
			compareGraphMenu.infoLabels[n] = PlayerProfile.profileName[i] + ": "
					+ (compareStat == 2 || compareStat == 7 || compareStat == 8 ? currencyFormat(value) : "" + value);
			// One bar per stored profile, 50 px apart from y 80. Each starts with zero width and
			// opens as the ticks grow it.
			compareGraphMenu.infoLozenges[n] = new Lozenge(null, 50, 80 + n * 50, 24, Lozenge.LABEL_COLOUR);
			compareGraphMenu.infoLozenges[n].lozengeWidth = 0;
			compareGraphMenu.infoLozenges[n].setState(Lozenge.OPENING);
			// The bar length is the value scaled to 220 px for the largest value. For example,
			// with max 50 and value 10 the bar is 10 * 220 / 50 = 44 px.
			compareBarWidths[n++] = Math.max(4, value * 220 / max);
		}
		// a new statistic opens again in place
		Engine.setCurrentGameStage(compareGraphMenu);
	}

	private static int statValue(int stat, int p)
	{
		// The order here must match the statistic texts from GAMES_PLAYED on; showCompareStat
		// picks both by the same index.
		int[][] stats = { PlayerProfile.gamesPlayed, PlayerProfile.totalWins, PlayerProfile.totalCash, PlayerProfile.correctQuestionsInRow,
				PlayerProfile.highestScoreEarned, PlayerProfile.totalScore, PlayerProfile.averageTimePerQuestion, PlayerProfile.averageCashPerGame,
				PlayerProfile.totalMoneyForfeited, PlayerProfile.highestScoreFastestFingerFirstRound };
		return stats[stat][p];
	}

	/**
	 * Before the character: choose one, or take a photo where there is a camera.
	 */
	private void showPreCharacterSelect()
	{
		// The photo item exists only where there is a camera, and preCharacterSelect treats index
		// 1 as the photo.
		String[] items = Engine.isSupportCamera ? new String[] { Engine.text[Text.CHOOSE_CHARACTER], Engine.text[Text.TAKE_PHOTO] }
				: new String[] { Engine.text[Text.CHOOSE_CHARACTER] };
		preCharacterMenu = menu(Engine.text[Text.CHOOSE_AVATAR], items, null);
		// Cleared again in preCharacterSelect whichever way the menu is left.
		isPreCharacterSelectMenu = true;
		Engine.setCurrentGameStage(preCharacterMenu);
	}

	private void characterSelectAction(byte state)
	{
		int c = PlayerProfile.selectedCharacter[PlayerProfile.currProfile];
		if (state == LEFT_ACTION || state == RIGHT_ACTION)
		{
			// Left adds MAX_CHARACTER_SELECT - 1, which wraps back by one. With 5 characters, 0
			// goes to 4 on left and to 1 on right.
			c = (c + (state == LEFT_ACTION ? DeviceConstants.MAX_CHARACTER_SELECT - 1 : 1)) % DeviceConstants.MAX_CHARACTER_SELECT;
			PlayerProfile.selectedCharacter[PlayerProfile.currProfile] = c;
			characterSelect.categoryLozenge.setText(null, Engine.text[Text.CHARACTER_STATS_1 + c], 0);
			characterSelect.repaintAll = true;
			return;
		}
		// Any report other than left or right leaves the character menu, so the flag is cleared
		// before either path.
		isCharacterSelectMenu = false;
		if (state == BACK_ACTION)
		{
			showPreCharacterSelect();
			return;
		}
		// Choosing a character cancels any photo taken earlier for this profile.
		PlayerProfile.bUsePhoto[PlayerProfile.currProfile] = false;
		startNameEntry();
	}

	/**
	 * The name entry screen: InputString types into its lozenge with the touch keypad, and
	 * Engine.tick keeps the name once it is confirmed.
	 */
	private void startNameEntry()
	{
		enterNameBgMenu = new MenuStage(gameScreen);
		// the one lozenge sits where InputString draws the name (INPUT_STRING_YPOS)
		enterNameBgMenu.maxMenuHeight = 228;
		enterNameBgMenu.initMenuList(Engine.text[Text.ENTER_PROFILE_NAME], null, new String[] { "" }, false, 0, this);
		InputString.loadTouchScreenButtons();
		InputString.initInputString(null);
		InputString.state = InputString.STATE_ENTER_PROPFILE_NAME;
		Engine.setCurrentGameStage(enterNameBgMenu);
	}

	/**
	 * The profiles ranked by a score, a page each: highest score, total score, total cash.
	 */
	private void showHighScores(int page)
	{
		// Taking the page modulo 3 lets callers add 1 or 2 to cycle through the pages.
		highScorePage = page % 3;
		int[] texts = { Text.HIGHEST_SCORE_EARNED, Text.TOTAL_SCORE, Text.TOTAL_CASH };
		int[][] scores = { PlayerProfile.highestScoreEarned, PlayerProfile.totalScore, PlayerProfile.totalCash };
		int[] score = scores[highScorePage];
		int count = 0;
		int[] rank = new int[PlayerProfile.NUM_PROFILES];
		for (int p = 0; p < PlayerProfile.NUM_PROFILES; p++)
		{
			if (PlayerProfile.profileName[p].equals(Engine.text[Text.PROFILE_EMPTY]))
				continue;
			// Insertion sort into rank, highest first. With scores p0 = 50 and p1 = 80, p0 goes in
			// at 0, then p1 shifts it down, giving rank [1, 0]. Equal scores keep the earlier
			// profile first because the comparison is strict.
			int at = count++;
			// insertion keeps the higher scores first
			while (at > 0 && score[rank[at - 1]] < score[p])
			{
				rank[at] = rank[at - 1];
				at--;
			}
			rank[at] = p;
		}
		String[] names = new String[count];
		String[] values = new String[count];
		for (int i = 0; i < count; i++)
		{
			names[i] = PlayerProfile.profileName[rank[i]];
			// Page 2 (total cash) is money and uses currencyFormat.
			values[i] = highScorePage == 2 ? currencyFormat(score[rank[i]]) : "" + score[rank[i]];
		}
		highScoreScreen.initMenuList(Engine.text[texts[highScorePage]], names, values, false, 0, this);
		// Every row is drawn as a profile comparison row.
		for (int i = 0; i < count; i++)
			highScoreScreen.curLozenges[i].isCompareProfile = true;
		Engine.setCurrentGameStage(highScoreScreen);
	}

	/**
	 * A new game: the fastest finger round when the setting is on, then the ladder.
	 */
	private void newGame()
	{
		curMoneyTreeLevel = 0;
		curScore = 0;
		correctInRow = 0;
		answerTime = 0;
		answered = 0;
		// Sixteen entries cover levels 0..15; nextQuestion sets the flag for each level it asks.
		asked = new boolean[16];
		// the fourth lifeline comes from the language table: text[6] whether, text[7] which
		lifelines = !Engine.text[Text.USE_4TH_LIFE_LINE].equals("1") ? new int[] { 0, 1, 2 } : new int[] { 0, 1, 2, Engine.text[Text.FORTH_LIFE_LINE].equals("0") ? 3 : 4 };
		lifelineUsed = new boolean[5];
		Engine.initGameWorld();
		loadInGameSprites();
		// Sound 4 starts each game, before either round.
		Engine.soundFunction(3, 4);
		if (fastestFingerOn)
		{
			fastestFingerRound = true;
			// Level 0 reads the fastest finger file. Column 0 is the question and columns 1..4 are
			// the items in their correct order.
			String[][] q = loadQuestions(0);
			int n = Engine.nextRandInt(q.length);
			// the items come in the right order; they are shown shuffled
			ffOrder = new int[] { 0, 1, 2, 3 };
			// Fisher-Yates shuffle: each i from 3 down swaps with a j drawn from 0..i, so every
			// order of the four is possible.
			for (int i = 3; i > 0; i--)
			{
				int j = Engine.nextRandInt(i + 1);
				int t = ffOrder[i];
				ffOrder[i] = ffOrder[j];
				ffOrder[j] = t;
			}
			String[] items = new String[4];
			// Row i shows item ffOrder[i] of the correct order.
			for (int i = 0; i < 4; i++)
				items[i] = q[n][1 + ffOrder[i]];
			ffPicked = 0;
			ffPicks = new int[4];
			// The round's time is measured in Engine ticks from here.
			ffStartTick = Engine.tick;
			showPlay(q[n][0], items, FF_TIME);
		}
		else
		{
			nextQuestion();
		}
	}

	/**
	 * A level's file: an int count, then per question the question, four answers, the right
	 * answer's index and the wrong answer that 50:50 keeps. Row: question, answers, right, kept.
	 */
	static String[][] loadQuestions(int level)
	{
		// Level 0 is the "_ff" file; level L ≥ 1 reads "_q" + (L - 1). nextQuestion passes
		// curMoneyTreeLevel + 1, so level 3 reads the "_q2" file of the language.
		String name = Engine.text[Text.LANG_SHORT_ID] + (level == 0 ? "_ff" : "_q" + (level - 1)) + ".bin";
		String[][] rows = null;
		try
		{
			// Each row holds five UTF strings (question and four answers) and two bytes. The bytes
			// are kept as decimal text, and nextQuestion parses them back.
			java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(ResourceMaster.getResource(name)));
			rows = new String[in.readInt()][];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new String[] { in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), "" + in.readByte(), "" + in.readByte() };
		}
		catch (Exception e)
		{
		}
		// On failure the exception is swallowed: rows is null if the count could not be read,
		// otherwise the rows after the failure stay null.
		return rows;
	}

	/**
	 * A question of the current level not asked yet in this game.
	 */
	void nextQuestion()
	{
		// Also reached after the fastest finger round, which ends it here.
		fastestFingerRound = false;
		// At level 0 the score starts from 0, so the fastest finger score is not carried into the
		// ladder; at higher levels the running score is kept.
		curScore = curMoneyTreeLevel == 0 ? 0 : curScore;
		String[][] q = loadQuestions(curMoneyTreeLevel + 1);
		// a level asked before (the question was switched) takes another of its questions
		questionIndex = asked[curMoneyTreeLevel] ? (questionIndex + 1 + Engine.nextRandInt(q.length - 1)) % q.length : Engine.nextRandInt(q.length);
		// Set after the row is chosen, so only a later call at the same level (a switch) adds 1 +
		// r, with r below length - 1, to the old row. That never lands on the same row: with 5
		// rows and old row 2 the results are 3, 4, 0 or 1.
		asked[curMoneyTreeLevel] = true;
		int n = questionIndex;
		// The last two columns are the index of the right answer and of the wrong answer that
		// 50:50 keeps.
		question = new Question(q[n][0], q[n][1], q[n][2], q[n][3], q[n][4], Integer.parseInt(q[n][5]), Integer.parseInt(q[n][6]), curMoneyTreeLevel);
		// answers takes the four strings in the order Question holds them in answerStrings;
		// answerIndex refers to that order.
		System.arraycopy(Question.answerStrings, 0, answers, 0, 4);
		// Sound 1 plays below level 5 and sound 2 from level 5 on. The time allowed is 30 s for
		// levels 0..4, 45 s for 5..9 and 60 s from 10.
		Engine.soundFunction(3, curMoneyTreeLevel < 5 ? 1 : 2);
		showPlay(question.questionString, answers, curMoneyTreeLevel < 5 ? 30000 : (curMoneyTreeLevel < 10 ? 45000 : 60000));
	}

	/**
	 * The question lozenge over four labelled answers; a choice reports at once, the menu stays.
	 */
	private void showPlay(String text, String[] items, int time)
	{
		playMenu = new MenuStage(gameScreen);
		playMenu.initMenuList(null, ANSWER_LABELS, items, true, 160, this);
		// The question box spans y 66 to 196 (height 130); showHelperAnswer's picture is centred
		// inside this same band.
		playMenu.categoryLozenge = new Lozenge(null, text, 0, 66, 0, Lozenge.QUESTION, 130, playMenu);
		playMenu.mainStage = this;
		// Choices must not close the menu: a normal choice waits for the final confirmation, and
		// fastest finger picks need all four items to stay.
		for (int i = 0; i < 4; i++)
			playMenu.closeWhenSelected[i] = false;
		playMenu.showNotify();
		// Each question, and each switch, starts with the full time.
		timeForQuestion = timeLeft = time;
		questionText = text;
		// Hidden answers are cleared for each new question, while the record of used lifelines
		// lasts the whole game.
		removed = new boolean[4];
		phoneFriendActive = peopleSpeakActive = bPicOnSide = false;
		// The stage itself becomes current and draws playMenu through paintScreen, so tick sees
		// every key before the menu does.
		curState = PHASE_CHOOSING;
		Engine.setCurrentGameStage(this);
	}

	private void askFinalAnswer(int index)
	{
		// An answer hidden by 50:50 cannot be chosen.
		if (removed[index])
			return;
		chosenAnswer = index;
		finalAsk = Text.ARE_YOU_SURE_0 + Engine.rndPositive(3);
		curState = PHASE_FINAL;
	}

	/**
	 * The fastest finger items are picked in order; the fourth pick ends the round.
	 */
	private void pickFastestFinger(int index)
	{
		Lozenge item = playMenu.curLozenges[index];
		// demoLozenge serves as the picked mark, so a second pick of the same item is ignored.
		if (item.demoLozenge)
			return;
		// a picked item keeps its marked look (MenuStage keeps demo lozenges so)
		item.demoLozenge = true;
		item.setState(Lozenge.CORRECT_IDLE);
		// The true position of the picked item is stored, not the row on screen.
		ffPicks[ffPicked++] = ffOrder[index];
		// elapsed ms = ticks * 60; for example, 140 ticks give 8400 ms.
		if (ffPicked == 4)
			endFastestFinger((Engine.tick - ffStartTick) * 60);
	}

	private void endFastestFinger(int ms)
	{
		// A win needs the time to stay within FF_TIME and all four picks to be in the correct
		// order.
		boolean won = ms <= FF_TIME;
		for (int i = 0; i < 4 && won; i++)
			won = ffPicks[i] == i;
		// The score falls with the time taken: 8000 ms gives 12000 / 100 + 1 = 121, and exactly
		// 20000 ms gives 1. A win therefore always scores at least 1.
		curScore = won ? (FF_TIME - ms) / 100 + 1 : 0;
		int p = PlayerProfile.currProfile;
		// Only the best fastest finger score of the profile is kept.
		PlayerProfile.highestScoreFastestFingerFirstRound[p] = Math.max(PlayerProfile.highestScoreFastestFingerFirstRound[p], curScore);
		PlayerProfile.saveProfilesToRMS();
		ffEndScreen = new MenuStage(gameScreen);
		ffEndScreen.AlignMenuTop();
		// The time appears with one decimal: 8460 ms shows as 8.4 (8460 / 1000 = 8, then 460 / 100
		// = 4).
		ffEndScreen.initTextBox(Engine.text[Text.FASTEST_FINGER_HEADER], Engine.text[won ? Text.FASTEST_FINGER_WIN_TEXT : Text.FASTEST_FINGER_LOSE_TEXT] + "\n"
				+ (ms / 1000) + "." + (ms % 1000 / 100) + " " + Engine.text[Text.SECONDS], this, true);
		ffEndScreen.setMenuAction(CONFIRM_ACTION, true);
		// Sound 9 plays for a win, sound 10 for a loss.
		Engine.soundFunction(3, won ? 9 : 10);
		Engine.setCurrentGameStage(ffEndScreen);
	}

	public void resetKeyPressTiming()
	{
	}

	public void tick() throws Exception
	{
		// Raised before the phase runs, so a phase set this tick starts counting on the next one.
		phaseTicks++;
		switch (curState)
		{
		case PHASE_CHOOSING:
		// Phase 6 (a helper's answer shown) takes keys, lifelines and the clock just like
		// choosing.
		case 6:
			if (Engine.key(128))
			{
				openInGameMenu();
				return;
			}
			// a lifeline is touched in the top row, or its key 1..4 pressed
			int lifeline = -1;
			// A touch above y 44 selects a lifeline column of width 52, matching paintLifeLines' x
			// = 4 + k * 52: for example, x = 60 gives (60 - 4) / 52 = 1. The keys '1' to '4' give
			// 0 to 3.
			if ((Engine.keyLatch & GameStage.POINTER) != 0 && GameStage.yp < 44)
				lifeline = (GameStage.xp - 4) / 52;
			else if (Engine.keyUnmapped >= '1' && Engine.keyUnmapped <= '4')
				lifeline = Engine.keyUnmapped - '1';
			// Lifelines are not offered in the fastest finger round, and positions beyond the 3 or
			// 4 offered are ignored.
			if (!fastestFingerRound && lifeline >= 0 && lifeline < lifelines.length)
			{
				// The buffers are cleared first, so the touch or digit is spent on the lifeline.
				Engine.resetKeyBuffers();
				useLifeline(lifelines[lifeline]);
				return;
			}
			// The menu may call menuAction here, which can set PHASE_FINAL; phaseTicks then
			// restarts for that phase.
			playMenu.tick();
			if (curState != PHASE_CHOOSING && curState != 6)
				phaseTicks = 0;
			// The clock runs only in choosing and phase 6, so it stops while the answer awaits
			// confirmation or a lifeline is showing.
			timeLeft -= 60;
			if (timeLeft <= 0 && curState != PHASE_REVEAL)
			{
				// The fastest finger timeout passes one tick over FF_TIME, so endFastestFinger
				// counts it as lost.
				if (fastestFingerRound)
					endFastestFinger(FF_TIME + 60);
				else
					endGame(guaranteed(), Engine.text[Text.TRY_AGAIN_MENU_TITLE], Engine.text[Text.TRY_AGAIN_OUT_OF_TIME_MESSAGE]);
			}
			break;
		case PHASE_FINAL:
			if (Engine.key(64) || Engine.key(16))
			{
				// The correct answer is marked whatever was chosen; the sound tells right (5) from
				// wrong (6).
				playMenu.curLozenges[question.answerIndex].setLozengeFrame(Lozenge.CORRECT);
				Engine.soundFunction(3, chosenAnswer == question.answerIndex ? 5 : 6);
				// Time spent counts only for answers given; a timeout adds nothing to answerTime
				// or answered.
				answerTime += timeForQuestion - timeLeft;
				answered++;
				phaseTicks = 0;
				curState = PHASE_REVEAL;
			}
			else if (Engine.key(128))
			{
				// Back takes the answer back: its lozenge returns to selected and the clock runs
				// again.
				playMenu.curLozenges[chosenAnswer].setState(Lozenge.SELECTED);
				curState = PHASE_CHOOSING;
			}
			break;
		case PHASE_REVEAL:
			playMenu.tickAllLozenges();
			// 25 ticks, about 1.5 s at 60 ms a tick, before revealed acts.
			if (phaseTicks >= 25)
				revealed();
			break;
		case PHASE_MONEY_TREE:
			// The money tree stays for 30 ticks, or until confirm, fire or a touch.
			if (phaseTicks >= 30 || Engine.key(64) || Engine.key(16) || Engine.key(GameStage.POINTER))
				nextQuestion();
			break;
		case PHASE_CALL:
			// After 40 ticks of ringing the friend answers, with a bonus of 5 to accuracy and
			// certainty.
			if (phaseTicks >= 40)
			{
				phoneFriendActive = false;
				showHelperAnswer(5);
			}
			break;
		case PHASE_AUDIENCE:
			// Keys count only after the 25 ticks of "thinking" that paintAudience shows; after 100
			// ticks the chart closes by itself.
			if (phaseTicks >= 100 || (phaseTicks > 25 && (Engine.key(64) || Engine.key(16) || Engine.key(GameStage.POINTER))))
				curState = PHASE_CHOOSING;
			break;
		}
		gameScreen.repaintScreen();
	}

	private void revealed()
	{
		// A wrong answer leaves the guaranteed amount, and the text names the right answer with
		// its letter.
		if (chosenAnswer != question.answerIndex)
		{
			endGame(guaranteed(), Engine.text[Text.GAMEOVER], ANSWER_LABELS[question.answerIndex] + ": " + answers[question.answerIndex]);
			return;
		}
		curMoneyTreeLevel++;
		correctInRow++;
		// Each step adds level * 100 plus a tenth of the ms left: reaching level 3 with 12000 ms
		// left adds 300 + 120 = 420.
		curScore += curMoneyTreeLevel * 100 + timeLeft / 100;
		// The top step ends the game with its full value and sound 8, without showing the money
		// tree.
		if (curMoneyTreeLevel == NUM_MONEY_TREE_STEPS)
		{
			Engine.soundFunction(3, 8);
			endGame(MONEY_TREE_VALUES[curMoneyTreeLevel], Engine.text[Text.CONGRATULATIONS], Engine.text[Text.TOTAL_PRIZE_MONEY]);
			return;
		}
		phaseTicks = 0;
		curState = PHASE_MONEY_TREE;
	}

	/** What a wrong answer leaves: the value of the last milestone passed. */
	int guaranteed()
	{
		// For example, with milestones 5, 10 and 15 and level 7, this returns
		// MONEY_TREE_VALUES[5]. Below the first milestone the level stays 0.
		int level = 0;
		for (int i = 0; i < MILESTONE_LEVELS.length; i++)
			if (MILESTONE_LEVELS[i] <= curMoneyTreeLevel)
				level = MILESTONE_LEVELS[i];
		return MONEY_TREE_VALUES[level];
	}

	private void openInGameMenu()
	{
		inGameMenu = new MenuStage(gameScreen);
		// Item order is continue, take money, main menu; the inGameMenu branch of menuAction reads
		// those indices.
		inGameMenu.initInGameMenuList(new String[] { Engine.text[Text.MENU_CONTINUE_GAME], Engine.text[Text.MENU_TAKE_MONEY], Engine.text[Text.MAIN_MENU] }, this, this);
		inGameMenu.setCallback(this, gameScreen);
		Engine.setCurrentGameStage(inGameMenu);
	}

	private void confirmLeaving(String title)
	{
		// The title passed here is what the gameEndMenu branch compares to tell walking away from
		// leaving to the main menu.
		gameEndMenu = menu(title, new String[] { Engine.text[Text.YES], Engine.text[Text.NO] }, null);
		Engine.setCurrentGameStage(gameEndMenu);
	}

	/**
	 * The game is over with that much won: the cheque when something was won, else a text box.
	 */
	private void endGame(int won, String title, String text)
	{
		// curState 0 stops the game's phases; paintScreen then draws only the background under the
		// result.
		winnings = won;
		curState = 0;
		// Any amount above 0 shows the cheque; 0 shows a plain text box. Both lead to finishGame.
		if (won > 0)
		{
			chequeContinue = new MenuStage(gameScreen);
			chequeContinue.AlignMenuDown();
			chequeContinue.initMenuList(title, null, new String[] { Engine.text[Text.CONTINUE] }, true, 0, this);
			// The cheque is centred at y 150. The band from y 130 is 40 px taller than the cheque,
			// leaving 20 px above and below it.
			chequeSprite.setPosition((Device.WIDTH - chequeSprite.getWidth()) / 2, 150);
			chequeLozenge = new Lozenge(null, 0, 130, chequeSprite.getHeight() + 40, 0x2880B8);
			chequeLozenge.setState(Lozenge.OPENED);
			Engine.setCurrentGameStage(chequeContinue);
		}
		else
		{
			gameOverBox = new MenuStage(gameScreen);
			gameOverBox.initTextBox(title, text, this, true);
			gameOverBox.setMenuAction(CONFIRM_ACTION, true);
			Engine.setCurrentGameStage(gameOverBox);
		}
	}

	/**
	 * The profile's statistics take the game in, then a new best score is announced.
	 */
	private void finishGame()
	{
		int p = PlayerProfile.currProfile;
		// Compared before the highest score is updated just below; otherwise a new best could
		// never be detected.
		boolean best = curScore > PlayerProfile.highestScoreEarned[p];
		PlayerProfile.gamesPlayed[p]++;
		if (winnings > 0)
			PlayerProfile.totalWins[p]++;
		PlayerProfile.totalCash[p] += winnings;
		// Forfeited money is the value of the level reached minus what was taken home.
		PlayerProfile.totalMoneyForfeited[p] += MONEY_TREE_VALUES[curMoneyTreeLevel] - winnings;
		PlayerProfile.highestScoreEarned[p] = Math.max(PlayerProfile.highestScoreEarned[p], curScore);
		PlayerProfile.preTotalScore[p] = PlayerProfile.totalScore[p];
		PlayerProfile.totalScore[p] += curScore;
		// correctAnswersInRow keeps this game's run, and correctQuestionsInRow the best run so
		// far.
		PlayerProfile.correctAnswersInRow[p] = correctInRow;
		PlayerProfile.correctQuestionsInRow[p] = Math.max(PlayerProfile.correctQuestionsInRow[p], correctInRow);
		// seconds per question, averaged over the games played
		PlayerProfile.currAnswerTime[p] = answerTime / Math.max(1, answered) / 1000;
		// A running mean over games played: an average of 10 with a new value of 4 at the second
		// game becomes 10 + (4 - 10) / 2 = 7. Integer division truncates toward zero.
		PlayerProfile.averageTimePerQuestion[p] += (PlayerProfile.currAnswerTime[p] - PlayerProfile.averageTimePerQuestion[p]) / PlayerProfile.gamesPlayed[p];
		PlayerProfile.saveProfilesToRMS();
		if (best)
		{
			gotHighScoreMenu = new MenuStage(gameScreen);
			gotHighScoreMenu.AlignMenuTop();
			gotHighScoreMenu.initTextBox(Engine.text[Text.GOT_NEW_HIGHSCORE_TITLE], Engine.text[Text.GOT_NEW_HIGHSCORE] + "\n" + Engine.text[Text.SCORE] + " " + curScore,
					this, true);
			gotHighScoreMenu.setMenuAction(CONFIRM_ACTION, true);
			Engine.setCurrentGameStage(gotHighScoreMenu);
		}
		else
		{
			Engine.state = Engine.GS_CLOSE_GAMEWORLD;
		}
	}

	/**
	 * Each lifeline once per game, before the answer is final.
	 */
	void useLifeline(int id)
	{
		// The checks come before the lifeline is marked used, so a refused switch stays available.
		// Switching needs curMoneyTreeLevel + 1 to reach the level text: with "6", level 5 is the
		// first allowed.
		if (lifelineUsed[id])
			return;
		// switching is allowed from the level text[8] on
		if (id == 3 && curMoneyTreeLevel + 1 < Integer.parseInt(Engine.text[Text.ENABLE_SWITCH_QUESTION_LEVEL]))
			return;
		lifelineUsed[id] = true;
		Engine.soundFunction(3, 7);
		switch (id)
		{
		case 0:
			// 50:50 hides the two answers that are neither right nor the one the question file
			// keeps, leaving their letters with empty text.
			for (int i = 0; i < 4; i++)
			{
				if (i != question.answerIndex && i != question.fiftyFiftyIndex)
				{
					removed[i] = true;
					playMenu.curLozenges[i].setText(ANSWER_LABELS[i], "", 0);
				}
			}
			break;
		case 1:
			// Friend pictures are loaded here for both the phone and people speak lifelines.
			gameScreen.loadFriendImg();
			friendArray = new int[] { 0, 1, 2, 3, 4, 5, 6 };
			selectedFriendIndex = 0;
			// the call is on: the friend's picture shares the text box
			phoneFriendActive = true;
			// The box opens on friend 0; left and right through menuAction change the friend, and
			// confirm places the call.
			friendMenu = new MenuStage(gameScreen);
			friendMenu.isPhoneFriendMenu = true;
			friendMenu.initTextBox(Engine.text[Text.FRIEND_SELECT], Engine.text[Text.PHONE_A_FRIEND_0_PROFILE], this);
			friendMenu.setMenuAction(CONFIRM_ACTION, true);
			Engine.setCurrentGameStage(friendMenu);
			break;
		case 2:
			audienceShares = new int[4];
			// The correct share is max(25, 70 - 3 * level) plus a random part: level 5 starts from
			// 55, and from level 15 on it starts from 25.
			int rest = 100 - (audienceShares[question.answerIndex] = Math.max(25, 70 - curMoneyTreeLevel * 3) + Engine.rndPositive(21));
			for (int i = 0, others = 0; i < 4; i++)
			{
				if (i == question.answerIndex || removed[i])
					continue;
				// the last answer left takes what remains, so the shares make 100
				boolean last = ++others == 3 - countRemoved();
				// Each wrong answer still shown but not last takes a random part of what remains.
				// The last one, counted against 3 minus the hidden answers, takes the rest, so
				// after 50:50 the single wrong answer gets it all.
				audienceShares[i] = last ? rest : Engine.rndPositive(rest + 1);
				rest -= audienceShares[i];
			}
			phaseTicks = 0;
			curState = PHASE_AUDIENCE;
			break;
		case 3:
			// Asks another question of the same level; asked makes nextQuestion pick a different
			// row, and the clock starts over.
			nextQuestion();
			break;
		case 4:
			// Opens the member choice; confirm, or a second touch on the same member, asks that
			// person.
			gameScreen.loadFriendImg();
			selectedMember = 0;
			peopleSpeakMenu = new MenuStage(gameScreen);
			peopleSpeakMenu.isPeopleSpeakMenu = true;
			peopleSpeakMenu.initTextBox(Engine.text[Text.PEOPLE_SPEAK_TITLE], Engine.text[Text.PEOPLE_SPEAK_SELECT_AUDIENCE], this);
			peopleSpeakMenu.setMenuAction(CONFIRM_ACTION, true);
			Engine.setCurrentGameStage(peopleSpeakMenu);
			break;
		}
	}

	private int countRemoved()
	{
		int n = 0;
		for (int i = 0; i < 4; i++)
			n += removed[i] ? 1 : 0;
		return n;
	}

	/**
	 * A friend or an audience member answers beside the question (curState 6): surer and more
	 * often right at the low levels, a don't-know now and then at the high ones.
	 */
	private void showHelperAnswer(int bonus)
	{
		int level = curMoneyTreeLevel;
		String text;
		// From level 10, a draw below 15 gives one of the don't-know texts instead of a letter.
		if (level >= 10 && Engine.rndPositive(100) < 15)
		{
			text = Engine.text[Text.NO_ANSWER + Engine.rndPositive(3)];
		}
		else
		{
			int letter = question.answerIndex;
			// The wrong-letter threshold drops by 4 a level: a friend (bonus 5) at level 10 gets
			// 55, so draws of 55 and above give a wrong letter that is neither right nor hidden.
			if (Engine.rndPositive(100) >= 90 + bonus - level * 4)
			{
				do
					letter = Engine.rndPositive(4);
				while (letter == question.answerIndex || removed[letter]);
			}
			// The certainty threshold drops by 5 a level; with bonus 0 at level 10 it is 30.
			boolean sure = Engine.rndPositive(100) < 80 + bonus - level * 5;
			// The letter is passed as the parameter of the definite or unsure text picked at
			// random.
			text = Engine.getText((sure ? Text.DEFINITE_ANSWER : Text.UNSURE_ANSWER) + Engine.rndPositive(3), new String[] { ANSWER_LABELS[letter] });
		}
		// Phase 6 keeps the helper's picture beside the question until the next question resets
		// the state.
		curState = 6;
		// Built from questionText, so a second helper's answer replaces the first instead of
		// adding to it.
		playMenu.categoryLozenge.setText(null, questionText + "\n" + text, 0);
		Engine.setCurrentGameStage(this);
	}

	public void paintPeopleSpeak(Graphics g)
	{
		int y = DeviceConstants.PEOPLE_SPEAK_IMAGE_Y;
		peopleSpeakImage.drawImage(g, 0, y);
		int[] at = AUDIENCE_POSITIONS[selectedMember];
		g.setColor(Lozenge.LABEL_COLOUR);
		// Two 3 px bars mark the top and bottom of the selected member; positions are relative to
		// the crowd image's top at PEOPLE_SPEAK_IMAGE_Y.
		g.fillRect(at[0], y + at[1], at[2], 3);
		g.fillRect(at[0], y + at[1] + at[3] - 3, at[2], 3);
		FontMgr.drawStringGlow(g, Engine.text[Text.PEOPLE_SPEAK_CHOOSE_PERSON], Device.WIDTH >> 1, y + peopleSpeakImage.height + 60, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * A touch picks a member of the audience; a touch on the one picked asks that person.
	 */
	public void tickPeopleSpeak()
	{
		// Only a touch does anything here; the keys reach the menu's own left, right and confirm.
		if ((Engine.keyLatch & GameStage.POINTER) == 0)
			return;
		for (int m = 0; m < AUDIENCE_POSITIONS.length; m++)
		{
			int[] at = AUDIENCE_POSITIONS[m];
			// The touch point is moved into crowd image coordinates before it is tested against
			// each member's box.
			int y = GameStage.yp - DeviceConstants.PEOPLE_SPEAK_IMAGE_Y - at[1];
			if (GameStage.xp >= at[0] && GameStage.xp < at[0] + at[2] && y >= 0 && y < at[3])
			{
				Engine.key(GameStage.POINTER);
				// The first touch selects a member, and a touch on the member already selected
				// asks that person.
				if (m == selectedMember)
					askMember();
				selectedMember = m;
			}
		}
	}

	private void askMember()
	{
		peopleSpeakActive = true;
		bPicOnSide = true;
		showHelperAnswer(0);
	}

	/**
	 * The crowd thinks, then the four answers' shares as bars.
	 */
	private void paintAudience(Graphics g)
	{
		paintBackground(g);
		FontMgr.drawStringGlow(g, Engine.text[Text.ASK_AUDIENCE], Device.WIDTH >> 1, 30, Graphics.TOP | Graphics.HCENTER);
		// For the first 25 ticks the crowd and a thinking line are drawn in place of the chart.
		if (phaseTicks <= 25)
		{
			peopleSpeakImage.drawImage(g, 0, 140);
			FontMgr.drawStringGlow(g, Engine.text[Text.THINKING], Device.WIDTH >> 1, 280, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		// The chart's top follows the screen's centre plus CHART_Y_OFFSET; the chart is 220 px
		// high.
		int top = (Device.HEIGHT >> 1) + DeviceConstants.CHART_Y_OFFSET;
		int height = 220;
		g.setColor(0x00488B);
		g.fillRect(30, top, Device.WIDTH - 60, height);
		g.setColor(0x2880B8);
		// CHART_NUM_CELLS lines are spread evenly from the top to the bottom edge of the chart.
		for (int i = 0; i < DeviceConstants.CHART_NUM_CELLS; i++)
			g.fillRect(30, top + i * (height - DeviceConstants.CHART_LINE_THICKNEST) / (DeviceConstants.CHART_NUM_CELLS - 1), Device.WIDTH - 60, DeviceConstants.CHART_LINE_THICKNEST);
		audienceCorner.drawImage(g, 30, top);
		audienceCorner.drawImage(g, Device.WIDTH - 30 - audienceCorner.width, top);
		for (int a = 0; a < 4; a++)
		{
			int x = 50 + a * 60;
			// Bars get up to 190 px for 100%: 55% gives 55 * 190 / 100 = 104 px, rising from the
			// bottom edge.
			int bar = audienceShares[a] * (height - 30) / 100;
			g.setColor(Lozenge.LABEL_COLOUR);
			g.fillRect(x, top + height - bar, 40, bar);
			FontMgr.drawStringGlow(g, audienceShares[a] + "%", x + 20, top + height - bar - 22, Graphics.TOP | Graphics.HCENTER);
			FontMgr.drawStringGlow(g, ANSWER_LABELS[a], x + 20, top + height + 6, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void paintScreen(Graphics g)
	{
		// Money tree, call and audience phases take the whole screen and skip the question menu.
		if (curState == PHASE_MONEY_TREE)
		{
			paintBackground(g);
			paintMoneyTree(g);
			return;
		}
		if (curState == PHASE_CALL)
		{
			paintBackground(g);
			bigPhone.drawImage(g, (Device.WIDTH - bigPhone.width) >> 1, 140);
			FontMgr.drawStringGlow(g, Engine.text[Text.RINGING_FRIEND], Device.WIDTH >> 1, 260, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		if (curState == PHASE_AUDIENCE)
		{
			paintAudience(g);
			return;
		}
		// Before the first question, and after endGame, only the background is drawn.
		if (playMenu == null || curState == 0)
		{
			paintBackground(g);
			return;
		}
		playMenu.paintScreen(g);
		// the friend or the audience member who answered, beside the question
		if (curState == 6)
		{
			// The helper is either the member cut from the crowd image or the chosen friend's
			// picture.
			int[] at = AUDIENCE_POSITIONS[selectedMember];
			DeviceImage helper = peopleSpeakActive ? new DeviceImage(peopleSpeakImage, at[0], at[1], at[2], at[3])
					: Engine.imgFriends[friendArray[selectedFriendIndex]];
			// Centred vertically in the question box band from y 66 with height 130, 20 px from
			// the left edge.
			helper.drawImage(g, 20, 66 + ((130 - helper.height) >> 1));
		}
		if (curState == PHASE_FINAL)
		{
			// The final-answer question appears at y 204, with yes and no as the two soft keys.
			FontMgr.drawStringGlow(g, Engine.text[finalAsk], Device.WIDTH >> 1, 204, Graphics.TOP | Graphics.HCENTER);
			paintSoftKeyLabel(g, 64, yesSprite);
			paintSoftKeyLabel(g, 128, noSprite);
		}
		else if (curState != PHASE_REVEAL)
		{
			// During the reveal no soft key is drawn, so a touch on the panel does nothing.
			paintSoftKeyLabel(g, 128, menuSprite);
		}
	}

	/**
	 * The fifteen steps bottom up, the level reached marked, milestones in gold.
	 */
	private void paintMoneyTree(Graphics g)
	{
		// With 15 steps on the 480 px screen each row is (480 - 60) / 15 = 28 px. Level 1 sits at
		// y 422 and level 15 at y 30.
		int rowHeight = (Device.HEIGHT - 60) / NUM_MONEY_TREE_STEPS;
		for (int level = 1; level <= NUM_MONEY_TREE_STEPS; level++)
		{
			int y = Device.HEIGHT - 30 - level * rowHeight;
			boolean milestone = false;
			// A row is a milestone when any of the three milestone levels equals it.
			for (int i = 0; i < MILESTONE_LEVELS.length; i++)
				milestone |= MILESTONE_LEVELS[i] == level;
			if (level == curMoneyTreeLevel)
			{
				g.setColor(0xEFA400);
				g.fillRect(20, y, Device.WIDTH - 40, rowHeight - 2);
			}
			// The reached row is filled in gold, so its number and amount turn black.
			FontMgr.drawString(0, g, "" + level, 30, y + 2, Graphics.TOP | Graphics.LEFT, level == curMoneyTreeLevel ? 0x000000 : 0xFFFFFF);
			FontMgr.drawString(0, g, MONEY_TREE_ITEMS[level], Device.WIDTH - 30, y + 2, Graphics.TOP | Graphics.RIGHT,
					level == curMoneyTreeLevel ? 0x000000 : (milestone ? Lozenge.LABEL_COLOUR : 0xFFFFFF));
		}
	}

	public void paintBackground(Graphics g)
	{
		// The background is centred when loaded; otherwise the screen is cleared to dark blue.
		if (bgImage != null)
			bgImage.drawImage(g, (Device.WIDTH - bgImage.width) / 2, (Device.HEIGHT - bgImage.height) / 2);
		else
			Engine.cls(g, 0x000040);
	}

	/**
	 * A soft key label on its panel: confirm (key 64) on the left and back (128) on the right,
	 * swapped by reverseTooltips. The area becomes live for touches in this frame.
	 */
	public static void paintSoftKeyLabel(Graphics g, int key, DeviceSprite label)
	{
		// Confirm goes left unless reverseTooltips is set, and back the opposite way.
		boolean left = (key == 64) != Engine.reverseTooltips;
		int x = left ? 0 : Device.WIDTH - labelPanelSprite.getWidth();
		int y = Device.HEIGHT - labelPanelSprite.getHeight();
		// Panel frame 0 is drawn on the left and frame 1 on the right.
		labelPanelSprite.paint(g, left ? 0 : 1, x, y);
		// back from the root menu is leaving the game
		if (label == backLabelSprite && Engine.curGameStage == Engine.newStage.rootMenu)
			label = exitLabelSprite;
		// The label is centred on its panel.
		label.paint(g, x + ((labelPanelSprite.getWidth() - label.getWidth()) >> 1), y + ((labelPanelSprite.getHeight() - label.getHeight()) >> 1));
		// Device clears softKeys before each frame, so a soft key accepts touches only in frames
		// that drew its label.
		Device.softKeys |= key;
	}

	/**
	 * The "continue" lozenge at the bottom; a touch on it confirms.
	 */
	public static void paintContinue(Graphics g)
	{
		DeviceImage img = Engine.imgContinueLozenge;
		// The continue lozenge sits 4 px above the soft key panel.
		int y = Device.HEIGHT - labelPanelSprite.getHeight() - img.height - 4;
		img.drawImage(g, 0, y);
		FontMgr.drawString(4, g, Engine.text[Text.CONTINUE], Device.WIDTH >> 1, y + ((img.height - FontMgr.getCharHeight(4)) >> 1), Graphics.TOP | Graphics.HCENTER);
		// Device.touchedKey turns a touch inside this zone into a confirm while paintContinue is
		// set.
		Engine.continueZone = new int[] { 0, y, img.width, img.height };
		Engine.paintContinue = true;
	}

	public static void resetContinueZone()
	{
		// A zero-size zone cannot contain any touch.
		Engine.continueZone = new int[] { 0, 0, 0, 0 };
	}

	/**
	 * Thousands grouped; text[52] is the currency, put before the amount when text[228] is "0" and
	 * after it otherwise.
	 */
	public static String currencyFormat(int value)
	{
		String digits = "" + value;
		String amount = "";
		// commas where the currency comes first, points where it follows
		String separator = Engine.text[Text.CURRENCY_ORDER].equals("0") ? "," : ".";
		// Groups of three from the right: 1234567 gives "567", then "234,567", then "1,234,567"
		// (points instead of commas when the currency follows).
		for (int end = digits.length(); end > 0; end -= 3)
			amount = digits.substring(Math.max(0, end - 3), end) + (amount.length() > 0 ? separator + amount : "");
		// "0" puts the currency before the amount with no space; anything else puts it after, with
		// a space.
		if (Engine.text[Text.CURRENCY_ORDER].equals("0"))
			return Engine.text[Text.CURRENCY] + amount;
		return amount + " " + Engine.text[Text.CURRENCY];
	}

	/**
	 * The clock at the top right, its frames running down with the time, and the lifelines.
	 */
	public void paintLifeLines(Graphics g, int y)
	{
		int frames = timerSprite.getRawFrameCount();
		// The frame follows the fraction of time used, capped at the last frame: 8 frames with
		// 15000 of 30000 ms used gives frame 4.
		timerSprite.setFrame(Math.min(frames - 1, (timeForQuestion - timeLeft) * frames / timeForQuestion));
		int x = Device.WIDTH - timerSprite.getWidth() - 4;
		timerSprite.paint(g, x, y + 2);
		// Seconds are rounded up: 12001 ms shows 13, and 0 shows 0.
		FontMgr.drawStringGlow(g, "" + (timeLeft + 999) / 1000, x + (timerSprite.getWidth() >> 1), y + 2 + (timerSprite.getHeight() >> 1),
				Graphics.VCENTER | Graphics.HCENTER);
		if (fastestFingerRound)
			return;
		// Position k is drawn at x = 4 + 52k, the same grid tick uses for touches; frame 1 marks a
		// used lifeline.
		for (int k = 0; k < lifelines.length; k++)
			lifelineSprites[lifelines[k]].paint(g, lifelineUsed[lifelines[k]] ? 1 : 0, 4 + k * 52, y + 4);
	}


	/** The compared bars grow to their lengths. */
	public void tickCompareProfileGraph()
	{
		// Bars grow only while the compare graph is the current stage and still flagged.
		if (Engine.curGameStage != compareGraphMenu || !compareGraphMenu.isCompareGraphMenu)
			return;
		// Each tick adds 12 px up to the target length, so a 220 px bar opens in about 19 ticks.
		for (int i = 0; i < compareBarWidths.length; i++)
			compareGraphMenu.infoLozenges[i].lozengeWidth = Math.min(compareBarWidths[i], compareGraphMenu.infoLozenges[i].lozengeWidth + 12);
	}

	public void showDuplicateNameInfo()
	{
		// Name entry is stopped before the notice; closing it opens name entry again, because
		// showInfo clears cameraFailed.
		InputString.state = InputString.STATE_DEAD;
		showInfo(Engine.text[Text.ENTER_PROFILE_NAME], Engine.text[Text.SAME_PROFILES_NAME]);
	}

	/**
	 * The profile's name, the amount and the date on the cheque.
	 */
	public static void drawChequeText(Graphics g)
	{
		int x = chequeSprite.x + 12;
		int y = chequeSprite.y + 20;
		// Lines are 14 px further apart than the font height.
		int line = FontMgr.getCharHeight(0) + 14;
		String[] texts = chequeTexts();
		for (int i = 0; i < texts.length; i++)
			FontMgr.drawString(0, g, texts[i], x, y + i * line, Graphics.TOP | Graphics.LEFT, 0x000000);
	}

	static String[] chequeTexts()
	{
		// The amount comes from the game stage's winnings and the date from Engine.
		return new String[] { Engine.text[Text.CHEQUE_1] + " " + PlayerProfile.currProfileName(), Engine.text[Text.CHEQUE_2] + " " + currencyFormat(Engine.newStage.winnings),
				Engine.text[Text.CHEQUE_3] + " " + Main.engine.getTodayDate() };
	}

	/** The band behind the cheque glows on and off. */
	public static void tickPulse()
	{
		pulse++;
		// Bit 3 of the counter flips every 8 calls, so each colour lasts 8 ticks.
		chequeLozenge.imageBgColor = (pulse & 8) != 0 ? 0x2880B8 : 0x00488B;
	}

	public static void preCharacterSelect(byte action, int index)
	{
		// Also reached from the trial's back step with BACK_ACTION, which goes to profile
		// selection.
		isPreCharacterSelectMenu = false;
		// Index 0 is character choice and any other index is the photo, matching
		// showPreCharacterSelect's item order.
		if (action == BACK_ACTION)
			Engine.showSelectProfileMenu(-1, null, Engine.text[Text.SELECT_PROFILE]);
		else if (index == 0)
			setUpChooseCharacter();
		else
			Engine.newStage.setUpTakePhoto();
	}

	private void setUpTakePhoto()
	{
		takePhotoConfirm = new MenuStage(gameScreen);
		takePhotoConfirm.AlignMenuDown();
		takePhotoConfirm.initMenuList(Engine.text[Text.CAMERA_HEADING], null, new String[] { Engine.text[Text.KEEP], Engine.text[Text.TAKE_AGAIN] }, true, 0, this);
		// The earlier capture is dropped before the camera starts again.
		Engine.imgSliderCamera = null;
		Engine.initPicture();
	}

	/**
	 * The five characters, char_N_1..3.png (normal, happy, sad), the current one with its stats
	 * below it; left and right change it.
	 */
	public static void setUpChooseCharacter()
	{
		// Images are loaded only when missing. Resource ids run three per character: character 2,
		// mood 1 is CHAR_1_1_PNG + 7.
		for (int c = 0; c < DeviceConstants.MAX_CHARACTER_SELECT; c++)
			for (int mood = 0; mood < 3; mood++)
				if (PlayerProfile.imgProfile[c][mood] == null)
					PlayerProfile.imgProfile[c][mood] = new DeviceImage(ResourceMaster.getResource(Resources.CHAR_1_1_PNG + c * 3 + mood));
		int c = PlayerProfile.selectedCharacter[PlayerProfile.currProfile];
		characterSelect = new MenuStage(Main.engine);
		// The listener is the game stage, so its characterSelect branch handles left, right,
		// select and back.
		characterSelect.initMenuList(Engine.text[Text.CHARACTER_SELECT], null, new String[] { Engine.text[Text.SELECT] }, true, 0, Engine.newStage);
		characterSelect.setMenuAction(BACK_ACTION, true);
		// The current character's stats appear in a box at y 312, 120 high, and change with left
		// and right.
		characterSelect.categoryLozenge = new Lozenge(null, Engine.text[Text.CHARACTER_STATS_1 + c], 0, 312, 0, Lozenge.QUESTION, 120, characterSelect);
		isCharacterSelectMenu = true;
		Engine.setCurrentGameStage(characterSelect);
	}

	/**
	 * The camera could not be opened: say so, then the characters.
	 */
	public static void setUpLowMemory()
	{
		// showInfo clears cameraFailed, so the flag is set only after it.
		Engine.newStage.showInfo(Engine.text[Text.CAMERA_HEADING], Engine.text[Text.LOW_MEMORY]);
		// Closing the notice then leads to character choice instead of name entry.
		Engine.newStage.cameraFailed = true;
	}
}
