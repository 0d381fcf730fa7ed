/*
 * Sends a share-record request through Launcher and passes the result on by storing it in a data
 * holder that init observes for the owner. onShareRecord is therefore called from that observer,
 * not from the request callback. init must run before share, since the API model is created there.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.ShareReporter;
import com.elriren.a1986.binary.mvvm.model.CameraModel;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;

/**
 * Records a share of the before/after screen and passes the server's record to the ShareCallback.
 */
public class CameraImageViewModel extends BaseViewModel {
    private ShareReporter.ShareCallback view;
    private ShareReporter.CameraApi model;
    private ShareRecordBean shareRecordBean = new ShareRecordBean();

    public void share(String userKey, int userType, int equipId, int bindType, String mInviteCode) {
        new Launcher<ShareRecordBean>()
                .setObservable(model.sharerecord(userKey, userType, equipId, bindType, mInviteCode), new Launcher.Receiver<ShareRecordBean>() {
                    @Override
                    public void onSuccess(ShareRecordBean bean) {
                        // Launcher delivers here on the main thread.
                        shareRecordBean.getLd().setData(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure is only logged; the callback is not told.
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    @Override
    public void init(Object v) {
        view = (ShareReporter.ShareCallback) v;
        model = new CameraModel();
        // The owner passed to init must be both a ShareCallback and a LifecycleOwner, or one of
        // the casts fails.
        shareRecordBean.getLd().observe((LifecycleOwner) v, new Observer<ShareRecordBean>() {
            @Override
            public void onChanged(@Nullable ShareRecordBean bean) {
                if (bean != null)
                    view.onShareRecord(bean);
            }
        });
    }
}
