/*
 * Plays events through the canvas's own step and key handler while holding its lock, checking
 * golds, fails, knocked hurdles, medal edges, the competition's run of events and the score
 * screen. single() picks an event from the list, play() drives it to its end with scripted keys,
 * and win() checks for a gold on the prize screen. The tests share one started game, and those
 * that play reach the menu first through choose().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class EventsTest extends Handset {
    @BeforeClass
    public static void startGame() {
        start();
    }

    /**
     * Opens the event list, moves down to the event, wrapping if needed, and starts it.
     */
    static void single(int event) {
        choose(1);
        while (c.item != event)
            press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    // Steps the event under way to its end: with run, LEFT and RIGHT in turn every step; with act,
    // FIRE within a step of each hurdle, the board or the box, and halfway through each hop and step.
    static void play(boolean run, boolean act) {
        // Runs through loading and play until a result is in or a fail changes the screen.
        for (int i = 0; c.screen == OlympicCanvas.LOADING || c.screen == OlympicCanvas.PLAY && c.done == 0; i++) {
            assertTrue("the event does not end", i < 1000);
            if (run)
                press(i % 2 == 0 ? Canvas.LEFT : Canvas.RIGHT);
            // ahead is the cm to the next hurdle, or to the board or box. FIRE comes once ahead is
            // within TOP, one step at top speed, and in the triple jump also at air 3, halfway
            // through a phase.
            int ahead = (c.event == OlympicCanvas.HURDLES ? OlympicCanvas.FIRST_HURDLE + c.hurdle * OlympicCanvas.HURDLE_GAP : OlympicCanvas.LENGTH[c.event]) - c.dist;
            if (act && c.event > OlympicCanvas.DASH && (c.phases == 0 ? ahead <= OlympicCanvas.TOP : c.air == 3))
                press(Canvas.FIRE);
            c.step();
        }
    }

    static void win() {
        play(true, true);
        assertTrue(drawn().contains(a.okImage));
        stepTo(OlympicCanvas.PRIZE);
        assertEquals(0, c.medal);
        assertTrue(drawn().contains(a.medalImages[0]));
    }

    @Test
    public void eachEventWinsGoldWhenRunAndActedWell() {
        synchronized (c) {
            for (int event = 0; event < 4; event++) {
                single(event);
                win();
            }
        }
    }

    @Test
    public void eachEventFailsWithoutRunningOrActing() {
        synchronized (c) {
            // Each event with no key pressed, then the jumps run at top speed past the board and
            // the box.
            for (int run = 0; run < 6; run++) {
                // Runs 0 to 3 are the four events untouched; runs 4 and 5 are the triple jump and
                // the pole again, run hard with no jump, so they foul past the line.
                single(run < 4 ? run : run - 2);
                play(run > 3, false);
                assertEquals(OlympicCanvas.FAIL, c.screen);
                assertEquals(0, c.result);
                assertTrue(drawn().removeAll(Arrays.asList(a.pcGameFailImages)));
            }
        }
    }

    @Test
    public void hurdleMetOnTheGroundIsKnockedAndTheSameKeyTwiceAddsNothing() {
        synchronized (c) {
            single(OlympicCanvas.HURDLES);
            // Runs without jumping until the first hurdle is passed, which knocks it.
            for (int i = 0; c.hurdle == 0; i++) {
                press(i % 2 == 0 ? Canvas.LEFT : Canvas.RIGHT);
                c.step();
            }
            assertEquals(1, c.knocked);
            assertEquals(OlympicCanvas.JOG, c.speed);
            assertTrue(drawn().contains(a.hurdleDownImage));
            assertTrue(drawn().contains(a.pcHurdleDownImages[1]));
            // The first LEFT may or may not add speed; the second repeats the last key and must
            // add nothing.
            press(Canvas.LEFT);
            int speed = c.speed;
            press(Canvas.LEFT);
            assertEquals(speed, c.speed);
        }
    }

    @Test
    public void medalTiersHoldAtTheirEdges() {
        // Each tier must give its medal, and one tenth worse must give the next medal, or none
        // after bronze; worse is +1 for races and -1 for jumps.
        int[][] tiers = { { 100, 105, 110 }, { 135, 140, 145 }, { 170, 160, 150 }, { 58, 55, 52 } };
        for (int event = 0; event < 4; event++) {
            for (int medal = 0; medal < 3; medal++) {
                assertEquals(medal, c.medal(event, tiers[event][medal]));
                assertEquals(medal == 2 ? -1 : medal + 1, c.medal(event, tiers[event][medal] + (event < 2 ? 1 : -1)));
            }
        }
    }

    @Test
    public void competitionGoesOnAfterAPrizeToTheEndingAndStopsAtAFail() {
        synchronized (c) {
            choose(0);
            for (int event = 0; event < 4; event++) {
                assertEquals(event, c.event);
                win();
                // FIRE on the prize moves the competition to the next event, and after the pole to
                // the ending.
                press(Canvas.FIRE);
            }
            assertTrue(drawn().contains(a.endingImage));
            press(Canvas.FIRE);
            assertEquals(OlympicCanvas.MENU, c.screen);
            choose(0);
            // An untouched dash fails, and FIRE then ends the competition at the menu.
            play(false, false);
            press(Canvas.FIRE);
            assertEquals(OlympicCanvas.MENU, c.screen);
        }
    }

    @Test
    public void recordIsShownOnTheScoreScreen() {
        synchronized (c) {
            single(OlympicCanvas.POLE);
            win();
            int best = c.records[OlympicCanvas.POLE];
            choose(4);
            // The row must show the event name, the metre unit, the small medal and the record's
            // last digit.
            assertTrue(drawn().containsAll(Arrays.asList(a.subTextImages[3], a.meterImage, a.smallMedalImage, a.digitImages[best % 10])));
        }
    }
}
