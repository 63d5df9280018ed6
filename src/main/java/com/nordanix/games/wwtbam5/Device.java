package com.nordanix.games.wwtbam5;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Font;
import com.nordanix.tools.android.lcdui.Graphics;

import java.util.HashMap;
import java.util.Vector;

/**
 * The game's screen on Android: a View that is the Activity's content, turns Android keys and
 * touches into the MIDP key codes the Engine reads, runs the tick loop and draws each frame
 * through ScalingController.
 */
public class Device extends View {

	// design screen, see ScalingController.MAX_WIDTH/MAX_HEIGHT
	public static int WIDTH = 320;
	public static int HEIGHT = 480;
	public static int canvasWidth = WIDTH;
	public static int canvasHeight = HEIGHT;
	public static int viewWidth = WIDTH;
	public static int viewHeight = HEIGHT;
	public static int halfViewHeight = HEIGHT >> 1;

	public static boolean ignoreNotify = false;

	public static boolean USE_BITMAP_FONTS = false;

	// every font slot is a system font, so text stays readable in any language
	public static final int[] FONT_TYPE = {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};

	public static final Font[] MIDP_TYPEFACES = {
		Font.getFont(Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM),
		Font.getFont(Font.STYLE_BOLD, Font.SIZE_LARGE)
	};

	/** Height and y adjustment of each MIDP typeface. */
	public static final int[] MIDP_FONT_PROPS = {
		0, 0,
		0, 0,
		0, 0
	};

	/** Face and colour of each font slot. */
	public static final int[] FONT_COMPOSITIONS = {
		0, 0, 1, 0, 1, 0, 1, 0,
		1, 0, 1, 0, 1, 0, 1, 0,
		1, 0, 1, 0, 1, 0, 1, 0,
		1, 0, 1, 0, 1, 0, 1, 0
	};

