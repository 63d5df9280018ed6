/*
 * Measures and draws text in up to sixteen font slots, where each slot is either a bitmap font cut
 * from a sheet image or a platform Font, both described by Device tables. The static initialiser
 * fills height, baseline and widest-glyph metrics for platform slots. Bitmap slots get these
 * metrics from the header that realise() reads, and realise() must run before their glyphs can be
 * measured or drawn; release() drops them again. The width and drawing methods map their index
 * through Device.FONT_MAPPING and share one glyph lookup: the exact character, then its uppercase,
 * then a half-width white box. All per-slot state lives in parallel static arrays indexed by slot.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.tools.android.lcdui.Font;
import com.nordanix.tools.android.lcdui.Graphics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 *
 * A font management class. Allows the declaration of multiple identical fonts but with different colours
 *
 */
class FontMgr implements Debug, Constants
{
    //Compositions
    public static final int BMP_FONT_FACE = 0;
    /**
     * Offsets into the two ints that Device.FONT_COMPOSITIONS holds per slot, read as
     * (slot<<1)+offset. A bitmap slot stores its typeface and then a palette resource id; a
     * platform slot stores its typeface and then a colour.
     */
    public static final int BMP_FONT_PALETTE = 1;
    public static final int MIDP_FONT_FACE = 0;
    public static final int MIDP_FONT_COLOR = 1;

    //Font types
    public static final int FONT_TYPE_BMP = 0;
    /**
     * Values compared against Device.FONT_TYPE[slot]; FONT_DISABLED (-1) is a third possible
     * value.
     */
    public static final int FONT_TYPE_MIDP = 1;

    //Pairs of accented characters and their counterparts
    private static final char[] SPECIAL_CHARACTER_MAPPING;

    //Bitmap font variables
    private static DeviceImage[][] font_img = new DeviceImage[16][];
    /**
     * font_chars[s][j] is the character that font_img[s][j] draws, so the two arrays must stay
     * index-aligned.
     */
    private static char[][] font_chars = new char[16][];
    /**
     * Extra pixels added after every bitmap glyph.
     */
    private static int[] uniform_spacing = new int[16];
    /**
     * Half of this value is the advance used for a space and for a missing glyph.
     */
    public static int[] maxCharWidth = new int[16];
    public static int[] charHeight = new int[16];
    public static int[] baseline = new int[16];

    //Compositions
    public static final int PROP_HEIGHT_ADJUST = 0;
    /**
     * Offsets into the two ints that Device.MIDP_FONT_PROPS holds per platform typeface.
     */
    public static final int PROP_Y_ADJUST = 1;

    public static final boolean AUTO_CONVERT_TO_UPPERCASE = true;
    public static final int NO_PALETTE = -1;
    /**
     * A slot with this type has no font: width calls fall back to the platform default font, and
     * the drawString variants draw nothing.
     */
    public static final int FONT_DISABLED = -1;

    /**
     * When set, realise() does not cut the font image into per-character images.
     */
    public static boolean USE_PROPER_DIVISION = false;

    /**
     * Passed as the colour when the caller has none; platform fonts then use GAME_COLORS[slot],
     * while bitmap glyphs ignore colour entirely.
     */
    public static final int NO_COLOUR = -1;

    /**
     * Initialise the MIDP font metrics.
     *
     */
    static
    {
        // Runs once when the class loads and fills only platform slots, because bitmap metrics are
        // read later by realise().
        int i;
        //Initialize the MIDP fonts
        for(i = 0; i < 16; i++)
            if(Device.FONT_TYPE[i] == FONT_TYPE_MIDP)
            {
                // Example: slot 3 reads its typeface from entry 6, and typeface 2 then reads its
                // height and y adjustments from entries 4 and 5.
                int font = Device.FONT_COMPOSITIONS[(i<<1)+MIDP_FONT_FACE];
                int hadj = Device.MIDP_FONT_PROPS[(font<<1)+PROP_HEIGHT_ADJUST];
                int yadj = Device.MIDP_FONT_PROPS[(font<<1)+PROP_Y_ADJUST];

                //Get the total adjusted height
                charHeight[i] = Device.MIDP_TYPEFACES[font].getHeight() + hadj + yadj;
                baseline[i] = Device.MIDP_TYPEFACES[font].getBaselinePosition() + yadj;
                maxCharWidth[i] = (Device.MIDP_TYPEFACES[font].charWidth('W'));
            }

        // Lowercase and uppercase pairs, read by getMapping two entries at a time.
        SPECIAL_CHARACTER_MAPPING = new char[]
        {
                'č', 'Č',
                'ž', 'Ž',
                'ů', 'Ů',
                'ř', 'Ř',
                'é', 'É',
                'à', 'À',
                'ó', 'Ó',
                'ç', 'Ç',
                'ã', 'Ã',
                'á', 'Á',
                'ú', 'Ú',
                'í', 'Í',
                'ñ', 'Ñ',
                'â', 'Â',
                'ê', 'Ê',
                'î', 'Í',
                'ô', 'Ô',
                'û', 'Û',
                'ö', 'Ö',
                'è', 'È',
                'ò', 'Ò',
                'ü', 'Ü',
                'ä', 'Ä',
                'õ', 'Õ',
                'ù', 'Ù'
        };
    }

