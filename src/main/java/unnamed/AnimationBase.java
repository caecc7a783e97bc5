package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A sprite driven by a state code. The code (state) is kept apart from the animation the sprite
 * shows (getState), and a new code starts un-finished.
 */
public abstract class AnimationBase extends AnimatedSprite
{
    protected byte state;
    protected byte requestedState;
    protected boolean finished;
    /** Which way the sprite faces: true picks animation 0, false animation 2. */
    protected boolean heading;
    protected int position;
    protected int target;
    protected int counter;
    protected int counterTarget;

    public AnimationBase(String name, Image image)
    {
        super(name, image);
    }

    /** Sets the state code; the animation stays as it is. */
    public void setState(byte code)
    {
        state = code;
        finished = false;
    }
}
