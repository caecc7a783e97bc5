package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite whose frames are cut from one image, grouped in animations, and whose fighting values
 * come with it. Everything is read from a plain-text .sprite resource, one entry a line:
 *
 * <pre>
 * # a comment
 * speed 4                      pixels a step
 * hp 100                       hit points at the start
 * attack 2 10 6 30             per attack number, in order from 0: the frame on which it hits,
 *                              its damage, how far it pushes back, how far it reaches
 * anim 0 0 24 40 -12 -40 ...   per animation, in order from 0: six numbers a frame, the region
 *                              x y w h of the image and where its top left corner is drawn
 *                              relative to the sprite's position
 * </pre>
 *
 * A missing resource throws IllegalArgumentException.
 */
public class AnimatedSprite
{
    /** A flag for the sprite's owner: ActorSprite plays an action while it is set. */
    protected boolean alive;
    private Image image;
    private int x;
    private int y;
    private int speed;
    private int hp;
    private int attacks[][];
    private int animations[][];
    private int animation;
    private int frame;

    public AnimatedSprite(String name, Image image)
    {
        this.image = image;
        Vector attackLines = new Vector();
        Vector animationLines = new Vector();
        InputStream is = getClass().getResourceAsStream(name);
        if(is == null)
            throw new IllegalArgumentException(name);
        StringBuffer line = new StringBuffer();
        try
        {
            for(int c = is.read(); ; c = is.read())
            {
                if(c != -1 && c != '\n')
                {
                    line.append((char)c);
                    continue;
                }
                String text = line.toString().trim();
                line.setLength(0);
                int values[] = numbers(text);
                if(text.startsWith("speed"))
                    speed = values[0];
                else
                if(text.startsWith("hp"))
                    hp = values[0];
                else
                if(text.startsWith("attack"))
                    attackLines.addElement(values);
                else
                if(text.startsWith("anim"))
                    animationLines.addElement(values);
                if(c == -1)
                    break;
            }
            is.close();
        }
        catch(IOException e)
        {
            throw new IllegalArgumentException(name);
        }
        attacks = new int[attackLines.size()][];
        attackLines.copyInto(attacks);
        animations = new int[animationLines.size()][];
        animationLines.copyInto(animations);
    }

    /** The whole numbers in a line, in order. */
    private static int[] numbers(String text)
    {
        Vector found = new Vector();
        int i = 0;
        while(i < text.length())
        {
            int start = i;
            if(text.charAt(i) == '-')
                i++;
            int end = i;
            while(end < text.length() && Character.isDigit(text.charAt(end)))
                end++;
            if(end > i)
                found.addElement(Integer.valueOf(text.substring(start, end)));
            i = Math.max(end, i + 1);
        }
        int values[] = new int[found.size()];
        for(int k = 0; k < values.length; k++)
            values[k] = ((Integer)found.elementAt(k)).intValue();
        return values;
    }

    public void setAlive(boolean value)
    {
        alive = value;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** Selects an animation and starts it at its first frame. */
    public void setState(byte value)
    {
        changeState(value);
    }

    public final void changeState(byte value)
    {
        animation = value;
        frame = 0;
    }

    /** Moves to a frame of the current animation. */
    public final void resetState(byte value)
    {
        frame = value;
    }

    public final int getState()
    {
        return animation;
    }

    public final int getAnimation()
    {
        return animation;
    }

    public final int getAnimationCount()
    {
        return animations.length;
    }

    public final int getFrameIndex()
    {
        return frame;
    }

    public final int getFrameCount()
    {
        return animations[animation].length / 6;
    }

    public final int getFrameHeight()
    {
        return animations[animation][frame * 6 + 3];
    }

    /** Steps to the next frame; after the last comes the first again. */
    public final void advanceFrame()
    {
        frame = (frame + 1) % getFrameCount();
    }

    public void draw(Graphics g)
    {
        if(image == null)
            return;
        int f[] = animations[animation];
        int i = frame * 6;
        g.drawRegion(image, f[i], f[i + 1], f[i + 2], f[i + 3], 0, x + f[i + 4], y + f[i + 5], Graphics.TOP | Graphics.LEFT);
    }

    public final int getSpeed()
    {
        return speed;
    }

    public final int getHp()
    {
        return hp;
    }

    public final int getAttackFrame(int index)
    {
        return attacks[index][0];
    }

    public final int getDamage(int index)
    {
        return attacks[index][1];
    }

    public final int getDistance(int index)
    {
        return attacks[index][2];
    }

    public final int getRange(int index)
    {
        return attacks[index][3];
    }
}
