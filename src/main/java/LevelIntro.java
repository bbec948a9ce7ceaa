/*
 * Shows a picture and a wrapped tip text for one of twelve pages and lets the player page between
 * them before play. loadLevel loads the arrow, footer and picture images for a page index, wraps
 * that page's text and positions it. update maps taps to keys, uses keys 8/4 and 6/2 to release
 * the images and reload the neighbouring page, and on key 12 frees the images and sets
 * GameState.state to playState. render draws the picture, the arrows, the text lines and a footer
 * that moves up and down by one pixel. storyLines is public and is not read here.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelIntro {
	/**
	 * Page index used by loadStartLevel.
	 */
	public static int startLevel;
	private static int level;
	private static int lineIndex;
	private static int textY;
	private static Image[] arrowImages;
	private static Image backgroundImage;
	private static int arrowOffset;
	private static int arrowStep = 1;
	/**
	 * State entered when the player leaves this screen; it is public, so other code can change it
	 * from the default of 3.
	 */
	public static int playState = 3;
	/**
	 * While true, paging is blocked and render hides both arrows.
	 */
	public static boolean busy;
	/**
	 * Stays at 0 or 1 and is used as the footer's vertical offset.
	 */
	private static int blinkFrame;
	/**
	 * The first index is the language and the second is the page; each language has 12 pages, and
	 * pages 9 to 11 hold credits rather than gameplay tips.
	 */
	private static String[][] tipTexts = new String[][] {
			{
			"D\u00f9ng c\u00e1c ph\u00edm 2,4,6,8 \u0111\u1ec3 di chuy\u1ec3n nh\u00e2n v\u1eadt.",
			"Khi \u0111ang \u0111\u1ee9ng ph\u00eda sau l\u01b0ng t\u00ean l\u00ednh g\u00e1c, b\u1ea5m 5 \u0111\u1ec3 t\u1ea5n c\u00f4ng.",
			"B\u1ea5m ph\u00edm 5 \u0111\u1ec3 g\u1ea1t c\u00f4ng t\u1eafc m\u1edf thang m\u00e1y, c\u1eeda hay c\u00e1c thi\u1ebft b\u1ecb kh\u00e1c.",
			"B\u1ea5m 5 tr\u01b0\u1edbc c\u00e1nh c\u1eeda l\u1edbn \u0111\u1ec3 m\u1edf kh\u00f3a, b\u1ea5m 2 \u0111\u1ec3 v\u00e0o c\u1eeda qua m\u00e0n. L\u01b0u \u00fd t\u00ecm ch\u00eca kh\u00f3a tr\u01b0\u1edbc.",
			"C\u1ea9n th\u1eadn v\u1edbi b\u1ecdn ch\u00f3 s\u0103n v\u00e0 l\u00ednh g\u00e1c. C\u00f3 th\u1ec3 d\u00f9ng nhi\u1ec1u c\u00e1ch ti\u00eau di\u1ec7t ch\u00fang.",
			"B\u1ea1n c\u00f3 th\u1ec3 n\u1ea5p v\u00e0o nh\u1eefng c\u00e1i l\u1ed7 tr\u00ean t\u01b0\u1eddng b\u1eb1ng c\u00e1ch \u1ea5n ph\u00edm 2.",
			"\u0110\u1ed1i v\u1edbi c\u00e1c b\u1eaby h\u1ed3ng ngo\u1ea1i, \u0111\u1ee9ng y\u00ean khi v\u1ec7t s\u00e1ng di chuy\u1ec3n s\u1ebd an to\u00e0n.",
			"Nh\u1ea5n v\u00e0 gi\u1eef ph\u00edm 5 \u0111\u1ec3 ch\u1ecdi l\u1ef1u \u0111\u1ea1n. N\u1ebfu h\u1ebft l\u1ef1u \u0111\u1ea1n b\u1ea1n c\u00f3 th\u1ec3 quay l\u1ea1i ch\u1ed7 c\u0169 l\u1ea5y.",
			"\u0110\u1ec3 g\u1ee1 bom, \u0111\u1ee9ng c\u1ea1nh n\u00f3 v\u00e0 b\u1ea5m 5 ngay khi \u0111\u00e8n xanh b\u1eadt s\u00e1ng.",
			"Thi\u1ebft k\u1ebf, ph\u00e1t tri\u1ec3n b\u1edfi nightowl - 2007",
			"Special thanks to: Crew, stonehill, devfriend, Example Corp.",
			"For my family and my friends."
		},
		{
			"Using key 2,4,6,8 for moving character.",
			"Press 5 to attack the guard when you stand behind him.",
			"Press 5 to activate elevator, electric gate or other device.",
			"When stand in front of the door, press 5 to unlock it. But you must find the key first.",
			"Be careful with robot dogs and guards. There're many way to kill them.",
			"You can hide yourself in the black hole by press key 2.",
			"You will be safe if you not move when the ray pass by yourself.",
			"Press and hold key 5 to throw grenade.",
			"Press 5 as soon as the light turn GREEN to deactivate the bomb.",
			"Designed and developed by nightowl - 2007",
			"Special thanks to: Crew, stonehill, devfriend, Example Corp.",
			"For my family and my friends."
		}
	};
	/**
	 * One array per language, each with 13 lines in the same order.
	 */
	public static final String[][] storyLines = new String[][] {
			{
			"ng\u00e0y 15.10.2007. T\u1ea1i m\u1ed9t nh\u00e0 t\u00f9 \u1edf m\u1ed9t v\u00f9ng h\u1ebbo l\u00e1nh..",
			"c\u00f3 m\u1ed9t t\u00ean t\u00f9 nh\u00e2n \u0111ang t\u00ecm c\u00e1ch v\u01b0\u1ee3t ng\u1ee5c!",
			".. c\u1ed1 l\u00ean, s\u1eafp tho\u00e1t r\u1ed3i ..",
			"nh\u01b0ng ..",
			".. haha, m\u00e0y ngh\u0129 l\u00e0 m\u00e0y c\u00f3 th\u1ec3 tho\u00e1t \u0111\u01b0\u1ee3c sao?",
			".. n\u00f3 m\u00e0 l\u00ean \u0111\u00e2y, tao s\u1ebd b\u1eafn tr\u01b0\u1edbc!",
			"b\u1ed7ng nhi\u00ean..",
			"...a..a..a...",
			"c\u1ee9u t\u00f4i v\u1edbi...",
			"tho\u00e1t r\u1ed3i! cu\u1ed9c s\u1ed1ng t\u1ef1 do \u0111ang ch\u1edd ta!",
			"c\u00e1i qu\u00e1i g\u00ec th\u1ebf n\u00e0y !",
			"...a..a..a...",
			"\u0111\u00e2y l\u00e0 \u0111\u00e2u nh\u1ec9?"
			},
			{
			"15.10.2007. At a far away prison..",
			"A prisoner try to escape...",
			".. come on, man, for free ..",
			"but ..",
			".. haha, do you think you can run out so easily?",
			".. hey, i will shoot him!",
			"suddenly..",
			"...a..a..a...",
			"help help...",
			"yeah! a free life is waiting for me!",
			"what the hell!",
			"...a..a..a...",
			"where am I?"
			}
	};
	private static String[] lines;
	private static Image footerImage;
	/**
	 * Frame counter that wraps from 99 back to 0.
	 */
	private static int tick;

	public static void loadStartLevel() {
		loadLevel(startLevel);
	}

	public static void loadLevel(int index) {
		level = index;
		arrowImages = new Image[2];
		try {
			arrowImages[0] = Image.createImage("/u/arr0.png");
			arrowImages[1] = Image.createImage("/u/arr1.png");
			footerImage = Image.createImage("/mt.png");
			// Pages below 10 use a picture named after the index, so page 3 loads "/u/h3.png";
			// pages 10 and 11 share one picture.
			if (index < 10) {
				backgroundImage = Image.createImage(new StringBuffer("/u/h").append(index).append(".png").toString());
			} else {
				backgroundImage = Image.createImage("/u/t.png");
			}
		} catch (Exception ex) {
			// Any failed image load quits the MIDlet instead of continuing without images.
			Midlet.instance.quit();
		}
		// The wrap width is the screen width minus 20, capped at 150: a width of 176 gives 150 and
		// a width of 128 gives 108.
		int maxWidth = (GameState.screenWidth - 20 > 150) ? 150 : (GameState.screenWidth - 20);
		// The line count found here also sets textY: the block starts midway between the picture's
		// lower half and the screen bottom, raised 7.5 px per line. For example, height 220, topY
		// 60, picture height 80 and 2 lines give (220-100)/2+40+60-15 = 145.
		lines = Midlet.wrapText(tipTexts[Midlet.language][index], maxWidth);
		// Center the text block in the space below the picture
		textY = (GameState.screenHeight - (GameState.topY + backgroundImage.getHeight() / 2)) / 2 + backgroundImage.getHeight() / 2 + GameState.topY - 15*lines.length/2;
	}

	/**
	 * footerImage is not cleared here because the next loadLevel overwrites it.
	 */
	private static void releaseImages() {
		arrowImages = null;
		backgroundImage = null;
		lines = null;
		System.gc();
	}

	public static void update() {
		// Because 100 is divisible by 4, blinkFrame advances every fourth update even across the
		// wrap, and the reset below turns it into a 0/1 toggle.
		if ((tick = (tick + 1) % 100) % 4 == 0) {
			blinkFrame++;
		}
		if (blinkFrame > 1) {
			blinkFrame = 0;
		}
		// Map a tap to a key: top-left is previous, top-right is next, elsewhere is select
		if (GameState.pointerEvent) {
			// Clearing keys first makes a tap replace any key already set for this tick.
			GameState.clearKeys();
			GameState.pointerEvent = false;
			// A tap in the top 25 px that misses both 40 px corner zones sets no key and does
			// nothing.
			if (GameState.pointerY < 25) {
				if (GameState.pointerX < 40) {
					GameState.keys[4] = true;
				} else if (GameState.pointerX > GameState.screenWidth - 40) {
					GameState.keys[6] = true;
				}
			} else {
				GameState.keys[12] = true;
			}
		}
		// When several keys are set, previous wins over next, and both win over select.
		if (GameState.keys[8] || GameState.keys[4]) {
			if (level != 0 && !busy) {
				releaseImages();
				loadLevel(level - 1);
			}
		} else if (GameState.keys[6] || GameState.keys[2]) {
			// The last page is tipTexts[0].length - 1, which is 11.
			if (level != tipTexts[0].length - 1 && !busy) {
				releaseImages();
				loadLevel(level + 1);
			}
		} else if (GameState.keys[12]) {
			// Resets the HUD text animation so the message starts from its beginning when play
			// starts.
			HudText.textTick = 0;
			HudText.textPos = 0;
			releaseImages();
			GameState.state = playState;
			GameState.clearKeys();
		}
		GameState.clearKeys();
		// arrowOffset bounces between 0 and 4 in the same way as the arrow on the ending screen.
		if ((arrowOffset += arrowStep) == 0 || arrowOffset == 4) {
			arrowStep = -arrowStep;
		}
	}

	public static void render(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
		graphics.drawImage(backgroundImage, GameState.originX, GameState.topY, Graphics.HCENTER | Graphics.VCENTER);
		// The left arrow is drawn exactly when update would allow a step back.
		if (level != 0 && !busy) {
			graphics.drawImage(arrowImages[0], 20 + arrowOffset, 5, Graphics.RIGHT | Graphics.TOP);
		}
		if (level != 11 && level != 9 && !busy) {
			graphics.drawImage(arrowImages[1], GameState.screenWidth - 20 - arrowOffset, 5, 0);
		}
		// Line i is drawn at textY + 15*i, which matches the 15 px per line used when textY was
		// computed.
		lineIndex = lines.length - 1;
		while (lineIndex >= 0) {
			Midlet.drawText(graphics, lines[lineIndex], GameState.originX, textY + lineIndex * 15, 2);
			lineIndex--;
		}
		// The footer's bottom edge sits 10 px above the screen bottom, or 9 px above it when
		// blinkFrame is 1.
		graphics.drawImage(footerImage, 4, GameState.screenHeight - 10 + blinkFrame, Graphics.LEFT | Graphics.BOTTOM);
		graphics.setClip(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
	}
}
