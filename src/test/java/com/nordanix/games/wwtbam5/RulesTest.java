package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;

import com.nordanix.android.wwtbam5.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Hashtable;

/** The rules under the game: money as each language writes it, and what each key means. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void moneyIsGroupedWithTheCurrencyOnTheLanguagesSide() {
		Robolectric.buildActivity(Main.class).create();
		Engine.initText("lang.dat");
		// lang.dat puts the sign first and groups with commas; de.dat puts it last with a space
		// and groups with dots.
		assertEquals("£0", MainStage.currencyFormat(0));
		assertEquals("£1,000,000", MainStage.currencyFormat(1000000));
		Engine.initText("de.dat");
		assertEquals("64.000 €", MainStage.currencyFormat(64000));
		assertEquals("500 €", MainStage.currencyFormat(500));
	}

	@Test
	public void keysMapToTheBitsTheStagesRead() throws Exception {
		Robolectric.buildActivity(Main.class).create();
		Device device = Engine.instance;
		// Pairs of {key code, bit read by the stages}. Both -6 and -10 give 64, and both -7 and
		// -11 give 128; '5' gives no bit.
		int[][] codes = { { -1, 1 }, { 13, 1 }, { -2, 2 }, { 14, 2 }, { -3, 4 }, { -4, 8 }, { -5, 16 }, { -6, 64 }, { -10, 64 }, { -7, 128 },
				{ -11, 128 }, { '5', 0 } };
		for (int[] code : codes) {
			assertEquals("key " + code[0], code[1], device.getKeyMap(code[0]));
		}
		// Glu-Key-Trans pairs: 'w' stands for up
		Engine.isUseKeyTrans = true;
		Engine.keyTransTable = new int[] { 'w', -1 };
		assertEquals(1, device.getKeyMap('w'));

		// Glu-Key-Trans as a setting: the 1 key stands for fire, 'w' for the 1 key on the keypad
		properties().put("Glu-Key-Trans", "49 -5 119 49");
		Engine.readTransKey();
		assertEquals(16, device.getKeyMap('1'));
		assertEquals('w', InputString.MAPPED_KEYS[0]);
		// Put back, so that later tests start from the default keys.
		InputString.MAPPED_KEYS[0] = '1';
		Engine.isUseKeyTrans = false;
	}

	@SuppressWarnings("unchecked")
	private static Hashtable<String, String> properties() throws Exception {
		// appProperties is private and static, so it is reached by reflection to add a setting
		// that readTransKey reads.
		Field field = Main.class.getDeclaredField("appProperties");
		field.setAccessible(true);
		return (Hashtable<String, String>) field.get(null);
	}
}
