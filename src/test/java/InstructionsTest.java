/*
 * Opens the tips page from the menu, steps through it, and leaves it once with the left soft key
 * and once with a tap.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InstructionsTest {
    @Test
    public void tipsPageAndTheSoftKeyOrATapOnThePageReturnToTheMenu() {
        Phone.start();
        Phone.english();
        Phone.choose("instruction", Phone.RIGHT);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 7);
        Phone.press(Phone.RIGHT);
        // LevelIntro's level field is private, so it is read by reflection: RIGHT takes it to 1
        // and LEFT back to 0.
        assertEquals(1, Phone.field(LevelIntro.class, "level"));
        Phone.press(Phone.LEFT);
        assertEquals(0, Phone.field(LevelIntro.class, "level"));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> GameState.state == 3);

        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 7);
        // A tap in the middle of the page also returns to the menu.
        Phone.tap(GameState.originX, GameState.originY);
        Phone.waitFor(() -> GameState.state == 3);
    }
}
