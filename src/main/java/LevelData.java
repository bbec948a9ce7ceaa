/*
 * The chapter flow: progress, the chapter clock and the loading of chapters.
 * The loading steps and the play below the flow are a stand-in of the level engine
 * (map, guards, dogs, traps, grenades, scripts), which is not part of this source:
 * the steps load nothing, and in play the clock runs until 5 finishes the chapter.
 */
public final class LevelData {
    /**
     * Highest chapter unlocked, saved through Midlet.setLevel.
     */
    public static int levelCount = 1;
    public static boolean threeD;
    public static int level;
    public static long startTime;
    public static long elapsed;
    public static boolean loaded;

    public static void startLoading() {
        // The message and textPos are reset together, so paint's substring stays in range before
        // the loading text arrives.
        HudText.message = "";
        HudText.textPos = 0;
        new Thread(new LoadingTask()).start();
    }

    public static void startLevel(int index) {
        new Thread(new StartupTask(index)).start();
    }

    public static void load(int index) {
        HudText.progress = 0;
        HudText.step = 0;
        HudText.title = HudText.chapterLabels[Midlet.language] + " " + index + " - " + HudText.loadingLabels[Midlet.language];
        // This only ever raises the saved chapter, so replaying an earlier chapter keeps the
        // highest one unlocked.
        if (index > levelCount) {
            levelCount = index;
            Midlet.setLevel(levelCount);
        }
        startLevel(index);
    }

    public static void restoreState() {
        // Moves the start back by the seconds already played, so the clock resumes from them; for
        // example, 42 s gives now minus 42000 ms. The fraction of a second is dropped.
        startTime = System.currentTimeMillis() - elapsed * 1000L;
    }

    // Stand-in of the engine's play
    public static void update() {
        // Whole seconds since the start.
        elapsed = (System.currentTimeMillis() - startTime) / 1000L;
        if (GameState.keys[5]) {
            // The ending images are loaded before the state switches to 5, where EndingScreen
            // paints.
            Midlet.requestTrack4();
            EndingScreen.loadImages();
            GameState.state = 5;
        }
        GameState.clearKeys();
    }

    // Stand-in of the engine's loading steps
    static void prepare() {}
    static void loadPart(int index) {}
    static void buildTiles() {}
    static void buildSprites() {}
    static void buildSounds() {}
    static void buildMap() {}
    static void buildFonts() {}
    static void buildScripts() {}
    static void buildExtras() {}
    static void buildHud() {}
    static void buildFinal() {}
    static void loadPreview(int index) {}
    static void loadSection(int index) {}
    static void loadGroup(int index) {}
    static void loadFrames(int index) {}
    static void loadPalettes(int index) {}
    static void loadRooms(int index) {}
    static void loadEnemies(int index) {}
    static void loadItems(int index) {}
    static void loadNpcs(int index) {}
    static void loadTraps(int index) {}
    static void loadDoors(int index) {}
    static void loadEffects(int index) {}
    static void loadTexts(int index) {}
    static void loadBosses(int index) {}
    static void loadPickups(int index) {}
    static void loadSpawns(int index) {}
    static void loadTriggers(int index) {}
    static void loadWater(int index) {}
    static void loadLights(int index) {}
    static void loadCamera(int index) {}
    static void loadAudio(int index) {}
    static void loadHints(int index) {}
    static void loadEndings(int index) {}
}
