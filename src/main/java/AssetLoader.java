/*
 * Prepares the title menu for MenuScreen on a background thread. It fills menuItems with labels in
 * the current language, sets the sound and 3D entries from the saved flags, builds the list of
 * level names, and loads and scales the menu images. HudText.progress is raised to 50 and then to
 * 100 along the way. The final GameState.state = 3 hands control to the menu only after every
 * image has loaded.
 */
import javax.microedition.lcdui.Image;

final class AssetLoader implements Runnable {

    public final void run() {
        try {
            // Runs at the lowest priority so that other threads get the CPU first.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            MenuScreen.menuItems[0][0] = MenuScreen.newGameLabels[Midlet.language];
            MenuScreen.menuItems[0][1] = MenuScreen.instructionLabels[Midlet.language];
            MenuScreen.menuItems[0][2] = MenuScreen.soundOnLabels[Midlet.language];
            MenuScreen.menuItems[0][3] = MenuScreen.threeDOnLabels[Midlet.language];
            MenuScreen.menuItems[0][4] = MenuScreen.exitLabels[Midlet.language];
            MenuScreen.menuItems[1][0] = MenuScreen.continueLabels[Midlet.language];
            MenuScreen.menuItems[1][1] = MenuScreen.selectLevelLabels[Midlet.language];
            MenuScreen.menuItems[1][2] = MenuScreen.instructionLabels[Midlet.language];
            MenuScreen.menuItems[1][3] = MenuScreen.soundOnLabels[Midlet.language];
            MenuScreen.menuItems[1][4] = MenuScreen.threeDOnLabels[Midlet.language];
            MenuScreen.menuItems[1][5] = MenuScreen.exitLabels[Midlet.language];
            HudText.progress = 50;
            Thread.sleep(400L);

            // The sound and 3D entries sit at different indexes on each page: 2 and 3 on page 0, 3
            // and 4 on page 1. Both pages are therefore set, so either page shows the saved
            // choice.
            if (GameState.soundOn) {
                MenuScreen.menuItems[0][2] = MenuScreen.soundOnLabels[Midlet.language];
                MenuScreen.menuItems[1][3] = MenuScreen.soundOnLabels[Midlet.language];
            } else {
                MenuScreen.menuItems[0][2] = MenuScreen.soundOffLabels[Midlet.language];
                MenuScreen.menuItems[1][3] = MenuScreen.soundOffLabels[Midlet.language];
            }

            if (LevelData.threeD) {
                MenuScreen.menuItems[0][3] = MenuScreen.threeDOnLabels[Midlet.language];
                MenuScreen.menuItems[1][4] = MenuScreen.threeDOnLabels[Midlet.language];
            } else {
                MenuScreen.menuItems[0][3] = MenuScreen.threeDOffLabels[Midlet.language];
                MenuScreen.menuItems[1][4] = MenuScreen.threeDOffLabels[Midlet.language];
            }

            // A levelCount of 1 selects page 0, which has no continue or select-level entries. Any
            // other count selects page 1 and builds levelCount - 1 names; for example, levelCount
            // 3 gives two names ending in " 1" and " 2".
            if (LevelData.levelCount != 1) {
                MenuScreen.menuPage = 1;
                MenuScreen.levelNames = new String[LevelData.levelCount - 1];
                for (int i = 1; i < LevelData.levelCount; i++) {
                    MenuScreen.levelNames[i - 1] = HudText.chapterLabels[Midlet.language] + " " + i;
                }
            } else {
                MenuScreen.menuPage = 0;
            }
            MenuScreen.arrowImages = new Image[2];
            MenuScreen.arrowImages[0] = Image.createImage("/u/arr0.png");
            MenuScreen.arrowImages[1] = Image.createImage("/u/arr1.png");
            // The title image is stored per language; for example, language 1 reads "/u/1/tt.png".
            MenuScreen.titleImage = Image.createImage("/u/" + Midlet.language + "/tt.png");
            MenuScreen.backgroundImage = Image.createImage("/u/bg.png");
            HudText.progress = 100;

            // sizeClass 1 limits the background to 160 px wide and sizeClass 2 to 120 px, both
            // through MenuScreen.scaleImage; any other class keeps the image at full size.
            if (GameState.sizeClass == 1) {
                MenuScreen.backgroundImage = MenuScreen.scaleImage(MenuScreen.backgroundImage, 160);
            } else if (GameState.sizeClass == 2) {
                MenuScreen.backgroundImage = MenuScreen.scaleImage(MenuScreen.backgroundImage, 120);
            }

            // This line is reached only if every load above succeeded. An exception jumps to the
            // empty catch, which leaves GameState.state as it was and starts no music.
            GameState.state = 3;
            if (GameState.soundOn) {
                Midlet.startBgm();
            }
        } catch (Exception ex) {
        }
    }
}
