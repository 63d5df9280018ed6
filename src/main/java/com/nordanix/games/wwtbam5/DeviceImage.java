/*
 * Wraps an Android Bitmap so images can be decoded from resource bytes, streams or pixel arrays
 * and drawn through the lcdui-style Graphics with anchors and the 0..7 transform codes. Views made
 * by the region and manipulation constructors share their source's Bitmap and store only
 * clip_x/clip_y and a transform code. When a view has either one, drawImage sends it through
 * drawRegion, which draws under a matrix on a saved canvas; other images go straight to
 * drawBitmap. A separate software path keeps an ARGB copy in pixels (the keepPixels constructor),
 * resamples it into scaled via resize, and paints it with Graphics.drawRGB.
 */
package com.nordanix.games.wwtbam5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nordanix.tools.android.lcdui.Graphics;

import java.io.DataInputStream;

public class DeviceImage implements Constants {
	
	// Flip
	public final static int FLIP_HORIZONTAL = 0;
	public final static byte FLIP_VERTICAL = 2;
	
	// Rotate
	public final static byte ROTATE_90 = 4;
	public final static byte ROTATE_180 = 8;
	public final static byte ROTATE_270 = 16;
	
	public final static boolean REALTIME_SCALING = true;
	public final static boolean ZOOM = true;
	public final static boolean NO_ZOOM = false;
	
	/**
	 * Transform code as read by drawRegion; 0 with requireClipping false lets drawImage take the
	 * direct drawBitmap path.
	 */
	private int manipulation = 0;
	/**
	 * True once a view's region differs from the whole source, which routes drawing through
	 * drawRegion; scale(int,int) clears it.
	 */
	public boolean requireClipping = false;
	public int width;
	public int height;

	/**
	 * Top-left of this view's region inside the shared bitmap; stays 0 for images that own their
	 * bitmap.
	 */
	private int clip_x;
	private int clip_y;
	
	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private static BitmapFactory.Options decodeNativeOptions = new BitmapFactory.Options();
	/**
	 * Caps resize(percentage) and sizes the scaled buffer so any capped size fits, e.g. a 100x60
	 * image gets 150*90 = 13500 ints.
	 */
	private static final int MAX_SCALE = 150;
	/**
	 * Last size computed by resize(percentage); -1 after the keepPixels constructor so the first
	 * call always resamples.
	 */
	private int old_scaled_width;
	private int old_scaled_height;
	
	public static final int[] NATIVE_IMAGES = { };
	public final static boolean USE_CLIPPING = false;
	
	static {
		// Dithering is off for both option sets; the native set also asks for RGB_565, which has
		// no alpha channel.
		decodeOptions.inDither = false;
		decodeNativeOptions.inDither = false;
		decodeNativeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}
	

	/**
	 * Row-major ARGB copy of the decoded bitmap, width entries per row, read by scale(...).
	 */
	private int[] pixels;
	public int [] scaled; 
	public int scaled_width;
	public int scaled_height;
	private Bitmap			image;
	/**
	 * Reused by every drawRegion call and reset at its start rather than allocated per draw.
	 */
	private Matrix			tmpMatrix = new Matrix();
	
	
	public DeviceImage(int resource) {
		
		byte[] data = ResourceMaster.getResource(resource);
		createImage(data, resource);
	}
	
	public DeviceImage(String filename) throws Exception {
		byte[] data = ResourceMaster.getResource(filename);
		// The filename's hashCode is mapped to a resource id through ResourceMaster before
		// decoding.
		createImage(data, ResourceMaster.getIDFromHash(filename.hashCode()));
	}
	
	public DeviceImage(byte[] data) {
		
		createImage(data, 0);
	}
	
	public DeviceImage(byte[] data, int resource) {
		
		createImage(data, resource);
	}
	
	
	public DeviceImage(int width, int height) {		
		image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The short cast keeps sizes up to 32767 unchanged.
		this.width = (short)image.getWidth();
		this.height = (short)image.getHeight();
	}
	
	
	
	public DeviceImage(int width, int height, int backgroundColor) {
		image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor( backgroundColor);
		this.width = (short)image.getWidth();
		this.height = (short)image.getHeight();
	}

	
	public DeviceImage(Bitmap bitmap, int width, int height) {
		// With a null bitmap a blank one of the given size is made; otherwise width and height
		// come from the bitmap itself.
		if (bitmap == null) {
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} else {
			image = bitmap;
		}

		this.width = (short)image.getWidth();
		this.height = (short)image.getHeight();
	}
	
