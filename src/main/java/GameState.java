/*
 * Holds the static state shared by the canvas and the screens: the current screen number, input
 * flags, the pointer, screen geometry and sound and run flags. The constructor loads seven MIDI
 * tracks into Midlet.players.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameState {
    public static int state;
    /**
     * Slots 0 to 9 are the keypad digits, and 12 and 13 are the soft keys.
     */
    public static boolean[] keys = new boolean[14];
    public static boolean pointerEvent;
    public static int pointerX;
    public static int pointerY;
    public static int screenWidth;
    public static int screenHeight;
    public static int originX;
    public static int originY;
    public static int topY;
    public static int sizeClass;
    public static boolean soundOn;
    public static boolean musicMuted;
    public static boolean running;
    public static boolean shutdown;
    static Canvas canvas;

    public GameState() {
        Midlet.players = new Player[7];
        try {
            for (int i = 0; i < 7; i++) {
                // Tracks come from the resources /s0.mid to /s6.mid.
                Midlet.players[i] = Manager.createPlayer(getClass().getResourceAsStream("/s" + i + ".mid"), "audio/midi");
                Midlet.players[i].realize();
                Midlet.players[i].prefetch();
            }
            // Track 6 loops without end (-1).
            Midlet.players[6].setLoopCount(-1);
        } catch (Exception ex) {
            // Any failure ends loading at that track, so later players stay null and music is
            // marked muted.
            musicMuted = true;
        }
    }

    public static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        pointerEvent = false;
    }

    public static void update() {
        // Before the canvas exists there is nothing to repaint, so the call does nothing.
        if (canvas != null) {
            canvas.repaint();
        }
    }
}
