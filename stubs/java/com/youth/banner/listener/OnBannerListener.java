// Stand-in for youth banner 1.x (com.youth.banner): click callback for a banner page.
package com.youth.banner.listener;

/** Told which page (0-based index into the list given to setImages/update) was clicked. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
