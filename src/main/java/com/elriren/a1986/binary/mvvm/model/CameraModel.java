/*
 * Sends the share-record request by creating the ApiUrl sharerecord service from the shared
 * Retrofit instance.
 */
package com.elriren.a1986.binary.mvvm.model;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.callback.ShareReporter;
import com.elriren.a1986.binary.mvvm.model.api.ApiUrl;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;

import io.reactivex.Observable;

public class CameraModel implements ShareReporter.CameraApi {
    @Override
    public Observable<ShareRecordBean> sharerecord(String userKey, int userType, int equipId, int bindType, String mInviteCode) {
        // Uses the same service and argument order as PersonalModel.sharerecord.
        return BaseAppliction.getRetrofit().create(ApiUrl.sharerecord.class).getData(userKey, userType, equipId, bindType, mInviteCode);

    }
}
