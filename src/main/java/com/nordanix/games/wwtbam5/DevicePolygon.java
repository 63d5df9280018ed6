package com.nordanix.games.wwtbam5;

import android.graphics.Paint;
import android.graphics.Path;

import com.nordanix.tools.android.lcdui.Graphics;

//Android specific code
public class DevicePolygon
{
    
    private static Path shapePath = new Path();//we'll do a complete clear then add polygon lines.
	
	/**
	 * Draws the outline of a polygon given as interleaved x,y points.
	 */
	public static void drawOutlineShape( Graphics g, int[] points, int color)
	{
		g.setColor(color);
		
		// points holds x,y pairs, so an odd trailing value is ignored; 8 values give 4 corners.
		int polyLength = points.length >> 1;
		int nextNo = 0, pno = 0;
		
		// the last point connects back to the first
		shapePath.reset();
		for(pno  = 0; pno < polyLength; pno++)
		{
		    // The last corner wraps to index 0 to close the outline; e.g. with 4 corners, corner 3
		    // joins corner 0.
		    nextNo = (pno == polyLength - 1)?0:(pno + 1);
		    
		    //draw in outline shape
		    shapePath.moveTo(points[pno << 1], points[(pno << 1) + 1]);
            shapePath.lineTo(points[nextNo << 1], points[(nextNo << 1) + 1]);
		}
		// The shared Paint is left in STROKE style after this call.
		g.m_gfxPaint.setStyle(Paint.Style.STROKE);
        g.m_gfxCanvas.drawPath(shapePath, g.m_gfxPaint);
	}
	
	/**
	 * Fills a polygon through the graphics object.
	 */
	public static void fillPolygon( Graphics g, int[] xArray, int xOffset, int[] yArray, int yOffset)
	{
		// The point count is taken from xArray, so yArray must be at least as long.
		g.fillPolygon(xArray, xOffset, yArray, yOffset, xArray.length);
	}
}
