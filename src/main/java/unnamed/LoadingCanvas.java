/*
 * Canvas the MIDlet shows first. It runs its own thread that repaints about every 40 ms. The first
 * paint creates a GameScreen from the MIDlet, the game canvas, its thread and fixed arguments, and
 * every later paint draws that GameScreen. Key presses go to the GameScreen, and after each one
 * GameScreen.musicEnabled is copied into the game canvas's musicOn.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

public final class LoadingCanvas extends Canvas
    implements Runnable, Screen
{
    private GameCanvas gameCanvas;
    private GameScreen gameScreen;
    private MainMidlet midlet;

    public LoadingCanvas(MainMidlet m, GameCanvas game)
    {
        midlet = m;
        setFullScreenMode(true);
        // The thread starts before gameCanvas is assigned, so run must not use that field.
        new Thread(this).start();
        gameCanvas = game;
    }

    public final void keyPressed(int key)
    {
        // gameScreen exists only after the first paint, so this depends on a repaint having run
        // before any key press.
        gameScreen.keyPressed(key);
        // Only the flag is copied; the player is not started or stopped here.
        if(GameScreen.musicEnabled)
            gameCanvas.musicOn = true;
        else
            gameCanvas.musicOn = false;
    }

    public final void keyReleased(int key)
    {
    }

    public final void paint(Graphics g)
    {
        if(gameScreen == null)
        {
            // The screen is created lazily on the paint thread, using the screen size from
            // UiConstants.
            gameScreen = new GameScreen(midlet, gameCanvas, gameCanvas.gameThread, -6, -7, UiConstants.screenWidth, UiConstants.screenHeight, "audio/midi");
        }
        gameScreen.paint(g);
    }

    public final void run()
    {
        do
        {
            try
            {
                // Each pass sleeps 40 ms before the repaint, so the period is 40 ms plus the paint
                // time.
                Thread.sleep(40L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
        } while(true);
    }

    public final void tick()
    {
    }

    public final void update()
    {
    }
}
