/*
 * Full-screen canvas that drives the game. Its thread loop calls update on the current screen,
 * repaints and sleeps to hold about 50 ms per frame, and it forwards keys and painting to
 * currentScreen, which the menu swaps for a play screen. It owns the looping MIDI player behind
 * setMusicEnabled and loads the saved high score from the record store. When the canvas is hidden,
 * it stops the music, shows the MIDlet's pause screen and halts updates, unless suppressPause is
 * set.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import main.MainMidlet;

public final class GameCanvas extends Canvas
    implements Runnable, Screen
{
    /**
     * startTime and frameTime hold the timing of the current loop pass and are used only to work
     * out the sleep.
     */
    private long startTime;
    private long frameTime;
    public Thread gameThread;
    /**
     * Every key, paint, tick and update call goes to this screen; while it is null they are all
     * skipped.
     */
    public Screen currentScreen;
    /**
     * Holds the music state saved by hideNotify just before it turns the music off.
     */
    public boolean musicWasOn;
    public boolean musicOn = false;
    private Player player;
    private VolumeControl volumeControl;
    public MainMidlet midlet;
    /**
     * Fourteen help lines that drawHelp lays out one below the other.
     */
    private String helpTexts[] = {
        "\u5de6\u8f6f\u952e\uff1a\u9009\u62e9", "\u53f3\u8f6f\u952e\uff1a\u8fd4\u56de",
        "\u6570\u5b57\u952e\uff12\uff0c\uff14\uff0c\uff16\uff0c\uff18\uff1a",
        "\u63a7\u5236\u4e3b\u89d2\uff14\u65b9\u5411\u884c\u8d70\u3002",
        "\u6570\u5b57\u952e\uff15\uff1a\u666e\u901a\u8f7b\u653b\u51fb",
        "\u6570\u5b57\u952e\uff11\uff1a\u91cd\u653b\u51fb", "\u6570\u5b57\u952e\uff13\uff1a\u66b4\u98ce\u96ea",
        "\u6570\u5b57\u952e\uff17\uff1a\u706b\u9668\u77f3", "\u6570\u5b57\u952e\uff19\uff1a\u843d\u96f7\u672f",
        "\u661f\u53f7\u952e\uff1a\u5b64\u65a9", "\u4e95\u53f7\u952e\uff1a\u96f7\u65a9",
        "\u5b64\u6708\u65a9\uff1a\uff15\uff0d\uff15\uff0d\uff15\uff0d\uff15",
        "\u5347\u9f99\u65a9\uff1a\uff15\uff0d\uff15\uff0d\uff15\uff0d\uff13",
        "\u5347\u9f99\u5b64\u6708\u65a9\uff1a\uff15\uff0d\uff15\uff0d\uff15\uff0d\uff11\uff0d\uff15\uff0d\uff13"
    };
    private TextBox helpLine;
    public int highScore;
    /**
     * update does nothing while this is false; hideNotify clears it, which freezes the screen
     * logic while painting continues.
     */
    public boolean running;
    /**
     * While true, hideNotify does nothing; MainMenu sets it before switching the display to its
     * help screen.
     */
    public boolean suppressPause;

    /**
     * Reads the high score from the first record of the "wokao" store, creating the store if
     * absent. Returns false when the store has no records or on any error, and highScore is then
     * left unchanged. The store is closed on every path.
     */
    private boolean loadSave()
    {
        RecordStore store = null;
        try
        {
            // The true flag creates the store if it does not exist.
            store = RecordStore.openRecordStore("wokao", true);
            if(store.getNumRecords() == 0)
                return false;
            // RMS record IDs start at 1, so this is the first record.
            byte data[] = store.getRecord(1);
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(data));
            // readInt takes the first four bytes as a big-endian int; a shorter record throws,
            // which leads to the false return.
            highScore = d.readInt();
            d.close();
            System.gc();
            return true;
        }
        catch(Exception e)
        {
            System.out.println("load save is Error:");
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(store != null)
                    store.closeRecordStore();
            }
            catch(Exception e) { }
        }
        return false;
    }

    /**
     * The menu screen and music player are set up before the save is read. Any failure while
     * loading the music is printed, and player or volumeControl can be left unset.
     */
    public GameCanvas(MainMidlet midlet)
    {
        highScore = 0;
        running = true;
        suppressPause = false;
        this.midlet = midlet;
        // The thread is created but not started here; LoadingCanvas passes it on to GameScreen.
        gameThread = new Thread(this);
        setFullScreenMode(true);
        // A new canvas opens on the main menu.
        currentScreen = createMenuScreen();
        try
        {
            InputStream is = getClass().getResourceAsStream("/musi.mid");
            player = Manager.createPlayer(is, "audio/midi");
            player.realize();
            player.prefetch();
            // A loop count of -1 repeats the MIDI indefinitely once started.
            player.setLoopCount(-1);
            volumeControl = (VolumeControl)player.getControl("VolumeControl");
            // The level is on the MIDP 0 to 100 scale.
            volumeControl.setLevel(40);
            is.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        helpLine = new TextBox();
        loadSave();
    }

    public final Screen createPlayScreen()
    {
        PlayScreen playScreen = new PlayScreen(this);
        System.gc();
        return playScreen;
    }

    public final Screen createMenuScreen()
    {
        MainMenu mainMenu = new MainMenu(this);
        System.gc();
        return mainMenu;
    }

    public final void run()
    {
        // The music state comes from GameScreen.musicEnabled once, when the thread starts.
        setMusicEnabled(GameScreen.musicEnabled);
        do
        {
            startTime = System.currentTimeMillis();
            update();
            // frameTime covers only update; the repaint that follows is not included in the sleep
            // calculation.
            frameTime = System.currentTimeMillis() - startTime;
            repaint();
            // serviceRepaints blocks until the pending paint has run, so a frame is drawn before
            // the next update.
            serviceRepaints();
            // The target is 50 ms per frame: if update took 12 ms the thread sleeps 38 ms, and if
            // it took 60 ms it does not sleep.
            if(frameTime < 50L)
                try
                {
                    Thread.sleep(50L - frameTime);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        } while(true);
    }

    public final void keyPressed(int key)
    {
        if(currentScreen != null)
            currentScreen.keyPressed(key);
    }

    public final void keyReleased(int key)
    {
        if(currentScreen != null)
            currentScreen.keyReleased(key);
    }

    public final void paint(Graphics g)
    {
        if(currentScreen != null)
            currentScreen.paint(g);
    }

    public final void tick()
    {
        if(currentScreen != null)
            currentScreen.tick();
    }

    public final void update()
    {
        if(currentScreen != null && running)
            currentScreen.update();
    }

    /**
     * musicOn is recorded before the player call, so it reflects the request even when starting or
     * stopping fails, or when the music could not be loaded and there is no player.
     */
    public final void setMusicEnabled(boolean value)
    {
        musicOn = value;
        if(player == null)
            return;
        try
        {
            if(musicOn)
                player.start();
            else
                player.stop();
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch(MediaException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Line i is drawn at y = 40 + i * 18, so the fourteen lines run from y 40 to y 274, all at x
     * 16.
     */
    public final void drawHelp(Graphics g)
    {
        for(int i = 0; i < helpTexts.length; i++)
        {
            // A single TextBox is reused: its text and position are overwritten for each line
            // before painting.
            helpLine.setText(helpTexts[i]);
            helpLine.setPosition(16, 40 + i * 18);
            helpLine.paint(g);
        }

    }

    /**
     * currentScreen is used without a null check, so this relies on the constructor having set the
     * menu screen.
     */
    public final void hideNotify()
    {
        if(!suppressPause)
        {
            // The order matters: the screen gets one last tick, the music state is saved before
            // setMusicEnabled(false) overwrites musicOn, and finishIntro makes the next startApp
            // show the pause screen.
            currentScreen.tick();
            musicWasOn = musicOn;
            setMusicEnabled(false);
            midlet.display.setCurrent(midlet.pauseScreen);
            midlet.finishIntro(false);
            running = false;
        }
    }

    public final void showNotify()
    {
    }
}
