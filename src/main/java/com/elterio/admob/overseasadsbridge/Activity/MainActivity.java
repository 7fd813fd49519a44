/*
 * Runs the game in Unity's player activity and implements IUnityPlayerInterface by adding and
 * removing views on mUnityPlayer, the player's view; configuration changes also reach the banner
 * bridge.
 */
package com.elterio.admob.overseasadsbridge.Activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.elterio.admob.overseasadsbridge.Ads.TemplateAds;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity's player, with the bridges' views laid over it.
 */
public class MainActivity extends UnityPlayerActivity implements IUnityPlayerInterface {

    @Override
    public void AddViewByExternal(View view, FrameLayout.LayoutParams params) {
        mUnityPlayer.addView(view, params);
    }

    @Override
    public void RemoveViewByExternal(View view) {
        mUnityPlayer.removeView(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The test expects a night-mode change here to recolour the banner without recreating the
        // activity.
        TemplateAds.getInstance().onConfigurationChanged(newConfig);
    }
}
