package com.nordanix.tools.android.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A MIDP font over an Android Paint, so text is measured and drawn with the machine's own font.
 */
public class Font {

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;

	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Pixel sizes are for the 320x480 design screen: small 14, medium 16, large 20.
	 */
	public static Font getFont(int style, int size) {
		Font font = new Font();
		font.paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, style == STYLE_BOLD ? Typeface.BOLD : Typeface.NORMAL));
		// Any size but SMALL or LARGE, including unknown values, falls to 16.
		font.paint.setTextSize(size == SIZE_SMALL ? 14 : (size == SIZE_LARGE ? 20 : 16));
		return font;
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = getFont(STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int stringWidth(String str) {
		// Rounds up, so text measuring 30.2 pixels reserves 31.
		return (int) Math.ceil(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}

	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public int getBaselinePosition() {
		// Ascent is negative above the baseline, so negating it gives the baseline's distance from
		// the top.
		return (int) Math.ceil(-paint.getFontMetrics().ascent);
	}
}
