/*
 * Hosts three filter tabs in a dialog: a ViewPager of PhotoAdorableFragment pages with types "1",
 * "2" and "3", under a SlidingTabLayout titled from tabTitles. Every page receives the same
 * FilterListener, so setFilterListener must be called before initListener builds the pages.
 * Tapping the banner image resets the effect through that listener.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.TitledFragmentAdapter;
import com.elriren.a1986.binary.mvvm.ui.common.BaseDialogFragment;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.type.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;

import java.util.ArrayList;

/**
 * 照片美化
 */
public class PhotoAdorableFilterDialogFragment extends BaseDialogFragment {

    private ImageView bannerImage;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TitledFragmentAdapter filterAdapter;
    private FilterListener filterListener;

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * The order must match the types added in initListener: index 0 is type "1", index 1 is type
     * "2" and index 2 is type "3".
     */
    private String[] tabTitles = {"艺术", "美颜" , "心情"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_left_adorable;
    }

    @Override
    protected void initView() {
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_ban);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
    }

    @Override
    protected void initListener() {
        // Each page gets the listener held at this moment; a listener set after this point never
        // reaches the pages.
        fragments.add(PhotoAdorableFragment.newInstance("1",filterListener));
        fragments.add(PhotoAdorableFragment.newInstance("2",filterListener));
        fragments.add(PhotoAdorableFragment.newInstance("3",filterListener));
        filterAdapter = new TitledFragmentAdapter(getChildFragmentManager(),tabTitles,fragments);
        viewPager.setAdapter(filterAdapter);
        // With three tabs the limit is 2, so all pages stay created while the user switches tabs
        // and none rebuilds its filter grid.
        viewPager.setOffscreenPageLimit(tabTitles.length-1);
        // setViewPager needs the pager to have its adapter already, so this call comes after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        bannerImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ban:
                // Sets EffectType.NONE on the listener the pages share, replacing whatever filter
                // a page applied.
                filterListener.setEffect(EffectType.NONE);
                ToastUtil.showShort("已清除");
                break;
            default:
                break;
        }
    }

}
