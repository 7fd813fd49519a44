/*
 * Supplies the test-device list for ad requests and converts dp to pixels by the screen density.
 */
package com.elterio.admob.overseasadsbridge.Utils;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class Utils {

    /**
     * Ids of the devices that get test ads; none are set.
     */
    private static final List<String> TEST_DEVICES = Collections.emptyList();

    public static List<String> getTestDevices() {
        return TEST_DEVICES;
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to nearest: 50 dp at density 2.75 is 137.5, giving 138.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