    /**
     * Get which character index the specified character maps to.
     *
     */
    private static int getCharIndex(int paramIndex, char ch)
    {
        // The euro sign is searched for as the character after 'z', so a font's character list
        // must hold its glyph under '{'.
        if(ch == '€')
            ch = (char)('z'+1);

        int fmap = getFontMapping(paramIndex);

        // A linear search that returns the first matching glyph position, or -1 when bitmap fonts
        // are off or the character is absent; the slot's font_chars must already be loaded by
        // realise().
        if(Device.USE_BITMAP_FONTS)
        {
            for(int j = 0; j < font_chars[fmap].length; j++)
            {
                if(ch == font_chars[fmap][j])
                    return j;
            }
        }

        return -1;
    }

    /**
     * Redirect the request to the proper mapping
     */
    private static int getFontMapping(int index)
    {
        return Device.FONT_MAPPING[index];
    }

    /**
     * Checks only even positions and returns the partner character that follows, e.g. 'é' gives
     * 'É'; returns -1 when the character is absent. The array length must be even.
     */
    private static int getMapping(char[] array, int character)
    {
        for(int i = 0; i < array.length; i+=2)
            if(character == array[i])
                return array[i+1];

        return -1;
    }

    /**
     * Realise the specified font.
     *
     */
    public static void realise(int paramIndex)
    {
        //Only load a bitmap font that hasn't been loaded yet
        if(Device.FONT_TYPE[paramIndex] == FONT_TYPE_BMP)
            if(font_img[paramIndex] == null)
            {
                // Any exception is swallowed. Because font_img is assigned only at the end, a
                // failed load leaves it null, so drawString skips the slot and a later realise()
                // tries again.
                try
                {
                    // BMP_TYPEFACES holds two resources per typeface: entry 2f+1 is the metrics
                    // file and entry 2f is the glyph sheet image.
                    int bmpFont = Device.FONT_COMPOSITIONS[(paramIndex<<1)+BMP_FONT_FACE];
                    byte bytes[] = ResourceMaster.getResource(Device.BMP_TYPEFACES[(bmpFont<<1)+1]);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
                    // The header is signed bytes in this order: spacing, widest glyph, height, and
                    // a value subtracted from height to give the baseline (height 16 and 4 gives
                    // baseline 12).
                    uniform_spacing[paramIndex] = dis.readByte();
                    maxCharWidth[paramIndex] = dis.readByte();
                    charHeight[paramIndex] = dis.readByte();
                    baseline[paramIndex] = charHeight[paramIndex] - dis.readByte();
                    // Masked so the glyph count reads as 0 to 255 rather than a negative number.
                    int subImageCount = dis.readByte() & 0xff;

                    // The character list, in the same order as the widths and coordinates that
                    // follow.
                    font_chars[paramIndex] = (dis.readUTF().toCharArray());

                    byte widths[] = new byte[subImageCount];
                    // Two shorts per glyph: its x and then its y on the sheet.
                    short coords[] = new short[subImageCount<<1];

                    int i;

                    for(i = 0; i < subImageCount; i++)
                        widths[i] = dis.readByte();
                    for(i = 0; i < subImageCount<<1; i++)
                        coords[i] = dis.readShort();

                    bytes = ResourceMaster.getResource(Device.BMP_TYPEFACES[bmpFont<<1]);
                    DeviceImage bigImage;
                    int paletteID = Device.FONT_COMPOSITIONS[(paramIndex<<1)+BMP_FONT_PALETTE];
                    // Without a palette the sheet is decoded as it is; with a palette the bytes
                    // first pass through Engine.insertPLTE with the palette resource, so one sheet
                    // can serve slots of different colours.
                    if(paletteID == NO_PALETTE)
                        bigImage = new DeviceImage(bytes);
                    else
                        bigImage = new DeviceImage(Engine.insertPLTE(bytes, ResourceMaster.getResource(paletteID)));

                    DeviceImage divided_chars[] = new DeviceImage[subImageCount];
                    int subImageCounter = 0;

                    for(i = 0; i < divided_chars.length; i++)
                    {
                        // Each glyph is cut at (px, py) with its own width and the slot's full
                        // height; subImageCounter advances in step with i.
                        int widthx = widths[subImageCounter++];
                        int px = coords[i<<1];
                        int py = coords[(i<<1)+1];

                        // When USE_PROPER_DIVISION is set, the array is still stored but its
                        // entries stay null.
                        if(!USE_PROPER_DIVISION)
                            divided_chars[i] = new DeviceImage(bigImage, px, py, widthx, charHeight[paramIndex]);
                    }

                    font_img[paramIndex] = divided_chars;

                    dis.close();
                }
                catch(Exception e)
                {
                }
            }
    }

