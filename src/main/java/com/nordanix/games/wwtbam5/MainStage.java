package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Graphics;

/**
 * The game itself and the listener of the menus it builds. It is a MenuStage, so the soft key
 * label sprites and repaintAll are the ones the menus use.
 */
public class MainStage extends MenuStage
{
	/** 6 while a lifeline's picture is shown beside the question. */
	public static byte curState;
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
	public static DeviceSprite labelPanelSprite;
	public static DeviceSprite timerSprite;
	public static DeviceSprite chequeSprite;
	public static Lozenge chequeLozenge;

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
	public boolean fastestFingerOn = true;
	private int[] settingTexts;
	private boolean cameraFailed;
	public int compareStat;
	public int profileMenuSelectedItem;
	public boolean bFromProfileMenu;
	public DeviceSprite leftGlowLozenge;
	public DeviceSprite rightGlowLozenge;
	public int curScore;
	public int[] friendArray;
	public int selectedFriendIndex;
	public boolean peopleSpeakActive;
	public DeviceImage peopleSpeakImage;
	public int LozengerStyle;

	public int NUM_MONEY_TREE_STEPS;
	public int[] MONEY_TREE_VALUES;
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
		for (int i = 0; i < MONEY_TREE_ITEMS.length; i++)
			MONEY_TREE_ITEMS[i] = Engine.text[53 + i];
		rootMenu = menu(null, new String[] { Engine.text[Demo.isEnabled() ? 255 : 25], Engine.text[167], Engine.text[15], Engine.text[17],
				Engine.text[18], Engine.text[19], Engine.text[20] }, null);
		// back from the root menu asks whether to leave
		rootMenu.setMenuAction(BACK_ACTION, true);
		helpMenu = menu(Engine.text[18], new String[] { Engine.text[26], Engine.text[27], Engine.text[28], Engine.text[29] }, rootMenu);
	}

	/**
	 * A selection menu this stage listens to; back leads to callback when there is one.
	 */
	private MenuStage menu(String title, String[] items, GameStage callback)
	{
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
		cameraFailed = false;
		infoBox = new MenuStage(gameScreen);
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
		enableSoundMenu.initMenuList(Engine.text[128], null, new String[] { Engine.text[133], Engine.text[134] }, true, 0, this);
		Engine.setCurrentGameStage(enableSoundMenu);
	}

	public void initSplash()
	{
		if (bgImage == null)
			initBgImage();
	}

	public void loadGlowLozenges()
	{
		try
		{
			leftGlowLozenge = new DeviceSprite("lozenge_glow");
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
		try
		{
			timerSprite = new DeviceSprite("timer");
		}
		catch (Exception e)
		{
		}
	}

	public void menuAction(MenuStage menu, int index, String tag, byte state) throws Exception
	{
		if (menu == enableSoundMenu)
		{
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
			if (PlayerProfile.profileName[index].equals(Engine.text[168]))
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
			if (state == BACK_ACTION)
				isSettingsMenu = false;
			else
				toggleSetting(index);
		}
		else if (menu == helpMenu && state == CONFIRM_ACTION)
		{
			int[] help = { 108, DeviceConstants.USE_TOUCH_SCREEN ? 114 : 109, !Engine.text[6].equals("1") ? 110 : (Engine.text[7].equals("0") ? 111 : 112), 113 };
			showTextBox(tag, Engine.text[help[index]], helpMenu);
		}
		else if (menu == textBox && state == CONFIRM_ACTION)
		{
			Engine.setCurrentGameStage(rootMenu);
		}
		else if (menu == exitMenu)
		{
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
				showCompareStat(compareStat + (state == LEFT_ACTION ? 9 : 1));
			}
		}
		else if (menu == confirmDelete)
		{
			isDeleteProfile = false;
			if (index == 0)
			{
				PlayerProfile.resetProfile(PlayerProfile.currProfile);
				PlayerProfile.saveProfilesToRMS();
				Engine.showSelectProfileMenu(-1, null, Engine.text[169]);
			}
			else
			{
				Engine.setCurrentGameStage(profileMenu);
			}
		}
	}

	private void rootMenuAction(String tag, byte state)
	{
		if (state == BACK_ACTION || tag.equals(Engine.text[20]))
		{
			exitMenu = menu(Engine.text[99], new String[] { Engine.text[133], Engine.text[134] }, null);
			Engine.setCurrentGameStage(exitMenu);
		}
		else if (tag.equals(Engine.text[167]))
		{
			showProfileMenu();
		}
		else if (tag.equals(Engine.text[17]))
		{
			showSettings();
		}
		else if (tag.equals(Engine.text[18]))
		{
			Engine.setCurrentGameStage(helpMenu);
		}
		else if (tag.equals(Engine.text[19]))
		{
			String about = Engine.text[106] + "\n" + Engine.parent.getAppProperty("MIDlet-Version");
			// with cheats enabled, the about screen turns on showing the answers
			if (Engine.isCheatOn)
			{
				hasAboutCheated = true;
				about += "\n" + Engine.text[267];
			}
			showTextBox(tag, about, rootMenu);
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
		settingTexts = Engine.isSuportVibration ? new int[] { 31, 32, 33 } : new int[] { 31, 33 };
		String[] items = new String[settingTexts.length];
		for (int i = 0; i < items.length; i++)
			items[i] = Engine.text[settingTexts[i]];
		settingsMenu = menu(Engine.text[17], items, rootMenu);
		settingsMenu.isOn = new boolean[items.length];
		for (int i = 0; i < items.length; i++)
		{
			settingsMenu.setOnNext(i, items[i], setting(settingTexts[i]));
			// a setting changes in place, the menu stays
			settingsMenu.closeWhenSelected[i] = false;
		}
		isSettingsMenu = true;
		Engine.setCurrentGameStage(settingsMenu);
	}

	private boolean setting(int text)
	{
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
			Engine.saveRMS(Engine.RMS_SETTINGS);
			break;
		default:
			fastestFingerOn = !fastestFingerOn;
		}
		settingsMenu.setOn(index, Engine.text[settingTexts[index]], setting(settingTexts[index]));
	}

	private void showProfileMenu()
	{
		profileMenu = menu(PlayerProfile.currProfileName(), new String[] { Engine.text[172], Engine.text[244], Engine.text[175], Engine.text[209] }, rootMenu);
		Engine.setCurrentGameStage(profileMenu);
	}

	private void profileMenuAction(String tag)
	{
		if (tag.equals(Engine.text[172]))
		{
			PlayerProfile.showProfileForm(PlayerProfile.currProfile, profileMenu);
		}
		else if (tag.equals(Engine.text[244]))
		{
			bFromProfileMenu = true;
			Engine.showSelectProfileMenu(PlayerProfile.currProfile, profileMenu, Engine.text[169]);
		}
		else if (tag.equals(Engine.text[175]))
		{
			confirmDelete = new MenuStage(gameScreen);
			confirmDelete.AlignMenuDown();
			confirmDelete.initMenuList(Engine.text[175], null, new String[] { Engine.text[133], Engine.text[134] }, true, 0, this);
			isDeleteProfile = true;
			Engine.setCurrentGameStage(confirmDelete);
		}
		else
		{
			compareGraphMenu = new MenuStage(gameScreen);
			compareGraphMenu.isCompareGraphMenu = true;
			compareGraphMenu.setMenuAction(BACK_ACTION, true);
			showCompareStat(0);
		}
	}

	/**
	 * One of the ten profile statistics (texts 180..189) for every stored profile, with the profile
	 * names as labels; left and right step through the statistics.
	 */
	private void showCompareStat(int stat)
	{
		compareStat = stat % 10;
		int count = 0;
		for (int i = 0; i < PlayerProfile.NUM_PROFILES; i++)
			if (!PlayerProfile.profileName[i].equals(Engine.text[168]))
				count++;
		String[] names = new String[count];
		String[] values = new String[count];
		for (int i = 0, n = 0; i < PlayerProfile.NUM_PROFILES; i++)
		{
			if (PlayerProfile.profileName[i].equals(Engine.text[168]))
				continue;
			names[n] = PlayerProfile.profileName[i];
			values[n++] = statValue(compareStat, i);
		}
		compareGraphMenu.initMenuList(Engine.text[180 + compareStat], names, values, false, 0, this);
		for (int i = 0; i < count; i++)
			compareGraphMenu.curLozenges[i].isCompareProfile = true;
		// a new statistic opens again in place
		Engine.setCurrentGameStage(compareGraphMenu);
	}

	private static String statValue(int stat, int p)
	{
		switch (stat)
		{
		case 0:
			return "" + PlayerProfile.gamesPlayed[p];
		case 1:
			return "" + PlayerProfile.totalWins[p];
		case 2:
			return currencyFormat(PlayerProfile.totalCash[p]);
		case 3:
			return "" + PlayerProfile.correctQuestionsInRow[p];
		case 4:
			return "" + PlayerProfile.highestScoreEarned[p];
		case 5:
			return "" + PlayerProfile.totalScore[p];
		case 6:
			return "" + PlayerProfile.averageTimePerQuestion[p];
		case 7:
			return currencyFormat(PlayerProfile.averageCashPerGame[p]);
		case 8:
			return currencyFormat(PlayerProfile.totalMoneyForfeited[p]);
		}
		return "" + PlayerProfile.highestScoreFastestFingerFirstRound[p];
	}

	/**
	 * Before the character: choose one, or take a photo where there is a camera.
	 */
	private void showPreCharacterSelect()
	{
		String[] items = Engine.isSupportCamera ? new String[] { Engine.text[243], Engine.text[234] } : new String[] { Engine.text[243] };
		preCharacterMenu = menu(Engine.text[242], items, null);
		isPreCharacterSelectMenu = true;
		Engine.setCurrentGameStage(preCharacterMenu);
	}

	private void characterSelectAction(byte state)
	{
		int c = PlayerProfile.selectedCharacter[PlayerProfile.currProfile];
		if (state == LEFT_ACTION || state == RIGHT_ACTION)
		{
			c = (c + (state == LEFT_ACTION ? DeviceConstants.MAX_CHARACTER_SELECT - 1 : 1)) % DeviceConstants.MAX_CHARACTER_SELECT;
			PlayerProfile.selectedCharacter[PlayerProfile.currProfile] = c;
			characterSelect.categoryLozenge.setText(null, Engine.text[237 + c], 0);
			characterSelect.repaintAll = true;
			return;
		}
		isCharacterSelectMenu = false;
		if (state == BACK_ACTION)
		{
			showPreCharacterSelect();
			return;
		}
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
		enterNameBgMenu.initMenuList(Engine.text[170], null, new String[] { "" }, false, 0, this);
		InputString.loadTouchScreenButtons();
		InputString.initInputString(null);
		InputString.state = InputString.STATE_ENTER_PROPFILE_NAME;
		Engine.setCurrentGameStage(enterNameBgMenu);
	}

	public void resetKeyPressTiming()
	{
	}

	public void tick() throws Exception
	{
	}

	public void paintScreen(Graphics g)
	{
		paintBackground(g);
	}

	public void paintBackground(Graphics g)
	{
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
		boolean left = (key == 64) != Engine.reverseTooltips;
		int x = left ? 0 : Device.WIDTH - labelPanelSprite.getWidth();
		int y = Device.HEIGHT - labelPanelSprite.getHeight();
		labelPanelSprite.paint(g, left ? 0 : 1, x, y);
		// back from the root menu is leaving the game
		if (label == backLabelSprite && Engine.curGameStage == Engine.newStage.rootMenu)
			label = exitLabelSprite;
		label.paint(g, x + ((labelPanelSprite.getWidth() - label.getWidth()) >> 1), y + ((labelPanelSprite.getHeight() - label.getHeight()) >> 1));
		Device.softKeys |= key;
	}

	/**
	 * The "continue" lozenge at the bottom; a touch on it confirms.
	 */
	public static void paintContinue(Graphics g)
	{
		DeviceImage img = Engine.imgContinueLozenge;
		int y = Device.HEIGHT - labelPanelSprite.getHeight() - img.height - 4;
		img.drawImage(g, 0, y);
		FontMgr.drawString(4, g, Engine.text[270], Device.WIDTH >> 1, y + ((img.height - FontMgr.getCharHeight(4)) >> 1), Graphics.TOP | Graphics.HCENTER);
		Engine.continueZone = new int[] { 0, y, img.width, img.height };
		Engine.paintContinue = true;
	}

	public static void resetContinueZone()
	{
		Engine.continueZone = new int[] { 0, 0, 0, 0 };
	}

	/**
	 * Thousands grouped with commas; text[52] is the currency, put before the amount when
	 * text[228] is "0" and after it otherwise.
	 */
	public static String currencyFormat(int value)
	{
		String digits = "" + value;
		String amount = "";
		for (int end = digits.length(); end > 0; end -= 3)
			amount = digits.substring(Math.max(0, end - 3), end) + (amount.length() > 0 ? "," + amount : "");
		if (Engine.text[228].equals("0"))
			return Engine.text[52] + amount;
		return amount + " " + Engine.text[52];
	}

	public void paintLifeLines(Graphics g, int y)
	{
	}

	public void paintPeopleSpeak(Graphics g)
	{
	}

	public void tickPeopleSpeak()
	{
	}

	public void tickCompareProfileGraph()
	{
	}

	public void showDuplicateNameInfo()
	{
		InputString.state = InputString.STATE_DEAD;
		showInfo(Engine.text[170], Engine.text[222]);
	}

	public static void drawChequeText(Graphics g)
	{
	}

	public static void tickPulse()
	{
	}

	public static void preCharacterSelect(byte action, int index)
	{
		isPreCharacterSelectMenu = false;
		if (action == BACK_ACTION)
			Engine.showSelectProfileMenu(-1, null, Engine.text[169]);
		else if (index == 0)
			setUpChooseCharacter();
		else
			Engine.newStage.setUpTakePhoto();
	}

	private void setUpTakePhoto()
	{
		takePhotoConfirm = new MenuStage(gameScreen);
		takePhotoConfirm.AlignMenuDown();
		takePhotoConfirm.initMenuList(Engine.text[232], null, new String[] { Engine.text[235], Engine.text[236] }, true, 0, this);
		Engine.imgSliderCamera = null;
		Engine.initPicture();
	}

	/**
	 * The five characters, char_N_1..3.png (normal, happy, sad), the current one with its stats
	 * below it; left and right change it.
	 */
	public static void setUpChooseCharacter()
	{
		for (int c = 0; c < DeviceConstants.MAX_CHARACTER_SELECT; c++)
			for (int mood = 0; mood < 3; mood++)
				if (PlayerProfile.imgProfile[c][mood] == null)
					PlayerProfile.imgProfile[c][mood] = new DeviceImage(ResourceMaster.getResource(Resources.CHAR_1_1_PNG + c * 3 + mood));
		int c = PlayerProfile.selectedCharacter[PlayerProfile.currProfile];
		characterSelect = new MenuStage(Main.engine);
		characterSelect.initMenuList(Engine.text[229], null, new String[] { Engine.text[231] }, true, 0, Engine.newStage);
		characterSelect.setMenuAction(BACK_ACTION, true);
		characterSelect.categoryLozenge = new Lozenge(null, Engine.text[237 + c], 0, 312, 0, Lozenge.QUESTION, 120, characterSelect);
		isCharacterSelectMenu = true;
		Engine.setCurrentGameStage(characterSelect);
	}

	/**
	 * The camera could not be opened: say so, then the characters.
	 */
	public static void setUpLowMemory()
	{
		Engine.newStage.showInfo(Engine.text[232], Engine.text[250]);
		Engine.newStage.cameraFailed = true;
	}
}
