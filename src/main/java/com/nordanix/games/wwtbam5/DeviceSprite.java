package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

import java.io.InputStream;

/*
 * The *.sprite file format.
 *
 * <frame-count>
 * <frame-width>
 * <frame-height>
 * <frame-index> <transform>   (once per frame)
 * <collision-x>
 * <collision-y>
 * <collision-width>
 * <collision-height>
 */
//Android specific code
/**
 * A Sprite implementation which implemented generic state variables and static functions.
 */
public class DeviceSprite implements Debug
{
	/** The current frame of animation. */
	public  short  curSequenceIndex = 0;

	/** The x position. */
	public  short  x = 0;

	/** The y position. */
	public  short  y = 0;

	/** Whether the sprite is drawn. */
	public  boolean isVisible = true;

	/** The collision rectangle x offset. */
	public  int    collisionX = 0;

	/** The collision rectangle y offset. */
	public  int    collisionY = 0;

	/** The device images used. */
	public DeviceImage[] spriteImages;

	/** The currenet frame sequence of this sprite object. */
	public  byte[] curFrameSequence;
	
	/** The width. */
	public int    width;
	
	/** The height. */
	public int    height;

	/**
	 * Constructor for the image file.
	 *
	 * @param name the resource name
	 * @throws Exception the exception
	 */
	public DeviceSprite(String name) throws Exception
	{
		int w, h, curFrame;
		String contextResource = name + ".sprite";
		InputStream stream = ResourceMaster.getResourceAsStream(contextResource);
		// Frame count is one signed byte, so more than 127 frames would go negative.
		byte frameCount = (byte)stream.read();
		w = stream.read();
		h = stream.read();

		// the handcheque frame size is fixed per screen width
		if (name.equals("handcheque")) //($$) handcheque
		{
			w = 322;
            if (Device.WIDTH == 480) {
                w = 382;
                h = 166;
			}
		}
		width = w;
		height = h;

		spriteImages = new DeviceImage[frameCount];

		if(name.equals("lozenge"))
		{
		    // The sizing array is allocated before this override, so more than the stored frames
		    // here would overflow it.
		    frameCount = 3;
		}
		try
		{
			// Replaces the "sprite" suffix with "png", e.g. "logo.sprite" becomes "logo.png".
			DeviceImage image = new DeviceImage(contextResource.substring(0, contextResource.length() - 6) + "png");
			if(image.width == 0)
            {
                // A zero-width sheet is forced into the catch branch, which loads frames from
                // separate files.
                throw new NullPointerException();
            }
			// Sheet cells are cut row by row, so frame numbers count left to right then top to
			// bottom.
			int columns = image.width / w;
			int rows = image.height / h;
			DeviceImage[] tempFrames = new DeviceImage[(short)(columns * rows)];
			int frameNo = 0;

			for(int rowNo  = 0; rowNo < rows; rowNo++)
			{
				for(int columnNo  = 0; columnNo < columns; columnNo++)
				{
					tempFrames[frameNo] = new DeviceImage( image, w * columnNo, h * rowNo, w, h);
					frameNo++;
				}
			}
			for( curFrame = 0; curFrame < frameCount; curFrame++)
			{
				frameNo = stream.read();
				int transform = stream.read(); //0 = No transform
				if(transform == 0)
                {
                    spriteImages[curFrame] = tempFrames[frameNo];
                }
				else
                {
                    spriteImages[curFrame] =   new DeviceImage(tempFrames[frameNo], transform);
                }
			}
		}
		catch(Exception e)
		{
			// no spritesheet: load each frame from its own image
			for( curFrame = 0; curFrame < frameCount; curFrame++)
			{
				int frameNo = stream.read();
				int transform = stream.read();//0 = No transform
				if(transform == 0)
                {
                    spriteImages[curFrame] =  new DeviceImage( name + "_" + frameNo + ".png");
                }
				else
				{					
					DeviceImage img = new DeviceImage(name + "_" + frameNo + ".png");
                    spriteImages[curFrame] = new DeviceImage(img, transform);
				}
			}
		}
	        // The collision values are signed bytes, so values above 127 become negative; width
	        // and height are overwritten too.
	        collisionX = (byte)stream.read();
        	collisionY = (byte)stream.read();
		width  = (byte)stream.read();
		height = (byte)stream.read();
		stream.close();
		curFrame = 0;
		// The default sequence plays each stored frame in order.
		curFrameSequence = new byte[frameCount];
		while(curFrame < frameCount)
		{
			curFrameSequence[curFrame] = (byte)curFrame;
			curFrame++;
		}
	}

	/**
	 * Constructor for a cloned Sprite
	 * original.
	 *
	 * @param original the original
	 */
	public DeviceSprite(DeviceSprite original)
	{
		// Images and frame sequence are shared with the source sprite, not copied.
		spriteImages = original.spriteImages;
		curFrameSequence = original.curFrameSequence;
		curSequenceIndex = original.curSequenceIndex;
		x = original.x;
		y = original.y;
		isVisible = original.isVisible;
		
		width = original.width;
		height = original.height;
		collisionX = original.collisionX;
		collisionY = original.collisionY;
	}

	/**
	 * Gets the current frame of animation.
	 *
	 * @return the frame
	 */
	public short getFrame()
	{
		return curSequenceIndex;
	}

	/**
	 * Gets the frame sequence length.
	 *
	 * @return the frameSequenceLength
	 */
	public short getFrameSequenceLength()
	{
		return (short)curFrameSequence.length;
	}

