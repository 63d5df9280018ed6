package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

/**
 * Stand-in for the 3D studio cut scene renderer, which this port does not carry. Engine turns
 * isSupport3D off, so these are reached only if that changes: the scene is then over at once and
 * draws nothing.
 */
public class CutScene
{
	public static void init()
	{
	}

	public static boolean tickStudio()
	{
		return true;
	}

	public static void paintStudio(Graphics g)
	{
	}
}
