/*
 * The steps share one emulated phone and run in name order, each starting from the screen the
 * previous one left.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** The start, the music question and the more-games entry, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    @Test
    public void a_startShowsTheMusicQuestion()
    {
        Phone.start();
        Image image = Image.createImage(240, 320);
        ((LoadingCanvas)Phone.current()).paint(image.getGraphics());
        assertTrue(Phone.textIn(image, 140, 20));
        // The question is drawn in rows 140 to 160, with nothing above.
        assertFalse(Phone.textIn(image, 0, 140));
    }

    @Test
    public void b_leftKeyTurnsTheMusicOnAndShowsTheMenu()
    {
        LoadingCanvas loading = (LoadingCanvas)Phone.current();
        loading.paint(Image.createImage(240, 320).getGraphics());
        // Pressing 53 does not answer the question: the loading canvas stays and the game thread
        // has not started.
        loading.keyPressed(53);
        assertTrue(Phone.current() == loading);
        assertFalse(Phone.midlet.gameCanvas.gameThread.isAlive());
        GameCanvas canvas = Phone.answer(-6);
        assertTrue(GameScreen.musicEnabled);
        assertTrue(canvas.gameThread.isAlive());
        assertTrue(canvas.currentScreen instanceof MainMenu);
        // musicOn may come on after the menu shows, so it is awaited.
        Phone.await(() -> canvas.musicOn);
    }

    @Test
    public void c_moreGamesOpensThePortalAndEnds()
    {
        final Vector messages = new Vector();
        // Collects the text of every message the emulator reports; opening the portal shows its
        // address as one of them.
        Message.addListener((level, title, text, e) -> messages.addElement(text));
        Phone.select(Phone.menu(), 3);
        Phone.await(() -> messages.toString().contains("http://portal.example/gamecms/go/jpgd"));
        // A null context means the MIDlet has ended.
        Phone.await(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null);
    }
}
