// Stand-in for the ad SDK (com.daqu), which is not rebuilt here: what an ad reports back.
package com.daqu.ad;

import android.view.View;

public interface DqAdCallback {
    void onClick();

    void onShow(View view);

    void onError(String s);

    void onClose();

    void onComplete();

    void onAdAwardSuccess(int ad);

    void onAdAwardFailed(String s);
}
