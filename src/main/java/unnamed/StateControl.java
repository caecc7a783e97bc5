package unnamed;

/**
 * A sprite driven by a state code: updateState runs the code's rule once a frame, requestState
 * sets a new code, and setHeading picks which way the sprite faces.
 */
public interface StateControl {
    void updateState();

    void requestState(byte code);

    void setHeading(boolean value);
}
