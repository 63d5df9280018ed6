/*
 * Holds per-device build settings as compile-time constants: boolean switches that turn features
 * on or off, and int values for sizes, offsets, timings and counts. Fields of an interface are
 * implicitly public, static and final, so classes read them by implementing the interface or
 * through its name. Every field except AUDIENCE_POSITIONS is set from a constant expression, so
 * javac copies its value into each class that reads it. A class compiled against an older value
 * keeps that value until it is rebuilt. AUDIENCE_POSITIONS is an array built once when the
 * interface is initialised; final fixes only the reference, so its 16 two-int rows can still be
 * written by any code that holds it.
 */
package com.nordanix.games.wwtbam5;

/**
 * Various constants which are settable per-device.
 */
public interface DeviceConstants
{
	/**
	 * Because each boolean switch is a compile-time constant, javac resolves a test such as if
	 * (USE_FADE_ANIAMTION) itself. When the flag is false, the guarded block is not emitted into
	 * the class file. Changing a flag therefore changes both behaviour and code size, but only
	 * once every class that reads it has been recompiled.
	 */
	static final boolean USE_FADE_ANIAMTION= true;
	
    /* Controls how fast the game is going, especially the clock */
    static final int  CLOCK_SPEED                         = 50;

    /**
     * MINIMUM_SLEEP, TICK_SLEEP_TIME, INPUT_DELAY and DELAY_IN_SYSTEM_INPUT_EVENTS are all 0 in
     * this configuration, while CLOCK_SPEED is 50 and REFRESH_DELAY is 60. No unit is fixed for
     * these ints here, so a new value must match the unit its reader assumes.
     */
    static final int MINIMUM_SLEEP = 0;

    /* If we should alternate the free camera or not */
    static final boolean ALTERNATE_FREE_CAMERA = false;

    /* If we should use bitmap font for currency at all */
    static final boolean      BITMAP_FONT_CURRENCY                  = false;

    static final boolean USE_CHEQUE_ZOOMING_IN = false;

    /* use png touch alphanumeric keypad instead of system numeric/alphanumeric */
    static final boolean USE_PNG_TOUCH_ALPHANUMERIC_KEYPAD = true;

    static final int TOUCH_ALPHANUMERIC_KEYPAD_OFFSET_X = 0;

    static final int TOUCH_ALPHANUMERIC_KEYPAD_OFFSET = 0;

    // if true, will redraw the full screen even when only partial redraw is needed
    static final boolean ALWAYS_REPAINT_ALL      = false;

    static final boolean DONT_REPAINT_QUESTION = false;

	// If LCD display is rotatable
	static final boolean ROTATABLE_SCREEN          = false;

    static final int CHART_NUM_CELLS = 11;
    /**
     * CHART_Y_OFFSET and CHART_Y_OFFSET_CLASSIC both hold -80 but are independent literals, so
     * editing one leaves the other at -80. Any change meant to apply to both must be made twice.
     */
    static final int CHART_Y_OFFSET = -80;
    
    static final int CHART_HEIGHT_FORCE = 0;

    static final int CHART_SHRINK_CLASSIC = 0;

    static final int CHART_Y_OFFSET_CLASSIC = -80;

    static final int CHART_LINE_THICKNEST = 2;


    static final int TICK_SLEEP_TIME = 0;

    static final boolean      AUTO_FRAME_SKIP                       = false;

	static final boolean SLOW_AT_LOADING_MENU = false;
	
	static final boolean USE_SPARK_ANIMATION = false;
	static final boolean USE_THEME_SOUND_FOR_CONFIRMATION = false;
	static final boolean USE_CHILD_MENU_TO_CONFIRM = true;
	
	
	//use spotlight
	static final boolean USE_SPOTLIGHT = true;
	static final boolean USE_LOZENGE_GLOW = true;

	static final boolean USE_LOZENGE_BLIND_EFFECTS = true;

	// some more constants for lozenge stuff
	static final boolean USE_LOZENGE_MOVE_EFFECT = true;
	static final boolean USE_VODAFONE_SHOP_CALL = false;
	static final boolean USE_LARGE_CROWD = true;

