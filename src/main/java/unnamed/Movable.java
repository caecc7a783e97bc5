/*
 * Sprite contract returned by Actor.getSprite and implemented by ActorSprite. It covers ticking
 * and drawing, position, alive and busy flags, facing and a state code, a stored frame index and
 * limit, per-index attack values, speed and hp, and an event hook.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Movable {
    void tick();

    void draw(Graphics g);

    void setState(byte state);

    int getAttackFrame(int index);

    void setPosition(int x, int y);

    void setAlive(boolean value);

    boolean isBusy();

    void setFacing(boolean value);

    int getDamage(int index);

    void setFrame(int frameIndex, int frameCount);

    int getState();

    int getRange(int index);

    int getFrame();

    int getDistance(int index);

    int getFrameLimit();

    void onEvent(int event);

    void faceDirection();

    int getSpeed();

    int getHp();
}
