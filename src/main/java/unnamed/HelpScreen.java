package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

/**
 * The help lines on a screen of their own. The right soft key returns to the game canvas and lets
 * the next hide pause the game again.
 */
public final class HelpScreen extends Canvas
{
    private MainMidlet midlet;

    public HelpScreen(MainMidlet midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        midlet.gameCanvas.drawHelp(g);
        g.setColor(0xffffff);
        g.drawString("\u8FD4\u56DE", getWidth() - 2, getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void keyPressed(int key)
    {
        if(key != -7)
            return;
        midlet.display.setCurrent(midlet.gameCanvas);
        midlet.gameCanvas.suppressPause = false;
    }
}
