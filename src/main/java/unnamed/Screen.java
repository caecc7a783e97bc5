package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What GameCanvas forwards to its current screen: keys, the fixed-rate update, and painting.
 */
public interface Screen {
    void tick();

    void keyPressed(int key);

    void keyReleased(int key);

    void update();

    void paint(Graphics g);
}
