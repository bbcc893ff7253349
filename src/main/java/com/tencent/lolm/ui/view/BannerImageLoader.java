/*
 * Hands the banner library's image-loading hook to AppUtils.loadImage, casting each path to
 * String, so a non-String path throws ClassCastException.
 */
package com.tencent.lolm.ui.view;

import android.content.Context;
import android.widget.ImageView;

import app.util2.AppUtils;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        AppUtils.getInstance().loadImage(imageView, (String) path);
    }
}
