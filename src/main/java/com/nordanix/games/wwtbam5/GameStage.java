/*
 * Base class for a game screen. The constructor stores the Engine in a static field shared by all
 * stages and caches the canvas size and its halves. Every lifecycle, painting, input and menu hook
 * is empty, so subclasses override only the ones they need.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Graphics;

public class GameStage
{
    public static final short POINTER = 0x4000;

    public int canvasWidth;
    public int canvasHeight;
    public int halfCanvasWidth;
    public int halfCanvasHeight;

    public static int xp = -99;
    public static int yp = -99;

    public static Engine gameScreen;

    // Constructors
    public GameStage(Engine gameScreen)
    {
        GameStage.gameScreen = gameScreen;
        canvasWidth = Engine.WIDTH;
        canvasHeight = Engine.HEIGHT;
        halfCanvasWidth = canvasWidth >> 1;
        halfCanvasHeight = canvasHeight >> 1;
    }

    public void tick() throws Exception {}
    public void paintScreen(Graphics g) {}
    public void destroyStage() {}
    public void showNotify() {}
    public void hideNotify(boolean deep) {}

    public void keyPressed(int keyCode, int aState) {}
    public void menuAction(MenuStage menu, int index, String tag, byte state) throws Exception {}
    /**
     * Replaces only the first occurrence of find and returns org unchanged when find is absent,
     * e.g. replace("a-b-c", "-", "+") gives "a+b-c".
     */
    public static String replace(String org, String find, String rpl)
    {
        int index = org.indexOf(find);

        if(index >= 0)
            return org.substring(0, index) + rpl + org.substring(index + find.length());

        return org;
    }
}
