/*
 * Animation driven by a state code. updateState applies the current state's rule once per call,
 * then picks animation 2 or 0 from heading and advances a frame. State 1 moves position and
 * counter one unit per call toward target and counterTarget, and requests state 0 and sets
 * finished once both match. States 2 and 3 finish on their last frame, state 2 also returning to
 * state 0, and state 4 finishes and clears alive.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StateSprite extends AnimationBase
    implements StateControl
{
    public StateSprite(String name, Image image)
    {
        super(name, image);
    }

    public final void updateState()
    {
        switch(state)
        {
        case 0:
        default:
            break;

        case 2:
            // The finished flag makes this fire once, even though the last frame may be seen on
            // several calls.
            if(!finished && getFrameIndex() == getFrameCount() - 1)
            {
                requestState((byte)0);
                finished = true;
            }
            break;

        case 3:
            if(!finished && getFrameIndex() == getFrameCount() - 1)
            {
                finished = true;
            }
            break;

        case 4:
            finished = true;
            setAlive(false);
            break;

        case 1:
            // Once finished, state 1 only makes sure the animation is back at 0.
            if(finished)
            {
                if(getAnimation() != 0)
                    requestState((byte)0);
                break;
            }
            if(requestedState != requestedState)
            {
                requestState(requestedState);
                break;
            }
            // Each call moves one step. For example, with position 5, target 3 and the counter
            // already equal: the first call gives 4 with heading false, the second gives 3, and
            // the third finds both matched and requests state 0.
            if(position > target)
            {
                // The direction of travel sets heading: false when decreasing, true when
                // increasing.
                heading = false;
                position--;
            } else
            if(position < target)
            {
                heading = true;
                position++;
            } else
            if(counter == counterTarget)
            {
                requestState((byte)0);
                finished = true;
            }
            // The counter steps on the same call as the position, so a move can finish in one call
            // when both reach their targets together.
            if(counter > counterTarget)
                counter--;
            else
            if(counter < counterTarget)
                counter++;
            else
            if(position == target)
            {
                requestState((byte)0);
                finished = true;
            }
            break;
        }
        // heading false selects animation 2 and true selects animation 0. In either case the frame
        // advances on every call.
        if(!heading)
        {
            if(getState() != 2)
                changeState((byte)2);
        } else
        if(getState() != 0)
            changeState((byte)0);
        advanceFrame();
    }

    /**
     * The code is recorded before setState; codes outside 0 to 4 are recorded but set no state.
     */
    public final void requestState(byte code)
    {
        requestedState = code;
        switch(requestedState)
        {
        case 0:
            setState((byte)0);
            break;

        case 2:
            setState((byte)2);
            break;

        case 3:
            setState((byte)3);
            break;

        case 4:
            setState((byte)4);
            break;

        case 1:
            setState((byte)1);
            break;
        }
    }

    public final void setHeading(boolean value)
    {
        heading = value;
    }
}