    /**
     * Release the specified font.
     *
     */
    public static void release(int paramIndex)
    {
        // Metrics are kept; clearing font_img makes the next realise() reload the slot.
        if(Device.USE_BITMAP_FONTS)
        {
            font_img[paramIndex] = null;
            font_chars[paramIndex] = null;
        }
    }

    /**
     * Get the width of the specified string.
     *
     */
    public static int stringWidth(int index, String str)
    {
        // Bitmap width sums each glyph's width plus spacing, counts spaces and unknown characters
        // as half maxCharWidth, and then removes one trailing spacing. Example: "A B" with glyphs
        // 5 and 7 wide, spacing 1 and max width 10 gives 6+5+8-1 = 18. An empty string gives minus
        // the spacing.
        int width = 0;
        index = getFontMapping(index);

        if(Device.FONT_TYPE[index] == FONT_DISABLED)
        {
            width = Font.getDefaultFont().stringWidth(str);
        }
        else if((Device.USE_BITMAP_FONTS) && (Device.FONT_TYPE[index] == FONT_TYPE_BMP))
        {
            char ch[] = str.toCharArray();
            for(int i = 0; i < ch.length; i++)
            {
                char cur = ch[i];
                if(cur == ' ')
                    width += (maxCharWidth[index] >> 1);
                else
                {
                    int ix = getCharIndex(index, cur);
                    // missing glyphs are drawn from their uppercase
                    if(ix == -1)
                        ix = getCharIndex(index, Character.toUpperCase(cur));

                    if(ix != -1)
                        width += font_img[index][ix].width + uniform_spacing[index];
                    else
                        width += (maxCharWidth[index] >> 1);
                }
            }
            width -= uniform_spacing[index];
        }
        else
        {
            // Platform slots are measured with the Engine.MIDP_TYPEFACES entry named by the slot's
            // typeface.
            width = Engine.MIDP_TYPEFACES[Device.FONT_COMPOSITIONS[(index<<1)+MIDP_FONT_FACE]].stringWidth(str);
        }
        return width;
    }

    /**
     * Returns the width of a substring
     *
     */
    public static int substringWidth(int index, String str, int start, int finish)
    {
        // start is inclusive and finish is exclusive, as in String.substring.
        return stringWidth(getFontMapping(index), str.substring(start, finish));
    }

    /**
     * Get the width of the specified character.
     *
     */
    public static int charWidth(int index, char ch)
    {
        index = getFontMapping(index);
        int width = 0;
        if(Device.FONT_TYPE[index] == FONT_DISABLED)
        {
            width = Font.getDefaultFont().charWidth(ch);
            return width;
        }
        else if((Device.USE_BITMAP_FONTS) && (Device.FONT_TYPE[index] == FONT_TYPE_BMP))
        {
            // Unlike stringWidth, the result includes the trailing spacing, so summing charWidth
            // over a string gives one spacing more than stringWidth.
            int ix = getCharIndex(index, ch);
            if(ix == -1)
                ix = getCharIndex(index, Character.toUpperCase(ch));
            if(ix != -1)
                width = font_img[index][ix].width + uniform_spacing[index];
            else
                width = maxCharWidth[index]>>1;
        }
        else
        {
            width = Engine.MIDP_TYPEFACES[Device.FONT_COMPOSITIONS[(index<<1)+BMP_FONT_FACE]].charWidth(ch);
        }
        return width;
}

