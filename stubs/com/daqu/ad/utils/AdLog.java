// Stand-in for the ad SDK's log (com.daqu), which is not rebuilt here.
package com.daqu.ad.utils;

import android.util.Log;

public class AdLog {
    public static void d(String msg) {
        Log.d("AdLog", msg);
    }
}
