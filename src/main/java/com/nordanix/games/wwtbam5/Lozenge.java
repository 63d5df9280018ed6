/*
 * Draws one boxed text panel with an optional label badge, a sprite or filled-colour background,
 * and an open/close animation. init() loads the shared sprite template and line image once, and
 * every constructor copies that template, so init() must run before any Lozenge is built. setText
 * lays out the label and lines, and setState picks a row of LOZENGE_FRAMES. tick() steps
 * lineFrameIndex and the sprite frame until the opening or closing finishes. paint() reads the
 * state, the current sprite frame and many fields of Engine and MainStage to choose colours, fonts
 * and positions, then clears doRepaint.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

public class Lozenge implements Constants {

	/**
	 * Number of ticks the growing or shrinking line spans; a lineFrameIndex of 1..10 draws a
	 * centred line lineFrameIndex tenths of the lozenge wide.
	 */
	public static final int NUM_LINE_FRAMES = 10;

	/**
	 * Shared template built by init() and copied by each constructor; changeLozengerColour swaps
	 * its image slots.
	 */
	public static DeviceSprite baseLozengeSprite;
	public static DeviceImage lineImage;
	/**
	 * Read by the text constructor for textStartX and by paint for the label badge, so it must be
	 * non-null before either runs.
	 */
	public static DeviceSprite ellipseSprite;

	public static final byte CENTER = 0;
	public static final byte LEFT = 1;

	/**
	 * NORMAL and OPENING share value 0, so they are indistinguishable as states and index the
	 * same row of LOZENGE_FRAMES.
	 */
	public static final byte NORMAL = 0;
	public static final byte OPENING = 0;
	public static final byte OPENED = 1;
	public static final byte SELECTED = 2;
	public static final byte CLICKED = 3;
	public static final byte CORRECT = 4;
	public static final byte CORRECT_IDLE = 5;
	public static final byte CLOSING = 6;
	public static final byte CLOSED = 7;
	public static final byte WRONG_FASTEST_FINGER_CHOICE = 8;
	public static final byte HIGHLIGHT_ANSWER = 9;

	/**
	 * Rows are indexed by state; values are sprite frame numbers, which in turn index
	 * Device.TEXT_HEIGHT_FOR_FRAME, the colour tables below and getFontForLozenger. The CORRECT
	 * row shows frame 3 for six ticks and then frame 2 for six; WRONG_FASTEST_FINGER_CHOICE does
	 * the same with frame 4.
	 */
	public static final byte[][] LOZENGE_FRAMES = {
		{2},				// opening
		{2},				// opened
		{5},              // selected
		{4},              // clicked
		{3,3,3,3,3,3,2,2,2,2,2,2},// correct
		{3},
		{2},
		{0},// closed
		{4,4,4,4,4,4,2,2,2,2,2,2},
		{4}, //Highlight Answer
	};

	/**
	 * Same row layout, with the two flashing rows cut to four entries each.
	 */
	public static final byte[][] LOZENGE_SLOW_DEVICE_FRAMES = {
		{2},				// opening
		{2},				// opened
		{5},              // selected
		{4},              // clicked
		{3,3,2,2},// correct
		{3},
		{2},
		{0},// closed
		{4,4,2,2},
		{4}, //Highlight Answer
	};

	public static final int LOZENGE_TEXT_COLOUR = 0xFFFFFF;

	/**
	 * Indexed by sprite frame number, not by state; the six entries cover frames 0..5, and frames
	 * 3 and 4 give black text.
	 */
	public static final int[] TEXT_COLOR_FOR_FRAME = {
		LOZENGE_TEXT_COLOUR, // normal
		LOZENGE_TEXT_COLOUR, // opened
		LOZENGE_TEXT_COLOUR,
		0x000000,
		0x000000,
		LOZENGE_TEXT_COLOUR
	};


	public static final int LABEL_COLOUR = 0xF2BC0E;

	/**
	 * Indexed by sprite frame like the text colours; frames 3 and 4 give white labels.
	 */
	public static final int[] LABEL_COLOR_FOR_FRAME = {
		LABEL_COLOUR, // normal
		LABEL_COLOUR, // opened
		LABEL_COLOUR,
		0xFFFFFF,
		0xFFFFFF,
		LABEL_COLOUR
	};

	/**
	 * Maps a sprite frame to an ellipse frame; every entry is 0, so the badge always uses the
	 * ellipse's first frame.
	 */
	public static final byte[] ELLIPSE_FOR_FRAME = {
		0,    // normal
		0,    // opened
		0,    // selected
		0,    // clicked
		0,    // correct
		0
	};

	/**
	 * paint and tick index LOZENGE_FRAMES with this, so it must stay within 0..9.
	 */
	public byte state = CLOSED;

	public DeviceSprite lozengeSprite;

	public int lozengeWidth;
	public int lozengeHeight;

	public int linesPerScreen;		//how many text lines can fit on the screen at once
	public int topLineIndex;		//index of the top line on the screen (when scrolling)
	public int textStartX;		//x position to render text
	public int textStartY;     //y position to render text
	/**
	 * Pixels between wrapped lines, set by setText for multi-line types; paint adds it after each
	 * line.
	 */
	public int lineSpacing;
	public int x;
	public int y;

	public boolean isViewProfile;
	public boolean isSplashLozenge;
	public boolean isCompareProfile;

	public String label;
	public String labelToDraw;
	public String[] texts;
	/**
	 * Set by setText when a single line is wider than lozengeWidth - 32; paint draws the marquee
	 * only while PlayerProfile.profileForm is non-null.
	 */
	public boolean scrollTexts;
	public int scrollX;
	public DeviceImage insideImage;
	public byte type;
	public int alignment;
	public GameStage listener;


	public static final byte QUESTION = 1;
	public static final byte IMAGE = 2;
	public static final byte PICTURE_TEXT = 3;
	public int imageBgColor;

	/**
	 * Animation counter stepped by tick: it counts up from 0 while opening and down from
	 * NUM_LINE_FRAMES + 1 while closing.
	 */
	public int lineFrameIndex;
	/**
	 * Set by every mutator and by tick when the sprite frame changes; cleared at the end of paint.
	 */
	public boolean doRepaint = true;

	public boolean bMoveEffect = true;
	/**
	 * While false, the next paint restarts the slide-in from off its resting place; setState
	 * clears it.
	 */
	private boolean bMove = false;

	private int moveX = 0;
	private int moveY = 0;
	private int moveStep = 8;
	private int moveDir = 1;
	/**
	 * Shared by all instances and flipped each time a slide starts, so lozenges started one after
	 * another slide in from alternating sides.
	 */
	private static int staticMoveDir = 1;
	/**
	 * Vertical offset added to every label and text line drawn.
	 */
	public int m_lozengeTextYoffet = 4;
	public boolean isPhoneLozenge=false;

	public boolean demoLozenge;
	public boolean isPeopleSpeakLozenge=false;

	/**
	 * Image panel: spans the view width at the given height and has no label or text, so paint
	 * draws only the band in imageBgColor.
	 */
	public Lozenge(DeviceImage image, int xpos, int ypos, int height, int color) {
		imageBgColor = color;
		insideImage = image;
		type = IMAGE;
		lozengeSprite = new DeviceSprite(baseLozengeSprite);
		lozengeWidth = Device.viewWidth;
		lozengeHeight = height;
		setPosition(xpos, ypos);
		alignment = CENTER;
	}




	/**
	 * Construct a lozenge object with a specified label, text, position and
	 * alignment
	 *
	 * @param label
	 * @param text
	 * @param xpos
	 * @param ypos
	 * @param align
	 * @param lozengeType
	 * @param height
	 * @param parent
	 */
	public Lozenge(String label, String text, int xpos, int ypos, int align, byte lozengeType, int height, GameStage parent) {
		alignment = align;
		type = lozengeType;
		listener = parent;
		lozengeSprite = new DeviceSprite(baseLozengeSprite);
		// QUESTION and PICTURE_TEXT span the view with the caller's height; every other type takes
		// the sprite's size and shows one line.
		if (lozengeType == QUESTION || lozengeType == PICTURE_TEXT) {
			lozengeWidth = Device.viewWidth;
			lozengeHeight = height;
		} else {
			linesPerScreen = 1;
			lozengeWidth = lozengeSprite.getWidth();
			lozengeHeight = lozengeSprite.getHeight();
		}
		// Must follow the sizing above, because setText wraps and centres text using lozengeWidth
		// and lozengeHeight.
		setText(label, text, 0);
		setPosition(xpos, ypos);
		// Places the label 4 px right of the ellipse, which paint draws at x + 16.
		textStartX = ellipseSprite.getWidth() + 16 + 4;
	}

	/**
	 * Replaces image slot lozBGPic of the shared template with one of five images chosen by index
	 * 0..4; any other index leaves the slot unchanged. lozBGPic must be a valid index of
	 * spriteImages.
	 */
	public static void changeLozengerColour(int lozBGPic, int index) {
		switch (index) {
		case 0:
			baseLozengeSprite.spriteImages[lozBGPic] = new DeviceImage(ResourceMaster.getResource(Resources.BLACK2_PNG));
			break;
		case 1:
			baseLozengeSprite.spriteImages[lozBGPic] = new DeviceImage(ResourceMaster.getResource(Resources.OLD_LOZENGE_GREEN_2_PNG));
			break;
		case 2:
			baseLozengeSprite.spriteImages[lozBGPic] = new DeviceImage(ResourceMaster.getResource(Resources.OLD_LOZENGE_2_PNG));
			break;
		case 3:
			baseLozengeSprite.spriteImages[lozBGPic] = new DeviceImage(ResourceMaster.getResource(Resources.INT_LGHT_6_PNG));
			break;
		case 4:
			baseLozengeSprite.spriteImages[lozBGPic] = new DeviceImage(ResourceMaster.getResource(Resources.INT_DRK__5_PNG));
			break;
		}
	}

	public static void init() throws Exception {
		// Runs once; later calls do nothing while the template exists.
		if (Lozenge.baseLozengeSprite == null) {

			// With no text table loaded, the default sprite is built and then recoloured.
			if (Engine.text == null) {
				baseLozengeSprite = new DeviceSprite("lozenge");

				Engine.newStage.LozengerStyle = 0;

				Lozenge.baseLozengeSprite.spriteImages[2] = null;
				// Slots 2, 3, 5 and 6 combine a PNG resource with a palette resource through
				// Engine.insertPLTE, so one piece of artwork yields differently coloured
				// backgrounds; slot 4 uses the artwork unchanged.
				Lozenge.baseLozengeSprite.spriteImages[2] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_BLACK2_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[3] = null;
				Lozenge.baseLozengeSprite.spriteImages[3] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_GREEN3_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[4] = new DeviceImage(ResourceMaster.getResource(Resources.LOZENGE_2_PNG));
				Lozenge.baseLozengeSprite.spriteImages[5] = null;
				Lozenge.baseLozengeSprite.spriteImages[5] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_INT_LGHT_6_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[6] = null;
				Lozenge.baseLozengeSprite.spriteImages[6] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.OLD_LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_PUR_PNG_PLTE)));
				Engine.newStage.LozengerStyle = 0;
				// Then replaces slots 2..6 with the images changeLozengerColour picks, index ii
				// going into slot ii + 2.
				for (int ii = 0; ii < 5; ++ii) {
					changeLozengerColour(ii + 2, ii);
				}
			}

			else if (Engine.text[Text.LOZENGE_STYLE].equals("0")) {
				baseLozengeSprite = new DeviceSprite("lozenge");

				Engine.newStage.LozengerStyle = 0;
				Lozenge.baseLozengeSprite.spriteImages[2] = null;
				Lozenge.baseLozengeSprite.spriteImages[2] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_BLACK2_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[3] = null;
				Lozenge.baseLozengeSprite.spriteImages[3] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_GREEN3_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[4] = new DeviceImage(ResourceMaster.getResource(Resources.LOZENGE_2_PNG));
				Lozenge.baseLozengeSprite.spriteImages[5] = null;
				Lozenge.baseLozengeSprite.spriteImages[5] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_INT_LGHT_6_PNG_PLTE)));
				Lozenge.baseLozengeSprite.spriteImages[6] = null;
				Lozenge.baseLozengeSprite.spriteImages[6] = new DeviceImage(Engine.insertPLTE(ResourceMaster.getResource(Resources.OLD_LOZENGE_2_PNG), ResourceMaster
						.getResource(Resources.PALLETTE_PUR_PNG_PLTE)));
				Engine.newStage.LozengerStyle = 0;

			} else {
				baseLozengeSprite = new DeviceSprite("lozenge_classic");
				Engine.newStage.LozengerStyle = 1;

			}

			// Loaded in every branch; paint uses it for the open/close line and for the band
			// edges.
			lineImage = new DeviceImage("line.png");
		}
	}

	/**
	 * Maps a lozenge colour value to a font id; the second switch is used for labels.
	 */
	public int getFontColour(int colour, boolean forLabel) {
		// Example: colour 2 gives font 5 for text and 9 for a label. Colour 0 gives 4 for text,
		// since only the label switch has a case 0, and values outside 0..5 give 4.
		int font = 4;
		if (!forLabel) {
			switch (colour) {
				case 1:
					font = 6;
					break;

				case 2:
					font = 5;
					break;

				case 3:
				case 4:
					font = 7;
					break;
				case 5:
					font = 15;
					break;
				default:
					break;

			}
		} else {
			switch (colour) {
				case 0:
					font = 8;
					break;

				case 1:
					font = 10;
					break;

				case 2:
					font = 9;
					break;

				case 3:
				case 4:
					font = 7;
					break;
				case 5:
					font = 15;
					break;
				default:
					break;

			}
		}

		return font;
	}

	/**
	 * index is a sprite frame number from LOZENGE_FRAMES, or 6 for splash text. With the classic
	 * style, frames 0..2 read the default colour setting; for example, frame 3 with a correct
	 * colour of "1" yields font 6 for text and 10 for a label.
	 */
	public int getFontForLozenger(int index, boolean forLabel) {
		int font = 0;
		// Without a text table a fixed mapping applies; any index outside 0..5, including 6,
		// returns 0.
		if (Engine.text == null) {
			switch (index) {
				case 0:

				case 1:
				case 2:
					font = 4;
					break;

				case 3:

					font = 6;
					break;

				case 4:
					font = 5;
					break;
				case 5:
					font = 4;
					break;
			}
		} else if (Engine.newStage.LozengerStyle == 1) {
			font = 4;
		} else {
			// Integer.parseInt throws NumberFormatException if the colour setting is not numeric;
			// an index with no case returns 0.
			switch (index) {
				case 0:
				case 1:
				case 2:
					font = getFontColour(Integer.parseInt(Engine.getText(Text.LOZENGER_DEFAULT_COLOUR)), forLabel);
					break;

				case 3:

					font = getFontColour(Integer.parseInt(Engine.getText(Text.LOZENGER_CORRECT_COLOUR)), forLabel);
					break;

				case 4:
					font = getFontColour(Integer.parseInt(Engine.getText(Text.LOZENGER_SELECTED_COLOUR)), forLabel);
					break;
				case 5:
					font = getFontColour(Integer.parseInt(Engine.getText(Text.LOZENGER_HIGHLIGHTED_COLOUR)), forLabel);
					break;
				case 6:
					font = getFontColour(Integer.parseInt(Engine.getText(Text.LOZENGER_SPLASH_COLOUR)), forLabel);
					break;
			}

		}
		return font;
	}

	public int getLozengeFont() {
		byte index = 0;
		// The returned font comes from index CORRECT_IDLE (5), which in the default style reads
		// the highlighted colour setting, whatever the current state.
		index = LOZENGE_FRAMES[state][lozengeSprite.getFrame()];
		return getFontForLozenger(CORRECT_IDLE, false);
	}

	public int getHeight() {
		return lozengeHeight;
	}

	public int getWidth() {
		return lozengeWidth;
	}

	public void paint(Graphics gfx) {

		// Vertical centre, used as the row of the open/close line and to centre single-line text.
		int lozengeY = y + (lozengeHeight >> 1);
		int drawStartX = 0;
		int drawStartY = 0;
		int heightCut = 0;
		// Text height for the current sprite frame; it sizes the slide offset and the background
		// band.
		byte textH = Device.TEXT_HEIGHT_FOR_FRAME[LOZENGE_FRAMES[state][lozengeSprite.getFrame()]];

		if (bMoveEffect && type != QUESTION) {
			// The first paint after setState places the slide start 80 px above y and 80 px to one
			// side. Example: staticMoveDir 1 flips to -1, so moveX starts at 80 and falls by each
			// step.
			if (!bMove) {
				moveY = y - moveStep * 10;
				staticMoveDir *= -1;
				moveDir = staticMoveDir;
				moveX = moveStep * 10 * (0 - moveDir);
				bMove = true;
			}


			if ((state == Lozenge.CLOSING) && (lineFrameIndex > 0) && (lineFrameIndex <= NUM_LINE_FRAMES)) {
				// Example: width 240 with lineFrameIndex 5 gives a 120 px line clipped from x +
				// 60, one pixel high.
				int lineWidth = (lozengeWidth * lineFrameIndex) / NUM_LINE_FRAMES;

				gfx.setClip(x + (lozengeWidth - lineWidth) / 2, lozengeY, lineWidth, 1);

				lineImage.drawImage(gfx, x, lozengeY);

				gfx.setClip(0, 0, Device.canvasWidth, Device.canvasHeight);
			}

			if (state == Lozenge.OPENING) {
				// The slide is advanced inside paint, not tick, so its speed follows how often
				// paint runs; it stops once moveY reaches the centre.
				if (moveY < lozengeY) {
					int startY = moveY;

					// A grey 3 px bar spans the canvas 14 px below the slide's top.
					startY += 14;

					//COLOUR for move effect
					gfx.setColor(0x9B9A99);
					int move_width = Engine.canvasWidth;
					int move_height = 3;
					gfx.fillRect(0, startY, move_width, move_height);

					// Draws template image slot 2, not this instance's sprite.
					baseLozengeSprite.spriteImages[2].drawImage(gfx, moveX, moveY - ((lozengeHeight - textH) >> 1));

					// Step size: 16 px while lineFrameIndex is at most 1, 4 px once it passes 6,
					// otherwise 8 px, in both x and y.
					if (lineFrameIndex <= 1) {
						moveY += moveStep * 2;
						moveX += moveStep * 2 * moveDir;
					} else if (lineFrameIndex > 6) {
						moveY += moveStep / 2;
						moveX += (moveStep / 2) * moveDir;
					} else {

						moveY += moveStep;
						moveX += moveStep * moveDir;
					}

				}

			}
		} else {

			// Without the slide, or for questions, both opening and closing show the line.
			if ((state == Lozenge.OPENING) || (state == Lozenge.CLOSING)) {
				if ((lineFrameIndex > 0) && (lineFrameIndex <= NUM_LINE_FRAMES)) {
					int lineWidth = (lozengeWidth * lineFrameIndex) / NUM_LINE_FRAMES;
					gfx.setClip(x + (lozengeWidth - lineWidth) / 2, lozengeY, lineWidth, 1);
					lineImage.drawImage(gfx, x, lozengeY);

					gfx.setClip(0, 0, Device.canvasWidth, Device.canvasHeight);
				}
			}

		}

		
		// Default white; it stays in force for the band if LOZENGER_DEFAULT_COLOUR is outside
		// 0..5.
		Engine.setColor(gfx, LOZENGE_TEXT_COLOUR);
		if (lozengeSprite.isVisible) {
			heightCut = 0;
			int bgHeight;
			// Type 0 draws sprite art; view-profile lozenges skip the art but still lay out text.
			if (type == 0) {
				if (!isViewProfile) {
					if (isSplashLozenge && Engine.newStage.LozengerStyle == 0) {
						lozengeSprite.paint(gfx, 6, 0, 0);
					} else {
						lozengeSprite.paint(gfx, 0, 0);
					}
				}
				bgHeight = textH;
			} else {

				// The band scales with the frame's text height relative to frame 2's, so at frame
				// 2 it equals lozengeHeight; a frame with half that text height gives a centred
				// band half as tall.
				bgHeight = (lozengeHeight * textH) / Device.TEXT_HEIGHT_FOR_FRAME[IMAGE];
				int bgY = y + (lozengeHeight - bgHeight) / 2;

				// Phone lozenges use a fixed band top of 100 and a band 85 px shorter.
				if (isPhoneLozenge) {
					bgY = 100;
					heightCut = 85;
				}

				// Type decides first, then state: SELECTED is blue and CLICKED orange; anything
				// else uses the configured default colour 0..5.
				if (type == IMAGE) {
					Engine.setColor(gfx, imageBgColor);
				} else if (state == SELECTED) {
					Engine.setColor(gfx, 0x2880B8);
				} else if (state == CLICKED) {
					Engine.setColor(gfx, 0xEFA400);
				} else {
					switch (Integer.parseInt(Engine.getText(Text.LOZENGER_DEFAULT_COLOUR))) {
						case 0:
							Engine.setColor(gfx, 0x000000);
							break;
						case 1:
							Engine.setColor(gfx, 0xABCD35);
							break;
						case 2:
							Engine.setColor(gfx, 0xF8B113);
							break;
						case 3:
							Engine.setColor(gfx, 0x008FD4);
							break;
						case 4:
							Engine.setColor(gfx, 0x00488B);
							break;

						case 5:
							Engine.setColor(gfx, 0x3C2966);
							break;
					}

				}
				if (!isPeopleSpeakLozenge) {
					// Fills the band, draws lines on its top and bottom edges, then clips to the
					// band centred on y.
					gfx.fillRect(x, bgY, lozengeWidth, bgHeight - heightCut);

					lineImage.drawImage(gfx, x, bgY);
					lineImage.drawImage(gfx, x, bgY + bgHeight - heightCut);

					gfx.setClip(x, y + (lozengeHeight - bgHeight) / 2, lozengeWidth, bgHeight);
				}else
				{
					// People-speak lozenges draw only two lines, framing peopleSpeakImage at fixed
					// rows.
					lineImage.drawImage(gfx, x, 139);
					lineImage.drawImage(gfx, x, 140+Engine.newStage.peopleSpeakImage.height);
				}
			}

			drawStartX = x;

			// Single-line types centre on lozengeY using half the baseline of font 4; multi-line
			// types start at textStartY from setText.
			if (type != QUESTION && type != PICTURE_TEXT) {

				drawStartY = lozengeY - FontMgr.getCharBaseLine(4) / 2;
			} else {
				drawStartY = y + textStartY;
			}

			int horizontalAlignmentFlag = Graphics.LEFT;
			if (alignment == CENTER) {
				drawStartX += (lozengeWidth) / 2;
				horizontalAlignmentFlag = Graphics.HCENTER | Graphics.TOP;
			} else {
				drawStartX += textStartX;
				horizontalAlignmentFlag = Graphics.LEFT | Graphics.TOP;
			}
			// Compare-profile text is right-aligned 20 px inside the right edge, overriding
			// alignment.
			if (isCompareProfile) {

				drawStartX = x + (lozengeWidth - 20);
				horizontalAlignmentFlag = Graphics.RIGHT | Graphics.TOP;
			}

			// Questions in MainStage state 6 go left-aligned past the friend picture: x 40 with no
			// picture, else 40 plus its width.
			if (((type == QUESTION) && (MainStage.curState == 6) && (!Engine.newStage.peopleSpeakActive))
			 || ((type == QUESTION) && (MainStage.curState == 6) && MainStage.bPicOnSide)) {
				if (Engine.imgFriends == null) {
					drawStartX = 40;
				} else {
					drawStartX = 20 + 20 + Engine.imgFriends[Engine.newStage.selectedFriendIndex].width;
				}
				drawStartY += 0;
				horizontalAlignmentFlag = Graphics.LEFT | Graphics.TOP;
			}

			if (type == PICTURE_TEXT) {
				drawStartY += 0;
				horizontalAlignmentFlag = Graphics.LEFT | Graphics.TOP;
				// 92 is the photo border's x of 20 plus its width of 52, plus a 20 px gap.
				drawStartX = 72 + 20;
			}

			if (type == IMAGE) {
			}

			if (labelToDraw != null) {
				// Label colour and label font follow the sprite frame, not the state.
				byte idx = LOZENGE_FRAMES[state][lozengeSprite.getFrame()];

				if (!isCompareProfile) {
					ellipseSprite.paint(gfx, ELLIPSE_FOR_FRAME[idx], x + 16, y + (lozengeSprite.getHeight() - ellipseSprite.getHeight()) / 2 + 1);
				}
				Engine.setColor(gfx, LABEL_COLOR_FOR_FRAME[idx]);

				FontMgr.drawString(getFontForLozenger(idx, true), gfx, labelToDraw, x + textStartX, drawStartY + m_lozengeTextYoffet, Graphics.LEFT | Graphics.TOP);
				// In LEFT alignment the text moves right by the label's width in font 4 plus 4 px,
				// so it follows the label.
				if (alignment == LEFT) {
					int val = 4;

					val += FontMgr.stringWidth(4, labelToDraw);

					drawStartX += val;
				}
			}

			if (texts != null) {
				// Text colour and font follow the sprite frame; splash lozenges always use font
				// index 6.
				byte frame = LOZENGE_FRAMES[state][lozengeSprite.getFrame()];
				Engine.setColor(gfx, TEXT_COLOR_FOR_FRAME[LOZENGE_FRAMES[state][lozengeSprite.getFrame()]]);

				// Phone and people-speak lozenges move the text below their picture.
				if (isPhoneLozenge && (Engine.imgFriends != null)) {
					drawStartY = 140 + Engine.imgFriends[0].height + 14 + 39;
				}
				if (isPeopleSpeakLozenge && (Engine.newStage.peopleSpeakImage != null)) {
					drawStartY = 140 + Engine.newStage.peopleSpeakImage.height + 10;
				}
				int text_font = getFontForLozenger(frame, false);

				if (isSplashLozenge) {
					text_font = getFontForLozenger(6, false);
				}
				// Draws at most linesPerScreen lines from topLineIndex and stops at the end of
				// texts.
				for (int i = topLineIndex, lastLineIndex = topLineIndex + linesPerScreen; i < lastLineIndex && i < texts.length; ++i) {
					if (PlayerProfile.profileForm != null) {
						if (scrollTexts) {
							// Marquee: scrollX grows 3 per drawn line each paint and wraps to 0 at
							// twice texts[0]'s font-0 width minus 5. Example: width 100 wraps at
							// 195. Text starts at Device.WIDTH - 16 - scrollX inside a clip with
							// 16 px margins.
							scrollX += 3;
							if (scrollX >= ((2 * FontMgr.stringWidth(0, texts[0]) - (7 + 1)) + 3)) {
								scrollX = 0;
							}
							gfx.setClip(16, drawStartY - 1, lozengeWidth - 32, bgHeight);

							FontMgr.drawString(text_font, gfx, texts[i], Device.WIDTH - 16 - scrollX, drawStartY + m_lozengeTextYoffet, Graphics.LEFT | Graphics.TOP);

						} else {
							if (!scrollTexts) {
								FontMgr.drawString(text_font, gfx, texts[i], drawStartX, drawStartY + m_lozengeTextYoffet, horizontalAlignmentFlag);
							}
						}
					} else {

						FontMgr.drawString(text_font, gfx, texts[i], drawStartX, drawStartY + m_lozengeTextYoffet, horizontalAlignmentFlag);
					}

					if (type == PICTURE_TEXT) {
						int photoTop = y + (lozengeHeight - bgHeight) / 2;
						// Draws a 52 x 70 photo border at x 20, centred in the band; being inside
						// the loop, it runs once per drawn line.
						PlayerProfile.drawPhotoBorder(gfx, 20, photoTop + (bgHeight - heightCut - 70) / 2, 52, 70);
						PlayerProfile.ProfilePic(PlayerProfile.NORMAL);
					}

					// Advances by the baseline of font 4 plus lineSpacing, matching the layout
					// setText computed.
					drawStartY += FontMgr.getCharBaseLine(4) + lineSpacing;
				}

			}

			// Restores the full clip left narrowed by the band or marquee.
			gfx.setClip(0, 0, Device.canvasWidth, Device.canvasHeight);

		}
		doRepaint = false;
	}

	public void setLozengeFrame(byte frame) {
		// Unlike setState, this leaves visibility, lineFrameIndex and the slide untouched; the
		// argument is a state constant.
		state = frame;
		lozengeSprite.setFrameSequence(LOZENGE_FRAMES[state]);
		lozengeSprite.setFrame(0);
		doRepaint = true;
	}

	/**
	 * Set the lozenges position
	 *
	 * @param xpos
	 * @param ypos
	 */
	public void setPosition(int xpos, int ypos) {
		x = xpos;
		y = ypos;

		lozengeSprite.setPosition(xpos, ypos);
	}

	public void setState(byte state) {
		// bMove is reset before the guard, so the next paint restarts the slide even when CLOSING
		// is ignored.
		bMove = false;
		// A closed lozenge ignores CLOSING, so it does not replay the close.
		if (this.state == CLOSED && state == Lozenge.CLOSING) {
			return;
		}

		this.state = state;
		lozengeSprite.setFrameSequence(LOZENGE_FRAMES[this.state]);
		lozengeSprite.setFrame(0);


		// OPENING, which equals NORMAL, and CLOSED hide the sprite and restart the counter at 0;
		// tick shows the sprite again when the counter reaches 10.
		if (this.state == OPENING || this.state == CLOSED) {
			lineFrameIndex = 0;
			lozengeSprite.setVisible(false);
		} else if (this.state == CLOSING) {
			// Starts at 10 plus the row length of 1, giving 11, and shows the row's last frame.
			lineFrameIndex = NUM_LINE_FRAMES + LOZENGE_FRAMES[CLOSING].length;
			lozengeSprite.setFrame(LOZENGE_FRAMES[CLOSING].length - 1);
		}

		doRepaint = true;
	}

	public void setText(String label, String text, int yOffset) {
		this.label = label;
		// labelToDraw gets the colon suffix; label keeps the raw text.
		labelToDraw = label;
		if (labelToDraw != null) {

			// French gets spaces around the colon.
			if (Engine.text != null && Engine.text[Text.LANG_SHORT_ID].equals("fr")) {
				labelToDraw += " : ";
			} else {
				labelToDraw += ":";
			}
		}
		if (text == null) {
			texts = null;
		} else {
			// Single-line types keep the text whole and only decide whether it needs the marquee.
			if ((type != QUESTION) && (type != PICTURE_TEXT)) {
				texts = new String[1];
				texts[0] = text;

				int len = FontMgr.stringWidth(0, texts[0]);
				if (len > lozengeWidth - 2 * 16) {
					scrollTexts = true;
				}
			} else {
				int height = lozengeHeight - yOffset;
				if (Engine.imgFriends != null && MainStage.phoneFriendActive) {
					height -= Engine.imgFriends[0].height + 2;
				}
				lineSpacing = 4;
				lineSpacing += 0;
				// Example: a height of 100 and a char height of 16 give 96 / 20 = 4 lines; with a
				// baseline of 13, lineSpacing becomes (100 - 52) / 5 = 9.
				linesPerScreen = (height - lineSpacing) / (FontMgr.getCharHeight(4) + lineSpacing);
				lineSpacing = (height - (linesPerScreen * FontMgr.getCharBaseLine(4))) / (linesPerScreen + 1);

				if (!Device.USE_BITMAP_FONTS) {
				}
				// Wrap widths leave room for the 52 px picture and its 20 px gaps, or for two
				// arrows in the compare graph.
				if ((MainStage.curState == 6 && !Engine.newStage.peopleSpeakActive) || (MainStage.curState == 6 && MainStage.bPicOnSide)) {
					texts = Engine.getStrings(text, (lozengeWidth - 8) - 52 - 20 - 20, 4);
				} else if (Engine.newStage.compareGraphMenu != null && Engine.newStage.compareGraphMenu.isCompareGraphMenu) {
					texts = Engine.getStrings(text, lozengeWidth - 8 - Engine.phoneFriendArrows[0].width * 2 - 20, 4);
				} else if (type == PICTURE_TEXT) {
					texts = Engine.getStrings(text, (lozengeWidth - 8) - 52 - 20 - 20, 4);
				} else {
					texts = Engine.getStrings(text, lozengeWidth - 8, 4);
				}

				// Fewer wrapped lines than fit shrinks linesPerScreen, so centring uses the real
				// count.
				if (texts.length < linesPerScreen) {
					linesPerScreen = texts.length;
				}

				// Centres the block. Example: 4 lines in height 100 with baseline 13 and spacing 9
				// gives (100 - 88 + 9) / 2 = 10.
				textStartY = ((height - (linesPerScreen * (FontMgr.getCharBaseLine(4) + lineSpacing))) + lineSpacing) / 2;
			}
		}

		doRepaint = true;
	}


	public void tick() {
		// Advances the sprite's frame sequence; a change of frame requests a repaint.
		short prevFrame = lozengeSprite.getFrame();
		lozengeSprite.nextFrame();

		if (prevFrame != lozengeSprite.getFrame()) {
			doRepaint = true;
		}

		switch (state) {
			case Lozenge.CLOSING:
				// From 11: the first tick gives frame 0, the next hides the sprite at 9, then 9..1
				// draw a shrinking line, and reaching -1 sets CLOSED, twelve ticks in all.
				--lineFrameIndex;

				int frame = lineFrameIndex - NUM_LINE_FRAMES;
				if (frame == -1) {
					lozengeSprite.setVisible(false);
				} else if (frame >= 0) {
					lozengeSprite.setFrame(frame);
				}
				// once all lines are displayed then hide the lozenge
				if (lineFrameIndex < 0) {
					setState(CLOSED);
				}
				break;
			case Lozenge.OPENING:
				// From 0: ticks 1..9 grow the line, and at 10 frame 0 shows the sprite and, since
				// the OPENING row has one entry, sets OPENED. setVisible must come first, because
				// setState leaves visibility alone for OPENED.
				++lineFrameIndex;

				frame = lineFrameIndex - NUM_LINE_FRAMES;
				if (frame == 0) {
					lozengeSprite.setVisible(true);
				}
				// once all lozenge frames are displayed then set to opened
				if (frame >= LOZENGE_FRAMES[OPENING].length - 1) {
					setState(OPENED);
				} else if (frame >= 0) {
					lozengeSprite.setFrame(frame);
				}
				break;
		}

	}


}
