/*
 * Holds one rewarded-video slot for the game as a singleton. Init supplies the activity,
 * reqRewardAd loads an ad and wires its events to an AdsCallback, and showRewardAd plays it. After
 * a close the slot starts a new request, and after a load or display error it retries every 3000
 * ms, so once reqRewardAd has been called the slot keeps itself filled. A preload path, proLoadAds
 * followed by a showProLoadRewardAd overload, uses a separate loader and pulls the ad from the
 * SDK's memory cache.
 */
package com.elterio.admob.overseasadsbridge.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.elterio.admob.overseasadsbridge.Interface.AdsCallback;
import com.elterio.admob.overseasadsbridge.Utils.NetworkUtils;
import com.elterio.admob.overseasadsbridge.Utils.Utils;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IRewardCallback;
import com.ixtavio.overseas.ad.api.IRewardedAd;
import com.ixtavio.overseas.ad.api.IRewardedAdListener;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.entry.api.RewardedAdLoader;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

import kotlin.Pair;

public class RewardedAd {

    /**
     * Shared instance from getInstance; the constructor is public, so other copies with their own
     * state can exist.
     */
    private static final RewardedAd instance = new RewardedAd();
    public AdsCallback callback;
    private final static String TAG = "RewardedAdActivity";

    public RewardedAd() {
    }

    public static RewardedAd getInstance() {
        return instance;
    }

    public void SetCallback(AdsCallback callback) {
        this.callback = callback;
    }

    /**
     * Loaded ad; null before the first success, while a request is pending and after a close.
     */
    private IRewardedAd mIRewardedAd;

    private Context mContext;

    private Activity activity;

    /**
     * Must run before any other method, because every UI-thread post, network check and toast uses
     * this activity.
     */
    public void Init(Activity activity) {
        this.activity = activity;
        this.mContext = activity;
    }

