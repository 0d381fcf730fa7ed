// Stand-in for the UMeng social SDK (com.umeng.socialize), which is not served: the platforms callers name.
package com.umeng.socialize.bean;

/**
 * Only these platforms exist here; the SDK's enum has many more.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, FACEBOOK
}
