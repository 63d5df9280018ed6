/*
 * Stores a rectangle at x, y of size w by h, labelled either by a character or by an int id, and
 * tests whether a point lies strictly inside it.
 */
package com.nordanix.games.wwtbam5;

public class Zone
{
    public int x;
    public int y;
    public int w;
    public int h;
    public char character;
    public int zoneID;

    public Zone(final int aX,final int aY,final int aW,final int aH, final char aCharacter)
    {
        this.x = aX;
        this.y = aY;
        this.w = aW;
        this.h = aH;
        this.character = aCharacter;
    }

    public Zone(final int aX,final int aY,final int aW,final int aH, final int aZoneID)
    {
        this.x = aX;
        this.y = aY;
        this.w = aW;
        this.h = aH;
        this.zoneID = aZoneID;
    }

    public boolean inside(int ax,int ay)
    {
        // Edges are excluded. With x = 10 and w = 20, only ax values from 11 to 29 pass.
        if (ax>x && ax<x+w && ay>y && ay<y+h) return true;
        else return false;
    }
}