	static final boolean USE_NEW_FASTEST_FINGER_SEQUENCE = true;
	static final int REFRESH_DELAY = 60;
	static final int MENU_START_Y = 0;
	
	static final boolean USE_EXTRA_TEXT_HEIGHT = false;

	/* Slow down the falling animation for lozenge */
	static final boolean SLOW_DOWN_LOZENGE_FALL = false;
	static final boolean SPEED_UP_LOZENGE_FLASHING = false;

	static final boolean SYSTEM_FONT_FOR_SPLASH_TEXTS = true;
	static final boolean BITMAP_FONT_FOR_SPLASH = false;

	static final int      TEXT_BOX_EXTRA_HEIGHT         = 140;
	static final int      TEXT_BOX_LINE_SPACING         = 0;

	static final int      PREVIEW_WIDTH                 = 136;
	static final int      PREVIEW_HEIGHT                = 184;
	
	static final int      HAND_CHEQUE_WIDTH                = 220;
	
	static final int      INPUT_KEY_REPEAT_TIME                = 1000;

	// System Font spacing between characters
    static final int      SYSTEM_FONT_SPACING_INCREMENT         = 0;

	// use system GC
	static final boolean USE_SYSTEM_GC = true;
	static final int      TEXTS_BOX_SCROLL_SKIP                 = 1;
	static final int      ENTER_NAME_CURSOR_OFFSET              = -71;
	static final int      ENTER_NAME_LOZENGE_Y_OFFSET           = -190;
	static final int      DELETE_PROFILE_NAME_LOZENGE_Y         = 78;
	static final int      INTER_TITLE_EDITION_TEXT_Y_OFFSET     = 2;
	static final int      CHEQUE_PEN_AND_NUMBER_OFFSET_X        = 0;
	static final int      INGAME_LOZENGE_SPACING                = 20;
	static final int      MEDIUM_TO_LARGE_X_OFFSET              = 32;

	static final int      NAME_ENTRY_CURSOR_Y_OFFSET            = 0;
	static final int      NAME_ENTRY_TEXT_Y_OFFSET              = -3;
	/* spacing of lozenges */
	static final int LOZENGE_SPACING = 20;
	static final boolean INCREASE_LOZENGES_TOUCH_AREA = true;
	static final int LOZENGE_TEXT_Y_OFFSET = 4; 
	static final int BONUS_GAME_LOZENGE_Y = 8;

	    static final boolean USE_DETECT_ORIENTATION = false;

	    static final boolean USE_DECODE_OPTIONS = false;

	    static final boolean MEDIUM_TO_LARGE = false;

	    static final boolean  USE_ALTERNATE_RMS_METHOD     = false;
	    static final boolean  DONT_EXIT_AFTER_PLATFORM_REQUEST = false;
	
	/**
	 * At 1 this value leaves any quotient unchanged. If it is ever used as an integer divisor,
	 * setting it to 0 would make that division throw ArithmeticException at run time rather than
	 * fail at compile time.
	 */
	static final int COUNTDOWN_DIVIDER = 1;

	static final boolean SINGLE_LANG_BUILD = false; 

	static final boolean BROWSER_PUSH_NO_EXIT                = false;

	/* Load resource pack to memory */
	static final boolean CACHE_RESOURCES                  = false;

	static final boolean CACHE_PAK_CONTENT = false;

	static final boolean CLOSE_RESOURCE_MASTER = false;

	static final boolean USE_SHORT_RMS_NAMES = false;

	// Flag for requesting touch screen support
	static final boolean      USE_TOUCH_SCREEN                      = true;

	static final boolean DISABLE_REPAINTS_IN_CAPTURE              = true;
	/* Disable pen behavior */
	static final boolean DISABLE_PEN = true;
	/* creating new image while dividing instead of reuse */
	static final boolean CREATE_NEW_IMAGE_WHILE_DIVIDING_INSTEAD_OF_REUSE = false;
	static final boolean USE_PROPER_FONT_DIVISION = false;

	/* Check for positive and negative keys */
	static final boolean      CHECK_POSITIVE_NEGATIVE_KEYS          = true;
	
