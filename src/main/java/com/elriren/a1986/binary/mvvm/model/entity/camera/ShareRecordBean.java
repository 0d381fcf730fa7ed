/*
 * The share-record reply, parsed bare with share_date kept as text, and a LiveData made on the
 * first getLd call.
 */
package com.elriren.a1986.binary.mvvm.model.entity.camera;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;

public class ShareRecordBean {
    private String share_date;
    private transient CommLiveData<ShareRecordBean> ld;

    public String getShare_date() {
        return share_date;
    }

    public CommLiveData<ShareRecordBean> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
