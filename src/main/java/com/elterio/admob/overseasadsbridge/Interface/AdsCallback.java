/*
 * The bridges call these on the game's side; onAdError carries a code such as 1001 or 3202 and its
 * message.
 */
package com.elterio.admob.overseasadsbridge.Interface;

/**
 * What the bridges tell the game. The game implements it and hands it to SetCallback.
 */
public interface AdsCallback {
    void onAdLoaded();

    void onAdExpose();

    void onAdClick();

    void onAdDismissed();

    void onAdClose();

    void onAdError(int code, String msg);
}
