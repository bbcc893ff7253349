// Stand-in for youth banner 1.x (com.youth.banner): named page transformers for Banner.setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
