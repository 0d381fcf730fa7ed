/*
 * Shows a photo passed in by file path, with a horizontal strip of filter effects below it.
 * Picking an effect applies it through GlEssentialHelper, and confirming exports the filtered
 * picture and opens a comparison screen with the source path and the result's path. onCreate runs
 * its steps in a fixed order: the path must be read before loadBitmap decodes it, and the views
 * and adapter must exist before bindListeners attaches listeners to them. The activity registers
 * with ActivityNavigator and ActivityHelper when created and unregisters in onDestroy.
 */
package com.elriren.a1986.camera.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.ui.activity.CameraImageContrastActivity;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.camera.adapter.FilterItemAdapter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.GlEssentialHelper;
import com.elriren.a1986.camera.stats.StatsTracker;
import com.elriren.a1986.camera.utils.BitmapScaler;
import com.elriren.a1986.camera.utils.IntentExtras;
import com.elriren.a1986.camera.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜显示列表对应的Activity
 */
public class FilterActivity extends AppCompatActivity {

    private String TAG = FilterActivity.class.getSimpleName();

    // 资源文件 id
    private ImageView backButton;           // 返回键
    private ImageView successButton;        // 确认键
    private RecyclerView filterList;        // 滤镜条

    // 由activity传递的 源文件路径
    private String imagePath;               // 照片源文件的路径地址

    /**
     * The adapter's items follow EffectType.values() order, so a click position indexes the
     * adapter and the enum alike.
     */
    private FilterItemAdapter adapter;      // 滤镜条的Item适配器

    // 加载后的 Bitmap 图片
    private Bitmap bitmap;
    private Bitmap displayBitmap;
    // draws the picture through the chosen filter
    private GlEssentialHelper glHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag and the portrait lock are set before setContentView, so the layout
        // is inflated in that window mode.
        super.onCreate(savedInstanceState);
        // 1.1 设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 1.2 设置方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_filter);
        // 1.3 注册到ActivityNavigator
        ActivityNavigator.register(this);
        ActivityHelper.register(this);

        // 2. 读取图片路径
        readImagePath();

        // 3. 获取资源
        initViews();

        // 4. 加载资源
        loadBitmap();

        // 5. 绑定监听事件
        bindListeners();
    }

    /**
     * 获取 Activity启动时, 传递过来的图片路径
     */
    private void readImagePath() {
        // The launching intent must carry extras; when it has none, getExtras() returns null and
        // this line throws.
        imagePath = getIntent().getExtras().getString(IntentExtras.IMAGE_PATH);
    }

    /**
     * 获取 资源控件
     */
    private void initViews() {
        // 通过id获取资源 控件
        backButton = (ImageView) findViewById(R.id.iv_back_filter);
        successButton = (ImageView) findViewById(R.id.iv_sussessful);
        filterList = (RecyclerView) findViewById(R.id.recycleView_filter);

        // 为RecyclerView 添加layoutManager
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Horizontal orientation makes the filter strip scroll sideways instead of stacking
        // vertically.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(lm);

        // 获取滤镜 Item 适配器
        // 1. 获取数据源
        List<EffectType> effectTypes = new ArrayList<>();
        // Every enum constant is copied in declaration order; onItemClick relies on item i
        // matching EffectType.values()[i].
        for(int i=0; i<EffectType.values().length; i++) {
            effectTypes.add(EffectType.values()[i]);
        }
        // 2. 初始化适配器
        adapter = new FilterItemAdapter(this, effectTypes);
        // 3. 关联 RecyclerView 和 适配器
        filterList.setAdapter(adapter);
    }


    /**
     * 处理好 原图 Bitmap
     */
    private void loadBitmap() {
        // 1. 获取图片的尺寸信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile allocates no pixels and returns null. It only fills
        // outWidth and outHeight, which stay -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true; // option只描述图片的尺寸, 并非真正读取图片内容
        BitmapFactory.decodeFile(imagePath, options); // 调用此方法仅仅是为了读到options中
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Log.i(TAG, "源图 Bitmap ====>" +
                "    imageWidth: " + imageWidth + " ,imageHeight: " + imageHeight);

        // 2. 获取手机屏幕的尺寸
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        Log.i(TAG, "屏幕宽度：" + screenWidth + " ,屏幕高度：" + screenHeight);

        // 3. 对图片进行 适屏 从新渲染
        if (imageWidth > screenWidth ||
                imageHeight >= screenHeight) { // 处理图片过大的情况
            // 以屏幕宽高中更紧的一边计算压缩比
            float scale = Math.min((float) screenWidth / imageWidth, (float) screenHeight / imageHeight);
            // Both sides are scaled by the same factor, which keeps the aspect ratio. For example,
            // a 3000x4000 image on a 1080x1920 screen gives scale 0.36 and a target of 1080x1440.
            bitmap = BitmapScaler.decodeScaled(imagePath, (int) (imageWidth * scale), (int) (imageHeight * scale));
            Log.i(TAG, "对图片压缩, Bitmap大小：" + bitmap.getByteCount() +
                    " ,width：" + bitmap.getWidth() + " ,height:" + bitmap.getHeight());
        } else {
            // 按照原图渲染
            bitmap = BitmapFactory.decodeFile(imagePath);
            Log.i(TAG, "未对图片压缩, 原图Bitmap大小：" + bitmap.getByteCount() +
                    " ,width：" + bitmap.getWidth() + " ,height:" + bitmap.getHeight());
        }
        // The helper receives the file path, not the decoded bitmap, and draws its filtered output
        // into the iv_filter_image view.
        glHelper = new GlEssentialHelper(this);
        glHelper.setPreviewView((ImageView) findViewById(R.id.iv_filter_image));
        glHelper.setImagePath(imagePath);
    }


    /**
     * 为 控件 绑定监听器
     */
    private void bindListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 选择滤镜
        adapter.setOnItemClickListener(new FilterItemAdapter.FilterClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 刷新 当前选择的 index
                adapter.setSelectedIndex(position);
                // 滚动到选中的位置
                RecyclerViewUtils.scrollToPosition(filterList, view, position);
                // Only the position index is passed to the tracker, not the effect's name.
                StatsTracker.track(position);
                // The EffectType constant is mapped to a FilterEffect constant with the same name;
                // valueOf throws IllegalArgumentException when FilterEffect has no such constant.
                glHelper.setFilter(FilterEffect.valueOf(EffectType.values()[position].name()));
            }
        });

        // 确认
        successButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filtered picture comes back through the UriCallback; a null uri ends
                // handling, and the comparison screen does not open.
                glHelper.pickImage(new GlEssentialHelper.UriCallback() {
                    @Override
                    public void onUriReceived(Uri uri) {
                        if (uri == null) return;
                        // The original path is passed first and the exported result second; the
                        // second path is resolved from the content uri through BitmapUtils.
                        CameraImageContrastActivity.start(imagePath, BitmapUtils.getPathFromUri(FilterActivity.this, uri));
                    }
                });
            }
        });
    }



    @Override
    protected void onDestroy() {
        // 从ActivityNavigator中注销 activity 信息
        ActivityNavigator.unregister(this);
        ActivityHelper.unregister(this);
        // Both registries are cleared before super.onDestroy, so neither keeps a reference to this
        // activity once it is destroyed.
        super.onDestroy();
    }
}
