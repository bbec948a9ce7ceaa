/*
 * Runs the game loop and routes input and drawing by screen. The constructor copies screen
 * geometry and saved settings (sound, 3D, highest chapter, language) into shared statics, sets
 * state 0, and starts a thread that calls update under the canvas lock, then repaints, every 50
 * ms. update and paint both switch on GameState.state, handing most states to other screens and
 * handling the language pick (0), resume (2), SMS screen (8) and prologue (9) here. Key and
 * pointer handlers only set flags, which the next update reads and clears. When GameState.running
 * goes false the loop stops and sets GameState.shutdown.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Indexed by languageCursor: 0 for Vietnamese, 1 for English; the chosen index becomes
     * Midlet.language, the first index of every label array here and in HudText.
     */
    private static final String[] languageNames = {"Tiếng Việt", "English"};
    /**
     * Rows are languages; columns are the prompt, then the sending, sent and not-sent status that
     * paint picks from smsResult.
     */
    private static final String[][] smsLabels = {
        {"gửi tin nhắn tới", "đang gửi..", "đã gửi", "chưa gửi được"},
        {"send a message to", "sending..", "sent", "not sent"}
    };
    /**
     * 0 until a send is asked, 1 while sending; paint reads 5 as sent and any other nonzero value
     * as not sent.
     */
    public static int smsResult;
    /**
     * Index of the prologue line being typed in state 9; set back to 0 once the last line is
     * passed.
     */
    static int storyLine;
    private int languageCursor;

    GameCanvas(GameState gameState, Midlet midlet) {
        setFullScreenMode(true);
        GameState.canvas = this;
        GameState.screenWidth = getWidth();
        GameState.screenHeight = getHeight();
        GameState.originX = GameState.screenWidth / 2;
        GameState.originY = GameState.screenHeight / 2;
        GameState.topY = GameState.screenHeight / 3;
        // Width under 176 gives 2 and under 240 gives 1; for example 128 gives 2, 176 gives 1 and
        // 240 gives 0.
        GameState.sizeClass = GameState.screenWidth < 176 ? 2 : (GameState.screenWidth < 240 ? 1 : 0);
        GameState.soundOn = Midlet.isSound();
        LevelData.threeD = Midlet.get3D() != 0;
        LevelData.levelCount = Midlet.getLevel();
        languageCursor = Midlet.getLanguage();
        GameState.state = 0;
        GameState.running = true;
        GameState.shutdown = false;
        // Started last, so the loop's first update sees every static set above.
        new Thread(this).start();
    }

    public static String decode(String code) {
        return "sms://" + code;
    }

    /**
     * Changes no state; it only asks the canvas for a repaint.
     */
    public static void onSent() {
        GameState.update();
    }

    public void run() {
        while (GameState.running) {
            // Key, pointer and paint handlers lock the canvas too, so update never runs in the
            // middle of input or drawing.
            synchronized (this) {
                update();
            }
            // Outside the lock: repaint only queues a paint, and paint takes the lock itself.
            repaint();
            try {
                Thread.sleep(50L);
            } catch (Exception ex) {
            }
        }
        // Set only after the last update has run; the exit path waits on this flag.
        GameState.shutdown = true;
    }

    private void update() {
        switch (GameState.state) {
        case 0:
            // A tap left or right picks the language, in the middle selects it
            if (GameState.pointerEvent) {
                // With originX 120, a tap left of 80 acts as key 4 (left), right of 160 as key 6
                // (right), and anywhere between as key 5 (select), the slots keyPressed uses.
                GameState.keys[GameState.pointerX < GameState.originX - 40 ? 4 : (GameState.pointerX > GameState.originX + 40 ? 6 : 5)] = true;
            }
            // Left or right wins over select when both are set in the same tick.
            if (GameState.keys[4] || GameState.keys[6]) {
                languageCursor = GameState.keys[4] ? 0 : 1;
            } else if (GameState.keys[5]) {
                Midlet.language = languageCursor;
                Midlet.setLanguage(languageCursor);
                // Resets the progress bar so the loading screen starts empty.
                HudText.progress = 0;
                HudText.step = 0;
                HudText.title = HudText.loadingLabels[Midlet.language] + "..";
                GameState.state = 4;
                MenuScreen.startLoad();
            }
            // Cleared so this tick's input is not read again on the next one.
            GameState.clearKeys();
            break;
        case 1:
            LevelData.update();
            break;
        case 2:
            ResumeAction.resume();
            break;
        case 3:
            // Slot 13 is the right soft key; smsResult goes to 0 so the SMS screen shows no status
            // from an earlier send.
            if (GameState.keys[13]) {
                smsResult = 0;
                GameState.state = 8;
                GameState.clearKeys();
            } else {
                MenuScreen.update();
            }
            break;
        case 4:
            HudText.update();
            GameState.clearKeys();
            break;
        case 5:
            EndingScreen.update();
            break;
        case 7:
            LevelIntro.update();
            break;
        case 8:
            // While smsResult is 1 a send is still running, so a second select does nothing; the
            // message in English reads, for example, "chapter 1".
            if (GameState.keys[5] && smsResult != 1) {
                smsResult = 1;
                // Sent on its own thread so a slow network does not stall the game loop.
                new Thread(new SmsSender(decode("9279"), HudText.chapterLabels[Midlet.language] + " " + LevelData.levelCount)).start();
            } else if (GameState.keys[12]) {
                GameState.state = 3;
            }
            GameState.clearKeys();
            break;
        case 9:
            HudText.type(LevelIntro.storyLines[Midlet.language][storyLine]);
            // Select or a tap starts the next line from its first letter, whether or not the
            // current one has finished typing.
            if (GameState.keys[5] || GameState.pointerEvent) {
                HudText.textTick = 0;
                HudText.textPos = 0;
                // After the last line the prologue restarts at 0 and chapter 1 loads through the
                // loading screen.
                if (++storyLine == LevelIntro.storyLines[Midlet.language].length) {
                    storyLine = 0;
                    GameState.state = 4;
                    LevelData.load(1);
                }
            }
            GameState.clearKeys();
            break;
        }
    }

    protected synchronized void paint(Graphics g) {
        // States with their own screen return here; the others get a black screen with one centred
        // line, and any state not listed gets black only.
        switch (GameState.state) {
        case 1:
            Renderer.paint(g);
            return;
        case 3:
            MenuScreen.render(g);
            return;
        case 4:
            HudText.paint(g);
            return;
        case 5:
            EndingScreen.paint(g);
            return;
        case 7:
            LevelIntro.render(g);
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth + 1, GameState.screenHeight + 1);
        if (GameState.state == 0) {
            Midlet.drawText(g, languageNames[languageCursor], GameState.originX, GameState.originY, 2);
        } else if (GameState.state == 2) {
            Midlet.drawText(g, MenuScreen.continueLabels[Midlet.language], GameState.originX, GameState.originY, 2);
        } else if (GameState.state == 8) {
            Midlet.drawText(g, smsLabels[Midlet.language][0] + " 9279", GameState.originX, GameState.originY - 15, 2);
            if (smsResult != 0) {
                // smsResult 1 gives column 1 ("sending.."), 5 gives column 2 ("sent"), and any
                // other nonzero value gives column 3 ("not sent").
                Midlet.drawText(g, smsLabels[Midlet.language][smsResult == 1 ? 1 : (smsResult == 5 ? 2 : 3)], GameState.originX, GameState.originY + 5, 2);
            }
        } else if (GameState.state == 9) {
            // Shows only the letters typed so far; textPos is reset whenever storyLine moves on,
            // so it stays within the current line.
            Midlet.drawText(g, LevelIntro.storyLines[Midlet.language][storyLine].substring(0, HudText.textPos), GameState.originX, GameState.originY, 2);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        // Digits fill slots 0 to 9, so keys 2, 4, 5, 6 and 8 share their slots with up, left,
        // fire, right and down.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            GameState.keys[keyCode - KEY_NUM0] = true;
        } else if (keyCode == -6 || keyCode == -7) {
            // -6 goes to slot 12 and -7 to slot 13.
            GameState.keys[keyCode == -6 ? 12 : 13] = true;
        } else {
            switch (getGameAction(keyCode)) {
            case UP:
                GameState.keys[2] = true;
                break;
            case LEFT:
                GameState.keys[4] = true;
                break;
            case RIGHT:
                GameState.keys[6] = true;
                break;
            case DOWN:
                GameState.keys[8] = true;
                break;
            case FIRE:
                GameState.keys[5] = true;
                break;
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        // Records the tap only; update decides what it means in the current state.
        GameState.pointerX = x;
        GameState.pointerY = y;
        GameState.pointerEvent = true;
    }
}
