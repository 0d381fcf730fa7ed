/*
 * Data binding adapter for the userBind attribute: true shows "已绑定" (bound) and false shows "去绑定"
 * (go bind), each in its own text colour.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.widget.TextView;

public class UserBindingAdapter {
    @BindingAdapter(value = {"userBind"})
    public static void setUserBindState(TextView textView, boolean result) {
        if (result){
            textView.setText("已绑定");
            textView.setTextColor(Color.parseColor("#fa71cd"));
        }
        else {
            textView.setText("去绑定");
            textView.setTextColor(Color.parseColor("#707070"));
        }

    }
}
