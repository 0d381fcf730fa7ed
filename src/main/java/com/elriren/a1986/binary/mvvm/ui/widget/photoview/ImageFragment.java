/*
 * Shows one photo from a URL passed in as an argument. newInstance stores the URL in the argument
 * bundle, onCreate reads it back, and onCreateView inflates the page and has Glide load the URL
 * into the zoomable PhotoView. A separate placeholder view stays visible until the drawable is
 * ready and is then hidden. Tapping either view posts the string "Photo_off" on the default
 * EventBus, which PhotoActivity.onEvent checks for before finishing.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.photoview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.elriren.a1986.R;

import org.greenrobot.eventbus.EventBus;

public class ImageFragment extends Fragment{
    /**
     * Bundle key that newInstance writes and onCreate reads; the two must use the same string.
     */
    private static final String IMAGE_URL = "image";
    PhotoView image;
    private ImageView placeholder;
    private String imageUrl;

    /**
     * Putting the URL in setArguments instead of a field lets it survive the fragment being
     * recreated by the system, because arguments are restored with the fragment.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment f = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageUrl stays null.
        if (getArguments() != null)
            imageUrl = getArguments().getString(IMAGE_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_item,container,false);
        image = (PhotoView) view.findViewById(R.id.image);
        placeholder = (ImageView) view.findViewById(R.id.photo_placeholder);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The custom target calls super first so the drawable is set on the image view, then hides
        // the placeholder; only onResourceReady hides it, so after a failed load the placeholder
        // stays on screen.
        Glide.with(getContext()).load(imageUrl).into(new GlideDrawableImageViewTarget(image) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                super.onResourceReady(resource, transition);
                placeholder.setVisibility(View.GONE);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("Photo_off");
            }
        });
        // The placeholder posts the same event, so the viewer can be closed while the image is
        // still loading or after it fails.
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("Photo_off");
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
