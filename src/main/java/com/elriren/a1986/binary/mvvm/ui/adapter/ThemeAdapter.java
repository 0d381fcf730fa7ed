package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BaseBindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;
import com.elriren.a1986.binary.mvvm.ui.helper.ClickHelper;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.CoverFlowDecoration;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.CoverFlowLayoutManger;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.RecyclerCoverFlow;
import com.elriren.a1986.camera.controller.CameraController;
import com.elriren.makeup.filters.api.GetMakeupStyleNames.StyleMapping;
import com.elriren.makeup.filters.api.MakeupHandler;

/**
 * 美妆主题选择适配器
 * 负责主题列表展示、主题选择、滤镜效果应用、强度调节功能
 *
 * 功能特性：
 * 1. 通过 RecyclerCoverFlow 轮播展示主题
 * 2. 选中主题时应用对应的美妆效果
 * 3. 通过 SeekBar 调节美妆强度
 */
public class ThemeAdapter extends BaseBindingAdapter implements SeekBar.OnSeekBarChangeListener, ClickHelper.ClickCallback, CoverFlowLayoutManger.OnSelected {

    /** 美妆处理器 - 用于处理美妆效果的应用 */
    private MakeupHandler makeupHandler;

    /** 滤镜控制器 - 用于应用滤镜效果 */
    private CameraController filterController;

    /** 强度调节控制条 - 通过进度条调整美妆效果强度 */
    private SeekBar seekBar;

    /** 当前主题名称 */
    private String themeName;

    /** 默认强度值 */
    private float intensity = 0.5f;

    /** CoverFlow 控件引用 */
    private RecyclerCoverFlow coverFlow;

    /** 点击辅助类 - 处理主题项的点击事件 */
    private final ClickHelper clickHelper = new ClickHelper<>();

    /** 界面监听器 - 与View层进行交互 */
    private ThemeListener listener;

    /** 当前选中项位置 */
    private int selectedPosition;

    /**
     * 界面监听器接口
     * 用于回调View层的操作请求
     */
    public interface ThemeListener {
        /** 已选中的主题项再次被点击时触发 */
        void onItemChosen();

        /**
         * Fired from handleSecondaryClick, which onSecondaryClick reaches for any item, whether or
         * not it is the selected one.
         */
        void onAdjustRequested();

        /**
         * Fired from handleTertiaryClick, which onPrimaryClick reaches; a primary click therefore
         * asks for a reset, not a selection.
         */
        void onResetRequested();
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ThemeAdapter(Context context) {
        // The callback must be set before bindCoverFlow attaches the helper, so that clicks
        // reaching the helper have this adapter to call back into.
        super(context);
        // 设置点击回调
        clickHelper.setCallback(this);
    }

    /**
     * 绑定CoverFlow
     *
     * @param coverFlow CoverFlow控件（轮播容器）
     */
    public void bindCoverFlow(RecyclerCoverFlow coverFlow) {
        // Kept so that handlePrimaryClick can scroll to a tapped item; until this runs, taps on
        // unselected items do nothing.
        this.coverFlow = coverFlow;
        // 设置数据适配器
        coverFlow.setAdapter(this);
        // 设置CoverFlow装饰器
        coverFlow.addItemDecoration(new CoverFlowDecoration());
        // 设置选中监听器
        coverFlow.setOnItemSelectedListener(this);
        // 将CoverFlow交给ClickHelper
        clickHelper.attachTo(coverFlow);
    }

    /**
     * 设置美妆控制器
     *
     * @param makeupHandler 美妆处理器
     */
    public void setMakeupHandler(MakeupHandler makeupHandler) {
        this.makeupHandler = makeupHandler;
    }

    /**
     * 设置滤镜控制器
     *
     * @param filterController 滤镜控制器
     */
    public void setFilterController(CameraController filterController) {
        this.filterController = filterController;
    }

    /**
     * 设置强度调节控制条
     *
     * @param seekBar SeekBar控件
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * 设置默认强度
     *
     * @param intensity 强度值
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * 获取点击辅助类
     *
     * @return ClickHelper实例
     */
    public ClickHelper getClickHelper() {
        return clickHelper;
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        if (clickHelper != null) {
            clickHelper.reset();
        }
    }

    @Override
    protected int getViewType() {
        // View type 3 tells this adapter apart from the other BaseBindingAdapter subclasses, such
        // as BindingAdapter with type 4.
        return 3;
    }

    @Override
    protected int getLayoutRes() {
        // 加载主题项布局
        return R.layout.item_camera_theme_view;
    }

