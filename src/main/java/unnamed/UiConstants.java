package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class UiConstants
    implements Screen
{
    /**
     * The font and its metrics are computed once, at class load. chineseCharWidth is the width of
     * one CJK ideograph in this font.
     */
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int fontHeight = font.getHeight();
    public static final int chineseCharWidth = font.charWidth('\u597D');
    /**
     * The 240x320 screen that the menu and the play screen are laid out for. They are not final.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public final void tick()
    {
    }

    public final void keyPressed(int key)
    {
    }

    public final void keyReleased(int key)
    {
    }

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
    }

}
