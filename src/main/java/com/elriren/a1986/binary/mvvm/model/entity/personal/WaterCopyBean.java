package com.elriren.a1986.binary.mvvm.model.entity.personal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A placed copy of a watermark: a snapshot taken when it is placed, handed between screens as a
 * Parcelable (lists) or a Serializable (one copy).
 */
public class WaterCopyBean implements Parcelable, Serializable {
    /**
     * Never null on a new copy, so getId works before cotyData.
     */
    private WaterBean water = new WaterBean();

    public WaterCopyBean() {
    }

    public WaterCopyBean cotyData(WaterBean bean) {
        // A fresh bean, so later edits to the source don't reach the snapshot.
        water = new WaterBean().copyFrom(bean);
        return this;
    }

    public String getId() {
        return water.getId();
    }

    public WaterBean getWater() {
        return water;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean travels as one Serializable, so WaterBean and every field it holds must
        // stay serializable.
        dest.writeSerializable(water);
    }

    public static final Creator<WaterCopyBean> CREATOR = new Creator<WaterCopyBean>() {
        @Override
        public WaterCopyBean createFromParcel(Parcel in) {
            WaterCopyBean copy = new WaterCopyBean();
            // Reads back exactly what writeToParcel wrote; the two must change together.
            copy.water = (WaterBean) in.readSerializable();
            return copy;
        }

        @Override
        public WaterCopyBean[] newArray(int size) {
            return new WaterCopyBean[size];
        }
    };
}
