/*
 * Shows the screen that follows a finished level. loadImages picks a title image depending on
 * whether level 9 was the one completed, and also loads the bottom and arrow images. paint draws
 * these images with the elapsed time and, after level 9, a congratulation text. update waits for
 * key 13 or a tap, then either sets the HUD message to the end text and calls
 * MenuScreen.startLoad, or frees the images and loads the next level. Both branches set
 * GameState.state to 4. loadImages must run before paint, because paint reads titleImage's height.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EndingScreen {
	/**
	 * Each text array holds one entry per language and is indexed by Midlet.language: Vietnamese
	 * at 0, English at 1.
	 */
	private static String[] titleLines = {"Ch\u00fac m\u1eebng!", "Congratulation!"};
	private static String[] headerLines = {"B\u1ea1n \u0111\u00e3", "You have"};
	private static String[] messageLines = {"ho\u00e0n th\u00e0nh tr\u00f2 ch\u01a1i!", "completed the game!"};
	private static String[] minuteUnits = {" ph\u00fat ", " min "};
	private static String[] secondUnits = {" gi\u00e2y", " sec"};
	private static Image titleImage;
	private static Image bottomImage;
	private static Image arrowImage;
	private static int arrowX;
	private static int arrowStep = 1;
	private static boolean isFinalLevel;

	public static void loadImages() {
		// isFinalLevel is set only here, so paint and update depend on loadImages having run for
		// the level just finished.
		isFinalLevel = LevelData.level == 9;
		GameState.clearKeys();
		try {
			if (isFinalLevel) {
				titleImage = Image.createImage(new StringBuffer("/u/").append(Midlet.language).append("/eg.png").toString());
			} else {
				titleImage = Image.createImage(new StringBuffer("/u/").append(Midlet.language).append("/em.png").toString());
			}
			bottomImage = Image.createImage("/u/h9.png");
			arrowImage = Image.createImage("/u/arr1.png");
		} catch (Exception ex) {}
		if (GameState.sizeClass == 2) {
			bottomImage = MenuScreen.scaleImage(bottomImage, 120);
		}
	}

	/**
	 * The elapsed time is split by integer division and remainder, so LevelData.elapsed of 125
	 * shows as "2 min 5 sec" in English.
	 */
	public static void paint(Graphics graphics) {
		// Removes any translation left by earlier drawing, so the coordinates below are absolute
		// screen coordinates.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
		// Layout is in fifteenths of screen height: with height 300, the bottom image ends at y
		// 280 and the title image starts at y 20.
		graphics.drawImage(bottomImage, GameState.originX, GameState.screenHeight * 14 / 15, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawImage(titleImage, GameState.originX, GameState.screenHeight / 15, Graphics.HCENTER | Graphics.TOP);
		graphics.drawImage(arrowImage, GameState.screenWidth - 25 + arrowX, GameState.screenHeight - 15, 0);
		if (isFinalLevel) {
			// The text rows sit below the title image's bottom edge: the time at +10, then these
			// three lines at +35, +50 and +65, which is 15 px apart.
			Midlet.drawText(graphics, titleLines[Midlet.language], GameState.originX, GameState.screenHeight / 15 + titleImage.getHeight() + 35, 2);
			Midlet.drawText(graphics, headerLines[Midlet.language], GameState.originX, GameState.screenHeight / 15 + titleImage.getHeight() + 50, 2);
			Midlet.drawText(graphics, messageLines[Midlet.language], GameState.originX, GameState.screenHeight / 15 + titleImage.getHeight() + 65, 2);
		}
		// Elapsed time as minutes and seconds
		Midlet.drawText(graphics,
			new StringBuffer(String.valueOf(LevelData.elapsed / 60L)).append(minuteUnits[Midlet.language]).append(LevelData.elapsed % 60L).append(secondUnits[Midlet.language]).toString(),
			GameState.originX,
			GameState.screenHeight / 15 + titleImage.getHeight() + 10,
			2);
	}

	public static void update() {
		// A tap is turned into key 13, so touch and keypad take the same path below.
		if (GameState.pointerEvent) {
			GameState.keys[13] = true;
		}
		if (GameState.keys[13]) {
			if (isFinalLevel) {
				HudText.textTick = 0;
				HudText.textPos = 0;
				HudText.message = HudText.endMessages[Midlet.language];
				GameState.state = 4;
				MenuScreen.startLoad();
			} else {
				HudText.textTick = 0;
				HudText.textPos = 0;
				HudText.message = new StringBuffer(HudText.levelLabels[Midlet.language]).append(" ").append(LevelData.level + 1).append(" - ").append(HudText.readyLabels[Midlet.language]).toString();
				GameState.state = 4;
				// Only the branch that continues to a new level drops the image references and
				// calls System.gc before LevelData.load, leaving room for the next level's data.
				titleImage = null;
				bottomImage = null;
				arrowImage = null;
				System.gc();
				LevelData.load(LevelData.level + 1);
			}
		}
		// Keys are cleared on every tick, so one press acts only once.
		GameState.clearKeys();
		// arrowX bounces between 0 and 4: from 0 with step 1 it goes 1, 2, 3, 4, where the step
		// flips to -1 and it goes back to 0 and flips again.
		if ((arrowX += arrowStep) == 0 || arrowX == 4) {
			arrowStep = -arrowStep;
		}
	}
}
