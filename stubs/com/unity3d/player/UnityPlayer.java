// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which is not rebuilt here: only the
// members this project calls. It logs what it is sent and keeps the input text as native code would.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    String inputString = "";
    boolean softInputClosed;

    /**
     * Unity's own version hands the message natively to a method of a scene GameObject; this stub
     * only logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
    }

    abstract class d {
        d(byte unused) {
        }

        public abstract void a();
    }

    static void access$3600(UnityPlayer player) {
        player.nativeSetInputString("");
    }

    void nativeSetInputString(String text) {
        inputString = text;
        Log.d("Unity", "input: " + text);
    }

    void nativeSoftInputClosed() {
        softInputClosed = true;
        Log.d("Unity", "soft input closed");
    }

    /** What the soft keyboard calls with its text; the player applies it through UnityPlayer$11. */
    public void onSoftInput(String text, int closeAction, boolean reset) {
        new UnityPlayer$11(this, reset, text, closeAction).a();
    }
}
