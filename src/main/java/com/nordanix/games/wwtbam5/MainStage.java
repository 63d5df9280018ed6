package com.nordanix.games.wwtbam5;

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
		label.paint(g, x + ((labelPanelSprite.getWidth() - label.getWidth()) >> 1), y + ((labelPanelSprite.getHeight() - label.getHeight()) >> 1));
		Engine.engineMask |= (key == 64) ? Engine.TOOLTIP_OK : Engine.TOOLTIP_BACK;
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
	}

	public static void drawChequeText(Graphics g)
	{
	}

	public static void tickPulse()
	{
	}

	public static void preCharacterSelect(byte action, int index)
	{
	}

	public static void setUpChooseCharacter()
	{
	}

	public static void setUpLowMemory()
	{
	}
}
