/*
 * Bottom bar of the home screen, with a shutter button, three navigation buttons, and a
 * beauty/filter pair of check boxes that behave like two tabs. A check change updates the text
 * colours, sets state to BEAUTYSTATE or FILTERSTATE and reports it to the BottomListener. The
 * other box is flipped through setChecked or setUnChecked, which detach the listener so no nested
 * callback fires. Outside code drives the same pair through HomeMonitor and OtherLayoutMonitor:
 * textViewState only recolours and shows or hides the labels, cleanCheck clears both boxes, and
 * otherLayout and switchFilter select a tab without notifying the listener.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.smartalbums.albums.activity.AlbumsActivity;
import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.binary.mvvm.ui.activity.CameraLaboratoryActivity;
import com.elriren.a1986.binary.mvvm.ui.activity.WatermarkMuseumActivity;
import com.elriren.a1986.binary.mvvm.ui.helpers.ClickAnimUtil;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.HomeMonitor;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.OtherLayoutMonitor;
import com.elriren.a1986.databinding.HomeViewBinding;

/**
 * 主页底部布局
 */
public class HomeView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, HomeMonitor,OtherLayoutMonitor {
    //美颜和滤镜状态
    public static final int BEAUTYSTATE = 0X0001;
    public static final int FILTERSTATE = 0X0002;

    /**
     * -1 means neither tab has been chosen yet; it becomes BEAUTYSTATE or FILTERSTATE on the first
     * check change, or on otherLayout or switchFilter.
     */
    private int state = -1;

    private int selectedColor = Color.parseColor("#ea5a65");//选中状态时字体的颜色
    private int normalColor = Color.parseColor("#ffffff");//普通状态时字体的颜色


    private BottomListener bottomListener;
    private HomeViewBinding binding;

    public HomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        binding = HomeViewBinding.inflate(inflater,this,true);

