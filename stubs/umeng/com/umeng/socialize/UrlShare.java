/*
 * Stand-in for the Umeng share SDK, which no package registry serves: the part that ShareHelper
 * hands a link to. The share goes out through Android's share sheet instead of the SDK's
 * platforms; the thumbnail is not sent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class UrlShare {

    /**
     * Opens the share sheet with the link as the text to send.
     */
    public static void share(Activity activity, String url, Bitmap thumbnail) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
