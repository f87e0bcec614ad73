// Stand-in for the ad SDK's app data (com.daqu), which is not rebuilt here: the host app sets these.
package com.daqu;

public class CommonData {
    public static String apkId;
    public static String name;
}
