// Stand-in for the ad SDK (com.daqu), which is not rebuilt here: it shows a plain placeholder ad
// with the label given to init, then reports the award for the index given to setIndex.
package com.daqu.ad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.daqu.ad.utils.AdLog;

public class DqAdSdkFactory {
    private static final DqAdSdkFactory instance = new DqAdSdkFactory();
    private Activity activity;
    private String label;
    private int index;

    public static DqAdSdkFactory getInstance() {
        return instance;
    }

    public void init(Activity activity, String apkId, String name, String label) {
        AdLog.d("init " + apkId + " " + name + " " + label);
        this.activity = activity;
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void showAd(final DqAdCallback callback) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x20, 0x50, 0xA0));
        view.setOnClickListener(v -> callback.onClick());
        callback.onShow(view);
        callback.onAdAwardSuccess(index);
    }
}
