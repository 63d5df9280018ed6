/*
 * Runs one on-screen menu: either a scrollable list of selectable lozenges, or a single text
 * lozenge whose lines scroll. One of the init methods lays out the lozenges and sets startY, endY,
 * linesPerPage and numLines. tick then drives the OPENING, NORMAL, CLICKED and CLOSING states,
 * reads keys and touch, and reports choices to the listener through menuAction. paintScreen draws
 * the background, lozenges, scroll arrows and soft key labels, plus extra pictures chosen by
 * comparing Engine.curGameStage with known stages. A child menu can be attached: it is painted and
 * ticked from this menu, and childHasInputFocus decides which of the two reacts to keys. The label
 * sprites and bgMainStage are static and shared by every menu, so they must be assigned before any
 * menu is painted or ticked.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

public class MenuStage extends GameStage implements Constants
{
// states
	public static final int OPENING = 0;
	public static final int NORMAL = 1;
	public static final int CLICKED = 2;
	public static final int CLOSING = 3;
	public static final int CLOSED = 4;

// menu types
	public static final byte SELECTION_LIST = 0;
	public static final byte TEXT = 1;

	/**
	 * Action codes passed to listener.menuAction for keys 4 and 8 or the side arrows; they are not
	 * indices into actionEnabled.
	 */
	public static final byte LEFT_ACTION = 2;
	public static final byte RIGHT_ACTION = 3;

	/**
	 * CONFIRM_ACTION and BACK_ACTION double as indices into the two-slot actionEnabled array;
	 * TIMER_ACTION is sent only by the high score page timer in paintScreen.
	 */
	public static final byte CONFIRM_ACTION = 0;
	public static final byte BACK_ACTION = 1;
    public static final byte TIMER_ACTION = 4;

	/**
	 * Static, so shared by every menu; isCharacterSelectMenu turns on the side arrows in
	 * paintScreen and their touch zones in tick.
	 */
	public static boolean isCharacterSelectMenu = false;
	public static boolean isDeleteProfile = false;

	/**
	 * Set through the seven-argument initMenuList. It gives fixed 10-line pages, moves the scroll
	 * arrows 12 pixels outward, lifts bottom alignment by an extra OK-tip height and, once open,
	 * highlights every second lozenge.
	 */
	public boolean viewProfileEnabled;

	public byte curState;
	public byte curMenuType;

	/**
	 * Indexed by CONFIRM_ACTION and BACK_ACTION. Confirm is enabled by initMenuList for selectable
	 * lists, and back by setCallback with a non-null stage.
	 */
	public boolean[] actionEnabled = new boolean[] {false,false};
	public MainStage mainStage;
	/**
	 * Index into curLozenges of the highlighted item, kept within 0..numLines-1 by the key
	 * handling and deleteMenuItem.
	 */
	public int selectedIndex;
	/**
	 * In a list, the index of the first visible item; in a TEXT menu, the first visible text line,
	 * which tick copies into the lozenge's topLineIndex.
	 */
	public int topIndex;
	public byte actionSelected;
	/**
	 * Vertical gap between list lozenges, also added once above the first row and once below the
	 * last.
	 */
	public int lineSpacing;
	/**
	 * startY is the top of the list area and endY its bottom; the scroll arrows are drawn and
	 * their touch zones placed relative to these two values.
	 */
	public int startY;
	public int endY;
	/**
	 * In a list, the number of visible rows; in a TEXT menu, the lozenge's lines per screen.
	 * numLines is the item count or the number of text lines.
	 */
	public int linesPerPage;
	public int numLines;
	/**
	 * Amount topIndex moves per scroll key when selection is off; the profile view sets it to 2 so
	 * a two-line page turns at once.
	 */
	public int scrollStep = 1;
	public int arrowXpos;
	public int arrowYpos;
	/**
	 * Ticks left in CLICKED before lozenges start closing; key presses set 4 and a tap sets 6.
	 */
	public int clickCtr;
	public boolean selectionEnabled;
	/**
	 * Requests for the next paintScreen, which clears all three at its end.
	 */
	public boolean repaintAll;
	public boolean repaintSoftLabels;
	public boolean repaintAllSelection;
	private boolean bAlignDown = false; // align the menu to the bottom of the screen
	private boolean bAlignTop = false; // align the menu to the top of the screen
	/**
	 * listener receives menuAction calls; callbackGameStage is made the current stage when the
	 * back action finishes closing.
	 */
	public GameStage listener;
	public GameStage callbackGameStage;
	/**
	 * One lozenge per item in list mode, or a single text lozenge in TEXT mode.
	 */
	public Lozenge curLozenges[];
	public Lozenge titleLozenge;
	public Lozenge categoryLozenge;
	/**
	 * Two lozenges built by initInGameMenuList, with captions from infoLabels drawn above them
	 * once the menu is open.
	 */
	public Lozenge infoLozenges[];
	public String infoLabels[];
	/**
	 * Per item: true means choosing it closes the menu, false means the listener is told at once
	 * and the menu stays. initMenuList sets every entry to true.
	 */
	public boolean closeWhenSelected[];
	/**
	 * Toggle state per item for setOn and setOnNext; it is not allocated in this class and must be
	 * assigned before those calls.
	 */
	public boolean isOn[];
	/**
	 * A child menu is painted and ticked from this one. The child's parentMenu links back so it
	 * can check, and hand back, input focus through childHasInputFocus.
	 */
	public MenuStage childMenu = null;
	public MenuStage parentMenu = null;
	public boolean isChildMenu = false;
	public boolean childHasInputFocus = false;
	public boolean isHighScoreMenu = false;
	public boolean isEndOfDemoMenu = false;
	/**
	 * Extra pixels added to an auto-resized text box height.
	 */
	public int textBoxExtraHeight = 0;
	public String secondTitle = null;
	/**
	 * When not -1, this is used as the list's available height instead of the space below
	 * infoEndY.
	 */
	public int maxMenuHeight = -1;
	/**
	 * Counts paintScreen calls in a high score menu; at 30 the listener receives TIMER_ACTION.
	 */
	public int nextPageTicker;
	public Lozenge secondTitleLozenge;
	/**
	 * Shared stage used to paint the background and soft key labels for every menu.
	 */
	static public MainStage bgMainStage;
	static public DeviceSprite backLabelSprite; 
	static public DeviceSprite confirmLabelSprite; 
	static public DeviceSprite arrowSprite; 
	static public DeviceSprite toggleLabelSprite;
	private boolean pointed = false;
	
