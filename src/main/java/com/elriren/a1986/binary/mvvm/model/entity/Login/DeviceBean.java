/*
 * Data of the device-info upload reply; it declares no fields, only a LiveData made on first use
 * whose observers receive the whole envelope.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class DeviceBean {
    private transient CommLiveData<Bean<DeviceBean>> ld;

    public CommLiveData<Bean<DeviceBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
