package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Base of the menu and play screens: the pressed keys as logical masks, and image and sprite
 * loading that answers null when a resource can't be read.
 */
public abstract class BaseScreen
{
    /** The logical masks of the keys held now. */
    protected int keyState;

    // Up, down, left and right are the arrows or 2, 8, 4 and 6; fire and 5 are one key. The other
    // digits, * and # each have a bit of their own.
    private static final int KEY_CODES[] = {
        -1, 50, -2, 56, -3, 52, -4, 54, -6, -7, -5, 53, 49, 51, 55, 57, 42, 35, 48
    };
    private static final int KEY_MASKS[] = {
        1, 1, 2, 2, 4, 4, 8, 8, 2048, 4096, 262144, 262144, 16, 32, 64, 128, 256, 512, 1024
    };

    /**
     * Turns a key code of the phone into its logical mask, or 0 for a key the game doesn't use.
     */
    public static int keyMask(int key)
    {
        for(int i = 0; i < KEY_CODES.length; i++)
            if(KEY_CODES[i] == key)
                return KEY_MASKS[i];
        return 0;
    }

    protected final Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * The sprite's frames are cut from image; alive is its starting alive flag.
     */
    protected final AnimatedSprite loadSprite(String path, Image image, boolean alive)
    {
        try
        {
            AnimatedSprite sprite = new AnimatedSprite(path, image);
            sprite.setAlive(alive);
            return sprite;
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
}
