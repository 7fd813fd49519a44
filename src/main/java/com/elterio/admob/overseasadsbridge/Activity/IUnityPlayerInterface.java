/*
 * Implemented by MainActivity, which adds each view with its layout params onto the Unity player's
 * own view.
 */
package com.elterio.admob.overseasadsbridge.Activity;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets the bridges put their views over the game's view.
 */
public interface IUnityPlayerInterface {
    void AddViewByExternal(View view, FrameLayout.LayoutParams params);

    void RemoveViewByExternal(View view);
}
