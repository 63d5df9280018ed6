package com.nordanix.games.wwtbam5;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordanix.android.wwtbam5.Main;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Drives Main under Robolectric as a person would: time passes in Engine ticks, each followed by a
 * frame drawn as the screen would, and input goes through Main's key and touch handlers.
 */
public class Game {

	public final ActivityController<Main> controller;
	public final Main main;
	/**
	 * One buffer reused for every frame, so shot writes whatever the last frame drew.
	 */
	private final Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

	public Game() {
		// a new process would start without them
		Engine.newStage = null;
		Engine.curGameStage = null;
		Engine.isSupportCamera = false;
		MainStage.isSettingsMenu = false;
		MainStage.isPreCharacterSelectMenu = false;
		MenuStage.isCharacterSelectMenu = false;
		MainStage.curState = 0;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/** Lets the game run for ms milliseconds of its clock. */
	public void advance(int ms) {
		// Time moves in 60 ms steps, with a frame after each; ms rounds up to whole steps, so 100
		// runs 120 ms and 0 runs nothing.
		for (int t = 0; t < ms; t += 60) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
			frame();
		}
	}

	/** Runs the game until the condition holds; Engine loads on threads of its own. */
	public void until(String what, BooleanSupplier condition) {
		// The limit is 20 seconds of wall clock, because the loading threads run in real time
		// rather than on the looper clock.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; " + describe());
			}
			advance(60);
			// A short real pause gives the loader threads room to make progress.
			sleep(2);
		}
	}

	/** Runs the game until the menu that stage names is open; it may not exist yet. */
	public void untilStage(Supplier<MenuStage> stage) {
		// stage.get() is read again on every check, because the menu may be created only later;
		// null counts as not there yet.
		until("stage", () -> Engine.state == Engine.GS_INGAME && stage.get() != null && Engine.curGameStage == stage.get()
				&& stage.get().curState == MenuStage.NORMAL);
	}

	public void key(int keyCode) {
		// A key press is down, one tick, up, one tick: 120 ms of game time in all.
		main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		advance(60);
		main.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		advance(60);
	}

	public void touch(int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share a down time, with the up 60 ms later.
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		advance(60);
		main.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
		advance(60);
	}

	/** Draws the game view once, as the screen does after each tick. */
	public Bitmap frame() {
		Engine view = Engine.instance;
		// Before layout the view is 0 wide; the frame is then skipped and the screen keeps its
		// earlier content.
		if (view != null && view.getWidth() > 0) {
			view.draw(new Canvas(screen));
		}
		return screen;
	}

	public void shot(File file) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		frame().compress(Bitmap.CompressFormat.PNG, 100, png);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png.toByteArray());
		}
	}

	/** Walks the start: English, the enable-sound question (answered yes or no), brands and splash. */
	public void toSplash(boolean sound) {
		toSplash(0, sound);
	}

	/** The same in the language at that place of the language menu. */
	public void toSplash(int language, boolean sound) {
		chooseLanguage(language);
		answerSound(sound);
		until("splash", () -> Engine.state == Engine.GS_SPLASH);
	}

	public void answerSound(boolean sound) {
		until("enable sound menu", () -> Engine.newStage.enableSoundMenu != null
				&& Engine.newStage.enableSoundMenu.curState == MenuStage.NORMAL);
		// the question preselects "no"; up moves to "yes"
		if (sound) {
			key(KeyEvent.KEYCODE_DPAD_UP);
		}
		key(KeyEvent.KEYCODE_ENTER);
	}

	/** From a fresh start in English to the profile select menu. */
	public MenuStage toProfileMenu() {
		toSplash(false);
		key(KeyEvent.KEYCODE_ENTER);
		untilStage(() -> Engine.newStage.profileSelectMenu);
		return Engine.newStage.profileSelectMenu;
	}

	/** Types on the touch keypad: each digit is a key, a space lets the last letter stand. */
	public void typeOnKeypad(String keys) {
		for (char c : keys.toCharArray()) {
			if (c == ' ') {
				// A pause of 720 ms with no touch lets the multi-tap letter stand.
				advance(720);
			} else {
				// Only digits 1 to 9 work: '1' is zone 0, '2' zone 1, '9' zone 8.
				Zone zone = Device.keypadZones.elementAt(c - '1');
				touch(zone.x + zone.w / 2, zone.y + zone.h / 2);
			}
		}
		// The last letter needs the same pause to stand.
		advance(720);
	}

	/** From the profile select menu: a new profile in that slot with that character and name. */
	public void createProfile(int slot, int character, String keys) {
		touchLozenge(Engine.newStage.profileSelectMenu, slot);
		untilStage(() -> Engine.newStage.preCharacterMenu);
		key(KeyEvent.KEYCODE_ENTER);
		untilStage(() -> MainStage.characterSelect);
		// Characters are counted from the first one, moving right.
		for (int i = 0; i < character; i++) {
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		key(KeyEvent.KEYCODE_ENTER);
		untilNameEntry();
		typeOnKeypad(keys);
		touch(20, 470);
	}

	/** From a fresh start to the root menu with one profile, named on key 2 ("A"). */
	public MenuStage toRootMenu(boolean sound) {
		toSplash(sound);
		key(KeyEvent.KEYCODE_ENTER);
		untilStage(() -> Engine.newStage.profileSelectMenu);
		createProfile(0, 0, "2");
		untilStage(() -> Engine.newStage.rootMenu);
		return Engine.newStage.rootMenu;
	}

	/** Chooses the item with that text in the menu with the keys. */
	public void choose(MenuStage menu, String item) {
		for (int i = 0; i < menu.curLozenges.length; i++) {
			// Only the first text of each lozenge is matched, and the first match wins.
			if (menu.curLozenges[i].texts[0].equals(item)) {
				// Only down is pressed, so an item above the selection is reached only if the menu
				// wraps.
				while (menu.selectedIndex != i) {
					key(KeyEvent.KEYCODE_DPAD_DOWN);
				}
				key(KeyEvent.KEYCODE_ENTER);
				return;
			}
		}
		throw new AssertionError(item + " not in " + describe());
	}

	public void untilNameEntry() {
		until("name entry", () -> Engine.curGameStage == MainStage.enterNameBgMenu
				&& InputString.state == InputString.STATE_ENTER_PROPFILE_NAME);
	}

	public void chooseLanguage(int language) {
		// newStage is null until the first stage exists.
		untilStage(() -> Engine.newStage == null ? null : Engine.newStage.langSelMenu);
		touchLozenge(Engine.newStage.langSelMenu, language);
	}

	public void touchLozenge(MenuStage menu, int index) {
		Lozenge lozenge = menu.curLozenges[index];
		// The middle of the screen width and of the lozenge; for example, y 200 with height 40
		// touches at 220.
		touch(160, lozenge.y + lozenge.lozengeHeight / 2);
	}

	/** Texts of the lozenges the current menu shows, for a person reading along. */
	public static String describe() {
		StringBuilder s = new StringBuilder("state " + Engine.state);
		GameStage stage = Engine.curGameStage;
		if (stage instanceof MenuStage) {
			MenuStage menu = (MenuStage) stage;
			s.append(", stage ").append(stage == Engine.newStage ? "game" : "menu");
			if (menu.titleLozenge != null && menu.titleLozenge.texts != null) {
				s.append(" \"").append(String.join(" ", menu.titleLozenge.texts)).append('"');
			}
			for (int i = 0; menu.curLozenges != null && i < menu.curLozenges.length; i++) {
				Lozenge l = menu.curLozenges[i];
				// The selected lozenge is shown in brackets, the others in parentheses.
				s.append(i == menu.selectedIndex ? " [" : " (").append(l.label != null ? l.label + ": " : "")
						.append(l.texts != null ? String.join(" ", l.texts) : "").append(i == menu.selectedIndex ? "]" : ")");
			}
		}
		return s.toString();
	}

	private static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
