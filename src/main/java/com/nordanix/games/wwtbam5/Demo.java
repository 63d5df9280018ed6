package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

/**
 * The free trial: this build is one when DeviceConstants.DEMO_MODE is set.
 */
public class Demo
{
	public static Lozenge fullScreenQuizLozenge;

	public static boolean isEnabled()
	{
		return DeviceConstants.DEMO_MODE;
	}

	/**
	 * 1: a language is loaded, the trial's question box is made in it. 2: back from the
	 * before-character menu, to the profile select menu.
	 */
	public static void init(int step)
	{
		if (step == 1)
		{
			fullScreenQuizLozenge = new Lozenge(null, Engine.text[202], 0, (Device.HEIGHT - DeviceConstants.DEMO_QUESTION_BOX_HEIGHT) / 2, 0,
					Lozenge.QUESTION, DeviceConstants.DEMO_QUESTION_BOX_HEIGHT, Engine.newStage);
		}
		else if (step == 2)
		{
			MainStage.preCharacterSelect(MenuStage.BACK_ACTION, 0);
		}
	}

	public static void tick()
	{
	}

	public static void paint(Graphics g)
	{
	}
}
