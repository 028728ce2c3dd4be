/*
 * Static helpers with no state. dpToPx scales by the display density. The two API checks compare
 * Build.VERSION.SDK_INT with a fixed version code. getDrawable picks whichever lookup the running
 * API offers.
 */
package com.seltetix.brick.breaker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

/**
 * Device facts the launcher needs: unit conversion, API levels, drawables.
 */
public class DeviceUtil {

    public static float dpToPx(int dp, Context context) {
        // Example: 8 dp at a density of 2.0 gives 16.0 px. The result is a float and is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** RelativeLayout's ALIGN_PARENT_END exists from API 17. */
    public static boolean supportsEndAlignment() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** Flurry's sessions need API 10 or later. */
    public static boolean isAnalyticsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    /** The drawable with the given id, or null when there is none. */
    public static Drawable getDrawable(Resources resources, int id) {
        try {
            // The two-argument overload needs API 21, and a null theme applies no theme; older
            // devices take the one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return resources.getDrawable(id, null);
            }
            return resources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
