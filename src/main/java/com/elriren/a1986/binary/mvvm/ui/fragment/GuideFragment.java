/*
 * Shows one guide page built from the guide_view layout, which holds a background image view.
 * newInstance stores a page name in the arguments, and initListener switches on that name, so
 * pages must be created through newInstance.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.common.BaseFragment;

/**
 * 欢迎界面
 */
public class GuideFragment extends BaseFragment {

    private ImageView bgImage;

    /**
     * Creates a page and stores name under the "name" key that initListener reads back.
     */
    public static GuideFragment newInstance(String name) {
        GuideFragment viewPagerFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        viewPagerFragment.setArguments(bundle);
        return viewPagerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_view;
    }

    @Override
    protected void initView() {
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
    }

    @Override
    protected void initListener() {
        // getString returns null when the fragment was built without newInstance, and a switch on
        // a null String throws.
        switch (getArguments().getString("name")) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Object createBinding() {
        return null;
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    public void onClick(View v) {

    }

}
