package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The fighting game. The hero walks with 2/4/6/8 and attacks with the keys the help lines name;
 * enemies enter from the sides, walk up and strike back. A killed enemy's full hp is added to
 * gameCanvas.highScore, which is stored when the hero dies or the player backs out.
 *
 * Attack numbers: 0 light (5), 1 heavy (1), 2 blizzard (3), 3 meteor (7), 4 thunder (9), 5 and 6
 * the slashes (* and #), 7 to 9 the combos. An actor's sprite shows attack n in animation
 * 3 + 2n facing left and 4 + 2n facing right.
 */
public final class PlayScreen extends BaseScreen
    implements Screen
{
    /** Rows above and below an attacker's y that its attack reaches. */
    private static final int BAND = 16;
    /** The field's top row: the status line stands above it. */
    private static final int FIELD_TOP = 60;
    private static final int MAX_ENEMIES = 3;
    /** Updates between two enemies: two seconds at 20 updates a second. */
    private static final int SPAWN_TICKS = 40;
    /** Idle updates after which the remembered attack keys are forgotten: about a second. */
    private static final int COMBO_TICKS = 20;
    private static final int ENEMY_COOLDOWN = 30;
    /** The keys of attacks 0 to 6, as masks and as the characters the combos are spelt in. */
    private static final int ATTACK_MASKS[] = {
        262144, 16, 32, 64, 128, 256, 512
    };
    private static final String ATTACK_KEYS = "51379*#";
    /** Longest first; each starts the attack beside it. */
    private static final String COMBOS[] = {
        "555153", "5555", "5553"
    };
    private static final int COMBO_ATTACKS[] = {
        9, 7, 8
    };
    private static final String EFFECT_IMAGES[] = {
        "/blizzard.png", "/meteor.png", "/thunder.png"
    };

    private GameCanvas gameCanvas;
    private Image field;
    private Image enemyImage;
    private Image effectImages[] = new Image[EFFECT_IMAGES.length];
    Fighter hero;
    Vector enemies = new Vector();
    Vector effects = new Vector();
    private TextBox statusLine = new TextBox();
    private Random random = new Random();
    private int spawnTicks;
    private int idleTicks;
    private String combo = "";

    /** The score is read from gameCanvas.highScore as it is, not copied. */
    public PlayScreen(GameCanvas canvas)
    {
        gameCanvas = canvas;
        field = loadImage("/Ba.png");
        enemyImage = loadImage("/enemy.png");
        for(int i = 0; i < EFFECT_IMAGES.length; i++)
            effectImages[i] = loadImage(EFFECT_IMAGES[i]);
        hero = new Fighter(Fighter.HERO, new ActorSprite("/hero.sprite", loadImage("/hero.png")));
        hero.setPosition(UiConstants.screenWidth / 2, UiConstants.screenHeight / 2);
        statusLine.setPosition(2, 2);
    }

    public final void tick()
    {
    }

    public final void keyPressed(int key)
    {
        int mask = keyMask(key);
        keyState |= mask;
        if(mask == 4096)
        {
            gameOver();
            return;
        }
        for(int i = 0; i < ATTACK_MASKS.length; i++)
            if(mask == ATTACK_MASKS[i])
                attackKey(i);
    }

    public final void keyReleased(int key)
    {
        keyState &= ~keyMask(key);
    }

    /**
     * An attack key is taken only while the hero isn't busy. The taken keys are remembered, and a
     * combo they end in starts instead of the key's own attack.
     */
    private void attackKey(int index)
    {
        if(hero.isBusy())
            return;
        idleTicks = 0;
        combo += ATTACK_KEYS.charAt(index);
        if(combo.length() > COMBOS[0].length())
            combo = combo.substring(combo.length() - COMBOS[0].length());
        int attack = index;
        for(int i = 0; i < COMBOS.length; i++)
            if(combo.endsWith(COMBOS[i]))
            {
                attack = COMBO_ATTACKS[i];
                combo = "";
                break;
            }
        startAttack(hero, attack);
    }

    /** The attack plays its animation once; the sprite is busy until its last frame. */
    private static void startAttack(Actor actor, int attack)
    {
        actor.setMode((byte)attack);
        actor.getSprite().setState((byte)(3 + 2 * attack + (actor.isFacingLeft() ? 0 : 1)));
        actor.setAlive(true);
        actor.setVelocityX(0);
        actor.setVelocityY(0);
    }

    public final void update()
    {
        if(!hero.isBusy())
        {
            int dx = ((keyState & 8) != 0 ? 1 : 0) - ((keyState & 4) != 0 ? 1 : 0);
            int dy = ((keyState & 2) != 0 ? 1 : 0) - ((keyState & 1) != 0 ? 1 : 0);
            hero.setDirection(dx);
            hero.setVelocityX(dx * hero.getSpeed());
            hero.setVelocityY(dy * hero.getSpeed());
            if(++idleTicks >= COMBO_TICKS)
                combo = "";
        }
        hero.tickActor();
        keepInField(hero);
        if(enemies.size() < MAX_ENEMIES && ++spawnTicks >= SPAWN_TICKS)
        {
            spawnTicks = 0;
            Fighter enemy = new Fighter(Fighter.ENEMY, new ActorSprite("/enemy.sprite", enemyImage));
            enemy.setPosition(random.nextInt(2) * UiConstants.screenWidth,
                FIELD_TOP + random.nextInt(UiConstants.screenHeight - FIELD_TOP));
            enemies.addElement(enemy);
        }
        Vector heroOnly = new Vector();
        heroOnly.addElement(hero);
        for(int i = 0; i < enemies.size(); i++)
        {
            Fighter enemy = (Fighter)enemies.elementAt(i);
            approach(enemy);
            enemy.tickActor();
            keepInField(enemy);
            strike(enemy, heroOnly);
        }
        strike(hero, enemies);
        for(int i = enemies.size() - 1; i >= 0; i--)
        {
            Actor enemy = (Actor)enemies.elementAt(i);
            if(enemy.isDead())
            {
                enemies.removeElementAt(i);
                gameCanvas.highScore += enemy.getSprite().getHp();
            }
        }
        for(int i = effects.size() - 1; i >= 0; i--)
        {
            StateSprite effect = (StateSprite)effects.elementAt(i);
            effect.updateState();
            if(effect.finished)
                effects.removeElementAt(i);
        }
        if(hero.isDead())
            gameOver();
    }

    /**
     * An enemy walks toward the hero until the hero is within the range of its attack 0, then
     * attacks whenever its cooldown is over.
     */
    private void approach(Actor enemy)
    {
        if(enemy.isBusy())
            return;
        int dx = hero.getX() - enemy.getX();
        int dy = hero.getY() - enemy.getY();
        enemy.setDirection(dx);
        boolean reachX = Math.abs(dx) <= enemy.getRange(0);
        boolean reachY = Math.abs(dy) <= BAND;
        if(reachX && reachY && enemy.getCooldown() == 0)
        {
            startAttack(enemy, 0);
            enemy.setCooldown(ENEMY_COOLDOWN);
            return;
        }
        int speed = enemy.getSpeed();
        enemy.setVelocityX(reachX ? 0 : Math.max(-speed, Math.min(speed, dx)));
        enemy.setVelocityY(reachY ? 0 : Math.max(-speed, Math.min(speed, dy)));
    }

    /**
     * On the hit frame of its attack, the attacker hands each target the box in front of it. A
     * target that is hurt is pushed back.
     */
    private void strike(Actor attacker, Vector targets)
    {
        int attack = attacker.getMode();
        if(!attacker.isBusy() || attacker.getCurrentFrame() != attacker.getAttackFrame(attack))
            return;
        int range = attacker.getRange(attack);
        int left = attacker.isFacingLeft() ? attacker.getX() - range : attacker.getX();
        int push = attacker.isFacingLeft() ? -attacker.getDistance(attack) : attacker.getDistance(attack);
        for(int i = 0; i < targets.size(); i++)
        {
            Actor target = (Actor)targets.elementAt(i);
            int hp = target.getHp();
            target.setBox(left, attacker.getY() - BAND, left + range, attacker.getY() + BAND, attacker.getDamage(attack));
            if(target.getHp() < hp)
            {
                target.setX(target.getX() + push);
                keepInField(target);
            }
        }
        if(attack >= 2 && attack <= 4)
        {
            StateSprite effect = new StateSprite("/effect.sprite", effectImages[attack - 2]);
            effect.setPosition(left + range / 2, attacker.getY());
            effect.setHeading(attacker.isFacingLeft());
            effect.requestState((byte)3);
            effects.addElement(effect);
        }
    }

    private static void keepInField(Actor actor)
    {
        actor.setX(Math.max(0, Math.min(UiConstants.screenWidth, actor.getX())));
        actor.setY(Math.max(FIELD_TOP, Math.min(UiConstants.screenHeight, actor.getY())));
    }

    /**
     * Stores the score as the first record of the "wokao" store, which GameCanvas reads at start,
     * and goes back to the main menu.
     */
    private void gameOver()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(gameCanvas.highScore);
            out.close();
            byte data[] = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("wokao", true);
            if(store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println("save is Error:");
            e.printStackTrace();
        }
        gameCanvas.currentScreen = gameCanvas.createMenuScreen();
    }

    public final void paint(Graphics g)
    {
        if(field != null)
            g.drawImage(field, 0, 0, 0);
        for(int i = 0; i < effects.size(); i++)
            ((StateSprite)effects.elementAt(i)).draw(g);
        for(int i = 0; i < enemies.size(); i++)
            ((Actor)enemies.elementAt(i)).drawActor(g);
        hero.drawActor(g);
        statusLine.setText("\u751F\u547D " + hero.getHp() + "  \u5206\u6570 " + gameCanvas.highScore);
        statusLine.paint(g);
    }
}
