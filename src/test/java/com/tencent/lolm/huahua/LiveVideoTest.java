package com.tencent.lolm.huahua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import app.TestSupport;
import app.danmaku.parse.DanmakuParser;
import app.manager.UserSession;
import app.melvitor.dialog.MelvitorProgressDialog;
import app.player.ksy.KsyPlayerManager;
import app.ui.fragment.VideoFragment;

import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.huahua.activity.HuaLiaoActivity;
import com.tencent.lolm.huahua.activity.VideoDetailsActivity;
import com.tencent.lolm.player.view.DanmuPaserView;
import com.tencent.lolm.player.view.TextureViewContainer;
import com.tencent.lolm.ui.activity.RewardLandscapeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    @After
    public void movieFace() {
        TestSupport.server().putConfig("jump_main", "1");
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward, running every task due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void playable(String url, int millis) {
        // Registers the address with ShadowMediaPlayer. A player given it prepares with no delay
        // (0) and reports a length of millis.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * screen is kept so a test can take the details screen through destroy. media is the shadow of
     * the newest player.
     */
    ActivityController<VideoDetailsActivity> screen;
    ShadowMediaPlayer media;

    /** Opens the live in the given row; the stub server keeps unlocks for the whole run, so each test takes its own live. */
    VideoDetailsActivity openLive(int row) {
        HuaLiaoActivity live = LiveListTest.launchLiveFace();
        // With remain_num "0", the row's tap is expected to start the details screen at once
        // rather than the trial dialog.
        UserSession.getInstance().setRemainNum("0");
        VideoFragment list = (VideoFragment) live.tabs[0];
        TestSupport.waitFor(() -> !LiveListTest.titles(list).isEmpty());
        String id = list.videoAdapter.getData().get(row).getId();
        // These must be the addresses the details give for this id. They are registered before the
        // tap so the player can prepare them as soon as the screen opens: the trial is 15 s, the
        // full video 60 s.
        String base = "http://127.0.0.1:" + TestSupport.server.port() + "/live/" + id;
        playable(base + "/trial.mp4", 15000);
        playable(base + "/full.mp4", 60000);
        // Keeps the newest player's shadow, so the invoke...Listener calls below reach the player
        // in use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
        LiveListTest.row(list.findView(R.id.recycler_view), row).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        VideoDetailsActivity details = screen.get();
        TestSupport.waitFor(() -> details.details != null);
        return details;
    }

    @Test
    public void aLivePlaysItsTrialWithCommentsThenUnlocksTheFullVideoForGood() {
        VideoDetailsActivity details = openLive(0);
        assertTrue(KsyPlayerManager.getInstance().url.endsWith("/trial.mp4"));
        TextView tips = details.findViewById(R.id.video_tips);
        TestSupport.waitFor(() -> tips.getText().toString().startsWith("试看"));
        // Four seconds lets the comments draw; at least two must be on screen.
        idle(4000);
        DanmakuView danmaku = (DanmakuView) KsyPlayerManager.getInstance().getDanmuView(details).m_sDanmakuView;
        assertTrue(danmaku.getAllDanmakus().size() >= 2);

        // 4 s + 15 s runs past the 15 s trial end.
        idle(15000);
        assertEquals("试看结束，免费试用会员请先解锁全片", tips.getText().toString());
        assertTrue(details.unlockDialog.isShowing());
        TextView progress = details.unlockDialog.findViewById(R.id.tv_progress);
        // Three ads unlock the live. After 1 of 3 it shows "33.0%", after 2 of 3 "67.0%", and the
        // third ends with a toast instead.
        for (int ads = 1; ads <= 3; ads++) {
            details.unlockDialog.findViewById(R.id.btn_submit).performClick();
            Intent reward = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
            ActivityController<RewardLandscapeActivity> screen = Robolectric.buildActivity(RewardLandscapeActivity.class, reward).setup();
            TestSupport.waitFor(() -> screen.get().findViewById(R.id.movies).isShown());
            screen.get().findViewById(R.id.movies).performClick();
            screen.pause().stop().destroy();
            if (ads < 3) {
                String expected = (ads == 1 ? "33.0" : "67.0") + "%";
                TestSupport.waitFor(() -> expected.equals(progress.getText().toString()));
            }
        }
        TestSupport.waitFor(() -> "已完成解锁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(KsyPlayerManager.getInstance().url.endsWith("/full.mp4"));
        assertEquals("1", details.player.unlockedStatus);
        // 61 s runs past the 60 s full video, which must end with no tips and no unlock dialog.
        idle(61000);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(!details.unlockDialog.isShowing());

        // Reopened, the unlocked live plays its full video with its own length and comments, and ends without asking to unlock.
        VideoDetailsActivity again = Robolectric.buildActivity(VideoDetailsActivity.class, details.getIntent()).setup().get();
        TestSupport.waitFor(() -> again.details != null);
        assertTrue(KsyPlayerManager.getInstance().url.endsWith("/full.mp4"));
        TextView total = again.findViewById(R.id.video_total_time);
        // The full video's 60000 ms reads "01:00".
        TestSupport.waitFor(() -> "01:00".equals(total.getText().toString()));
        // Reopening adds no second comments view.
        assertEquals(1, ((android.view.ViewGroup) again.findViewById(R.id.danmu_container)).getChildCount());
        idle(4000);
        // danmaku is the view taken from the first screen, so this expects the player manager to
        // reuse it.
        assertTrue(danmaku.getAllDanmakus().size() >= 2);
        assertEquals(View.GONE, again.findViewById(R.id.video_tips).getVisibility());
        // 4 s + 57 s runs past the 60 s end. No unlock dialog is ever made for an unlocked live.
        idle(57000);
        assertEquals(null, again.unlockDialog);
        assertEquals(View.VISIBLE, again.findViewById(R.id.video_start).getVisibility());
    }

    @Test
    public void anUnlockProgressThatIsNoNumberShowsAsNone() {
        TestSupport.startedApp();
        MelvitorProgressDialog dialog = MelvitorProgressDialog.create(TestSupport.resumedActivity());
        // A progress of "--" is no number and must show as "0.0%" rather than fail.
        dialog.showProgress("--", "0", true);
        assertEquals("0.0%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void danmakuToggleAndFullScreenWhereTheTrialEndsInTheUnlockDialog() {
        VideoDetailsActivity details = openLive(1);
        View danmuContainer = details.findViewById(R.id.danmu_container);
        details.findViewById(R.id.video_danmu).performClick();
        assertEquals(View.INVISIBLE, danmuContainer.getVisibility());
        details.findViewById(R.id.video_danmu).performClick();
        assertEquals(View.VISIBLE, danmuContainer.getVisibility());

        details.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(1, details.player.screenOrientation);
        // Back leaves full screen first instead of closing the screen.
        details.onBackPressed();
        assertEquals(0, details.player.screenOrientation);
        assertTrue(!details.isFinishing());

        details.findViewById(R.id.video_fullscreen).performClick();
        // 16 s passes the 15 s trial while in full screen. The screen must drop back to portrait
        // and show the unlock dialog.
        idle(16000);
        assertEquals(0, details.player.screenOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, details.getRequestedOrientation());
        assertTrue(details.unlockDialog.isShowing());
    }

    @Test
    public void pausedWhileBufferingTheLivePlaysAgainStopsOnStopPlaybackAndClosedItsCommentsStop() {
        KsyPlayerManager manager = KsyPlayerManager.getInstance();
        manager.danmuView = null; // a fresh comments view: an earlier test's one may think it still ticks on a looper cleared since
        VideoDetailsActivity details = openLive(2);
        TestSupport.waitFor(() -> manager.playerState == 2);
        DanmuPaserView danmu = manager.getDanmuView(details);
        assertTrue(danmu.tickHandler.hasMessages(100));
        // Buffering starts before the pause, and play must bring the state back even though no
        // buffering end arrives.
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        manager.pause();
        manager.play();
        TestSupport.waitFor(() -> manager.playerState == 2);

        details.player.stopPlayback();
        assertEquals(0, manager.playerState);
        screen.pause().stop().destroy();
        // Destroying the screen must remove the comments view's pending tick.
        assertTrue(!danmu.tickHandler.hasMessages(100));
    }

    @Test
    public void anErrorInTheTrialIsNotTakenForItsEnd() {
        VideoDetailsActivity details = openLive(1);
        TestSupport.waitFor(() -> KsyPlayerManager.getInstance().playerState == 2);
        media.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // Gives any end-of-trial handling time to run. After an error, none must follow.
        idle(1000);
        assertEquals(5, KsyPlayerManager.getInstance().playerState);
        assertEquals(null, details.unlockDialog);
    }

    /** Fill width (the player's mode, 3) and crop to fill (0) keep the video's aspect ratio. */
    @Test
    public void videoFillsItsParentKeepingItsAspectRatio() {
        try {
            // Fill width fixes the width at 1920 and lets the height outgrow the 1080 parent.
            assertArrayEquals(new int[] {1920, 3416}, measureVideo(3, 720, 1280, 1920, 1080));
            // Crop to fill fixes the side that leaves no gap, here the 1920 height, and lets the
            // width overflow.
            assertArrayEquals(new int[] {3416, 1920}, measureVideo(0, 1280, 720, 1080, 1920));
            // 1280x800 in 1920x1080 gives width 1920 and height 1920 × 800 / 1280 = 1200, which is
            // over the parent's 1080.
            assertArrayEquals(new int[] {1920, 1200}, measureVideo(0, 1280, 800, 1920, 1080));
        } finally {
            // The player manager is shared by every test, so its mode is put back even when an
            // assertion fails.
            KsyPlayerManager.getInstance().displayType = 3;
        }
    }

    static int[] measureVideo(int mode, int videoWidth, int videoHeight, int width, int height) {
        KsyPlayerManager.getInstance().displayType = mode;
        TextureViewContainer container = new TextureViewContainer(RuntimeEnvironment.getApplication());
        container.getTextureView().setVideoSize(videoWidth, videoHeight);
        for (int pass = 0; pass < 2; pass++) {
            container.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        return new int[] {container.getTextureView().getMeasuredWidth(), container.getTextureView().getMeasuredHeight()};
    }

    @Test
    public void danmakuParserReadsTimeColourTypeAndText() throws Exception {
        // Each "c" holds time in seconds, colour, type and size. "3,255" has too few fields and
        // type 7 (BaseDanmaku.TYPE_SPECIAL) is not kept, so two items remain.
        String json = "[{\"c\":\"3,255\",\"m\":\"short\"},{\"c\":\"1.5,16711680,1,25\",\"m\":\"你好\"},{\"c\":\"0.5,255,5,25\",\"m\":\"hi\"},"
                + "{\"c\":\"2,0,7,25\",\"m\":\"special\"}]";
        DanmakuParser parser = new DanmakuParser();
        parser.setDisplayDensity(2f);
        parser.setConfig(DanmakuContext.create()).load(new JSONSource(json));
        List<BaseDanmaku> items = new ArrayList<>(((master.flame.danmaku.danmaku.model.android.Danmakus) parser.getDanmakus()).getCollection());
        assertEquals(2, items.size());
        // Items come in time order, so the 0.5 s "hi" is first although it is listed third.
        assertEquals(500, items.get(0).getTime());
        assertEquals("hi", items.get(0).text.toString());
        assertEquals(BaseDanmaku.TYPE_FIX_TOP, items.get(0).getType());
        // 255 is 0x0000ff with full alpha added. Likewise 16711680 (0xff0000) gives 0xffff0000.
        assertEquals(0xff0000ff, items.get(0).textColor);
        assertEquals(1500, items.get(1).getTime());
        assertEquals(0xffff0000, items.get(1).textColor);
        // At density 2, size 25 becomes 25 × 1.4 = 35.
        assertEquals(25 * 1.4f, items.get(1).textSize, 0.01f);
    }
}
