/*
 * Contract for a game character. It covers a kind and a category, a mode with looping and speed,
 * position, visibility and ground state, velocity and gravity, a hit box with damage, per-index
 * attack tables, frame, timer and cooldown values, and a Movable sprite that getSprite returns.
 * Implementations are advanced with tickActor and drawn with drawActor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Actor {
    byte getKind();

    byte getCategory();

    void setMode(byte mode);

    byte getMode();

    void setLooping(boolean value);

    boolean isLooping();

    void setSpeed(int value);

    int getX();

    boolean isVisible();

    int getY();

    int getHeightValue();

    void tickActor();

    void setPosition(int x, int y);

    boolean isDead();

    void setAlive(boolean value);

    void setBox(int hitLeft, int hitTop, int hitRight, int hitBottom, int damage);

    void setDirection(int direction);

    int getHp();

    int getStatus();

    int getAttackFrame(int index);

    int getDamage(int index);

    int getDistance(int index);

    int getRange(int index);

    int getSpeed();

    void drawActor(Graphics g);

    void setX(int x);

    void setY(int y);

    boolean isBusy();

    boolean isFacingLeft();

    Movable getSprite();

    boolean isOnGround();

    void setVelocityX(int velocityX);

    void setVelocityY(int velocityY);

    void setGravity(int gravity);

    int getCurrentFrame();

    int getMaxFrame();

    int getLength();

    void setHitFrame(int frame);

    void setTimer(int timer);

    int getStateCount();

    void setCooldown(int cooldown);

    int getCooldown();
}
