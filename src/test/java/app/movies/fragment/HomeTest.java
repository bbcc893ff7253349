package app.movies.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.TestSupport;
import app.home.presenter.HomePresenter;
import app.manager.UserSession;
import app.ui.dialog.VipDialog;

import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.MoiveData;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.ui.activity.MainActivity;
import com.tencent.lolm.ui.activity.MovieClassActivity;
import com.tencent.lolm.ui.activity.MovieDetailsActivity;
import com.tencent.lolm.ui.activity.WelcomeActivity;
import com.tencent.lolm.ui.view.BannerLayout;
import com.youth.banner.Banner;

import core.sdk.open.api.LaunchClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Measures at exactly 1080 wide and at most 8000 high, then lays out, so the RecyclerView
     * creates its child views. Without this, getChildCount() stays 0 and the loops that look for a
     * child never find one.
     */
    static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 8000);
        return recycler;
    }

    public static MainActivity launch() {
        return launchController().get();
    }

    /**
     * Goes through WelcomeActivity because that screen starts MainActivity. The Intent it starts
     * is reused, so MainActivity gets the same extras it would get on a real launch.
     */
    static ActivityController<MainActivity> launchController() {
        TestSupport.startedApp();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] main = new Intent[1];
        // Polls until the welcome screen has started its next activity. The one-element array
        // carries that Intent out of the lambda.
        TestSupport.waitFor(() -> (main[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup();
    }

    /**
     * Relies on the first fragment of the activity being the one that holds the pager. Its child
     * fragments are the tabs, in order: index 0 is the home feed and index 2 is a category page.
     */
    static List<Fragment> pages(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    @Test
    public void homeFeedShowsBannerSectionsAndAds() {
        MainActivity main = launch();
        HomeMoviesFragment home = (HomeMoviesFragment) pages(main).get(0);
        // Waits for more than three items because the assertions below read index 3.
        TestSupport.waitFor(() -> home.adapter.getData().size() > 3);
        List<MoiveItem> items = home.adapter.getData();
        assertEquals("热播推荐", items.get(0).getData_title());
        // Ads are mixed into the feed as their own items, here at positions 1 and 3, between the
        // sections.
        assertEquals(MoiveItem.ITEM_ADV, items.get(1).getItemType());
        assertEquals(MoiveItem.ITEM_ADV, items.get(3).getItemType());
        assertEquals(1, home.adapter.getHeaderLayoutCount());
        // The banner view is expected to hold three children, and bannerTapsFollowTheirType taps
        // each of them.
        assertEquals(3, ((Banner) home.bannerLayout.findViewById(R.id.view_index_banner)).getChildCount());

        // Refreshing is set first, so the wait below only ends once loadData has finished and
        // cleared the indicator.
        home.swipeRefresh.setRefreshing(true);
        home.loadData();
        TestSupport.waitFor(() -> !home.swipeRefresh.isRefreshing());
    }

    @Test
    public void categoryTabLoadsItsMoviesAndMoreOpensTheClass() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        pager.setCurrentItem(2);
        MoviesByTypeFragment tv = (MoviesByTypeFragment) pages(main).get(2);
        TestSupport.waitFor(() -> tv.adapter.getData().size() > 0);
        for (MoivesItem item : tv.adapter.getData()) {
            // Every item that is not an ad must have a title found in this space-separated list of
            // the titles expected for this tab.
            assertTrue(item.getItemType() == MoivesItem.ITEM_ADV || "漫长的季节 狂飙 请回答1988".contains(item.getTitle()));
        }

        HomeMoviesFragment home = (HomeMoviesFragment) pages(main).get(0);
        TestSupport.waitFor(() -> home.adapter.getData().size() > 3);
        // The home list must be laid out before its rows can be searched for the "more" button.
        RecyclerView list = laidOut((RecyclerView) home.findView(R.id.recycler_view));
        View more = null;
        // Stops at the first row that has an item_more view. If no laid-out row has one, more
        // stays null and performClick fails the test.
        for (int i = 0; i < list.getChildCount() && more == null; i++) {
            more = list.getChildAt(i).findViewById(R.id.item_more);
        }
        more.performClick();
        // This start is read from the application's started activities, not from the main
        // activity's.
        Intent intent = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        assertEquals(MovieClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("精选剧集", intent.getStringExtra("title"));
        MovieClassActivity classScreen = Robolectric.buildActivity(MovieClassActivity.class, intent).setup().get();
        MoviesByTypeFragment classList = (MoviesByTypeFragment) classScreen.getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitFor(() -> classList.adapter.getData().size() > 0);

        RecyclerView grid = laidOut((RecyclerView) classList.findView(R.id.recycler_view));
        View firstMovie = null;
        for (int i = 0; i < grid.getChildCount() && firstMovie == null; i++) {
            // Only movie cells carry their MoivesItem as the view tag. Other children are skipped.
            if (grid.getChildAt(i).getTag() instanceof MoivesItem) {
                firstMovie = grid.getChildAt(i);
            }
        }
        firstMovie.performClick();
        Intent details = shadowOf(classScreen).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the tapped item's id as the "id" extra.
        assertEquals(((MoivesItem) firstMovie.getTag()).getId(), details.getStringExtra("id"));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneHomeWhoseCategoryTabsLoadTheirMovies() {
        // The controller is kept so that the same activity can be recreated, as after a
        // configuration change.
        ActivityController<MainActivity> controller = launchController();
        ((ViewGroup) controller.get().findViewById(R.id.main_bottom_bar)).getChildAt(2).performClick();
        controller.recreate();
        MainActivity main = controller.get();
        ViewGroup bar = main.findViewById(R.id.main_bottom_bar);
        // Two children are expected: the home and the third tab selected before recreation.
        // Fragments added again on recreate would raise this count.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.main_container)).getChildCount());
        assertTrue(main.tabs[0].isHidden() && !main.tabs[2].isHidden() && bar.getChildAt(2).isSelected());

        // Switches back to home after recreation to check that its category pages still load their
        // movies.
        bar.getChildAt(0).performClick();
        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(2);
        MoviesByTypeFragment tv = (MoviesByTypeFragment) pages(main).get(2);
        TestSupport.waitFor(() -> tv.adapter.getData().size() > 0);
        for (MoivesItem item : tv.adapter.getData()) {
            assertTrue(item.getItemType() == MoivesItem.ITEM_ADV || "漫长的季节 狂飙 请回答1988".contains(item.getTitle()));
        }
    }

    @Test
    public void feedAdsGoWhereShowIndexSays() {
        TestSupport.startedApp();
        List<MoiveItem> shown = new ArrayList<>();
        HomePresenter presenter = new HomePresenter();
        // Overrides the view callbacks to capture what the presenter shows. showBanners does
        // nothing, so no layout is needed.
        presenter.attachView(new HomeMoviesFragment("0") {
            @Override
            public void showMoives(List<MoiveItem> moiveItems) {
                shown.addAll(moiveItems);
            }

            @Override
            public void showBanners(List banners) {
            }
        });
        MoiveData data = new MoiveData();
        PostConfig slot = new PostConfig();
        slot.setAd_code("stream");
        // Show indexes are positions in the resulting list. With 3 sections: an ad at 0 gives
        // [ad,s,s,s]; an ad at 2 gives [ad,s,ad,s,s]; 9 is past the end, so that ad goes last at
        // index 5. That makes 6 items.
        slot.setShow_index("0,2,9");
        data.setAd_item_config(slot);
        List<MoiveItem> sections = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            sections.add(new MoiveItem());
        }
        data.setList(sections);
        presenter.showMoiveData(data);
        TestSupport.waitFor(() -> !shown.isEmpty());
        assertEquals(MoiveItem.ITEM_ADV, shown.get(0).getItemType());
        assertEquals(MoiveItem.ITEM_ADV, shown.get(2).getItemType());
        assertEquals(MoiveItem.ITEM_ADV, shown.get(5).getItemType());
        assertEquals(6, shown.size());
    }

    @Test
    public void vipDialogCountsWatchedVideosUntilVip() {
        MainActivity main = launch();
        // Starts as a non-VIP, so the counter begins at 0/3.
        UserSession.getInstance().setIsMovieVip("0");
        VipDialog dialog = VipDialog.create(main);
        dialog.show();
        android.widget.TextView submit = dialog.findViewById(R.id.dialog_submit);
        assertEquals("去看视频(0/3)次", submit.getText().toString());
        for (int watched = 1; watched <= 3; watched++) {
            String expected = watched < 3 ? "去看视频(" + watched + "/3)次" : "去看视频(3/3)次";
            // Each tap on the root view counts as one watched video. The label is awaited before
            // the next tap.
            dialog.findViewById(R.id.dialog_root_view).performClick();
            TestSupport.waitFor(() -> submit.getText().toString().equals(expected));
        }
        // After the third video, the user is VIP, a toast confirms it, and the dialog is closed.
        assertTrue(UserSession.getInstance().isMovieVip());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void bannerTapsFollowTheirType() {
        MainActivity main = launch();
        HomeMoviesFragment home = (HomeMoviesFragment) pages(main).get(0);
        TestSupport.waitFor(() -> home.bannerLayout != null);
        Banner banner = home.bannerLayout.findViewById(R.id.view_index_banner);

        // Dismisses any dialog shown at launch, so the check below sees only the dialog opened by
        // the banner tap.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        UserSession.getInstance().setIsMovieVip("0");
        // For a non-VIP, the first banner opens the VIP dialog instead of the movie.
        banner.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        UserSession.getInstance().setIsMovieVip("1");
        // For a VIP, the same banner opens the details of movie 1001.
        banner.getChildAt(0).performClick();
        Intent details = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        assertEquals("1001", details.getStringExtra("id"));

        // The second banner goes through LaunchClient, passing the session's OAID.
        banner.getChildAt(1).performClick();
        assertNotNull(LaunchClient.lastRequest);
        assertEquals(UserSession.getInstance().getOaid(), LaunchClient.lastRequest.getOaid());

        // The third banner opens its link in the browser with ACTION_VIEW.
        banner.getChildAt(2).performClick();
        Intent browser = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.videoapi.example/activity", browser.getData().toString());
    }
}
