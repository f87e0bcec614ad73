/*
 * Checks how UnityPlayer.onSoftInput applies keyboard text: close action 1 also marks the input
 * closed, reset empties the input whatever text comes, and null text keeps the old input.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftInputTest {
    /**
     * JUnit builds a new test object for each method, so every test starts from an empty input and
     * an open keyboard.
     */
    private final UnityPlayer player = new UnityPlayer();

    @Test
    public void textBecomesTheInputThenCloseActionOneClosesIt() {
        player.onSoftInput("hello", 1, false);
        assertEquals("hello", player.inputString);
        assertTrue(player.softInputClosed);
    }

    @Test
    public void resetClearsTheInputAndIgnoresTheText() {
        player.inputString = "old";
        player.onSoftInput("new", 0, true);
        assertEquals("", player.inputString);
        assertFalse(player.softInputClosed);
    }

    @Test
    public void nullTextLeavesTheInput() {
        player.inputString = "old";
        player.onSoftInput(null, 0, false);
        assertEquals("old", player.inputString);
    }
}
