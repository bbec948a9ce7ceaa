/*
 * Exits from the menu and checks that the game loop has ended and that the emulator no longer runs
 * this MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        Phone.english();
        Phone.choose("exit", Phone.LEFT);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.shutdown);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Midlet);
    }
}
