/**
 * A tap or key 5 restores saved level state through LevelData, marks it loaded, and returns
 * GameState to state 1 with input cleared.
 */
public final class ResumeAction {

    public static void resume() {
        if (GameState.pointerEvent) {
            GameState.keys[5] = true;
        }

        if (GameState.keys[5]) {
            LevelData.restoreState();
            LevelData.loaded = true;
            GameState.state = 1;
            GameState.update();
            GameState.clearKeys();
        }
    }
}
