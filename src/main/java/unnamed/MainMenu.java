/*
 * Main menu screen. In menuState 0 it plays cursor animations indexed by menuIndex from 0 to 27:
 * menuIndex / 4 picks one of seven entries and menuIndex % 4 picks a phase, 2 being the idle phase
 * and 3 the confirm phase. Keys only move menuIndex. Paint plays the animation and, when it ends,
 * moves to the next phase or runs the confirmed entry. That can start a play screen, open a link,
 * exit, show a help screen, or switch menuState to one of the framed pages for help text, music
 * toggle or info text, which the back key 4096 leaves.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends BaseScreen
    implements Screen
{
    private GameCanvas gameCanvas;
    private AnimatedSprite menuCursorSprite;
    private Image backgroundImage;
    private Image menuImage;
    private Image imagel1;
    private Image imagel2;
    private Image imager1;
    private Image imager2;
    private Image imagelr1;
    private Image imagelr2;
    private Image imagelr3;
    private TextBox backButton;
    private int menuState;
    private byte menuIndex;

    public MainMenu(GameCanvas canvas)
    {
        // menuState 0 is the animated menu, and 1, 2 and 3 are the pages for help, music and text;
        // menuIndex starts at 0, entry 0 in phase 0.
        menuState = 0;
        menuIndex = 0;
        gameCanvas = canvas;
        backgroundImage = loadImage("/menub.png");
        loadImage("/Ba.png");
        menuImage = loadImage("/menu.png");
        menuCursorSprite = loadSprite("/menuChoose.sprite", menuImage, true);
        imagel1 = loadImage("/imagel1.png");
        imagel2 = loadImage("/imagel2.png");
        imager1 = loadImage("/imager1.png");
        imager2 = loadImage("/imager2.png");
        imagelr1 = loadImage("/imagelr1.png");
        imagelr2 = loadImage("/imagelr2.png");
        imagelr3 = loadImage("/imagelr3.png");
        backButton = new TextBox();
        backButton.setText("\u8FD4\u56DE");
        backButton.setPosition(200, 300);
    }

    public final void tick()
    {
    }

    public final void keyPressed(int key)
    {
        int logicalKey = keyMask(key);
        // keyState is inherited, and each pressed logical bit is ORed in; the switches below
        // compare the single logical value returned for this key.
        keyState |= logicalKey;
        switch(menuState)
        {
        case 0:
            // From the idle index 4k+2, keys 1 or 4 subtract 6 and give phase 0 of entry k-1, keys
            // 2 or 8 add 3 and give phase 1 of entry k+1, and keys 2048 or 262144 add 1 and give
            // the confirm phase. For example, 2 goes to 5, and when that animation ends paint
            // moves it to 6. Values outside 0 to 27 are wrapped by 28 in paint, so from 2,
            // subtracting 6 gives -4 and then 24, entry 6.
            switch(menuIndex % 4)
            {
            // Phase 3 ignores keys, so the confirm animation cannot be interrupted.
            case 3:
            default:
                break;

            case 2:
                switch(logicalKey)
                {
                case 1:
                case 4:
                    menuIndex -= 6;
                    break;

                case 2:
                case 8:
                    menuIndex += 3;
                    break;

                case 2048:
                case 262144:
                    menuIndex++;
                    break;

                default:
                    break;
                }
                break;

            // During phase 1 of entry k, keys 1 or 4 add 3 and give phase 0 of entry k+1.
            case 1:
                switch(logicalKey)
                {
                case 1:
                case 4:
                    menuIndex += 3;
                    break;

                default:
                    break;
                }
                break;

            // During phase 0 of entry k, keys 1 or 4 subtract 6 and give 4k-6, the idle index of
            // entry k-2.
            case 0:
                switch(logicalKey)
                {
                case 1:
                case 4:
                    menuIndex -= 6;
                    break;

                default:
                    break;
                }
                break;
            }
            break;

        case 1:
            switch(logicalKey)
            {
            // Decrementing takes the index from the confirm phase 4k+3 back to the idle phase 4k+2
            // of the same entry; for example, from help 11 goes to 10.
            case 4096:
                menuState = 0;
                menuIndex--;
                break;

            default:
                break;
            }
            break;

        case 2:
            switch(logicalKey)
            {
            // On the music page, any of the direction or select codes toggles the music.
            case 1:
            case 2:
            case 4:
            case 8:
            case 2048:
            case 262144:
                gameCanvas.setMusicEnabled(!gameCanvas.musicOn);
                break;

            case 4096:
                menuState = 0;
                menuIndex--;
                break;

            default:
                break;
            }
            break;

        case 3:
            switch(logicalKey)
            {
            case 4096:
                menuState = 0;
                menuIndex--;
                break;

            default:
                break;
            }
            break;

        case 4:
            switch(logicalKey)
            {
            case 4096:
                menuState = 0;
                menuIndex--;
                break;

            default:
                break;
            }
            break;

        // Any unknown state falls back to the animated menu.
        default:
            menuState = 0;
            break;
        }
    }

    public final void keyReleased(int key)
    {
        // This clears only the released key's bit, so other held keys stay in keyState.
        keyState &= ~keyMask(key);
    }

    /**
     * The menu logic runs in paint rather than here, so it advances one step per repaint from
     * GameCanvas's loop.
     */
    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
        switch(menuState)
        {
        case 0:
            if(backgroundImage != null)
                g.drawImage(backgroundImage, 0, 0, 0);
            g.setColor(0);
            // The box is centred on x 120, half of the 240-pixel layout width, and is 7 pixels
            // larger than the cursor frame; the white outline sits one pixel inside it.
            g.fillRect(120 - (menuImage.getWidth() >> 1) - 3, 172, menuImage.getWidth() + 7, menuImage.getHeight() / 7 + 7);
            g.setColor(0xffffff);
            g.drawRect(120 - (menuImage.getWidth() >> 1) - 3 + 1, 173, menuImage.getWidth() + 7 - 3, menuImage.getHeight() / 7 + 7 - 3);
            g.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
            if(menuCursorSprite != null)
            {
                // This is where key moves outside 0 to 27 are wrapped; menuIndex is a byte, and a
                // single key step of -6 or +3 from 0 to 27 stays within its range.
                if(menuIndex < 0)
                    menuIndex += 28;
                else
                if(menuIndex > 27)
                    menuIndex -= 28;
                // A new index restarts the sprite on that animation; the frame advances only on
                // later paints that find the same index.
                if(menuCursorSprite.getAnimation() != menuIndex)
                {
                    menuCursorSprite.resetState((byte)0);
                    menuCursorSprite.setState(menuIndex);
                } else
                {
                    menuCursorSprite.advanceFrame();
                }
                // Transitions happen only on the last frame of the current animation: phase 1
                // steps to 2, phase 0 jumps to 2, phase 2 stays and loops, and phase 3 runs the
                // entry.
                if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                    switch(menuIndex % 4)
                    {
                    case 2:
                    default:
                        break;

                    case 1:
                        menuIndex++;
                        break;

                    case 0:
                        menuIndex += 2;
                        break;

                    case 3:
                        // confirm animation finished: act on the entry (menuIndex / 4)
                        switch(menuIndex / 4)
                        {
                        case 0:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                                gameCanvas.currentScreen = gameCanvas.createPlayScreen();
                            // Entry 0 also sets highScore to 0 after creating the play screen,
                            // while entry 1 keeps the loaded value.
                            gameCanvas.highScore = 0;
                            break;

                        case 1:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                                gameCanvas.currentScreen = gameCanvas.createPlayScreen();
                            break;

                        case 2:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                            {
                                menuState = 1;
                            }
                            break;

                        case 3:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                            {
                                try
                                {
                                    // The URL is requested and the MIDlet is destroyed even if
                                    // platformRequest throws ConnectionNotFoundException.
                                    gameCanvas.midlet.platformRequest(buildPortalUrl());
                                }
                                catch(ConnectionNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                                gameCanvas.midlet.notifyDestroyed();
                                // Like the back key, this returns to the idle phase so the confirm
                                // action does not fire again on the next paint.
                                menuIndex--;
                            }
                            break;

                        case 4:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                            {
                                menuState = 2;
                            }
                            break;

                        case 5:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                            {
                                menuState = 3;
                            }
                            break;

                        case 6:
                            if(menuCursorSprite.getFrameIndex() == menuCursorSprite.getFrameCount() - 1)
                            {
                                // suppressPause stops GameCanvas.hideNotify from treating the
                                // switch to the help screen as the app being hidden.
                                gameCanvas.suppressPause = true;
                                gameCanvas.midlet.display.setCurrent(new HelpScreen(gameCanvas.midlet));
                                menuIndex--;
                            }
                            break;
                        }
                        break;
                    }
                menuCursorSprite.draw(g);
            }
            break;

        case 1:
            drawMenuBody(g);
            break;

        case 2:
            drawMenuBody(g);
            break;

        case 3:
            drawMenuBody(g);
            break;

        case 4:
            drawMenuBody(g);
            break;
        }
    }

    /**
     * Draws the framed page used by menuStates 1 to 3, then draws the state's own content and the
     * back label at 200, 300.
     */
    private void drawMenuBody(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
        g.setColor(0);
        // The 236 by 316 black rectangle leaves a 2-pixel white border on the 240 by 320 layout.
        g.fillRect(2, 2, 236, 316);
        // Edge pieces are tiled every 3 pixels. The left and right columns run down from the
        // height of imagel1. The top row offsets cycle after 67 steps, from 0 to 198 pixels, and
        // the bottom row offsets after 78 steps, from 0 to 231 pixels. The corner images are drawn
        // afterwards so they cover the tile ends.
        for(int i = 0; i < 95; i++)
        {
            g.drawImage(imagelr1, 0, imagel1.getHeight() + i * 3, 0);
            g.drawImage(imagelr1, UiConstants.screenWidth - imagelr1.getWidth(), imagel1.getHeight() + i * 3, 0);
            g.drawImage(imagelr2, imagel1.getWidth() + i % 67 * 3, 0, 0);
            g.drawImage(imagelr3, imagel2.getWidth() + i % 78 * 3, UiConstants.screenHeight - imagelr3.getHeight(), 0);
        }

        g.drawImage(imagel1, 0, 0, 0);
        g.drawImage(imagel2, 0, UiConstants.screenHeight - imagel2.getHeight(), 0);
        g.drawImage(imager1, UiConstants.screenWidth - imager1.getWidth(), 0, 0);
        g.drawImage(imager2, UiConstants.screenWidth - imager2.getWidth(), UiConstants.screenHeight - imager2.getHeight(), 0);
        switch(menuState)
        {
        case 1:
            gameCanvas.drawHelp(g);
            break;

        case 2:
            g.setColor(0xffffff);
            if(gameCanvas.musicOn)
                g.drawString("\u97F3\u4E50  \u5F00", 70, 150, 0);
            else
                g.drawString("\u97F3\u4E50  \u5173", 70, 150, 0);
            break;

        case 3:
            g.setColor(0xffffff);
            int y = 30;
            String s = "\u53D1\u884C\u5546:\n\u793A\u4F8B\u6E38\u620F\n\u5DE5\u4F5C\u5BA4\n\u5BA2\u670D\u7535\u8BDD \n000-00000000 \n\u5BA2\u670D\u90AE\u7BB1 \nsupport@\nmail.example \n";
            // wrap the text at line breaks or at 220 pixels, 20 pixels per line
            do
            {
                Font font = g.getFont();
                int lineWidth = 0;
                int len = 0;
                int i = 0;
                for(; i < s.length(); i++)
                {
                    char ch = s.charAt(i);
                    // A newline ends the line and is counted in len so that it is consumed; a
                    // character that pushes the width past 220 is left for the next line.
                    if(ch == '\n')
                    {
                        len = i + 1;
                        break;
                    }
                    if((lineWidth += font.charWidth(ch)) > 220)
                    {
                        len = i;
                        break;
                    }
                }

                // len stays 0 when s is empty or when the rest fits with no newline; the loop then
                // stops and the rest is drawn by the final drawString below, which draws an empty
                // string when the text ended with a newline.
                if(len == 0)
                    break;
                String line;
                // A leading newline gives len 1 and an empty line, which still moves y down 20.
                if(s.charAt(len - 1) == '\n')
                    line = s.substring(0, len - 1);
                else
                    line = s.substring(0, len);
                g.drawString(line, 10, y, 0);
                s = s.substring(len, s.length());
                y += 20;
            } while(true);
            g.drawString(s, 10, y, 0);
            break;
        }
        backButton.paint(g);
    }

    /**
     * Appends a UTF string read from the resource /u to a fixed base URL; if the resource is
     * missing or the read fails, the base is returned unchanged.
     */
    private String buildPortalUrl()
    {
        String url = "http://portal.example/gamecms/go/jpgd";
        DataInputStream dis = null;
        try
        {
            InputStream is = getClass().getResourceAsStream("/u");
            if(is != null)
            {
                dis = new DataInputStream(is);
                url += dis.readUTF();
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(dis != null)
                try
                {
                    dis.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        return url;
    }
}
