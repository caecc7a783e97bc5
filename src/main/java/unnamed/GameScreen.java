package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

/**
 * The music question shown at start: the left key answers on, the right key off. An answer shows
 * the game canvas and starts its thread, once.
 */
public final class GameScreen
{
    /** The answer, read by GameCanvas when its thread starts. */
    public static boolean musicEnabled;
    private MainMidlet midlet;
    private GameCanvas gameCanvas;
    private Thread gameThread;
    private int yesKey;
    private int noKey;
    private int width;
    private int height;
    private boolean answered;

    /**
     * The question is about music of the given content type, and is centred on a screen of the
     * given size.
     */
    public GameScreen(MainMidlet midlet, GameCanvas gameCanvas, Thread gameThread, int yesKey, int noKey,
            int width, int height, String contentType)
    {
        this.midlet = midlet;
        this.gameCanvas = gameCanvas;
        this.gameThread = gameThread;
        this.yesKey = yesKey;
        this.noKey = noKey;
        this.width = width;
        this.height = height;
    }

    public final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);
        g.setFont(UiConstants.font);
        g.drawString("\u662F\u5426\u5F00\u542F\u97F3\u4E50\uFF1F", width / 2, height / 2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("\u662F", 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("\u5426", width - 2, height - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void keyPressed(int key)
    {
        if(key == yesKey)
            answer(true);
        else
        if(key == noKey)
            answer(false);
    }

    private void answer(boolean music)
    {
        musicEnabled = music;
        midlet.display.setCurrent(gameCanvas);
        if(!answered)
        {
            answered = true;
            midlet.finishIntro(music);
            gameThread.start();
        }
    }
}
