// Stand-in for youth banner 1.x (com.youth.banner): loader that fills a banner page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** The app extends this and fills each page's ImageView from the item (url, resource id...). */
public abstract class ImageLoader {

    /** Builds the view for one page; override to customise it. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
