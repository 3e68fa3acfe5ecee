/*
 * Stand-in for UMeng's SHARE_MEDIA: the share and sign-in platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four here; UMeng's enum lists many more.
     */
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
