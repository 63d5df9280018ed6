/*
 * Runs the app's frame loop as a state machine keyed on the static state field. oneTick first
 * applies a pending pause event, then tick advances logic for the current GS_* state and paint
 * draws the matching screen, with GS_INGAME handing both to curGameStage. Startup runs from
 * GS_INIT_APP through a background initApp thread, language loading, optional brand screens and
 * the splash to profile selection. Key presses go into two bitmasks: a one-shot latch read by key
 * and hasAnyKeyPressed, and a held mask cleared on release. Nearly all state is static and shared
 * with the stage classes; the class also supplies text wrapping, localized strings, 8-bit
 * fixed-point math and byte storage through the parent's restoreState and saveState.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Graphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public class Engine extends Device implements Runnable {
  private static boolean CLIENT;
  public static int cameraOpenAction;
  /**
   * Countdown lowered once per tick while camera support is on; the camera action fires only on
   * the tick it reaches exactly zero.
   */
  public static int cameraOpenTiming;
  public static boolean cantTouchThis = false;
  public static String[] clientAnswerName;
  public static long[] clientAnswerId;
  public static int[] clientAnswerFileSize;
  public static String[] clientBillingAnswerName;
  public static long[] clientBillingAnswerId;
  public static GameStage curGameStage;
  public static String currQuestionPackName;
  public static byte downloadConfirmSequence;
  /**
   * Last mask passed to paintTooltips, kept so other code can see which soft-key hints are on
   * screen.
   */
  public static int tooltipMask = 0;
  /**
   * Set by the idle check in tick and consumed by oneTick, which then calls handleEvent and may
   * switch to GS_PAUSE.
   */
  public static boolean handleEvent;
  public static String[] hiNames;
  public static int[] hiScores;
  public static boolean hideNotify = false;
  /**
   * While set, the next idle trigger is absorbed instead of pausing, and the flag is cleared with
   * it.
   */
  public static boolean ignoreEvent = false;
  public static Engine instance;
  public static Main parent;
  /**
   * Bits of mapped keys pressed since the last read; key and hasAnyKeyPressed clear the whole mask
   * when they report a press, so each press is seen once.
   */
  public static int keyLatch = 0;
  /**
   * Bits of keys currently held: keyPressed adds them, keyReleased removes them, and
   * resetKeyBuffers leaves them alone.
   */
  private static int keysPressed = 0;
  public static boolean reverseTooltips = false;
  public static int runCount = 0;
  public static boolean running;
  public static String trace;
  public static int volumeAdjest;
  public static int brandIndex;
  public static boolean bCameraError = false;
  public static boolean diplaySizeWarn = false;
  public static boolean frenchLocale = false;
  public static String lang = null;
  public static int[] continueZone = { 0, 0, 0, 0 };
  public static boolean paintContinue = false;
  public static int orientationDegree = 0;
  public static int previousOrientation = 0;
  public static int orientationChangeCounter = 0;
  public static boolean keyboardEnabled = false;
  public static boolean orientationLandscape = false;
  /**
   * While positive, paint returns at once without drawing anything or calling super.paint.
   */
  public static int skipFrameCounter = 0;
  public static boolean isCheatOn = false;
  public static boolean isSupportCamera = false;

  public static int jadRSK = -1;
  public static int jadLSK = -1;
  public static int jadBK = -1;
  public static boolean isUseKeyTrans = false;
  public static boolean isClearAllKeys = false;
  /**
   * Milliseconds allowed between two ticks before the gap counts as idle; zero turns the check
   * off.
   */
  public static int idleThresholdTime = 0;
  public static int clockSpeedOffset = 0;
  public static boolean isSoundInit = false;
  public static int tickSleepTime = 0;

  private static String defaultName = "";

  // for online highscores
  public static boolean scoreUploaded = true;
  public static boolean questionPackDownloaded[] = new boolean[3];
  private static String uploadName;
  private static int uploadScore;

  // localization values
  public static String text[];

  private static int debugMsgTop;
  private static String[] debugMsgs;
  private static boolean debugStepByStep_stopped;
  private static boolean debugStepByStep_stopOnNextFrame;

  /**
   * Milliseconds left on the demo timer; a negative value means paused, and its magnitude is the
   * time kept.
   */
  private static int demoTimer;

  public static final int EVENT_NONE = 0;
  public static final int EVENT_FORCE_SOUND = 1;
  public static final int EVENT_SHOW_PAUSE_SCREEN = 2;

  public static final int GS_UNUSED = -1;
  public static final int GS_INIT_APP = 0;
  public static final int GS_SPLASH = 2;
  public static final int GS_LOADING = 3;
  public static final int GS_PAUSE = 4;
  public static final int GS_BRAND = 5;
  public static final int GS_DEMO = 30;
  public static final int GS_MENU = 10;
  public static final int GS_INPUT = 20;
  public static final int GS_INGAME = 100;
  public static final int GS_CAMERA = 200;
  public static final int GS_COMMUNICATING = 11;
  public static final int GS_CLOSE_GAMEWORLD = 40;
  public static final int GS_SHOW_3D_CUTSCENE = 41;

  public static final int CLIENT_STATE_START = 0;
  public static final int CLIENT_STATE_SEND_GET_DATA = 1;
  public static final int CLIENT_STATE_GET_BILLING_ANSWERS = 2;
  public static final int CLIENT_STATE_RECEIVED_QPACK = 3;
  public static final int CLIENT_STATE_START_PROFILE_UPLOAD = 4;
  public static final int CLIENT_STATE_START_PROFILES_DOWNLOAD = 5;
  public static final int CLIENT_STATE_GET_PROFILE_DATA = 6;
  public static final int CLIENT_STATE_START_PPP = 7;
  public static final int CLIENT_STATE_START_DOWNLOAD_LEADERBOARD = 8;

  public static final int DEMO_MENU_EXTRA_OPTION = 0;
  public static final int DEMO_MENU_EXTRA_MENU = 1;

  public static final int IMG_OK = 0;
  public static final int IMG_BACK = 1;
  public static final int IMG_ARROW_DOWN = 2;
  public static final int IMG_ARROW_UP = 3;
  public static final int IMG_PRESS = 6;
  public static final int IMG_DELETE = 7;
  public static final int IMG_TRASH = 8;

  private static final int BRAND_DELAY = 2000; // 2 seconds

  public static final int RMS_SETTINGS = 0;
  public static final int RMS_SAVEGAME = 1;

  private static final int FPS_RECALC = 6;
  private static final int NUMBER_OF_SCORES = 3;

  /**
   * Number of length-prefixed records that getQuestions walks in a pack; the QUESTIONS_* values
   * below index these records from 0 to 15.
   */
  static final int NUM_FILE_IN_QPACK = 16;

  /**
   * Fixed-point values carry PRECISION fractional bits, so ONE (256) stands for 1.0 and 384 for
   * 1.5.
   */
  public static final int ONE = 256;
  public static final int PRECISION = 8;

  static final int QUESTIONS_FF = 0;
  static final int QUESTIONS_Q0 = 1;
  static final int QUESTIONS_Q1 = 2;
  static final int QUESTIONS_Q2 = 3;
  static final int QUESTIONS_Q3 = 4;
  static final int QUESTIONS_Q4 = 5;
  static final int QUESTIONS_Q5 = 6;
  static final int QUESTIONS_Q6 = 7;
  static final int QUESTIONS_Q7 = 8;
  static final int QUESTIONS_Q8 = 9;
  static final int QUESTIONS_Q9 = 10;
  static final int QUESTIONS_Q10 = 11;
  static final int QUESTIONS_Q11 = 12;
  static final int QUESTIONS_Q12 = 13;
  static final int QUESTIONS_Q13 = 14;
  static final int QUESTIONS_Q14 = 15;

  static MenuStage allQpacksDownloadedForm;

  public static String billingQuestionInfo = null;
  static MenuStage billingQuestionMenu;
  public static String billingQuestionTitle = null;
  static MenuStage comFailureForm;

  static MenuStage downloadedProfileListMenu;

  public static boolean uploadEnabled = false;

  static MenuStage newGameQuestionPackMenu;
  static MenuStage qPackDownloadInfoForm;
  static String qPackDownloadInfoFormTitle = null;
  static MenuStage questionPackMenu;

  public static String strBillingQuestionBody;
  public static String strBillingQuestionTitle;

  public static final String RMS_NAME = "WWTBAM2010";

  static final boolean SHOW_DOWNLOAD_SYSTEM_ERROR = true;

  static String strDebug = "";
  private static boolean displayDebugWrite = true;

  static boolean blackLoadingBg;
  public static boolean startAlreadyCalled = false;

  public static Menu menuCurrent;
  public static Menu menuExit;
  public static Menu menuInGame;
  public static Menu menuMain;
  public static Menu menuScores;
  public static Menu menuSettings;
  public static Menu menuSound;
  public static Menu menuUpsell;

  private static boolean isPainting;

  /**
   * Tooltip bits combine with OR; TOOLTIP_BOTH is TOOLTIP_BACK | TOOLTIP_OK.
   */
  public static final int TOOLTIP_BACK = 0x0001;
  public static final int TOOLTIP_OK = 0x0002;
  public static final int TOOLTIP_BOTH = 0x0003;
  public static final int TOOLTIP_MENU = 0x0004;
  public static final int TOOLTIP_PRESS = 0x0008;
  public static final int TOOLTIP_DEL = 0x0010;

  public static int keyUnmapped = 0;
  public static int tick = 0;
  static MainStage newStage;

  public static Random random = new Random();
  private static Random rand = new Random(System.currentTimeMillis());
  /**
   * Holds one GS_* code. The tick thread and the loader threads started in tick and
   * doMultiLangSelAction both write it.
   */
  public static int state = -1;

  private static boolean stopRepaints;

  /**
   * Sets the static instance and parent that the static helpers depend on; starting in GS_INIT_APP
   * makes the first tick launch initApp.
   */
  public Engine(Main parent) {
    super(parent);
    Engine.parent = parent;
    instance = this;
    ignoreKeys = false;
    exitUrl = null;
    state = GS_INIT_APP;
  }

  /**
   * Clears only the held mask; the latch is left alone.
   */
  public static void allResetKeyPressed() {
    keysPressed = 0;
  }

  public static boolean canUploadProfile() {
    return true;
  }

  /**
   * Code points in these three ranges count as standalone glyphs, so getWordIndex lets a line
   * break after any one of them instead of only at spaces.
   */
  private static boolean charIsWord(int charcode) {
    return (0x2E80 <= charcode && charcode < 0xAC00)
        || (0xF900 <= charcode && charcode < 0xFB00)
        || (0xFF00 <= charcode && charcode < 0xFFE0);
  }

  public DeviceImage buffer;

  public Graphics bufferGraphics;

  /**
   * Returns true only when every entry of clientAnswerName matches a name in downloadPackNames. An
   * empty saved list gives false, even when clientAnswerName is empty; for a non-empty list,
   * clientAnswerName must not be null.
   */
  public static boolean checkAllQPacksDownloaded() {
    boolean result = false;

    int numQpackInlist = 0;

    if (downloadPackNames.size() != 0) {
      // Each server entry counts once, because the inner loop breaks on its first match, so
      // duplicates in the saved list cannot push the count past clientAnswerName.length.
      for (int i = 0; i < clientAnswerName.length; ++i) {
        for (int j = 0; j < downloadPackNames.size(); ++j) {
          String name = (String) downloadPackNames.elementAt(j);

          if (clientAnswerName[i].equals(name)) {
            ++numQpackInlist;
            break;
          }
        }
      }

      if (numQpackInlist == clientAnswerName.length) {
        debug("numQpackInlist " + numQpackInlist);
        result = true;
      }
    } else {
      debug("NO QPACKS SAVED!");
    }

    return result;
  }

  public static byte[] downloadedQPackBytes;

  public static void cls(Graphics g, int color) {
    g.setColor(color);
    g.fillRect(0, 0, WIDTH, HEIGHT);

  }

  /**
   * Wraps the body to the full screen width in font 1, one menu item per wrapped line; previous
   * and next link the form into back and callback navigation.
   */
  public static Menu createForm(String title, String body, Menu prevForm, Menu callbackForm) {
    String[] items = getStrings(body, WIDTH, 1);
    Menu help = new Menu(title, items, 2);
    help.previous = prevForm;
    help.next = callbackForm;
    return help;
  }

  public static void debug(String str) {
  }

  public static void debugLoad(String str) {
  }

  public static void debugWrite(String str, boolean bClient) {
  }

  public static void deleteBytes(String filename) {
  }

  private static void deleteRMS(String filename) {
    System.out.println(".... Engine.deleteRMS ....");
  }

  /**
   * Drops the name from the saved list, then deletes the stored bytes under the language-code
   * prefix that saveDownloadedPackToRMS used. Any failure is swallowed, so a partial delete leaves
   * no trace.
   */
  public static void deleteSaveQPack(String packName) {
    try {
      downloadPackNames.removeElement(packName);

      deleteBytes(text[Text.LANG_SHORT_ID] + packName);

      saveRMS(RMS_SETTINGS);

    } catch (Exception e) {

    }

  }

  /**
   * Fixed-point divide: div(512, 1024) is (512 << 8) / 1024 = 128, which is 0.5. A divisor whose
   * value shifted right by 8 is zero (0 to 255) returns val1 unchanged, so a zero divisor never
   * reaches the division.
   */
  public static int div(final int val1, final int val2) {
    if (val2 >> PRECISION == 0)
      return val1;
    return (val1 << PRECISION) / val2;
  }

  /**
   * Unlike div, it has no guard, so b == 0 throws ArithmeticException.
   */
  public static int divideFixed(int a, int b) {
    return (a << PRECISION) / b;
  }

  private void doMenuAction(Menu m, int action) {

  }

  private static void doRepaint() {

  }

  /**
   * Called when the camera session ends. It turns repaints back on and picks the next stage by
   * outcome: the low-memory stage after a camera error, character choice when no image came back,
   * or the photo confirmation when imgSliderCamera is set.
   */
  public static void doneTakingPhoto() {
    // restart repaints again after photo pause
    stopRepaints = false;
    System.out.println("doneTakingPhoto");

    if (imgSliderCamera == null) {
      // no image was taken
      if (bCameraError) {
        // something went wrong opening camera
        MainStage.setUpLowMemory();
      } else {
        // user or system destroyed camera control
        MainStage.setUpChooseCharacter();
      }
    } else {
      // all good, we have an image lets create sprite
      setCurrentGameStage(MainStage.takePhotoConfirm);
    }
    // Whichever branch ran, control returns to the stage loop.
    state = GS_INGAME;
  }

  public static void drawClientDebug() {
  }

  /**
   * Moves the text up 2 pixels unless it is anchored at the bottom, then draws it once in white
   * with font 13.
   */
  public static void drawOutlinedString(Graphics g, String text, int x, int y, int anchor) {
    if ((anchor & Graphics.BOTTOM) == 0) {
      y -= 2;
    }
    g.setColor(0xffffff);
    FontMgr.drawString(13, g, text, x, y, anchor);
  }

  public static void exit() {
    parent.destroyApp(true);
    parent.notifyDestroyed();
  }

  private static String exitUrl = null;
  public static boolean requestedURL = false;

  /**
   * Clearing running stops the loop, and exitUrl keeps the address for use once it exits.
   */
  public static void exitLaunch(String url) {

    if (requestedURL) {
    }
    running = false;
    exitUrl = url;

    if (requestedURL) {
      requestedURL = false;
    }
  }

  /**
   * Drops the 8 fractional bits, rounding toward negative infinity: 640 (2.5) gives 2, and -640
   * gives -3.
   */
  public static int fixedToInt(int i) {
    return i >> PRECISION;
  }

  /**
   * Runs the collector first so the figure reflects live data, then shifts right by 10 to report
   * kilobytes.
   */
  public static String getFreeMemory() {
    System.gc();

    return (Runtime.getRuntime().freeMemory() >> 10) + " K";
  }

  public static String getJadValue(String key) {
    String val = parent.getAppProperty(key);
    if (val != null)
      return val.trim();
    return null;
  }

  /**
   * Returns -1 when the property is missing, so a property set to -1 looks the same as an absent
   * one; a non-numeric value throws NumberFormatException to the caller.
   */
  public static int getJadValueInt(String key) {
    String val = parent.getAppProperty(key);
    if (val != null)
      return Integer.parseInt(val.trim());
    return -1;
  }

  /**
   * Looks up the id at the same index in the parallel clientAnswerId array; returns 0 when no name
   * matches.
   */
  public static long getQPackId(String packName) {
    long result = 0;

    for (int i = 0; i < clientAnswerName.length; ++i) {
      if (packName.equals((clientAnswerName[i]))) {
        result = clientAnswerId[i];
        break;
      }
    }

    return result;
  }

  /**
   * A pack is NUM_FILE_IN_QPACK records, each a 4-byte big-endian length followed by that many
   * bytes. For fileNo 2 it reads and skips records 0 and 1, then reads record 2. It returns null
   * for an index outside 0..15 or on any read error.
   */
  public static byte[] getQuestions(int fileNo, byte[] packBytes) {
    byte[] fileBytes = null;
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(packBytes);
      DataInputStream dis = new DataInputStream(bais);
      for (int i = 0; i < NUM_FILE_IN_QPACK; i++) {
        int len = dis.readInt();
        if (fileNo == i) {
          fileBytes = new byte[len];
          dis.read(fileBytes, 0, fileBytes.length);
          break;
        }
        dis.skip(len);
      }
      bais.close();
    } catch (Exception e) {

    }
    return fileBytes;
  }

  /**
   * Greedy word wrap: it grows a candidate line word by word from lineStart until it would be
   * wider than wrapWidth or reaches a newline, then emits the last line that fit. For "AB CD"
   * where only "AB" fits, the second word makes the line too wide, so "AB" is emitted, lineStart
   * moves to 3 and "CD" becomes the second line.
   */
  public static String[] getStrings(String str, int wrapWidth, int fontId) {
    Vector items = new Vector();
    int lineStart = 0;
    int len = str.length();
    String line = null;
    while (true) {
      // Looked up once per output line; a newline inside the next word ends the candidate there.
      int nextNewline = str.indexOf('\n', lineStart);
      int nextWrap = lineStart;
      while (true) {
        int wordEnd = getWordIndex(str, nextWrap);
        // For a newline right at lineStart, wordEnd becomes lineStart and the candidate is empty.
        // The newline branch then emits "" and steps past it, so two newlines in a row give a
        // blank line.
        if (nextNewline > -1 && nextNewline < wordEnd) {
          wordEnd = nextNewline;
        }
        String candidate = str.substring(lineStart, wordEnd).trim();
        if (FontMgr.stringWidth(fontId, candidate) > wrapWidth) {
          // Only the first word on a line is cut; a later word that overflows ends the line and
          // starts the next one.
          if (nextWrap == lineStart) {
            // a single word wider than the line is cut where it still fits
            int cutLength = candidate.length() - 1;
            while (true) {
              // When not even one character fits, the whole word goes on its own line so the loop
              // still moves forward.
              if (cutLength <= 0) {
                nextWrap = wordEnd;
                line = candidate;
                break;
              }
              line = candidate.substring(0, cutLength);
              if (FontMgr.stringWidth(fontId, line) <= wrapWidth) {
                nextWrap += cutLength;
                break;
              }
              cutLength--;
            }
          }
          break;
        }
        if (wordEnd == nextNewline) {
          nextWrap = wordEnd + 1;
          line = candidate;
          break;
        }
        if (wordEnd >= len) {
          nextWrap = wordEnd;
          line = candidate;
          break;
        }
        nextWrap = wordEnd;
        line = candidate;
      }
      items.addElement(line);
      if (nextWrap >= len) {
        String[] array = new String[items.size()];
        items.copyInto(array);
        return array;
      }
      lineStart = nextWrap;
    }
  }

  /**
   * Indexes past the table return a visible "No text: n" placeholder instead of throwing.
   */
  public static String getText(int i) {
    if (i < text.length)
      return text[i];

    return "No text: " + i;
  }

  /**
   * Each pass replaces the first "%U" left, so values fill placeholders left to right: "%U of %U"
   * with {"3", "15"} gives "3 of 15". Extra values beyond the placeholders change nothing.
   */
  public static String getText(int i, String[] replaceStrings) {
    String textStr = new String(getText(i));
    if (replaceStrings.length == 1) {
      textStr = replaceText(textStr, "%U", replaceStrings[0]);
    } else {
      for (int j = 0; j < replaceStrings.length; j++) {

        textStr = replaceText(textStr, "%U", replaceStrings[j]);
      }
    }
    return textStr;
  }

  public static String getTotalMemory() {

    return (Runtime.getRuntime().totalMemory() >> 10) + " K";
  }

  /**
   * Returns the index just past the next word: right after a glyph when start holds one, otherwise
   * just past the next space or at the string end. It stops early before any glyph met on the way,
   * so a run of plain letters followed by a glyph breaks before the glyph.
   */
  private static int getWordIndex(String str, int start) {
    int end, index;
    char nextc = str.charAt(start);
    if (charIsWord(nextc)) {
      return ++start; // Break after every glyph
    }
    // Non-glyphs are treated as words.
    while ((index = str.indexOf(' ', start)) == 0) {
      start++;
    }
    end = (index == -1) ? str.length() : index + 1;
    start++;
    while (start < end) {
      if (charIsWord(str.charAt(start))) {
        return start;
      }
      start++;
    }
    return end;
  }

  /**
   * Pauses on an idle trigger. It does nothing while communicating, clears stale keys, and saves
   * the current state in pauseState so the GS_PAUSE branch in tick can restore it on the next key.
   */
  private void handleEvent() {
    handleEvent = false;
    if (state == GS_COMMUNICATING) {
      return;
    }
    resetKeyBuffers();

    ignoreKeys = false;
    if (newStage != null) {
      newStage.resetKeyPressTiming();
    }

    if (state != GS_PAUSE) {
      soundFunction(1);
      // Without loaded text the pause screen has nothing to draw, so the state is left as it is;
      // sound is still handled above.
      if (text != null) {
        pauseState = state;
        state = GS_PAUSE;
      }
    }

  }

  /**
   * Reports any latched key and clears the whole latch, so the press that dismisses a screen does
   * not also act on the next one.
   */
  public static boolean hasAnyKeyPressed() {
    if (keyLatch != 0) {
      keyLatch = 0;
      return true;
    }
    return false;
  }

  public static void initDemoTimer(int seconds) {
    demoTimer = seconds * 1000;
  }

  public static void initGameWorld() {
    System.gc();
    state = GS_INGAME;
  }

  /**
   * Loads the string table, then fills the money tree from numeric entries in it. A parse failure
   * skips every step after it in the same try block, including the stage switch.
   */
  private void initLanguage(String filename) {
    debugLoad("En.initLanguage");
    initText(filename);
    // The press-any-key prompt always shows the touch-screen wording.
    Engine.text[Text.PRESS_ANY_KEY] = Engine.text[Text.TOUCH_SCREEN];

    InputString.reset();
    PlayerProfile.resetAllProfiles();

    try {
      newStage.NUM_MONEY_TREE_STEPS = Integer.parseInt(Engine.text[Text.NUM_MONEY_TREE_STEPS]);
      // One slot more than the step count; the loop below fills slot i from text entry
      // MONEY_TREE_ITEM_0_VALUE + i.
      newStage.MONEY_TREE_VALUES = new int[newStage.NUM_MONEY_TREE_STEPS + 1];
      newStage.MONEY_TREE_ITEMS = new String[newStage.NUM_MONEY_TREE_STEPS + 1];

      newStage.MILESTONE_LEVELS[0] = Integer.parseInt(Engine.text[Text.NUM_TREE_MILESTONE_1]);
      newStage.MILESTONE_LEVELS[1] = Integer.parseInt(Engine.text[Text.NUM_TREE_MILESTONE_2]);
      newStage.MILESTONE_LEVELS[2] = Integer.parseInt(Engine.text[Text.NUM_TREE_MILESTONE_3]);

      Lozenge.baseLozengeSprite = null;
      newStage.initGame1();
      setCurrentGameStage(Engine.newStage);

      for (int i = 0; i < newStage.MONEY_TREE_VALUES.length; i++) {
        newStage.MONEY_TREE_VALUES[i] = Integer.parseInt(Engine.text[i + Text.MONEY_TREE_ITEM_0_VALUE]);
      }

    } catch (Exception e) {
    }

    try {
      deviceFunction(1, Engine.text[Text.USE_BITMAP_FONT]);
    } catch (Exception e) {

    }

    Demo.init(1);
  }

  /**
   * Setting the countdown to 1 makes the next tick run camera action 0, so the camera opens
   * outside the current call.
   */
  public static void initPicture() {
    soundFunction(1);
    lastSound = -1;
    state = GS_CAMERA;
    cameraOpenTiming = 1;
    cameraOpenAction = 0;
  }

  /**
   * The resource is a big-endian int count followed by that many strings in DataInputStream UTF
   * form; on failure text keeps its earlier value, which may be null.
   */
  public static void initText(String lang) {
    try {
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(ResourceMaster.getResourceFromJar(lang)));

      int size = stream.readInt();
      text = new String[size];
      for (int i = 0; i < text.length; i++) {
        text[i] = stream.readUTF();
      }
      stream.close();

    } catch (Exception e) {
    }
  }

  /**
   * replace the PLTE chunk with the given one
   *
   * @param srcBytes
   * @param inserts
   */
  public static byte[] insertPLTE(byte[] srcBytes, byte[] inserts) {
    // Replaces a PNG PLTE chunk. The 4-byte big-endian length sits just before the type, and a
    // chunk is that length plus 4 type bytes, 4 length bytes and a 4-byte CRC. With a data length
    // of 48, 60 bytes are removed from the length field onward and inserts goes in their place, so
    // inserts must be a complete chunk.
    int i, j, len;
    byte[] dstBytes;
    // Offset used when the scan finds no PLTE type.
    j = 37;
    for (i = 0; i < srcBytes.length - 4; i++) {
      if (srcBytes[i] == 'P' && srcBytes[i + 1] == 'L' && srcBytes[i + 2] == 'T' && srcBytes[i + 3] == 'E') {
        j = i;
        break;
      }
    }
    i = j - 4;
    len = ((srcBytes[i]) & 0xff) << 24;
    len |= ((srcBytes[i + 1]) & 0xff) << 16;
    len |= ((srcBytes[i + 2]) & 0xff) << 8;
    len |= ((srcBytes[i + 3]) & 0xff);
    len += 8;
    len += 4;
    dstBytes = new byte[srcBytes.length - len + inserts.length];
    System.arraycopy(srcBytes, 0, dstBytes, 0, i);
    System.arraycopy(inserts, 0, dstBytes, i, inserts.length);
    System.arraycopy(srcBytes, i + len, dstBytes, i + inserts.length, srcBytes.length - (i + len));
    inserts = null;
    srcBytes = null;
    return dstBytes;
  }

  public static int intToFixed(int i) {
    return i << PRECISION;
  }

  /**
   * Tests the held mask, so it stays true for as long as the key is down, unlike key.
   */
  public static boolean isPressed(int i) {
    return ((keysPressed & i) != 0);
  }

  public static boolean key(int i) {
    if ((keyLatch & i) != 0) {
      keyLatch = 0; // For now..it stops having 2 buttons of the same type with
      // key latching
      return true;
    }
    return false;
  }

  /**
   * Keys are prefixed with the language code, so the same pack name is stored separately for each
   * language.
   */
  public static byte[] loadDownloadPackFromRMS(String packname) {
    byte[] result = null;

    try {
      result = readBytes(text[Text.LANG_SHORT_ID] + packname);
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * The settings record is an int runCount, a boolean vibrateOn and a UTF defaultName, and must be
   * read in the same order saveRMS writes them. A missing or empty record, or any read error,
   * leaves the current values as they are.
   */
  public static void loadRMS(int i) {
    try {
      byte[] rmsData = parent.restoreState(i);
      if (rmsData != null && rmsData.length > 0) {
        ByteArrayInputStream bais = new ByteArrayInputStream(rmsData);
        DataInputStream dis = new DataInputStream(bais);

        if (i == RMS_SETTINGS) {
          runCount = dis.readInt();
          vibrateOn = dis.readBoolean();
          defaultName = dis.readUTF();
        }
        dis.close();
        bais.close();
      }
    } catch (Exception e) {
    }

  }

  /**
   * Fixed-point multiply: 384 (1.5) times 512 (2.0) is 196608, shifted right by 8 gives 768 (3.0).
   * The product must fit in an int before the shift.
   */
  public static int multiFixed(int a, int b) {
    return (b * a) >> PRECISION;
  }

  public static int nextRandInt() {
    return rand.nextInt();
  }

  /**
   * Result lies in 0 to |size|-1; a size of 0 returns 0 instead of dividing by zero.
   */
  public static int nextRandInt(int size) {
    if (size == 0)
      return 0;
    return (Math.abs(rand.nextInt() % size));
  }

  /**
   * While the first brand image is up, the background is white, then black. In the stacked layout
   * brandIndex is 1 once image 0 has loaded; the block is centred as a whole. With HEIGHT 320 and
   * heights 40, 100 and 60, h is 40+100+30 = 170, so drawing starts at y 75 and the images go at
   * 75, 115 and 245.
   */
  private void paintBrand(Graphics g) {
    if (celedorLogoDisplayed) {
      cls(g, 0xffffff);
    } else {
      cls(g, 0x000000);
    }
    int h;
    if (frenchLocale && brandIndex == 1) {
      if (imgBrand != null && imgBrand_TF1_1 != null && imgBrand_TF1_2 != null) {
        h = imgBrand.height + imgBrand_TF1_1.height + (imgBrand_TF1_2.height >> 1);
        h = (Device.HEIGHT - h) >> 1;
        imgBrand_TF1_1.drawImage(g, (Device.WIDTH - imgBrand_TF1_1.width) >> 1, h);
        h += imgBrand_TF1_1.height;
        imgBrand.drawImage(g, (Device.WIDTH - imgBrand.width) >> 1, h);
        h += imgBrand.height + (imgBrand_TF1_2.height >> 1);
        imgBrand_TF1_2.drawImage(g, (Device.WIDTH - imgBrand_TF1_2.width) >> 1, h);
      }
    } else {
      if (imgBrand != null)
        imgBrand.drawImage(g, (Device.WIDTH - imgBrand.width) >> 1, (Device.HEIGHT - imgBrand.height) >> 1);
    }

    paintTooltips(g, TOOLTIP_PRESS);
  }

  public static void paintDebug(Graphics g) {

  }

  private void paintDebugPanel(Graphics g) {

  }

  private void paintSplash(Graphics g) {

    // Both branches draw the same strip, logo and title; only the backdrop differs, the stage
    // image or a solid fill.
    if (newStage.bgImage != null) {
      int startX = (Device.WIDTH - newStage.bgImage.width) / 2;
      int startY = (Device.HEIGHT - newStage.bgImage.height) / 2;
      newStage.bgImage.drawImage(g, startX, startY);

      // Splash image
      if (imgSplashGluStrip != null) {
        imgSplashGluStrip.drawImage(g, 0, Device.HEIGHT - imgSplashGluStrip.height);
      }
      imgLogo.drawImage(g, (WIDTH - imgLogo.width) >> 1, 50);
      titleLozenge.paint(g);
    } else {
      cls(g, 0x4F6D);
      // Splash image
      if (imgSplashGluStrip != null) {
        imgSplashGluStrip.drawImage(g, 0, Device.HEIGHT - imgSplashGluStrip.height);
      }
      imgLogo.drawImage(g, (WIDTH - imgLogo.width) >> 1, 50);
      titleLozenge.paint(g);
    }
    if (newStage.leftGlowLozenge != null) {
      if (titleLozenge.state == Lozenge.SELECTED) {
        newStage.leftGlowLozenge.paint(g, 0, 0);
        newStage.rightGlowLozenge.paint(g, 0, 0);
      }
    }

    int charHeight = FontMgr.getCharHeight(0);

    // draw press any button prompt
    if (titleLozenge.state == Lozenge.OPENED) {
      // flash text
      if ((tick & (1 << 2)) != 0) {
        FontMgr.drawStringGlow(g, Engine.text[Text.PRESS_ANY_KEY], WIDTH >> 1, HEIGHT - (charHeight << 1) - 15, Graphics.TOP
            | Graphics.HCENTER);
      }
    }

  }

  /**
   * Frame 0 of the panel sprite is drawn at the left edge and frame 1 at the right edge;
   * reverseTooltips swaps the sides. BACK or DEL take precedence for the panel, so TOOLTIP_BOTH
   * places it on the back side.
   */
  public static void paintTooltips(Graphics g, int mask) {
    Engine.tooltipMask = mask;
    // The back icon sits at the bottom-right corner, or at x 1 when the sides are reversed; its
    // size comes from the OK icon, which assumes all tip images are the same size.
    final int xbk = Device.WIDTH - imgTips[IMG_OK].width - 1;
    final int ybk = Device.HEIGHT - imgTips[IMG_OK].height + 1;

    if ((mask & TOOLTIP_BACK) != 0 || (mask & TOOLTIP_DEL) != 0) {
      if (Engine.newStage != null) {
        if (reverseTooltips) {
          MainStage.labelPanelSprite.paint(g, 0, 0, HEIGHT - MainStage.labelPanelSprite.getHeight());
        } else {
          MainStage.labelPanelSprite.paint(g, 1, Device.WIDTH - MainStage.labelPanelSprite.getWidth(), HEIGHT
              - MainStage.labelPanelSprite.getHeight());
        }
      }
    } else if ((mask & TOOLTIP_PRESS) != 0 || (mask & TOOLTIP_OK) != 0) {
      if (reverseTooltips) {
        MainStage.labelPanelSprite.paint(g, 1, Device.WIDTH - MainStage.labelPanelSprite.getWidth(), HEIGHT
            - MainStage.labelPanelSprite.getHeight());
      } else {
        MainStage.labelPanelSprite.paint(g, 0, 0, HEIGHT - MainStage.labelPanelSprite.getHeight());
      }
    }

    if ((mask & TOOLTIP_BACK) != 0) {
      imgTips[IMG_BACK].drawImage(g, reverseTooltips ? 1 : xbk, ybk);
    } else if ((mask & TOOLTIP_MENU) != 0) {
      imgTips[IMG_ARROW_DOWN].drawImage(g, reverseTooltips ? 1 : xbk, ybk);
    }

    if ((mask & TOOLTIP_OK) != 0) {
      MainStage.paintSoftKeyLabel(g, 64, MainStage.confirmLabelSprite);
    } else if ((mask & TOOLTIP_PRESS) != 0) {
      imgTips[IMG_PRESS].drawImage(g, reverseTooltips ? xbk : 1, ybk);
    }

    if ((mask & TOOLTIP_DEL) != 0) {
      MainStage.paintSoftKeyLabel(g, 128, MainStage.deleteLabelSprite);
    }
  }

  /**
   * Negating keeps the remaining time while tickDemoTimer treats a non-positive value as stopped;
   * a timer already at zero stays zero.
   */
  public static void pauseDemoTimer() {
    if (demoTimer > 0) {
      demoTimer = -demoTimer;
    }
  }

  /**
   * Simulates a key press by setting the bits in both masks, as keyPressed does for a mapped key.
   */
  public static void pushKeyMapping(int mapped) {
    keyLatch |= mapped;
    keysPressed |= mapped;
  }

  public static byte[] readBytes(String filename) throws Exception {

    return parent.restoreState(filename);
  }

  public static byte[] readBytes(String filename, int id) throws Exception {
    return parent.restoreState(filename + id);

  }

  /**
   * Reads the key-translation property as space-separated integers, stored only when their count
   * is even. isUseKeyTrans is set even if parsing fails, and then the 50-zero default table is
   * scanned, whose zeros match no case.
   */
  public static void readTransKey() {
    String tmp = getJadValue("Glu-Key-Trans");
    if (tmp != null && !tmp.equals("")) {
      isUseKeyTrans = true;
      try {
        String[] key = split(tmp, 0x20);
        // An odd count means the last value has no partner, so the whole list is dropped.
        if ((key.length & 0x01) == 0) {
          int[] table = new int[key.length];
          for (int i = 0; i < table.length; i++) {
            table[i] = Integer.parseInt(key[i]);
          }
          keyTransTable = table;
        }
      } catch (Exception ex) {
      }
      // A target equal to the character codes '1' to '9' maps the matching digit slot to the value
      // just before it, so the list is read as value/target pairs.
      for (int i = 1; i < keyTransTable.length; i += 2) {
        switch (keyTransTable[i]) {

        case 0x31:
          InputString.MAPPED_KEYS[0] = keyTransTable[i - 1];
          break;
        case 0x32:
          InputString.MAPPED_KEYS[1] = keyTransTable[i - 1];
          break;
        case 0x33:
          InputString.MAPPED_KEYS[2] = keyTransTable[i - 1];
          break;
        case 0x34:
          InputString.MAPPED_KEYS[3] = keyTransTable[i - 1];
          break;
        case 0x35:
          InputString.MAPPED_KEYS[4] = keyTransTable[i - 1];
          break;
        case 0x36:
          InputString.MAPPED_KEYS[5] = keyTransTable[i - 1];
          break;
        case 0x37:
          InputString.MAPPED_KEYS[6] = keyTransTable[i - 1];
          break;
        case 0x38:
          InputString.MAPPED_KEYS[7] = keyTransTable[i - 1];
          break;
        case 0x39:
          InputString.MAPPED_KEYS[8] = keyTransTable[i - 1];
          break;
        }
      }
    }
  }

  /**
   * Replaces only the first occurrence; getText(int, String[]) depends on this to fill
   * placeholders one at a time.
   */
  public static String replaceText(String origStr, String oldStr, String newStr) {
    int start, end;
    start = origStr.indexOf(oldStr);
    if (start != -1) {
      end = start + oldStr.length();
      return origStr.substring(0, start) + newStr + origStr.substring(end);
    }
    return origStr;
  }

  /**
   * Drops latched and unmapped keys but keeps the held mask, so a key still down keeps reporting
   * through isPressed.
   */
  public static void resetKeyBuffers() {
    keyUnmapped = 0;
    keyLatch = 0;
  }

  /**
   * In demo mode it selects the root-menu item whose first text is the trial entry; the loop does
   * not break, so the last match wins. Otherwise it selects the top item.
   */
  public static void resetRootMenuPosition() {
    if (Demo.isEnabled()) {
      for (int i = 0; i < newStage.rootMenu.curLozenges.length; i++) {
        if (newStage.rootMenu.curLozenges[i].texts[0].equals(Engine.text[Text.START_TRIAL])) {
          newStage.rootMenu.selectedIndex = i;
        }
      }

    } else {
      newStage.rootMenu.selectedIndex = 0;
    }
    newStage.curState = 0;
    newStage.rootMenu.topIndex = 0;
    newStage.rootMenu.setMenuAction(MenuStage.CONFIRM_ACTION, true);
  }

  /**
   * Undoes pauseDemoTimer by restoring the positive remaining time.
   */
  public static void resumeDemoTimer() {
    if (demoTimer < 0) {
      demoTimer = -demoTimer;
    }
  }

  /**
   * The result keeps the sign of nextInt, so it ranges from -(max-1) to max-1; a max of 0 throws
   * ArithmeticException.
   */
  public static int rnd(int max) {
    return (random.nextInt() % max);
  }

  public static int rndPositive(int max) {
    return Math.abs(random.nextInt() % max);
  }

  public static void saveDownloadedPackToRMS(byte[] qPackBytes) {
    try {
      writeBytes(text[Text.LANG_SHORT_ID] + currQuestionPackName, qPackBytes);
    } catch (Exception e) {

    }
  }

  public static void savePreviousUploadedScore() {
  }

  /**
   * Only RMS_SETTINGS has a layout, so any other slot produces zero bytes, stores nothing and
   * returns false. True means saveState returned without throwing.
   */
  public static boolean saveRMS(int i) {
    boolean result = false;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);

      if (i == RMS_SETTINGS) {
        dos.writeInt(runCount);
        dos.writeBoolean(vibrateOn);
        dos.writeUTF(defaultName);
      }

      byte[] rmsData = baos.toByteArray();
      dos.close();
      baos.close();

      if (rmsData != null && rmsData.length > 0) {
        parent.saveState(rmsData, i);

        result = true;
      }
    } catch (Exception e) {

    }

    return result;
  }

  /**
   * Scales by 1.5 with integer division: 10 gives 15 and 3 gives 4.
   */
  public static int scale(int x) {

    return ((x * 150) / 100);
  }

  /**
   * Treats x as a percentage of the screen width: with WIDTH 240, 50 gives 120.
   */
  public static int scaleX(int x) {

    return ((x * WIDTH) / 100);
  }

  public static int scaleY(int y) {
    return ((y * HEIGHT) / 100);
  }

  public static void setARGBColor(Graphics g, int color) {

  }

  public static void setColor(Graphics g, int color) {
    g.setColor(color);
  }

  /**
   * Appends to the parallel clientAnswer* arrays at clientCurrAnswer, then advances it. The arrays
   * must have room and the counter must be reset before a new list.
   */
  public static void setCurrClientAnswer(String qName, long valId, int fileSize) {
    clientAnswerName[clientCurrAnswer] = qName;
    clientAnswerId[clientCurrAnswer] = valId;
    clientAnswerFileSize[clientCurrAnswer++] = fileSize;
  }

  public static void setCurrClientBillingAnswer(String qName, long valId) {
    clientBillingAnswerName[clientBillingCurrAnswer] = qName;
    clientBillingAnswerId[clientBillingCurrAnswer++] = valId;
  }

  /**
   * Switching to the stage already current only resets bDontDrawBG. Otherwise the old stage is
   * hidden, the new one shown, and key buffers cleared so the press that caused the switch does
   * not reach the new stage. newStage must exist, since it is checked against its menus.
   */
  public static void setCurrentGameStage(GameStage gameStage) {
    MainStage.bDontDrawBG = false;
    if (curGameStage != gameStage) {
      if (curGameStage != null) {
        curGameStage.hideNotify(false);
      }
      // Going back to the root menu drops the in-game menu and resets the menu position, then runs
      // the collector to free what the game used.
      if (gameStage == newStage.rootMenu) {
        newStage.inGameMenu = null;

        resetRootMenuPosition();

        System.gc();

      } else if (gameStage == newStage.helpMenu) {
        newStage.helpMenu.selectedIndex = 0;
      }

      gameStage.showNotify();
      curGameStage = gameStage;
      resetKeyBuffers();
    }
  }

  /**
   * Chooses the string table from the locale property. "multi" builds a language menu and returns,
   * so loading waits for doMultiLangSelAction. "uk" or no property loads lang.dat; any other code
   * loads code + ".dat", and "fr" also sets frenchLocale.
   */
  private void setLanguageSelect() {
    debugLoad("En.setLanguageSelect");
    lang = getJadValue("Glu-Locale");
    String locale = "lang.dat";
    String filename;
    if (lang != null) {
      if (lang.equals("multi")) {
        // set up language selection menu
        try {
          DataInputStream stream = new DataInputStream(new ByteArrayInputStream(ResourceMaster
              .getResourceFromJar("multi.dat")));

          // multi.dat holds a count, then that many display names, then that many file names in
          // the same order.
          int size = stream.readInt();
          String[] bundleNames = new String[size];
          languageFiles = new String[size];

          for (int i = 0; i < size; i++) {
            bundleNames[i] = stream.readUTF();
          }

          for (int i = 0; i < size; i++) {
            languageFiles[i] = stream.readUTF();
          }

          newStage.initLangugeSelectMenu(bundleNames);
          newStage.setLanguageSelect();

        } catch (Exception e) {
        }
        return;
      }
      if (lang.equals("uk")) {
        filename = locale;
      } else {
        filename = lang + ".dat";

        if (lang.equals("fr")) {
          frenchLocale = true;
        }
      }
      setPaintLoading(true);
      initLanguage(filename);
      setLozengerColourWithLanguage();
      setSoundEnable();
    } else {
      filename = locale;
      initLanguage(filename);
      setLozengerColourWithLanguage();
      setSoundEnable();
    }
  }

  public static void setOnScreenDebug(String str) {
    strDebug = str;
  }

  /**
   * Switches to the loading screen and asks the view to redraw from whatever thread calls it. The
   * lozenge image loads only once the background and text exist, so drawLoading before then uses
   * the plain black version.
   */
  public static void setPaintLoading(boolean value) {
    blackLoadingBg = value;
    if (newStage != null && text != null && newStage.bgImage != null) {
      imgLoadLozenge = new DeviceImage(ResourceMaster.getResource(Resources.INT_LGHT_6_PNG));
    }
    state = GS_LOADING;
    instance.postInvalidate();

  }

  public static void setRandSeed(long seed) {
    rand.setSeed(seed);
  }

  /**
   * Both paths set GS_INGAME. With sound support the stage handles the sound choice; without it,
   * the splash is prepared and the brand sequence starts, setting GS_BRAND.
   */
  private void setSoundEnable() {

    if (isSuportSound) {
      state = GS_INGAME;
      newStage.setEnableSound();
    } else {
      state = GS_INGAME;
      try {
        newStage.initSplash();
      } catch (Exception e) {
      }
      setBrand();
    }
    return;
  }

  /**
   * State stays GS_LOADING while splash resources load, so paint shows the loading screen until
   * GS_SPLASH is set at the end.
   */
  private void setSplash() {
    ignoreEvent = false;
    state = Engine.GS_LOADING;
    soundFunction(3, 0);
    resetKeyBuffers();
    byte[] data;
    if (frenchLocale) {
      data = ResourceMaster.getResourceFromJar("splash_glu_strip_fr.png");
    } else {
      data = ResourceMaster.getResourceFromJar("splash_glu_strip.png");
    }
    if (data != null) {
      imgSplashGluStrip = new DeviceImage(data);
    }
    // The "uk" table uses the plain logo; every other language code needs its own logo_<code>.png,
    // and a missing file gives null data to DeviceImage.
    if (text[Text.LANG_SHORT_ID].equals("uk")) {
      data = ResourceMaster.getResourceFromJar("logo.png");
    } else {
      data = ResourceMaster.getResourceFromJar("logo_" + text[Text.LANG_SHORT_ID] + ".png");
    }
    imgLogo = new DeviceImage(data);

    titleLozenge = new Lozenge(null, text[Text.GAME_EDITION], 0, 320, 0, (byte) 0, 0, newStage);
    if (lang != null) {
      if (Device.WIDTH <= 160 && !text[Text.LANG_SHORT_ID].equals("en")) {
        titleLozenge.m_lozengeTextYoffet = 2;
      }
    }
    titleLozenge.setState(Lozenge.SELECTED);
    newStage.loadGlowLozenges();

    // Both glows are centred vertically on the title lozenge at y 320, shifted down 4 pixels; the
    // right glow starts where the left glow ends.
    newStage.leftGlowLozenge.setPosition(0, 320 - ((newStage.leftGlowLozenge.getHeight() - titleLozenge.getHeight()) >> 1)
        + 4);

    newStage.rightGlowLozenge.setPosition(newStage.leftGlowLozenge.getWidth(), 320 - ((newStage.leftGlowLozenge.getHeight() - titleLozenge
        .getHeight()) >> 1) + 4);

    state = Engine.GS_SPLASH;

    resetKeyBuffers();
  }

  /**
   * Builds a new profile menu on each call, loading profiles from storage first so the list is
   * current. Back is offered only when bFromProfileMenu was set, and the flag is then cleared so
   * it applies to this opening alone.
   */
  public static void showSelectProfileMenu(int profileMenuSelectedItem, MenuStage callbackMenu, String title) {
    newStage.profileMenuSelectedItem = profileMenuSelectedItem;
    newStage.profileSelectMenu = new MenuStage(Main.engine);
    // load profiles from rms
    PlayerProfile.loadProfilesFromRMS();

    newStage.profileSelectMenu.initMenuList(title, null, PlayerProfile.profileName, true, 0, newStage);

    newStage.profileSelectMenu.setCallback(callbackMenu, Main.engine);
    newStage.profileSelectMenu.setMenuAction(MenuStage.BACK_ACTION, newStage.bFromProfileMenu);
    newStage.bFromProfileMenu = false;

    setCurrentGameStage(newStage.profileSelectMenu);

  }

  /**
   * Splits on every separator, keeping empty fields: "a  b" with 0x20 gives "a", "", "b"; a
   * trailing separator adds a final "", and with no separator the whole string is returned alone.
   */
  public static String[] split(String s, int separator) {
    Vector result = new Vector();
    int p1 = 0, p2;
    do {
      p2 = s.indexOf(separator, p1);
      if (p2 == -1)
        break;
      result.addElement(s.substring(p1, p2));
      p1 = p2 + 1;
    } while (true);
    result.addElement(s.substring(p1));

    return toStringArray(result);
  }

  /**
   * Any exception thrown for a frame is swallowed, so one bad tick does not stop the loop.
   */
  private void tick() {

    try {

      if (isSupportCamera) {
        // After reaching zero the counter keeps falling below zero, so each initPicture runs its
        // action once. Action 0 also stops repaints until doneTakingPhoto turns them back on.
        cameraOpenTiming--;
        if (cameraOpenTiming == 0) {
          cameraOpenTiming = 0;
          switch (cameraOpenAction) {
          case 0:
            Engine.deviceFunction(22, null);
            stopRepaints = true;
            break;
          case 1:
            Engine.deviceFunction(23, null);
            break;
          }
        }
      }
      // idle threshold
      if (idleThresholdTime > 0) {
        long currTick = System.currentTimeMillis();
        // lastTick is updated on every tick, so this measures the gap between two ticks; a single
        // long stall, such as the app being suspended, triggers the pause. Loading, pause and
        // startup are exempt.
        if (!(handleEvent || state == GS_LOADING || state == GS_PAUSE || state == GS_INIT_APP)) {
          handleEvent = ((currTick - lastTick) > idleThresholdTime);

          if (ignoreEvent&&handleEvent)
          {
            handleEvent = false;
            ignoreEvent = false;
          }
          
        }
        lastTick = currTick;
      }
      // sound

      if (resumeSound) {
        // Keeps retrying each tick until soundFunction(2) returns non-zero.
        resumeSound = soundFunction(2) == 0;
      }

      switch (state) {
      // Any latched key restores the saved state and restarts the last sound, with a full repaint
      // of the stage.
      case GS_PAUSE:
        if (hasAnyKeyPressed()) {
          state = pauseState;
          if (lastSound != -1) {
            soundFunction(3, lastSound);
          }
          resetKeyBuffers();

          if (newStage != null) {
            newStage.resetKeyPressTiming();
            newStage.repaintAll = true;
          }
          MainStage.pressCtr = 0x04;
        }
        break;
      case GS_CLOSE_GAMEWORLD:
        if (Demo.isEnabled()) {
          Demo.init(3);

        } else {
          state = GS_MENU;
        }
        break;
      case GS_BRAND:
        tickBrand(false);
        break;
      case GS_INIT_APP:
        // setPaintLoading moves state to GS_LOADING, so this branch starts the init thread only
        // once.
        setPaintLoading(true);
        Thread t = new Thread() {
          public void run() {
            initApp();
            // without sound support the load has already moved on to the brand screens
            if (state != GS_BRAND) {
              state = GS_INGAME;
            }

          }
        };
        t.start();

        break;
      case GS_SPLASH:
        tickSplash();
        break;
      case GS_DEMO:
        Demo.tick();
        break;
      case GS_SHOW_3D_CUTSCENE:
        if (isSupport3D) {
          ignoreKeys = false;
          if (CutScene.tickStudio() || hasAnyKeyPressed() || key(GameStage.POINTER)) {
            state = GS_INGAME;
            ignoreEvent = false;
          }
        }
        break;
      case GS_INGAME:
        if (curGameStage != null) {
          curGameStage.tick();
          if (InputString.state != InputString.STATE_DEAD) {
            defaultName = InputString.tickInputString();
            if (defaultName != null) {
              // check for duplicate names
              if (PlayerProfile.checkForDuplicateNames(defaultName)) {
                newStage.showDuplicateNameInfo();
                return;
              }
              switch (InputString.state) {
              case InputString.STATE_ENTER_PROPFILE_NAME:
                PlayerProfile.profileName[PlayerProfile.currProfile] = defaultName;
                PlayerProfile.saveProfilesToRMS();

                setCurrentGameStage(newStage.rootMenu);
                break;

              default:
                break;
              }
              InputString.reset();
            }
          }
        }
        break;
      }

      tick++;
    } catch (Exception e) {
    }
  }

  /**
   * Called once per frame and takes 60 ms each time, clamping at zero. From initDemoTimer(1), 16
   * calls leave 40 and the 17th reaches 0 and returns true. A paused (negative) timer never
   * expires.
   */
  public static boolean tickDemoTimer() {
    if (demoTimer > 0) {
      demoTimer -= 60;
      if (demoTimer < 0)
        demoTimer = 0;
    }
    return demoTimer == 0;
  }

  /**
   * Waits for any key while animating the title. The glows step when tick has bit 1 or bit 3 set,
   * 12 of every 16 ticks, and reaching frame 2 opens the title, which turns on the flashing
   * prompt.
   */
  private void tickSplash() {
    if (hasAnyKeyPressed()) {
      // closeSplash runs first, so its asset loading is done before the profile menu is shown.
      closeSplash();
      if(newStage.bgImage==null)
      {
        try{
          newStage.initBgImage();
        }catch(Exception ex)
        {
          
        }
      }
      resetKeyBuffers();
      showSelectProfileMenu(-1, newStage.rootMenu, Engine.text[Text.SELECT_PROFILE]);

      state = GS_INGAME;

      // proceed to menu
      initGameWorld();
    } else {
      if (newStage.leftGlowLozenge != null) {
        if (titleLozenge.state == Lozenge.SELECTED) {
          if ((tick & (1 << 1 | 1 << 3)) != 0) {
            newStage.leftGlowLozenge.nextFrame();
            newStage.rightGlowLozenge.nextFrame();
            if (newStage.leftGlowLozenge.getFrame() >= 0x02) {
              titleLozenge.setState(Lozenge.OPENED);
            }
          }
        }
      }
    }
  }

  /**
   * Copies the Vector into a new array of the same size; an empty Vector gives an empty array.
   */
  public static String[] toStringArray(Vector vVect) {
    String[] vEntries = new String[vVect.size()];
    vVect.copyInto(vEntries);
    return vEntries;
  }

  public static void writeBytes(String filename, int id, byte[] rmsData) throws Exception {
    parent.saveState(rmsData, filename + id);

  }

  public static void writeBytes(String filename, byte[] rmsData) throws Exception {
    parent.saveState(rmsData, filename);
  }

  public void clearHideNotify() {
    hideNotify = false;
    handleEvent = false;
  }

  /**
   * The two extra brand images are only released once the sequence has passed its first step.
   */
  public void closeBrand() {
    imgBrand = null;
    if (frenchLocale && brandIndex > 0) {
      imgBrand_TF1_1 = null;
      imgBrand_TF1_2 = null;
    }
  }

  /**
   * Allow gameStages to call to unload this
   */
  public void closeSplash() {
    // Releases the splash images. With 3D support it loads the cutscene, and ignoreEvent keeps
    // that load time from counting as idle.
    imgLogo = null;
    titleLozenge = null;
    newStage.freeGlowLozenges();
    imgSplashGluStrip = null;
    if (isSupport3D) {
      // load 3D cutscene
      System.gc();
      state = GS_LOADING;
      CutScene.init();
      System.gc();
      if (idleThresholdTime>0)
      {
        ignoreEvent = true;
      }
    } else {
      System.gc();
    }
    // The arrow image is cut into 2 frames.
    phoneFriendArrows = (new DeviceImage(ResourceMaster.getResource(Resources.PHONE_ARROWS_PNG))).divide(2);
    newStage.loadInGameSprites();

  }
  /**
   * frenchLocale is set before the thread starts, and the loading screen is up while the thread
   * loads the chosen table; the final check keeps GS_BRAND if setSoundEnable moved to the brand
   * screens.
   */
  public void doMultiLangSelAction(final int _cursor) {
    setPaintLoading(true);
    frenchLocale = languageFiles[_cursor].equals("fr.dat");
    Thread t = new Thread() {
      public void run() {
        initLanguage(languageFiles[_cursor]);
        setLozengerColourWithLanguage();
        closeLanguageSelect();
        setSoundEnable();
        if (state != GS_BRAND) {
          state = GS_INGAME;
        }
      }
    };
    t.start();
  }

  /**
   * The textured version needs the background and lozenge images and no black-background request;
   * otherwise text is centred on black. Shift binds looser than minus, so the y value is (HEIGHT -
   * charHeight) >> 1: 320 and 16 give 152.
   */
  public void drawLoading(Graphics g) {
    if (!blackLoadingBg && newStage.bgImage != null && imgLoadLozenge != null) {
      int startX = (WIDTH - newStage.bgImage.width) / 2;
      int startY = (HEIGHT - newStage.bgImage.height) / 2;
      newStage.bgImage.drawImage(g, startX, startY);
      imgLoadLozenge.drawImage(g, 0, HEIGHT >> 1);
      FontMgr.realise(4);
      FontMgr.drawString(4, g, text[Text.LOADING], WIDTH >> 1, (HEIGHT >> 1)
          + ((imgLoadLozenge.height - FontMgr.charHeight[0]) >> 1), Graphics.TOP | Graphics.HCENTER);
    } else {
      cls(g, 0x000000);
      FontMgr.realise(4);
      FontMgr.drawString(4, g, (text == null) ? "..." : text[Text.LOADING], WIDTH >> 1, HEIGHT
          - FontMgr.charHeight[0] >> 1, Graphics.TOP | Graphics.HCENTER);
    }

  }

  /**
   * Builds day/month/two-digit year, adding 1 to Calendar's zero-based MONTH and leaving day and
   * month without zero padding.
   */
  public final String getTodayDate() {
    Calendar cal = Calendar.getInstance();
    String s = "" + cal.get(Calendar.YEAR);
    return "" + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/"
        + s.substring(s.length() - 2, s.length());
  }

  /**
   * Initializes RMS store and creates init array
   */
  public void initRMS() {
    // RMS_SETTINGS is 0, so the loop creates only the settings slot, written with current values.
    try {
      // Create all slots
      if (Main.m_createRms) {
        for (int i = 0; i <= RMS_SETTINGS; i++) {
          saveRMS(i);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Counts landscape readings in a row: angles strictly inside 80 to 100 or 260 to 280, or -1
   * right after a landscape reading. It returns true from the third one, so a brief tilt does not
   * flip the layout; any other reading resets the count.
   */
  public boolean isLandscapeOrientation(int degree) {
    boolean f = false;
    if ((degree > 80 && degree < 100) || (degree > 260 && degree < 280) || (degree == -1 && previousOrientation == 1)) {
      previousOrientation = 1;
      ++orientationChangeCounter;
      f = orientationChangeCounter > 2;
    } else {
      f = false;
      orientationChangeCounter = 0;
      previousOrientation = 0;
    }
    return f;
  }

  /**
   * MIDP Key event handling *
   */
  public synchronized void keyPressed(int keyCode) {
    Engine.keyCode = keyCode;

    // These special codes set fixed bits (0x40, or 0x80 for the back key from the property or for
    // -11 and -8) and skip both the ignoreKeys check and the stage's keyPressed.
    if (keyCode == -10) {
      keysPressed |= 0x40;
      keyLatch |= 0x40;
      keyUnmapped = keyCode;
    } else if (jadBK != -1 && keyCode == jadBK) {
      keysPressed |= 0x80;
      keyLatch |= 0x80;
      keyUnmapped = keyCode;
    } else if (keyCode == -11 || keyCode == -8) {
      keysPressed |= 0x80;
      keyLatch |= 0x80;
      keyUnmapped = keyCode;
    } else {
      try {
        // if used set and there is a system key - ignore keys.
        if (IGNORE_SYSTEM_KEYS == true) {
          if (keyCode == SYSTEM_BACK_KEY || keyCode == SYSTEM_CLEAR_KEY) {
            resetKeyBuffers();
            return;
          }
        }

        int mappedKey = getKeyMap(keyCode);

        // While keys are ignored the press is dropped and stale latches are cleared too.
        if (ignoreKeys) {
          resetKeyBuffers();
          return;
        } else {
          keysPressed |= mappedKey;
          keyLatch |= mappedKey;
          keyUnmapped = keyCode;
        }

        // Only the in-game state forwards raw presses to the stage; other states see the press
        // only through the masks.
        if (state == GS_INGAME) {
          if (newStage != null) {
            newStage.keyPressed(keyCode, mappedKey);

          }

        }
      } catch (Exception ex) {
      }

    }

  }

  /**
   * MIDP Key event handling
   */
  public synchronized void keyReleased(int keyCode) {
    // Removes only held bits. The latch survives, so a press and release within one frame is still
    // seen by the next tick; isClearAllKeys instead clears the latch.
    try {
      // if used set and there is a system key - ignore keys.
      if (IGNORE_SYSTEM_KEYS == true) {
        if (keyCode == SYSTEM_BACK_KEY || keyCode == SYSTEM_CLEAR_KEY) {
          resetKeyBuffers();
          return;
        }
      }
      if (ignoreKeys || isClearAllKeys) {
        resetKeyBuffers();
        return;
      } else {
        keysPressed &= ~getKeyMap(keyCode);
        qwertyInput = -1;

      }

    } catch (Exception ex) {
    }
  }

  static DeviceImage imgLoadLozenge;

  public void loadFriendImg() {
    debugLoad("friends");
    byte[] data = ResourceMaster.getResource(Resources.FRIENDS_PNG);
    if (data != null) {
      // The friends image is cut into 7 frames.
      imgFriends = (new DeviceImage(data)).divide(0x07);
    }
  }

  /**
   * The pause event is handled before the hidden check, so a pending pause still takes effect
   * while hidden; tick and repaint are then skipped until hideNotify clears.
   */
  public void oneTick() {
    long ftime = System.currentTimeMillis();
    try {
      if (handleEvent) {
        handleEvent();
      }

      if (hideNotify) {
        // pause any game stuff
        return;
      }

      tick();
      doRepaint();

    } catch (Exception e) {

    }
  }

  @Override
  public void paint(Graphics g) {
    if (skipFrameCounter > 0) {
      return;
    }
    try {
      switch (state) {
      case GS_CLOSE_GAMEWORLD:
      case GS_LOADING:
      case GS_INIT_APP:
      case GS_CAMERA:
        drawLoading(g);
        break;
      case GS_SPLASH:
        paintSplash(g);
        if (Demo.isEnabled()) {
          FontMgr.drawString(0, g, text[Text.FREE_TRIAL], (Device.WIDTH >> 1), 270, Graphics.TOP | Graphics.HCENTER);
        }
        break;
      case GS_BRAND:
        paintBrand(g);
        break;
      case GS_SHOW_3D_CUTSCENE:
        if (isSupport3D) {
          CutScene.paintStudio(g);
          paintTooltips(g, Engine.TOOLTIP_PRESS);
        }
        break;
      case GS_DEMO:
        Demo.paint(g);
        break;
      case GS_INGAME:
        if (curGameStage != null) {
          curGameStage.paintScreen(g);
          // While name entry is active it is drawn over the stage, and the entry menu's repaintAll
          // is set so its background is redrawn each frame.
          if (InputString.state != InputString.STATE_DEAD) {
            newStage.enterNameBgMenu.repaintAll = true;
            InputString.paintInputString(g, 2, INPUT_STRING_YPOS - 71);
          }
        }
        break;
      case GS_COMMUNICATING:
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        FontMgr.drawString(4, g, text[Text.COMMUNICATING], (WIDTH >> 1), HEIGHT - FontMgr.charHeight[0] >> 1, Graphics.TOP
            | Graphics.HCENTER);
        break;
      case GS_PAUSE:
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        if (!USE_BITMAP_FONTS) {
          g.setColor(0xffffff);

          FontMgr.drawString(1, g, text[Text.PRESS_ANY_KEY], (WIDTH >> 1), HEIGHT - FontMgr.charHeight[0] >> 1, Graphics.TOP
              | Graphics.HCENTER);
        } else {

          FontMgr.drawString(4, g, text[Text.PRESS_ANY_KEY], (WIDTH >> 1), HEIGHT - FontMgr.charHeight[0] >> 1, Graphics.TOP
              | Graphics.HCENTER);
        }

        break;
      }

      // With cheats on, the current answer strings are drawn in red at the top left with the clip
      // reset to the full screen.
      if (isCheatOn) {
        // show the answers on screen
        if (MainStage.hasAboutCheated && Question.paintAnswer0 != null && Question.paintAnswer1 != null) {
          g.setColor(0xff0000);
          g.setClip(0, 0, WIDTH, HEIGHT);
          g.drawString(Question.paintAnswer0, 0, 0, 0);
          for (int i = 0; i < Question.answerStrings.length; i++) {
            g.drawString(Question.answerStrings[i], 0, (i + 1) * 15, 0);
          }
        }
      }
    } catch (Exception e) {
    }
    // Drawn last, so whatever the superclass paints appears on top of the state's screen.
    super.paint(g);
  }

    @Override
	public void run() 
    {
       
    }

  /**
   * Starts from the first brand image and loads it at once by passing start = true.
   */
  public void setBrand() {
    brandIndex = 0;
    resetKeyBuffers();
    state = GS_BRAND;
    tickBrand(true);
  }

  public void setLozengerColourWithLanguage() {
    try {
      newStage.bgImage = null;
      newStage.initBgImage();
    } catch (Exception e) {
    }
    // Style "0" reads five colours from text entries 1 to 5 and applies them to lozenge colour
    // slots 2 to 6.
    if (text[Text.LOZENGE_STYLE].equals("0")) {
      int color = 0x00;
      for (int i = 0; i < 0x05; i++) {
        color = Integer.parseInt(getText(i + 1));
        Lozenge.changeLozengerColour(i + 2, color);
      }
    }
    System.gc();
  }

  /**
   * Steps through brand0 and brand1 every BRAND_DELAY ms, then moves to the splash. From the start
   * call brand0 shows on white; after 2 s brand1 replaces it on black; after 2 s more, index 2 has
   * no image and the splash starts. The latched 0x40 key skips straight to the splash, and a
   * missing image or load error ends the sequence early.
   */
  public void tickBrand(boolean start) {

    boolean render = false;
    if (!start && key(0x40)) {
      render = true;
    } else if (((int) System.currentTimeMillis() - logicCounter) > BRAND_DELAY || start) {
      byte[] data;
      try {
        if (imgBrand != null) {
          celedorLogoDisplayed = false;
        }
        imgBrand = null;
        if (brandIndex < 0x02) {
          data = ResourceMaster.getResourceFromJar("brand" + brandIndex + ".png");
        } else {
          data = null;
        }
        if (data != null) {
          imgBrand = new DeviceImage(data);
        }
        // The two extra images load only with brand0, matching paintBrand's brandIndex == 1 case.
        if (frenchLocale && brandIndex == 0x00) {
          data = ResourceMaster.getResourceFromJar("tfl.png");
          if (data != null) {
            imgBrand_TF1_1 = new DeviceImage(data);
          }
          data = ResourceMaster.getResourceFromJar("presents.png");
          if (data != null) {
            imgBrand_TF1_2 = new DeviceImage(data);
          }
        }
        if (imgBrand == null) {
          render = true;
        }
        ++brandIndex;
        logicCounter = (int) System.currentTimeMillis();

      } catch (Exception ex) {
        render = true;
      }
    }
    if (render) {
      closeBrand();
      System.gc();
      setSplash();
    }
  }

  public void unloadFriendImg() {
    imgFriends = null;

  }

  private String[] languageFiles;

  private void closeLanguageSelect() {
    languageFiles = null;
    newStage.langSelMenu = null;
  }

  private long lastBackLight = 0;

  /**
   * Time of the last brand step, in truncated milliseconds, for the BRAND_DELAY check.
   */
  private int logicCounter;

  /**
   * While true, paintBrand clears to white; tickBrand clears it once it replaces an image already
   * shown.
   */
  boolean celedorLogoDisplayed = true;

  public static boolean vibrateOn = false;
  public static boolean soundOn = true;
  public static boolean isSuportVibration;
  public static boolean isSuportSound;
  public static boolean isSupport3D;

  public static int lastSound = -1;
  private int debugFramesRendered;
  private long debugStartFPSTime;
  private int debugTick;
  private int debugAvgFPS;
  private boolean displayDebugInfo;
  private int debugPaint;

 
  /**
   * Runs on the loader thread started from tick. It reads the application properties into static
   * switches, opens storage, builds the main stage, then selects the language, which may lead to
   * the brand screens or the language menu.
   */
  private void initApp() {

    Resources.initResNames();
    // The canvas variance is added to the height, the derived view heights are recomputed from it,
    // the input line moves down by half of it, and the ground line is stored in 8-bit fixed point.
    if(getJadValueInt("Glu-Canvas-Variance") != -1)
    {
      Device.HEIGHT+=getJadValueInt("Glu-Canvas-Variance");
      Device.canvasHeight = Device.HEIGHT;
      Device.viewHeight = Device.canvasHeight;
      Device.halfViewHeight = Device.viewHeight>>1;
      INPUT_STRING_YPOS+=getJadValueInt("Glu-Canvas-Variance")/2;
      MainStage.GROUND_YS = Device.HEIGHT<<8;
    }
    
    setBackLight(true);
    debugLoad("imgTips");
    // The tips image is cut into 9 frames, matching IMG_* indices up to 8.
    imgTips = (new DeviceImage(ResourceMaster.getResource(Resources.TIPS_PNG))).divide(9);

    for (int i = 0; i < 0x10; i++) {
      FontMgr.realise(i);
    }
    String tmp = null;
    if (getJadValueInt("Glu-Right-Key-Code") != -1) {
      jadRSK = getJadValueInt("Glu-Right-Key-Code");
    }
    if (getJadValueInt("Glu-Left-Key-Code") != -1) {
      jadLSK = getJadValueInt("Glu-Left-Key-Code");
    }

    if (getJadValueInt("Glu-Back-Key-Code") != -1) {
      jadBK = getJadValueInt("Glu-Back-Key-Code");
    }
    readTransKey();
    tmp = getJadValue("Glu-Softkey-Reverse");
    if (tmp != null) {
      reverseTooltips = tmp.equals("true");
    }
    tmp = getJadValue("Glu-Cheats-Enable");
    if (tmp != null && tmp.equals("true")) {
      isCheatOn = true;
    }

    if (getJadValueInt("Glu-Idle-Threshold") > 0) {
      idleThresholdTime = getJadValueInt("Glu-Idle-Threshold");
    }
    if (getJadValueInt("Glu-Clock-Speed") != 0) {
      clockSpeedOffset = getJadValueInt("Glu-Clock-Speed");
    }
    tickSleepTime = 0;
    if (getJadValueInt("Glu-Tick-Sleep") > 0) {
      tickSleepTime = getJadValueInt("Glu-Tick-Sleep");
    }

    tmp = getJadValue("Glu-Ignore-Notify");
    if (tmp != null && tmp.equals("true")) {
      Device.ignoreNotify = true;
    }
    tmp = getJadValue("Glu-Suport-Camera");
    if (tmp != null && tmp.equals("true")) {
      isSupportCamera = true;
    } else if (tmp != null && tmp.equals("false")) {
      isSupportCamera = false;
    } else if (tmp == null) {
      isSupportCamera = false;
    }
    // Vibration is supported only when the property is exactly "false"; sound is supported unless
    // it is exactly "true".
    tmp = getJadValue("Glu-No-Vibration");
    if (tmp != null && tmp.equals("true")) {
      isSuportVibration = false;
    } else if (tmp != null && tmp.equals("false")) {
      isSuportVibration = true;
    } else {
      isSuportVibration = false;
    }
    vibrateOn = isSuportVibration;

    tmp = getJadValue("Glu-No-Sound");

    if (tmp != null && tmp.equals("true")) {
      isSuportSound = false;
    } else if (tmp != null && tmp.equals("false")) {
      isSuportSound = true;
    } else {
      isSuportSound = true;
    }
    soundOn = isSuportSound;

    tmp = getJadValue("Glu-Sound-Init");

    if (tmp != null && tmp.equals("true")) {
      isSoundInit = true;
    } else {
      isSoundInit = false;
    }
    if (getJadValueInt("Glu-Sound-Volume-Initial") != -1) {
      volumeAdjest = getJadValueInt("Glu-Sound-Volume-Initial");
    } else {
      volumeAdjest = 100;
    }
    tmp = getJadValue("Glu-Suport-3D");
    if (tmp != null && tmp.equals("false")) {
      isSupport3D = false;
    } else if (tmp == null || (tmp != null && tmp.equals("true"))) {
      isSupport3D = false;
    }
    tmp = null;
    tmp = getJadValue("Glu-Release-All-Keys");
    if (tmp != null && tmp.equals("true")) {
      isClearAllKeys = true;
    }
    tmp = null;
    if (isSupport3D) 
    {
        
    }

    debugLoad("RMS");
    // Storage must exist before loadRMS runs, because the stage and language setup below use the
    // loaded settings.
    initRMS();
    loadRMS(RMS_SETTINGS);

    try {
      debugLoad("MainStage");
      newStage = new MainStage(Main.engine);
      debugLoad("Backgrounds");
      newStage.initBgImage();
      debugLoad("Menu Res");
      newStage.initMenuRes();
      state = GS_INGAME;
      ignoreEvent = false;

    } catch (Exception e) {
    }
    debugLoad("initApp2 ");

    setLanguageSelect();

    debugLoad("initApp3 ");
    mediaInit();

    debugLoad("end init APP");
    lastTick = System.currentTimeMillis();
    imgContinueLozenge = new DeviceImage(ResourceMaster.getResource(Resources.INT_LGHT_6_PNG));
  }

  /** Brand logo */
  private static DeviceImage imgBrand;

  static DeviceImage imgContinueLozenge;
  private static DeviceImage imgBrand_TF1_1;

  private static DeviceImage imgBrand_TF1_2;

  DeviceImage imgLogo;

  public static DeviceImage imgRotWarning;

  public static DeviceImage imgSliderCamera;

  DeviceImage imgSplashGluStrip;

  public static DeviceImage imgTips[];

  public static DeviceImage imgFriends[];
  public static DeviceImage phoneFriendArrows[];

  public static boolean ignoreHideNotify = false;
  public static boolean ignoreKeys = false;

  public static int keyCode = 0;

  /**
   * State to return to when the pause screen is dismissed.
   */
  public static int pauseState;
  public static int qwertyInput = -1;

  public static boolean isLandScape = false;
  /**
   * 50 zeros until readTransKey stores parsed value/target pairs.
   */
  public static int keyTransTable[] = new int[0x32];

  private boolean resumeSound;

  /**
   * Time of the previous tick, used for the idle gap.
   */
  private long lastTick;
  static Vector vOnlineProfiles = new Vector();
  static Vector vOnlineProfileDataIds = new Vector();
    
  private int[] srcBuffer;
  private int[] dstBuffer;
  private DeviceImage sliderImg;
    
    
  Lozenge titleLozenge;
  /**
   * Names indexed by clientState; codes 9 to 13 map to "UNKNOWN".
   */
  static final String[] STR_CLIENT_STATES = { "CLIENT_STATE_START", "CLIENT_STATE_SEND_GET_DATA",
      "CLIENT_STATE_GET_BILLING_ANSWERS", "CLIENT_STATE_RECEIVED_QPACK", "CLIENT_STATE_START_PROFILE_UPLOAD",
      "CLIENT_STATE_START_PROFILES_DOWNLOAD", "CLIENT_STATE_GET_PROFILE_DATA", "CLIENT_STATE_START_PPP",
      "CLIENT_STATE_START_DOWNLOAD_LEADERBOARD", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN" };

  private long keyTime = 0;
  /**
   * Pack names saved on the device, matched against clientAnswerName by checkAllQPacksDownloaded.
   */
  public static Vector downloadPackNames = new Vector();

  public static int clientState = CLIENT_STATE_START;
        
  public static int clientPrevState = CLIENT_STATE_START;
  public static String clientSerial = null;

  public static String clientQATitle = "";
  public static String clientQABody = "";

  public static boolean gluBillingOn = false;

  /**
   * Next free slot in the clientAnswer* arrays.
   */
  public static int clientCurrAnswer = 0;
  public static int clientBillingCurrAnswer = 0;
  public static String currQuestionPackBeingPlayed = "";
    
  
     static final byte PPP_DEMO = 0;
     static final byte PPP_LEVEL = 1;
     static final byte PPP_TIME_BASED = 2;
     static final byte PPP_BUY_FULL = 3;
     public static long billingPPPTime = -1;
     public static int billingPPPLevels = -1;
     public static byte pppGameType = -1;

}