	static final int VIEW_PROFILE_ARROW_Y_OFFSET = 12;
	static final int COMPARE_PROFILE_ARROWS_Y = 170;

    static final boolean      FREE_FRIENDS_ARROW                    = false;

	//use png border for texts box 
	static final boolean USE_PNG_BORDERS = true;	
	
   static final boolean      QVGA                               = false;
   
	// Pixel doubling: draws screen in small size but scaled up to double
	static final boolean      PIXEL_DOUBLING                        = false;

	static final int      FULL_SCREEN_LOZENGE_BOTTOM_SPACE      = 2;

    static final boolean      O2_DEMO_MODE                          = false;

	static final boolean UPSELL = true;

	static final boolean SHOW_ONE_VALUE_IN_LOZENGE = false;

	static final boolean SPLIT_STATISTICS = true;
	
   static final int BOTTOM_MENU_Y_OFFSET = 86;

   static final int CHEQUE_DATE_X = 145;
   static final int CHEQUE_MONEY_X = 155;
   static final int CHEQUE_MONEY_Y = 52;
   static final int CHEQUE_DATE_Y = 44;
   static final int CHEQUE_NAME_Y = 50;
   static final int CHEQUE_NAME_X = 59;
   static final int CHEQUE_NAME_CUT = 1000;
   static final int CHEQUE_MONEY_SYSTEM_FONT_PADDING_Y = 0;
   static final int CHEQUE_MONEY_SYSTEM_FONT_PADDING_X = 15;
	static final boolean CHEQUE_NAME_FORCE_BLACK = false;
   static final boolean WRITE_DATE = true;
   
   static final boolean      EXIT_MIDLET_AFTER_DEMO_END            = false;

   static final boolean USE_FORM_FOR_CAMERA = true;
   
   /**
    * Nothing in these declarations makes the input switches exclusive of one another.
    * TOUCH_ALPHANUMERIC_KEYPAD, USE_PNG_TOUCH_ALPHANUMERIC_KEYPAD, INPUT_STANDARD_NUMPAD and
    * INPUT_ONLY_TOUCHPAD are all true at once, while USE_FORM_INPUT, USE_QWERTY and
    * TOUCH_QWERTY_INPUT are false. Any precedence among them is settled where they are read, so
    * flipping one may not have a visible effect if another true flag is tested first.
    */
   static final boolean      TOUCH_ALPHANUMERIC_KEYPAD             = true;

	static final boolean INIT_CUTSCENE_AFTER_MENU = true;
	static final boolean INIT_SOUND_AFTER_MENU = true;
	/* use standard 123+abc keypad instead of own keypad */
	static final boolean INPUT_STANDARD_NUMPAD              = true;
    static final int PEOPLE_SPEAK_IMAGE_Y = 140;
    static final int PEOPLE_SPEAK_CONFIRM_LOZENGE_Y = 340;

	static final int PEOPLE_SPEAK_TEXTS_OFFSET = 10;
	static final boolean PEOPLE_SPEAK_SMALL_SCREEN = false;
	static final boolean INPUT_ONLY_TOUCHPAD              = true;
	static final boolean USE_FORM_INPUT             = false;
	
	static final boolean ENTER_NAME_WITH_PICTURE = true;

	static final boolean LANGUAGE_SELECT = true;

	static final boolean USE_PROFILE_PICTURE_IN_NAME = true;
	
	static final boolean USE_QWERTY         = false;

	// using touch event for alphanumerical box
	static final boolean TOUCH_QWERTY_INPUT         = false;
	
	static final boolean VODAFONE_TOUCH_UI_INPUT_NAME         = false;
	
	static final boolean TOUCH_QWERTY_LARGE         = false;

	static final boolean USE_BACKGROUND_IMAGE         = true;

    static final boolean      USE_COMMANDS                          = false;

	static final boolean USE_SCALLING_CONTROLLER = false;
	static final int MAX_CHARACTER_SELECT = 5;

	static final int      INPUT_DELAY                           = 0;

