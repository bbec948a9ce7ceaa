/*
 * Checks that the menu draws one glyph per letter of the item shown with no white fills, that LEFT
 * and RIGHT and taps move between items, and that a tap in the middle selects the item shown.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
    @Test
    public void keysAndTapsMoveThroughTheItemsAndSelectTheOneShown() {
        Phone.start();
        Phone.english();
        assertEquals("new game", Phone.shown());
        int[] drawn = drawMenu();
        assertEquals("one glyph a letter of the item shown", "new game".length(), drawn[0]);
        assertEquals("white fills over the item", 0, drawn[1]);

        Phone.press(Phone.RIGHT);
        assertEquals("instruction", Phone.shown());
        Phone.press(Phone.LEFT);
        assertEquals("new game", Phone.shown());

        // A row just below six sevenths of the screen height, where a tap right of centre shows
        // the next item and left of centre the one before.
        int y = GameState.screenHeight * 6 / 7 + 5;
        Phone.tap(GameState.originX + 60, y);
        assertEquals("instruction", Phone.shown());
        Phone.tap(GameState.originX - 60, y);
        assertEquals("new game", Phone.shown());
        Phone.tap(GameState.originX + 60, y);
        Phone.shown();
        // A tap in the middle selects the item shown, here instruction, opening the tips page.
        Phone.tap(GameState.originX, y);
        Phone.waitFor(() -> GameState.state == 7);
    }

    /** Draws the menu as the canvas does; counts the glyphs and the white fills. */
    private static int[] drawMenu() {
        int[] drawn = new int[2];
        // Records calls instead of drawing: each drawRegion counts as one glyph, and each fillRect
        // made while the colour is white counts as one white fill.
        MenuScreen.render(new Graphics() {
            private int color;

            public void setColor(int rgb) {
                color = rgb;
            }

            public void fillRect(int x, int y, int width, int height) {
                if (color == 0xffffff) {
                    drawn[1]++;
                }
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }

            public void drawRegion(Image image, int x, int y, int width, int height, int transform, int dx, int dy, int anchor) {
                drawn[0]++;
            }
        });
        return drawn;
    }
}