// hack arbitrary booleans
	public boolean isPhoneFriendMenu = false;
	public boolean isPeopleSpeakMenu = false;
	public boolean isCompareGraphMenu = false;
	public boolean isViewProfileMenu = false;

	/**
	 * Saved by initMenuList before the list is centred; the character select picture is centred
	 * between photoStartY and the final startY.
	 */
	private int photoStartY = 0;
	private int photoAvailHeight = 0;

	public MenuStage(Engine engine)
	{
		super(engine);
	}

	public static void init() throws Exception
	{
	}

    /**
     * Sets the flag read by initMenuList and initTextBox, so it must be called before them to take
     * effect.
     */
    public void AlignMenuDown()
    {
    	bAlignDown = true;
    }
	public void AlignMenuDown(boolean bDown)
	{
		bAlignDown = bDown;
	}

    /**
     * Read only by initTextBox, which then moves the text box two OK-tip heights below the top.
     */
    public void AlignMenuTop()
    {
    	bAlignTop = true;
    }

	/**
	 * Starts the close animation and enters CLOSING directly, skipping the CLICKED countdown; tick
	 * then waits for curLozenges to finish. curLozenges must be non-null. The category lozenge and
	 * child menu are not closed here.
	 */
	public void closeLozenges()
	{
		if (titleLozenge != null)  titleLozenge.setState(Lozenge.CLOSING);
		if (infoLozenges != null)
			for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
			{
				infoLozenges[lozengeNum].setState(Lozenge.CLOSING);
			}
		for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
		{
			curLozenges[lozengeNum].setState(Lozenge.CLOSING);
		}
		curState = CLOSING;
	}
	/**
	 * Removes one item from a list menu; menuNum must be in 0..numLines-1, and selectedIndex is
	 * pulled back to the new last item if it now points past the end.
	 */
	public void deleteMenuItem(int menuNum)
	{
		numLines--;
		Lozenge newLozenges[] = new Lozenge[numLines];
		System.arraycopy(curLozenges, 0, newLozenges, 0, menuNum);
		// Copies the items after menuNum one slot down, so the removed entry closes its gap.
		// numLines is decremented first and doubles as the new length; with 5 lines and menuNum 1,
		// numLines becomes 4 and 3 items are copied from index 2 to index 1. topIndex is not
		// adjusted here.
		System.arraycopy(curLozenges, menuNum+1, newLozenges, menuNum, numLines-menuNum);
		curLozenges = newLozenges;
		if (selectedIndex >= numLines) selectedIndex = numLines - 1;
	}
	public void hideNotify(boolean deviceEvent)
	{
   	} 

	/**
	 * Builds a selectable list under two info lozenges that show the current winnings and the
	 * score. The stored mainStage is what paintScreen uses to draw the lifelines.
	 */
	public void initInGameMenuList(String items[], 
									MainStage mainStage, GameStage listener)
	{
		this.mainStage = mainStage;

		// Height of one caption plus one lozenge; the info block holds two of these, with 4 extra
		// pixels each.
		int infoLozengeHeight = FontMgr.getCharHeight(0)+Lozenge.baseLozengeSprite.getHeight();
		int infoTextHeight = 2*(infoLozengeHeight+4);
		int topMargin = 0;
		int infoStartY = MainStage.timerSprite.getHeight()+2+topMargin;
		int infoEndY = infoStartY+infoTextHeight;
		// If the info block ends above mid-screen, it is centred between the timer sprite and
		// halfCanvasHeight, and the list starts at mid-screen. Otherwise it sits under the timer
		// with room for one caption line. E.g. halfCanvasHeight 160, timer 30, infoTextHeight 80:
		// infoStartY = (160-32-80)/2 + 32 = 24 + 32 = 56.
		if (halfCanvasHeight > infoEndY)
		{
			infoEndY = halfCanvasHeight;
			infoStartY = topMargin + ((halfCanvasHeight-MainStage.timerSprite.getHeight()-2-infoTextHeight))/2;
			infoStartY += MainStage.timerSprite.getHeight()+2;
		}
		else
			infoStartY += FontMgr.getCharHeight(0)+2;

		infoLozenges = new Lozenge[2];
		infoLabels = new String[2];
		infoLabels[0] = Engine.text[Text.CURRENT_WINNING];
		// At money tree level 15 the first entry is shown instead of indexing by the level.
		if (MainStage.curMoneyTreeLevel==15)
			infoLozenges[0] = new Lozenge(null,MainStage.MONEY_TREE_ITEMS[0],
		                              0,infoStartY, 0, (byte) 0, 0,this);
		else
			infoLozenges[0] = new Lozenge(null,
								MainStage.MONEY_TREE_ITEMS[MainStage.curMoneyTreeLevel] ,
		                        0,infoStartY, 0, (byte) 0, 0, this);
		infoLabels[1] = Engine.text[Text.SCORE];
		// The second info lozenge goes 14 pixels plus one lozenge height below the first.
		infoLozenges[1] = new Lozenge(null, ""+mainStage.curScore,
		                 0, infoStartY+14+infoLozengeHeight , 0,(byte) 0,0, this);
		for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
			infoLozenges[lozengeNum].setState(Lozenge.OPENING);

		// The list area is raised 86 pixels above infoEndY, and its items are selectable.
		initMenuList(null, null, items, true, infoEndY-86, listener);
	}

	/**
	 * Lays out a list: an optional title, then linesPerPage visible rows centred in the remaining
	 * height, with margins for the up arrow and the soft key label. items must be non-empty, since
	 * items[0] is read at the end.
	 */
	public void initMenuList(String title, String subTitles[], 
									String items[], boolean selectionEnabled,int infoEndY, GameStage listener)
	{
		this.listener = listener;
		this.selectionEnabled = selectionEnabled;
		startY = 0;

		int topMargin = 0;
		// Space below infoEndY, or maxMenuHeight when set; a title then takes its own height plus
		// 40 pixels out of it.
		int availHeight = (maxMenuHeight==-1 ? canvasHeight-infoEndY : maxMenuHeight) +topMargin;

		if (title!=null)
		{
			titleLozenge = new Lozenge(null, title, 0, 20, 0,
								(byte) 0, 0,this);
			startY = Lozenge.baseLozengeSprite.getHeight()+ 40;
			titleLozenge.setState(Lozenge.OPENING);
			availHeight-=startY;
			titleLozenge.bMoveEffect = false;
		}
		startY += infoEndY;
		// Room is reserved for the up arrow above the list and for the soft key label below it.
		availHeight -= Engine.imgTips[Engine.IMG_ARROW_UP].height;
		availHeight -= confirmLabelSprite.getHeight();
		startY += Engine.imgTips[Engine.IMG_ARROW_UP].height;
		photoStartY = startY;
		photoAvailHeight = availHeight;

		if (viewProfileEnabled)
		{
			linesPerPage = 10;
			lineSpacing = 20;
		} 
		else
		{
			// Each row takes a lozenge height plus lineSpacing, with 20 pixels kept spare. E.g.
			// availHeight 260 and lozenge 20 give (260-20)/40 = 6 rows.
			linesPerPage = (availHeight-20)/(Lozenge.baseLozengeSprite.getHeight()+20);
			lineSpacing = 20;
		}		

		// With fewer items than rows, the page shrinks to the item count.
		if (linesPerPage > items.length)  linesPerPage = items.length;
		// The profile view pages two lines at a time.
		if (isViewProfileMenu)
		{
			linesPerPage = 2;
			scrollStep = 2;
		}
		// center the visible lines in the available height
		startY += (availHeight-linesPerPage*(Lozenge.baseLozengeSprite.getHeight()+lineSpacing))/2;

// endY adds one more lineSpacing below the last row. E.g. startY 50 with 6 rows of 40 gives endY =
// 50 + 240 + 20 = 310.
endY = startY+linesPerPage*(Lozenge.baseLozengeSprite.getHeight()+lineSpacing)+lineSpacing;
// Bottom alignment moves the block so it ends one OK-tip height above Engine.HEIGHT (two in the
// profile view). endY is shifted by the same amount, so the block height is kept.
if (bAlignDown)
{
	int oldStartY = startY;
	startY = Engine.HEIGHT - (endY-startY) - Engine.imgTips[Engine.IMG_OK].height;
	if (viewProfileEnabled)startY -= Engine.imgTips[Engine.IMG_OK].height;
	endY = endY + (startY-oldStartY);
}

		// Lozenges are created at 0,0; paintScreen assigns their real positions each frame, and
		// the touch test in tick uses those painted positions.
		curLozenges = new Lozenge[items.length];
		closeWhenSelected = new boolean[items.length];
		for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
		{
			String subTitle = null;
			if (subTitles!=null) subTitle = subTitles[lozengeNum];
			curLozenges[lozengeNum] = new Lozenge(subTitle,items[lozengeNum],
							  0,0,
							  0, (byte) 0, 0, this);
			curLozenges[lozengeNum].setState(Lozenge.OPENING);
			closeWhenSelected[lozengeNum] = true;
		}
		numLines = curLozenges.length;
		// Confirm is only turned on here, not off; setMenuAction can clear it.
		if (selectionEnabled) actionEnabled[CONFIRM_ACTION] = true;
		curState = OPENING;
		selectedIndex = 0;
		topIndex = 0;
		curMenuType = SELECTION_LIST;
		// If the first item equals Engine.text[Text.YES], selection starts on the second item. This
		// needs at least two items, and items must not be empty because items[0] is read.
		if(items != null && Engine.text != null && items[0].equals(Engine.text[Text.YES]))
			selectedIndex = 1;
	}

	/**
	 * Stores the profile-view flag before the layout, so linesPerPage and lineSpacing take it into
	 * account.
	 */
	public void initMenuList(String title, String subTitles[],
	        String items[], boolean selectionEnabled,int infoEndY, GameStage listener,boolean isViewProfile)
	{
        viewProfileEnabled=isViewProfile;
        initMenuList(title,subTitles,items,selectionEnabled,infoEndY,listener);
	}

	public void initTextBox(String title, String text, GameStage listener)
	{
		initTextBox(title, text, listener,false);                                                  
	}

	public void initTextBox(String title, String text, GameStage listener,boolean autoResize)
	{
		initTextBox(title, text, listener,autoResize,false) ;
	}

	/**
	 * Builds a TEXT menu with one lozenge filling the space between the title and the back label,
	 * inset 20 pixels at each end. The lozenge's linesPerScreen and line count become linesPerPage
	 * and numLines.
	 */
	public void initTextBox(String title, String text, GameStage listener,boolean autoResize, boolean bPhoto)
	{
		this.listener = listener;
		startY = 0;
		if (title!=null)
		{
			titleLozenge = new Lozenge(null, title, 0, 20, 0,
			                             (byte) 0, 0, this);
			startY = Lozenge.baseLozengeSprite.getHeight()+ 40;
			titleLozenge.setState(Lozenge.OPENING);
			titleLozenge.bMoveEffect = false;
		}
		startY += Engine.imgTips[Engine.IMG_ARROW_UP].height;
		endY = canvasHeight - backLabelSprite.getHeight() - Engine.imgTips[Engine.IMG_ARROW_UP].height;
		linesPerPage = 1;
		curLozenges=new Lozenge[1];
		if (bPhoto)
			curLozenges[0] = new Lozenge(null,text,0,startY+20,0,Lozenge.PICTURE_TEXT,endY-startY-40,this);
		else
			curLozenges[0] = new Lozenge(null,text,0,startY+20,0,Lozenge.QUESTION,endY-startY-40,this);
		curLozenges[0].bMoveEffect = false;
		linesPerPage = curLozenges[0].linesPerScreen;
		numLines = curLozenges[0].texts.length;
		// When all lines fit, the box is shrunk to its text and re-centred on its old midpoint.
		// E.g. baseline 12, no extra height, 3 lines: 16 + (4+12)*3 = 64 pixels.
		if (autoResize && linesPerPage >= numLines)
		{
			int midY = curLozenges[0].y+curLozenges[0].lozengeHeight/2;
			if (!Device.USE_BITMAP_FONTS)
				curLozenges[0].lozengeHeight = 16+textBoxExtraHeight+(4+0+FontMgr.getCharBaseLine(4))*numLines;
			else
				curLozenges[0].lozengeHeight = 16+textBoxExtraHeight+(4+FontMgr.getCharBaseLine(4))*numLines;
			curLozenges[0].setText(null,text,0);
			curLozenges[0].setPosition(curLozenges[0].x, midY-curLozenges[0].lozengeHeight/2);
		}
		// Top alignment is applied before bottom alignment, so when both flags are set the bottom
		// one wins.
		if(bAlignTop)
		{
			curLozenges[0].setPosition(curLozenges[0].x, Engine.imgTips[Engine.IMG_OK].height*2);
		}
		if (bAlignDown)
		{
			curLozenges[0].setPosition(curLozenges[0].x, Device.HEIGHT - Engine.imgTips[Engine.IMG_OK].height*2-curLozenges[0].lozengeHeight);
		}
		// Text scrolls one line per key.
		scrollStep = 1;
		curState = OPENING;
		selectedIndex = 0;
		topIndex = 0;
		curMenuType = TEXT;
    }
	/**
	 * Same as initTextBox, but with a PICTURE_TEXT lozenge.
	 */
	public void initTextBoxWithPicture(String title, String text, GameStage listener,boolean autoResize)
	{
		initTextBox(title, text, listener, autoResize, true);
	}

	/**
	 * Draws one frame. repaintAll is forced on at entry, so the background, title and info
	 * lozenges are drawn on every call. The repaint flags are cleared at the end, so requests made
	 * during tick are served by the next paint.
	 */
	public void paintScreen(Graphics g)
	{
		repaintAll = true;


		if(childMenu != null)
		{
			repaintAll = true;
		}
		if (repaintAll)
		{
			// Child menus, and screens with MainStage.bDontDrawBG set, skip the background so that
			// what is already drawn underneath stays.
			if (!isChildMenu &&!MainStage.bDontDrawBG)
				bgMainStage.paintBackground(g);
            if (isEndOfDemoMenu) Demo.fullScreenQuizLozenge.paint(g);
			if (titleLozenge!=null)
            {
                titleLozenge.doRepaint = true;
				if(parentMenu == null)// a child menu leaves the title to its parent
					titleLozenge.paint(g);
            }
			if (mainStage!=null) mainStage.paintLifeLines(g,0);			
			if (categoryLozenge!=null) categoryLozenge.paint(g);
			if (infoLozenges!=null)
			{
				for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
				{
					// Captions are drawn only once the menu is fully open, centred above each info
					// lozenge.
					if (curState==NORMAL || curState==CLICKED)
					FontMgr.drawString(0,g,infoLabels[lozengeNum],
								   halfCanvasWidth, infoLozenges[lozengeNum].y-FontMgr.getCharHeight(0)-2, 17);
					infoLozenges[lozengeNum].paint(g);
				}
			}
		}
		else if (repaintAllSelection)
		{
			if (!isChildMenu) {
				g.setClip(0, startY-Engine.imgTips[Engine.IMG_ARROW_UP].height, canvasWidth, endY-startY+Engine.imgTips[Engine.IMG_ARROW_UP].height*2);
				bgMainStage.paintBackground(g);
			}
			g.setClip(0, 0, canvasWidth, canvasHeight);
		}

		// show the character in the character select menu
		if(Engine.curGameStage == MainStage.characterSelect)
		{
			DeviceImage img = PlayerProfile.ProfilePic(PlayerProfile.NORMAL);
			int idx = (Device.WIDTH - img.width)/2;

			// The picture is centred in the gap between photoStartY and the list's startY.
			int idy = photoStartY + ((startY-photoStartY-img.height)/2);
			PlayerProfile.drawPhotoBorder(g, idx, idy, img.width, img.height, true);
			img.drawImage(g, idx, idy);
		}
	// The camera image is centred above the OK tip when the engine supports the camera and an
	// image exists.
	if(Engine.isSupportCamera && Engine.curGameStage == MainStage.takePhotoConfirm)
	{
			if (Engine.imgSliderCamera != null)
			{
				int idx = (Device.WIDTH - Engine.imgSliderCamera.width)/2;
				int idy = (Device.HEIGHT - Engine.imgTips[Engine.IMG_OK].height - Engine.imgSliderCamera.height)/2;
				PlayerProfile.drawPhotoBorder(g, idx, idy, Engine.imgSliderCamera.width, Engine.imgSliderCamera.height, true);
				Engine.imgSliderCamera.drawImage(g, idx, idy);
			}
	}

	// Profile picture screens. Unless the player uses a photo, the high score screen shows the
	// HAPPY picture and delete confirmation shows the SAD one.
	if( (Engine.curGameStage == PlayerProfile.profileForm) ||
		(Engine.curGameStage == MainStage.confirmDelete) ||
		(Engine.curGameStage == MainStage.ffEndScreen) ||
		(Engine.curGameStage == MainStage.gotHighScoreMenu)
		)
	{
        
		DeviceImage img = PlayerProfile.ProfilePic(PlayerProfile.NORMAL);
		
		if(img != null)
		{
			if(Engine.curGameStage != PlayerProfile.profileForm)
			{
				if(Engine.curGameStage == MainStage.ffEndScreen)
				{
					// With no photo in use, the end screen shows the SAD picture for a zero score and
					// the HAPPY one otherwise.
					if(bgMainStage.curScore == 0)
					{
						if(PlayerProfile.bUsePhoto[PlayerProfile.currProfile] == false)
							img = PlayerProfile.ProfilePic(PlayerProfile.SAD);
					}
					else
					{
						if(PlayerProfile.bUsePhoto[PlayerProfile.currProfile] == false)
							img = PlayerProfile.ProfilePic(PlayerProfile.HAPPY);
					}
				}
				else
				{
					if(Engine.curGameStage == MainStage.gotHighScoreMenu)
					{
						if(PlayerProfile.bUsePhoto[PlayerProfile.currProfile] == false)
							img = PlayerProfile.ProfilePic(PlayerProfile.HAPPY);
					}
					else
					{
						if(Engine.curGameStage == MainStage.confirmDelete)
						{
							if(PlayerProfile.bUsePhoto[PlayerProfile.currProfile] == false)
								img = PlayerProfile.ProfilePic(PlayerProfile.SAD);
						}
					}
				}
			}
			// The picture is centred horizontally and within the height above the OK tip.
			int idx = (Device.WIDTH - img.width)/2;
			int idy = (Device.HEIGHT - Engine.imgTips[Engine.IMG_OK].height - img.height)/2;
			if(isDeleteProfile)idy += 0;
			if(viewProfileEnabled)idy = ((Device.HEIGHT - Engine.imgTips[Engine.IMG_OK].height - img.height)/2) - 0;
			if(Engine.curGameStage == MainStage.ffEndScreen)idy = ((Device.HEIGHT - Engine.imgTips[Engine.IMG_OK].height - img.height)/2) + 0;
			PlayerProfile.drawPhotoBorder(g, idx, idy, img.width, img.height, false);
			img.drawImage(g, idx, idy);
		}
	}

	// The cheque screen advances its pulse and, with 3D support, the studio scene, then paints the
	// cheque on top.
	if(Engine.curGameStage == MainStage.chequeContinue)
		{
			MainStage.tickPulse();
			if (Engine.isSupport3D) {
				
				CutScene.tickStudio ();
				CutScene.paintStudio (g);
			}
			MainStage.chequeLozenge.paint(g);
			MainStage.chequeSprite.paint(g, 0, 0);
			MainStage.drawChequeText(g);
		}


	// Only rows topIndex..topIndex+linesPerPage-1 are drawn. Each is placed at curY and stacked by
	// its own height plus lineSpacing, starting one lineSpacing below startY.
	if (curMenuType==SELECTION_LIST)
	{
		int curY = startY + lineSpacing;
		for (int lozengeNum=0; lozengeNum<linesPerPage; lozengeNum++)
		{
			int lozengeIndex = topIndex+lozengeNum;
			if (lozengeIndex>=curLozenges.length) break;
			if (repaintAll || repaintAllSelection)
				curLozenges[lozengeIndex].doRepaint = true;
			curLozenges[lozengeIndex].setPosition(0, curY);
			curLozenges[lozengeIndex].paint(g);
			curY +=curLozenges[lozengeIndex].getHeight()+lineSpacing;
		}
	}
	else
	{
		// TEXT mode: the phone and people speak menu flags are copied onto the lozenge before it
		// paints, and with a child menu the lozenge is moved just under the title.
		if (repaintAll || repaintAllSelection)
			curLozenges[0].doRepaint = true;
		if(isPhoneFriendMenu)curLozenges[0].isPhoneLozenge = true;
		if(isPeopleSpeakMenu)curLozenges[0].isPeopleSpeakLozenge = true;
		if  (childMenu != null)
			curLozenges[0].y = titleLozenge.y+titleLozenge.getHeight()+ Engine.imgTips[Engine.IMG_ARROW_UP].height+2;
		curLozenges[0].paint(g);
	}

	if (repaintAll || repaintAllSelection)
	{
		// Scroll arrows are drawn only for a top-level menu in NORMAL with no child. pY places the
		// up arrow centred on startY+5 and the down arrow at endY-5, or both 12 pixels outside the
		// list in the profile view.
		if (curState==NORMAL && parentMenu==null && childMenu==null)
		{
			int pY = -5;
			if(viewProfileEnabled) pY = 12;
			// The up arrow shows when scrolled down, in the profile view, or whenever a list has
			// more items than rows.
			if (topIndex>0 || isViewProfileMenu || (curMenuType==SELECTION_LIST && linesPerPage<numLines))
			{
				int pX = (canvasWidth-Engine.imgTips[Engine.IMG_ARROW_UP].width)/2;
				if(isPhoneFriendMenu) {}
				Engine.imgTips[Engine.IMG_ARROW_UP].drawImage(g,pX,startY - pY - (Engine.imgTips[Engine.IMG_ARROW_UP].height>>1));
			}
			if(topIndex+linesPerPage<numLines || isViewProfileMenu || (curMenuType==SELECTION_LIST && linesPerPage<numLines))
			{
				int pX = (canvasWidth-Engine.imgTips[Engine.IMG_ARROW_UP].width)/2;
				Engine.imgTips[Engine.IMG_ARROW_DOWN].drawImage(g,pX,endY + pY);
			}
		}
		else if (childMenu==null && parentMenu!=null)
		{
			int listHeight = linesPerPage*(curLozenges[0].getHeight()+Engine.scale(2)+1);
		}
	}

	// Soft key labels are not drawn while lozenges open or close; the confirm label is also
	// skipped in settings menus and while text input is active.
	if ((repaintAll || repaintSoftLabels || repaintAllSelection) && curState!=OPENING && curState!=CLOSING)
	{
		if (actionEnabled[CONFIRM_ACTION] && !MainStage.isSettingsMenu  && InputString.state==InputString.STATE_DEAD)
		{
			// Text menus show the continue prompt on the end screen and in the phone menu;
			// elsewhere they clear the continue zone and draw the confirm label.
			if(curMenuType != SELECTION_LIST)
		{
			if (Engine.curGameStage == MainStage.ffEndScreen || isPhoneFriendMenu)
			{
				MainStage.paintContinue(g);
			}
			else
			{
				Engine.paintContinue = false;
                            MainStage.resetContinueZone();
				if(!isPeopleSpeakMenu)// no confirm label in the people speak menu
				bgMainStage.paintSoftKeyLabel(g, 64, confirmLabelSprite);
			}
		}
		else
		{
			// Lists show the confirm label only on the high score screen, and the continue zone is
			// cleared.
			if (Engine.curGameStage == MainStage.highScoreScreen)
			{
				bgMainStage.paintSoftKeyLabel(g, 64, confirmLabelSprite);
			}
			Engine.paintContinue = false;
			MainStage.resetContinueZone();
		}

		}
		if (actionEnabled[BACK_ACTION])  
                {

                    bgMainStage.paintSoftKeyLabel(g, 128, backLabelSprite);
                }
	}

	// The child list starts 3 pixels below this menu's text lozenge and is painted after it, on
	// top.
	if(childMenu != null)
	{
		childMenu.startY = curLozenges[0].y + curLozenges[0].lozengeHeight + 3;
		childMenu.paintScreen(g);
	}
	// Side arrows for the character select, phone and comparison graph menus. Each branch sets
	// arrowXpos and arrowYpos, which tick also uses for the arrow touch zones, so taps are matched
	// against the last painted place.
	if( (isPhoneFriendMenu && curState == NORMAL) || (isCharacterSelectMenu && curState == NORMAL) || (isCompareGraphMenu && curState == NORMAL))
	{
		arrowYpos = Engine.scale(8);
		if(Engine.WIDTH <= 130)
			arrowYpos -= 2;
		Engine.newStage.tickCompareProfileGraph();
		if(isPhoneFriendMenu)
		{
			arrowYpos = 140 + ((Engine.imgFriends[Engine.newStage.selectedFriendIndex].height - Engine.phoneFriendArrows[0].height)>>1);
			arrowXpos = Engine.scale(38);
		}
		else if(isHighScoreMenu)
		{
			arrowYpos -= 2;
			arrowXpos = Engine.scale(23);
		}
		else if(isCharacterSelectMenu)
		{
			arrowYpos = (((Device.HEIGHT-Engine.imgTips[Engine.IMG_OK].height)/2)-(Engine.phoneFriendArrows[0].height/2)) - 15;
			arrowXpos = Engine.scale(38);
		}
		else
		{
			arrowYpos += 170 - (titleLozenge.getHeight()>>1);
			arrowXpos = Engine.scale(5);
		}

		// arrows bounce outward periodically
		int distance = 0;
		// Bit 3 of the tick counter flips every 8 ticks, so the arrows sit 2 scaled pixels further
		// out for 8 ticks in every 16.
		if((Engine.tick & 0x08) > 0)distance = Engine.scale(2);
		Engine.phoneFriendArrows[0].drawImage(g, arrowXpos - distance, arrowYpos);
		Engine.phoneFriendArrows[1].drawImage(g, Engine.WIDTH - (Engine.phoneFriendArrows[1].width + arrowXpos) + distance, arrowYpos);
		if(isPhoneFriendMenu && Engine.imgFriends != null)
		{
			// The friend picture is chosen through friendArray at the selected index and drawn at
			// y 140, centred by the width of the first friend image.
			DeviceImage img = Engine.imgFriends[Engine.newStage.friendArray[Engine.newStage.selectedFriendIndex]];
			int idx = (Engine.WIDTH>>1) - (Engine.imgFriends[0].width>>1);
			PlayerProfile.drawPhotoBorder(g, idx,140, img.width, img.height);
			img.drawImage(g, (Engine.WIDTH>>1) - (Engine.imgFriends[0].width>>1),140);
		}
	}	

	// high score menu turns its page periodically
	if( isHighScoreMenu )
	{
		nextPageTicker++;
		// After 30 paints the listener gets TIMER_ACTION; any exception it throws is discarded,
		// and the counter restarts.
		if(nextPageTicker >= 30)
		{
			try {
				//For avoiding null exception
				if(listener != null)
					listener.menuAction(this,selectedIndex, " " ,TIMER_ACTION);
			} catch (Exception e ) {

			}
                        nextPageTicker=0;
		}
	}
        //PeopleSpeakMenu instruction Text
         if(isPeopleSpeakMenu && curState == NORMAL)
            Engine.newStage.paintPeopleSpeak(g);

		// Cleared after drawing, so flags set during the next tick trigger the following paint.
		repaintAll = false;
		repaintAllSelection = false;
		repaintSoftLabels = false;
		}

	public void setCallback(GameStage gameStage, Engine gameScreen)
	{
		callbackGameStage = gameStage;
		if (callbackGameStage!=null) actionEnabled[BACK_ACTION] = true;
	}

	/**
	 * menuAction must be CONFIRM_ACTION or BACK_ACTION, since actionEnabled has two slots.
	 */
	public void setMenuAction(byte menuAction, boolean on)
	{
		actionEnabled[menuAction]=on;
	}

	/**
	 * Stores the toggle and rewrites the item text as base plus the on or off word, then marks the
	 * lozenge SELECTED.
	 */
	public void setOn(int menuItem, String base, boolean on)
	{
		isOn[menuItem] = on;
		if (isOn[menuItem])
			curLozenges[menuItem].setText(null, base+" "+Engine.text[Text.SETTING_ON],0);
		else
			curLozenges[menuItem].setText(null, base+" "+Engine.text[Text.SETTING_OFF],0);
		curLozenges[menuItem].setState(Lozenge.SELECTED);
	}

	/**
	 * Same as setOn, but leaves the lozenge state unchanged.
	 */
	public void setOnNext(int menuItem, String base, boolean on)
	{
		isOn[menuItem] = on;
		if (isOn[menuItem])
			curLozenges[menuItem].setText(null, base+" "+Engine.text[Text.SETTING_ON],0);
		else
			curLozenges[menuItem].setText(null, base+" "+Engine.text[Text.SETTING_OFF],0);
	}

	/**
	 * Restarts the opening animation for every lozenge when the stage is shown and requests a full
	 * repaint; tick returns to NORMAL once all list lozenges are open again.
	 */
	public void showNotify()
	{
		if (titleLozenge!=null) titleLozenge.setState(Lozenge.OPENING);
		if (infoLozenges!=null)
			for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
				infoLozenges[lozengeNum].setState(Lozenge.OPENING);
		if (curLozenges!=null)
			for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
				curLozenges[lozengeNum].setState(Lozenge.OPENING);
		if (categoryLozenge!=null) categoryLozenge.setState(Lozenge.OPENING);
		curState = OPENING;
		repaintAll = true;
	}

	/**
	 * Advances the menu by one frame. OPENING and CLOSING wait on lozenge states, and CLICKED
	 * counts clickCtr down. NORMAL handles the child menu, then touch, then keys. It ends by
	 * asking the engine to repaint unless a branch returned early.
	 */
	public void tick() throws Exception
	{
		if (isEndOfDemoMenu) Demo.fullScreenQuizLozenge.tick();

		// The opening state waits until every lozenge reports OPENED. Only then is the selection
		// highlighted and input accepted in NORMAL.
		if (curState==OPENING)
		{
			tickAllLozenges();
			boolean done = true;
			for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
				if (curLozenges[lozengeNum].state!=Lozenge.OPENED) done = false;
			if (done)
			{
				// selectedIndex must be valid here; it was set by an init method or kept from
				// before showNotify.
				if (selectionEnabled)
					curLozenges[selectedIndex].setState(Lozenge.SELECTED);
				// Demo lozenges take CORRECT_IDLE after the selection is set, so a selected demo
				// item shows CORRECT_IDLE.
				for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
					if (curLozenges[lozengeNum].demoLozenge)
						curLozenges[lozengeNum].setState(Lozenge.CORRECT_IDLE);

				if (viewProfileEnabled) // every other lozenge is shown highlighted
				{
					for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum = lozengeNum +2 )
					{
						curLozenges[lozengeNum].setState(Lozenge.SELECTED);
						curLozenges[lozengeNum].isSplashLozenge = true;
					}
				}

				curState = NORMAL;
			}
			repaintAll = true;
		}
		else if (curState==CLOSING)
		{
			// The listener is called only after every lozenge reaches CLOSED. This check runs
			// before tickAllLozenges, so the call comes one tick after the animation finishes.
			boolean done = true;
			for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
				if (curLozenges[lozengeNum].state!=Lozenge.CLOSED) done = false;
			if (done)
			{
				// Back with a callback switches stage first and clears callbackGameStage so the
				// switch happens once; the listener is still told afterwards. curState is left
				// CLOSING here.
				if (actionSelected==BACK_ACTION && callbackGameStage!=null)
				{
					gameScreen.setCurrentGameStage(callbackGameStage);
					callbackGameStage = null;
				}
				if (listener != null)
					listener.menuAction(this,selectedIndex,curLozenges[selectedIndex].texts[0],actionSelected);
			}
			tickAllLozenges();
			repaintAll = true;
		}
		else if (curState==CLICKED)
		{
			// Back, any TEXT menu, or a list item flagged in closeWhenSelected closes once
			// clickCtr runs out; e.g. clickCtr 4 reaches 0 on the fourth CLICKED tick.
			if (actionSelected==BACK_ACTION ||
				curMenuType==TEXT ||
				(curMenuType==SELECTION_LIST && closeWhenSelected[selectedIndex]))
			{
				if (--clickCtr <= 0)
				{
					if (titleLozenge!=null) titleLozenge.setState(Lozenge.CLOSING);
					if (infoLozenges!=null)
						for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
							infoLozenges[lozengeNum].setState(Lozenge.CLOSING);
					for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
						curLozenges[lozengeNum].setState(Lozenge.CLOSING);
					// A child menu closes together with its parent.
					if(childMenu!= null)
					{
						for (int lozengeNum=0; lozengeNum <childMenu.curLozenges.length; lozengeNum++)
							childMenu.curLozenges[lozengeNum].setState(Lozenge.CLOSING);
						childMenu.curState = CLOSING;
					}
					if (categoryLozenge!=null) categoryLozenge.setState(Lozenge.CLOSING);
					curState = CLOSING;
					// Label sprites return to frame 0, undoing the pressed frame set when the
					// action was chosen.
					confirmLabelSprite.setFrame(0);
					toggleLabelSprite.setFrame(0); 	
					backLabelSprite.setFrame(0);
					MainStage.exitLabelSprite.setFrame(0);
					repaintSoftLabels = true;
					repaintAll = true;
				}
			}
			else
			{
				// Items that do not close: the listener is called at once and the menu returns to
				// NORMAL.
				if (listener != null)
					listener.menuAction(this,selectedIndex,curLozenges[selectedIndex].texts[0],actionSelected);
				confirmLabelSprite.setFrame(0);
				toggleLabelSprite.setFrame(0);
				backLabelSprite.setFrame(0);
				MainStage.exitLabelSprite.setFrame(0);
				repaintSoftLabels = true;
				curState = NORMAL;
			}
		}
		else
		{
            if(isPeopleSpeakMenu)
                Engine.newStage.tickPeopleSpeak();
            
            // The child menu ticks first; while it holds input focus, this menu reads no input.
            if (childMenu != null)
			{
				childMenu.tick();
				if(childHasInputFocus)
					return;
			}
			// touch input
			if ( Engine.key(POINTER) )                                                                           
			{
				if(curLozenges != null)
				{
					if(curState == NORMAL)
					{         
						int pY = -5;
						if(viewProfileEnabled) pY = 12;
						// The up arrow's tap zone spans two arrow widths each side of centre, from
						// two arrow heights above to half an arrow height below startY - pY,
						// matching where paintScreen draws the arrow.
						if (topIndex>0 || isViewProfileMenu || (curMenuType==SELECTION_LIST && linesPerPage<numLines))
						{
							int tx = (canvasWidth/2) - (Engine.imgTips[Engine.IMG_ARROW_UP].width)*2;
							int txe = (canvasWidth/2) + (Engine.imgTips[Engine.IMG_ARROW_UP].width)*2;
							int ty = startY - pY - (Engine.imgTips[Engine.IMG_ARROW_UP].height)*2;
							int tye = startY - pY + ((Engine.imgTips[Engine.IMG_ARROW_UP].height)>>1);
							System.out.println( ".... tx " + tx + " txe " + txe+ " ty " + ty + " tye " + tye+ " startY " + startY +" "+
									Engine.imgTips[Engine.IMG_ARROW_UP].height+ " offsset " + pY);
							if( (GameStage.xp > tx) && (GameStage.xp < txe) &&
								(GameStage.yp > ty) && (GameStage.yp < tye))
							{
								// up arrow tapped
								gameScreen.keyPressed(13);
								return;
							}
						}
						if(topIndex+linesPerPage<numLines || isViewProfileMenu || (curMenuType==SELECTION_LIST && linesPerPage<numLines))
						{
							int tx = (canvasWidth/2) - (Engine.imgTips[Engine.IMG_ARROW_UP].width)*2;
							int txe = (canvasWidth/2) + (Engine.imgTips[Engine.IMG_ARROW_UP].width)*2;
							int ty = endY + pY - ((Engine.imgTips[Engine.IMG_ARROW_UP].height)>>1);
							int tye = endY + pY + (Engine.imgTips[Engine.IMG_ARROW_UP].height)*2;
							System.out.println( ".... tx " + tx + " txe " + txe+ " ty " + ty + " tye " + tye+ " endY " + endY +" "+
									Engine.imgTips[Engine.IMG_ARROW_UP].height+ " offsset " + pY);

							if( (GameStage.xp > tx) && (GameStage.xp < txe) &&
								(GameStage.yp > ty) && (GameStage.yp < tye))
							{
								// down arrow tapped
								gameScreen.keyPressed(14);
								return;
							}
						}
					}                                   

					// Only visible rows are hit-tested, each with 10 pixels of slack above and
					// below, using positions from the last paint. A hit selects that row and
					// enters CLICKED with clickCtr 6.
					int lozengesToTest = Math.min(numLines, linesPerPage);
					for (int lozengeNum=0; lozengeNum<lozengesToTest; lozengeNum++)
					{
						if(selectionEnabled)
							if( (GameStage.xp > curLozenges[topIndex + lozengeNum].x) && (GameStage.xp < curLozenges[topIndex + lozengeNum].x + curLozenges[topIndex + lozengeNum].lozengeWidth)
								&& (GameStage.yp > curLozenges[topIndex + lozengeNum].y-10)
								&&(GameStage.yp < 10+curLozenges[topIndex + lozengeNum].y+curLozenges[topIndex + lozengeNum].lozengeHeight) &&
								actionEnabled[CONFIRM_ACTION] )
							{
								Engine.resetKeyBuffers();

								confirmLabelSprite.setFrame(1);
								repaintSoftLabels = true;

								if (selectionEnabled)
								{
									curLozenges[selectedIndex].setState(Lozenge.OPENED);
									selectedIndex = topIndex + lozengeNum;
									curLozenges[selectedIndex].setState(Lozenge.CLICKED);
								}

								curState = CLICKED;
								clickCtr = 6;
								actionSelected = CONFIRM_ACTION;
							}
					}
				}
				// Side arrow zones extend 30 pixels around each arrow drawn at arrowXpos,
				// arrowYpos; a hit sends LEFT_ACTION or RIGHT_ACTION and ends the tick.
				if( ( isCharacterSelectMenu || isPhoneFriendMenu || (isHighScoreMenu) || isCompareGraphMenu) && curState == NORMAL)
				{
					Engine.debug( "arrowYpos " + arrowYpos);
					if( ( (GameStage.yp>arrowYpos-30) && ((GameStage.yp<arrowYpos+Engine.phoneFriendArrows[0].height+30)) && (GameStage.xp>arrowXpos-30) && ((GameStage.xp<arrowXpos+Engine.phoneFriendArrows[0].width+30))) && (listener != null || isCompareGraphMenu ) )
					{
						listener.menuAction(this,selectedIndex,
								" ",LEFT_ACTION);
						return;
					}
					if( ((GameStage.yp>arrowYpos-30) && (GameStage.yp<arrowYpos + Engine.phoneFriendArrows[0].height+30) ) && (GameStage.xp>Engine.WIDTH - (Engine.phoneFriendArrows[1].width + arrowXpos)-30) && (GameStage.xp<Engine.WIDTH - (Engine.phoneFriendArrows[1].width + arrowXpos)+Engine.phoneFriendArrows[0].width+30) && listener != null)
					{
						listener.menuAction(this,selectedIndex,
								" ",RIGHT_ACTION);
						return;
					}
				}

			}

                        // While text input is active, keys are left to it.
                        if(InputString.state != InputString.STATE_DEAD)
			{
				return;
			}
			if (childMenu != null)
			{
				childMenu.tick();
				if(childHasInputFocus)
					return;
			}


			// A child menu reads keys only while its parent has handed it focus.
			if(parentMenu!=null && parentMenu.childHasInputFocus==false)
			{
				return;
			}

				// Key 1 moves the selection to the previous item, wrapping to the last; with
				// selection off, it scrolls up by scrollStep.
				if (Engine.key(1))
				{
					if (selectionEnabled && !isHighScoreMenu)
					{
						curLozenges[selectedIndex].setState(Lozenge.OPENED);
						if (curLozenges[selectedIndex].demoLozenge)
							curLozenges[selectedIndex].setState(Lozenge.CORRECT_IDLE);
						selectedIndex--;
						// Wrapping from the first item shows the last page; e.g. with 8 items and
						// 5 rows, selectedIndex becomes 7 and topIndex 3. In a child menu this
						// also returns focus to the parent when the parent's line count differs
						// from its rows.
						if (selectedIndex<0)
						{
							selectedIndex = curLozenges.length-1;
							if (curLozenges.length>linesPerPage)
							{
								topIndex = curLozenges.length - linesPerPage;
								if (topIndex<0) topIndex = 0;
								repaintAllSelection = true;
							}
							if(parentMenu != null && parentMenu.numLines != parentMenu.linesPerPage)
							parentMenu.childHasInputFocus=false;
						}
						else if (selectedIndex < topIndex)
						{
							topIndex = selectedIndex;
							repaintAllSelection = true;
						}
						curLozenges[selectedIndex].setState(Lozenge.SELECTED);
					}
					else
					{
						// At the top, a list without selection jumps to its last page, while a
						// TEXT menu stays where it is.
						if (topIndex>0)
						{
							if (isViewProfileMenu) curLozenges[topIndex].scrollX = 0;
							topIndex-=scrollStep;
							if (topIndex<0) topIndex = 0;
							repaintAllSelection = true;
						}
						else if (curMenuType==SELECTION_LIST)  topIndex=(numLines-linesPerPage);
					}
				}
				else if (Engine.key(2))
				{
					// Key 2 moves to the next item, wrapping to the first, and the page follows so
					// the selection becomes its last row; e.g. with 5 rows, selectedIndex 5 and
					// topIndex 0, topIndex becomes 1.
					if (selectionEnabled && !isHighScoreMenu)
					{
						curLozenges[selectedIndex].setState(Lozenge.OPENED);
						if (curLozenges[selectedIndex].demoLozenge)
							curLozenges[selectedIndex].setState(Lozenge.CORRECT_IDLE);
						selectedIndex++;
						if (selectedIndex >= curLozenges.length)
						{
							selectedIndex = 0;
							if (curLozenges.length>linesPerPage)
							{
								topIndex = 0;
								repaintAllSelection = true;
							}
						}
						else if (selectedIndex >= topIndex + linesPerPage)
						{
							topIndex = selectedIndex - linesPerPage + 1;
							repaintAllSelection = true;
						}
						curLozenges[selectedIndex].setState(Lozenge.SELECTED);
					}
					else
					if (topIndex+linesPerPage < numLines)
					{
						// With selection off, the view scrolls by scrollStep, clamped so the last
						// page stays full; e.g. 7 lines, 2 rows, step 2, topIndex 4: the 6 is
						// clamped to 5.
						if (isViewProfileMenu) curLozenges[topIndex].scrollX = 0;
						topIndex+=scrollStep;
						if (topIndex+linesPerPage > numLines) topIndex = numLines-linesPerPage;
						repaintAllSelection = true;
					}
					else
					{
						// At the end, a list returns to its first page, and a menu with a child
						// hands input focus to the child.
						if (curMenuType==SELECTION_LIST)
							topIndex = 0; //Goto top Page
						if(childMenu != null)
							childHasInputFocus = true;
					}
				}
				else if( Engine.key(16) || Engine.key(64))
				{
					// Confirm: a people speak menu tells the listener at once without entering
					// CLICKED, and the pre character select menu is handed to MainStage. Otherwise
					// the item is clicked and closes after 4 ticks if it closes on selection.
					if (actionEnabled[CONFIRM_ACTION])
					{

						if(isPeopleSpeakMenu)
						{
							Engine.resetKeyBuffers();
							confirmLabelSprite.setFrame(1);
						repaintSoftLabels = true;
							clickCtr = 4;
							listener.menuAction(this,selectedIndex," ",CONFIRM_ACTION);
						}
						else
						{
                                                    if(MainStage.isPreCharacterSelectMenu )
                                                    {
                                                        MainStage.preCharacterSelect(CONFIRM_ACTION,selectedIndex);
                                                    }
                                                    else
                                                    {
						Engine.resetKeyBuffers();
						confirmLabelSprite.setFrame(1);
						toggleLabelSprite.setFrame(1);
						repaintSoftLabels = true;
						if (selectionEnabled && !isHighScoreMenu)
						{
							curLozenges[selectedIndex].setState(Lozenge.CLICKED);
						}
						curState = CLICKED;
						clickCtr = 4;
						actionSelected = CONFIRM_ACTION;
                                                    }
						}
					}
				}
				else if (Engine.key(128))
				{
					// Back is accepted when enabled, or in the comparison graph menu. Otherwise a
					// pre character select menu either starts the demo or goes back through
					// MainStage, then clears its flag.
					if (actionEnabled[BACK_ACTION]|| ( isCompareGraphMenu))
					{
						Engine.resetKeyBuffers();
                                                backLabelSprite.setFrame(1);
						MainStage.exitLabelSprite.setFrame(1);
						repaintSoftLabels = true;
						curState = CLICKED;
						clickCtr = 4;
						actionSelected = BACK_ACTION;
						if(Engine.getJadValue("Glu-Cheats-Enable").equals("true") && MainStage.hasAboutCheated)
						{
							MainStage.hasAboutCheated = false;
						}
					}
                                        else
                                        {
                                            if(MainStage.isPreCharacterSelectMenu)
                                            {
                                                if(Demo.isEnabled())
                                                    Demo.init(2);

                                                else
                                                    MainStage.preCharacterSelect(BACK_ACTION,selectedIndex);

                                                MainStage.isPreCharacterSelectMenu = false;
                                            }
                                        }
				}
				else if(Engine.key(4))
				{
                                        // Keys 4 and 8 go straight to the listener as LEFT_ACTION
                                        // and RIGHT_ACTION and end the tick without a repaint
                                        // request.
                                        if (listener != null)
                                                listener.menuAction(this,selectedIndex,
                                                        " ",LEFT_ACTION);
                                        return;
                                }
                                else if(Engine.key(8))
                                {
                                        if (listener != null)
                                                listener.menuAction(this,selectedIndex,
                                                        " ",RIGHT_ACTION);
                                                return;

                                                    }
			// A TEXT menu keeps the lozenge's first shown line in step with topIndex, and requests
			// a redraw of the text area when it changes.
			if (curMenuType==TEXT)
			   if (curLozenges[0].topLineIndex!=topIndex)
		            {
		             repaintAllSelection = true;
		             curLozenges[0].topLineIndex = topIndex;
			   }

		}
		gameScreen.repaintScreen();
	}

	/**
	 * Advances every lozenge animation, including the child menu's lozenges, but not the child
	 * menu's own state.
	 */
	public void tickAllLozenges()
	{
		if (titleLozenge!=null) titleLozenge.tick();
		if (infoLozenges!=null)
			for (int lozengeNum=0; lozengeNum<infoLozenges.length; lozengeNum++)
				infoLozenges[lozengeNum].tick();
		for (int lozengeNum=0; lozengeNum<curLozenges.length; lozengeNum++)
			curLozenges[lozengeNum].tick();
		if (categoryLozenge!=null)
			categoryLozenge.tick();
		if (childMenu != null)
			for(int lozengeNum = 0; lozengeNum < childMenu.curLozenges.length; lozengeNum++)
				childMenu.curLozenges[lozengeNum].tick();
	}
}
