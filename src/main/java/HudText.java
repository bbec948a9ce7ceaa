/*
 * Draws the loading screen: a title, a progress bar and a message typed out letter by letter.
 * update moves the bar's step toward progress and types the message; paint draws both from these
 * shared fields, which other screens reset before each load.
 */
import javax.microedition.lcdui.Graphics;

public final class HudText {
    public static final String[] chapterLabels = {"chương", "chapter"};
    public static final String[] loadingLabels = {"đang tải", "loading"};
    public static final String[] levelLabels = {"Màn", "Level"};
    public static final String[] readyLabels = {"hãy sẵn sàng!", "get ready!"};
    public static final String[] endMessages = {"Bạn đã tự do!", "You are free!"};
    public static String title = "";
    public static String message = "";
    public static int progress;
    public static int step;
    public static int textTick;
    public static int textPos;

    // Types the text out a letter at a time
    public static void type(String text) {
        // textTick rises on each call and a letter is added on even ticks only, so one letter
        // every two calls (about 100 ms in GameCanvas's 50 ms loop), stopping at the text's
        // length.
        if (++textTick % 2 == 0 && textPos < text.length()) {
            textPos++;
        }
    }

    public static void update() {
        if (step < progress) {
            // Rises in fives toward progress; for progress 12 it goes 0, 5, 10, 15.
            step += 5;
        }
        type(message);
    }

    public static void paint(Graphics g) {
        int barWidth = GameState.screenWidth * 2 / 3;
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
        Midlet.drawText(g, title, GameState.originX, GameState.originY - 30, 2);
        g.setColor(0xffffff);
        g.drawRect(GameState.originX - barWidth / 2, GameState.originY - 5, barWidth, 8);
        // The fill is step percent of the bar; at 240 pixels wide the bar is 160, so step 50 fills
        // 80.
        g.fillRect(GameState.originX - barWidth / 2, GameState.originY - 5, barWidth * step / 100, 8);
        // textPos must not exceed the message length; LevelData.startLoading resets message and
        // textPos together.
        Midlet.drawText(g, message.substring(0, textPos), GameState.originX, GameState.originY + 20, 2);
    }
}
