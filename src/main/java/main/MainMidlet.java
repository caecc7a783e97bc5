/*
 * MIDlet entry point that builds the display, the game canvas, the loading canvas and the pause
 * screen once, in its constructor. Each startApp shows the loading canvas until finishIntro has
 * cleared firstRun, and shows the pause screen after that.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.LoadingCanvas;
import unnamed.PauseScreen;

public class MainMidlet extends MIDlet
{
    public GameCanvas gameCanvas;
    public Display display;
    private LoadingCanvas loadingCanvas;
    private boolean firstRun = true;
    public PauseScreen pauseScreen;

    public MainMidlet()
    {
        display = Display.getDisplay(this);
        gameCanvas = new GameCanvas(this);
        loadingCanvas = new LoadingCanvas(this, gameCanvas);
        pauseScreen = new PauseScreen(this);
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
        // firstRun stays true until finishIntro runs; GameCanvas.hideNotify is the caller shown
        // here. A resume after the app has been hidden therefore lands on the pause screen rather
        // than on the loading canvas again.
        if(firstRun)
            display.setCurrent(loadingCanvas);
        else
            display.setCurrent(pauseScreen);
    }

    /**
     * The argument is ignored, so any call clears firstRun.
     */
    public final void finishIntro(boolean value)
    {
        firstRun = false;
    }
}
