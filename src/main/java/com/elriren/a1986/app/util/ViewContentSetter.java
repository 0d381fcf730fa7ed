/*
 * Sets a view's content from a string only when the string differs from the last value stored
 * under the R.id.tag key: a TextView shows it as text, and an ImageView loads it as an image URL
 * through Glide. The tag is updated on every call, so repeating the same string skips the reload.
 */
package com.elriren.a1986.app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

public class ViewContentSetter<T extends View> {
    public void setContent(T view, String url) {
        if (view.getTag(R.id.tag) == null || !view.getTag(R.id.tag).equals(url)) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(url);
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                Glide.with(BaseAppliction.getAppContext()).load(url).into(imageView);
            }
        }
        view.setTag(R.id.tag, url);
    }
}
