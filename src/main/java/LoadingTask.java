/**
 * Loads the data for index 0 through LevelData on a minimum-priority thread, raising
 * HudText.progress from 30 to 80, then sets GameState.state to 9 and clears input.
 */
final class LoadingTask implements Runnable {

    public final void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        HudText.progress = 30;
        LevelData.loadPart(0);
        HudText.progress = 50;
        LevelData.buildFonts();
        LevelData.buildMap();
        LevelData.loadSpawns(0);
        HudText.progress = 80;
        LevelData.loadPreview(0);
        LevelData.buildScripts();
        LevelData.buildExtras();
        GameState.state = 9;
        GameState.clearKeys();
        GameState.update();
    }
}
