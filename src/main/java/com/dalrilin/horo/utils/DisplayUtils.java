/*
 * Classifies the device as a tablet when its shorter screen side in density-independent pixels
 * is at least 600, so turning a phone to landscape does not make it a tablet.
 */
package com.dalrilin.horo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static final float TABLET_MIN_SCREEN_WIDTH = 600;

    private Context context;

    public DisplayUtils(Context context) {
        this.context = context;
    }

    public boolean isTablet() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp as a float. For example, a shorter side of 1200 px at
        // density 2.0 is 600 dp, which counts as a tablet.
        return (Math.min(dm.widthPixels, dm.heightPixels) / dm.density) >= TABLET_MIN_SCREEN_WIDTH;
    }

}
