package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.ShareInfoBean;

/**
 * Share info for an invite link, or the error message.
 */
public interface onInviteGoResultListener {
    void onSuccess(ShareInfoBean infoBean);

    void onError(String msg);
}
