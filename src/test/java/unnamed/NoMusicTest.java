package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The music question when the music could not be loaded: the game goes on in silence. */
public class NoMusicTest
{
    @Test
    public void aMissingPlayerLeavesTheGameThreadRunning() throws Exception
    {
        Phone.start();
        Field player = GameCanvas.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(Phone.midlet.gameCanvas, null);
        GameCanvas canvas = Phone.answer(-6);
        assertTrue(canvas.musicOn);
        Phone.await(() -> canvas.gameThread.getState() == Thread.State.TIMED_WAITING);
    }
}