    /**
     * Ready only with a network and a held ad that the SDK still reports as valid; showRewardAd
     * applies the same conditions.
     */
    public boolean isReady() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (mIRewardedAd != null && mIRewardedAd.isAdValid()) {
                return true;
            }
        }
        Log.d(TAG, "mIRewardedAd is null || mIRewardedAd is not isAdValid!");
        return false;
    }

    public void showRewardAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIRewardedAd != null && mIRewardedAd.isAdValid()) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        //激励视频广告加载成功并且有效
                        mIRewardedAd.show(activity, new IRewardCallback() {
                            // The reward is forwarded as callback.onAdClose, and the registered
                            // listener also sends onAdClose when the ad closes, so the game can
                            // receive onAdClose twice for one watched ad.
                            @Override
                            public void onReward() {
                                Log.d(TAG, "onReward");
                                if (callback != null) {
                                    callback.onAdClose();
                                }

                            }

                            // Show failures are only logged; the callback is not told.
                            @Override
                            public void onFailed(String s) {
                                Log.d(TAG, "errorCode>>" + s);
                            }
                        });

                    } else {
                        Log.d(TAG, "Network status anomaly");
                        // Both not-ready branches show the user a short toast and send nothing to
                        // the callback.
                        Toast.makeText(activity, "Advertisement not ready", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.d(TAG, "mIRewardedAd is null || mIRewardedAd is not isAdValid!");
                    Toast.makeText(activity, "Advertisement not ready", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Position of the last successful load, used by onAdClose to request the next ad.
     */
    String posid;

    public void reqRewardAd(String posId) {
        mIRewardedAd = null;
        RewardedAdLoader adLoader = new RewardedAdLoader(mContext, posId, new IRewardedAdListener() {
            @Override
            public void onRewardedAdLoaded(IRewardedAd iRewardedAd) {
                RewardedAd.this.posid = posId;
                mIRewardedAd = iRewardedAd;
                mIRewardedAd.registerAdListener(new IAdListener() {
                    @Override
                    public void onAdExpose() {
                        Log.d(TAG, "onAdExpose: ");
                        if (callback != null) {
                            callback.onAdExpose();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onAdClick: ");
                        if (callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.d(TAG, "onAdDismissed: " + callback);
                        if (callback != null) {
                            callback.onAdDismissed();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose: " + callback);

                        if (callback != null) {
                            callback.onAdClose();
                        }
                        // The new request already clears the reference, and the explicit null
                        // afterwards keeps the closed ad from counting as ready until the
                        // replacement arrives.
                        reqRewardAd(posid);
                        mIRewardedAd = null;
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        Log.e(TAG, "onAdError: " + s);
                        // Retries the position 3000 ms later on the main thread; each new failure
                        // schedules another attempt.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reqRewardAd(posId);
                            }
                        }, 3000);

                        if (callback != null) {
                            callback.onAdError(i, s);
                        }
                    }
                });

                // Sent only after the listener is registered on the new ad.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onError(IErrorResult iErrorResult) {
                Log.e(TAG, "onError: " + " Code:" + iErrorResult.getErrCode() + "   Msg:" + iErrorResult.getErrMsg());
                // A load failure reaches only the log, and the request repeats every 3000 ms until
                // one succeeds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reqRewardAd(posId);
                    }
                }, 3000);
                //激励视频广告加载失败
            }
        });
        // Test devices from Utils apply only to this listener-based path; the preload path builds
        // default params.
        ReqNativeAdParams reqNativeAdParams = new ReqNativeAdParams.Builder().setTestDeviceList(Utils.getTestDevices()).build();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(reqNativeAdParams);
            }
        });
    }

    RewardedAdLoader adLoader;

    private RewardedAdLoader proAdLoader;

    public void proLoadAds(Context context, String adPosId) {
        // Unlike the interstitial version, this posts to the stored activity without switching to
        // Unity's current one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No listener: the preloaded ad is fetched later with getAdFromMemorySync instead
                // of being delivered by a callback.
                proAdLoader = new RewardedAdLoader(context, adPosId, null);
                proAdLoader.preLoadAd(new ReqNativeAdParams.Builder().build());
            }
        });
    }

    public void showProLoadRewardAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // proLoadAds must have run first, since proAdLoader is assigned only there; the
                // pair holds an ad or, when none is cached, an error.
                Pair<IRewardedAd, ErrorResult> adPair = proAdLoader.getAdFromMemorySync(new ReqNativeAdParams.Builder().build());
                IRewardedAd ad = adPair.getFirst();
                ErrorResult errorResult = adPair.getSecond();
                if (ad != null) {
                    Log.w("LOAD_AD", "load ad success:" + ad);

                    // Show failure is only logged on this path. The reward reaches the game as
                    // onAdClose, as in showRewardAd.
                    ad.show(activity, new IRewardCallback() {
                        @Override
                        public void onReward() {
                            Log.e(TAG, "onReward: ");
                            callback.onAdClose();
                        }

                        @Override
                        public void onFailed(String s) {
                            Log.e(TAG, "onAdShowFailed: " + s);
                        }
                    });
                    // onAdExpose is sent as soon as show is called, because preloaded ads have no
                    // SDK listener registered.
                    callback.onAdExpose();
                } else {
                    Log.w("LOAD_AD", "load ad fail:" + errorResult);
                    callback.onAdError(errorResult.getErrCode(), errorResult.getErrMsg());
                }

            }
        });

    }

    public void showProLoadRewardAd(Activity currentActivity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Pair<IRewardedAd, ErrorResult> adPair = proAdLoader.getAdFromMemorySync(new ReqNativeAdParams.Builder().build());

                IRewardedAd ad = adPair.getFirst();
                ErrorResult errorResult = adPair.getSecond();
                if (ad != null) {
                    Log.w("LOAD_AD", "load ad success:" + ad);

                    // Shows on the given activity, while the post still goes to the activity
                    // stored by Init.
                    ad.show(currentActivity, new IRewardCallback() {
                        @Override
                        public void onReward() {
                            Log.e(TAG, "onReward: ");
                            callback.onAdClose();
                        }

                        @Override
                        public void onFailed(String s) {
                            Log.e(TAG, "onAdShowFailed: " + s);
                        }
                    });
                    callback.onAdExpose();
                } else {
                    Log.w("LOAD_AD", "load ad fail:" + errorResult);
                    callback.onAdError(errorResult.getErrCode(), errorResult.getErrMsg());
                }
            }
        });

    }

    /**
     * Releases only the listener-path ad; the preload loader is left as it is.
     */
    public void onDestroy() {
        if (mIRewardedAd != null) {
            mIRewardedAd.destroy();
            mIRewardedAd = null;
        }
    }

}
