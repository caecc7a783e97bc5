package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text at a position, drawn white in UiConstants.font.
 */
public final class TextBox
{
    private String text = "";
    private int x;
    private int y;

    public final void setText(String value)
    {
        text = value;
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final void paint(Graphics g)
    {
        g.setFont(UiConstants.font);
        g.setColor(0xffffff);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
