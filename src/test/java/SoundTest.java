/*
 * Turns sound off from the menu and checks that the menu music (track 6) stops, the setting is
 * saved, and the music stays off after a restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void soundOffStopsTheMenuMusicAndStaysOffNextTime() {
        Phone.start();
        Phone.english();
        assertEquals(Player.STARTED, Midlet.players[6].getState());

        Phone.choose("sound: on", Phone.RIGHT);
        Phone.press(Phone.SELECT);
        assertEquals("sound: off", Phone.shown());
        assertFalse(Midlet.isSound());
        assertNotEquals(Player.STARTED, Midlet.players[6].getState());

        Phone.restart();
        // The saved language is offered first, so SELECT alone reaches the English menu.
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 3);
        assertNotEquals(Player.STARTED, Midlet.players[6].getState());
    }
}
