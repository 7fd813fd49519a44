/*
 * Shows one template (banner-style) ad at a time inside an Activity that implements
 * IUnityPlayerInterface, using a single shared TemplateAds instance. Init records the Activity and
 * the real screen size, then reqTemplateAd hops to the main thread, drops the call if a request is
 * already in flight, removes the last shown view and starts a TemplateAdLoader with this instance
 * as its listener. onTemplateAdLoaded swaps in the new ad, sizes and places its view, and attaches
 * listeners that clear the in-flight flag and request again after exposure, error or close.
 * Results reach the host through the AdsCallback set by SetCallback.
 */
package com.elterio.admob.overseasadsbridge.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elterio.admob.overseasadsbridge.Activity.IUnityPlayerInterface;
import com.elterio.admob.overseasadsbridge.Interface.AdsCallback;
import com.elterio.admob.overseasadsbridge.Utils.Utils;
import com.ixtavio.ad.overseas.base.utils.ColorOsUtil;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.entry.api.TemplateAdLoader;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

/**
 * Every loader gets the shared instance as its listener, so all loads report back into the same
 * fields.
 */
public class TemplateAds implements ITemplateAdListener {

    protected LinearLayout rootContainer;
    protected RadioGroup swOsTypeRg;
    protected RadioButton rbFlowSys;
    /**
     * Read only for creative type 15, where it must lie within 380 to 720 for the view to be
     * shown.
     */
    protected int adLayoutWidth;
    private static final TemplateAds instance = new TemplateAds();
    private Activity mActivity;
    private Context mContext;
    /**
     * 0 anchors the view to the bottom, any other value to the top; both are centred horizontally.
     */
    public int BannerGravity = 0;

    View templateView;

    /**
     * Real display size in pixels, including system bars, taken once in Init and not updated on
     * rotation.
     */
    int height, width;

    String TAG = "TemplateAdActivity";

    private ITemplateAd mTemplateAd;
    private AdLoaderDelegate adLoaderDelegate;
    private int swOsType = -1;

    public AdsCallback callback;
    /**
     * Holds the id of the last request that passed the empty-id check, while posid is written on
     * every call and is what the delayed retries reuse.
     */
    String mPosId = "";
    /**
     * After a successful add this holds the same view as templateView, so the next request removes
     * it from the host before loading.
     */
    View cacheView;

    public static TemplateAds getInstance() {
        return instance;
    }

    /**
     * Must run before reqTemplateAd, since the request and the load callbacks use mActivity and
     * mContext and cast the Activity to IUnityPlayerInterface.
     */
    public void Init(Activity activity) {
        mContext = activity;
        mActivity = activity;

        Point point = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getRealSize(point);
        width = point.x;
        height = point.y;
    }

    public void SetCallback(AdsCallback adcallback) {
        callback = adcallback;
    }

    /**
     * Checks the newest OS version first, so a device that matches several checks gets the highest
     * one.
     */
    private String getColorOsStyle() {
        String osStyle = "";
        if (ColorOsUtil.needCompatColorOS15()) {
            osStyle = "系统15";
        } else if (ColorOsUtil.needCompatColorOS14()) {
            osStyle = "系统14";
        } else if (ColorOsUtil.needCompatColorOS13()) {
            osStyle = "系统13";
        } else if (ColorOsUtil.isColorOS()) {
            osStyle = "系统低于13";
        } else {
            osStyle = "系统非COS";
        }
        return osStyle;
    }


    /**
     * Shared by buildTemplateView and by Refresh when no attributes are given.
     */
    protected TemplateAdViewAttributes.Builder getAttributeBuilder() {
        return new TemplateAdViewAttributes.Builder(0);
    }

