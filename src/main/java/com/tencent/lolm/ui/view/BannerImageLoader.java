package com.tencent.lolm.ui.view;

import android.content.Context;
import android.widget.ImageView;

import core.movie.app.util.ImageLoader2;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.getInstance().load(imageView, path);
    }
}
