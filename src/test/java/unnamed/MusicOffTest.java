package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The music question answered off, on a phone of its own. */
public class MusicOffTest
{
    @Test
    public void rightKeyTurnsTheMusicOffAndShowsTheMenu()
    {
        Phone.start();
        GameCanvas canvas = Phone.answer(-7);
        assertFalse(GameScreen.musicEnabled);
        assertFalse(canvas.musicOn);
        assertTrue(canvas.gameThread.isAlive());
        Phone.await(() -> Phone.cursor(canvas) == 2);
    }
}
