/*
 * Filter panel with three FilterListFragment tabs and one intensity seek bar. A selection from any
 * tab comes back through a StyleSelectListener. Type 3 selections go to the map calls of the
 * BottomListener and leave the bar's visibility alone; other types go to the artAndSoot calls. The
 * bar is then rebound to that selection. The third tab hides the bar on page change, and the back
 * area returns home unless otherLayout has hidden it.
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
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.databinding.FragmentFilterBinding;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.ArrayList;

public class FilterFragment extends BaseCommonFragment<FragmentFilterBinding> implements OtherLayoutMonitor {

    private BottomListener bottomListener;

    /**
     * Three titles in the same order as the fragments; the length gives an offscreen limit of 2,
     * which keeps all three pages alive.
     */
    private String[] filterNames = {"艺术", "舒缓", "贴图"};
    private ArrayList<Fragment> filterFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initView() {
        filterFragments.add(FilterListFragment.newInstance(1));
        filterFragments.add(FilterListFragment.newInstance(2));
        filterFragments.add(FilterListFragment.newInstance(3));

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), filterNames, filterFragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(filterNames.length - 1);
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
                //地图不需要展示seeBar
                binding.seekLayout.setVisibility(position == 2 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Gives the selected tab's container the white rounded background and the others the
     * transparent stroke, each with a 3dp left margin; the cast expects a LinearLayout parent.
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
        binding.backLayout.setOnClickListener(this);

        // One listener per list fragment; anything that is not a FilterListFragment is skipped.
        for (Fragment fragment : filterFragments) {
            if (fragment instanceof FilterListFragment) {
                ((FilterListFragment) fragment).setStyleSelectListener(new FilterListFragment.StyleSelectListener() {
                    @Override
                    public void onStyleSelected(FilterEffect effect, final GetMakeupStyleNames.StyleMapping styleMapping, int state, int type) {

                        //未选中时隐藏进度条
                        if (type != 3) {
                            // State 0 hides the bar and any other state shows it; the visibility
                            // checks skip setting a state that is already in place.
                            if (state == 0) {

                                if (binding.seekLayout.getVisibility() != View.INVISIBLE) {
                                    binding.seekLayout.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (binding.seekLayout.getVisibility() != View.VISIBLE) {
                                    binding.seekLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        //设置seekBar
                        binding.seekBar.setProgress((int) (styleMapping.getIntensity() * 100));
                        // Without a BottomListener nothing is applied and the previous seek-bar
                        // listener stays. With one, type 3 clears or applies the map by state,
                        // while other types apply the effect at the current intensity whatever the
                        // state.
                        if (bottomListener != null) {
                            if (type == 3) {
                                if (state == 0) {
                                    bottomListener.mapClean();
                                } else {
                                    bottomListener.mapClick(styleMapping);
                                }
                            } else {
                                bottomListener.artAndSootClick(effect, styleMapping.getIntensity());
                            }
                            // Attached only inside the null check, so the release callback can
                            // call bottomListener directly; it captures this selection's effect,
                            // mapping, state and type, replacing the previous listener.
                            binding.seekBar.setOnSeekBarChangeListener(
                                    new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(
                                                SeekBar seekBar, int progress, boolean fromUser) {

                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {
                                            // Progress 40 becomes 0.4 and is stored on the
                                            // mapping; a type 3 selection with state 0 sends
                                            // nothing, while other types always send the slide.
                                            int progress = seekBar.getProgress();
                                            styleMapping.setIntensity(progress / 100.0f);
                                            if (type == 3) {
                                                if (state != 0)
                                                    bottomListener.mapSlide(styleMapping, progress / 100.0f);
                                            } else {
                                                bottomListener.artAndSootSlide(effect, progress / 100.0f);
                                            }

                                        }
                                    });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                if (bottomListener != null) {
                    bottomListener.backHome();
                }
                break;
        }
    }

    @Override
    public void otherLayout() {
        // Posted so it runs on the main thread; once hidden, the back area can no longer trigger
        // backHome.
        binding.backLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.backLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Each selection checks this field when it arrives, so it must be set before selections can
     * reach the host.
     */
    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }
}
