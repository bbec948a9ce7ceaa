/*
 * Turns sound off, plays chapter 1 to its end and checks that the finishing track has not started
 * half a second later.
 */
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {
    @Test
    public void noTrackPlaysWhenSoundIsOff() {
        Phone.start();
        Phone.english();
        Phone.choose("sound: on", Phone.RIGHT);
        Phone.press(Phone.SELECT);
        Phone.choose("new game", Phone.LEFT);
        Phone.press(Phone.SELECT);
        Phone.prologue();
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 5);
        Phone.pause(500);
        assertNotEquals(Player.STARTED, Midlet.players[4].getState());
    }
}