        setListeners();
        init();
        if (isInEditMode()) {
        }

    }

    private void init() {

    }

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setListeners() {
        binding.filterBox.setOnCheckedChangeListener(this);
        binding.beautyBox.setOnCheckedChangeListener(this);

        binding.takePicButton.setOnClickListener(this);

        binding.posterButton.setOnClickListener(this);
        binding.experimentButton.setOnClickListener(this);
        binding.albumButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_album://跳转相册
                ClickAnimUtil.play(binding.albumButton);
                ActivityNavigator.startActivity(AlbumsActivity.class,null);
                break;

            case R.id.iv_experiment://跳转到实验室
                ClickAnimUtil.play(binding.experimentButton);
                ActivityNavigator.startActivity(CameraLaboratoryActivity.class,null);
                break;

            case R.id.iv_poster://跳转到水印馆页面
                ClickAnimUtil.play(binding.posterButton);
                ActivityNavigator.startActivity(WatermarkMuseumActivity.class,null);
                break;

            // Only the shutter goes through the listener; the album, laboratory and watermark
            // buttons open their pages directly.
            case R.id.iv_take_pic:
                ClickAnimUtil.play(binding.takePicButton);
                if (bottomListener != null)
                    bottomListener.takepicture();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Tapping beauty while filter is selected: isChecked is true, the beauty label turns
            // the selected colour, filter is cleared silently, and the listener receives
            // BEAUTYSTATE once.
            case R.id.cb_beauty:
                binding.beautyText.setTextColor(isChecked ? selectedColor : normalColor);
                state = BEAUTYSTATE;
                if (isChecked) {
                    // The other box is cleared with the listener detached so this callback is not
                    // re-entered for it.
                    setUnChecked(binding.filterBox);
                    binding.filterText.setTextColor(normalColor);
                } else {
                    // Unchecking the active tab is undone by re-checking it silently, so one tab
                    // always stays selected and the listener is told once.
                    setChecked(binding.beautyBox);
                    binding.beautyText.setTextColor(selectedColor);
                }
                if (bottomListener != null)
                    bottomListener.onCheckedChanged(state);
                break;
            // Mirror of the beauty case with the two boxes swapped.
            case R.id.cb_filte:
                binding.filterText.setTextColor(isChecked ? selectedColor : normalColor);
                state = FILTERSTATE;
                if (isChecked) {
                    setUnChecked(binding.beautyBox);
                    binding.beautyText.setTextColor(normalColor);
                } else {
                    setChecked(binding.filterBox);
                    binding.filterText.setTextColor(selectedColor);
                }
                if (bottomListener != null)
                    bottomListener.onCheckedChanged(state);
                break;
        }
    }

    /**
     * Clears the box; the listener is removed around the change so no callback fires.
     */
    private void setUnChecked(CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
        // This view is reattached as the listener afterwards, so the box still reports later user
        // taps.
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Checks the box, again without firing onCheckedChanged.
     */
    private void setChecked(CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * 窗口响应动画
     */
    @Override
    public void launcherAnim() {
        // Starts all three launcher animations together; otherLayout hides the same three views.
        binding.launcherCircle.start();
        binding.launcherRing.start();
        binding.launcherDot.start();
    }

    /**
     * 设置美颜滤镜状态
     *
     * @param isShow 是否显示美颜和滤镜文字
     */
    @Override
    public void textViewState(boolean isShow, int state) {
        // INVISIBLE keeps the labels' space in the layout, unlike GONE.
        binding.filterText.setVisibility(isShow ? VISIBLE : INVISIBLE);
        binding.beautyText.setVisibility(isShow ? VISIBLE : INVISIBLE);
        // Any state other than FILTERSTATE shows beauty as selected.
        binding.filterText.setTextColor(state == FILTERSTATE ? selectedColor : normalColor);
        binding.beautyText.setTextColor(state == FILTERSTATE ? normalColor : selectedColor);

    }

    /**
     * 清除美颜和滤镜的选中状态
     */
    @Override
    public void cleanCheck() {
        // Each box is cleared only if it is checked, and no listener call is made, so afterwards
        // neither tab is checked while state keeps its last value.
        if(binding.filterBox.isChecked()){
            setUnChecked(binding.filterBox);
            binding.filterText.setTextColor(normalColor);
        }
        if(binding.beautyBox.isChecked()){
            setUnChecked(binding.beautyBox);
            binding.beautyText.setTextColor(normalColor);
        }
    }
    //切换到其他布局时隐藏动画和拍照按钮，并选中滤镜
    @Override
    public void otherLayout() {
        // The launcher views are hidden through their own boolean setVisibility, while the shutter
        // button is set to GONE.
        binding.launcherCircle.setVisibility(false);
        binding.launcherDot.setVisibility(false);
        binding.launcherRing.setVisibility(false);
        binding.takePicButton.setVisibility(GONE);
        // Sets the filter state, checks the filter box and clears the beauty box silently.
        state = FILTERSTATE;
        setChecked(binding.filterBox);
        setUnChecked(binding.beautyBox);
        binding.filterText.setTextColor(selectedColor);
        binding.beautyText.setTextColor(normalColor);
        binding.filterText.setVisibility(VISIBLE);
        binding.beautyText.setVisibility(VISIBLE);
    }
    /**
     * 切换底部文字颜色
     *
     * @param visibility
     */

    public void switchFilter(Boolean visibility) {
        // true selects filter and false selects beauty. Both boxes change silently, so the
        // listener is not told and state is set here directly. A null argument throws
        // NullPointerException when it is unboxed.
        if (visibility) {
            state = FILTERSTATE;

            setChecked(binding.filterBox);
            setUnChecked(binding.beautyBox);

            binding.filterText.setTextColor(selectedColor);
            binding.beautyText.setTextColor(normalColor);
        } else {
            state = BEAUTYSTATE;

            setChecked(binding.beautyBox);
            setUnChecked(binding.filterBox);

            binding.filterText.setTextColor(normalColor);
            binding.beautyText.setTextColor(selectedColor);
        }
    }

    /**
     * 对外监听者
     * @param bottomListener
     */
    public void setOnBottomListener(BottomListener bottomListener){
        // The listener may be null; every use in this class checks for null before calling it.
        this.bottomListener = bottomListener;

    }


}
