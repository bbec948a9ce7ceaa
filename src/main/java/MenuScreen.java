/*
 * Runs the title menu as a single carousel row near the bottom of the screen: one label is shown
 * at a time, with an arrow image on each side. AssetLoader, started by startLoad, fills menuItems,
 * levelNames and the images. update turns taps and keys either into a slide animation or into an
 * action, and render draws the current label shifted by the slide. Items are identified by their
 * label text, so the sound and 3D entries change behaviour by swapping their string. Starting a
 * level frees the menu images and hands control to LevelData.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {

    public static final String[] newGameLabels = {"chơi mới", "new game"};
    public static final String[] continueLabels = {"chơi tiếp", "continue"};
    public static final String[] selectLevelLabels = {"chọn màn", "select lv"};
    public static final String[] instructionLabels = {"chỉ dẫn", "instruction"};
    public static final String[] soundOnLabels = {"âm: bật", "sound: on"};
    public static final String[] soundOffLabels = {"âm: tắt", "sound: off"};
    public static final String[] threeDOnLabels = {"3D: bật", "3D: on"};
    public static final String[] threeDOffLabels = {"3D: tắt", "3D: off"};
    public static final String[] exitLabels = {"thoát", "exit"};
    /**
     * Row 0 is used when LevelData.levelCount is 1 and row 1 otherwise; menuPage picks the row.
     * AssetLoader replaces these empty strings with labels in the current language.
     */
    public static String[][] menuItems = {
        {"", "", "", "", ""},
        {"", "", "", "", "", ""}
    };
    public static String[] levelNames;
    /**
     * 0 cycles through menuItems[menuPage]; 1 cycles through levelNames.
     */
    private static int menuMode;
    public static int menuPage = 0;
    public static Image titleImage;
    public static Image[] arrowImages;
    public static Image backgroundImage;
    /**
     * Sideways shift of the label in pixels. While it is nonzero a slide is running and input is
     * not read; it changes by slideDir, which is +1 or -1, on each update.
     */
    private static int slideOffset;
    private static int slideDir;
    private static int cursor;
    private static int levelCursor;
    /**
     * Fixed when the class is initialized, using whatever GameState.screenHeight holds then; for
     * example, a height of 320 gives 274.
     */
    private static int yOff = GameState.screenHeight * 6 / 7;

    /**
     * Clears pending input so the press that opened the menu does not also trigger an item. Labels
     * and images are then loaded on a separate thread.
     */
    public static void startLoad() {
        GameState.clearKeys();
        GameState.update();
        new Thread(new AssetLoader()).start();
    }

    /**
     * Drops the menu images before a level loads so their memory can be reclaimed. render
     * dereferences these images, so it relies on AssetLoader having refilled them since this call.
     */
    private static void releaseImages() {
        titleImage = null;
        arrowImages = null;
        backgroundImage = null;
        System.gc();
    }

    public static void render(Graphics g) {
        // Cancels any translation left by earlier drawing so the coordinates below are absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
        g.drawImage(backgroundImage, GameState.originX, GameState.originY, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(titleImage, GameState.screenWidth / 2, GameState.screenHeight / 12, Graphics.HCENTER | Graphics.TOP);
        // The arrows sit 40 px on either side of the centre, matching the tap zones that update
        // checks.
        g.drawImage(arrowImages[0], GameState.originX - 40, yOff + 2, Graphics.RIGHT | Graphics.TOP);
        g.drawImage(arrowImages[1], GameState.originX + 40, yOff + 2, 0);

        if (menuMode == 0) {
            // Anchor 2 centres the label, and slideOffset moves it sideways while a slide runs.
            Midlet.drawText(g, menuItems[menuPage][cursor], GameState.originX + slideOffset, yOff, 2);
        } else {
            Midlet.drawText(g, levelNames[levelCursor], GameState.originX + slideOffset, yOff, 2);
        }
    }

    public static void update() {
        // A tap is turned into key flags so that the key logic below handles taps and keys the
        // same way.
        if (GameState.pointerEvent) {
            GameState.clearKeys();
            GameState.update();

            // A tap in the 20 px just above the row acts as key 2, and only while the level list
            // is shown.
            if (GameState.pointerY > yOff - 20 && GameState.pointerY < yOff && menuMode == 1) {
                GameState.keys[2] = true;
            }

            // On the row, a tap left of the left arrow is key 4, right of the right arrow is key
            // 6, and anything between is key 5. With originX 120, x 70 gives 4, x 170 gives 6 and
            // x 120 gives 5.
            if (GameState.pointerY > yOff - 2 && GameState.pointerY < yOff + 20) {
                if (GameState.pointerX < GameState.originX - 40) {
                    GameState.keys[4] = true;
                } else if (GameState.pointerX > GameState.originX + 40) {
                    GameState.keys[6] = true;
                } else {
                    GameState.keys[5] = true;
                }
            }

            GameState.pointerEvent = false;
        }

        if (slideOffset == 0) {
            if (GameState.keys[6]) {
                // This update takes the offset straight on to -11. It keeps falling one step per
                // update until it reaches -50 after 40 updates; then the next item is selected and
                // the offset jumps to 50, running back down to 0 over 50 more updates.
                slideOffset = -10;
                slideDir = -1;
                System.out.println("66666");
            } else if (GameState.keys[4]) {
                // Mirror of key 6: the offset climbs to 50, the previous item is selected, and the
                // label slides in from -50.
                slideOffset = 10;
                slideDir = 1;
                System.out.println("444");
            } else if (GameState.keys[2] || GameState.keys[8]) {
                // Keys 2 and 8 leave the level list, or open it when the shown item is
                // select-level.
                if (menuMode == 1) {
                    menuMode = 0;
                } else if (menuItems[menuPage][cursor].equals(selectLevelLabels[Midlet.language])) {
                    menuMode = 1;
                }
            } else if (GameState.keys[5]) {
                if (menuMode == 0) {

                    // Items are matched by their label in the current language, so this relies on
                    // menuItems having been filled with that same language.
                    if (menuItems[menuPage][cursor].equals(newGameLabels[Midlet.language])) {
                        Midlet.stopBgm();
                        enterGame();
                    } else if (menuItems[menuPage][cursor].equals(continueLabels[Midlet.language])) {
                        Midlet.stopBgm();
                        // Continue loads chapter LevelData.levelCount directly. For example,
                        // levelCount 3 gives a title made of the chapter label, " 3 - " and the
                        // loading label.
                        HudText.progress = 0;
                        HudText.step = 0;
                        HudText.title = HudText.chapterLabels[Midlet.language] + " " + LevelData.levelCount + " - " + HudText.loadingLabels[Midlet.language];
                        GameState.state = 4;
                        releaseImages();
                        LevelData.startLevel(LevelData.levelCount);
                    } else if (menuItems[menuPage][cursor].equals(instructionLabels[Midlet.language])) {
                        LevelIntro.playState = 3;
                        LevelIntro.busy = false;
                        LevelIntro.loadLevel(0);
                        GameState.state = 7;
                    } else if (menuItems[menuPage][cursor].equals(selectLevelLabels[Midlet.language])) {
                        menuMode = 1;
                    } else if (menuItems[menuPage][cursor].equals(exitLabels[Midlet.language])) {
                        Midlet.instance.quit();
                    } else if (menuItems[menuPage][cursor].equals(soundOnLabels[Midlet.language])) {
                        // Stops the music, swaps the label in place so the next press takes the
                        // opposite branch, and saves the new flag.
                        GameState.soundOn = false;
                        Midlet.stopBgm();
                        menuItems[menuPage][cursor] = soundOffLabels[Midlet.language];
                        Midlet.setSound(GameState.soundOn);
                    } else if (menuItems[menuPage][cursor].equals(soundOffLabels[Midlet.language])) {
                        Midlet.startBgm();
                        GameState.soundOn = true;
                        menuItems[menuPage][cursor] = soundOnLabels[Midlet.language];
                        Midlet.setSound(GameState.soundOn);
                    } else if (menuItems[menuPage][cursor].equals(threeDOnLabels[Midlet.language])) {
                        LevelData.threeD = false;
                        menuItems[menuPage][cursor] = threeDOffLabels[Midlet.language];
                        Midlet.set3D(LevelData.threeD);
                    } else if (menuItems[menuPage][cursor].equals(threeDOffLabels[Midlet.language])) {
                        LevelData.threeD = true;
                        menuItems[menuPage][cursor] = threeDOnLabels[Midlet.language];
                        Midlet.set3D(LevelData.threeD);
                    }
                } else {
                    Midlet.stopBgm();
                    // levelNames[0] is chapter 1, which takes the same path as a new game. Any
                    // other entry i loads level i + 1; for example, levelCursor 2 loads level 3.
                    if (levelCursor == 0) {
                        enterGame();
                    } else {
                        HudText.progress = 0;
                        HudText.step = 0;
                        HudText.title = HudText.chapterLabels[Midlet.language] + " " + (levelCursor + 1) + " - " + HudText.loadingLabels[Midlet.language];
                        GameState.state = 4;
                        releaseImages();
                        LevelData.startLevel(levelCursor + 1);
                    }
                }
            }

            // Keys are cleared on every update in which no slide is running, so a flag is acted on
            // once.
            GameState.clearKeys();
        }

        if (slideOffset != 0) {
            slideOffset += slideDir;
        }

        // At the far end of a slide the selection changes and the label jumps to the opposite
        // side. slideDir is unchanged, so the label slides back in toward the centre.
        if (slideOffset == -50) {
            System.out.println("------");
            if (menuMode == 0) {
                // Wraps past the last item; with 6 items, cursor 5 becomes 0.
                cursor = (cursor != menuItems[menuPage].length - 1) ? cursor + 1 : 0;
            } else {
                levelCursor = levelCursor != levelNames.length - 1 ? levelCursor + 1 : 0;
            }
            slideOffset = 50;
        } else if (slideOffset == 50) {
            System.out.println("****");
            if (menuMode == 0) {
                // Stepping back from 0 wraps to the last item.
                cursor = cursor != 0 ? cursor - 1 : menuItems[menuPage].length - 1;
            } else {
                levelCursor = levelCursor != 0 ? levelCursor - 1 : levelNames.length - 1;
            }
            slideOffset = -50;
        }

        System.out.println(slideOffset + " ani " + slideDir);
    }

    /**
     * Shared new-game path: resets loading progress, switches to state 4, frees the menu images,
     * and lets LevelData.startLoading take over, with the loading label plus ".." as the title.
     */
    private static void enterGame() {
        HudText.progress = 0;
        HudText.step = 0;
        GameState.state = 4;
        releaseImages();
        HudText.title = HudText.loadingLabels[Midlet.language] + "..";
        LevelData.startLoading();
    }

    /**
     * Nearest-neighbour downscale to at most maxWidth pixels wide, keeping the aspect ratio;
     * narrower images keep their size. For example, 240x320 with maxWidth 160 gives 160x213, since
     * 160*320/240 truncates to 213.
     */
    public static Image scaleImage(Image src, int maxWidth) {
        int width = src.getWidth();
        int height = src.getHeight();
        int targetWidth = width < maxWidth ? width : maxWidth;
        int targetHeight = targetWidth * height / width;

        Image temp = Image.createImage(targetWidth, targetHeight);
        Graphics g = temp.getGraphics();

        for (int y = 0; y < targetHeight; y++) {
            for (int x = 0; x < targetWidth; x++) {
                // Each pass clips to one target pixel and draws the whole source shifted so that
                // source pixel (x*width/targetWidth, y*height/targetHeight) lands on it. With
                // width 240 and targetWidth 160, target x 1 takes source x 1 and target x 2 takes
                // source x 3.
                g.setClip(x, y, 1, 1);

                g.drawImage(src, x - (x * width / targetWidth), y - (y * height / targetHeight), 0);
            }
        }

        // Returns an immutable copy of the mutable work image.
        return Image.createImage(temp);
    }
}