    /**
     * Get the height of the specified font
     *
     */
    public static int getCharHeight(int index)
    {
        return charHeight[getFontMapping(index)];
    }

    /**
     * Get the baseline of the specified font
     *
     */
    public static int getCharBaseLine(int index)
    {
        return baseline[getFontMapping(index)];
    }

    /**
     * Draws slot 1 four times in black, offset one pixel left, right, up and down, then once in
     * white on top, which outlines the text by one pixel. The colours only take effect for a
     * platform slot.
     */
    public static void drawStringGlow(Graphics g, String str, int x, int y, int anchor)
    {
        drawString(1, g, str, x-1, y, anchor, 0x000000);
        drawString(1, g, str, x+1, y, anchor, 0x000000);
        drawString(1, g, str, x, y-1, anchor, 0x000000);
        drawString(1, g, str, x, y+1, anchor, 0x000000);
        drawString(1, g, str, x, y, anchor, 0xFFFFFF);
    }

    /**
     * Draw a bitmap-font string, centring each of its lines.
     *
     */
    public static void drawString(int index, Graphics g, String str, int x, int y)
    {
        // The x argument is ignored: each line is centred across Device.WIDTH, and y is the top of
        // the first line.
        index = getFontMapping(index);

        if((Device.FONT_TYPE[index] != FONT_DISABLED) && (Device.USE_BITMAP_FONTS) && (Device.FONT_TYPE[index] == FONT_TYPE_BMP)
                && (font_img[index] != null))
        {
            //Get the length of the string (by broken bitmap character count)
            final int len = str.length();
            final char[] ch = str.toCharArray();

            //So we can auto middle-align multiple-lines
            int[] line_x1 = new int[len - str.replace("\n", "").length() + 1];

            //Work out the line lengths.
            int line = 0;
            x = 0;

            // The first pass measures every line without drawing; a line ends at a newline or at
            // the last character.
            for(int k = 0; k < len; k++)
            {
                char c = ch[k];

                if(c == ' ')
                {
                    x+=(maxCharWidth[index]>>1);
                }
                else
                {
                    char newChar;

                    if(c != '\n')
                    {
                        int ix = getCharIndex(index, c);

                        if(ix == -1)
                        {
                            if(-1 != -1)
                                newChar = (char)-1;
                            else
                            {
                                newChar = Character.toUpperCase(c);
                                if(newChar == '¿')
                                    newChar = c;
                            }
                            ix = getCharIndex(index, newChar);
                        }
                        else
                            newChar = c;

                        //Characters missing from the font take the white box's width
                        if(ix == -1)
                        {
                            x+=(maxCharWidth[index]>>1);
                        }
                        else
                        {
                            ix = getCharIndex(index, newChar);
                            x+=(font_img[index][ix].width+uniform_spacing[index]);
                        }
                    }
                }

                //End of a line: store where it has to start to be centred
                if(c == '\n' || k == len - 1)
                {
                    // e.g. WIDTH 320 and a 100 pixel line gives a start of 110.
                    line_x1[line++] = (Device.WIDTH - x) >> 1;
                    x = 0;
                }
            }

            // The second pass draws, starting each line at the offset measured for it.
            x = line_x1[0];
            int cur_line = 0;

            for(int k = 0; k < len; k++)
            {
                char c = ch[k];

                if(c == ' ')
                    x+=(maxCharWidth[index]>>1);
                else if(c == '\n')
                {
                    //Move down to the next line
                    y+=charHeight[index];
                    // Lines stack by charHeight with no extra gap; the line index must match the
                    // count taken in the first pass.
                    cur_line++;
                    x = line_x1[cur_line];
                }
                else
                {
                    char newChar;
                    int ix = getCharIndex(index, c);

                    if(ix == -1)
                    {
                        if(-1 != -1)
                            newChar = (char)-1;
                        else
                        {
                            newChar = Character.toUpperCase(c);
                            if(newChar == '¿')
                                newChar = c;
                        }
                        ix = getCharIndex(index, newChar);
                    }
                    else
                        newChar = c;

                    if(ix == -1)
                    {
                        // A missing glyph is drawn as a white box inset by one pixel, filling the
                        // half-width advance.
                        g.setColor(0xFFFFFF);
                        g.fillRect(x+1, y+1, (maxCharWidth[index]>>1)-1, charHeight[index]-1);
                        x+=(maxCharWidth[index]>>1);
                    }
                    else
                    {
                        ix = getCharIndex(index, newChar);
                        DeviceImage a_char = font_img[index][ix];
                        a_char.drawImage(g, x, y);
                        x+=(a_char.width+uniform_spacing[index]);
                    }
                }
            }
        }
    }