    // use camera hidden feature
   static final boolean      CAMERA_HIDE_FORM                      = false;
   // capture camera or not
   static final boolean      SUPPORTS_CAMERA_CAPTURE               = false;
   static final boolean      RECREATE_CAMERA_PLAYER                = true;

	
   /**
    * The TEMPLATE__ switches are plain booleans like the others. In the group of eight declared
    * further down, only two are true, and the TEMPLATE__SOUND_ switches and this one are all
    * false. No declaration here keeps the true ones consistent with each other.
    */
   static final boolean      TEMPLATE__HAS_LANDSCAPE               = false;

   static final boolean      FILE_REFERENCE_IN_JAR                 = true;
   static final boolean      USE_PHOTO_PROFILE                     = true;
   
   /* Force to set the backlight */
   static final boolean FORCE_SET_BACKLIGHT                   = false;
   
   static final boolean      ONLINE_SCORES                         = false;
   static final int FORCE_SET_BACKLIGHT_FREQUENCE              = 0;

	static final boolean TEMPLATE__BLACKBERRY_API = false;
	static final boolean TEMPLATE__NOKIA_5800 = true;
	static final boolean TEMPLATE__LOZENG_NOPALTE = true;
	
	static final boolean TEMPLATE__BLACKBERRY_NOCTRKEY = false;
	static final boolean TEMPLATE__BLACKBERRY_8310 = false;
	static final boolean TEMPLATE__TOUCHPAD_MID = false;
	
	static final boolean TEMPLATE__NOKIA_i620 = false;
	static final boolean TEMPLATE__NOKIA_E61 = false;

	/**
	 * TEMPLATE__HARDCODE_WIDTH and TEMPLATE__HARDCODE_HEIGHT are both 0 here. They are separate
	 * literals, so setting one does not set the other.
	 */
	static final int TEMPLATE__HARDCODE_WIDTH = 0;
	static final int TEMPLATE__HARDCODE_HEIGHT = 0;
	static final boolean ENABLE_FILTERING                       = true;
   static final boolean      ENABLE_ANTIALIASING                   = true;

  static final int FIELD_AMOUNT  = 10;
  
   static final int      CHARACTER_SELECT_ARROW_Y_OFFSET = -15;
   static final int      MAIN_MENU_ARROW_Y_OFFSET      = -5;
   static final int      LEADERBOARD_ARROW_Y_OFFSET    = -2;
   static final int      LEADER_BOARD_MENU_Y_OFFSET    = -35;
	
   static final int      INGAME_QUESTION_LOZENGE_EXTRA_HEIGHT  = 0; 
  
   
  static final boolean      ALWAYS_PAINT_BOTH_ARROWS_ON_MONEYTREE = false;
  /**
   * ENABLE_CHEQUE, USE_HAND_CHEQUE and WRITE_DATE are true while USE_CHEQUE_ZOOMING_IN and
   * CHEQUE_NAME_FORCE_BLACK are false. The cheque placement values are fixed ints: CHEQUE_NAME_X/Y
   * are 59/50, CHEQUE_DATE_X/Y are 145/44 and CHEQUE_MONEY_X/Y are 155/52. Each pair must be
   * changed together to move one item.
   */
  static final boolean      ENABLE_CHEQUE                         = true;
    static final boolean FORCE_RESUME_SOUND = false;
   
   /**
    * DEMO_MODE is read again further down to derive DOUBLE_BUFFERING, so flipping it also changes
    * that value on the next build. ROOT_MENU_OFFSET_Y_FOR_DEMO_MODE (18) is kept apart from
    * ROOT_MENU_OFFSET_Y (0) as its own value.
    */
   static final boolean      DEMO_MODE                             = true;
   static final int          DEMO_QUESTION_BOX_HEIGHT              = 115;
   static final boolean      SKIP_EXIT                             = false;

   static final int VIEW_PROFILE_SCROLL_SPEED = 3;
   
   static final boolean      ENABLE_PHONE_A_FRIEND                 = true;
   static final boolean      ENABLE_PEOPLE_SPEAK                   = true;
   static final boolean      ENABLED_WIN_A_MILLION_SEQUENCE        = true;
   static final boolean      MINIMAL_DEMO_OVER_SCREEN              = false;
    static final boolean ENABLE_YES_NO_SPRITES = true;
    static final boolean FREE_YES_NO_SPRITES = false;