	public DeviceImage(DeviceImage image, int manipulation) {
		// Shares the bitmap and region, replacing only the transform code, which drawImage then
		// applies through drawRegion.
		this.image = image.image;
		this.manipulation = manipulation;
		clip_x = image.clip_x;
		clip_y = image.clip_y;
		requireClipping = image.requireClipping;
		width = image.width;
		height = image.height;
	}
	
	public DeviceImage(DeviceImage src, int scaleWidth, int scaleHeight) {
		// Resamples the whole source bitmap, not just its clip region, into a new bitmap with no
		// clipping.
		this.image = scale2(src.image, scaleWidth, scaleHeight);
		this.width = scaleWidth;
		this.height = scaleHeight;
	}
	
	public DeviceImage(DeviceImage image, int x, int y, int width, int height) {
		this.width = (short)width;
		this.height = (short)height;
		this.image = image.image;
		clip_x = x;
		clip_y = y;
		
		manipulation = image.manipulation;
		
		// A region covering all of the source, e.g. (0, 0, width, height), keeps the direct draw
		// path.
		if (clip_x != 0 || clip_y != 0 || this.width != image.width || this.height != image.height) {
			requireClipping = true;
		}
	}
	
	/**
	 * Bakes the transform into a new bitmap of the source's region instead of applying it at draw
	 * time. Cases 4 to 7 swap width and height. In the unmatched cases the matrix stays identity,
	 * so the result is a plain copy.
	 */
	public DeviceImage(DeviceImage src, int transform, boolean flag) {
		Matrix matrix = new Matrix();
		switch (transform) {
		case 0:
			this.image = src.image;
			this.manipulation = transform;
			width = src.width;
			height = src.height;
			break;
			
		case 2:
			matrix.preScale(-1.0f, 1.0f);
			width = src.width;
			height = src.height;
			break;
			
		case 1:
			matrix.preScale(-1.0f, 1.0f);
			// a mirror turned by 180
		case 3:
			matrix.postRotate(180.0f);
			width = src.width;
			height = src.height;
			break;
			
		case 7:
			matrix.preScale(-1.0f, 1.0f);
			// a mirror turned by 90
		case 5:
			matrix.postRotate(90.0f);
			width = src.height;
			height = src.width;
			break;
			
		case 4:
			matrix.preScale(-1.0f, 1.0f);
			// a mirror turned by 270
		case 6:
			matrix.postRotate(270.0f);
			width = src.height;
			height = src.width;
			break;
			
		default:
			break;
		}
		// Bake the transform into a new bitmap
		this.image = Bitmap.createBitmap(src.image, src.clip_x, src.clip_y, src.width, src.height, matrix, true);
	}
	
	
	public DeviceImage(byte[] data, boolean keepPixels) {
		
		try {
			// decodeByteArray returns null on unreadable data; the resulting exception is caught,
			// leaving image null and width/height 0.
			image = BitmapFactory.decodeByteArray(data, 0, data.length);
			width = (short)image.getWidth();
			height = (short)image.getHeight();
			if (keepPixels) {
				pixels = new int[width * height];
				// Buffer for resize, sized for MAX_SCALE percent on each axis.
				scaled = new int[(width * MAX_SCALE / 100) * (height * MAX_SCALE / 100)];
				image.getPixels(pixels, 0, width, 0, 0, width, height);
				old_scaled_width = old_scaled_height = -1;
			}
		} catch (Exception e) {
		}
	}

	public DeviceImage(byte[] data, int width, int height) {		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// On a decode call, outWidth/outHeight are outputs that the decoder overwrites, so the
		// bitmap decoded at its natural size is scaled to the requested width/height.
		options.outHeight = height;
		options.outWidth = width;
		image = scale2(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height);
		this.width = width;
		this.height = height;
	}

	public DeviceImage(int[] data, int w, int h, boolean hasAlpha) {		
		int[] pixelData = new int[w * h];
		// Takes the first w*h entries, so data must hold at least that many.
		System.arraycopy(data, 0, pixelData, 0, pixelData.length);
		
		int length = pixelData.length;
		if ( !hasAlpha ) {
			// Force every pixel to be fully opaque
			for ( int idx = 0; idx < length; ++idx ) {
				// For example 0x00123456 becomes 0xFF123456; already opaque pixels are left as
				// they are.
				if ( (pixelData[idx] & 0xFF000000) != 0xFF000000 ) {
					pixelData[idx] = pixelData[idx] | 0xFF000000;
				}
			}
		}
		
		image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		image.eraseColor( 0 );
		image.setPixels(pixelData, 0, w, 0, 0, w, h);
		System.gc();
		width = w;
		height = h;
	}

