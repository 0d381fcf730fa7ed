package com.elriren.a1986.binary.mvvm.contract;

import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

/**
 * The screen that is told the server's version list (the camera screen).
 */
public interface VersionContract {

    interface VersionView {
        /**
         * Gets the whole envelope, code and error included, not only the list.
         */
        void onVersionLoaded(BeanList<VersionBean> bean);
    }
}