    public void reqTemplateAd(String posId) {

        // Stored before the main-thread hop and before the in-flight check, so even a dropped call
        // changes the id the next retry uses.
        posid = posId;
        Log.d(TAG, "reqTemplateAd: RunOnUiTread");

        mActivity.runOnUiThread(new Runnable() {
            public void run() {


                try {

                    // Only one request may be in flight. The flag is cleared only by the empty-id
                    // and exception paths below and by the delayed reload or retry runnables, so
                    // calls made before one of those runs are dropped. Every read and write
                    // happens on the main thread.
                    if (isRequesting) {
                        return;
                    }
                    isRequesting = true;
                    Log.d(TAG, "reqTemplateAd: ");

                    // The old view leaves the host before the new load starts, so a failed load
                    // leaves no banner on screen.
                    if (cacheView != null) {
                        ((IUnityPlayerInterface) mActivity).RemoveViewByExternal(cacheView);
                        cacheView = null;
                    }
                    Log.d(TAG, "reqTemplateAd: posId>" + posId);


                    if (TextUtils.isEmpty(posId)) {
                        Toast.makeText(mContext, "广告位id不能为空", Toast.LENGTH_SHORT).show();
                        isRequesting = false;
                        return;
                    }
                    mPosId = posId;
                    Log.d(TAG, "reqTemplateAd: posId2>" + posId);
                    // A new delegate, and with it a new loader, is built for every request that
                    // gets this far.
                    adLoaderDelegate = getAdLoaderDelegate(mActivity, mPosId);
                    adLoaderDelegate.loadAd(new ReqNativeAdParams.Builder().setTestDeviceList(Utils.getTestDevices()).build());
                } catch (Exception ex) {
                    isRequesting = false;
                    Log.e(TAG, "reqTemplateAd Error:" + ex.toString(), ex);
                }
            }
        });
    }