	public static final int[] FONT_MAPPING = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15
	};

	/** Image and metrics resource of the bitmap typeface. */
	public static final int[] BMP_TYPEFACES = {
		Resources.FONT_PNG, Resources.FONT_BFT
	};

	/** Height of the lozenge band for each lozenge frame; the lozenge art is 36 high. */
	public static final byte[] TEXT_HEIGHT_FOR_FRAME = {
		36, 36, 36, 36, 36, 36, 36
	};

	public static int INPUT_STRING_YPOS = 220;

	public static final boolean IGNORE_SYSTEM_KEYS = false;
	public static final int SYSTEM_BACK_KEY = -11;
	public static final int SYSTEM_CLEAR_KEY = -8;

	/** Touch zones of the name entry keypad, in the order of InputString.MAPPED_KEYS. */
	static Vector<Zone> keypadZones = new Vector<Zone>();

	/** Soft keys (64 confirm, 128 back) whose label this frame shows. */
	static int softKeys;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int pointerKey;

	/**
	 * One Engine tick, 60 ms as the Engine's timers count, plus the tick sleep the parameters ask
	 * for. The loop ends when Engine.running turns false. (Engine's own run() is left empty.)
	 */
	private final Runnable tickLoop = new Runnable() {
		public void run() {
			// Once Engine.running is false the loop is not posted again. Restarting it needs a new
			// post of tickLoop.
			if (!Engine.running) {
				return;
			}
			Engine.instance.oneTick();
			invalidate();
			// Ticks and drawing both run on the main looper, so game state is never touched from
			// two threads at once.
			handler.postDelayed(this, 60 + Engine.tickSleepTime);
		}
	};

	public Device(Main parent) {
		super(parent);
		setFocusable(true);
		parent.setContentView(this);
		parent.setKeyHash(createKeyHash());
		// This must be set before the first post, or the first run returns at once and the loop
		// never starts.
		Engine.running = true;
		handler.post(tickLoop);
	}

	/**
	 * Android key codes to the MIDP codes of Engine.keyPressed: -1..-4 directions, -5 fire, -6/-7
	 * soft keys, -11 back, -8 clear; digits stay '0'..'9'.
	 */
	private static HashMap<Integer, Integer> createKeyHash() {
		HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
		hash.put(KeyEvent.KEYCODE_DPAD_UP, -1);
		hash.put(KeyEvent.KEYCODE_DPAD_DOWN, -2);
		hash.put(KeyEvent.KEYCODE_DPAD_LEFT, -3);
		hash.put(KeyEvent.KEYCODE_DPAD_RIGHT, -4);
		hash.put(KeyEvent.KEYCODE_DPAD_CENTER, -5);
		hash.put(KeyEvent.KEYCODE_ENTER, -5);
		hash.put(KeyEvent.KEYCODE_SOFT_LEFT, -6);
		hash.put(KeyEvent.KEYCODE_MENU, -6);
		hash.put(KeyEvent.KEYCODE_SOFT_RIGHT, -7);
		hash.put(KeyEvent.KEYCODE_BACK, SYSTEM_BACK_KEY);
		hash.put(KeyEvent.KEYCODE_DEL, SYSTEM_CLEAR_KEY);
		for (int i = 0; i <= 9; i++) {
			// Android's digit key codes follow each other, so '0' + i gives the characters
			// '0'..'9' (48..57) that the name entry reads.
			hash.put(KeyEvent.KEYCODE_0 + i, '0' + i);
		}
		return hash;
	}

	/**
	 * Key bits of a MIDP code: 1 up, 2 down, 4 left, 8 right, 16 fire, 64 confirm, 128 back. 13 and
	 * 14 are the up and down arrows that MenuStage presses on a touch; -10 and -11 are the soft keys
	 * that a touch presses.
	 */
	public int getKeyMap(int keyCode) {
		// Glu-Key-Trans pairs: a device key code, then the code it stands for
		for (int i = 0; Engine.isUseKeyTrans && i + 1 < Engine.keyTransTable.length; i += 2) {
			// Only the first matching pair is used. The loop stops at i + 1 < length, so an odd
			// last entry is ignored.
			if (keyCode == Engine.keyTransTable[i]) {
				keyCode = Engine.keyTransTable[i + 1];
				break;
			}
		}
		// -1 is an unset soft key code, and also the up key
		if (Engine.jadLSK != -1 && keyCode == Engine.jadLSK) {
			return 64;
		}
		if (Engine.jadRSK != -1 && keyCode == Engine.jadRSK) {
			return 128;
		}
		switch (keyCode) {
		case -1:
		case 13:
			return 1;
		case -2:
		case 14:
			return 2;
		case -3:
			return 4;
		case -4:
			return 8;
		case -5:
			return 16;
		case -6:
		case -10:
			return 64;
		case -7:
		case SYSTEM_CLEAR_KEY:
		case SYSTEM_BACK_KEY:
			return 128;
		}
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scaling is worked out again on every draw, so a change of view size takes effect on the
		// next frame.
		ScalingController.initialize(getWidth(), getHeight());
		Graphics g = ScalingController.getProperGraphics(canvas);
		// paintTooltips and the soft key labels mark again the areas live in this frame
		Engine.tooltipMask = 0;
		softKeys = 0;
		Engine.instance.paint(g);
		ScalingController.doTrueRender(canvas);
	}

	public void paint(Graphics g) {
	}

	public void repaintScreen() {
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			ScalingController.scaleTouch(x, y, ScalingController.TOUCH_PRESSED);
			break;
		case MotionEvent.ACTION_MOVE:
			ScalingController.scaleTouch(x, y, ScalingController.TOUCH_DRAGGED);
			break;
		case MotionEvent.ACTION_UP:
			ScalingController.scaleTouch(x, y, ScalingController.TOUCH_RELEASED);
			break;
		}
		return true;
	}

	/**
	 * A touch on a live soft key area, on the continue zone or on a keypad key presses that key;
	 * any other touch is the pointer bit with the point in GameStage.xp/yp.
	 */
	public void pointerPressed(int x, int y) {
		GameStage.xp = x;
		GameStage.yp = y;
		// The key is remembered so that the release goes to the same key, even if the finger has
		// moved off it.
		pointerKey = touchedKey(x, y);
		if (pointerKey != 0) {
			Engine.instance.keyPressed(pointerKey);
		} else {
			Engine.pushKeyMapping(GameStage.POINTER);
		}
	}

	public void pointerReleased(int x, int y) {
		if (pointerKey != 0) {
			Engine.instance.keyReleased(pointerKey);
			pointerKey = 0;
		}
	}

	private int touchedKey(int x, int y) {
		// Keypad zones are tested first, so on the name entry screen they win over the continue
		// zone and the soft keys.
		if (InputString.state != InputString.STATE_DEAD) {
			for (int i = 0; i < keypadZones.size(); i++) {
				if (keypadZones.elementAt(i).inside(x, y)) {
					return InputString.MAPPED_KEYS[i];
				}
			}
		}
		// continueZone holds x, y, width and height. The right and bottom edges are outside the
		// zone.
		if (Engine.paintContinue && x >= Engine.continueZone[0] && x < Engine.continueZone[0] + Engine.continueZone[2]
				&& y >= Engine.continueZone[1] && y < Engine.continueZone[1] + Engine.continueZone[3]) {
			return -10;
		}
		DeviceSprite panel = MainStage.labelPanelSprite;
		// Soft key touches count only in the strip as high as the label panel along the bottom
		// edge.
		if (panel != null && y >= HEIGHT - panel.getHeight()) {
			boolean left = x < panel.getWidth();
			boolean right = x >= WIDTH - panel.getWidth();
			boolean confirm = (Engine.tooltipMask & (Engine.TOOLTIP_OK | Engine.TOOLTIP_PRESS)) != 0 || (softKeys & 64) != 0;
			boolean back = (Engine.tooltipMask & (Engine.TOOLTIP_BACK | Engine.TOOLTIP_DEL | Engine.TOOLTIP_MENU)) != 0 || (softKeys & 128) != 0;
			// A side counts only if its label or tooltip was painted. Both masks are cleared at
			// the start of each onDraw, so a touch sees what the last finished frame showed.
			if ((Engine.reverseTooltips ? right : left) && confirm) {
				return -10;
			}
			if ((Engine.reverseTooltips ? left : right) && back) {
				return -11;
			}
		}
		return 0;
	}

	/**
	 * 1: bitmap fonts on when the argument is "true"; 22: open the camera, which takes the photo a
	 * second later; 23: take it; 200: forget the keypad zones; 204: add a keypad zone "x y width
	 * height".
	 */
	public static void deviceFunction(int function, String arg) {
		switch (function) {
		case 1:
			USE_BITMAP_FONTS = "true".equals(arg);
			break;
		case 22:
			Engine.bCameraError = !DeviceCamera.open();
			if (Engine.bCameraError) {
				Engine.doneTakingPhoto();
			} else {
				Engine.cameraOpenAction = 1;
				Engine.cameraOpenTiming = 16;
			}
			break;
		case 23:
			Engine.imgSliderCamera = DeviceCamera.capture();
			Engine.doneTakingPhoto();
			break;
		case 200:
			keypadZones.removeAllElements();
			break;
		case 204:
			String[] v = Engine.split(arg, ' ');
			// The zone's index is its position in the list, which must match
			// InputString.MAPPED_KEYS. A non-numeric field throws NumberFormatException, and fewer
			// than four fields throw an index error.
			keypadZones.addElement(new Zone(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]),
					Integer.parseInt(v[3]), keypadZones.size()));
			break;
		}
	}

	/**
	 * 1 stops all sound; 2 plays the last music again and gives 0 while there is nothing to replay.
	 */
	public static int soundFunction(int function) {
		switch (function) {
		case 1:
			DeviceMedia.stop();
			break;
		case 2:
			// Returns 0 when DeviceMedia.resume() reports true and 1 otherwise.
			return DeviceMedia.resume() ? 0 : 1;
		}
		return 0;
	}

	/**
	 * 3 plays sound number n (DeviceMedia.SOUND_MAPPING); the sound setting is kept by DeviceMedia.
	 */
	public static int soundFunction(int function, int n) {
		if (function == 3) {
			DeviceMedia.play(n);
		}
		return 0;
	}

	public void mediaInit() {
		DeviceMedia.init(Main.instance, this, null);
	}

	public void setBackLight(final boolean on) {
		// setKeepScreenOn is a View call, so it is posted to the UI thread from whichever thread
		// asks.
		post(new Runnable() {
			public void run() {
				setKeepScreenOn(on);
			}
		});
	}

	/**
	 * The Engine pauses on its next tick, unless the parameters ask to ignore the system's notices.
	 */
	public void hideNotify() {
		if (!ignoreNotify) {
			Engine.hideNotify = true;
			Engine.handleEvent = true;
		}
	}

	public void showNotify() {
		Engine.hideNotify = false;
	}
}
