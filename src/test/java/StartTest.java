/*
 * Picks English, checks it is saved, then restarts and checks that SELECT alone reaches the
 * English menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void englishIsChosenSavedAndOfferedFirstNextTime() {
        Phone.start();
        Phone.english();
        assertEquals("new game", Phone.shown());
        assertEquals(1, Midlet.getLanguage());

        Phone.restart();
        // With English saved, the cursor already rests on it.
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 3);
        assertEquals("new game", MenuScreen.menuItems[0][0]);
    }
}
