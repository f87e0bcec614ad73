/*
 * Bridges calls from the Unity side to Android for vibration, exit with a confirmation dialog, and
 * showing or hiding ads. Every public entry posts its work to the UI thread of UnityActivity,
 * which must be assigned before any call. sendAD sets up the ad factory with a placement label and
 * index, then shows an ad with a callback from callback(). That callback's onShow puts the ad view
 * into a fresh bottom container from createBannerAdContainer and keeps the container in the static
 * vg. HideAD later removes the tagged view from vg, and reward success reports back to the Unity
 * object "AdControl".
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daqu.CommonData;
import com.daqu.ad.DqAdCallback;
import com.daqu.ad.DqAdSdkFactory;
import com.daqu.ad.utils.AdLog;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UtilAPI {
    /**
     * Every instance method dereferences this activity with no null check, so the Unity side must
     * set it before calling anything here.
     */
    public static Activity UnityActivity = null;

    private static UtilAPI sInstance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UtilAPI Instance()
    {
        if(sInstance == null)
        {
            sInstance = new UtilAPI();
        }
        return sInstance;
    }

    /**
     * time is passed to Vibrator.vibrate as a duration in milliseconds, after hopping to the UI
     * thread.
     */
    public void Vibrate(final int time) {
        GameLog.d("===========================come in Vibrate,time:" + time);
        UnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) UnityActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(time);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UtilAPI, which is
     * the thread making the first Instance() call, so that thread needs a Looper.
     */
    Handler exitHandler = new Handler();

    /**
     * Returns 1 at once, before the user answers the exit dialog. Only a confirm leads on to
     * DoExitGame, and a cancel leaves the game running.
     */
    public int ExitGame(){
        GameLog.d("===========================come in ExitGame");
        UnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(UnityActivity, new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                    }

                    @Override
                    public void onExitConfirm() {
                        DoExitGame();
                    }
                });
            }
        });
        return 1;
    }
    /**
     * Returns 0 straight away, and the real exit runs 500 ms later on exitHandler, first finishing
     * the activity and then ending the process with System.exit(0).
     */
    public int DoExitGame(){
        GameLog.d("====================come in this DoExitGame!!");
            UnityActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GameLog.d("====================come in this   handler!!");
                            UnityActivity.finish();
                            System.exit(0);
                        }
                    }, 500);
                }
            });
            return 0;
    }

    static Handler handler = new Handler();
    /**
     * Each place from 1 to 7 re-inits the ad factory with its own placement label, sets the index
     * and shows an ad. For example, place 2 uses the revive interstitial label. Any other value
     * does nothing, and 0 is returned either way.
     */
    public int sendAD(final int place){
        GameLog.d("====================come in this sendAD \uff0cad\uff1a" + place);
        UnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (place){
                    case 1:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-金币日常收益3倍领取-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 2:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-复活-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 3:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-结算界面3倍金币领取-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 4:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-结算界面幸运大奖-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 5:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-每隔两次进入结算界面-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 6:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-点击退出-插屏广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                    case 7:
                        DqAdSdkFactory.getInstance().init(UnityActivity, CommonData.apkId, CommonData.name, "interaction-BD_游戏中-banner广告");
                        DqAdSdkFactory.getInstance().setIndex(place);
                        DqAdSdkFactory.getInstance().showAd(callback(place));
                        break;
                }
            }
        });
        return 0;
    }

    /**
     * Builds a fresh callback for each show; only onShow and onAdAwardSuccess act, and the other
     * events are ignored.
     */
    public DqAdCallback callback(final int index){
        return new DqAdCallback() {
            @Override
            public void onClick() {
                AdLog.d("click ad");
            }

            @Override
            public void onShow(View view) {
                AdLog.d("show ad view："+view);
                // A null view leaves the current container and vg as they are.
                if (view != null) {
                    AdLog.d("show ad vg"+vg);
                    if (vg != null) {
                        vg.removeAllViews();
                        // vg's parent is the full-screen RelativeLayout layer from
                        // createBannerAdContainer, and that layer's parent is the content frame,
                        // so this step drops the whole old overlay.
                        View layer = (View) vg.getParent();
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                    // 设置后面可以移除用于标识的
                    view.setTag("banner");
                    // vg is static, so each shown view removes the layer and container left by the
                    // previous show, whichever placement made it. A fresh one then goes over the
                    // content.
                    vg = (ViewGroup) createBannerAdContainer(UnityActivity, RelativeLayout.ALIGN_PARENT_BOTTOM, new int[]{0, 0, 0, 0});
                    vg.addView(view);
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAdAwardSuccess(int ad) {
                // Only award codes 1 to 4 are forwarded, each as "code,1" to
                // AdControl.AndroidCallBack. For example, ad 3 sends "3,1", and any other code is
                // logged but sends nothing.
                GameLog.d(" --->video onAdAwardSuccess:"+ad);
                if (ad == 1) {
                    UnityPlayer.UnitySendMessage("AdControl", "AndroidCallBack" , "1,1");
                } else if (ad == 2) {
                    UnityPlayer.UnitySendMessage("AdControl", "AndroidCallBack" , "2,1");
                }  else if (ad == 3) {
                    UnityPlayer.UnitySendMessage("AdControl", "AndroidCallBack" , "3,1");
                }  else if (ad == 4) {
                    UnityPlayer.UnitySendMessage("AdControl", "AndroidCallBack" , "4,1");
                }
            }

            @Override
            public void onAdAwardFailed(String s) {

            }
        };
    }

    /**
     * Holds the banner container that is currently on screen; onShow replaces it and HideAD reads
     * it, both on the UI thread.
     */
    static ViewGroup vg;
    /**
     * Converts dp to pixels, rounding to the nearest pixel for positive input. For example, at
     * density 2.0, 200 dp gives 400 + 0.5 = 400.5, which casts to 400.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Lays a match-parent RelativeLayout over the activity content and places a LinearLayout 200
     * dp tall inside it, aligned by rule. It returns that LinearLayout, or null when the window
     * has no content frame.
     */
    @SuppressLint("NewApi")
    public static View createBannerAdContainer(Activity context, int rule, int[] margin) {
        FrameLayout contentParent = context.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentParent == null)
            return null;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Adding the layer last to the content frame draws it above the existing game view.
        contentParent.addView(relativeLayout, mainViewLayoutParams);
        int bannerHeight = dip2px(context, 200);
        LinearLayout adBannerContainerView = new LinearLayout(context);
        RelativeLayout.LayoutParams adBannerContainerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        adBannerContainerViewParams.addRule(rule);
        relativeLayout.addView(adBannerContainerView, adBannerContainerViewParams);
        // Bottom alignment also pins the ad to the bottom of its container; any other rule pins it
        // to the top.
        if (rule == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            adBannerContainerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            adBannerContainerView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        // margin needs at least four entries, in left, top, right, bottom order; null keeps the
        // default of no margins.
        if (margin != null) {
            adBannerContainerViewParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        }
        // The container and the ad inside it are drawn at 80% opacity.
        adBannerContainerView.setAlpha(0.8f);
        GameLog.d("adBannerContainerView:" + adBannerContainerView);
        return adBannerContainerView;
    }

    /**
     * Removes only the view tagged "banner". The empty container and its layer stay in the content
     * frame until the next onShow removes them, and 0 is returned before the removal runs.
     */
    public int HideAD(){
        GameLog.d("====================come in this HideAD!!");
        UnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vg != null) {
                    vg.removeView(vg.findViewWithTag("banner"));
                }
            }
        });
          return 0;
    }
}
