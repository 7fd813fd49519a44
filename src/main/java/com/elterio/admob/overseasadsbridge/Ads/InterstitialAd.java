/*
 * Wraps one SDK interstitial slot in a process-wide singleton so a Unity game can load, check and
 * show ads and receive their events through one AdsCallback. Init stores the activity that every
 * UI-thread post and network check uses, so it must run before the other calls. reqInterstitialAd
 * loads into mInterstitialAd and registers a listener that forwards events to the callback. That
 * listener starts a new request after each exposure, close or error, so the slot keeps refilling
 * itself. A second path, proLoadAds followed by a showProLoad method, preloads through its own
 * loader and reads the ad back from the SDK's memory cache.
 */
package com.elterio.admob.overseasadsbridge.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elterio.admob.overseasadsbridge.Interface.AdsCallback;
import com.elterio.admob.overseasadsbridge.Utils.NetworkUtils;
import com.elterio.admob.overseasadsbridge.Utils.Utils;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IInterstitialAd;
import com.ixtavio.overseas.ad.api.IInterstitialAdListener;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.unity3d.player.UnityPlayer;

import kotlin.Pair;

public class InterstitialAd {

    /**
     * Shared instance returned by getInstance; the constructor is public, so separate copies with
     * their own state can still be made.
     */
    private static final InterstitialAd instance = new InterstitialAd();
    /**
     * Receives forwarded ad events; the listener callbacks check it for null before forwarding.
     */
    public AdsCallback callback;
    private final static String TAG = "InterstitialAdActivity";

    public InterstitialAd() {

    }

    public static InterstitialAd getInstance() {
        return instance;
    }

    public void SetCallback(AdsCallback callback) {
        this.callback = callback;
    }

    /**
     * Current loaded ad; cleared at the start of every request and set only when the loader
     * reports success.
     */
    private IInterstitialAd mInterstitialAd;

    private Context mContext;
    private Activity activity;

    /**
     * True when the device has a network and an ad reference is held; isAdValid is not consulted
     * here, so showInterstitialAd can still decline an ad this reports as ready.
     */
    public boolean isReady() {
        if (NetworkUtils.isNetworkAvailable(activity) && mInterstitialAd != null) {
            return true;
        } else {
            Log.d(TAG, "mInterstitialAd is null || mInterstitialAd is not isAdValid!");
            return false;
        }
    }

    public void reqInterstitialAd(String posId) {
        // Clearing first makes isReady and showInterstitialAd report nothing loaded until this
        // request's onInterstitialAdLoaded runs.
        mInterstitialAd = null;
        InterstitialAdLoader adLoader = new InterstitialAdLoader(mContext, posId, new IInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded(IInterstitialAd iInterstitialAd) {
                mInterstitialAd = iInterstitialAd;
                Log.d(TAG, "onInterstitialAdLoaded: ");
                mInterstitialAd.registerAdListener(new IAdListener() {
                    @Override
                    public void onAdExpose() {
                        if (callback != null) {
                            callback.onAdExpose();
                        }
                        // Requesting on exposure clears mInterstitialAd while the ad is still on
                        // screen and starts fetching the next one; onAdClose requests again, so
                        // one showing can start two loads.
                        reqInterstitialAd(posId);
                        Log.d(TAG, "onAdExpose: ");
                    }

                    @Override
                    public void onAdClick() {
                        if (callback != null) {
                            callback.onAdClick();
                        }
                        Log.d(TAG, "onAdClick: ");
                    }

                    @Override
                    public void onAdDismissed() {
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                        Log.d(TAG, "onAdDismissed: ");
                    }

                    @Override
                    public void onAdClose() {
                        reqInterstitialAd(posId);
                        if (callback != null) {
                            callback.onAdClose();
                        }
                        Log.d(TAG, "onAdClose: ");
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        // Retries the same position 3000 ms later on the main thread; each further
                        // failure schedules another retry with no limit.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reqInterstitialAd(posId);
                            }
                        }, 3000);
                        if (callback != null) {
                            callback.onAdError(i, s);
                        }
                        Log.e(TAG, "onAdError: " + s);
                    }
                });

