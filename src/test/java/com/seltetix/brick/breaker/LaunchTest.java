/*
 * Launches once and, frame by frame until the PauseDialog is on top, records each new text of
 * actor 6, keeping only changes. It then checks the first and last texts and that six menu buttons
 * are shown. It also checks the launcher messages: 4 comes first, and the run starting at the
 * first 1 is 1, 15, 19, 18.
 */
package com.seltetix.brick.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loadingCountsToHundredThenTheMenuComesUp() {
        Driver driver = new Driver();
        List<String> shown = new ArrayList<String>();
        // A one-element array lets the lambda fill it in later; the label is looked up on each
        // frame until it exists.
        TextActor[] label = new TextActor[1];
        driver.until("the main menu", () -> {
            if (label[0] == null) {
                label[0] = (TextActor) driver.actor(6);
            }
            if (label[0] != null) {
                String text = label[0].A().toString();
                // A text is added only when it changes, so frames showing the same text collapse
                // into one entry.
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                    shown.add(text);
                }
            }
            return driver.top() instanceof PauseDialog;
        });
        assertEquals("0%", shown.get(0));
        assertEquals("100%", shown.get(shown.size() - 1));
        for (int id : new int[] {102, 103, 104, 106, 107, 108}) {
            assertTrue("button " + id, driver.shown(driver.actor(id)));
        }
        List<Integer> messages = driver.activity.messages;
        assertEquals(Integer.valueOf(4), messages.get(0));
        int first = messages.indexOf(1);
        assertEquals(Arrays.asList(1, 15, 19, 18), messages.subList(first, first + 4));
        assertTrue(Driver.field(driver.activity, "bannerLayout") != null);
        driver.controller.pause().stop().destroy();
    }
}
