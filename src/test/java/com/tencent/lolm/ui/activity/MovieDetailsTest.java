package com.tencent.lolm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;

import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.ChapterMoive;
import com.tencent.lolm.utils.ScreenUtils;
import com.tencent.lolm.web.ui.activity.WebViewActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    @Before
    public void start() {
        // The application and a resumed activity exist before any screen under test is built.
        TestSupport.startedApp();
        TestSupport.resumedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(MovieDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    MovieDetailsActivity open(String id) {
        Intent intent = new Intent(MoiveApplication.getInstance(), MovieDetailsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
    }

    MovieDetailsActivity openLoaded(String id) {
        MovieDetailsActivity screen = open(id);
        TestSupport.waitFor(() -> text(screen, R.id.tv_name).length() > 0);
        return screen;
    }

    static List<ChapterMoive> chapters(MovieDetailsActivity screen, int list) {
        RecyclerView recycler = screen.findViewById(list);
        // measure(0, 0) is an unspecified spec on both sides. The layout after it creates the view
        // holders that findViewHolderForAdapterPosition needs. The method returns the adapter's
        // own data.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<ChapterMoive, ?>) recycler.getAdapter()).getData();
    }

    @Test
    public void showsTheMovieItsChaptersAndComments() {
        MovieDetailsActivity screen = openLoaded("1001");
        assertEquals("长安十二时辰", text(screen, R.id.tv_name));
        // Movie 1001 has 6 chapters, and the first is selected on opening.
        assertEquals("共6集", text(screen, R.id.chapters_num));
        assertTrue(text(screen, R.id.tv_actor).contains("导演:  曹盾"));
        assertTrue(chapters(screen, R.id.chapter_recycler_view).get(0).isSelected());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.chat_recycler_view)).getAdapter().getItemCount());

        MovieDetailsActivity other = openLoaded("1005");
        assertEquals("共3集", text(other, R.id.chapters_num));
    }

    @Test
    public void aNewIntentShowsTheOtherMovieInOnePlayerWithItsChapters() {
        Intent first = new Intent(MoiveApplication.getInstance(), MovieDetailsActivity.class).putExtra("id", "1001");
        ActivityController<MovieDetailsActivity> controller = Robolectric.buildActivity(MovieDetailsActivity.class, first).setup();
        MovieDetailsActivity screen = controller.get();
        TestSupport.waitFor(() -> "共6集".equals(text(screen, R.id.chapters_num)));
        screen.findViewById(R.id.btn_selected_chapter).performClick();
        // The chapter panel is opened and closed again before the new intent.
        screen.onBackPressed();

        // newIntent reaches the same instance. screen must then show 1005 with one player in
        // video_player, and the panel must hold the strip's chapters.
        controller.newIntent(new Intent(first).putExtra("id", "1005"));
        TestSupport.waitFor(() -> "共3集".equals(text(screen, R.id.chapters_num)));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.video_player)).getChildCount());
        screen.findViewById(R.id.btn_selected_chapter).performClick();
        assertEquals(chapters(screen, R.id.chapter_recycler_view), chapters(screen, R.id.chapter_recycler_view2));
    }

    /** On a high-density screen, as on any, the pre-roll ad is as wide as the screen. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void choosingAChapterMarksItAndShowsThePreRoll() {
        MovieDetailsActivity screen = openLoaded("1002");
        screen.findViewById(R.id.btn_selected_chapter).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chapter_selected).getVisibility());
        RecyclerView panel = screen.findViewById(R.id.chapter_recycler_view2);
        // Lays out the panel so position 2 has a view holder.
        chapters(screen, R.id.chapter_recycler_view2);
        // Choosing the third chapter moves the mark off the first and closes the panel.
        panel.findViewHolderForAdapterPosition(2).itemView.performClick();

        List<ChapterMoive> strip = chapters(screen, R.id.chapter_recycler_view);
        assertTrue(strip.get(2).isSelected());
        assertFalse(strip.get(0).isSelected());
        assertEquals(View.GONE, screen.findViewById(R.id.chapter_selected).getVisibility());

        TestSupport.waitFor(() -> screen.findViewById(R.id.view_adv_content).isShown()
                && ((android.view.ViewGroup) screen.findViewById(R.id.view_adv_content)).getChildCount() > 0);
        assertEquals(ScreenUtils.getInstance().getScreenWidth(), screen.findViewById(R.id.view_adv_content).getLayoutParams().width);
        TextView skip = screen.findViewById(R.id.view_ad_skip);
        // The skip button counts down from "5s" and reads "跳过" after 5 s.
        assertEquals("5s", skip.getText().toString());
        idle(5000);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_ad_player).getVisibility());
    }

    @Test
    public void tappingThePlayerPlaysARewardThenTheChapter() {
        MovieDetailsActivity screen = openLoaded("1003");
        idle(1000);
        // Drops any activity started while loading, so the next one read is the reward from the
        // tap.
        shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        screen.findViewById(R.id.view_ad_player).performClick();
        Intent reward = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        // The reward carries the first chapter's name.
        assertEquals("流浪地球 第1集", reward.getStringExtra("title"));
        ActivityController<RewardLandscapeActivity> rewardScreen = Robolectric.buildActivity(RewardLandscapeActivity.class, reward).setup();
        TestSupport.waitFor(() -> rewardScreen.get().findViewById(R.id.movies).isShown());
        rewardScreen.get().findViewById(R.id.movies).performClick();
        rewardScreen.pause().stop().destroy();
        // Lets the step after the reward run. The chapter then opens in WebViewActivity at an
        // address ending in movie id and chapter order.
        idle(500);

        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("/play/1003/1"));
    }

    @Test
    public void anUnknownMovieOrNoIdClosesTheScreen() {
        MovieDetailsActivity unknown = open("9999");
        // An unknown id closes the screen once the server answers, and the server's message shows
        // as the toast.
        TestSupport.waitFor(unknown::isFinishing);
        assertEquals("影片不存在: 9999", ShadowToast.getTextOfLatestToast());

        MovieDetailsActivity noId = Robolectric.buildActivity(MovieDetailsActivity.class).setup().get();
        // With no id, the screen closes during setup, so no wait is needed.
        assertTrue(noId.isFinishing());
        assertEquals("ID为空", ShadowToast.getTextOfLatestToast());
    }
}
