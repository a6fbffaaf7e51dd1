/*
 * Starts the game and steps it from the three logos through loading and the title to the menu,
 * checking which images are loaded, released and drawn on the way and that the title starts sound
 * 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest extends Handset {
    @Test
    public void startShowsLogosThenTitleThenMenu() {
        start();
        synchronized (c) {
            assertNull(a.titleImages[1]);
            for (Image logo : new Image[] { a.monternetLogo, a.listenLogo, a.baibaoLogo }) {
                assertEquals(OlympicCanvas.LOGO, c.screen);
                assertTrue(drawn().contains(logo));
                // Steps until the logo timer turns the page.
                for (int page = c.page; page == c.page;)
                    c.step();
            }
            assertEquals(OlympicCanvas.LOADING, c.screen);
            assertNull(a.monternetLogo);
            stepTo(OlympicCanvas.TITLE);
            assertTrue(drawn().contains(a.titleImages[1]));
            assertEquals(0, a.currentSoundIndex);
            assertNotNull(a.soundPlayer);
            // Any key on the title leads through loading to the menu, which drops the title
            // images.
            press(Canvas.LEFT);
            stepTo(OlympicCanvas.MENU);
            assertNull(a.titleImages[1]);
            assertNotNull(a.resumePressImage);
            assertTrue(drawn().contains(a.mainTextImages[6]));
        }
    }
}
