import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's window-less host and plays it with the phone's keys and screen. */
final class Phone {
    /**
     * 48 plus the digit are the MIDP number-key codes, so 53 is key 5. The soft keys are -6 and
     * -7, which the canvas maps to slots 12 and 13.
     */
    static final int SELECT = 53, LEFT = 52, RIGHT = 54, UP = 50, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static void start() {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Midlet"});
        // Waits until the game thread runs.
        waitFor(() -> GameState.running);
    }

    /** Exits from the menu, then starts the game again as the host does. */
    static void restart() {
        choose(MenuScreen.exitLabels[Midlet.language], LEFT);
        press(SELECT);
        waitFor(() -> GameState.shutdown);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // The new canvas sets state 0 and clears shutdown, so both together mean the new game has
        // started.
        waitFor(() -> GameState.state == 0 && !GameState.shutdown);
    }

    /** Picks English on the language screen and waits for the menu. */
    static void english() {
        // Right picks the second name, English.
        press(RIGHT);
        press(SELECT);
        waitFor(() -> GameState.state == 3);
    }

    /** Goes through the prologue, a line at a time, and waits for chapter 1. */
    static void prologue() {
        waitFor(() -> GameState.state == 9);
        for (int line = 0; line < LevelIntro.storyLines[Midlet.language].length; line++) {
            // Checking the line before each press proves each press moves exactly one line.
            assertEquals(line, GameCanvas.storyLine);
            press(SELECT);
        }
        waitFor(() -> GameState.state == 1 && LevelData.level == 1);
    }

    /** Finishes each chapter up to the last one given, going on to the next. */
    static void finishThrough(int last) {
        // Starts from the chapter being played. Select finishes it and the right soft key goes on;
        // after chapter 9 there is no next chapter to wait for.
        for (int level = LevelData.level; level <= last; level++) {
            press(SELECT);
            waitFor(() -> GameState.state == 5);
            press(RIGHT_SOFT);
            if (level < 9) {
                int next = level + 1;
                waitFor(() -> GameState.state == 1 && LevelData.level == next);
            }
        }
    }

    static void press(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        waitForInputUsed();
    }

    static void tap(int x, int y) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        waitForInputUsed();
    }

    private static void waitForInputUsed() {
        // Lets at least one 50 ms tick see the input, then waits until an update has cleared every
        // key and the pointer.
        pause(100);
        waitFor(() -> {
            for (boolean key : GameState.keys) {
                if (key) {
                    return false;
                }
            }
            return !GameState.pointerEvent;
        });
    }

    /** The menu item shown once the slide has ended. */
    static String shown() {
        // An offset of 0 means the slide has ended; the private cursor is read by reflection.
        waitFor(() -> (Integer) field(MenuScreen.class, "slideOffset") == 0);
        int cursor = (Integer) field(MenuScreen.class, "cursor");
        return MenuScreen.menuItems[MenuScreen.menuPage][cursor];
    }

    /** Moves through the menu with the key until the item is shown. */
    static void choose(String item, int key) {
        // Gives up after 6 presses, and the assertion then fails.
        for (int i = 0; i < 6 && !shown().equals(item); i++) {
            press(key);
        }
        assertTrue(item, shown().equals(item));
    }

    static Object field(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms and fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); pause(20)) {
            assertTrue("the game did not get there in time", System.currentTimeMillis() < end);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