    /**
     * 点击回调，转交给第三点击处理
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param item 点击的主题项（StyleMapping）
     */
    @Override
    public void onPrimaryClick(View view, int position, Object item) {
        // 强制转换为StyleMapping类型
        StyleMapping styleMapping = (StyleMapping) item;
        // Primary and tertiary clicks are crossed on purpose: a primary click goes to the reset
        // handler and a tertiary click goes to the selection handler.
        handleTertiaryClick(view, position, styleMapping);
    }

    /**
     * 次要点击回调
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param item 点击的主题项
     */
    @Override
    public void onSecondaryClick(View view, int position, Object item) {
        // 强制转换为StyleMapping类型
        StyleMapping styleMapping = (StyleMapping) item;
        // 处理次要点击
        handleSecondaryClick(view, position, styleMapping);
    }

    /**
     * 点击回调，转交给主要点击处理
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param item 点击的主题项
     */
    @Override
    public void onTertiaryClick(View view, int position, Object item) {
        // 强制转换为StyleMapping类型
        StyleMapping styleMapping = (StyleMapping) item;
        // A tertiary click either scrolls to the tapped item or, if it is already selected,
        // reports it as chosen.
        handlePrimaryClick(view, position, styleMapping);
    }

    /**
     * 绑定项目数据
     * 将主题数据绑定到视图
     *
     * @param holder ViewHolder实例
     * @param position 数据位置
     * @param item 主题数据
     */
    @Override
    @SuppressLint("NewApi")
    protected void bindItem(BindingViewHolder holder, int position, Object item) {
        // 强制转换为StyleMapping类型
        StyleMapping styleMapping = (StyleMapping) item;
        // 应用主题标题的样式（添加阴影效果）
        styleTitle(holder, position, styleMapping);
    }

    /**
     * 绑定点击数据
     *
     * @param holder ViewHolder实例
     * @param position 数据位置
     * @param item 主题数据
     */
    @Override
    protected void bindClickItem(BindingViewHolder holder, int position, Object item) {
        // 强制转换为StyleMapping类型
        StyleMapping styleMapping = (StyleMapping) item;
        // Each bind registers the item's current position again, so a recycled view always maps to
        // the item it now shows.
        dispatchItemBind(holder, position, styleMapping);
    }

    /**
     * 处理主要点击事件
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param styleMapping 主题数据
     */
    public void handlePrimaryClick(View view, int position, StyleMapping styleMapping) {
        // 如果点击的不是已选中项，则滚动到该项
        if (position != selectedPosition) {
            if (coverFlow != null) {
                // The scroll does not select the theme by itself; onItemSelected applies the theme
                // once the cover flow settles on the item.
                coverFlow.chickScroll(position);
            }
        } else {
            // 如果点击已选中项，通知监听器
            if (listener != null) {
                listener.onItemChosen();
            }
        }
    }

    /**
     * 处理次要点击事件
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param styleMapping 主题数据
     */
    public void handleSecondaryClick(View view, int position, StyleMapping styleMapping) {
        if (listener != null) {
            listener.onAdjustRequested();
        }
    }

    /**
     * 处理第三点击事件
     *
     * @param view 被点击的视图
     * @param position 点击位置
     * @param styleMapping 主题数据
     */
    public void handleTertiaryClick(View view, int position, StyleMapping styleMapping) {
        if (listener != null) {
            listener.onResetRequested();
        }
    }

    /**
     * 分派项目绑定
     *
     * @param holder ViewHolder实例
     * @param position 数据位置
     * @param styleMapping 主题数据
     */
    protected void dispatchItemBind(BindingViewHolder holder, int position, StyleMapping styleMapping) {
        // 将视图和数据注册到ClickHelper中
        clickHelper.register(holder.itemView, position, styleMapping);
    }

