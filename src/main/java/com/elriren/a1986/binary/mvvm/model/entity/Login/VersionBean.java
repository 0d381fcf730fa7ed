/*
 * One entry of the version-list reply; Gson fills each String field from the JSON key of the same
 * snake_case name.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

public class VersionBean {
    private String version_number;
    private String mini_version;
    private String description;
    private String app_path;
    private String current_version;
    /**
     * Typed to the whole BeanList, so observers of one entry's LiveData receive the full list with
     * its code and error; because it is transient, Gson never serializes it.
     */
    private transient CommLiveData<BeanList<VersionBean>> ld;

    public String getVersion_number() {
        return version_number;
    }

    public String getMini_version() {
        return mini_version;
    }

    public String getDescription() {
        return description;
    }

    public String getApp_path() {
        return app_path;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public CommLiveData<BeanList<VersionBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
