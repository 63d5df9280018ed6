package com.nordanix.tools.android.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A mutable offscreen image, as ScalingController uses for its double buffer.
 */
public class Image {

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(int width, int height) {
		// ARGB_8888, so the image keeps an alpha channel.
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		// Each call starts over with a fresh clip, the default font and black.
		return new Graphics(new Canvas(bitmap));
	}
}
