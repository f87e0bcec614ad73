/*
 * Drives UtilAPI from a Robolectric activity in the order a Unity game would, printing results and
 * the Android log instead of asserting. Its last step confirms the exit dialog and lets the
 * delayed exit run while NoExit is installed.
 */
package com.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: calls each job as Unity's C# would. Run: mvn -q test -Dtest=UnityHostExample */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /** Turns System.exit into an exception, so that the exit shows here instead of ending the JVM. */
    static class NoExit extends SecurityManager {
        /**
         * Allows every other permission, so installing this manager blocks nothing but exit, and
         * setting the manager back to null still works.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("System.exit(" + status + ") asked");
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any UtilAPI call, so the vibrator and views checked below belong to this
        // activity.
        UtilAPI.UnityActivity = activity;
        ShadowLog.stream = System.out;
        View content = activity.findViewById(android.R.id.content);

        UtilAPI.Instance().Vibrate(200);
        System.out.println("Vibrate(200): vibrating " + shadowOf(activity.getSystemService(android.os.Vibrator.class)).isVibrating());
        System.out.println("sendAD(3) returned " + UtilAPI.Instance().sendAD(3));
        System.out.println("ad shown: " + content.findViewWithTag("banner"));
        System.out.println("HideAD() returned " + UtilAPI.Instance().HideAD());
        System.out.println("ad shown: " + content.findViewWithTag("banner"));
        // Place 9 lies outside 1 to 7, like 8 in UtilAPITest, so the next line should print null.
        System.out.println("sendAD(9) returned " + UtilAPI.Instance().sendAD(9));
        System.out.println("ad shown: " + content.findViewWithTag("banner"));
        new UnityPlayer().onSoftInput("player name", 1, false);

        System.out.println("ExitGame() returned " + UtilAPI.Instance().ExitGame() + "; confirming");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Installed before the main looper is advanced, since the confirmed exit only runs once
        // idleFor passes its 500 ms delay.
        System.setSecurityManager(new NoExit());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (SecurityException e) {
            System.out.println(e.getMessage() + " after the activity finished: " + activity.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
