package com.tencent.lolm.huahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.manager.UserSession;
import app.melvitor.dialog.SuperUserDialog;
import app.ui.fragment.VideoFragment;

import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.huahua.activity.HuaLiaoActivity;
import com.tencent.lolm.huahua.activity.VideoDetailsActivity;
import com.tencent.lolm.huahua.entity.Video;
import com.tencent.lolm.ui.activity.RewardLandscapeActivity;
import com.tencent.lolm.ui.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @After
    public void movieFace() {
        // launchLiveFace sets jump_main to "0"; putting "1" back keeps that switch out of the next
        // test, since the served config outlives a single test.
        TestSupport.server.putConfig("jump_main", "1");
    }

    static HuaLiaoActivity launchLiveFace() {
        TestSupport.startedApp();
        // Set before the welcome screen is built. With "0" the welcome screen is expected to start
        // HuaLiaoActivity.
        TestSupport.server.putConfig("jump_main", "0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A one-slot array lets the lambda hand the intent out, because a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is polled until the welcome
        // screen has started something.
        TestSupport.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(HuaLiaoActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(HuaLiaoActivity.class, next[0]).setup().get();
    }

    static List<String> titles(VideoFragment list) {
        List<String> titles = new ArrayList<>();
        for (Video video : list.videoAdapter.getData()) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    /**
     * Measures at an exact 1080 width and at most 4000 high, then lays out, so rows exist as
     * children. getChildAt counts laid-out children, so index matches the adapter position only
     * while the list's first row is at the top. An index past the laid-out rows gives null.
     */
    static View row(RecyclerView recycler, int index) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.getChildAt(index);
    }

    static void load(VideoFragment list, Runnable action, String expectedTitlePart) {
        action.run();
        // An empty list never ends the wait. After it, every title, not just the first, must
        // contain the expected part.
        TestSupport.waitFor(() -> !list.presenter.isLoading() && !titles(list).isEmpty());
        for (String title : titles(list)) {
            assertTrue(title, title.contains(expectedTitlePart));
        }
    }

    @Test
    public void liveFaceListsLivesByTypeAndTagAndRefreshes() {
        HuaLiaoActivity live = launchLiveFace();
        VideoFragment list = (VideoFragment) live.tabs[0];
        TestSupport.waitFor(() -> !titles(list).isEmpty());
        // The first load is of the type whose titles start "热门·".
        assertTrue(titles(list).get(0).startsWith("热门·"));

        // Row 1 of tab1 switches the type. A refresh must keep that type but give a different
        // list.
        load(list, () -> row(list.findView(R.id.tab1), 1).performClick(), "最新·");
        List<String> first = titles(list);
        load(list, () -> list.findView(R.id.btn_refresh).performClick(), "最新·");
        assertNotEquals(first, titles(list));
        // Row 2 of tab2 sets a tag while the chosen type stays, so the titles carry both.
        load(list, () -> row(list.findView(R.id.tab2), 2).performClick(), "最新·跳舞");

        ((android.view.ViewGroup) live.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        assertEquals(UserSession.getInstance().getNickname(), ((TextView) live.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aTagTappedWhileATypeLoadsLoadsBoth() {
        HuaLiaoActivity live = launchLiveFace();
        VideoFragment list = (VideoFragment) live.tabs[0];
        TestSupport.waitFor(() -> !titles(list).isEmpty());
        // No wait here: the tag tap lands while the type's load is still running, and the result
        // must still reflect both.
        row(list.findView(R.id.tab1), 1).performClick();
        load(list, () -> row(list.findView(R.id.tab2), 2).performClick(), "最新·跳舞");
    }

    @Test
    public void aRecreatedLiveFaceKeepsOneListThatLoads() {
        // Rebuilt from the launched activity's intent, then recreated. Its container must hold one
        // fragment, not one per creation.
        ActivityController<HuaLiaoActivity> controller = Robolectric.buildActivity(HuaLiaoActivity.class, launchLiveFace().getIntent()).setup();
        controller.recreate();
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.main_container)).getChildCount());
        // Read after recreate, since controller.get() now returns the new instance.
        VideoFragment list = (VideoFragment) controller.get().tabs[0];
        TestSupport.waitFor(() -> !titles(list).isEmpty());
    }

    @Test
    public void theTrialIsGrantedAfterEnoughVideos() {
        HuaLiaoActivity live = launchLiveFace();
        VideoFragment list = (VideoFragment) live.tabs[0];
        TestSupport.waitFor(() -> !titles(list).isEmpty());
        // With no trial granted, a tap on a row opens SuperUserDialog instead of the details.
        row(list.findView(R.id.recycler_view), 0).performClick();
        SuperUserDialog dialog = (SuperUserDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView status = dialog.findViewById(R.id.tv_melvitor);
        // Three reward ads are needed. After the first, 2 are left; after the second, 1; after the
        // third, the dialog closes with a toast.
        for (int left = 2; left >= 0; left--) {
            dialog.findViewById(R.id.btn_melvitor).performClick();
            // The reward screen is started from the application context, so its intent is read
            // from the application's shadow.
            Intent reward = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
            ActivityController<RewardLandscapeActivity> screen = Robolectric.buildActivity(RewardLandscapeActivity.class, reward).setup();
            TestSupport.waitFor(() -> screen.get().findViewById(R.id.movies).isShown());
            screen.get().findViewById(R.id.movies).performClick();
            screen.pause().stop().destroy();
            if (left > 0) {
                String expected = "还差" + left + "个视频即可解锁";
                TestSupport.waitFor(() -> expected.equals(status.getText().toString()));
            }
        }
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("3天试用领取成功", ShadowToast.getTextOfLatestToast());

        // Once the trial is granted, the same tap starts the details with the row's id.
        row(list.findView(R.id.recycler_view), 0).performClick();
        Intent details = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(list.videoAdapter.getData().get(0).getId(), details.getStringExtra("id"));
    }
}
