/*
 * Drives the SDK's Yandex channel loader and interstitial loader directly, with no bridge, against
 * the Yandex stubs under Robolectric. Each load's answer is posted to the main looper, so every
 * test idles that looper before it reads what arrived. loadNative puts both outcomes into one
 * list, and each test casts the first entry to the type it expects.
 */
package com.ixtavio.overseas.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elterio.admob.overseasadsbridge.Ads.Recorder;
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo;
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext;
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException;
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.api.pro.ThirdBaseChannelLoader;
import com.ixtavio.overseas.ad.third.api.pro.YandexChannelLoader;
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd;
import com.ixtavio.overseas.ad.third.interapi.InnerNativeAd;
import com.ixtavio.overseas.ad.third.interapi.nt.YandexNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The ad SDK's loads, below the bridges. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoadTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh resumed activity and an
     * empty answers list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    private void loadNative(String adUnitId) {
        ChannelReqContext request = new ChannelReqContext(adUnitId, new ChannelInfo(adUnitId, ChannelInfo.POS_TYPE_NATIVE, 0));
        // Success adds the ad and failure adds the exception to the same list, so a wrong outcome
        // shows up later as a ClassCastException in the test's cast.
        new YandexChannelLoader().loadAd(activity, request, new ThirdAdParams(List.of()), new ThirdBaseChannelLoader.AdRequestCallback() {
            @Override public void onSuccess(InnerBaseAd ad) { answers.add(ad); }
            @Override public void onFailed(ChannelException e) { answers.add(e); }
        });
        // Without this the posted answer never runs, and answers stays empty.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nativeAdReportsImpressionAndClickToItsListener() {
        loadNative("R-M-N-1");
        InnerNativeAd ad = (InnerNativeAd) answers.get(0);
        Recorder listener = new Recorder();
        ad.registerAdListener(listener);
        View view = new View(activity);
        ((YandexNativeAd) ad).getNativeAd().bindNativeAd(view);
        activity.addContentView(view, new ViewGroup.LayoutParams(100, 100));
        // Runs the impression that the stub's bindNativeAd posts once the view is attached, so it
        // is recorded before the tap.
        ShadowLooper.idleMainLooper();
        view.performClick();
        assertEquals(List.of("expose", "click"), listener.calls);
    }

    @Test
    public void blankAdUnitFailsWithTheNetworksCodeAndDescription() {
        // A single space counts as blank, so the stub's answerLoad fails with its code 2 and
        // message, which must reach the exception unchanged as channel code and message.
        loadNative(" ");
        ChannelException failure = (ChannelException) answers.get(0);
        assertEquals(ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL, failure.getCode());
        assertEquals(2, failure.getChannelCode());
        assertEquals("Ad unit id is blank", failure.getChannelMsg());
    }

    @Test
    public void memoryTellsWhyItHoldsNoAd() {
        ReqNativeAdParams params = new ReqNativeAdParams.Builder().build();
        InterstitialAdLoader never = new InterstitialAdLoader(activity, "R-M-I-9", null);
        assertEquals(ResponseErr.Load.NO_AD_IN_MEMORY, never.getAdFromMemorySync(params).getSecond().getErrCode());

        InterstitialAdLoader blank = new InterstitialAdLoader(activity, " ", null);
        blank.preLoadAd(params);
        ShadowLooper.idleMainLooper();
        // The stored error's message joins the channel code and text with a colon.
        assertEquals(new ErrorResult(ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL, "2: Ad unit id is blank"),
                blank.getAdFromMemorySync(params).getSecond());
    }
}