                // onAdLoaded is sent only after the event listener is in place on the new ad.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onError(IErrorResult iErrorResult) {
                Log.e(TAG, "onError: " + " Code:" + iErrorResult.getErrCode() + "   Msg:" + iErrorResult.getErrMsg());
                // Load failures are only logged and retried every 3000 ms; the callback is not
                // told about them.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reqInterstitialAd(posId);
                    }
                }, 3000);
            }
        });
        ReqNativeAdParams reqNativeAdParams = new ReqNativeAdParams.Builder().setTestDeviceList(Utils.getTestDevices()).build();
        // loadAd is posted to the stored activity's UI thread, while the loader itself was built
        // on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(reqNativeAdParams);
            }
        });

    }

    public void Init(Activity activity) {
        this.mContext = activity;
        this.activity = activity;
    }

    private InterstitialAdLoader proAdLoader;

    public void proLoadAds(Context context, String adPosId) {
        // Follows Unity's current activity so the UI-thread post and the later show target the
        // activity Unity is running now.
        if (UnityPlayer.currentActivity != this.activity) {
            this.activity = UnityPlayer.currentActivity;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built without a listener: results are not pushed back but are read later through
                // getAdFromMemorySync.
                proAdLoader = new InterstitialAdLoader(context, adPosId, null);
                proAdLoader.preLoadAd(new ReqNativeAdParams.Builder().build());
            }
        });
    }

    public void showProLoadInterstitialAd() {
        if (UnityPlayer.currentActivity != this.activity) {
            this.activity = UnityPlayer.currentActivity;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Yields either an ad or an error result; proLoadAds must have run first, since
                // proAdLoader is only assigned there.
                Pair<IInterstitialAd, ErrorResult> adPair = proAdLoader.getAdFromMemorySync(new ReqNativeAdParams.Builder().build());
                IInterstitialAd ad = adPair.getFirst();
                ErrorResult errorResult = adPair.getSecond();
                if (ad != null) {
                    Log.w("LOAD_AD", "load ad success:" + ad);
                    ad.show(activity);
                    // onAdExpose is sent right after show is called rather than from an SDK event,
                    // because no listener is registered on preloaded ads.
                    callback.onAdExpose();
                } else {
                    Log.w("LOAD_AD", "load ad fail:" + errorResult);
                    callback.onAdError(errorResult.getErrCode(), errorResult.getErrMsg());
                }
            }
        });

    }

    public void showProLoadInterstitialAdbyActivity(Activity currentActivity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Pair<IInterstitialAd, ErrorResult> adPair = proAdLoader.getAdFromMemorySync(new ReqNativeAdParams.Builder().build());
                IInterstitialAd ad = adPair.getFirst();
                ErrorResult errorResult = adPair.getSecond();
                if (ad != null) {
                    Log.w("LOAD_AD", "load ad success:" + ad);
                    // Either branch shows on UnityPlayer.currentActivity, since the first branch
                    // runs only when the given activity is that same object.
                    if (currentActivity == UnityPlayer.currentActivity) {
                        ad.show(currentActivity);
                    } else {
                        ad.show(UnityPlayer.currentActivity);
                    }
                    callback.onAdExpose();
                } else {
                    Log.w("LOAD_AD", "load ad fail:" + errorResult);
                    callback.onAdError(errorResult.getErrCode(), errorResult.getErrMsg());
                }
            }
        });

    }

    public void showInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requires a held, still-valid ad and a network; otherwise it only logs and sends
                // nothing to the callback.
                if (mInterstitialAd != null && mInterstitialAd.isAdValid()) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        Log.d(TAG, "showInterstitialAd: is not Null");
                        mInterstitialAd.show(activity);
                    } else {
                        Log.d(TAG, "Network    status anomaly");
                    }

                } else {
                    Log.d(TAG, "showVastAd: no Interstitial Loaded or  InterstitialAd noValid");
                }
            }
        });
    }
}
