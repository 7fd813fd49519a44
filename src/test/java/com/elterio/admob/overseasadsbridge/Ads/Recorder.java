/*
 * Serves as both the bridge callback and the SDK listener, so one instance can be handed to either
 * layer. A test then checks the whole event sequence with a single equals on calls, and an error
 * becomes one entry joining its code and message.
 */
package com.elterio.admob.overseasadsbridge.Ads;

import com.elterio.admob.overseasadsbridge.Interface.AdsCallback;
import com.ixtavio.overseas.ad.api.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** The game's side in the tests: records each call it hears, in order. */
public class Recorder implements AdsCallback, IAdListener {
    public final List<String> calls = new ArrayList<>();

    @Override public void onAdLoaded() { calls.add("loaded"); }
    @Override public void onAdExpose() { calls.add("expose"); }
    @Override public void onAdClick() { calls.add("click"); }
    @Override public void onAdDismissed() { calls.add("dismissed"); }
    @Override public void onAdClose() { calls.add("close"); }
    @Override public void onAdError(int code, String msg) { calls.add("error " + code + " " + msg); }
}
