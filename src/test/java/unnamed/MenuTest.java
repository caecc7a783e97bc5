/*
 * Drives the game through the emulator from the main menu, which the @Before step opens again for
 * each test. The cursor value is 4 times the entry plus 2, so entries 0 to 6 sit at 2 to 26. Page
 * values 1, 2 and 3 are the help, music and about pages. Most tests select an entry, wait for the
 * page or screen it leads to, check it, and go back with the right soft key -7.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.await;
import static unnamed.Phone.cursor;
import static unnamed.Phone.key;
import static unnamed.Phone.select;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu, its entries and the pause. */
public class MenuTest
{
    private static final int FRAME_COLOUR = 0xb48c28;
    private GameCanvas canvas;

    @Before
    public void toMenu()
    {
        canvas = Phone.menu();
    }

    /** Opens the page of a menu entry, checks its frame and goes back with the right soft key. */
    private Image page(int entry, int state)
    {
        select(canvas, entry);
        await(() -> Phone.page(canvas) == state);
        Image image = Phone.shot(canvas);
        assertEquals(FRAME_COLOUR, Phone.pixel(image, 5, 5));
        return image;
    }

    private void back(int entry)
    {
        key(canvas, -7);
        assertEquals(0, Phone.page(canvas));
        // Going back leaves the cursor on the entry just opened: entry 4 gives 18.
        assertEquals(4 * entry + 2, cursor(canvas));
    }

    @Test
    public void cursorMovesOverTheEntriesAndWraps()
    {
        // From 2, down by arrow -2 and by key 8 (56) gives 10, and up by key 2 (50) gives 6. Two
        // ups by arrow -1 pass 2 and wrap to 26, the last entry, and one down from there wraps
        // back to 2.
        key(canvas, -2);
        key(canvas, 56);
        assertEquals(10, cursor(canvas));
        key(canvas, 50);
        assertEquals(6, cursor(canvas));
        key(canvas, -1);
        key(canvas, -1);
        assertEquals(26, cursor(canvas));
        key(canvas, -2);
        assertEquals(2, cursor(canvas));
        // Fire (-5) on entry 0 starts the game.
        key(canvas, -5);
        await(() -> canvas.currentScreen instanceof PlayScreen);
    }

    @Test
    public void newGameClearsTheScore()
    {
        canvas.highScore = 42;
        select(canvas, 0);
        await(() -> canvas.currentScreen instanceof PlayScreen);
        assertEquals(0, canvas.highScore);
    }

    @Test
    public void continueKeepsTheScore()
    {
        canvas.highScore = 42;
        select(canvas, 1);
        await(() -> canvas.currentScreen instanceof PlayScreen);
        assertEquals(42, canvas.highScore);
    }

    @Test
    public void helpPageShowsTheFourteenLines()
    {
        Image image = page(2, 1);
        assertTrue(Phone.textIn(image, 40, 12));
        assertTrue(Phone.textIn(image, 274, 12));
        back(2);
    }

    @Test
    public void musicPageTogglesTheMusic()
    {
        page(4, 2);
        boolean on = canvas.musicOn;
        // Key 6 (54) and fire each toggle the music, so two presses restore it.
        key(canvas, 54);
        assertEquals(!on, canvas.musicOn);
        key(canvas, -5);
        assertEquals(on, canvas.musicOn);
        back(4);
    }

    @Test
    public void aboutPageWrapsThePublisherText()
    {
        Image image = page(5, 3);
        assertTrue(Phone.textIn(image, 30, 12));
        assertTrue(Phone.textIn(image, 170, 12));
        back(5);
    }

    @Test
    public void helpScreenGoesBackWithoutPausing()
    {
        select(canvas, 6);
        await(() -> Phone.current() instanceof HelpScreen);
        HelpScreen help = (HelpScreen)Phone.current();
        Image image = Image.createImage(240, 320);
        help.paint(image.getGraphics());
        assertTrue(Phone.textIn(image, 274, 12));
        // Opening help doesn't stop the updates. The right soft key brings the canvas back with
        // suppressPause cleared and the game still running.
        assertTrue(canvas.running);
        help.keyPressed(-7);
        await(() -> Phone.current() == canvas);
        assertFalse(canvas.suppressPause);
        assertTrue(canvas.running);
    }

    @Test
    public void hidingPausesAndTheLeftKeyResumes() throws Exception
    {
        // Music is on before the pause, so resuming must turn it back on. A second startApp call
        // brings the pause screen with updates and music stopped.
        canvas.setMusicEnabled(true);
        MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
        await(() -> Phone.current() instanceof PauseScreen);
        assertFalse(canvas.running);
        assertFalse(canvas.musicOn);
        ((PauseScreen)Phone.current()).keyPressed(-6);
        await(() -> Phone.current() == canvas);
        // The left soft key -6 restored both the updates and the music that was on before.
        assertTrue(canvas.running);
        assertTrue(canvas.musicOn);
    }
}
