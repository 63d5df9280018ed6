/*
 * Checks that each path in RR.raw_id resolves to a packed raw resource of the same name and opens
 * as a non-empty stream through Main.
 */
package com.nordanix.games.wwtbam5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordanix.android.wwtbam5.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** The committed R ids name the resources that aapt packed. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyRawNameOpensTheResourceOfThatName() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).create().get();
		for (String path : RR.raw_id) {
			// The first character is dropped for the id lookup, and the expected entry name also
			// drops everything from the first dot; for example, a path "/a.b" looks up "a.b" and
			// expects "a".
			int id = Main.getResourceID(path.substring(1));
			String name = path.substring(1).replaceFirst("\\..*$", "");
			assertEquals(path, name, main.getResources().getResourceEntryName(id));
			try (InputStream in = Main.getResourceAsStream(path)) {
				assertNotNull(path, in);
				// Reading one byte shows the stream holds data.
				assertTrue(path, in.read() != -1);
			}
		}
	}
}
