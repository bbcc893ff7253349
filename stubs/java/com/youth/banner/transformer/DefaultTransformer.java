// Stand-in for youth banner 1.x (com.youth.banner): plain page transformer (no special effect).
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Leaves the page at its normal place, size and opacity. */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }
}
