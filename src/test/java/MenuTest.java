import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
    @Test
    public void keysAndTapsMoveThroughTheItemsAndSelectTheOneShown() {
        Phone.start();
        Phone.english();
        Phone.press(Phone.RIGHT);
        assertEquals("instruction", Phone.shown());
        Phone.press(Phone.LEFT);
        assertEquals("new game", Phone.shown());

        int y = GameState.screenHeight * 6 / 7 + 5;
        Phone.tap(GameState.originX + 60, y);
        assertEquals("instruction", Phone.shown());
        Phone.tap(GameState.originX - 60, y);
        assertEquals("new game", Phone.shown());
        Phone.tap(GameState.originX + 60, y);
        Phone.shown();
        Phone.tap(GameState.originX, y);
        Phone.waitFor(() -> GameState.state == 7);
    }
}