	public DeviceImage(DataInputStream dis, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = height;
		options.outWidth = width;
		// As in the byte-array form, the decoded bitmap is scaled by scale2 to exactly width by
		// height.
		image = scale2(BitmapFactory.decodeStream(dis, null, options), width, height);
		this.width = width;
		this.height = height;		
		
	}
	
	private void createImage(byte[] data, int resource) {
		
		try {
			// Unlike the keepPixels constructor, no pixel copy is kept, so resize cannot be used
			// on these images.
			image = BitmapFactory.decodeByteArray(data, 0, data.length);
			width = (short)image.getWidth();
			height = (short)image.getHeight();
		} catch (Exception e) {
		}
	}
		
	private void drawImage(Canvas canvas, Paint paint, Bitmap srcBitmap, int x, int y, int anchor) {
		
		int dx = 0;
		int dy = 0;
		
		if ((anchor & Graphics.HCENTER) > 0) {
			dx = srcBitmap.getWidth() >> 1;
		}
		// RIGHT is tested after HCENTER and wins if both are set; for a 40-pixel-wide bitmap with
		// HCENTER at x=100 the left edge lands at 80.
		if ((anchor & Graphics.RIGHT) > 0) {
			dx = srcBitmap.getWidth();
		}
		if ((anchor & Graphics.VCENTER) > 0) {
			dy = srcBitmap.getHeight() >> 1;
		}
		if ((anchor & Graphics.BOTTOM) > 0) {
			dy = srcBitmap.getHeight();
		}

		canvas.drawBitmap(srcBitmap, x - dx, y - dy, paint);
	}
	

	public static final Bitmap scale2(Bitmap srcBmp, int expectWidth, int expectHeight) {
		Matrix matrix = new Matrix();
		int width = srcBmp.getWidth();
		int height = srcBmp.getHeight();
		// Each axis gets its own factor, e.g. 64x32 to 128x16 gives 2.0 and 0.5; filter false
		// means no bilinear smoothing.
		float xScale = (float) expectWidth / (float) width;
		float yScale = (float) expectHeight / (float) height;
		matrix.preScale(xScale, yScale);
		return Bitmap.createBitmap(srcBmp, 0, 0, width, height, matrix, false);
	}
	
	/**
	 * Draws a source rectangle under one of the transforms 0..7, adjusting the destination for the
	 * anchor. The transform turns the region about its own top-left corner, which then goes to the
	 * destination. canvas.save is paired with one restore.
	 */
	private void drawRegion( Canvas canvas, Paint paint, Bitmap srcBitmap, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		
		canvas.save( Canvas.MATRIX_SAVE_FLAG );
		tmpMatrix.reset();
		
		int drawn_height = height;
		int drawn_width = width;

		// Each case maps the region's local point (px,py) back into a box anchored at 0,0; case 2,
		// for example, sends it to (width - px, py).
		switch (transform) {
		case 0:
			break;
			
		case 1:
			// The four steps combine to (px, height - py), a vertical flip.
			tmpMatrix.preTranslate( width, 0);
			tmpMatrix.preScale( -1, 1);
			tmpMatrix.preTranslate( width, height);
			tmpMatrix.preRotate( 180);
			break;
			
		case 2:
			tmpMatrix.preTranslate( width, 0);
			tmpMatrix.preScale( -1, 1);
			break;
			
		case 3:
			tmpMatrix.preTranslate( width, height);
			tmpMatrix.preRotate( 180);
			break;
			
		case 4:
			// Scale then 270° rotation send (px,py) to (py,px), a transpose that needs no
			// translation.
			tmpMatrix.preRotate( 270);
			tmpMatrix.preScale( -1, 1);
			
			drawn_height = width;
			drawn_width = height;
			break;
			
		case 5:
			// Sends (px,py) to (height - py, px), so the drawn box is height wide and width tall.
			tmpMatrix.preTranslate( height, 0);
			tmpMatrix.preRotate( 90);
			
			drawn_height = width;
			drawn_width = height;
			break;
			
		case 6:
			// Sends (px,py) to (py, width - px).
			tmpMatrix.preTranslate( 0, width);
			tmpMatrix.preRotate( 270);
			
			drawn_height = width;
			drawn_width = height;		
			break;
			
		case 7:
			// Sends (px,py) to (height - py, width - px).
			tmpMatrix.preTranslate( height, 0);
			tmpMatrix.preRotate( 90);
			tmpMatrix.preTranslate( width, 0);
			tmpMatrix.preScale( -1, 1);
			
			drawn_height = width;
			drawn_width = height;		
			break;
		}

		boolean restore = false;
		
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		
		// An invalid anchor combination sets restore, which pops the saved matrix early, so the
		// region is drawn at the destination without the transform.
		if (anchor != (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER | Graphics.VCENTER))
			|| (anchor & Graphics.BASELINE) != 0) {
			restore = true;
		}
		
