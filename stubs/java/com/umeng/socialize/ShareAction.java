/*
 * Stand-in for UMeng's ShareAction: share() sends nothing anywhere; it reports start and then a
 * result to the callback, or an error when there is nothing to share.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        // With no callback set this stub does nothing at all, while UMeng's ShareAction still
        // opens the share.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (platform == null || web == null || web.getUrl() == null || web.getUrl().isEmpty()) {
            callback.onError(platform, new IllegalArgumentException("nothing to share"));
        } else {
            callback.onResult(platform);
        }
    }
}
