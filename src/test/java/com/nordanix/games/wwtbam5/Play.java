package com.nordanix.games.wwtbam5;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * Starts the game and plays the script in the "play" property: "wait MS", "key NAME" (an Android
 * KEYCODE_ name), "touch X Y" and "shot" (saved as target/play/NN.png), steps split by ";" or new
 * lines; after each it prints the state and the last sound started. Without a script it waits for
 * the profile menu and saves one shot.
 * Run: mvn -q test -Dtest=Play -Dplay="wait 3000; key ENTER; wait 6000; shot"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		// a phone reads each clip's length itself; Robolectric's MediaPlayer is told one (a second)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A one-slot array, because the lambda cannot assign a local; it always holds the last
		// MediaPlayer created, and stays null until the first sound.
		ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> sound[0] = shadow);
		Game game = new Game();
		String script = System.getProperty("play", "");
		int shots = 0;
		// Without a script the game is brought to the profile menu first, so the single shot shows
		// that menu.
		if (script.trim().isEmpty()) {
			game.toSplash(false);
			game.key(KeyEvent.KEYCODE_ENTER);
			game.untilStage(() -> Engine.newStage.profileSelectMenu);
			script = "shot";
		}
		// An empty step, as between ";;" or after a trailing ";", gives w[0] "" and falls to
		// default, so nothing is printed for it.
		for (String step : script.split("[;\n]")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "wait":
				// the brand screens count real time, so the game runs at its own pace
				for (int t = 0; t < Integer.parseInt(w[1]); t += 60) {
					game.advance(60);
					Thread.sleep(60);
				}
				// loading runs on threads of its own
				game.until("loading", () -> Engine.state != Engine.GS_LOADING && Engine.state != Engine.GS_INIT_APP);
				break;
			case "key":
				// "ENTER" and "KEYCODE_ENTER" both become "KEYCODE_ENTER", since any prefix given
				// is stripped before one is added.
				game.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].replaceFirst("^KEYCODE_", "")));
				break;
			case "touch":
				game.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "shot":
				// Shots are numbered from 01; %02d pads to two digits, so the hundredth shot is
				// 100.png.
				File file = new File(String.format("target/play/%02d.png", ++shots));
				game.shot(file);
				System.out.println("saved " + file);
				break;
			default:
				// Skips the state line, so only known steps are reported.
				continue;
			}
			System.out.println(step.trim() + " -> " + Game.describe() + (sound[0] == null ? ""
					: "; sound " + game.main.getResources().getResourceEntryName(sound[0].getSourceResId()) + " " + sound[0].getState()));
		}
	}
}
