/*
 * Keeps the started MIDlet, its canvas c and its assets a in statics for every test. press() sends
 * a game action through the key code the canvas gives for it, and stepTo() and toMenu() step or
 * press until a screen is reached, failing after 1000 tries. drawn() reports which images one
 * paint draws.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts ChinaSports in MicroEmulator and drives its canvas through its own key handler and step.
 * Tests hold the canvas's lock, so that the game thread takes no step meanwhile.
 */
class Handset {
    static ChinaSports midlet;
    static OlympicCanvas c;
    static GameAssets a;

    static void start() {
        // The system class loader makes the MIDlet's classes the test's own, so the cast below
        // holds.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ChinaSports" });
        midlet = (ChinaSports) MIDletBridge.getCurrentMIDlet();
        c = midlet.gameCanvas;
        a = c.assets;
    }

    static void press(int action) {
        c.keyPressed(c.getKeyCode(action));
    }

    static void stepTo(int screen) {
        for (int i = 0; c.screen != screen; i++) {
            assertTrue("stuck on screen " + c.screen, i < 1000);
            c.step();
        }
    }

    static void toMenu() {
        for (int i = 0; c.screen != OlympicCanvas.MENU; i++) {
            assertTrue("stuck on screen " + c.screen, i < 1000);
            // The event list is left by a negative code with no game action, which the canvas
            // reads as back; loading and play are stepped while not paused; any other screen gets
            // FIRE.
            if (c.screen == OlympicCanvas.EVENTS)
                c.keyPressed(-6);
            else if (!c.paused && (c.screen == OlympicCanvas.LOADING || c.screen == OlympicCanvas.PLAY))
                c.step();
            else
                press(Canvas.FIRE);
        }
    }

    static void choose(int item) {
        toMenu();
        while (c.cursor != item)
            press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    // The images that one paint of the canvas draws.
    static List<Image> drawn() {
        final List<Image> images = new ArrayList<Image>();
        // Only drawn images are recorded, and a null one fails the test.
        c.paint(new Graphics() {
            public void drawImage(Image i, int x, int y, int anchor) {
                assertNotNull(i);
                images.add(i);
            }

            public void setColor(int rgb) {
            }

            public void fillRect(int x, int y, int w, int h) {
            }

            public void setClip(int x, int y, int w, int h) {
            }
        });
        return images;
    }
}
