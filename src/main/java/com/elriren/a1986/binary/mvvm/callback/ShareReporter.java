package com.elriren.a1986.binary.mvvm.callback;

import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;

import io.reactivex.Observable;

/**
 * Reports a finished share to the server (the before/after screen).
 */
public interface ShareReporter {

    interface CameraApi {
        /**
         * Same parameters as ApiUrl.sharerecord, in the same order.
         */
        Observable<ShareRecordBean> sharerecord(String userKey, int userType, int equipId, int bindType, String mInviteCode);
    }

    interface ShareCallback {
        /**
         * Receives the server's reply to a share report.
         */
        void onShareRecord(ShareRecordBean bean);
    }
}
