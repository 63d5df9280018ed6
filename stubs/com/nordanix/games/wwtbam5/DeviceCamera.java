package com.nordanix.games.wwtbam5;

/**
 * Stand-in for the phone's camera: it always opens, and a photo is a plain picture of the preview's
 * size, a new shade each time.
 */
public class DeviceCamera
{
	private static int shots;

	public static boolean open()
	{
		return true;
	}

	public static DeviceImage capture()
	{
		shots++;
		return new DeviceImage(DeviceConstants.PREVIEW_WIDTH, DeviceConstants.PREVIEW_HEIGHT, 0xFF000000 | (0x40 + shots * 0x20 & 0xFF) << 8 | 0x80);
	}
}
