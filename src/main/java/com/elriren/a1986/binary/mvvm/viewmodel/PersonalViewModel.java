/*
 * Fetches the user profile and records a share action through PersonalModel, then reports each
 * reply to a ShareView through observers registered in init. The profile reply goes to the holder
 * behind UserInfoBean.getInstance(), the same one PersonalBindingViewModel uses. The share reply
 * goes to a holder owned by this instance. init must run before either request, because it creates
 * the model.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.PersonalModel;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

public class PersonalViewModel extends BaseViewModel implements PersonalContract.UserInfoPresenter {
    private PersonalContract.ShareView view;
    private PersonalContract.PersonalApi model;
    private LifecycleOwner lifecycleOwner;
    /**
     * Owned by this instance, so onShareRecord fires only for shares sent through this view model.
     */
    private ShareRecordBean shareRecordBean = new ShareRecordBean();

    /**
     * Any observer of UserInfoBean.getInstance() also receives this reply, including one that
     * PersonalBindingViewModel registers.
     */
    @Override
    public void getUserInfo(String userKey) {
        new Launcher<Bean<UserInfoBean>>()
                .setObservable(model.getUserInfo(userKey), new Launcher.Receiver<Bean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<UserInfoBean> userInfoBeanBean) {
                        UserInfoBean.getInstance().getLd().setData(userInfoBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    @Override
    public void share(String user_id, int share_type, int share_medium, int share_channel, String share_outlink) {
        new Launcher<ShareRecordBean>()
                .setObservable(model.sharerecord(user_id, share_type, share_medium, share_channel, share_outlink), new Launcher.Receiver<ShareRecordBean>() {
                    @Override
                    public void onSuccess(ShareRecordBean shareRecordBean) {
                        // The qualifier picks the field, because the parameter shares its name.
                        // Without it, the reply would go into its own unobserved holder.
                        PersonalViewModel.this.shareRecordBean.getLd().setData(shareRecordBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    /**
     * v must be both a ShareView and a LifecycleOwner, or a cast throws ClassCastException.
     */
    @Override
    public void init(Object v) {
        view = (PersonalContract.ShareView) v;
        lifecycleOwner = (LifecycleOwner) v;
        model = new PersonalModel();
        UserInfoBean.getInstance().getLd().observe(lifecycleOwner, new Observer<Bean<UserInfoBean>>() {
            @Override
            public void onChanged(@Nullable Bean<UserInfoBean> userInfoBeanBean) {
                if (userInfoBeanBean != null)
                    view.onUserInfo(userInfoBeanBean);
            }
        });
        shareRecordBean.getLd().observe(lifecycleOwner, new Observer<ShareRecordBean>() {
            @Override
            public void onChanged(@Nullable ShareRecordBean shareRecordBean) {
                if (shareRecordBean != null)
                    view.onShareRecord(shareRecordBean);
            }
        });
    }
}
