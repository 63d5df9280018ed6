package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Graphics;

/**
 * The free trial: this build is one when DeviceConstants.DEMO_MODE is set. Every game ends in the
 * end-of-demo question, then the upsell screen, which sends the player to the store.
 */
public class Demo
{
	public static Lozenge fullScreenQuizLozenge;

	private static MenuStage endOfDemoMenu;
	private static DeviceImage endScreen;
	private static String message;

	/** Hears the end-of-demo menu: either answer leads to the upsell screen. */
	private static GameStage listener;

	public static boolean isEnabled()
	{
		return DeviceConstants.DEMO_MODE;
	}

	/**
	 * 1: a language is loaded, the trial's question box is made in it. 2: back from the
	 * before-character menu, to the profile select menu. 3: a game is over, the end-of-demo
	 * question.
	 */
	public static void init(int step)
	{
		if (step == 1)
		{
			// The question box is centred vertically, for example (480 - h) / 2 on the 480-high
			// design screen.
			fullScreenQuizLozenge = new Lozenge(null, Engine.text[Text.DEMO_END_QUESTION], 0, (Device.HEIGHT - DeviceConstants.DEMO_QUESTION_BOX_HEIGHT) / 2, 0,
					Lozenge.QUESTION, DeviceConstants.DEMO_QUESTION_BOX_HEIGHT, Engine.newStage);
		}
		else if (step == 2)
		{
			MainStage.preCharacterSelect(MenuStage.BACK_ACTION, 0);
		}
		else if (step == 3)
		{
			listener = new GameStage(Main.engine)
			{
				public void menuAction(MenuStage menu, int index, String tag, byte state)
				{
					upsell();
				}
			};
			endOfDemoMenu = new MenuStage(Main.engine);
			endOfDemoMenu.isEndOfDemoMenu = true;
			endOfDemoMenu.AlignMenuDown();
			endOfDemoMenu.initMenuList(null, null, new String[] { Engine.text[Text.DEMO_END_ABSOLUTELY], Engine.text[Text.DEMO_END_OFCOURSE] }, true, 0, listener);
			fullScreenQuizLozenge.setState(Lozenge.OPENING);
			Engine.state = Engine.GS_INGAME;
			Engine.setCurrentGameStage(endOfDemoMenu);
		}
	}

	/**
	 * The upsell screen (state GS_DEMO): get it, or back to the root menu.
	 */
	public static void upsell()
	{
		endScreen = new DeviceImage(ResourceMaster.getResourceFromJar("endscreen.png"));
		message = Engine.text[Text.DOWNLOAD_NOW_FROM];
		// Clear the key buffers so the key that chose the upsell item does not reach tick() and
		// act on the new screen at once.
		Engine.resetKeyBuffers();
		Engine.state = Engine.GS_DEMO;
	}

	public static void tick()
	{
		// Confirm (64) or fire (16) opens the store link and back (128) leaves without it. Both
		// then fall through to the root menu; any other key keeps this screen.
		if (Engine.key(64) || Engine.key(16))
		{
			String url = Engine.getJadValue("Glu-Upsell-URL");
			if (url == null)
			{
				// nowhere to send the player: say where to look instead
				message = Engine.text[Text.UPSELL_TEXT_NO_PUSH];
				return;
			}
			// When the request throws, the error is ignored and the player still goes back to the
			// root menu.
			try
			{
				Engine.parent.platformRequest(url);
			}
			catch (Exception e)
			{
			}
		}
		else if (!Engine.key(128))
		{
			return;
		}
		// The image is dropped together with the state change, so paint() for GS_DEMO must not run
		// again after this point.
		endScreen = null;
		Engine.state = Engine.GS_INGAME;
		Engine.setCurrentGameStage(Engine.newStage.rootMenu);
	}

	public static void paint(Graphics g)
	{
		Engine.cls(g, 0x000000);
		endScreen.drawImage(g, (Device.WIDTH - endScreen.width) / 2, (Device.HEIGHT - endScreen.height) / 2);
		FontMgr.drawStringGlow(g, Engine.text[Text.GET_THE_GAME], Device.WIDTH >> 1, 40, Graphics.TOP | Graphics.HCENTER);
		// The message wraps to the screen width less 40. Its lines start at y 300, each one font-1
		// height plus 4 below the last.
		String[] lines = Engine.getStrings(message, Device.WIDTH - 40, 0);
		for (int i = 0; i < lines.length; i++)
			FontMgr.drawStringGlow(g, lines[i], Device.WIDTH >> 1, 300 + i * (FontMgr.getCharHeight(1) + 4), Graphics.TOP | Graphics.HCENTER);
		// "Get it" is centred over the left label panel and sits 24 px above it, beside the
		// confirm label.
		FontMgr.drawStringGlow(g, Engine.text[Text.GET_IT], MainStage.labelPanelSprite.getWidth() >> 1, Device.HEIGHT - MainStage.labelPanelSprite.getHeight() - 24,
				Graphics.TOP | Graphics.HCENTER);
		MainStage.paintSoftKeyLabel(g, 64, MenuStage.confirmLabelSprite);
		MainStage.paintSoftKeyLabel(g, 128, MenuStage.backLabelSprite);
	}
}