    /**
     * Draw the specified string at the specified location.
     *
     */
    public static void drawString(int index, Graphics g, String str, int x, int y, int anchor)
    {
        drawString(index, g, str, x, y, anchor, NO_COLOUR);
    }

    public static void drawString(int index, Graphics g, String str, int x, int y, int anchor, int colour)
    {
        // x and y are moved according to the anchor and then used as the top-left of the text.
        index = getFontMapping(index);

        if(Device.FONT_TYPE[index] != FONT_DISABLED)
        {
            if((Device.USE_BITMAP_FONTS) && (Device.FONT_TYPE[index] == FONT_TYPE_BMP))
            {
                // An unrealised bitmap slot draws nothing.
                if(font_img[index] == null)
                    return;

                final int len = str.length();
                final char[] ch = str.toCharArray();

                //Adjust x according to alignment
                if((anchor & Graphics.HCENTER) > 0)
                    x -= stringWidth(index, str)>>1;
                else if((anchor & Graphics.RIGHT) > 0)
                    x -= stringWidth(index, str);

                //Adjust y according to alignment
                if((anchor & Graphics.BOTTOM) > 0)
                    y -= charHeight[index];
                // BOTTOM is checked separately, so it can combine with BASELINE or VCENTER.
                // Example: VCENTER with charHeight 16 moves y up by 8.
                if((anchor & Graphics.BASELINE) > 0)
                    y -= baseline[index];
                else if((anchor & Graphics.VCENTER) > 0)
                    y -= charHeight[index]>>1;

                for(int k = 0; k < len; k++)
                {
                    char c = ch[k];

                    // Both ordinary and no-break spaces advance half maxCharWidth without drawing.
                    if(c == ' ' || c == '\u00a0')
                        x+=(maxCharWidth[index]>>1);
                    else
                    {
                        int ix = getCharIndex(index, c);

                        if(ix == -1)
                        {
                            if(-1 != -1)
                                c = (char)-1;
                            else
                            {
                                char newChar = Character.toUpperCase(c);
                                if(newChar != '¿')
                                    c = newChar;
                            }
                            ix = getCharIndex(index, c);
                        }

                        //Characters missing from the font are shown as a white box
                        if(ix == -1)
                        {
                            g.setColor(0xFFFFFF);
                            g.fillRect(x+1, y+1, (maxCharWidth[index]>>1)-1, charHeight[index]-1);
                            x+=(maxCharWidth[index]>>1);
                        }
                        else
                        {
                            // The glyph image is drawn with its top-left at the current pen
                            // position.
                            DeviceImage a_char = font_img[index][ix];
                            a_char.drawImage(g, x, y);
                            x+=(a_char.width+uniform_spacing[index]);
                        }
                    }
                }
            }
            else
            {
                //MIDP Font
                int f = Device.FONT_COMPOSITIONS[(index<<1)+MIDP_FONT_FACE];
                // Platform path: the slot's typeface comes from FONT_COMPOSITIONS and its metrics
                // from the arrays the static initialiser filled.
                Font fi = Device.MIDP_TYPEFACES[f];

                if((anchor & Graphics.HCENTER) > 0)
                    x -= fi.stringWidth(str)>>1;
                else if((anchor & Graphics.RIGHT) > 0)
                    x -= fi.stringWidth(str);

                if((anchor & Graphics.BOTTOM) > 0)
                    y -= charHeight[index];
                if((anchor & Graphics.BASELINE) > 0)
                    y -= baseline[index];
                else if((anchor & Graphics.VCENTER) > 0)
                    y -= charHeight[index]>>1;

                // Colour only matters here; bitmap glyphs keep the colours of their sheet.
                if(colour == NO_COLOUR)
                    g.setColor(GAME_COLORS[index]);
                else
                    g.setColor(colour);

                g.setFont(fi);
                // TOP|LEFT is used because the anchor is already applied to x and y; the
                // typeface's y adjustment shifts the text down to match the baseline stored for
                // the slot.
                g.drawString(str, x, Device.MIDP_FONT_PROPS[(f<<1)+PROP_Y_ADJUST] + y, Graphics.TOP|Graphics.LEFT);
            }
        }
    }
}
