/*
 * Checks the app version. checkVersion calls LoginModel.updateversion and stores the returned
 * BeanList in the version bean's live data. The observer registered in init passes each non-null
 * list to VersionView.onVersionLoaded. init must run before checkVersion, and failures are only
 * logged.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.contract.VersionContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

public class CameraPreviewViewModel extends BaseViewModel implements LoginContract.VersionPresenter {

    /**
     * The host must implement VersionContract.VersionView, even though the presenter interface
     * comes from LoginContract.
     */
    private VersionContract.VersionView view;
    private LoginContract.LoginApi model;
    private LifecycleOwner lifecycleOwner;
    private VersionBean versionBean = new VersionBean();

    @Override
    public void checkVersion(String appkey, int version, int type, int deviceType) {
        // The result is a BeanList wrapper, so the live data holds the whole list rather than a
        // single VersionBean.
        new Launcher<BeanList<VersionBean>>().setObservable(
                model.updateversion(appkey, version, type, deviceType), new Launcher.Receiver<BeanList<VersionBean>>() {
                    @Override
                    public void onSuccess(BeanList<VersionBean> model) {
                        versionBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // The error is only logged under the tag "Bug"; the view gets no callback.
                        Log.e("Bug", "e=" + throwable);
                    }
                });
    }

    @Override
    public void init(Object object) {
        // The same host object is cast to both the view and the lifecycle owner, so it must
        // implement both.
        view = (VersionContract.VersionView) object;
        lifecycleOwner = (LifecycleOwner) object;
        model = new LoginModel();
        versionBean.getLd().observe(lifecycleOwner, new Observer<BeanList<VersionBean>>() {
            @Override
            public void onChanged(@Nullable BeanList<VersionBean> model) {
                if (model != null) {
                    view.onVersionLoaded(model);
                }
            }
        });
    }
}
