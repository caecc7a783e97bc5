/*
 * Checks the key-to-mask table that screens read input through, and the values the sprite files
 * hold: hit data, animation lengths, and how a state sprite finishes and restarts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the screens rest on: key masks and sprite data. */
public class RulesTest
{
    @Test
    public void keysTurnIntoTheirMasks()
    {
        // Each row holds a game-action code, the digit key that shares its mask, and the mask.
        int pairs[][] = {{-1, 50, 1}, {-2, 56, 2}, {-3, 52, 4}, {-4, 54, 8}, {-5, 53, 262144}};
        for(int i = 0; i < pairs.length; i++)
        {
            assertEquals(pairs[i][2], BaseScreen.keyMask(pairs[i][0]));
            assertEquals(pairs[i][2], BaseScreen.keyMask(pairs[i][1]));
        }
        assertEquals(2048, BaseScreen.keyMask(-6));
        assertEquals(4096, BaseScreen.keyMask(-7));
        int others = 0;
        int keys[] = {48, 49, 51, 55, 57, 42, 35};
        for(int i = 0; i < keys.length; i++)
        {
            int mask = BaseScreen.keyMask(keys[i]);
            assertEquals(1, Integer.bitCount(mask));
            // Each remaining key gets one bit of its own, clashing with neither the named masks
            // nor the earlier keys.
            assertEquals(0, mask & (others | 1 | 2 | 4 | 8 | 2048 | 4096 | 262144));
            others |= mask;
        }
        // An unknown code maps to no bit.
        assertEquals(0, BaseScreen.keyMask(-10));
    }

    @Test
    public void spriteDataGivesValuesAndAnimations()
    {
        AnimatedSprite hero = new AnimatedSprite("/hero.sprite", null);
        assertEquals(4, hero.getSpeed());
        assertEquals(100, hero.getHp());
        // Attack 9 hits on frame 3 for 50 damage.
        assertEquals(3, hero.getAttackFrame(9));
        assertEquals(50, hero.getDamage(9));
        assertEquals(24, hero.getDistance(9));
        assertEquals(60, hero.getRange(9));
        assertEquals(23, hero.getAnimationCount());
        hero.setState((byte)3);
        assertEquals(3, hero.getFrameCount());
        hero.advanceFrame();
        hero.advanceFrame();
        // Three advances through a three-frame state wrap back to frame 0.
        hero.advanceFrame();
        assertEquals(0, hero.getFrameIndex());
        assertNull(new Loader().load("/none.sprite"));
    }

    @Test
    public void stateSpritePlaysAgainAfterFinishing()
    {
        StateSprite effect = new StateSprite("/effect.sprite", null);
        // States 3 and then 2 each restart a finished sprite, which finishes again after four
        // updates and is left in state 0.
        for(int code = 3; code >= 2; code--)
        {
            effect.requestState((byte)code);
            assertFalse(effect.finished);
            for(int i = 0; i < 4; i++)
                effect.updateState();
            assertTrue(effect.finished);
        }
        assertEquals(0, effect.state);
    }

    /** BaseScreen's loader, as a screen uses it. */
    private static final class Loader extends BaseScreen
    {
        /**
         * Gives access to the loader, which returns null for a missing file.
         */
        AnimatedSprite load(String path)
        {
            return loadSprite(path, null, true);
        }
    }
}
