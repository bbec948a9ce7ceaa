/*
 * Sends the highest chapter by SMS from the menu's right soft key and checks the message written
 * out, then returns to the menu with the left soft key.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SmsTest {
    @Test
    public void theRightSoftKeySendsTheChapterReachedBySms() {
        Phone.start();
        Phone.english();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> GameState.state == 8);

        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The emulator's SMS connection writes each sent message on standard output, so output is
        // captured while sending.
        System.setOut(new PrintStream(out, true));
        try {
            Phone.press(Phone.SELECT);
            // 5 is the value the canvas shows as sent.
            Phone.waitFor(() -> GameCanvas.smsResult == 5);
        } finally {
            // Restored in finally so a failed wait does not leave output captured.
            System.setOut(console);
        }
        assertTrue(out.toString().contains("SMS to sms://9279: chapter 1"));

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> GameState.state == 3);
    }
}
