/*
 * Defines named int ids as public static final constants, covering menus, settings, money-tree
 * steps, lifelines, profiles, key labels and demo messages. The values run from 0 to 270, and each
 * value is used exactly once, so there are 271 distinct ids. The class has no fields or methods
 * apart from these constants and an empty constructor, so it carries no state. Callers pass a
 * constant wherever an id is expected, and related ids sit in consecutive runs that allow simple
 * arithmetic from a base id.
 */
package com.nordanix.games.wwtbam5;

public class Text
{

    /**
     * Does nothing. Every member is static, so an instance is never needed to read an id.
     */
    public Text()
    {
    }

    /**
     * The five colour ids take values 1 to 5 in order, so LOZENGER_SELECTED_COLOUR minus
     * LOZENGER_DEFAULT_COLOUR is 2. Value 0 is not in this run; it goes to LOZENGE_STYLE on the
     * next line.
     */
    public static final int LOZENGER_DEFAULT_COLOUR = 1;
    public static final int LOZENGER_CORRECT_COLOUR = 2;
    public static final int LOZENGER_SELECTED_COLOUR = 3;
    public static final int LOZENGER_HIGHLIGHTED_COLOUR = 4;
    public static final int LOZENGER_SPLASH_COLOUR = 5;
    /**
     * The lowest id is placed after ids 1 to 5 in the listing. Code that scans the ids by value
     * starts here, not at the first constant in the file.
     */
    public static final int LOZENGE_STYLE = 0;
    /**
     * From here to the end of the class, each constant is exactly one more than the one above it,
     * from 6 up to 270. Inserting a constant in the middle means renumbering everything below it,
     * or the values collide. The compiler does not reject two constants with the same value.
     */
    public static final int USE_4TH_LIFE_LINE = 6;
    public static final int FORTH_LIFE_LINE = 7;
    public static final int ENABLE_SWITCH_QUESTION_LEVEL = 8;
    public static final int BACKGROUND_STYLE = 9;
    public static final int ASK_THE_AUDIENCE_STYLE = 10;
    public static final int CLOCK_STYLE = 11;
    public static final int MONEY_TREE_STYLE = 12;
    public static final int LIFELINE_STYLE = 13;
    public static final int MENU_TITLE = 14;
    public static final int MENU_HIGHSCORE = 15;
    public static final int MENU_ONLINE_HIGHSCORE = 16;
    public static final int MENU_SETTINGS = 17;
    public static final int MENU_HELP = 18;
    public static final int MENU_ABOUT = 19;
    public static final int MENU_EXIT = 20;
    public static final int MENU_TAKE_MONEY = 21;
    public static final int MENU_OK = 22;
    public static final int MENU_BONUS_ROUND = 23;
    public static final int MENU_CONTINUE_GAME = 24;
    public static final int MENU_NEW_GAME = 25;
    public static final int MENU_OVERVIEW = 26;
    public static final int MENU_CONTROL = 27;
    public static final int MENU_LIFELINES = 28;
    public static final int MENU_SCORING = 29;
    public static final int MENU_MUSIC_OPTION = 30;
    public static final int MENU_SOUND_OPTION = 31;
    public static final int MENU_VIBRATE_OPTION = 32;
    public static final int MENU_FASTEST_FINGER_OPTION = 33;
    public static final int SETTING_ON = 34;
    public static final int SETTING_OFF = 35;
    public static final int NEW_HIGHSCORE_ENTRY = 36;
    public static final int GOT_NEW_HIGHSCORE_TITLE = 37;
    public static final int GOT_NEW_HIGHSCORE = 38;
    public static final int HIGHSCORE_UPLOAD = 39;
    public static final int GAMEOVER = 40;
    public static final int LOADING = 41;
    public static final int SCORE = 42;
    public static final int PRESS_ANY_KEY = 43;
    /**
     * The three ARE_YOU_SURE ids are 44 + n for n = 0, 1, 2, so a part index n maps to
     * ARE_YOU_SURE_0 + n.
     */
    public static final int ARE_YOU_SURE_0 = 44;
    public static final int ARE_YOU_SURE_1 = 45;
    public static final int ARE_YOU_SURE_2 = 46;
    public static final int THINKING = 47;
    public static final int CURRENT_WINNING = 48;
    public static final int TOTAL_PRIZE_MONEY = 49;
    public static final int CONGRATULATIONS = 50;
    public static final int NO_GAME_IN_PROGRESS = 51;
    public static final int CURRENCY = 52;
    /**
     * There are 17 item ids, 53 + n for n = 0 to 16. For example, MONEY_TREE_ITEM_5 is 53 + 5 =
     * 58, and MONEY_TREE_ITEM_16 is 69.
     */
    public static final int MONEY_TREE_ITEM_0 = 53;
    public static final int MONEY_TREE_ITEM_1 = 54;
    public static final int MONEY_TREE_ITEM_2 = 55;
    public static final int MONEY_TREE_ITEM_3 = 56;
    public static final int MONEY_TREE_ITEM_4 = 57;
    public static final int MONEY_TREE_ITEM_5 = 58;
    public static final int MONEY_TREE_ITEM_6 = 59;
    public static final int MONEY_TREE_ITEM_7 = 60;
    public static final int MONEY_TREE_ITEM_8 = 61;
    public static final int MONEY_TREE_ITEM_9 = 62;
    public static final int MONEY_TREE_ITEM_10 = 63;
    public static final int MONEY_TREE_ITEM_11 = 64;
    public static final int MONEY_TREE_ITEM_12 = 65;
    public static final int MONEY_TREE_ITEM_13 = 66;
    public static final int MONEY_TREE_ITEM_14 = 67;
    public static final int MONEY_TREE_ITEM_15 = 68;
    public static final int MONEY_TREE_ITEM_16 = 69;
    /**
     * Each value id sits exactly 17 above its item id (70 + n). For step n = 5, MONEY_TREE_ITEM_5
     * is 58 and MONEY_TREE_ITEM_5_VALUE is 58 + 17 = 75. The offset holds only while both runs
     * keep 17 entries each.
     */
    public static final int MONEY_TREE_ITEM_0_VALUE = 70;
    public static final int MONEY_TREE_ITEM_1_VALUE = 71;
    public static final int MONEY_TREE_ITEM_2_VALUE = 72;
    public static final int MONEY_TREE_ITEM_3_VALUE = 73;
    public static final int MONEY_TREE_ITEM_4_VALUE = 74;
    public static final int MONEY_TREE_ITEM_5_VALUE = 75;
    public static final int MONEY_TREE_ITEM_6_VALUE = 76;
    public static final int MONEY_TREE_ITEM_7_VALUE = 77;
    public static final int MONEY_TREE_ITEM_8_VALUE = 78;
    public static final int MONEY_TREE_ITEM_9_VALUE = 79;
    public static final int MONEY_TREE_ITEM_10_VALUE = 80;
    public static final int MONEY_TREE_ITEM_11_VALUE = 81;
    public static final int MONEY_TREE_ITEM_12_VALUE = 82;
    public static final int MONEY_TREE_ITEM_13_VALUE = 83;
    public static final int MONEY_TREE_ITEM_14_VALUE = 84;
    public static final int MONEY_TREE_ITEM_15_VALUE = 85;
    public static final int MONEY_TREE_ITEM_16_VALUE = 86;
    /**
     * The cheque ids are 86 + n for n = 1, 2, 3, so CHEQUE_1 is 87. This run is 1-based, unlike
     * the 0-based money-tree runs above.
     */
    public static final int CHEQUE_1 = 87;
    public static final int CHEQUE_2 = 88;
    public static final int CHEQUE_3 = 89;
    /**
     * The value 90 is this constant's place in the id sequence, not a count. The same applies to
     * the three milestone ids after it, 91 to 93.
     */
    public static final int NUM_MONEY_TREE_STEPS = 90;
    public static final int NUM_TREE_MILESTONE_1 = 91;
    public static final int NUM_TREE_MILESTONE_2 = 92;
    public static final int NUM_TREE_MILESTONE_3 = 93;
    /**
     * The yes and no abbreviation ids are adjacent, 94 and 95, and are separate from the full YES
     * and NO ids further down (133 and 134).
     */
    public static final int ABBREVIATE_YES = 94;
    public static final int ABBREVIATE_NO = 95;
    public static final int FASTEST_FINGER_HEADER = 96;
    public static final int FASTEST_FINGER_WIN_TEXT = 97;
    public static final int FASTEST_FINGER_LOSE_TEXT = 98;
    public static final int EXIT_CONFIRM = 99;
    /**
     * LEFT and RIGHT are 100 and 101, ids like the others, not pixel positions or key codes.
     */
    public static final int LEFT = 100;
    public static final int RIGHT = 101;
    public static final int LANG_SHORT_ID = 102;
    public static final int EXIT_MAIN_MENU = 103;
    public static final int MENU_UPSELL = 104;
    public static final int UPSELL_TEXT = 105;
    public static final int ABOUT_TEXT_NO_TARGET = 106;
    public static final int ABOUT_TEXT = 107;
    /**
     * The seven help-text ids run 108 to 114. The touchscreen control variant, 114, comes after
     * SCORING rather than beside HELP_TEXT_CONTROL (109), so a range from 108 to 113 omits it.
     */
    public static final int HELP_TEXT_OVERVIEW = 108;
    public static final int HELP_TEXT_CONTROL = 109;
    public static final int HELP_TEXT_LIFELINES = 110;
    public static final int HELP_TEXT_LIFELINES_WITH_SWITCH = 111;
    public static final int HELP_TEXT_LIFELINES_WITH_PEOPLE_SPEAK = 112;
    public static final int HELP_TEXT_SCORING = 113;
    public static final int HELP_TEXT_CONTROL_TOUCHSCREEN = 114;
    /**
     * Each answer kind has three ids: the base, then 1, then 2. DEFINITE is 115 to 117, UNSURE is
     * 118 to 120 and NO_ANSWER is 121 to 123. So variant v of a kind is its base + v, and the
     * bases are 3 apart.
     */
    public static final int DEFINITE_ANSWER = 115;
    public static final int DEFINITE_ANSWER1 = 116;
    public static final int DEFINITE_ANSWER2 = 117;
    public static final int UNSURE_ANSWER = 118;
    public static final int UNSURE_ANSWER1 = 119;
    public static final int UNSURE_ANSWER2 = 120;
    public static final int NO_ANSWER = 121;
    public static final int NO_ANSWER1 = 122;
    public static final int NO_ANSWER2 = 123;
    public static final int FREE_TRIAL = 124;
    public static final int COMMUNICATING = 125;
    public static final int MAIN_MENU = 126;
    public static final int INGAME_MENU = 127;
    public static final int ENABLE_SOUND = 128;
    /**
     * SOUND_ON, SOUND_OFF, VIBRATE_ON and VIBRATE_OFF (129 to 132) are separate ids from
     * SETTING_ON and SETTING_OFF (34 and 35).
     */
    public static final int SOUND_ON = 129;
    public static final int SOUND_OFF = 130;
    public static final int VIBRATE_ON = 131;
    public static final int VIBRATE_OFF = 132;
    public static final int YES = 133;
    public static final int NO = 134;
    public static final int LOCAL_SCORES = 135;
    public static final int ONLINE_SCORES = 136;
    public static final int UPLOAD_SCORES = 137;
    public static final int UPSELL_TEXT_NO_PUSH = 138;
    public static final int UPSELL_MENU_ITEM = 139;
    public static final int ABOUT = 140;
    public static final int PLAYER = 141;
    public static final int YOU_RANK = 142;
    public static final int SCORE_ALREADY_UPLOADED = 143;
    /**
     * The key ids are 143 + n for n = 1 to 9. KEY_1 is 144 and KEY_9 is 152. There is no KEY_0 in
     * this run.
     */
    public static final int KEY_1 = 144;
    public static final int KEY_2 = 145;
    public static final int KEY_3 = 146;
    public static final int KEY_4 = 147;
    public static final int KEY_5 = 148;
    public static final int KEY_6 = 149;
    public static final int KEY_7 = 150;
    public static final int KEY_8 = 151;
    public static final int KEY_9 = 152;
    /**
     * The display ids for keys 1 to 9 are 152 + n (KEY_1_DISPLAY is 153), which is 9 above the
     * matching KEY_n. That offset holds only for digits 1 to 9.
     */
    public static final int KEY_1_DISPLAY = 153;
    public static final int KEY_2_DISPLAY = 154;
    public static final int KEY_3_DISPLAY = 155;
    public static final int KEY_4_DISPLAY = 156;
    public static final int KEY_5_DISPLAY = 157;
    public static final int KEY_6_DISPLAY = 158;
    public static final int KEY_7_DISPLAY = 159;
    public static final int KEY_8_DISPLAY = 160;
    public static final int KEY_9_DISPLAY = 161;
    /**
     * The zero key's display id comes after KEY_9_DISPLAY as 162, so 152 + n does not cover n = 0.
     * Code that maps a digit to its display id has to treat 0 separately.
     */
    public static final int KEY_0_DISPLAY = 162;
    public static final int USE_BITMAP_FONT = 163;
    public static final int GAME_NAME = 164;
    public static final int GAME_EDITION = 165;
    public static final int ERROR_HEADER = 166;
    public static final int PROFILE = 167;
    public static final int PROFILE_EMPTY = 168;
    public static final int SELECT_PROFILE = 169;
    public static final int ENTER_PROFILE_NAME = 170;
    public static final int PLAY_SAVED_GAME = 171;
    public static final int VIEW_PROFILE = 172;
    public static final int UPLOAD_PROFILE = 173;
    public static final int DOWNLOAD_PROFILE = 174;
    public static final int DELETE_PROFILE = 175;
    public static final int DELETE_CONFIRM = 176;
    public static final int PROFILE_EMPTY_TEXT = 177;
    public static final int UPLOAD_PROFILE_TEXT = 178;
    public static final int DEFAULT_QUESTION_PACK = 179;
    public static final int GAMES_PLAYED = 180;
    public static final int TOTAL_WINS = 181;
    public static final int TOTAL_CASH = 182;
    public static final int CORRECT_QUESTIONS_INROW = 183;
    public static final int HIGHEST_SCORE_EARNED = 184;
    public static final int TOTAL_SCORE = 185;
    public static final int AVERAGE_TIME_PER_QUESTION = 186;
    public static final int AVERAGE_CASH_PER_GAME = 187;
    public static final int TOTAL_MONEY_FORFEITED = 188;
    public static final int HIGHEST_SCORE_FASTEST_FINGER_FIRST_ROUND = 189;
    public static final int FRIEND_SELECT = 190;
    public static final int PHONE_SELECTED_FRIEND = 191;
    public static final int RINGING_FRIEND = 192;
    /**
     * The seven profile ids are 193 + n for n = 0 to 6. A friend index i maps to
     * PHONE_A_FRIEND_0_PROFILE + i, and i = 6 gives 199.
     */
    public static final int PHONE_A_FRIEND_0_PROFILE = 193;
    public static final int PHONE_A_FRIEND_1_PROFILE = 194;
    public static final int PHONE_A_FRIEND_2_PROFILE = 195;
    public static final int PHONE_A_FRIEND_3_PROFILE = 196;
    public static final int PHONE_A_FRIEND_4_PROFILE = 197;
    public static final int PHONE_A_FRIEND_5_PROFILE = 198;
    public static final int PHONE_A_FRIEND_6_PROFILE = 199;
    /**
     * SECOND and SECONDS are adjacent, 200 and 201, so the singular or plural form can be picked
     * as SECOND + (count == 1 ? 0 : 1).
     */
    public static final int SECOND = 200;
    public static final int SECONDS = 201;
    public static final int DEMO_END_QUESTION = 202;
    public static final int DEMO_END_ABSOLUTELY = 203;
    public static final int DEMO_END_OFCOURSE = 204;
    public static final int DEMO_OVER = 205;
    public static final int ERROR_UPLOADING_SCORE = 206;
    public static final int WALK_AWAY = 207;
    public static final int WALK_AWAY_ASK = 208;
    public static final int COMPARE_PROFILES_MENU = 209;
    public static final int LEADERBOARD_LOCAL = 210;
    /**
     * The three people-speak ids, 211 to 213, are apart from HELP_TEXT_LIFELINES_WITH_PEOPLE_SPEAK
     * (112).
     */
    public static final int PEOPLE_SPEAK_TITLE = 211;
    public static final int PEOPLE_SPEAK_SELECT_AUDIENCE = 212;
    public static final int PEOPLE_SPEAK_CHOOSE_PERSON = 213;
    /**
     * The five bonus-round ids run 214 to 218, with the title last.
     */
    public static final int BONUS_ROUND_ENABLE = 214;
    public static final int BONUS_ROUND_WANT_TO_PLAY = 215;
    public static final int BONUS_ROUND_LOSE = 216;
    public static final int BONUS_ROUND_WIN = 217;
    public static final int BONUS_ROUND_TITLE = 218;
    public static final int COMMUNICATION_FAILURE = 219;
    public static final int FEATURE_LOCKED = 220;
    public static final int FEATURE_UNAVAILABLE = 221;
    public static final int SAME_PROFILES_NAME = 222;
    public static final int CHEAT_PROFILE_TRIES_TO_UPLOAD = 223;
    public static final int TRY_AGAIN_MENU_TITLE = 224;
    public static final int TRY_AGAIN_OUT_OF_TIME_MESSAGE = 225;
    public static final int TRY_AGAIN_MESSAGE = 226;
    public static final int TOUCH_SCREEN = 227;
    public static final int CURRENCY_ORDER = 228;
    public static final int CHARACTER_SELECT = 229;
    public static final int CHARACTER_STATS = 230;
    public static final int SELECT = 231;
    public static final int CAMERA_HEADING = 232;
    public static final int CAMERA_CAPTURE = 233;
    public static final int TAKE_PHOTO = 234;
    public static final int KEEP = 235;
    public static final int TAKE_AGAIN = 236;
    /**
     * The five numbered stats ids are 236 + n for n = 1 to 5, so CHARACTER_STATS_1 is 237. The
     * unnumbered CHARACTER_STATS is 230 and is not part of this run.
     */
    public static final int CHARACTER_STATS_1 = 237;
    public static final int CHARACTER_STATS_2 = 238;
    public static final int CHARACTER_STATS_3 = 239;
    public static final int CHARACTER_STATS_4 = 240;
    public static final int CHARACTER_STATS_5 = 241;
    public static final int CHOOSE_AVATAR = 242;
    public static final int CHOOSE_CHARACTER = 243;
    public static final int SWAP_PROFILE = 244;
    public static final int ASK_AUDIENCE = 245;
    public static final int ENTER_NAME = 246;
    public static final int LOAD_GAME = 247;
    public static final int NEW_GAME = 248;
    public static final int NEW_GAME_CONFIRM = 249;
    public static final int LOW_MEMORY = 250;
    public static final int DOWNLOAD = 251;
    public static final int SECONDS_REMAINING = 252;
    public static final int GET_THE_GAME = 253;
    public static final int DOWNLOAD_NOW_FROM = 254;
    public static final int START_TRIAL = 255;
    public static final int DEMO_LIMITED_FUNCTIONALITY = 256;
    public static final int DEMO_LIMITED_GAME_FUNCTIONALITY = 257;
    /**
     * The demo functionality ids run 256 to 261. Each _1 variant directly follows its base, for
     * example 257 and 258, and 259 and 260.
     */
    public static final int DEMO_LIMITED_GAME_FUNCTIONALITY_1 = 258;
    public static final int DEMO_LIMITED_QUESTION_FUNCTIONALITY = 259;
    public static final int DEMO_LIMITED_QUESTION_FUNCTIONALITY_1 = 260;
    public static final int DEMO_LIMITED_TIME_FUNCTIONALITY = 261;
    public static final int DEMO_EXPIRED = 262;
    public static final int GET_IT = 263;
    public static final int START = 264;
    public static final int MENU = 265;
    public static final int EXIT = 266;
    public static final int ABOUT_CHEAT = 267;
    public static final int LANDSCAPE_SCREEN = 268;
    public static final int SHORT_GAME_NAME = 269;
    /**
     * This is the highest id. A new constant appended here would take 271. Because these are
     * compile-time constants, Java copies their values into the classes that use them, so changing
     * a value needs those classes to be recompiled too.
     */
    public static final int CONTINUE = 270;
}
