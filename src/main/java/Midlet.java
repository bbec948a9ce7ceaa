/*
 * The MIDlet entry point, which also provides shared services to the other classes. Its
 * constructor loads the bitmap font, creates the single GameState, starts its own run loop as a
 * music thread, and shows a GameCanvas. The requestTrack methods only set pendingTrack, and that
 * loop starts the matching player; startBgm and stopBgm drive players[6] directly. Settings are
 * saved as one-byte records, each in its own record store. drawText, measureText and wrapText lay
 * out text with the proportional bitmap font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Midlet extends MIDlet implements Runnable {
    /**
     * Created only once; the null check keeps a second construction from starting another music
     * thread.
     */
    private static GameState gameState = null;
    static Midlet instance;
    public static Player[] players;
    /**
     * Track index waiting for the music thread; -1 means no request is pending.
     */
    private static int pendingTrack = -1;
    /**
     * Index into every two-entry label array; AssetLoader and MenuScreen pick strings with it.
     */
    static int language = 1;
    private static Image fontImage;
    /**
     * Pixel width of each glyph, in the same order as the lookup string used by measureText and
     * drawText. The static block adds one to each entry, so the first entry, 2, becomes 3.
     */
    private static final int[] charWidths = {
        2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3, 2, 2, 2, 5, 6, 6, 7, 4, 6, 5, 8, 5, 9, 6, 6,
        5, 6, 6, 4, 6, 6, 2, 3, 6, 2, 10, 6, 6, 6, 6, 4, 5, 4, 6, 6, 8, 6, 6, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
        7, 6, 7, 6, 6, 6, 6, 6, 6, 6, 6, 7, 6, 7, 6, 6, 3, 2, 2, 4, 2, 6, 6, 6, 6, 6, 6, 6, 6, 7, 6, 6, 7, 7, 7, 7,
        7, 7, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 6, 7, 7, 6, 6, 7, 5, 5, 7, 7, 4, 5, 6, 5, 9, 6, 7, 6, 7,
        7, 6, 6, 7, 6, 10, 6, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 5, 5, 5, 5, 5, 5, 6, 5, 5, 5,
        5, 4, 4, 4, 5, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 9, 9, 9, 9, 9, 9, 7, 7, 7, 7, 7, 9, 9, 9, 9, 9, 9, 6, 6,
        6, 6, 6, 8
    };
    /**
     * Height of one glyph row in fontImage.
     */
    private static int lineHeight = 13;

    static {
        for (int ix = 0; ix < charWidths.length; ix++) {
            charWidths[ix]++;
        }
    }

    public Midlet() {
        instance = this;
        try {
            // If loading fails, fontImage stays null.
            fontImage = Image.createImage("/u/f.png");
        } catch (Exception ex) {
        }

        if (gameState == null) {
            gameState = new GameState();
            new Thread(this).start();//Tạo 1 luồng xử lý nhạc khi khởi động game
        }

        Display display = Display.getDisplay(this);
        display.setCurrent(new GameCanvas(gameState, this));
    }

    protected void startApp() {
        System.out.println(GameCanvas.decode("9279"));
    }

    protected void pauseApp() {
        // Acts only in state 1, the state StartupTask and ResumeAction set when play starts. It
        // flushes Renderer, moves to state 2 and clears input.
        if (GameState.state == 1) {
            Renderer.flush();
            GameState.state = 2;
            GameState.update();
            GameState.clearKeys();
        }
    }

    protected void destroyApp(boolean unconditional) {
    }

    public final void quit() {
        GameState.running = false;
        System.gc();
        // notifyDestroyed does not call destroyApp, so shutdown work has to happen before it.
        notifyDestroyed();
    }

    /**
     * Returns record 1 of the named store. It returns null when the store does not exist or any
     * step fails, and the getters treat null as no saved value.
     */
    private static byte[] readRecord(String storeName) {
        byte[] data = null;
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, false);
            data = store.getRecord(1);
            store.closeRecordStore();
        } catch (Exception ex) {
        }
        return data;
    }

    private static void writeRecord(String storeName, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Record 1 is the only record used. In an empty store addRecord creates it, since
            // record IDs start at 1, and later saves overwrite it.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }

    public static void setLanguage(int lang) {
        byte[] buf = new byte[1];
        buf[0] = (byte) lang;
        writeRecord("lang", buf);
    }

    public static int getLanguage() {
        byte[] buf = readRecord("lang");
        if (buf == null) {
            // With nothing saved, language 0 is used.
            return 0;
        }
        return buf[0];
    }

    public static void setLevel(int level) {
        byte[] buf = new byte[1];
        // The value is cut to one signed byte, so a level of 200 would read back as -56.
        buf[0] = (byte) level;
        writeRecord("level", buf);
    }

    public static int getLevel() {
        byte[] buf = readRecord("level");
        if (buf == null) {
            return 1;
        }
        return buf[0];
    }

    public static void set3D(boolean enable) {
        byte[] buf = new byte[1];
        buf[0] = (byte) (enable ? 1 : 0);
        writeRecord("3D", buf);
    }

    public static int get3D() {
        byte[] buf = readRecord("3D");
        if (buf == null) {
            // 2 differs from the 0 and 1 that set3D writes, which marks that no choice was saved.
            return 2;
        }
        return buf[0];
    }

    public static void setSound(boolean enable) {
        byte[] buf = new byte[1];
        buf[0] = (byte) (enable ? 1 : 0);
        writeRecord("Sound", buf);
    }

    public static boolean isSound() {
        byte[] buf = readRecord("Sound");
        if (buf == null) {
            // A missing record counts as on; any stored byte other than 1 counts as off.
            return true;
        }
        if (buf[0] == 1) {
            return true;
        }
        return false;
    }

    public static final void requestTrack0() {
        pendingTrack = 0;
    }

    public static final void requestTrack1() {
        pendingTrack = 1;
    }

    public static final void requestTrack2() {
        pendingTrack = 2;
    }

    public static final void requestTrack3() {
        pendingTrack = 3;
    }

    public static void requestTrack5() {
        pendingTrack = 5;
    }

    public static void startBgm() {
        // Background music is players[6]. When musicMuted is set it is never touched, and any
        // player error is ignored.
        if (GameState.musicMuted) {
            return;
        }
        try {
            players[6].start();
        } catch (Exception ex) {
        }
    }

    public static void stopBgm() {
        if (GameState.musicMuted) {
            return;
        }
        try {
            players[6].stop();
        } catch (Exception ex) {
        }
    }

    public static void requestTrack4() {
        pendingTrack = 4;
    }

    /**
     * Music thread loop that polls every 40 ms. A request made while sound is off is kept rather
     * than dropped, and plays once GameState.soundOn becomes true. Both a successful start and a
     * failure clear the request, so each request plays at most once; the loop ends when
     * GameState.shutdown is set.
     */
    public void run() {
        while (!GameState.shutdown) {
            if (pendingTrack == -1 || !GameState.soundOn) {
                try {
                    Thread.sleep(40L);
                } catch (Exception ex) {
                }
                Thread.yield();
            } else {
                try {
                    players[pendingTrack].start();

                    pendingTrack = -1;
                    Thread.yield();
                } catch (Exception ex) {
                    pendingTrack = -1;
                }
            }
        }
    }

    /**
     * Sums the glyph widths, each including its extra pixel. A character missing from the lookup
     * string falls back to index 0, the space.
     */
    private static int measureText(String text) {
        int width = 0;
        for (int ix = 0; ix < text.length(); ix++) {
            int idx = " 0123456789.,:!?()+-*/#$%abcdefghijklmnopqrstuvwxyz\u00e1\u00e0\u1ea3\u00e3\u1ea1\u0103\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7\u00e2\u1ea5\u1ea7\u1ea9\u1eab\u1ead\u00e9\u00e8\u1ebb\u1ebd\u1eb9\u00ea\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7\u00ed\u00ec\u1ec9\u0129\u1ecb\u00f3\u00f2\u1ecf\u00f5\u1ecd\u00f4\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u01a1\u1edb\u1edd\u1edf\u1ee1\u1ee3\u00fa\u00f9\u1ee7\u0169\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ef1\u00fd\u1ef3\u1ef7\u1ef9\u1ef5\u0111ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c1\u00c0\u1ea2\u00c3\u1ea0\u0102\u1eae\u1eb0\u1eb2\u1eb4\u1eb6\u00c2\u1ea4\u1ea6\u1ea8\u1eaa\u1eac\u00c9\u00c8\u1eba\u1ebc\u1eb8\u00ca\u1ebe\u1ec0\u1ec2\u1ec4\u1ec6\u00cd\u00cc\u1ec8\u0128\u1eca\u00d3\u00d2\u1ece\u00d5\u1ecc\u00d4\u1ed0\u1ed2\u1ed4\u1ed6\u1ed8\u01a0\u1eda\u1edc\u1ede\u1ee0\u1ee2\u00da\u00d9\u1ee6\u0168\u1ee4\u01af\u1ee8\u1eea\u1eec\u1eee\u1ef0\u00dd\u1ef2\u1ef6\u1ef8\u1ef4\u0110".indexOf(text.charAt(ix));
            if (idx == -1) {
                idx = 0;
            }
            width += charWidths[idx];
        }
        return width;
    }

    // anchor: 0 = left, 1 = right, anything else = centered
    public static void drawText(Graphics g, String text, int dstX, int dstY, int anchor) {
        // Right alignment shifts left by the full width and centring by half of it; for example, a
        // 40 px string centred at dstX 120 starts at 100.
        dstX = anchor == 0 ? dstX : (anchor == 1 ? dstX - measureText(text) : dstX - (measureText(text) >> 1));
        for (int ix = 0; ix < text.length(); ix++) {
            int idx = " 0123456789.,:!?()+-*/#$%abcdefghijklmnopqrstuvwxyz\u00e1\u00e0\u1ea3\u00e3\u1ea1\u0103\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7\u00e2\u1ea5\u1ea7\u1ea9\u1eab\u1ead\u00e9\u00e8\u1ebb\u1ebd\u1eb9\u00ea\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7\u00ed\u00ec\u1ec9\u0129\u1ecb\u00f3\u00f2\u1ecf\u00f5\u1ecd\u00f4\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u01a1\u1edb\u1edd\u1edf\u1ee1\u1ee3\u00fa\u00f9\u1ee7\u0169\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ef1\u00fd\u1ef3\u1ef7\u1ef9\u1ef5\u0111ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c1\u00c0\u1ea2\u00c3\u1ea0\u0102\u1eae\u1eb0\u1eb2\u1eb4\u1eb6\u00c2\u1ea4\u1ea6\u1ea8\u1eaa\u1eac\u00c9\u00c8\u1eba\u1ebc\u1eb8\u00ca\u1ebe\u1ec0\u1ec2\u1ec4\u1ec6\u00cd\u00cc\u1ec8\u0128\u1eca\u00d3\u00d2\u1ece\u00d5\u1ecc\u00d4\u1ed0\u1ed2\u1ed4\u1ed6\u1ed8\u01a0\u1eda\u1edc\u1ede\u1ee0\u1ee2\u00da\u00d9\u1ee6\u0168\u1ee4\u01af\u1ee8\u1eea\u1eec\u1eee\u1ef0\u00dd\u1ef2\u1ef6\u1ef8\u1ef4\u0110".indexOf(text.charAt(ix));
            if (idx == -1) {
                idx = 0;
            }
            // Glyphs are stacked vertically in fontImage, one 13 px row each; the cell starts one
            // pixel into its row and is 12 px tall. For example, '0', at index 1, is read from y
            // 14 with width 7.
            g.drawRegion(fontImage, 0, idx * lineHeight + 1, charWidths[idx], lineHeight - 1, 0, dstX, dstY, Graphics.LEFT | Graphics.TOP);
            dstX += charWidths[idx];
        }
    }

    /**
     * Splits text into lines of roughly maxWidth. A line grows one character at a time while its
     * measured width is below maxWidth; if the cut then falls inside a word, it backs up to the
     * last word end that is followed by a space. Spaces between lines are skipped, and an empty
     * string gives an empty array.
     */
    public static String[] wrapText(String text, int maxWidth) {
        int off = 0;
        int tokPos = 0;
        Vector tokens = new Vector();
        String current = "";
        int len = text.length();
        int rewind = 0;

        while (len > 0) {
            if (off != len - 1 && measureText(current) < maxWidth) {
                current += text.charAt(off);
                off++;
                if (off != len - 1) {
                    continue;
                }
            }

            // back up to the last word boundary; keep the hard break if the line has none
            if (off != len - 1 && text.charAt(off + 1) != ' ') {
                rewind = off;

                // Stops on a non-space character followed by a space, or on reaching the start of
                // the line.
                while ((text.charAt(off + 1) != ' ' || text.charAt(off) == ' ') && off != tokPos) {
                    off--;
                }
                if (off == tokPos) {
                    off = rewind;
                }
            }

            tokens.addElement(text.substring(tokPos, off + 1));
            if (off == len - 1) {
                break;
            }

            off++;

            // Skips spaces so the next line does not begin with one.
            for (tokPos = off; tokPos != len - 1 && text.charAt(tokPos) == ' '; tokPos++) {
            }

            if (tokPos == len - 1) {
                break;
            }

            off = tokPos;
            current = "";
        }

        String[] result = new String[tokens.size()];

        for (int i = 0; i < tokens.size(); i++) {
            result[i] = (String) tokens.elementAt(i);
        }

        return result;
    }
}
