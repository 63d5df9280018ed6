/*
 * Android activity that hosts the game Engine and gives it static access to raw resources, private
 * app files, Base64-encoded preference slots, properties read from an XML resource, and key
 * mapping. onCreate sets the static instance, reads the properties, opens the preferences, sets
 * m_createRms from whether slot "0" exists, and builds the Engine. The static helpers use instance
 * or m_preferences, so they work only after onCreate and before notifyDestroyed clears both. Key
 * events pass through m_keyHash to Engine.instance, and several lifecycle callbacks stop media
 * through DeviceMedia.forceStop.
 */
package com.nordanix.android.wwtbam5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.nordanix.games.wwtbam5.DeviceMedia;
import com.nordanix.games.wwtbam5.Engine;
import com.nordanix.games.wwtbam5.RR;
import com.nordanix.tools.android.Base64;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Hashtable;

public class Main extends Activity {

	/**
	 * Name of the single SharedPreferences file opened in onCreate; every slot read or written
	 * here lives in it.
	 */
	private final static String PREFS_ROOT_NAME = "com.nordanix." + "android.wwtbam5";

	/**
	 * Assigned in onCreate and cleared in notifyDestroyed; every static file and resource helper
	 * dereferences it.
	 */
	public static Main instance = null;
	/**
	 * Set in onCreate: true only when preference slot "0" held no data at startup.
	 */
	public static boolean m_createRms = false;

	private static SharedPreferences m_preferences;

	public static Engine engine = null;
	/**
	 * Maps Android key codes to the codes sent to the Engine; stays null until setKeyHash, and
	 * while null no key is handled.
	 */
	private HashMap<Integer, Integer> m_keyHash;

	/**
	 * Filled once by initAppProperties and read through getAppProperty.
	 */
	private static final Hashtable<String, String> appProperties = new Hashtable<String, String>();
	public static Bundle BundleRms;

	public static boolean deleteAppFile(String name) {

		return instance.deleteFile(name);
	}

	/**
	 * Returns null when the name is not in the RR table, instead of throwing from openRawResource.
	 */
	public static final InputStream getResourceAsStream(String name) {

		Resources res = instance.getResources();
		int idx = getResourceID(name);

		return (idx != -1) ? res.openRawResource(idx) : null;
	}

	/**
	 * Searches the parallel arrays RR.raw_id and RR.raw_value in order and returns the first
	 * match, or -1. A leading "/" is added when missing, so "a.png" and "/a.png" both match the
	 * entry "/a.png".
	 */
	public static final int getResourceID(String name) {

		int idx = -1;
		String path = (!name.startsWith("/")) ? "/" + name : name;

		for (int i = 0; i < RR.raw_id.length; i++) {
			if (RR.raw_id[i].equals(path)) {
				idx = RR.raw_value[i];
				break;
			}
		}

		return idx;
	}

	public static final InputStream getStream(int resID) {

		return instance.getResources().openRawResource(resID);
	}

