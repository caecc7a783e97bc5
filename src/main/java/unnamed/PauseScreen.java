package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

/**
 * Shown while the game is paused. The left soft key resumes: the game canvas comes back, its
 * updates run again and the music plays if it played before the pause.
 */
public final class PauseScreen extends Canvas
{
    private MainMidlet midlet;

    public PauseScreen(MainMidlet midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.setFont(UiConstants.font);
        g.drawString("\u6682\u505C", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("\u7EE7\u7EED", 2, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
    }

    protected final void keyPressed(int key)
    {
        if(key != -6)
            return;
        GameCanvas gameCanvas = midlet.gameCanvas;
        gameCanvas.running = true;
        gameCanvas.setMusicEnabled(gameCanvas.musicWasOn);
        midlet.display.setCurrent(gameCanvas);
    }
}
