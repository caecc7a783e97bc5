/*
 * Each test starts a new game from the menu, stops the canvas's own loop, and then calls update
 * and the key methods itself, so positions, hit points and timings can be counted step by step.
 * The hold and attack helpers turn presses into a known number of updates, enemyInReach waits for
 * a target, and scores are checked both on the canvas and in the record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.Phone.await;
import static unnamed.Phone.select;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The play screen, reached through the menu, its updates run by the test. */
public class PlayTest
{
    private GameCanvas canvas;
    private PlayScreen play;

    @Before
    public void newGame()
    {
        canvas = Phone.menu();
        select(canvas, 0);
        await(() -> canvas.currentScreen instanceof PlayScreen);
        // Cleared once play is current, so each update counted below is one the test made.
        canvas.running = false;
        play = (PlayScreen)canvas.currentScreen;
    }

    /** Holds a key for some updates. */
    private void hold(int key, int updates)
    {
        // With updates at 0, the key is pressed and released with no update in between.
        play.keyPressed(key);
        for(int i = 0; i < updates; i++)
            play.update();
        play.keyReleased(key);
    }

    /** Presses an attack key and plays out what it started; answers the attack number. */
    private int attack(int key)
    {
        hold(key, 0);
        // Read before any update, so it is the attack the key started.
        int started = play.hero.getMode();
        while(play.hero.isBusy())
            play.update();
        return started;
    }

    /** Updates until an enemy stands within the hero's light attack, and turns the hero to it. */
    private Fighter enemyInReach()
    {
        Fighter hero = play.hero;
        for(int i = 0; i < 2000; i++)
        {
            play.update();
            for(int k = 0; k < play.enemies.size(); k++)
            {
                Fighter enemy = (Fighter)play.enemies.elementAt(k);
                int dx = enemy.getX() - hero.getX();
                // Only an idle hero is turned, and only towards an enemy 8 to 30 pixels away
                // sideways and within 16 rows.
                if(!hero.isBusy() && Math.abs(dx) >= 8 && Math.abs(dx) <= 30 && Math.abs(enemy.getY() - hero.getY()) <= 16)
                {
                    hold(dx < 0 ? 52 : 54, 1);
                    return enemy;
                }
            }
        }
        fail("no enemy came");
        return null;
    }

    private int storedScore() throws Exception
    {
        // Passing false requires the store to exist already; the score is the int at the start of
        // record 1.
        RecordStore store = RecordStore.openRecordStore("wokao", false);
        int score = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
        store.closeRecordStore();
        return score;
    }

    @Test
    public void heroWalksInsideTheFieldWhileNotBusy()
    {
        Fighter hero = play.hero;
        assertEquals(120, hero.getX());
        assertEquals(160, hero.getY());
        // Three updates at speed 4 take x from 120 to 132; one update to the left brings it to
        // 128, facing left.
        hold(54, 3);
        assertEquals(132, hero.getX());
        hold(52, 1);
        assertEquals(128, hero.getX());
        assertTrue(hero.isFacingLeft());
        hold(56, 2);
        assertEquals(168, hero.getY());
        // Pressing 53 starts an attack, so the walk below leaves x at 128.
        play.keyPressed(53);
        hold(54, 1);
        assertEquals(128, hero.getX());
        // Thirty updates at 4 would reach 248, but x stops at 240.
        hold(-4, 30);
        assertEquals(240, hero.getX());
    }

    @Test
    public void attackHurtsAndPushesAnEnemy()
    {
        Fighter enemy = enemyInReach();
        int pushed = enemy.getX() + (play.hero.isFacingLeft() ? -6 : 6);
        play.keyPressed(53);
        play.update();
        assertEquals(20, enemy.getHp());
        assertEquals(pushed, enemy.getX());
    }

    @Test
    public void comboStartsItsAttackAndIsForgottenWhenIdle()
    {
        hold(53, 0);
        assertEquals(0, attack(49));
        attack(53);
        attack(53);
        // The fourth attack in the chain starts mode 7; after twenty idle updates, 53 starts mode
        // 0 again.
        assertEquals(7, attack(53));
        attack(53);
        attack(53);
        attack(53);
        for(int i = 0; i < 20; i++)
            play.update();
        assertEquals(0, attack(53));
    }

    @Test
    public void spellShowsItsEffectOnce()
    {
        play.keyPressed(51);
        play.update();
        play.update();
        assertEquals(1, play.effects.size());
        for(int i = 0; i < 4; i++)
            play.update();
        assertEquals(0, play.effects.size());
    }

    @Test
    public void killedEnemyAddsItsHpToTheScore()
    {
        assertEquals(0, canvas.highScore);
        Fighter enemy = enemyInReach();
        while(play.enemies.contains(enemy))
        {
            attack(53);
            if(play.enemies.contains(enemy))
                enemyInReach();
        }
        assertTrue(enemy.isDead());
        // Other enemies may die on the way, so the score is only held to a positive multiple of
        // 30.
        assertTrue(canvas.highScore >= 30 && canvas.highScore % 30 == 0);
    }

    @Test
    public void gameOverStoresTheScoreForContinue() throws Exception
    {
        canvas.highScore = 42;
        for(int i = 0; i < 20000 && canvas.currentScreen == play; i++)
            play.update();
        assertTrue(canvas.currentScreen instanceof MainMenu);
        assertEquals(42, storedScore());
        // A new canvas reads the stored score back.
        assertEquals(42, new GameCanvas(Phone.midlet).highScore);
        newGame();
        canvas.highScore = 50;
        // The right soft key leaves play at once and stores the score too.
        play.keyPressed(-7);
        assertTrue(canvas.currentScreen instanceof MainMenu);
        assertEquals(50, storedScore());
    }
}