   static final boolean      BLOCK_KEYS_DURING_ANIMATION           = false;

   static final boolean CHECK_POSITIVE_NEGATIVE_KEYS_SAMSUNG = false;

   static final boolean      FREE_LIFE_LINES                       = false;

   static final boolean FORCE_UP_ARROW_Y_POSITION = false;
    static final int LOZENGE_LINE_HEIGHT = 3;
    static final int LOZENGE_LINE_Y = 14;
    
    static final int INGAMEMENU_BAR_SPACE = 14;
    // to draw pausemenu text y 
    static final int PAUSE_MENU_Y_LOZENGE_OFFSET = 0;
   static final int CHART_ANSWER_Y_OFFSET = 0;
   static final int      PHOTO_Y_OFFSET =0;
   static final int      PHOTO_Y_OFFSET_FFF_END_SCREEN =0;
   static final int TIMER_OFFSET_Y = 15;
   static final int MONEY_TREE_CLASSIC_LOZENGE_Y_OFFSET = 0;
   
   static final boolean FORCE_UP_ENTER_NAME_LOZENGE_Y_OFFSET = false;

   static final int LOZENGE_TEXT_OFFSET_Y = 0;
   static final int LOZENGE_PRIZE_Y_OFFSET = 0;
   static final int LOZENGE_SCORE_Y_OFFSET = 0;
 
  static final int INPUT_STRING_FLASHING_CURSOR_OFFSET_Y = 2;
  /* Touch Screen */
  static final int TOUCH_PADDING              = 30;
  static final int COMPARE_PROFILE_TEXT_BOX_EXTRA_HEIGHT        	= 150;

  static final boolean USE_HAND_CHEQUE = true;
  // for Cheque 
  static final int      HAND_CHEQUE_Y_OFFSET                  = 0;

  static final int INGAME_TOOLTIP_X_OFFSET = 4;
  static final int INGAME_TOOLTIP_Y_OFFSET = 2;

    static final int LIFELINES_OFFSET_Y = 3;
	
	static final int MONEY_TREE_OFFSET_Y = -5;
	static final int PHONE_FRIEND_TEXT_AREA_Y = 100;
	static final int PHONE_FRIEND_IMAGE_Y = 140;
	
	static final int PHONE_FRIENDS_AMOUNT = 7;
	
	static final boolean LOADING_SCREEN_FOR_QUESTIONS = false;
  static final int INGAME_BOTTOM_SPACING_DEVICE = -30;

  static final int MONEY_TREE_LOZENGE_Y_OFFSET = 7;
  static final int MONEY_TREE_LOZENGE_Y_GAP = 3;
  static final int MONEY_TREE_LOZENGE_Y_GAP_CLASSIC = 0;

  static final int ROOT_MENU_OFFSET_Y = 0;
  /**
   * Worked case: the demo variant is 18 larger than the plain root menu offset of 0. Raising
   * ROOT_MENU_OFFSET_Y does not move the demo value with it.
   */
  static final int ROOT_MENU_OFFSET_Y_FOR_DEMO_MODE = 18;

  static final int REDUCE_MONEY_TREE_HEIGHT = 50;
  static final boolean USE_MONEY_TREE_SCROLLING = true;
  static final int PAUSE_MENU_AVAILABLE_HEIGHT_HACK = 0;
  
  static final int REDUCE_LOZENGE_TREE_HEIGHT = 8;
  
  static final int PHONE_FRIEND_TEXT_OFFSET = 53;  
  static final int PHONE_FRIEND_DIALING_X = 20;
  static final int PHONE_FRIEND_DIALING_TEXT_OFFSET_X = 20;  
  
  static final int PHONE_FRIEND_IN_GAME_TEXT_Y_OFFSET = 0;
  static final int PHONE_FRIEND_INGAME_IMAGE_Y = 58;
  static final boolean SHOW_FRIEND_PHOTO_INGAME = true;
  
