/*
 * Converts sizes to pixels and reads an activity's screen size in pixels from its display metrics.
 */
package android.common;

import android.app.Activity;
import android.content.res.Resources;

public class DisplayUtil {

    /**
     * Converts density-independent pixels to pixels of the device's screen.
     */
    public static int toPixels(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        // The width of the current orientation, so it swaps with the height when the screen turns.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
