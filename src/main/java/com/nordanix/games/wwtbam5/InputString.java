/*
 * Runs nine-key multi-tap text entry into a nine-character buffer, with an on-screen 3x3 keypad.
 * initInputString fills the buffer and registers keypad rectangles with the device.
 * tickInputString runs once per frame: it maps digit key codes to letter sets held in Engine.text,
 * handles deletion, and returns the trimmed text on confirmation. paintInputString draws the text,
 * the blinking cursor and the keypad. All state is static and shared, so initInputString must run
 * before ticking and loadTouchScreenButtons before painting; confirming nulls the buffer, so a new
 * entry needs initInputString again.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

public class InputString
{
	public static final boolean	USE_SHIFT_KEY	= false;
	public static final String	qwerty			= "qwertyuiopasdfghjklzxcvbnm_";

	private static String		inputJoyString;

	public static final int[]	MAPPED_KEYS		= new int[]
												{
		'1', '2', '3',
		'4', '5', '6',
		'7', '8', '9'
												};

	/**
	 * Alternative letter key codes laid out in the same 3x3 order as MAPPED_KEYS.
	 */
	public static final int[]	MAPPED_KEYS_BLACKBERRY		= new int[]
												{
		'w', 'e', 'r',
		's', 'd', 'f',
		'z', 'x', 'c'
												};
	
	public static final int	STATE_DEAD					= -1;
	public static final int	STATE_ENTER_PROPFILE_NAME	= 0;

	public static int		state						= STATE_DEAD;

	/**
	 * Fixed buffer of INPUT_MAX_LENGTH slots; unused slots hold '\0', which the trim in
	 * tickInputString and paintInputString strips.
	 */
	private static char[]	inputString;
	private static int		inputStringChar;
	private static int		inputStringCursor;
	private static int		inputStringLength;
	/**
	 * Multi-tap window: set to INPUT_KEY_REPEAT_TIME on each press and lowered by 60 per tick, so
	 * a repeat press of the same key within about ten ticks cycles the letter instead of
	 * advancing.
	 */
	private static int		inputStringTimer;
	private static int		inputStringLastKey;

	private static String	input;
	static boolean			inputEmpty					= false;
	static boolean			inputChanged				= false;
	static boolean			inputSameAsProfile			= false;

	public static boolean	toggle_shift;
	private static DeviceImage[] touchScreenButtons;

	/**
	 * Engine.text index of the letter set for mapped key 0; key i uses index 144 + i, so the ninth
	 * key ends at MAPPED_STRING_END.
	 */
	private static final int MAPPED_STRING_START = 144;
	private static final int MAPPED_STRING_END = 152;
	private static final int INPUT_MAX_LENGTH = 9;
	private static final int INPUT_KEY_REPEAT_TIME = 600;

	/**
	 * Steps the character at the cursor through inputJoyString: key 1 goes back and key 2 forward,
	 * each wrapping around. Key 8 moves to the next slot only if the current slot is filled and
	 * the cursor is below the last index 8.
	 */
	private static void handleJoyInputString()
	{
		boolean doSetChar = false;

		if (Engine.key(1))
		{
			if (--inputStringChar < 0)
			{
				inputStringChar = inputJoyString.length() - 1;
			}
			doSetChar = true;
		}
		else if (Engine.key(2))
		{
			// An inputStringChar of -1 means the slot's character was not found by
			// updateStringChar, so stepping forward starts at the first character.
			if (inputStringChar == -1 || ++inputStringChar >= inputJoyString.length())
			{
				inputStringChar = 0;
			}
			doSetChar = true;
		}
		else if (Engine.key(8) && inputString[inputStringCursor] != '\0' && inputStringCursor < 8)
		{
			inputStringCursor++;
			inputStringLength++;
			inputStringChar = 0;
			doSetChar = true;
		}

		if (doSetChar)
		{
			inputString[inputStringCursor] = inputJoyString.charAt(inputStringChar);
			inputChanged = true;
		}
	}

	/**
	 * Cycling example: with the same key pressed again before the timer runs out and a
	 * three-letter entry, the letter index goes 0, 1, 2, then wraps to 0, overwriting the same
	 * slot each time.
	 */
	private static void handleKeyInputString(int keyIndex)
	{
		// cycle through characters of a key
		if (inputStringTimer > 0 && keyIndex == inputStringLastKey)
		{
			if (++inputStringChar >= Engine.text[keyIndex + MAPPED_STRING_START].length())
			{
				inputStringChar = 0;
			}
		}
		else
		{
			inputStringChar = 0;

			// A different key, or a press after the timeout, starts a new letter. The cursor moves
			// only if it sits on a written character, because the timeout in tickInputString may
			// already have moved it past the pending one.
			if (inputStringCursor < inputStringLength && inputStringCursor < INPUT_MAX_LENGTH - 1)
			{
				inputStringCursor++;
			}
			if (inputStringLength < INPUT_MAX_LENGTH - 1)
			{
				inputStringLength++;
			}

			// At slot 8 no letter is written, which stops input at eight characters by keypad.
			if (inputStringCursor >= INPUT_MAX_LENGTH - 1)
			{
				inputStringTimer = INPUT_KEY_REPEAT_TIME;
				return;
			}
		}

		char c = Engine.text[keyIndex + MAPPED_STRING_START].charAt(inputStringChar);

		inputString[inputStringCursor] = c;
		inputStringLastKey = keyIndex;
		inputStringTimer = INPUT_KEY_REPEAT_TIME;
	}

	/**
	 * Scans inputJoyString from its end, so inputStringChar becomes the index of the last match
	 * for the character under the cursor, or -1 if there is none.
	 */
	private static void updateStringChar()
	{
		inputStringChar = -1;

		char c = inputString[inputStringCursor];
		for (int i = inputJoyString.length(); i-- != 0;)
		{
			if (inputJoyString.charAt(i) == c)
			{
				inputStringChar = i;
				break;
			}
		}
	}

	/**
	 * A null argument gives an empty buffer with cursor and length 0.
	 */
	public static void initInputString(String _inputString)
	{
		inputString = new char[INPUT_MAX_LENGTH];
		
		input = _inputString;
		inputChanged = true;
		inputEmpty = true;

		if (_inputString != null)
		{
			_inputString = _inputString.trim();
			// Example: an 11-character trimmed name keeps its first nine, so length is 9 while the
			// cursor is clamped to 8, the last index.
			if (_inputString.length() >= INPUT_MAX_LENGTH)
			{
				_inputString = _inputString.substring(0, INPUT_MAX_LENGTH);
			}
			for (int i = 0; i < _inputString.length(); ++i)
			{
				inputString[i] = _inputString.charAt(i);
			}
			
			inputStringLength = _inputString.length();
			inputStringCursor = Math.min(inputStringLength, INPUT_MAX_LENGTH - 1);
		}
		else
		{
			inputStringLength = 0;
			inputStringCursor = 0;
		}
		
		inputStringLastKey = 0;
		inputStringTimer = 0;
		inputStringChar = 0;
		
		try
		{
			Engine.deviceFunction(200, "");
		}
		catch(Exception e)
		{
			
		}
		
		// Without button images the key size comes from the font, about 2.5 character heights
		// tall, and the grid is shifted 30 pixels left; loaded images override both.
		int keyWidth = FontMgr.stringWidth(4, Engine.text[Text.KEY_9_DISPLAY]) + 9;
		int keyHeight = (3 * FontMgr.charHeight[4]) - (FontMgr.charHeight[4] >> 1);
		int touchKeysStartX = (Device.WIDTH >> 1) - ((keyWidth * 3) >> 1) - 30;
		int touchKeysStartY = (Device.HEIGHT >> 1);
		int x, y;

		if (touchScreenButtons != null)
		{
			keyWidth = touchScreenButtons[0].width;
			keyHeight = touchScreenButtons[0].height;
			touchKeysStartX = (Device.WIDTH >> 1) - ((keyWidth * 3) >> 1);
			touchKeysStartY -= 3;
		}
		
		String touchKeysArgs = null;
		
		// set up keys to handle multi-touch
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				if (i < 3 || (i == 3 && j == 1))
				{
					x = touchKeysStartX + (j * keyWidth);
					y = touchKeysStartY + (i * keyHeight);

					touchKeysArgs = x + " " + y + " " + keyWidth + " " + keyHeight;
					try
					{
						Engine.deviceFunction(204, touchKeysArgs);
					}
					catch(Exception e)
					{
						
					}
				}
			}
		}
		
		Engine.resetKeyBuffers();
	}
	
	/**
	 * Cuts the touchpad image into two frames: frame 0 for normal keys, frame 1 for a pressed key.
	 */
	public static void loadTouchScreenButtons()
	{
		int resNum;
		
		resNum = Resources.TOUCHPAD00_PNG;
		
		touchScreenButtons = new DeviceImage(ResourceMaster.getResource(resNum)).divide(2);		
	}

	private static void paintBox(Graphics g, int x, int y, int width, int height)
	{
		g.setColor(0, 0, 0);
		g.fillRect(x, y, width, height);
	}

	/**
	 * Dereferences touchScreenButtons, so it throws if loadTouchScreenButtons has not run or the
	 * buttons were unloaded by a confirm.
	 */
	public static void paintInputString(Graphics g, int x, int y)
	{
		String inputTrimmed = new String(inputString).trim();
		int visibleInputOffset = 0;

		// tooltips
		if (!inputEmpty)
		{
			Engine.paintTooltips(g, Engine.TOOLTIP_OK);
			Engine.paintTooltips(g, Engine.TOOLTIP_DEL);
		}
		else
		{
			if (inputSameAsProfile)
			{
				Engine.paintTooltips(g, Engine.TOOLTIP_DEL);
			}
			else
			{
				Engine.paintTooltips(g, Engine.TOOLTIP_BACK);
			}
		}
		
		// input string
		int textX = (Engine.WIDTH >> 1) - (FontMgr.stringWidth(0, inputTrimmed) >> 1);
		int cursorOff = 0;
		// At slot 8 the underline goes after the whole text; otherwise it goes after the first
		// inputStringCursor characters.
		if (inputStringCursor >= INPUT_MAX_LENGTH - 1)
		{
			cursorOff = FontMgr.stringWidth(0, inputTrimmed);
		}
		else
		{
			cursorOff = FontMgr.substringWidth(0, inputTrimmed, 0, inputStringCursor);
		}
		g.setColor(0xFFFFFF);
		
		FontMgr.drawString(MainStage.enterNameBgMenu.curLozenges[0].getLozengeFont(), g, inputTrimmed, textX - visibleInputOffset, y + 3, 20);
		
		// Bit 3 of the tick counter makes the cursor show for 8 ticks, then hide for 8.
		if ((Engine.tick & 0x08) > 0 && MainStage.enterNameBgMenu.curLozenges[0].state == Lozenge.OPENED)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(textX + cursorOff - visibleInputOffset, y + FontMgr.getCharHeight(0), FontMgr.maxCharWidth[0], 2);
		}
		
		// draw the input option lozenges - for screens with touch controls
		int touchKeysStartX = (Device.WIDTH >> 1) - ((touchScreenButtons[0].width * 3) >> 1);
		int touchKeysStartY = (Device.HEIGHT >> 1);
		int counter = 1;
		int x2 = 0, y2 = 0, w = touchScreenButtons[0].width, h = touchScreenButtons[0].height;
		touchKeysStartY -= 3;
		
		// button numbers/letters
		for(int i=0; i<3; i++)
		{
			for(int j=0; j<3; j++)
			{
				if (i < 3 || (i == 3 && j == 1))
				{
					x2 = touchKeysStartX + (j * w);
					y2 = touchKeysStartY + (i * h);
		
					counter = (i * 3) + j + 1;
					
					boolean selected = false;
					
					// The pressed key is highlighted only while the timer is at least 563. A press
					// sets 600 and the next tick lowers it to 540, so the highlight lasts one
					// tick.
					if(inputChanged && inputStringLastKey + 1== counter && inputStringTimer >= INPUT_KEY_REPEAT_TIME - 37)
					{
						touchScreenButtons[1].drawImage(g, x2, y2);
						selected = true;
					}
					else
					{
						touchScreenButtons[0].drawImage(g, x2, y2);
					}
				
					x = x2 + (w >> 1);
					y = y2 + (h >> 1) - 9 + (selected ? 1 : 0);
					
					if (i == 3)
					{
						counter = 0;
					}
					
					FontMgr.drawString(4, g, "" + counter, x, y, 3);
		
					String str = Engine.text[(i * 3) + j + Text.KEY_1_DISPLAY];
		
					if (i == 3)
					{
						str = Engine.text[Text.KEY_0_DISPLAY];
					}
		
					if (str.length() > 0)
					{
						x = x2 + (w >> 1);
						y = y2 + h - 2 + (selected ? 1 : 0);
		
						FontMgr.drawString(4, g, str, x, y, 33);
					}
				}
			}
		}
	}

	public static void reset()
	{
		state = STATE_DEAD;
		initInputString(null);
	}

	/**
	 * Returns the entered text when the confirm key (mask 64) is pressed with a non-empty name;
	 * otherwise returns null, including when delete on an empty buffer leaves this stage.
	 */
	public static String tickInputString()
	{
		if (inputChanged)
		{
			input = new String(inputString).trim();
		}

		// The empty-profile placeholder text counts as empty, so it cannot be confirmed as a name.
		if (inputChanged && (inputStringLength == 0 || input.equals(Engine.text[Text.PROFILE_EMPTY])))
		{
			inputEmpty = true;
			
			if (input.equals(Engine.text[Text.PROFILE_EMPTY]))
			{
				inputSameAsProfile = true;
			}
			else
			{
				inputSameAsProfile = false;
			}
		}
		else
		{
			inputEmpty = false;
		}
		
		// enter input string
		if (Engine.key(64) && !inputEmpty)
		{
			inputString = null;
			unloadTouchScreenButtons();
			
			return input;
		}
		else
		{
			// stop the key input flashing
			inputStringTimer -= 60;
			
			MainStage.deleteLabelSprite.setFrame(0);
			
			// handle the key repeat time-out
			if (inputStringTimer <= 0)
			{
				if (inputStringCursor < inputStringLength && inputStringCursor < INPUT_MAX_LENGTH - 1)
				{
					inputStringCursor++;
				}
				inputStringTimer = 0;
			}
			
			// only use number keys
			if (inputStringCursor < INPUT_MAX_LENGTH - 1)
			{
				if (Engine.keyUnmapped != 0)
				{
					int i = MAPPED_KEYS.length;
					
					boolean done = true;
					while (true)
					{
						// no key matched
						if (i-- == 0)
						{
							done = false;
							break;
						}
						// Keys whose letter entry is empty are skipped. keyUnmapped is cleared
						// afterwards so each key press is handled once.
						done = (Engine.text[i + MAPPED_STRING_START].length() <= 0);
						if (Engine.keyUnmapped == MAPPED_KEYS[i] && !done)
						{
							handleKeyInputString(i);
							break;
						}
					}

					if (!done)
					{
						inputChanged = true;
					}

					Engine.keyUnmapped = 0;
				}
			}

			if(Engine.key(128))
			{
				MainStage.deleteLabelSprite.setFrame(1);
				
				if (inputStringCursor > 0 || inputStringLength > 0)
				{
					if (inputStringCursor >= 0)
					{
						// Deletion waits for the timer to be zero, which is the case before any
						// input and after each multi-tap timeout. Example: "AB" with cursor 2 and
						// length 2 becomes cursor 1, slot 1 cleared, length 1.
						if (inputStringTimer == 0)
						{
							// At the last slot a filled character is cleared in place, because the
							// cursor never moves past index 8.
							if (inputStringCursor == inputString.length - 1)
							{
								if (inputString[inputStringCursor] != '\0')
								{
									inputString[inputStringCursor] = '\0';
									--inputStringLength;
									Engine.debug("inputStringCursor " + inputStringCursor);
									Engine.debug("inputString.length " + inputString.length);
								}
								else
								{
									--inputStringCursor;
									--inputStringLength;

									inputString[inputStringCursor] = '\0';
								}
							}
							else
							{
								if (inputStringCursor > 0)
								{
									--inputStringCursor;
									inputString[inputStringCursor] = '\0';
								}
	
								if (inputStringLength > 0)
								{
									--inputStringLength;
								}
							}
						}
	
						inputChanged = true;
					}
				}
				else
				{
					// Deleting with nothing left resets the entry and leaves for the photo-confirm
					// or character-select stage, chosen by the current profile's photo flag.
					reset();
					if(PlayerProfile.bUsePhoto[PlayerProfile.currProfile])
					{
						Engine.setCurrentGameStage(MainStage.takePhotoConfirm);
					}
					else
					{
						MenuStage.isCharacterSelectMenu = true;
						Engine.setCurrentGameStage(MainStage.characterSelect);
					}
					return null;
				}
			}
		}
		
		return null;
	}
	
	public static void toggle_shift()
	{
		if (toggle_shift)
		{
			toggle_shift = false;
		}
		else
		{
			toggle_shift = true;
		}
	}

	public static void unloadTouchScreenButtons()
	{
		touchScreenButtons = null;
	}
}
