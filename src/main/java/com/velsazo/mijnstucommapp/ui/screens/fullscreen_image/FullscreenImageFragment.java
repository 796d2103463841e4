package com.velsazo.mijnstucommapp.ui.screens.fullscreen_image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * The full-screen image (destination FullscreenImage): the image at the "image_url" argument that
 * the news, event, buddy and student support details hand it, on black; back closes it.
 */
public class FullscreenImageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(requireArguments().getString("image_url")).into(image);
        return image;
    }
}
