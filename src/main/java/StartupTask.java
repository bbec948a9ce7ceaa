/**
 * Background job, run at minimum thread priority, that loads the level passed to its constructor
 * through a fixed sequence of LevelData calls. It stores that number in LevelData.level before any
 * loader runs, then raises HudText.progress through 20, 30, 40, 60, 80, 90 and 100 between groups
 * of calls, with 100 ms sleeps at several points. After the last build step it sets
 * GameState.state to 1 and records LevelData.startTime from the system clock. An exception from
 * any step is swallowed and ends the job before the state changes, and a set GameState.musicMuted
 * returns before the music check at the end.
 */
final class StartupTask implements Runnable {
    private final int level;

    StartupTask(int level) {
        this.level = level;
    }

    public final void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        try
        {
            HudText.progress = 20;
            LevelData.level = level;
            Thread.sleep(100L);
            LevelData.prepare();
            HudText.progress = 30;
            LevelData.loadPart(level);
            HudText.progress = 40;
            LevelData.buildTiles();
            LevelData.buildSprites();
            LevelData.buildSounds();
            HudText.progress = 60;
            LevelData.buildMap();
            HudText.progress = 80;
            LevelData.loadSection(level);
            LevelData.loadGroup(level);
            HudText.progress = 90;
            Thread.sleep(100L);
            LevelData.loadFrames(level);
            LevelData.loadPalettes(level);
            LevelData.loadRooms(level);
            LevelData.loadEnemies(level);
            LevelData.loadItems(level);
            LevelData.loadNpcs(level);
            LevelData.loadTraps(level);
            LevelData.loadDoors(level);
            LevelData.loadEffects(level);
            LevelData.loadTexts(level);
            HudText.progress = 100;
            Thread.sleep(100L);
            LevelData.loadBosses(level);
            LevelData.loadPickups(level);
            LevelData.loadSpawns(level);
            LevelData.loadTriggers(level);
            LevelData.loadWater(level);
            LevelData.loadLights(level);
            LevelData.loadCamera(level);
            LevelData.loadAudio(level);
            LevelData.buildHud();
            LevelData.loadHints(level);
            LevelData.loadEndings(level);
            LevelData.buildFinal();
            Thread.sleep(100L);
            GameState.state = 1;
            LevelData.startTime = System.currentTimeMillis();

            if(GameState.musicMuted)
                return;
            
            if(GameState.shutdown)
              Midlet.startBgm();
        }
        catch(Exception ex)
        {
        }
    }
}