    /**
     * 设置主题标题样式
     * 为主题标题添加阴影效果，提高可读性
     *
     * @param holder ViewHolder实例
     * @param position 数据位置
     * @param styleMapping 主题数据
     */
    @SuppressLint("NewApi")
    protected void styleTitle(BindingViewHolder holder, int position, StyleMapping styleMapping) {
        // 获取标题TextView
        TextView tvTitle = holder.findView(R.id.tv_title);
        // 设置阴影参数（半径3，X偏移5，Y偏移5）
        tvTitle.setShadowLayer(3, 5, 5, tvTitle.getResources().getColor(R.color.black));
        // 启用软件层以支持阴影效果
        tvTitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 选中项改变回调
     * 更新选中状态并应用对应主题
     *
     * @param position 选中的位置
     */
    @Override
    public void onItemSelected(int position) {
        // The helper is reset before the new position is stored and marked, so only one item is
        // ever flagged as selected.
        clickHelper.reset();
        selectedPosition = position;
        clickHelper.setSelected(position);
        // This runs on every selection change, so the theme and filters are rebuilt even when the
        // new item uses the same filter as the old one.
        selectTheme(position);

    }

    /**
     * Holds the last SeekBar value, which is 0 to 100. It is applied only when the touch ends, so
     * dragging does not rebuild the makeup on every tick.
     */
    private int progress;

    /**
     * 进度改变时的处理
     * 记录进度值，松手时再应用
     *
     * @param seekBar SeekBar控件
     * @param progress 进度值（0-100）
     * @param fromUser 是否由用户操作触发
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 记录当前进度
        this.progress = progress;
    }

    /**
     * 开始触摸SeekBar时的处理
     *
     * @param seekBar SeekBar控件
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 此处不做处理
    }

    /**
     * 停止触摸SeekBar时的处理
     * 应用用户调整的强度
     *
     * @param seekBar SeekBar控件
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 如果美妆控制器存在，则应用用户调整的强度
        if (makeupHandler != null) {
            // 将进度转换为0-1范围的强度值
            float value = this.progress / 100f;
            // Example: a progress of 35 becomes an intensity of 0.35. The same value goes to both
            // the makeup and the beauty filter, so the two stay in step.
            makeupHandler.setIntensity(value);
            // 同步更新美颜滤镜强度
            makeupHandler.getBeautityFiltere().setIntensity(value);
        }
    }

    /**
     * 选中指定主题
     * 应用该主题的美妆效果并显示强度调节控制条
     *
     * @param position 选中的主题位置
     */
    public void selectTheme(int position) {
        // 应用指定位置的主题
        applyThemeFilters(position);
        // 显示强度调节控制条
        seekBar.setVisibility(View.VISIBLE);

        // 设置当前进度
        seekBar.setProgress((int) (intensity * 100));
        // 为SeekBar设置监听器
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 应用主题滤镜
     * 应用对应的美妆效果和滤镜效果
     *
     * @param position 要应用的主题位置
     */
    private void applyThemeFilters(int position) {
        // If any of these is missing, the theme is not applied at all. selectTheme still uses
        // seekBar afterwards, so a null seekBar throws there.
        if (makeupHandler == null || filterController == null || seekBar == null) {
            return;
        }
        // 清除当前的所有美妆效果
        makeupHandler.rmMakeupFilters();
        // 移除粉底效果
        makeupHandler.rmFundation();

        // 获取主题名称并应用主题
        themeName = ((StyleMapping) items.get(position)).getTypeName();
        // Both the makeup filters and the foundation are cleared first so that the new theme does
        // not stack on top of the previous one.
        makeupHandler.makeTheme(themeName);

        // 根据主题位置应用不同的滤镜效果
        if (position == 4) {
            // The filter choice depends on the list position, not on the theme name, so reordering
            // the items changes which filter each theme gets.
            filterController.applyEffect(com.elriren.a1986.camera.ads.omoshiroilib.e.e.f.MULTIPLY_FILTER);
        } else if (position == 3) {
            filterController.applyEffect(com.elriren.a1986.camera.ads.omoshiroilib.e.e.f.VIVID);
        } else if (position == 5 || position == 6 || position == 7) {
            filterController.applyEffect(com.elriren.a1986.camera.ads.omoshiroilib.e.e.f.LOLITA);
        } else if (position == 8) {
            // Positions 8 and 9 apply a mood filter and an art filter together; every other
            // position uses one effect.
            filterController.applyMoodFilter(com.elriren.a1986.camera.ads.omoshiroilib.e.e.h.CALM);
            filterController.applyArtFilter(com.elriren.a1986.camera.ads.omoshiroilib.e.e.a_2.BROOKLYN);
        } else if (position == 9) {
            filterController.applyMoodFilter(com.elriren.a1986.camera.ads.omoshiroilib.e.e.h.CALM);
            filterController.applyArtFilter(com.elriren.a1986.camera.ads.omoshiroilib.e.e.a_2.PAST_TIME_FILTER);
        } else {
            // 其他主题重置为无滤镜效果
            filterController.applyEffect(com.elriren.a1986.camera.ads.omoshiroilib.e.e.f.NONE);
        }

        // 应用存储的强度值
        makeupHandler.setIntensity(intensity);


        // The handler is set on the controller before the refresh so that the rebuilt filter chain
        // includes the new theme and intensity.
        filterController.setMakeupHandler(makeupHandler);
        filterController.refreshFilters();


    }

    /**
     * 设置界面监听器
     *
     * @param listener Activity或Fragment
     */
    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }
}