	/**
	 * Reads the res/xml/parameters resource into appProperties. Each tag name becomes a key and
	 * its trimmed text becomes the value. The key and value are kept across parser events and
	 * stored whenever both are non-null; a new tag starts with no value. Any parser exception ends
	 * reading silently, and the entries read so far remain.
	 */
	private void initAppProperties() {

		Resources res = instance.getResources();
		XmlResourceParser xrp = res.getXml(R.xml.parameters);

		try {
			int eventType = xrp.getEventType();

			String key = new String();
			String value = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:

					key = xrp.getName().trim();
					if (key.length() == 0) {
						key = null;
					}
					// Cleared so that a tag with no text does not inherit the previous tag's text.
					value = null;
					break;

				case XmlPullParser.END_TAG:

					break;

				case XmlPullParser.TEXT:

					value = xrp.getText().trim();
					if (value.length() == 0) {
						value = null;
					}
					break;

				default:

					break;

				}

				// Runs after every event, so a pair is stored on its TEXT event; for example, a
				// buildVersion tag with text " 1.0 " stores "buildVersion" -> "1.0".
				if (key != null && value != null) {
					appProperties.put(key, value);
				}

				eventType = xrp.next();
			}
		} catch (Exception e) {

		}

		// Placed after the try block so the parser is closed even when reading stops on an
		// exception.
		xrp.close();
	}

	/**
	 * A missing file either throws a RuntimeException or, when createIfMissing is set, is created
	 * empty and opened again. The retry passes false, so a second failure throws instead of
	 * recursing.
	 */
	public static DataInputStream openAppFileForReading(String name, boolean createIfMissing) {

		DataInputStream dis = null;
		try {
			dis = new DataInputStream(instance.openFileInput(name));
		} catch (FileNotFoundException e) {
			if (createIfMissing) {
				try {
					openAppFileForWritting(name).close();
				} catch (IOException ioe) {
				}
				dis = openAppFileForReading(name, false);
			} else {
				throw new RuntimeException("File " + name + " not found!");
			}
		}

		return dis;
	}

	/**
	 * MODE_PRIVATE replaces any existing content; an IOException becomes a RuntimeException.
	 */
	public static DataOutputStream openAppFileForWritting(String name) {

		try {
			return new DataOutputStream(instance.openFileOutput(name, Context.MODE_PRIVATE));
		} catch (IOException ioe) {
			throw new RuntimeException("File " + name + " cannot be written!");
		}
	}

	/**
	 * Returns decoded bytes for a stored slot, an empty stream for a missing slot when initIfEmpty
	 * is set, and null otherwise.
	 */
	public static DataInputStream openPreferences(String slotName, boolean initIfEmpty) {

		DataInputStream input = null;
		String item = m_preferences.getString(slotName, null);

		if (item != null) {
			byte[] data = Base64.decode(item);
			input = new DataInputStream(new ByteArrayInputStream(data));
		} else if (initIfEmpty) {
			byte[] empty = new byte[0];
			input = new DataInputStream(new ByteArrayInputStream(empty));
		}

		return input;
	}

	public static byte[] prefs_getByteArray(String slotName) {

		byte[] input = null;
		String item = m_preferences.getString(slotName, null);

		if (item != null) {
			input = Base64.decode(item);
		}

		return input;
	}

	/**
	 * commit writes synchronously. Unlike savePreferences, exceptions here reach the caller.
	 */
	public static void prefs_putByteArray(String slotName, byte[] buffer) {

		SharedPreferences.Editor spe = m_preferences.edit();
		spe.putString(slotName, Base64.encode(buffer));
		spe.commit();
	}

	private void restoreRmsState(Bundle inState) {


	}

	private void restoreState(Bundle inState) {

		// inState must be non-null; BundleRms becomes null if it has no "rms" bundle.
		BundleRms = inState.getBundle("rms");
	}

	public static void savePreferences(String slotName, byte[] buffer) {

		try {
			SharedPreferences.Editor spe = m_preferences.edit();
			spe.putString(slotName, Base64.encode(buffer));
			spe.commit();
		} catch (Exception e) {
		}
	}

	public int rmsSlots = 1;

	/**
	 * Saves slot 0 through the Engine before clearing its running flag.
	 */
	public void destroyApp(boolean unconditional) {

		Engine.saveRMS(0);
		Engine.running = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {

		DeviceMedia.forceStop();

		super.finish();
	}

	public String getAppProperty(String key) {

		// "MIDlet-Version" is answered from the "buildVersion" entry; an unknown key returns null.
		if (key.equals("MIDlet-Version")) {
			key = "buildVersion";
		}

		return appProperties.get(key);
	}

	public void notifyDestroyed() {

		// Static references are cleared before System.exit ends the process.
		instance = null;
		engine = null;
		m_keyHash = null;
		m_preferences = null;

		moveTaskToBack(true);
		finish();
		System.exit(0);
	}

	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// The keyboard counts as enabled only when the hard keyboard is reported as not hidden.
		boolean keyboardEnabled = newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
		boolean orientationLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		Engine.keyboardEnabled = keyboardEnabled;
		Engine.orientationLandscape = orientationLandscape;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before any content view is set; these flags make the
		// window fullscreen and keep the screen on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must be set before initAppProperties, which reads resources through instance.
		instance = this;

		initAppProperties();
		m_preferences = getSharedPreferences(PREFS_ROOT_NAME, Context.MODE_PRIVATE);

		// Runs after m_preferences is assigned, because prefs_getByteArray reads it.
		if (prefs_getByteArray("0") != null) {
			m_createRms = false;
		} else {
			m_createRms = true;
		}
		engine = new Engine(this);
	}

	@Override
	public void onDestroy() {

		DeviceMedia.forceStop();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A mapped key goes to the Engine and is consumed; an unmapped key returns false, so the
		// system handles it.
		if (m_keyHash != null) {
			Integer mappedKey = m_keyHash.get(new Integer(keyCode));
			if (mappedKey != null) {
				Engine.instance.keyPressed(mappedKey.intValue());
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Same mapping as onKeyDown, so a key is released in the Engine only if its press was
		// forwarded.
		if (m_keyHash != null) {
			Integer mappedKey = m_keyHash.get(new Integer(keyCode));
			if (mappedKey != null) {
				Engine.instance.keyReleased(mappedKey.intValue());
				return true;
			}
		}

		return false;
	}

	@Override
	public void onPause() {

		super.onPause();
		
		DeviceMedia.forceStop();

		// The engine is told it is hidden only once one has been created.
		if (engine != null) {
			Engine.instance.hideNotify();
		}
	}

	@Override
	public void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();

		if (engine != null) {
			engine.showNotify();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {
		
		DeviceMedia.forceStop();

		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	public boolean platformRequest(String url) throws URISyntaxException {

		// Opens the URL with the VIEW action and reports true whenever startActivity returns.
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		return true;
	}

	/**
	 * The slot number becomes the preference key, so slot 3 uses key "3", the same key as
	 * restoreState("3").
	 */
	public byte[] restoreState(int slot) {

		return restoreState("" + slot);
	}

	public byte[] restoreState(String slotName) {

		return prefs_getByteArray(slotName);
	}

	/**
	 * The slot number becomes the preference key, as in restoreState(int).
	 */
	public void saveState(byte[] buffer, int slot) {

		saveState(buffer, "" + slot);
	}

	public void saveState(byte[] buffer, String slotName) {

		prefs_putByteArray(slotName, buffer);
	}

	public void setKeyHash(HashMap<Integer, Integer> keyHash) {

		m_keyHash = keyHash;
	}
}
