/*
 * Maps MIDP-style drawing calls onto one Android Canvas. Shapes and bitmaps share a single Paint,
 * so a color set with setColor applies to every later call. Text is drawn with the current font's
 * own Paint, which takes a copy of the color on each drawString. Clipping uses Canvas save levels:
 * the constructor saves once, and each setClip returns to that level before applying its
 * rectangle.
 */
package com.nordanix.tools.android.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * MIDP drawing calls over an Android Canvas. Anchors follow MIDP: x is the LEFT, HCENTER or RIGHT
 * point of the drawing, y its TOP, VCENTER, BASELINE or BOTTOM point.
 */
public class Graphics {

	/**
	 * These are single bits that are ORed into an anchor; drawString checks HCENTER before RIGHT
	 * and BOTTOM before VCENTER, so if both are set the first one is used.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/**
	 * Public and shared with callers; fillRect, fillPolygon and drawScaled change its style and
	 * filter flag, and those changes stay for later calls.
	 */
	public Canvas m_gfxCanvas;
	public Paint m_gfxPaint;

	private Font font = Font.getDefaultFont();
	/**
	 * Holds the save count that the next setClip restores to, so clips do not pile up.
	 */
	private int clipSave;

	public Graphics(Canvas canvas) {
		this(canvas, true, true);
	}

	public Graphics(Canvas canvas, boolean antiAlias, boolean filter) {
		m_gfxCanvas = canvas;
		m_gfxPaint = new Paint();
		m_gfxPaint.setAntiAlias(antiAlias);
		m_gfxPaint.setFilterBitmap(filter);
		m_gfxPaint.setColor(0xFF000000);
		// setClip restores to this level, so a new clip replaces the old one instead of narrowing it
		clipSave = canvas.save();
	}

	public void setColor(int rgb) {
		// MIDP colors have no alpha, so the top byte is forced opaque; 0x00FF00 becomes
		// 0xFF00FF00, and any alpha bits in rgb are replaced.
		m_gfxPaint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		// Each component should be in 0..255, since a larger value spreads into the next channel's
		// bits.
		setColor((red << 16) | (green << 8) | blue);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setClip(int x, int y, int width, int height) {
		// Discards the previous clip together with its save and then saves again, so the new
		// rectangle applies to the unclipped canvas.
		m_gfxCanvas.restoreToCount(clipSave);
		clipSave = m_gfxCanvas.save();
		m_gfxCanvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height) {
		m_gfxPaint.setStyle(Paint.Style.FILL);
		m_gfxCanvas.drawRect(x, y, x + width, y + height, m_gfxPaint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint paint = font.paint;
		paint.setColor(m_gfxPaint.getColor());
		if ((anchor & HCENTER) != 0) {
			// Half the width is found with a shift: a 51-pixel string moves 25 pixels left.
			x -= font.stringWidth(str) >> 1;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(str);
		}
		if ((anchor & BOTTOM) != 0) {
			// BOTTOM first goes up by the whole height to reach the top, and the baseline is added
			// below; with height 20, baseline 16 and y 100, the text is drawn at 96.
			y -= font.getHeight();
		} else if ((anchor & VCENTER) != 0) {
			y -= font.getHeight() >> 1;
		}
		// Canvas draws text from its baseline
		if ((anchor & BASELINE) == 0) {
			y += font.getBaselinePosition();
		}
		// The font's Paint is used instead of m_gfxPaint, which is why its color was copied just
		// above.
		m_gfxCanvas.drawText(str, x, y, paint);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		// A new bitmap is made on every call, reading rows of width pixels that begin at offset
		// and are scanlength apart.
		Bitmap bitmap = Bitmap.createBitmap(rgbData, offset, scanlength, width, height, Bitmap.Config.ARGB_8888);
		// If processAlpha is false, no Paint is passed, so the shared paint's filter and
		// anti-alias settings are not used here.
		m_gfxCanvas.drawBitmap(bitmap, x, y, processAlpha ? m_gfxPaint : null);
	}

	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints) {
		Path path = new Path();
		// The first point is read even when nPoints is 0 or 1; in those cases only the first point
		// goes into the path.
		path.moveTo(xPoints[xOffset], yPoints[yOffset]);
		for (int i = 1; i < nPoints; i++) {
			path.lineTo(xPoints[xOffset + i], yPoints[yOffset + i]);
		}
		// Joins the last point back to the first, so callers do not repeat the start point.
		path.close();
		m_gfxPaint.setStyle(Paint.Style.FILL);
		m_gfxCanvas.drawPath(path, m_gfxPaint);
	}

	public void drawScaled(Image image, Rect src, Rect dst, boolean filter) {
		// The filter flag stays on the shared paint, so it also applies to later bitmap draws.
		m_gfxPaint.setFilterBitmap(filter);
		m_gfxCanvas.drawBitmap(image.bitmap, src, dst, m_gfxPaint);
	}
}