		if ((anchor & Graphics.TOP) != 0) {
			if ((anchor & (Graphics.BOTTOM | Graphics.VCENTER)) != 0) {
				restore = true;
			}
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			if ((anchor & Graphics.VCENTER) != 0) {
				restore = true;
			} else {
				// With drawn_height 20 and y_dest 100 the top edge becomes 81, so the last row
				// sits on y_dest.
				y_dest -= drawn_height - 1;
			}
		} else if ((anchor & Graphics.VCENTER) != 0) {
			// Same example: (20-1)>>>1 = 9, giving 91.
			y_dest -= (drawn_height-1)>>>1;
		} else {
			restore = true;
		}
		
		if ((anchor & Graphics.LEFT) != 0) {
			if ((anchor & (Graphics.RIGHT | Graphics.HCENTER)) != 0) {
				restore = true;
			}
		} else if ((anchor & Graphics.RIGHT) != 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				restore = true;
			} else {
				x_dest -= drawn_width - 1;
			}
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x_dest -= (drawn_width-1)>>>1;
		} else {
			restore = true;
		}
		
		if (restore) {
			canvas.restore();
		} else {
			// The matrix works in the region's local space, so the destination becomes the canvas
			// origin and the rectangles start at 0,0.
			canvas.translate( x_dest, y_dest);
			canvas.concat( tmpMatrix);
			x_dest = y_dest = 0;
		}
		
		Rect srcRect = new Rect( x_src, y_src, x_src + width, y_src + height);
		// Uses the unswapped width and height; the concatenated matrix performs any rotation.
		Rect dstRect = new Rect( x_dest, y_dest, x_dest + width, y_dest + height);
		
		try {
			canvas.drawBitmap(srcBitmap, srcRect, dstRect, paint);
		}
		catch(Exception e) {			
			System.out.println("DeviceImage.drawRegion " + e.toString());
			e.printStackTrace();
		}
		// Pops the save only if the restore path has not already done so.
		if (!restore) {
			canvas.restore();
		}
	}
	
	
	private void scale(int[] src, int w1, int h1, int[] dst, int w2, int h2, int scanlen, int scanHeight, int x_offset, int y_offset) {
		if (w2 == 0 || h2 == 0) {
			return;
		}
	
		int w2_abs = Math.abs(w2);
		int h2_abs = Math.abs(h2);
		// 16.16 fixed-point steps: w1=100, w2=150 gives 43690, so output x=3 reads source column
		// (3*43690)>>16 = 1.
		int scale_factor_x = (w1 << 16) / w2_abs;
		int scale_factor_y = (h1 << 16) / h2_abs;
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;

		if (w2 > 0 && h2 > 0) {
			// Padding skipped after each output row; resize passes scanlen equal to the width,
			// making it 0.
			x2 = scanlen - w2_abs;

		} else if (w2 > 0 && h2 < 0) {
			x2 = -scanlen - w2_abs;

		} else if (w2 < 0 && h2 > 0) {
			x2 = scanlen + w2_abs;

		} else if (w2 < 0 && h2 < 0) {
			x2 = -scanlen + w2_abs;
		}

		int db = x_offset + (y_offset * scanlen);
		int sb = 0;
		
		// Nearest-neighbour sampling in 16.16 fixed point
		for (int y = 0; y < h2_abs; y++) {
			x1 = 0;
			for (int x = 0; x < w2_abs; x++) {
				dst[db++] = src[sb + (x1 >> 16)];
				x1 += scale_factor_x;				
			}
			db += x2;
			// Whole source rows are added to sb and the fraction stays in y1: with h1=60, h2=90
			// the step is 43690, so sb advances by w1 after the second row and y1 keeps 21844.
			int newY1 = y1 + scale_factor_y;
			sb += w1 * (newY1 >> 16);
			y1 = newY1 & ((1 << 16) - 1);
		}
	}	
	
	
	public DeviceImage[] divide(int sprites) {
		// Treats the image as a horizontal strip, e.g. 120 wide split into 4 gives 30-pixel
		// frames.
		return divide(width / sprites, height);
	}
	
	
	/**
	 * Divide a image resource into several sprites
	 * 
	 * @param frameWidth the specific frame's width
	 * @param frameHeight the specific frame's height
	 * @return the sprites array
	 */
	public DeviceImage[] divide(int frameWidth, int frameHeight) {

		// Pixels beyond cols*frameWidth or rows*frameHeight are dropped; a zero frame size throws
		// ArithmeticException.
		int cols = width / frameWidth;
		int rows = height / frameHeight;
		DeviceImage[] tileimgs = new DeviceImage[rows * cols];

		int index = 0;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				// Frames are stored row by row; each shares this bitmap and carries this image's
				// transform code.
				tileimgs[index++] = new DeviceImage(this, x * frameWidth, y * frameHeight, frameWidth, frameHeight);
			}
		}

		return tileimgs;

	}
	
	
	public void drawImage(Graphics g, float x, float y, float degrees, float scale) {
		Matrix m = new Matrix();
		// Rotation and scaling pivot on the bitmap's centre, then the whole bitmap is moved so its
		// unrotated top-left is at (x,y); clip region and transform code are not applied.
		float cx = width / 2.0f;
		float cy = height / 2.0f;
		if (degrees != 0.0f) {
			m.postRotate(degrees, cx, cy);
		}
		if (scale != 1.0f) {
			m.postScale(scale, scale, cx, cy);
		}
		m.postTranslate(x, y);
		g.m_gfxCanvas.drawBitmap(image, m, g.m_gfxPaint);
	}
	
	
	public void drawImage(Graphics g, float x, float y, float degrees, float cx, float cy) {
		Matrix m = new Matrix();
		if (degrees != 0.0f) {
			// The pivot cx, cy is in bitmap coordinates, before the translation.
			m.postRotate(degrees, cx, cy);
		}
		m.postTranslate(x, y);
		g.m_gfxCanvas.drawBitmap(image, m, g.m_gfxPaint);
	}

	public void drawImage(Graphics g, int x, int y) {
		
		drawImage(g, x, y, Graphics.TOP|Graphics.LEFT);
	}

	public void drawImage(Graphics g, int x, int y, int anchor) {
		
		if (!requireClipping && (manipulation == 0)) {
			drawImage(g.m_gfxCanvas, g.m_gfxPaint, image, x, y, anchor);
		} else {
			drawRegion(g.m_gfxCanvas, g.m_gfxPaint, image, clip_x, clip_y, width, height, manipulation, x, y, anchor);
		}
	}

	public void drawImageNoClipping( Graphics g, int x, int y) {
		// Draws the whole bitmap shifted back by the clip offset, so the region lands at (x,y)
		// with the rest of the bitmap around it.
		drawImage(g.m_gfxCanvas, g.m_gfxPaint, image, x - clip_x, y - clip_y, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawImageScaled(Graphics g, int x, int y) {

		// Needs resize to have filled scaled and set scaled_width/scaled_height.
		g.drawRGB( this.scaled, 0, this.scaled_width, x, y, scaled_width, scaled_height, true);
	}
	
	public void drawImageScaled(Graphics g, int x, int y, int alpha) {
		int[] temp = null;
		temp = new int[scaled.length];
		
		for (int i = 0; i < temp.length; i++) {
			temp[i] = scaled[i];
			int alphaColor = temp[i] & 0x00FFFFFF;
			// Pure white and pure black get alpha 0, other pixels get alpha if positive; e.g.
			// 0x00FF8000 with alpha 128 becomes 0x80FF8000.
			temp[i] = ( ((0x00FFFFFF == alphaColor) ? 0x00 : ((-1 == alphaColor) ? 0xFF : ((0 == alphaColor) ? 0x00 : ((alpha > 0) ? alpha : 0x00)))) <<24) + alphaColor;
		}
		
		g.drawRGB( temp, 0, this.scaled_width, x, y, scaled_width, scaled_height, true);
	}

	public void drawImageScaled(Graphics g, int x, int y, int index, int cols) {
		int temp_scaled_width = scaled_width/cols; 
		// Frame index of a horizontal strip: scaled_width 300 and cols 4 give 75-pixel frames,
		// index 2 starting at offset 150; the row stride stays the full width.
		g.drawRGB( this.scaled, index*temp_scaled_width, this.scaled_width, x, y, temp_scaled_width, scaled_height, true);
	}
	
	public void drawImageTrans(Graphics g, float dx, float dy, int transform) {
		Matrix m = new Matrix();
		switch (transform) {
		// Only codes 3, 5 and 6 rotate; the added offsets bring the rotated bitmap's top-left back
		// to (dx,dy), e.g. 90° moves it into negative x, undone by adding the height.
		case 3:
			m.postRotate(180.0f, 0.0f, 0.0f);
			dx += image.getWidth();
			dy += image.getHeight();
			break;
		case 5:
			m.postRotate(90.0f, 0.0f, 0.0f);
			dx += image.getHeight();
			break;
		case 6:
			m.postRotate(270.0f, 0.0f, 0.0f);
			dy += image.getWidth();
			break;
		default:
		}
		m.postTranslate(dx, dy);
		g.m_gfxCanvas.drawBitmap(image, m, g.m_gfxPaint);
	}
	
	
	public void drawRegion(Graphics g, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		
		drawRegion(g.m_gfxCanvas, g.m_gfxPaint, image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
	}
	
	
	
	public void erase(int color) {
		// Bitmap.eraseColor throws IllegalStateException on an immutable bitmap.
		image.eraseColor( color);
	}
	
	public void eraseImage(int color) {
		image.eraseColor( color);
	}

	public void getARGB(int[] data, int offset, int stride, int x, int y, int width, int height) {
		
		// Coordinates are in the bitmap, not offset by clip_x/clip_y.
		image.getPixels(data, offset, stride, x, y, width, height);
	}
	
	
	public Graphics getGraphics() {
		if (!image.isMutable()) {
			throw new IllegalStateException("image is immutable");
		} else {
			// Clears to opaque white on every call, so asking again wipes earlier drawing.
			image.eraseColor( 0xFFFFFFFF);
			return new Graphics(new Canvas(image), true, true);
		}
	}	
	
	
	/**
	 * Sets the scaled size of this image. 
	 * 
	 * @param percentage The percentage of scaling, capped at MAX_SCALE.
	 */
	public void resize( int percentage) {
		if (percentage > MAX_SCALE) {
			// An 80x40 image at 200 percent is capped to 150 and becomes 120x60; it is resampled
			// only when that size changed.
			percentage = MAX_SCALE;
		}

		this.scaled_width = this.width*percentage/100;
		this.scaled_height = this.height*percentage/100;
		if (this.old_scaled_width != this.scaled_width || this.old_scaled_height != this.scaled_height) {
			this.old_scaled_width = this.scaled_width;
			this.old_scaled_height = this.scaled_height;
			resize( this.scaled_width, this.scaled_height);
		}
	}
	
	
	public void resize( int width, int height) {
		
		// width*height must not exceed scaled.length, since scale(...) writes that many entries
		// without checking.
		this.scaled_width = width;
		this.scaled_height = height;		
		scale( this.pixels, this.width, this.height, this.scaled, this.scaled_width, this.scaled_height, this.scaled_width, this.scaled_height, 0, 0);
	}
	
	
	/**
	 * Replaces the bitmap with a resampled copy of this image's region and updates width/height,
	 * so a tile no longer clips. Views sharing the old bitmap are unaffected.
	 */
	public void scale(int width, int height) {
		Matrix matrix = new Matrix();
		float xScale = (float) width / this.width;
		float yScale = (float) height / this.height;
		matrix.preScale(xScale, yScale);

		// Resamples only this view's region into a new bitmap; other views keep the old one.
		image = Bitmap.createBitmap(image, clip_x, clip_y, this.width, this.height, matrix, false);
		clip_x = clip_y = 0;
		requireClipping = false;
		
		this.width = width;
		this.height = height;
	}

	
	private boolean shouldDecodeInNativePixel(int key) {
		// Linear search; with NATIVE_IMAGES empty it returns false for every key.
		int len = NATIVE_IMAGES.length;
		for (int i = 0; i < len; i++) {
			if (NATIVE_IMAGES[i] == key) {
				return true;
			}
		}
		return false;
	}
}
