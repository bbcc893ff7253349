/*
 * Builds the home screen's tab pager from the movie tabs in the app config. Each tab gets one
 * child page: id "0" gets the home movies page, and every other id gets a by-type page. initView
 * wires a tab listener, fills the pager and adds custom tab views through setupTabs. For non-VIP
 * users it also shows an interstitial whose dismissal schedules the ad dialog. Selection restyles
 * a tab title between bold 18dp and normal 16dp. initData sizes a status bar spacer.
 */
package app.movies.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ad.AdPreloader;
import app.ad.AdShowScheduler;
import app.ad.ForegroundState;
import app.base.BaseFragment;
import app.cache.AppInfoManager;
import app.manager.AdDialogManager;
import app.manager.InterstitialAdLoader;
import app.manager.UserSession;
import app.ui.adapter.FragmentListPagerAdapter;

import app.util.StatusBarHelper;

import com.google.android.material.tabs.TabLayout;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.TabTarget;
import com.tencent.lolm.ui.view.GradientTextView;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Stays -1 until the first tab selection. This lets the first selection pass without an ad, so
     * only later switches request the throttled insert ad.
     */
    public int selectedTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        TabLayout mTabLayout = (TabLayout) findView(R.id.homeTabLayout);
        ViewPager mVpHome = (ViewPager)findView(R.id.homeViewPager);
        //设置Tab是自适应宽度，还是平分屏幕
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                // A switch away from an already selected tab asks the scheduler for an insert ad
                // with tag "3". Throttling is left to the scheduler.
                if(selectedTab>-1) {
                    AdShowScheduler.getInstance().showAdWithThrottle(ForegroundState.getInstance().getDelayedInsert(), AdPreloader.getInstance().getInsert(), getActivity(), "3");
                }
                selectedTab = tab.getPosition();
                // Custom views are added only after setupWithViewPager, so selection events fired
                // before setupTabs find no title and are skipped. setupTabs styles tab 0 itself to
                // cover this.
                if (tabView != null && tabView.findViewById(R.id.tab_title) != null) {
                    GradientTextView gradientTextView = tabView.findViewById(R.id.tab_title);
                    gradientTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    gradientTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(18));
                    gradientTextView.setTextColorSelected(true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView.findViewById(R.id.tab_title) != null) {
                    GradientTextView gradientTextView = tabView.findViewById(R.id.tab_title);
                    gradientTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    gradientTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(16));
                    gradientTextView.setTextColorSelected(false);
                }
            }
        });
        // A null or empty tab list leaves the pager without an adapter and the tab bar without
        // tabs.
        List<TabTarget> tabList = AppInfoManager.getInstance().getAppConfig().getMoive_tabs();
        if(tabList!=null && tabList.size()>0) {
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < tabList.size(); i++) {
                TabTarget item = tabList.get(i);
                // The id alone chooses the page type, and the id is passed on to the page.
                if ("0".equals(item.getId())) {
                    fragments.add(new HomeMoviesFragment(item.getId()));
                } else {
                    fragments.add(new MoviesByTypeFragment(item.getId()));
                }
            }
            mVpHome.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
            mVpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            // Setting the limit to the tab count keeps every page built; with 5 tabs, all 5
            // fragments stay alive while swiping.
            mVpHome.setOffscreenPageLimit(tabList.size());
            // setupWithViewPager rebuilds the tabs from the adapter. The custom views must
            // therefore be set after it, which is why setupTabs runs next.
            mTabLayout.setupWithViewPager(mVpHome);
            // The config is read again here, so it must still list the same tabs. Otherwise
            // getTabAt may not find a tab at some position.
            setupTabs(mTabLayout, AppInfoManager.getInstance().getAppConfig().getMoive_tabs());
        }
        if(!UserSession.getInstance().isMovieVip()){
            new InterstitialAdLoader().showAd(getActivity(), new InterstitialAdLoader.InterstitialCallback() {
                @Override
                public void onShow() {
                }
                @Override
                public void onDismiss() {
                    // The dialog is scheduled with zero delay once the interstitial closes.
                    AdDialogManager.getInstance().scheduleDialog(0L);
                }
            });
        }
    }

    @Override
    public void initData() {
        // The spacer height is set to the status bar height so the content starts below the status
        // bar.
        findView(R.id.bar_status).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (getActivity() != null) {
            // Passes true where the profile screen passes false.
            StatusBarHelper.getInstance().setStatusBarStyle(true, getActivity());
        }
    }

    /**
     * Expects the tab layout to already hold one tab per list entry. Entry 0 is styled as selected
     * because it is the pager's starting page. Both gradient ends use the same color.
     */
    public void setupTabs(TabLayout tabLayout, List<TabTarget> tabTitleList) {
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < tabTitleList.size(); i++) {
            TabTarget item = tabTitleList.get(i);
            View customTabItemView = layoutInflater.inflate(R.layout.tab_home_item, null);
            GradientTextView titleText = customTabItemView.findViewById(R.id.tab_title);
            titleText.setText(item.getTitle());
            titleText.setStartColor(ContextCompat.getColor(getContext(), R.color.color_66));
            titleText.setEndColor(ContextCompat.getColor(getContext(), R.color.color_66));
            titleText.setTextColorSelected(i == 0);
            titleText.setTypeface(i==0? Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(i==0?18:16));
            tabLayout.getTabAt(i).setCustomView(customTabItemView);
        }
    }
}
