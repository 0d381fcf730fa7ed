/*
 * Shows three full-screen guide pages in a swipeable pager with a dot indicator, and reveals a
 * button on the last page that opens FirstActivity. The fullscreen flag is added in
 * initBeforeContent, ahead of the layout.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.TitledFragmentAdapter;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.fragment.GuideFragment;
import com.elriren.a1986.binary.mvvm.ui.activity.FirstActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * 引导界面
 */

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private Button nextButton;
    /**
     * Pages in display order; the index tested in onPageSelected assumes exactly these three.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitledFragmentAdapter pagerAdapter;

    @Override
    protected void initBeforeContent() {
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        viewPager =  findViewById(R.id.vp);
        indicator = findViewById(R.id.circleIndicator);
        nextButton = findViewById(R.id.button);
    }

    @Override
    protected void initData() {
        //添加页面
        fragments.add(GuideFragment.newInstance("1"));
        fragments.add(GuideFragment.newInstance("2"));
        fragments.add(GuideFragment.newInstance("3"));

        //设置viewpager的适配器
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(),null,fragments);
        viewPager.setAdapter(pagerAdapter);

        // The indicator follows the same pager whose adapter was just set.
        indicator.setViewPager(viewPager);

        //最后一个fragment才显示跳转按钮
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last page; the listener runs only when the page
                // changes, so the button's state on the first page comes from the layout.
                if(position==2)
                    nextButton.setVisibility(View.VISIBLE);
                else
                    nextButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }});
    }

    @Override
    protected void initListener() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected Object getViewModel() {
        // No view model is created for this screen.
        return null;
    }

    @Override
    protected void onTokenReady() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Starts FirstActivity without a transition; this method does not finish the guide
                // activity.
                ActivityNavigator.startActivityNoAnim(FirstActivity.class, null);
                break;
        }
    }

}
