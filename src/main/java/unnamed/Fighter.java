/*
 * Wraps an ActorSprite as a game actor. The fighter keeps its own position, facing, hit points,
 * velocity and cooldown, hands the sprite its facing through setDirection, and gives it a position
 * only in drawActor. Hit points and speed are copied from the sprite once, in the constructor, so
 * later damage and setSpeed change the fighter alone. tickActor is the step for each update: the
 * sprite first, then the cooldown, then motion.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The hero and the enemies: an ActorSprite with a position, a facing, hit points, a velocity and
 * an attack cooldown. Its kind tells the hero from an enemy.
 */
public final class Fighter
    implements Actor
{
    public static final byte HERO = 0;
    public static final byte ENEMY = 1;
    private byte kind;
    private byte category;
    private byte mode;
    private boolean looping;
    private boolean visible = true;
    private boolean facingLeft;
    private int x;
    private int y;
    private int speed;
    private int hp;
    private int velocityX;
    private int velocityY;
    private int gravity;
    private int hitFrame;
    private int timer;
    private int cooldown;
    private ActorSprite sprite;

    /** Hit points and speed come from the sprite's data. */
    public Fighter(byte kind, ActorSprite sprite)
    {
        this.kind = kind;
        this.sprite = sprite;
        hp = sprite.getHp();
        speed = sprite.getSpeed();
        // Puts the sprite in its stance before the first tick. It is the same call that tickActor
        // makes once the sprite is no longer busy.
        sprite.faceDirection();
    }

    public byte getKind()
    {
        return kind;
    }

    public byte getCategory()
    {
        return category;
    }

    /** The number of the attack under way. */
    public void setMode(byte mode)
    {
        this.mode = mode;
    }

    public byte getMode()
    {
        return mode;
    }

    public void setLooping(boolean value)
    {
        looping = value;
    }

    public boolean isLooping()
    {
        return looping;
    }

    public void setSpeed(int value)
    {
        speed = value;
    }

    public int getSpeed()
    {
        return speed;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public int getHeightValue()
    {
        return sprite.getFrameHeight();
    }

    /**
     * Advances the sprite, turns back to the stance once it is no longer busy, counts the cooldown
     * down and applies the velocity.
     */
    public void tickActor()
    {
        sprite.tick();
        if(!sprite.isBusy())
            sprite.faceDirection();
        // Stops at 0, and approach in PlayScreen waits for exactly 0. So a cooldown of 30 blocks
        // the next enemy attack for 30 ticks.
        if(cooldown > 0)
            cooldown--;
        // Position moves by the old velocity before gravity is added, so gravity shows one tick
        // late. With velocityY 0 and gravity 2, y stays the same and velocityY becomes 2, and the
        // next tick moves y by 2.
        x += velocityX;
        y += velocityY;
        velocityY += gravity;
    }

    public boolean isDead()
    {
        // setBox subtracts the full damage, so hp can go below zero; any value at or under 0
        // counts as dead.
        return hp <= 0;
    }

    public void setAlive(boolean value)
    {
        sprite.setAlive(value);
    }

    /** Standing inside the box costs the damage. */
    public void setBox(int hitLeft, int hitTop, int hitRight, int hitBottom, int damage)
    {
        // Only the fighter's position point is tested, with every edge inclusive. For a box from x
        // 10 to 30, a fighter at x 30 is hit and one at 31 is not.
        if(x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom)
            hp -= damage;
    }

    /** A negative direction faces left, a positive one right; 0 keeps the facing. */
    public void setDirection(int direction)
    {
        // setFacing runs even for 0, so the sprite is given the kept facing again on every call.
        if(direction != 0)
            facingLeft = direction < 0;
        sprite.setFacing(facingLeft);
    }

    public int getHp()
    {
        return hp;
    }

    /** The animation the sprite shows. */
    public int getStatus()
    {
        return sprite.getState();
    }

    public int getAttackFrame(int index)
    {
        return sprite.getAttackFrame(index);
    }

    public int getDamage(int index)
    {
        return sprite.getDamage(index);
    }

    public int getDistance(int index)
    {
        return sprite.getDistance(index);
    }

    public int getRange(int index)
    {
        return sprite.getRange(index);
    }

    public void drawActor(Graphics g)
    {
        // The sprite's position is set only here, so it follows the fighter's x and y at drawing
        // time.
        sprite.setPosition(x, y);
        sprite.draw(g);
    }

    public boolean isBusy()
    {
        return sprite.isBusy();
    }

    public boolean isFacingLeft()
    {
        return facingLeft;
    }

    public Movable getSprite()
    {
        return sprite;
    }

    public boolean isOnGround()
    {
        // Tests the vertical velocity, not the position, so any nonzero gravity makes this false
        // after one tick.
        return velocityY == 0;
    }

    public void setVelocityX(int velocityX)
    {
        this.velocityX = velocityX;
    }

    public void setVelocityY(int velocityY)
    {
        this.velocityY = velocityY;
    }

    public void setGravity(int gravity)
    {
        this.gravity = gravity;
    }

    public int getCurrentFrame()
    {
        return sprite.getFrameIndex();
    }

    public int getMaxFrame()
    {
        // The index of the last frame: an animation of 4 frames gives 3.
        return sprite.getFrameCount() - 1;
    }

    public int getLength()
    {
        return sprite.getFrameCount();
    }

    public void setHitFrame(int frame)
    {
        hitFrame = frame;
    }

    public void setTimer(int timer)
    {
        this.timer = timer;
    }

    public int getStateCount()
    {
        return sprite.getAnimationCount();
    }

    public void setCooldown(int cooldown)
    {
        this.cooldown = cooldown;
    }

    public int getCooldown()
    {
        return cooldown;
    }
}
