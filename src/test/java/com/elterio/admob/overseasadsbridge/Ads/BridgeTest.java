/*
 * Drives the three bridge singletons on a MainActivity under Robolectric: loads and shows run on
 * the main looper, which idle advances; a shown full-screen ad is a dialog reading "Ad: " plus its
 * unit id; and Recorder keeps each game callback as a short string such as "loaded" or "error 1001
 * ...". Since the singletons outlive each test, startGame binds them to the fresh activity every
 * time.
 */
package com.elterio.admob.overseasadsbridge.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elterio.admob.overseasadsbridge.Activity.MainActivity;
import com.ixtavio.overseas.ad.third.api.pro.YandexChannelLoader;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The game's uses of the bridges, played on the bridge's activity. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Kept to send configuration changes to the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final Recorder game = new Recorder();
    private final InterstitialAd interstitial = InterstitialAd.getInstance();
    private final RewardedAd rewarded = RewardedAd.getInstance();
    private final TemplateAds banner = TemplateAds.getInstance();

    @Before
    public void startGame() {
        // setup runs the activity through create, start and resume, so its Unity player can host
        // bridge views.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        interstitial.Init(activity);
        interstitial.SetCallback(game);
        rewarded.Init(activity);
        rewarded.SetCallback(game);
        banner.Init(activity);
        banner.SetCallback(game);
        // 0 puts the banner at the bottom centre, as the banner test checks; 1 puts it at the top.
        banner.BannerGravity = 0;
        banner.isRequesting = false; // the singleton outlives the previous test's activity
    }

    /**
     * Runs main-looper tasks due within that many seconds: 0 runs pending callbacks, 3 reaches
     * load retries, 30 the banner's replacement.
     */
    private static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Checks that the newest dialog is showing, belongs to this test's activity and names the
     * given unit, then returns it.
     */
    private Dialog shownAd(String adUnitId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
        assertEquals("Ad: " + adUnitId, ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
        return dialog;
    }

    private static void close(Dialog dialog) {
        dialog.findViewById(android.R.id.closeButton).performClick();
        // Lets the dismissal callbacks posted by the click reach the game before the assertions.
        idle(0);
    }

    /**
     * Counts this tag's log lines that contain the text.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void interstitialLoadsShowsTapsAndCloses() {
        interstitial.reqInterstitialAd("R-M-I-1");
        idle(0);
        assertEquals(List.of("loaded"), game.calls);
        assertTrue(interstitial.isReady());

        interstitial.showInterstitialAd();
        Dialog ad = shownAd("R-M-I-1");
        assertFalse(interstitial.isReady()); // exposure starts the next request
        idle(0);
        ad.findViewById(android.R.id.text1).performClick();
        close(ad);
        // Order traced: the load gives loaded; exposure gives expose and starts a new load, which
        // idle(0) completes as the second loaded; the tap gives click and closing gives dismissed.
        assertEquals(List.of("loaded", "expose", "loaded", "click", "dismissed"), game.calls);
        assertFalse(ad.isShowing());
    }

    @Test
    public void preloadedInterstitialShowsOnceOnTheCurrentActivity() {
        // Preloads go into BaseAdLoader's memory, not to the game, so no loaded appears.
        interstitial.proLoadAds(activity, "R-M-I-2");
        idle(0);
        interstitial.showProLoadInterstitialAd();
        shownAd("R-M-I-2");
        interstitial.proLoadAds(activity, "R-M-I-2");
        idle(0);
        interstitial.showProLoadInterstitialAdbyActivity(activity);
        // The activity-taking variant still shows on UnityPlayer.currentActivity, which is this
        // activity here.
        assertSame(UnityPlayer.currentActivity, shownAd("R-M-I-2").getOwnerActivity());
        interstitial.showProLoadInterstitialAd();
        // The third show finds the entry already taken, so takeFromMemory answers 1001 with the
        // placement in the message.
        assertEquals(List.of("expose", "expose", "error 1001 no ad in memory for R-M-I-2"), game.calls);
    }

    @Test
    public void rewardedAdPaysOnCloseAndIsNotReadyBeforeLoading() {
        // Nothing has loaded yet, so the bridge shows a toast instead of an ad.
        rewarded.showRewardAd();
        assertEquals("Advertisement not ready", ShadowToast.getTextOfLatestToast());

        rewarded.reqRewardAd("R-M-R-1");
        idle(0);
        assertTrue(rewarded.isReady());
        rewarded.showRewardAd();
        close(shownAd("R-M-R-1"));
        // Closing by the button gives close before dismissed.
        assertEquals(List.of("loaded", "expose", "close", "dismissed"), game.calls);
        // Unlike the interstitial after exposure, the rewarded bridge is not ready after its ad
        // closes.
        assertFalse(rewarded.isReady());
    }

    @Test
    public void preloadedRewardedAdShowsOnce() {
        rewarded.proLoadAds(activity, "R-M-R-2");
        idle(0);
        rewarded.showProLoadRewardAd();
        close(shownAd("R-M-R-2"));
        rewarded.proLoadAds(activity, "R-M-R-2");
        idle(0);
        // The same one-shot rule holds for rewarded preloads, here shown on a given activity.
        rewarded.showProLoadRewardAd(activity);
        close(shownAd("R-M-R-2"));
        rewarded.showProLoadRewardAd();
        assertEquals(List.of("expose", "close", "expose", "close", "error 1001 no ad in memory for R-M-R-2"), game.calls);
    }

    @Test
    public void bannerSitsAtTheBottomAndIsReplacedThirtySecondsAfterExposure() {
        banner.reqTemplateAd("R-M-B-1");
        idle(0);
        View first = banner.cacheView;
        assertTrue(first.getParent() instanceof UnityPlayer);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        assertEquals("Ad: R-M-B-1", ((TextView) first).getText().toString());
        first.performClick();
        assertEquals(List.of("loaded", "expose", "click"), game.calls);

        // Thirty seconds after exposure the first view is removed and a new banner is loaded,
        // attached and exposed.
        idle(30);
        assertNull(first.getParent());
        assertTrue(banner.cacheView.getParent() instanceof UnityPlayer);
        assertEquals(List.of("loaded", "expose", "click", "loaded", "expose"), game.calls);
    }

    @Test
    public void failedLoadsAreAskedAgainAfterThreeSeconds() {
        // A blank-looking id gets past the bridges' empty-id check, which only the empty string
        // trips, but the load fails; each load logs once under the loader's tag.
        interstitial.reqInterstitialAd(" ");
        rewarded.reqRewardAd(" ");
        banner.reqTemplateAd(" ");
        idle(0);
        assertEquals(3, ShadowLog.getLogsForTag(YandexChannelLoader.tag).size());
        // BaseAdLoader builds the message from the channel code and text, giving code 3201 with
        // "2: Ad unit id is blank".
        assertEquals(1, logs("InterstitialAdActivity", "Code:3201   Msg:2: Ad unit id is blank"));
        assertEquals(1, logs("RewardedAdActivity", "Code:3201   Msg:2: Ad unit id is blank"));
        // Three seconds later all three are requested again, doubling the loader's logs.
        idle(3);
        assertEquals(6, ShadowLog.getLogsForTag(YandexChannelLoader.tag).size());
        assertEquals(1, logs("TemplateAdActivity", "onError...2: Ad unit id is blank"));
        // Load failures are only logged; the game hears nothing.
        assertEquals(List.of(), game.calls);
    }

    @Test
    public void showFailureReachesTheGameThroughTheAdsListener() {
        interstitial.reqInterstitialAd("R-M-I-3");
        idle(0);
        // Finishing the activity makes the show fail after the ad loaded, so BaseAdLoader sends
        // 3202 to the ad's listener and the bridge passes it on.
        activity.finish();
        interstitial.showInterstitialAd();
        assertEquals(List.of("loaded", "error 3202 0: Activity is finishing"), game.calls);
        // The failed ad was marked shown first and can't be reused; three seconds later a fresh
        // one has loaded.
        idle(3);
        assertEquals("loaded", game.calls.get(2));
    }

    @Test
    public void adsAreNotReadyWithoutNetwork() {
        interstitial.reqInterstitialAd("R-M-I-4");
        rewarded.reqRewardAd("R-M-R-4");
        idle(0);
        assertTrue(interstitial.isReady() && rewarded.isReady());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isNetworkAvailable is false, so both bridges report not ready
        // even with ads in hand.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(interstitial.isReady());
        assertFalse(rewarded.isReady());
        rewarded.showRewardAd();
        assertEquals("Advertisement not ready", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any dialog is made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardedAdCancelledBeforeItsEndPaysNothing() {
        rewarded.reqRewardAd("R-M-R-5");
        idle(0);
        rewarded.showRewardAd();
        // Cancelling, unlike the close button, gives no close: only expose and dismissed reach the
        // game.
        shownAd("R-M-R-5").cancel();
        idle(0);
        assertEquals(List.of("loaded", "expose", "dismissed"), game.calls);
    }

    @Test
    public void bannerFollowsNightModeRefreshAndDestroy() {
        // An empty id is refused with a toast before any request.
        banner.reqTemplateAd("");
        assertEquals("广告位id不能为空", ShadowToast.getTextOfLatestToast());
        banner.BannerGravity = 1;
        banner.reqTemplateAd("R-M-B-2");
        idle(0);
        View view = banner.cacheView;
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);

        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // The night uiMode goes through MainActivity.onConfigurationChanged to the banner, which
        // takes its dark background.
        controller.configurationChange(night);
        assertSame(activity, controller.get()); // handled, not recreated
        assertTrue(((ColorDrawable) view.getBackground()).getColor() != 0);
        // Refresh sets the background back to 0.
        banner.Refresh(activity, null);
        assertEquals(0, ((ColorDrawable) view.getBackground()).getColor());

        // After onDestroy the banner's clicks no longer reach the game.
        banner.onDestroy();
        view.performClick();
        assertEquals(List.of("loaded", "expose"), game.calls);
    }

    @Test
    public void bannerSizeFollowsTheScreen() {
        banner.reqTemplateAd("R-M-B-3");
        idle(0);
        // Portrait: full width and a height of width/6.4, e.g. 320 gives 50.
        ViewGroup.LayoutParams portrait = banner.cacheView.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, portrait.width);
        assertEquals((int) (banner.width / 6.4f), portrait.height);

        // Switches Robolectric to landscape and restarts the game on a new activity.
        RuntimeEnvironment.setQualifiers("+land");
        startGame();
        banner.reqTemplateAd("R-M-B-3");
        idle(0);
        ViewGroup.LayoutParams landscape = banner.cacheView.getLayoutParams();
        assertTrue(banner.width > banner.height);
        // Landscape, e.g. 640 by 360: width 640/1.5 truncates to 426 and height 360/7.4 to 48.
        assertEquals((int) (banner.width / 1.5f), landscape.width);
        assertEquals((int) (banner.height / 7.4f), landscape.height);
    }
}
