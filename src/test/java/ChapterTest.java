/*
 * Plays one game through from language pick to the final chapter and back to the menu. Methods run
 * in name order, and each starts from the screen and saved progress the one before left, since the
 * game's state is static and the emulator is started only once. A single failure therefore also
 * breaks the methods after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** One game played through, each step going on from where the one before left it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChapterTest {
    @Test
    public void a1_newGameLoadsShowsThePrologueThenPlaysChapterOne() {
        // New game from the menu loads, shows the prologue line by line and then plays chapter 1.
        Phone.start();
        Phone.english();
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 9);
        assertTrue(HudText.progress > 0);
        Phone.prologue();
    }

    @Test
    public void a2_finishingAChapterShowsItsTimePlaysATrackAndUnlocksTheNext() {
        // Waits over a second so the chapter clock reaches at least 1.
        Phone.pause(1100);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 5);
        assertTrue(LevelData.elapsed >= 1);
        // Finishing a chapter asks for track 4 in LevelData.update.
        Phone.waitFor(() -> Midlet.players[4].getState() == Player.STARTED);

        // The message is checked right after the press, since press waits until the key has been
        // read.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Level 2 - get ready!", HudText.message);
        Phone.waitFor(() -> GameState.state == 1 && LevelData.level == 2);
        // Reaching chapter 2 saves 2 as the highest chapter.
        assertEquals(2, Midlet.getLevel());
    }

    @Test
    public void a3_theFinalChapterEndsWithTheEndMessageThenTheMenu() {
        // Chapter 9 has no next chapter, so the end message shows, then the menu, which now offers
        // continue and a chapter choice.
        Phone.finishThrough(9);
        assertEquals(HudText.endMessages[1], HudText.message);
        Phone.waitFor(() -> GameState.state == 3);
        assertEquals(9, Midlet.getLevel());
        assertEquals("continue", Phone.shown());
        assertEquals("select lv", MenuScreen.menuItems[1][1]);
    }

    @Test
    public void a4_continueLoadsTheHighestChapterUnlocked() {
        // Continue picks up at 9, the highest chapter saved.
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 1);
        assertEquals(9, LevelData.level);
        Phone.finishThrough(9);
        Phone.waitFor(() -> GameState.state == 3);
    }

    @Test
    public void a5_selectChapterLoadsTheChapterShown() {
        Phone.choose("select lv", Phone.RIGHT);
        // From chapter 9, UP then RIGHT lead to chapter 2.
        Phone.press(Phone.UP);
        Phone.press(Phone.RIGHT);
        Phone.shown();
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 1);
        assertEquals(2, LevelData.level);
    }

    @Test
    public void a6_pauseResumesTheSameChapterLeavingThePausedTimeOut() {
        Phone.pause(1100);
        // Pausing the MIDlet moves the game to state 2.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(2, GameState.state);
        // Three seconds pass while paused; restoreState rebuilds the start time from the elapsed
        // seconds, so with 1 second before the pause the clock resumes from 1 and ends under 3.
        Phone.pause(3000);
        Phone.tap(GameState.originX, GameState.originY);
        Phone.waitFor(() -> GameState.state == 1);
        assertEquals(2, LevelData.level);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> GameState.state == 5);
        assertTrue(LevelData.elapsed < 3);
    }

    @Test
    public void a7_theFirstChapterSelectedStartsANewGame() {
        // From chapter 2's ending the right soft key goes on to chapter 3.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> GameState.state == 1);
        Phone.finishThrough(9);
        Phone.waitFor(() -> GameState.state == 3);
        Phone.press(Phone.LEFT);
        Phone.shown();
        // Selecting after LEFT shows the prologue again, as a new game does.
        Phone.press(Phone.SELECT);
        Phone.prologue();
    }
}
