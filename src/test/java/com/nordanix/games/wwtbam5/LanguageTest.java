/*
 * Checks the language menu and what choosing a language loads. Expected strings are read directly
 * from the language tables. Each table holds an int count followed by that many modified-UTF
 * strings, and the same index means the same text in every table. Images are checked by comparing
 * every ARGB pixel with a fresh decode of the resource file.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordanix.android.wwtbam5.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.lang.reflect.Field;

/** The language menu of multi.dat and what each language brings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageTest {

	private static String[] table(String file) throws Exception {
		DataInputStream in = new DataInputStream(Main.getResourceAsStream(file));
		// A negative count would throw NegativeArraySizeException here.
		String[] texts = new String[in.readInt()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = in.readUTF();
		}
		return texts;
	}

	private static int[] pixels(DeviceImage image) {
		// Row-major pixels with the image width as the stride; width × height entries.
		int[] argb = new int[image.width * image.height];
		image.getARGB(argb, 0, image.width, 0, 0, image.width, image.height);
		return argb;
	}

	private static void assertShows(String file, DeviceImage image) {
		// The file name becomes the failure message; the arrays differ in length, and so fail, if
		// the sizes differ.
		assertArrayEquals(file, pixels(new DeviceImage(ResourceMaster.getResourceFromJar(file))), pixels(image));
	}

	@Test
	public void germanAndEnglishBringTheirTextsAndLogos() throws Exception {
		Game game = new Game();
		// newStage is null until the engine has built it, so the supplier returns null until then.
		game.untilStage(() -> Engine.newStage == null ? null : Engine.newStage.langSelMenu);
		assertEquals(6, Engine.newStage.langSelMenu.curLozenges.length);
		// The menu lists English first and German second, which is why 1 is passed to
		// chooseLanguage below.
		assertEquals("Deutsch", Engine.newStage.langSelMenu.curLozenges[1].texts[0]);

		String[] german = table("de.dat");
		game.chooseLanguage(1);
		game.untilStage(() -> Engine.newStage.enableSoundMenu);
		assertEquals(german[128], Engine.newStage.enableSoundMenu.titleLozenge.texts[0]);
		game.answerSound(false);
		game.until("splash", () -> Engine.state == Engine.GS_SPLASH);
		assertEquals(german[165], Engine.instance.titleLozenge.texts[0]);
		assertEquals(german[227], Engine.text[Text.PRESS_ANY_KEY]);
		assertShows("logo_de.png", Engine.instance.imgLogo);

		String[] english = table("lang.dat");
		// A new Game goes back to the language menu, so English can be chosen from the start.
		game = new Game();
		game.toSplash(0, false);
		// The English short id also prefixes the profile key, as the last test relies on.
		assertEquals("uk", Engine.text[Text.LANG_SHORT_ID]);
		assertEquals(english[165], Engine.instance.titleLozenge.texts[0]);
		assertShows("logo.png", Engine.instance.imgLogo);
	}

	@Test
	public void frenchHasItsBrandScreenStripAndLabels() throws Exception {
		Game game = new Game();
		game.chooseLanguage(3);
		game.answerSound(false);
		game.until("first brand", () -> Engine.state == Engine.GS_BRAND && Engine.brandIndex == 1);
		assertTrue(Engine.frenchLocale);
		for (String name : new String[] { "imgBrand_TF1_1", "imgBrand_TF1_2" }) {
			// The brand images are private statics, so they are read by reflection, passing null
			// as the receiver.
			Field field = Engine.class.getDeclaredField(name);
			field.setAccessible(true);
			assertNotNull(name, field.get(null));
		}
		game.until("splash", () -> Engine.state == Engine.GS_SPLASH);
		assertShows("splash_glu_strip_fr.png", Engine.instance.imgSplashGluStrip);

		Lozenge answer = new Lozenge("A", "x", 0, 0, 0, (byte) 0, 0, Engine.newStage);
		// In French the label is drawn with a space before the colon.
		assertEquals("A : ", answer.labelToDraw);
	}

	@Test
	public void profilesAreStoredUnderTheLanguagesKey() throws Exception {
		Game game = new Game();
		game.toSplash(1, false);
		game.key(android.view.KeyEvent.KEYCODE_ENTER);
		game.untilStage(() -> Engine.newStage.profileSelectMenu);
		game.createProfile(0, 0, "2");
		game.untilStage(() -> Engine.newStage.rootMenu);
		// The profiles key is the language's short id followed by "profiles", so a German save
		// leaves the English key empty.
		assertNotNull(game.main.restoreState("deprofiles"));
		assertEquals(null, game.main.restoreState("ukprofiles"));
	}
}
