/*
 * Makes the game draw at a small logical resolution and stretches the result onto the real screen,
 * mapping touches back into that resolution. initialize takes the real size and picks the scaled
 * size. When the two sizes differ it allocates an off-screen buffer, and in every case it
 * publishes the scaled size in Device.WIDTH and Device.HEIGHT. Drawing goes through
 * getProperGraphics, which hands out the buffer's graphics while scaling is active, and
 * doTrueRender then stretches the buffer onto the real canvas. scaleTouch applies the same ratio
 * to touch coordinates before passing presses and releases to the engine.
 */
package com.nordanix.games.wwtbam5;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nordanix.tools.android.lcdui.Graphics;
import com.nordanix.tools.android.lcdui.Image;

public class ScalingController
{
	public static final int TOUCH_PRESSED = 1;
	public static final int TOUCH_DRAGGED = 2;
	public static final int TOUCH_RELEASED = 3;
	
	/**
	 * MODE equals MODE_DUAL_FIXED, so modeIsPortrait and modeIsLandscape both return false and
	 * initialize picks the scaled size from the screen's current orientation.
	 */
	public static final int MODE = 5;
	public static final int MODE_PORTRAIT = 3;
	public static final int MODE_HARDCODED = 7;
	public static final boolean modeIsPortrait()
	{
		return MODE == MODE_PORTRAIT;
	}
	public static final int MODE_LANDSCAPE = 4;
	public static final boolean modeIsLandscape()
	{
		return MODE == MODE_LANDSCAPE;
	}
	public static final int MODE_DUAL = 6;
	
	public static final int MODE_DUAL_FIXED = 5;
	public static final int MODE_PORTRAIT_UPSCALE_ONLY = 0;
	public static final int MODE_LANDSCAPE_UPSCALE_ONLY = 1;
	public static final int MODE_DUAL_UPSCALE_ONLY = 2;
	
	public static final boolean ACTIVE = true;
	
	public static int MAX_WIDTH	= 320;
	public static int MAX_HEIGHT		= 480;
	public static boolean m_trueActive = false;
	public static boolean m_isLandscape = false;
	
	public static Image	doubleBuffer = null;
	public static com.nordanix.tools.android.lcdui.Graphics	doubleBufferGraphics = null;
	public static Rect	m_srcRect = null;
	public static Rect		m_destRect = null;
	public static int m_trueWidth	= 0;
	public static int m_trueHeight		= 0;
	public static int m_scaledWidth		= 0;
	public static int m_scaledHeight		= 0;
	
	/**
	 * initialize sets this when the real size changes and getProperGraphics clears it, so it marks
	 * that no graphics have been fetched since a resize.
	 */
	public static boolean		refresh_g	= false;
	
	/**
	 * With a 1080 x 1920 screen scaled to 270 x 480, a touch at (540, 960) becomes (135, 240).
	 * Drags are dropped; only presses and releases reach the engine.
	 */
	public static void scaleTouch(int x, int y, int mode)
	{
		if (m_trueActive)
		{
			x = (x * m_scaledWidth) / m_trueWidth;
			y = (y * m_scaledHeight) / m_trueHeight;
		}
		
		switch (mode)
		{
			case TOUCH_PRESSED:
			{
				com.nordanix.games.wwtbam5.Engine.instance.pointerPressed(x, y);
				break;
			}
			case TOUCH_DRAGGED:
			{
				break;
			}
			case TOUCH_RELEASED:
			{
				com.nordanix.games.wwtbam5.Engine.instance.pointerReleased(x, y);
				break;
			}
		}
	}
	
