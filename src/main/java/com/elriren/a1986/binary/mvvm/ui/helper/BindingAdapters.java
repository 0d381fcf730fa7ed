/*
 * Holds data-binding adapters that let layouts set images through custom attributes. The binding
 * library calls each annotated static method when its attribute's bound value changes. All but the
 * last load that value through Glide into the view.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindingAdapters {
    @BindingAdapter(value = {"imageUrl"})
    public static void loadImageUrl(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

    @BindingAdapter(value = {"imageUrlHead"})
    public static void loadHeadImage(ImageView imageView, String imageUrl) {
        // The placeholder shows until the load finishes. dontAnimate skips Glide's fade-in, so the
        // image replaces the placeholder directly.
        Glide.with(imageView.getContext()).load(imageUrl)
                .dontAnimate().placeholder(R.mipmap.default_load_2)
                .into(imageView);
    }

    @BindingAdapter(value = {"imageUrlNine"})
    public static void loadNineImage(ImageView imageView, String imageUrl) {
        // Same plain load as imageUrl, with no placeholder and the default animation.
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

    @BindingAdapter(value = {"imageUrlOrder"})
    public static void loadOrderImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext()).load(imageUrl).dontAnimate().placeholder(R.mipmap.default_load_2)
                .into(imageView);
    }

    @BindingAdapter(value = {"imageLocalRes"})
    public static void loadLocalResImage(ImageView imageView, int res) {
        // A drawable resource id goes through Glide as well, with the same placeholder and no
        // animation, rather than being set on the view directly.
        Glide.with(imageView.getContext()).load(res).dontAnimate().placeholder(R.mipmap.default_load_2)
                .into(imageView);
    }

    @BindingAdapter(value = {"imageLocalCir"})
    public static void loadLocalCircleImage(CircleImageView circleImageView, Bitmap bitmap) {
        // A ready bitmap is set directly with no Glide request, so no placeholder or caching
        // applies.
        circleImageView.setImageBitmap(bitmap);
    }
}