	/**
	 * Gets the height.
	 *
	 * @return the height
	 */
	public short getHeight()
	{
		return (short)spriteImages[curFrameSequence[curSequenceIndex]].height;
	}

	/**
	 * Gets the raw frame count, this is the number of actual
	 * containing in the spritesheet, ordered by the setFrameSequence()
	 * function.
	 *
	 * @return the raw frames length
	 */
	public short getRawFrameCount()
	{
		return (short)spriteImages.length;
	}

	/**
	 * Gets the width.
	 *
	 * @return the width
	 */
	public short getWidth()
	{
		return (short)spriteImages[curFrameSequence[curSequenceIndex]].width;
	}

	/**
	 * Gets the x position.
	 *
	 * @return the x
	 */
	public short getX()
	{
		return x;
	}

	/**
	 * Gets the y position.
	 *
	 * @return the y
	 */
	public short getY()
	{
		return y;
	}

	/**
	 * Checks if is colliding with.
	 *
	 * @param otherSprite the other sprite
	 * @return true, if is colliding with
	 */
	public boolean isCollidingWith(DeviceSprite otherSprite)
	{
	    int thisCollisionX = x + collisionX;
	    int thisCollisionY = y + collisionY;
	    int otherCollisionX = otherSprite.x + otherSprite.collisionX;
	    int otherCollisionY = otherSprite.y + otherSprite.collisionY;

	    // the collision rectangles overlap on both axes
	    return (thisCollisionY < otherCollisionY + otherSprite.height) && (thisCollisionY + height > otherCollisionY) && (thisCollisionX < otherCollisionX + otherSprite.width) && (thisCollisionX  + width > otherCollisionX);
	}

	/**
	 * Figures out what the next frame of this sprite is going to be.
	 * The standard implementation here is so that anim'n can unique
	 * to every sprite.
	 */
	public void nextFrame()
	{
		curSequenceIndex++;
		if(curSequenceIndex >= curFrameSequence.length)
        {
            curSequenceIndex = 0;
        }
	}

	/**
	 * Paints the current frame on the screen.
	 *
	 * @param g the g
	 * @param x the x
	 * @param y the y
	 */
	public void paint(Graphics g, int x, int y)
	{
		if(isVisible)
		{
			x = this.x + x;
			y = this.y + y;
			spriteImages[curFrameSequence[curSequenceIndex]].drawImage(g, x, y);
		}
	}

	/**
     * Paint the current frame with out any transformation.
     *
     * @param g - Graphics object.
     * @param curFrame the cur frame
     * @param x - The x co-ordinate to be painted from.
     * @param y - The y co-ordinate to be painted from.
     */
    public void paint(Graphics g, int curFrame, int x, int y)
    {
            if(isVisible)
            {
                    x = this.x + x;
                    y = this.y + y;
                    spriteImages[curFrame].drawImage(g, x, y);
            }
    }
	
	/**
	 * Sets the collision rectangle for this sprite.
	 *
	 * @param transform the transform
	 */
	public void setCollisionRectangle(int transform)
	{
	   int temp;
	   // Bit 2 mirrors the frame horizontally and bit 1 vertically, as in DeviceImage.drawRegion.
	   if((transform & 2) != 0)
	   {
	       // The mirrored offset uses the current frame width; values above 127 wrap because of
	       // the byte cast.
	       collisionX  = (byte)(getWidth() - collisionX - width);
	   }
	   if((transform & 1) != 0)
       {
           collisionY = (byte)(getHeight() - collisionY - height);
       }
	   // Bit 4 swaps axes, so offsets and size are exchanged after the mirroring.
	   if((transform & 4) != 0)
	   {
	       temp = collisionX;
	       collisionX = collisionY;
	       collisionY = temp;
	       temp = width;
	       width = height;
	       height = temp;
	   }
	}

	/**
	 * Sets up a collision rectangle by instance specifics.
	 *
	 * @param colX the col x
	 * @param colY the col y
	 * @param colWidth the col width
	 * @param colHeight the col height
	 */
	public void setCollisionRectangle(int colX, int colY, int colWidth, int colHeight)

	{
	        this.collisionX = (byte)colX;
	        this.collisionY = (byte)colY;
	        this.width = (byte)colWidth;
	        this.height = (byte)colHeight;
		}

	/**
     * Sets the current frame index.
     *
     * @param curFrame - The current frame of animation to set to.
     */
    public void setFrame(int curFrame)
    {
            // Negative values are not rejected and will fail on the next lookup.
            if(curFrame < curFrameSequence.length)
            {
                    this.curSequenceIndex = (byte)curFrame;
            }
    }

	/**
	 * Sets the frame sequence.
	 *
	 * @param frameSequence the new frame sequence
	 */
	public void setFrameSequence(byte[] frameSequence)
	{
		// The array is kept by reference, and each entry must be a valid index into spriteImages.
		curFrameSequence = frameSequence;
		curSequenceIndex = 0;
	}

	/**
	 * Sets the position of the sprite.
	 *
	 * @param x the x
	 * @param y the y
	 */
	public void setPosition(int x, int y)
	{
	    this.x = (short)x;
	    this.y = (short)y;
	}

	/**
	 * Sets the visibility state of the sprite.
	 *
	 * @param state the new visible
	 */
	public void setVisible(boolean state)
	{
		this.isVisible = state;
	}
}
