/*
 * Stand-in of the level engine's play view, which is not part of this source:
 * the chapter's label and number and its clock, from an off-screen frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer {
    private static Image frame;

    public static void paint(Graphics g) {
        // Built once at screen size; flush drops it so the next paint builds a new one.
        if (frame == null) {
            frame = Image.createImage(GameState.screenWidth, GameState.screenHeight);
        }
        Graphics fg = frame.getGraphics();
        fg.setColor(0);
        fg.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        if (LevelData.threeD) {
            // A darker box 4 px right and down, drawn first so the main box covers all of it but
            // one edge.
            fg.setColor(0x303030);
            fg.fillRect(GameState.originX - 56, GameState.originY - 16, 120, 40);
        }
        fg.setColor(0x806040);
        fg.fillRect(GameState.originX - 60, GameState.originY - 20, 120, 40);
        Midlet.drawText(fg, HudText.chapterLabels[Midlet.language] + " " + LevelData.level, GameState.originX, GameState.originY - 15, 2);
        // Minutes and zero-padded seconds; for example, 65 s gives "1:05" and 75 s gives "1:15".
        long seconds = LevelData.elapsed % 60L;
        Midlet.drawText(fg, LevelData.elapsed / 60L + (seconds < 10L ? ":0" : ":") + seconds, GameState.originX, GameState.originY + 2, 2);
        g.drawImage(frame, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    public static void flush() {
        frame = null;
    }
}
