/*
 * Grid adapter for the image picker. When showCamera is set, position 0 is bound as a take-photo
 * cell and reports view type 1, while every other position shows a thumbnail loaded through
 * ImageDisplayer. With showCheckBox set, each thumbnail shows a check mark that mirrors whether
 * its path is in the shared SelectedImages.paths. Clicks go to the OnItemClickListener. The
 * adapter does not toggle the selection itself; it only redraws the mark after onCheckedClick
 * returns 1.
 */
package com.yuyh.library.imgsel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yuyh.base.adapter.BaseListAdapter;
import com.yuyh.base.adapter.ItemViewHolder;
import com.yuyh.library.imgsel.ImageDisplayer;
import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.bean.ImageInfo;
import com.yuyh.library.imgsel.common.OnItemClickListener;
import com.yuyh.library.imgsel.common.SelectedImages;
import com.yuyh.library.imgsel.config.ImgSelConfig;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<ImageInfo> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Both flags are read during binding and by getItemViewType, and their setters do not refresh
     * the list.
     */
    private boolean showCamera;
    private boolean showCheckBox;

    /**
     * 图片选择配置
     */
    private ImgSelConfig config;

    public ImageGridAdapter(Context context, List<ImageInfo> list, ImgSelConfig config) {
        super(context, list, R.layout.item_img_sel, R.layout.item_img_sel_take_photo);
        this.context = context;
        this.config = config;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, final int position, final ImageInfo item) {
        if (position == 0 && showCamera) {
            final ImageView ivTakePhoto = (ImageView) holder.getView(R.id.ivTakePhoto);
            ivTakePhoto.setImageResource(R.drawable.ic_take_photo);
            ivTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera cell reports through onImageClick with position 0, so the
                    // listener has to tell it apart by position.
                    if (listener != null)
                        listener.onImageClick(position, item);
                }
            });
        } else {
            if (showCheckBox) {
                holder.getView(R.id.ivPhotoCheaked).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The mark is read again from SelectedImages.paths only when the
                            // listener returns 1, so the listener must have updated that set by
                            // then; any other return leaves the mark as it was.
                            if (listener.onCheckedClick(position, item) == 1) {
                                if (SelectedImages.paths.contains(item.path)) {
                                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_checked);
                                } else {
                                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_uncheck);
                                }
                            }
                        }
                    }
                });
            }

            holder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (listener != null)
                        listener.onImageClick(position, item);
                }
            });

            final ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
            ImageDisplayer.getInstance().displayImage(context, item.path, ivImage);

            // Visibility and image are set on every bind so a reused view does not keep the
            // previous item's mark.
            if (showCheckBox) {
                holder.setVisible(R.id.ivPhotoCheaked, true);

                if (SelectedImages.paths.contains(item.path)) {
                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_checked);
                } else {
                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_uncheck);
                }

            } else {
                holder.setVisible(R.id.ivPhotoCheaked, false);
            }
        }
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the check in bindItem, so the camera cell and its layout always stay on
        // position 0.
        return position == 0 && showCamera ? 1 : 0;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
