/*
 * Checks the menu, help, about, sound and pause screens of one started game, by key presses under
 * the canvas lock and by the images that drawn() reports. The pause test lets go of the lock while
 * the canvas is shown again, then takes it back to check the resume prompt and that a key only
 * resumes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest extends Handset {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void menuCursorWrapsWithItsHint() {
        synchronized (c) {
            toMenu();
            while (c.cursor != 0)
                press(Canvas.DOWN);
            // UP at row 0 wraps to row 6 and plays the menu sound, index 1.
            press(Canvas.UP);
            assertEquals(6, c.cursor);
            assertEquals(1, a.currentSoundIndex);
            assertTrue(drawn().contains(a.helpTextImages[6]));
            press(Canvas.DOWN);
            assertEquals(0, c.cursor);
            assertTrue(drawn().contains(a.helpTextImages[0]));
        }
    }

    @Test
    public void helpPagesTurnBothWaysAndGoBack() {
        synchronized (c) {
            choose(3);
            assertTrue(drawn().contains(a.helpImages[0]));
            // LEFT from page 0 wraps to page 4, and two RIGHTs then reach page 1.
            press(Canvas.LEFT);
            assertTrue(drawn().contains(a.helpImages[4]));
            press(Canvas.RIGHT);
            press(Canvas.RIGHT);
            assertEquals(1, c.page);
            // A negative code with no game action acts as back.
            c.keyPressed(-6);
            assertEquals(OlympicCanvas.MENU, c.screen);
            choose(3);
            press(Canvas.FIRE);
            assertEquals(OlympicCanvas.MENU, c.screen);
        }
    }

    @Test
    public void aboutShowsItsTextAndAnyKeyGoesBack() {
        synchronized (c) {
            choose(5);
            assertTrue(drawn().containsAll(Arrays.asList(a.aboutImage, a.aboutTextImage)));
            press(Canvas.LEFT);
            assertEquals(OlympicCanvas.MENU, c.screen);
        }
    }

    @Test
    public void soundOffStopsThePlayerEveryTime() {
        synchronized (c) {
            toMenu();
            while (c.cursor != 1)
                press(Canvas.DOWN);
            // One more DOWN lands on the sound row.
            press(Canvas.DOWN);
            for (int time = 0; time < 2; time++) {
                press(Canvas.FIRE);
                assertFalse(c.soundOn);
                assertNull(a.soundPlayer);
                // Moving the cursor plays nothing while sound is off.
                press(Canvas.UP);
                press(Canvas.DOWN);
                assertNull(a.soundPlayer);
                press(Canvas.FIRE);
                assertNotNull(a.soundPlayer);
            }
            // A sound whose player could not be built is asked for again, then the menu's returns.
            a.playSound(2, 2);
            a.playSound(2, 2);
            c.sound(1);
            assertNotNull(a.soundPlayer);
        }
    }

    @Test
    public void pauseKeepsTheCanvasAndShowsTheResumePrompt() throws InterruptedException {
        synchronized (c) {
            toMenu();
            // Hiding pauses the game, so a step leaves tick unchanged.
            c.hideNotify();
            int tick = c.tick;
            c.step();
            assertEquals(tick, c.tick);
        }
        // Called outside the lock, so other threads can take the canvas meanwhile.
        midlet.startApp();
        // MicroEmulator shows the canvas again through its event queue, and that first queues a
        // hide: two passes through the queue let both come before the next key.
        for (int pass = 0; pass < 2; pass++) {
            CountDownLatch run = new CountDownLatch(1);
            // Each pass waits until the display has run everything queued before it.
            Display.getDisplay(midlet).callSerially(run::countDown);
            assertTrue(run.await(5, TimeUnit.SECONDS));
        }
        synchronized (c) {
            assertSame(c, Display.getDisplay(midlet).getCurrent());
            assertTrue(drawn().contains(a.resumeImage));
            // The key only resumes, so the screen stays the menu.
            press(Canvas.FIRE);
            assertFalse(c.paused);
            assertEquals(OlympicCanvas.MENU, c.screen);
        }
    }
}