    /**
     * UI_MODE_NIGHT_UNDEFINED logs nothing and passes false, so the ad is switched to day mode.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d(TAG, "UI_MODE_NIGHT_NO");
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d(TAG, "UI_MODE_NIGHT_YES");
                break;
        }
        if (mTemplateAd != null) {
            mTemplateAd.switchUiMode(currentNightMode == Configuration.UI_MODE_NIGHT_YES);
        }
    }

        /**
         * The refresh runs on the main thread against mActivity, and a null attributes argument
         * falls back to the default builder.
         */
        void Refresh(final Activity activity, final TemplateAdViewAttributes templateAdViewAttributes){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mTemplateAd != null) {
                    if (templateAdViewAttributes != null) {
                        mTemplateAd.refreshTemplateView(mActivity,templateAdViewAttributes);
                    } else {
                        mTemplateAd.refreshTemplateView(mActivity, getAttributeBuilder().build());
                        Log.d(TAG, "Refresh: Over");
                    }
                }
            }
        });
    }

    /**
     * Releases the current ad so a later load starts without one.
     */
    void onPreLoadTemplateAd() {
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
    }

    boolean isRequesting;

    /**
     * Each call wraps the Activity and position id in a loader that reports to the shared
     * instance, so results always arrive in onTemplateAdLoaded or onError here.
     */
    protected AdLoaderDelegate getAdLoaderDelegate(Activity activity, String posId) {
        return new AdLoaderDelegate() {
            @Override
            void loadAd(ReqNativeAdParams reqNativeAdParams) {
                Log.d(TAG, "loadAd: ");
                new TemplateAdLoader(activity, posId, instance).loadAd(reqNativeAdParams);
            }

            @Override
            void preLoadAd(ReqNativeAdParams reqNativeAdParams) {
                Log.d(TAG, "preLoadAd: ");
                new TemplateAdLoader(activity, posId, instance).preLoadAd(reqNativeAdParams);
            }
        };
    }

    @Override
    public void onTemplateAdLoaded(ITemplateAd templateAd) {
        Log.d(TAG, "onTemplateAdLoaded = " + templateAd);
        if (templateAd == null) return;
        if (templateView != null) {
            ((IUnityPlayerInterface) mActivity).RemoveViewByExternal(templateView);

            templateView = null;
        }
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
        mTemplateAd = templateAd;
        mTemplateAd.setAdListener(new IAdListener() {
            @Override
            public void onAdExpose() {
                Log.d(TAG, "notify onAdExpose...");
                callback.onAdExpose();



                //曝光后延时刷新
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "notify Reload Banner...");
                        isRequesting = false;
                        reqTemplateAd(posid);
                    }
                }, 30000);

            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "notify onAdClick...");
                callback.onAdClick();

            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "notify onAdDismissed...");
                callback.onAdClose();
            };

            @Override
            public void onAdError(int errCode, String errMsg) {
                // The retry waits three seconds, then clears the flag, reports the error again and
                // requests anew.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "notify onAdError...");
                        isRequesting = false;
                        callback.onAdError(errCode, errMsg);

                        //播放失败刷新
                        reqTemplateAd(posid);
                    }
                }, 3000);

                callback.onAdError(errCode, errMsg);

            }
            @Override
            public void onAdClose() {
                // Closing triggers a new request for posid after three seconds, so a closed banner
                // is replaced.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "notify onAdClose...");
                        isRequesting = false;
                        callback.onAdClose();

                        //关闭广告刷新
                        reqTemplateAd(posid);
                    }
                }, 3000);


            }
        });




        templateView = mTemplateAd.buildTemplateView(mContext, getAttributeBuilder().build());
        Log.d(TAG, "onTemplateAdLoaded  templateView= " +templateView);
        if (templateView != null) {

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            Log.d(TAG, "widthPixels:" + displayMetrics.widthPixels + "  heightPixels:" + displayMetrics.heightPixels);
            FrameLayout.LayoutParams layoutParams;
            // With a 2400 by 1080 real size in landscape the view is 1600 by 145 pixels (1080 /
            // 7.4 = 145.9, truncated). In portrait with a width of 1080 it spans the parent and is
            // 168 pixels high.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                layoutParams = new FrameLayout.LayoutParams((int) (width / 1.5f), (int) (height / 7.4f));
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / 6.4f));
            }
            if (mTemplateAd.getCreative() == 15) {
                // Out of range, the method returns before adding the view or calling onAdLoaded,
                // so no exposure follows and none of the listener's delayed reloads runs.
                if (adLayoutWidth < 380 || adLayoutWidth > 720) {
                    Toast.makeText(mContext, "请设置正确的自适应横幅宽度！（380~720）", Toast.LENGTH_SHORT).show();
                    return;
                }
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                // dp2px of 0 yields no margin, so both branches place the view flush.
                int margin = Utils.dp2px(mContext, 0);
                layoutParams.setMargins(margin, margin, margin, margin);
            }
            Log.d(TAG, "onTemplateAdLoaded  Gravity= " +BannerGravity);
            layoutParams.gravity = (BannerGravity == 0 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
            Log.d(TAG, "onTemplateAdLoaded  AddViewByExternal= " +templateView);
            ((IUnityPlayerInterface) mActivity).AddViewByExternal(templateView, layoutParams);
            Log.d(TAG, "onTemplateAdLoaded  templateViewWidth= " +templateView.getWidth());
            Log.d(TAG, "onTemplateAdLoaded  templateViewHeight= " +templateView.getHeight());
            // Recorded so the next reqTemplateAd removes this view before loading.
            cacheView = templateView;
        }
        // Called even when buildTemplateView returned null and nothing was shown.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onError(IErrorResult iErrorResult) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onError..." + iErrorResult.getErrMsg());
                isRequesting = false;
                reqTemplateAd(posid);
            }
        }, 3000);
    }
    String posid;

    /**
     * Frees the current ad, leaving any added view in the host.
     */
    protected void onDestroy() {
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
    }

    /**
     * Lets subclasses replace how loads start by overriding getAdLoaderDelegate.
     */
    abstract class AdLoaderDelegate {
        abstract void loadAd(ReqNativeAdParams reqNativeAdParams);

        abstract void preLoadAd(ReqNativeAdParams reqNativeAdParams);
    }

}
