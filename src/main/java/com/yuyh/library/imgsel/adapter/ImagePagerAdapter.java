/*
 * Full-screen pager over the picker's image list. When config.needCamera is set, the list's first
 * entry is the camera slot, so the pager has one page fewer and page n shows entry n+1; listener
 * callbacks still get the page number, paired with the shifted item. Each page is inflated fresh
 * in instantiateItem, added to the container and returned as its own key, which isViewFromObject
 * compares by identity and destroyItem removes. In multi-select mode a check mark mirrors
 * SelectedImages.paths and is redrawn when onCheckedClick returns 1; otherwise the mark is hidden
 * and no tap handlers are set.
 */
package com.yuyh.library.imgsel.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yuyh.library.imgsel.ImageDisplayer;
import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.bean.ImageInfo;
import com.yuyh.library.imgsel.common.OnItemClickListener;
import com.yuyh.library.imgsel.common.SelectedImages;
import com.yuyh.library.imgsel.config.ImgSelConfig;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private OnItemClickListener listener;
    private List<ImageInfo> images;

    /**
     * 图片选择配置
     */
    private ImgSelConfig config;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createView(container, position);
    }

    public ImagePagerAdapter(Activity activity, List<ImageInfo> list, ImgSelConfig config) {
        this.activity = activity;
        this.images = list;
        this.config = config;
    }

    @Override
    public int getCount() {
        // Example: 10 entries with needCamera set give 9 pages.
        return config.needCamera ? images.size() - 1 : images.size();
    }

    public View createView(ViewGroup container, final int position) {
        View itemView = View.inflate(activity, R.layout.item_pager_img_sel, null);
        final ImageView image = (ImageView) itemView.findViewById(R.id.ivImage);
        final ImageView checkBox = (ImageView) itemView.findViewById(R.id.ivPhotoCheaked);
        if (config.multiSelect) {
            checkBox.setVisibility(View.VISIBLE);
            // Page 0 maps to entry 1 when the camera slot is present.
            final ImageInfo item = images.get(config.needCamera ? position + 1 : position);
            if (SelectedImages.paths.contains(item.path)) {
                checkBox.setImageResource(R.drawable.ic_checked);
            } else {
                checkBox.setImageResource(R.drawable.ic_uncheck);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed here is the page number, not the list index of item.
                    if (listener != null && (listener.onCheckedClick(position, item) == 1)) {
                        if (SelectedImages.paths.contains(item.path)) {
                            checkBox.setImageResource(R.drawable.ic_checked);
                        } else {
                            checkBox.setImageResource(R.drawable.ic_uncheck);
                        }
                    }
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so setting it after the pages exist still
                    // takes effect.
                    if (listener != null)
                        listener.onImageClick(position, images.get(config.needCamera ? position + 1 : position));
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The view must be in the container before it is returned, because the pager treats the
        // returned object as the page itself.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadImage(image, images.get(config.needCamera ? position + 1 : position).path);
        return itemView;
    }

    private void loadImage(ImageView mImageView, String imagePath) {
        ImageDisplayer.getInstance().displayImage(activity, imagePath, mImageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so identity is the full check.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
