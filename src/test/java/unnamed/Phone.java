package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.MainMidlet;

/**
 * Hosts the MIDlet in MicroEmulator's Headless, once a JVM. The game thread paints the current
 * canvas, as on the phone; a test presses keys and waits for what they lead to.
 */
final class Phone
{
    static MainMidlet midlet;

    static MainMidlet start()
    {
        if(midlet == null)
        {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.MainMidlet"});
            midlet = (MainMidlet)MIDletBridge.getCurrentMIDlet();
            await(() -> current() instanceof LoadingCanvas);
        }
        return midlet;
    }

    static Displayable current()
    {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void await(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 5000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the music question with a soft key; the game canvas then shows the menu. */
    static GameCanvas answer(int key)
    {
        LoadingCanvas loading = (LoadingCanvas)current();
        loading.paint(Image.createImage(240, 320).getGraphics());
        loading.keyPressed(key);
        await(() -> current() == midlet.gameCanvas);
        return midlet.gameCanvas;
    }

    /** The game canvas on a new main menu, its cursor resting on entry 0. */
    static GameCanvas menu()
    {
        start();
        if(current() instanceof LoadingCanvas)
            answer(-6);
        GameCanvas canvas = midlet.gameCanvas;
        canvas.currentScreen = canvas.createMenuScreen();
        await(() -> cursor(canvas) == 2);
        return canvas;
    }

    /** The menu's cursor: 4 * entry + phase. */
    static int cursor(GameCanvas canvas)
    {
        return menuField(canvas, "menuIndex");
    }

    /** The menu's page: 0 the menu itself, 1 help, 2 music, 3 about; -1 off the menu. */
    static int page(GameCanvas canvas)
    {
        return menuField(canvas, "menuState");
    }

    private static int menuField(GameCanvas canvas, String name)
    {
        Screen screen = canvas.currentScreen;
        if(!(screen instanceof MainMenu))
            return -1;
        try
        {
            Field field = MainMenu.class.getDeclaredField(name);
            field.setAccessible(true);
            return ((Number)field.get(screen)).intValue();
        }
        catch(ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Presses and releases a key, then waits for the menu's cursor to rest. */
    static void key(GameCanvas canvas, int key)
    {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        await(() -> page(canvas) != 0 || cursor(canvas) % 4 == 2);
    }

    /** Moves down from entry 0 to the entry and selects it with the left soft key. */
    static void select(GameCanvas canvas, int entry)
    {
        for(int i = 0; i < entry; i++)
            key(canvas, -2);
        canvas.keyPressed(-6);
        canvas.keyReleased(-6);
    }

    static Image shot(GameCanvas canvas)
    {
        Image image = Image.createImage(240, 320);
        canvas.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y)
    {
        int rgb[] = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Whether the rows from y to y + height hold text: light pixels, inside a page's frame. */
    static boolean textIn(Image image, int y, int height)
    {
        for(int row = y; row < y + height; row++)
            for(int x = 8; x < 232; x++)
                if((pixel(image, x, row) & 0xff) > 0x80)
                    return true;
        return false;
    }
}
