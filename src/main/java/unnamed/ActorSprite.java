/*
 * Sprite that plays its animation through once. While alive, each tick advances a frame, and when
 * the last frame is reached it clears alive, so isBusy reports false from then on. It also keeps a
 * facing flag that chooses animation state 0 or 2. It stores a separate frame index and count for
 * callers, which tick does not use.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ActorSprite extends AnimatedSprite
    implements Movable
{
    boolean flipped;
    int frameIndex;

    public ActorSprite(String name, Image image)
    {
        super(name, image);
        frameIndex = 0;
        // This sets this class's private frameCount, the value getFrameLimit returns; tick
        // compares against the inherited getFrameCount instead.
        frameCount = 0;
        alive = false;
    }

    public final void setFacing(boolean value)
    {
        flipped = value;
    }

    public void tick()
    {
        if(alive)
        {
            // Alive is cleared on the last frame, but advanceFrame still runs on this tick; later
            // ticks do nothing until setAlive(true) is called again.
            if(getFrameIndex() == getFrameCount() - 1)
                setAlive(false);
            advanceFrame();
        }
    }

    public boolean isBusy()
    {
        return alive;
    }

    public final void faceDirection()
    {
        // flipped false selects state 2 and true selects state 0; changeState is called only when
        // the current state differs.
        if(!flipped)
        {
            if(getState() != 2)
                changeState((byte)2);
        } else
        if(getState() != 0)
            changeState((byte)0);
    }

    public final int getFrame()
    {
        return frameIndex;
    }

    public final int getFrameLimit()
    {
        return frameCount;
    }

    /**
     * This only stores the two values for getFrame and getFrameLimit; it does not move the playing
     * animation.
     */
    public final void setFrame(int frame, int count)
    {
        frameIndex = frame;
        frameCount = count;
    }

    public void onEvent(int event)
    {
    }

    private int frameCount;
}
