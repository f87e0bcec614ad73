/*
 * Tests UtilAPI on a fresh Robolectric activity per test: vibration, the exit dialog and its
 * delay, and ads, read back through the view tagged banner and through what the UnityPlayer stub
 * logs under the tag Unity.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class UtilAPITest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilAPI.UnityActivity = activity;
    }

    /**
     * Collects the text of every log line tagged Unity, which holds what UnitySendMessage in the
     * UnityPlayer stub logs.
     */
    private List<String> sentToUnity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    /**
     * Gives null when no view under the content view has the tag, which the hide and out-of-range
     * tests rely on.
     */
    private TextView banner() {
        return activity.findViewById(android.R.id.content).findViewWithTag("banner");
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        UtilAPI.Instance().Vibrate(300);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }

    /**
     * Asserts that ExitGame returns 1, then hands back the latest dialog, the one the VivoUnionSDK
     * stub shows.
     */
    private AlertDialog exitDialog() {
        assertEquals(1, UtilAPI.Instance().ExitGame());
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void confirmedExitFinishesTheActivityThenExits() {
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs only tasks already due; the clock does not move, so the timing below is measured
        // from the click.
        shadowOf(Looper.getMainLooper()).idle();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new UnityHostExample.NoExit());
        try {
            // 499 ms leave the activity running and one more makes it finish and call
            // System.exit(0), so the delay is exactly 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
            assertFalse(activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            // fail throws an AssertionError, which the catch below does not take, so a missing
            // exit fails the test.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("System.exit(0) asked", e.getMessage());
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void cancelledExitLeavesTheGameRunning() {
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // One second is well past the 500 ms delay, so a finish queued by cancelling would already
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendADShowsThePlacesAdInABottomStripAndRewardsUnity() {
        assertEquals(0, UtilAPI.Instance().sendAD(1));
        TextView ad = banner();
        // The ad stub shows the label passed to its init as plain text, so this is the label
        // UtilAPI gives for place 1.
        assertEquals("interaction-金币日常收益3倍领取-插屏广告", ad.getText().toString());
        LinearLayout strip = (LinearLayout) ad.getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strip.getLayoutParams();
        // The strip sendAD builds is pinned to the bottom with the height dip2px gives for 200 on
        // this activity, the bottom counterpart of the top case tested last.
        assertEquals(UtilAPI.dip2px(activity, 200), params.height);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(sentToUnity().contains("UnitySendMessage AdControl.AndroidCallBack 1,1"));
    }

    @Test
    public void hideADRemovesTheShownAd() {
        UtilAPI.Instance().sendAD(1);
        assertEquals(0, UtilAPI.Instance().HideAD());
        assertNull(banner());
    }

    @Test
    public void placeOutsideOneToSevenShowsNothing() {
        assertEquals(0, UtilAPI.Instance().sendAD(8));
        assertNull(banner());
        assertTrue(sentToUnity().isEmpty());
    }

    @Test
    public void awardIdOutsideOneToFourSendsNothing() {
        // Place 5 still shows its ad, but the award id it sets lies outside 1 to 4, so no message
        // reaches Unity.
        UtilAPI.Instance().sendAD(5);
        assertEquals("interaction-每隔两次进入结算界面-插屏广告", banner().getText().toString());
        assertTrue(sentToUnity().isEmpty());
    }

    @Test
    public void bannerContainerAtTheTopTakesTheMargins() {
        LinearLayout strip = (LinearLayout) UtilAPI.createBannerAdContainer(activity,
                RelativeLayout.ALIGN_PARENT_TOP, new int[]{1, 2, 3, 4});
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strip.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, strip.getGravity());
        assertEquals(1, params.leftMargin);
        assertEquals(2, params.topMargin);
        assertEquals(3, params.rightMargin);
        assertEquals(4, params.bottomMargin);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The strip is not added to the content view directly: one layout lies between them, the
        // one whose rules align it.
        assertEquals(content, strip.getParent().getParent());
    }
}
