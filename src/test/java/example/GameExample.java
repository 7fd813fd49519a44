/*
 * Walks through an interstitial, a rewarded ad and a banner the way a game would: init with the
 * activity, set the printing callback, request, let the posted load answer run, then show the ad
 * and interact with it. The full-screen ads appear as the stub's dialog, which tapAndCloseTheAd
 * finds and drives, while the banner is found in the activity's view tree. Nothing is asserted;
 * the printed output is meant to be read.
 */
package example;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterio.admob.overseasadsbridge.Activity.MainActivity;
import com.elterio.admob.overseasadsbridge.Ads.InterstitialAd;
import com.elterio.admob.overseasadsbridge.Ads.RewardedAd;
import com.elterio.admob.overseasadsbridge.Ads.TemplateAds;
import com.elterio.admob.overseasadsbridge.Interface.AdsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Plays the Unity game's part: starts the bridge's activity and calls the three bridges as a game
 * script does, printing what comes back. Not part of the tests; run it with
 * mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private final AdsCallback printer = new AdsCallback() {
        @Override public void onAdLoaded() { say("  callback: onAdLoaded"); }
        @Override public void onAdExpose() { say("  callback: onAdExpose"); }
        @Override public void onAdClick() { say("  callback: onAdClick"); }
        @Override public void onAdDismissed() { say("  callback: onAdDismissed"); }
        @Override public void onAdClose() { say("  callback: onAdClose"); }
        @Override public void onAdError(int code, String msg) { say("  callback: onAdError " + code + " " + msg); }
    };

    private static void say(String line) {
        System.out.println(line);
    }

    /**
     * Advances Robolectric's main-looper clock by the given seconds and runs every task due by
     * then. With 0 it runs only what is already queued, such as a posted load answer.
     */
    private static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void tapAndCloseTheAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        View title = ad.findViewById(android.R.id.text1);
        say("  on screen: " + ((TextView) title).getText());
        say("tap the ad");
        title.performClick();
        say("close the ad");
        // The stub's close button first runs onCloseButton, which grants the reward for a rewarded
        // ad, and then dismisses the dialog.
        ad.findViewById(android.R.id.closeButton).performClick();
        // Dialog delivers its dismiss listener through a message, so onAdDismissed prints only
        // after this.
        wait(0);
    }

    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        say("== Interstitial");
        InterstitialAd interstitial = InterstitialAd.getInstance();
        interstitial.Init(activity);
        interstitial.SetCallback(printer);
        interstitial.reqInterstitialAd("demo-interstitial");
        wait(0);
        say("  isReady: " + interstitial.isReady());
        interstitial.showInterstitialAd();
        tapAndCloseTheAd();

        say("== Rewarded");
        RewardedAd rewarded = RewardedAd.getInstance();
        rewarded.Init(activity);
        rewarded.SetCallback(printer);
        rewarded.reqRewardAd("demo-rewarded");
        wait(0);
        say("  isReady: " + rewarded.isReady());
        rewarded.showRewardAd();
        tapAndCloseTheAd();

        say("== Banner");
        TemplateAds banner = TemplateAds.getInstance();
        banner.Init(activity);
        banner.SetCallback(printer);
        banner.reqTemplateAd("demo-banner");
        wait(0);
        // The content frame's first child is the view the activity set as its content, and the
        // banner is taken to be that view's last child.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView shown = (TextView) game.getChildAt(game.getChildCount() - 1);
        say("  on screen: " + shown.getText() + ", " + shown.getHeight() + " px high, "
                + (shown.getBottom() == game.getHeight() ? "at the bottom" : "at the top"));
        say("tap the banner");
        shown.performClick();
        say("30 s later");
        wait(30);
    }
}