	public static void doTrueRender(Canvas canvas)
	{
		if (m_trueActive && doubleBuffer != null)
		{
			final com.nordanix.tools.android.lcdui.Graphics g = new com.nordanix.tools.android.lcdui.Graphics(canvas);
			// The last drawScaled argument depends on whether the true width is an exact multiple
			// of the scaled width: 1080 over 270 passes false, while 1000 over 266 passes true.
			if (m_trueWidth % m_scaledWidth == 0)
				g.drawScaled(doubleBuffer, m_srcRect, m_destRect, false);
			else
				g.drawScaled(doubleBuffer, m_srcRect, m_destRect, true);
		}
	}
	
	public static Graphics getProperGraphics(Canvas canvas)
	{
		refresh_g = false;
		
		// Anything drawn through the returned buffer graphics reaches the screen only when
		// doTrueRender copies the buffer. Without scaling, each call returns a new wrapper around
		// the canvas.
		if (m_trueActive && doubleBuffer != null)
		{
			return doubleBufferGraphics;
		}
		
		return new Graphics(canvas);
	}
	
	public static void initialize(int width, int height)
	{
		if (m_trueWidth != width || m_trueHeight != height)// true only if the dimensions changed
		{
			refresh_g = true;
			
			m_isLandscape = width > height;
			m_trueWidth = width;
			m_trueHeight = height;
			
			if (modeIsPortrait())
			{
				m_scaledWidth = MAX_WIDTH;
				m_scaledHeight = (m_trueHeight * m_scaledWidth) / m_trueWidth;
				
				if (m_scaledHeight > MAX_HEIGHT)
					m_scaledHeight = MAX_HEIGHT;
			}
			else if (modeIsLandscape())
			{
				m_scaledHeight = MAX_HEIGHT;
				m_scaledWidth = (m_trueWidth * m_scaledHeight) / m_trueHeight;
				
				if (m_scaledWidth > MAX_WIDTH)
					m_scaledWidth = MAX_WIDTH;
			}
			else if (m_isLandscape)
			{
				// landscape mode
				
				// make sure the width fills the entire screen (even if it's too long)
				m_scaledWidth = Math.max(MAX_WIDTH, MAX_HEIGHT);
				// A 1920 x 1080 screen gives 480 x 270; integer division rounds the computed side
				// down.
				m_scaledHeight = (m_trueHeight * m_scaledWidth) / m_trueWidth;
			}
			else
			{
				// portrait mode
				
				// make sure the height fills the entire screen (even if it's too wide)
				m_scaledHeight = Math.max(MAX_WIDTH, MAX_HEIGHT);
				// A 1080 x 1920 screen gives 270 x 480, and a square screen also lands here and
				// gives 480 x 480.
				m_scaledWidth = (m_trueWidth * m_scaledHeight) / m_trueHeight;
			}
			
			m_trueActive = true;
			
			// no scaling needed, use the regular canvas drawing
			if ((m_scaledWidth == width && m_scaledHeight == height))
				m_trueActive = false;
			
			if (m_trueActive)
			{
				if (doubleBuffer == null)
				{
					// The buffer is created once and never resized. With the default limits the
					// orientation branches always make the longer scaled side 480 and the shorter
					// one at most 480, so a 480 square holds both orientations after a rotation.
					doubleBuffer = Image.createImage(Math.max(m_scaledWidth, m_scaledHeight), Math.max(m_scaledWidth, m_scaledHeight));
					doubleBufferGraphics = doubleBuffer.getGraphics();
				}
				
				// The clip keeps drawing inside the part of the square buffer in use, which is
				// also the source rectangle that gets stretched over the whole screen.
				doubleBufferGraphics.setClip(0, 0, m_scaledWidth, m_scaledHeight);
				
				System.out.println("True active...    m_scaledWidth=" + m_scaledWidth + "   m_scaledHeight=" + m_scaledHeight);
				
				m_srcRect = new Rect(0, 0, m_scaledWidth, m_scaledHeight);
				m_destRect = new Rect(0, 0, m_trueWidth, m_trueHeight);
			}
			
			// the game works in the scaled size
			Device.WIDTH = m_scaledWidth;
			Device.HEIGHT = m_scaledHeight;
		}
	}
}
