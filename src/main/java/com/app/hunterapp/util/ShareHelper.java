package com.app.hunterapp.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.UrlShare;

/**
 * Shares links from the given screen through the share SDK.
 */
public class ShareHelper {

    /**
     * Bound to one screen, so make one helper per activity.
     */
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareUrl(Bitmap thumbnail, String url) {
        UrlShare.share(activity, url, thumbnail);
    }
}
