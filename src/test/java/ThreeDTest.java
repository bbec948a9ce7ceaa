/*
 * Turns 3D off from the menu and checks the item's label and the saved value.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThreeDTest {
    @Test
    public void threeDOffIsShownAndSaved() {
        Phone.start();
        Phone.english();
        Phone.choose("3D: on", Phone.LEFT);
        Phone.press(Phone.SELECT);
        assertEquals("3D: off", Phone.shown());
        assertEquals(0, Midlet.get3D());
    }
}
