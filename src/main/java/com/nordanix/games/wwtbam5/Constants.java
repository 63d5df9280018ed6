package com.nordanix.games.wwtbam5;

/**
 * Game-wide constants.
 */
public interface Constants
{
	/**
	 * Text colour of each font slot 0..15 (FontMgr draws system fonts in these). Slots 5, 6 and 9
	 * are drawn on the light correct and clicked lozenge frames, 8 is the answer label colour.
	 */
	static final int[] GAME_COLORS = {
		0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF,
		0xFFFFFF, 0x000000, 0x000000, 0xFFFFFF,
		0xF2BC0E, 0x000000, 0x000000, 0xFFFFFF,
		0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF
	};
}
