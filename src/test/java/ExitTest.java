/*
 * Leaves through the menu's last row and checks that the game loop stops and the MIDlet is no
 * longer current.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Handset {
    @Test
    public void exitDestroysTheMidlet() {
        start();
        synchronized (c) {
            choose(6);
            assertFalse(c.running);
            assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        }
    }
}
