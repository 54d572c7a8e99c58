package android.common;

/**
 * Look of the action bar that a started screen is asked to use; toInt is the value put in its
 * intent extra.
 */
public enum ActionBarStyle {
    LIGHT,

    DARK;

    public static int toInt(ActionBarStyle style) {
        // The ordinal: LIGHT is 0 and DARK is 1. Reordering the constants changes the values sent.
        return style.ordinal();
    }
}
