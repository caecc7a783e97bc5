package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

/**
 * Splash canvas, repainted every 40 ms by its own thread. Painting and keys go to a GameScreen
 * that is created on the first paint.
 */
public final class LoadingCanvas extends Canvas
    implements Runnable, Screen
{
    private GameCanvas gameCanvas;
    private GameScreen playScreen;
    private MainMidlet midlet;

    public LoadingCanvas(MainMidlet m, GameCanvas game)
    {
        midlet = m;
        setFullScreenMode(true);
        (new Thread(this)).start();
        gameCanvas = game;
    }

    public final void keyPressed(int key)
    {
        playScreen.keyPressed(key);
        // Copies GameScreen.musicEnabled into the canvas flag after every key. The player itself
        // is not started or stopped here.
        if(GameScreen.musicEnabled)
            gameCanvas.musicOn = true;
        else
            gameCanvas.musicOn = false;
    }

    public final void keyReleased(int i)
    {
    }

    public final void paint(Graphics g)
    {
        if(playScreen == null)
        {
            playScreen = new GameScreen(midlet, gameCanvas, gameCanvas.gameThread, -6, -7, 240, 320, "audio/midi");
        }
        playScreen.paint(g);
    }

    public final void run()
    {
        do
        {
            try
            {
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
