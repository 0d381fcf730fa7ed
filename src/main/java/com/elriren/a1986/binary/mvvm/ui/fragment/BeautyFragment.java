/*
 * Beauty panel with twelve makeup tabs, each a MakeUpListFragment in a child pager, and one shared
 * intensity seek bar. Selections from any tab arrive through one MakeUpListener. It maps the tab
 * position to a filter type code, forwards apply or clear calls to the BottomListener, and rebinds
 * the seek bar to that selection. The tabs at indices 0, 1 and 5 hide the bar and get their values
 * through setSkinAndFaceAndEyeIntensity. A BottomListener must be set for any change to reach the
 * host; until then selections only update the bar.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.TitledFragmentAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.OtherLayoutMonitor;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.initProgressMonitor;
import com.elriren.a1986.databinding.FragmentBeautyBinding;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.ArrayList;

public class BeautyFragment extends BaseCommonFragment<FragmentBeautyBinding> implements OtherLayoutMonitor,
        initProgressMonitor {

    /**
     * Twelve titles, matched by position to the twelve fragments built in initView; the offscreen
     * limit is derived from this length.
     */
    private String[] makeUpNames = {"磨皮", "瘦脸", "粉底", "胭红", "唇彩", "大眼", "眉毛", "睫毛", "眼线", "双眼皮", "眼影", "美瞳"};
    private ArrayList<Fragment> makeUpFragments = new ArrayList<>();

    private BottomListener bottomListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beauty;
    }

    @Override
    protected void initView() {
        // Each fragment gets a 1-based number, so pager index i holds the fragment created with i
        // + 1.
        makeUpFragments.add(MakeUpListFragment.newInstance(1));
        makeUpFragments.add(MakeUpListFragment.newInstance(2));
        makeUpFragments.add(MakeUpListFragment.newInstance(3));
        makeUpFragments.add(MakeUpListFragment.newInstance(4));
        makeUpFragments.add(MakeUpListFragment.newInstance(5));
        makeUpFragments.add(MakeUpListFragment.newInstance(6));
        makeUpFragments.add(MakeUpListFragment.newInstance(7));
        makeUpFragments.add(MakeUpListFragment.newInstance(8));
        makeUpFragments.add(MakeUpListFragment.newInstance(9));
        makeUpFragments.add(MakeUpListFragment.newInstance(10));
        makeUpFragments.add(MakeUpListFragment.newInstance(11));
        makeUpFragments.add(MakeUpListFragment.newInstance(12));

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), makeUpNames, makeUpFragments);
        binding.viewPager.setAdapter(adapter);
        // A limit of 11 keeps all twelve pages alive while swiping.
        binding.viewPager.setOffscreenPageLimit(makeUpNames.length - 1);
        binding.tabLayout.setViewPager(binding.viewPager);

        //每个tab选中或非选中的背景设置
        updateTabIndicator(0);
        // The page listener fires only on changes, so the first tab is styled by the explicit call
        // above.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabIndicator(position);
                //磨皮、瘦脸、大眼去掉浮动条
                binding.seekLayout.setVisibility(
                        (position == 0 || position == 1 || position == 5) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restyles every tab's container: the selected one gets the white rounded background, the rest
     * the transparent stroke, and each gets a 3dp left margin converted with the application
     * context. The cast expects each title view's parent to use LinearLayout params.
     */
    private void updateTabIndicator(int position) {
        //每个tab选中或非选中的背景设置
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            View v = (View) binding.tabLayout.getTitleView(i).getParent();
            v.setBackgroundResource(i == position ? R.drawable.round_white : R.drawable.round_stroke_transparent);
            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) v.getLayoutParams();
            linLayoutParam.setMargins(DensityUtil.dp2px(BaseAppliction.getInstance(), 3), 0, 0, 0);
            v.setLayoutParams(linLayoutParam);
        }
    }

    @Override
    protected void initListener() {
        // Both views send clicks to this fragment's onClick.
        binding.layoutMain.setOnClickListener(this);
        binding.allClean.setOnClickListener(this);


        // One listener per list fragment; the instanceof check skips anything else in the list.
        for (Fragment fragment : makeUpFragments) {
            if (fragment instanceof MakeUpListFragment) {
                ((MakeUpListFragment) fragment).setMakeUpListener(new MakeUpListFragment.MakeUpListener() {

                    @Override
                    public void onMakeUpSelected(final GetMakeupStyleNames.StyleMapping styleMapping, final int selectState, int tabPosition) {
                        // Tab positions map to filter type codes, e.g. tabPosition 4 gives 2 and
                        // 12 gives 10; positions 1, 2 and 6, like any other unlisted value, give
                        // -1.
                        int finalType;
                        switch (tabPosition) {
                            case 3:
                                finalType = 9;
                                break;
                            case 4:
                                finalType = 2;
                                break;
                            case 5:
                                finalType = 1;
                                break;
                            case 7:
                                finalType = 3;
                                break;
                            case 8:
                                finalType = 7;
                                break;
                            case 9:
                                finalType = 5;
                                break;
                            case 10:
                                finalType = 6;
                                break;
                            case 11:
                                finalType = 4;
                                break;
                            case 12:
                                finalType = 10;
                                break;
                            default:
                                finalType = -1;
                                break;
                        }
                        // A selectState of 0 clears that type instead of applying the mapping;
                        // with no BottomListener, neither call is made.
                        if (bottomListener != null && selectState == 0) {
                            //清除选中的妆容
                            bottomListener.cleanMakeUpFilter(finalType);
                        } else if (bottomListener != null) {
                            bottomListener.clickMakeUpFilter(finalType, styleMapping);
                        }
                        // Copied into a final local so the seek-bar callback below can capture it.
                        final int type = finalType;
                        //未选中时隐藏进度条
                        if (selectState == 0 && binding.seekLayout.getVisibility() != View.INVISIBLE) {
                            binding.seekLayout.setVisibility(View.INVISIBLE);
                        }
                        if (selectState != 0 && binding.seekLayout.getVisibility() != View.VISIBLE) {
                            binding.seekLayout.setVisibility(View.VISIBLE);
                        }
                        //设置seekBar
                        binding.seekBar.setProgress((int) (styleMapping.getIntensity() * 100));
                        // Progress is the intensity times 100, truncated, so 0.355 becomes 35. The
                        // listener is replaced on each selection, so the bar always drives the
                        // most recent styleMapping and type.
                        binding.seekBar
                                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        // The value is read only on release, so a drag sends one
                                        // slide call; progress 60 becomes 0.6, stored on the
                                        // mapping before the host is told.
                                        int progress = seekBar.getProgress();
                                        styleMapping.setIntensity(progress / 100.0f);
                                        if (bottomListener != null) {
                                            bottomListener.slideMakeUpFilter(type, styleMapping, progress / 100.0f);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSkinChanged(float skinValue) {
                        if (bottomListener != null) {
                            bottomListener.skinSlideIntensity(skinValue);
                        }
                    }

                    @Override
                    public void onLipsChanged(float lipsValue) {
                        if (bottomListener != null) {
                            bottomListener.faceSlideIntensity(lipsValue);
                        }
                    }

                    @Override
                    public void onBlushChanged(float blushValue) {
                        if (bottomListener != null) {
                            bottomListener.eyeSlideIntensity(blushValue);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_main:
                if (bottomListener != null) {
                    bottomListener.backHome();
                }
                break;
            case R.id.all_clean:
                // 清除每一类妆容（类型码同选择妆容时的映射）
                if (bottomListener != null) {
                    // These codes are exactly the values other than -1 that the tab switch in
                    // initListener can produce, so every mapped type is cleared once.
                    for (int type : new int[]{1, 2, 3, 4, 5, 6, 7, 9, 10}) {
                        bottomListener.cleanMakeUpFilter(type);
                    }
                }
                // The bar is hidden even when no BottomListener is set.
                binding.seekLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void otherLayout() {
        // Posted through the view so the swap runs on the main thread; it hides the back-home area
        // and shows the clear-all button.
        binding.layoutMain.post(new Runnable() {
            @Override
            public void run() {
                binding.layoutMain.setVisibility(View.GONE);
                binding.allClean.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Every callback checks this field when it runs, so selections made before it is set never
     * reach the host.
     */
    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    //把数值传给磨皮、瘦脸、大眼页
    @Override
    public void setSkinAndFaceAndEyeIntensity(final float skinValue, final float faceValue, final float eyeValue) {
        // Posted so the update runs on the main thread; only indices 0, 1 and 5, the tabs that
        // hide the seek bar, receive the three values.
        binding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < makeUpFragments.size(); i++) {
                    if (i == 0 || i == 1 || i == 5) {
                        Fragment fragment = makeUpFragments.get(i);
                        if (fragment instanceof MakeUpListFragment) {
                            ((MakeUpListFragment) fragment).setSkinAndFaceAndEyeIntensity(skinValue, faceValue, eyeValue);
                        }
                    }

                }
            }
        });
    }

}