  /**
   * PROFILE_PHOTO_WIDTH by PROFILE_PHOTO_HEIGHT is 52 by 70, a ratio of about 0.74, while
   * SAVE_PROFILE_PHOTO_WIDTH and SAVE_PROFILE_PHOTO_HEIGHT are 34 by 34, a ratio of 1. Converting
   * an image between the two sizes cannot keep width and height in the same proportion, so it must
   * crop or stretch.
   */
  static final int PROFILE_PHOTO_WIDTH = 52;
  static final int PROFILE_PHOTO_HEIGHT = 70;
  static final int SHOW_WINNING_TEXT_OFFSET_Y = 3;
  
  static final int PHOTO_BORDER_HEIGHT = 12;
  static final int SPLASH_PRESS_ANY_KEY_TEXTS_Y_OFFSET = 15;
	
  static final int PHONE_FRIEND_DESCRIPTION_ARROW_Y = 70;
  static final int PHONE_ARROW_Y_OFFSET = 3;
  static final int REDUCE_PHONE_FRIEND_TEXT_AREA_HEIGHT = 85;
  
  static final int PEOPLE_SPEAK_YES_NO_Y_OFFSET = 20;

  static final int SAVE_PROFILE_PHOTO_WIDTH = 34;
  static final int SAVE_PROFILE_PHOTO_HEIGHT = 34;

  static final int DELAY_IN_SYSTEM_INPUT_EVENTS = 0;
  /**
   * If this value is passed to Thread.setPriority, it must stay between Thread.MIN_PRIORITY (1)
   * and Thread.MAX_PRIORITY (10), or the call throws IllegalArgumentException. The value 5 equals
   * Thread.NORM_PRIORITY.
   */
  static final int THREAD_PRIORITY = 5;

    static final boolean SUPPORTS_SOUND = true;
    static final boolean TEMPLATE__SOUND_CLOSED = false;
    static final boolean TEMPLATE__SOUND_INIT_EVERYTIME = false;
    static final boolean TEMPLATE__SOUND_NOPREFECH = false;
    static final boolean TEMPLATE__SOUND_NOSETMEDIATIME = false;

    static final boolean SAMSUNG_TnP = false;

  /**
   * The conditional is itself a constant expression, so DOUBLE_BUFFERING is a compile-time
   * constant that javac inlines like the others. The inner conditional simply yields the value of
   * the flag declared just above. Trace for this configuration: DEMO_MODE is true, so the inner
   * conditional is taken, and that flag is false, giving false. If DEMO_MODE were false, the
   * result would be true whatever the other flag holds.
   */
  static final boolean DOUBLE_BUFFERING = DEMO_MODE ? (SAMSUNG_TnP ? true : false) : true;

  static final boolean FORCE_GAMECANVAS_PAINT_AND_FLUSH = false;

  static final boolean FAKE_SERVICE_REPAINTS = false;

  static final boolean FAKE_BAR_IMAGE = false;
  
  static final boolean USE_ASK_AUDIENCE_TITLE = true;
  
  static final boolean SUPPORTS_VIBRATION = false;

  /* Positions of audience members */
  static final int[][] AUDIENCE_POSITIONS =
  {
		  {47, 39},
		  {100, 39},
		  {156, 39},
		  {217, 39},
		  {275, 39},
		  {9, 60},
		  {67, 60},
		  {127, 60},
		  {187, 60},
		  {248, 60},
		  {310, 60},
		  {38, 83},
		  {102, 83},
		  {156, 83},
		  {218, 83},
		  {283, 83}
	  };
  
  static final int VODAFONE_TOUCH_UI_CONTINUE_LOZENGE_Y_OFFSET = 3;
  /* For VODAFONE build */
  static final boolean VODAFONE_TOUCH_UI = true;
  static final boolean VODAFONE_DEMO = false;
	
	static final int TITLE_EDITION_YPOS = 320;
    static final int FREE_TRIAL_TEXT_OFFSET_Y = 270;
	
	/**
	 * Declared independently of SUPPORTS_VIBRATION, which is false. The two are separate literals,
	 * so a reader that depends on both must test each one.
	 */
	static final boolean USE_VIBRATION_PULSES = true;
	
}
