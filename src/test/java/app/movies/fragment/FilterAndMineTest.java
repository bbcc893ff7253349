package app.movies.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.manager.UserSession;

import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.ui.activity.MainActivity;
import com.tencent.lolm.ui.activity.MovieDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterAndMineTest {

    static void choose(SearchFragment search, String title) {
        // Searched under the app bar by visible text. A missing title makes find return null and
        // the click throw.
        RadioButton button = find(search.appBarLayout, title);
        button.performClick();
    }

    static RadioButton find(View view, String title) {
        // Depth-first search, so the first matching button wins.
        if (view instanceof RadioButton && title.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> titles(SearchFragment search) {
        List<String> titles = new ArrayList<>();
        for (MoivesItem item : search.adapter.getData()) {
            // Only movie rows are counted. Other item types are skipped.
            if (item.getItemType() == MoivesItem.ITEM_MOIVES) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }

    static void awaitResults(SearchFragment search, String ids) {
        // Waits for the request carrying these filter ids and for loading to finish. Reading
        // titles earlier could see the old list.
        TestSupport.waitFor(() -> ids.equals(TestSupport.server.lastParams("user/select_movie").get("ids"))
                && !search.presenter.isLoading());
    }

    @Test
    public void filterRowsNarrowTheMoviesUntilNoneMatch() {
        MainActivity main = HomeTest.launch();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        // Bottom bar index 1 is the search tab.
        SearchFragment search = (SearchFragment) main.tabs[1];
        TestSupport.waitFor(() -> titles(search).size() == 10);

        choose(search, "电视剧");
        // Each filter row sets one slot of ids. "电视剧" sets the first to 2, "内地" the second to 101,
        // and "更早" the third to 2010.
        awaitResults(search, "[2, 0, 0]");
        assertEquals("[漫长的季节, 狂飙, 请回答1988]", titles(search).toString());
        choose(search, "内地");
        awaitResults(search, "[2, 101, 0]");
        assertEquals("[漫长的季节, 狂飙]", titles(search).toString());

        RecyclerView grid = search.findView(R.id.search_recycler_content);
        // The grid must be laid out before it has child views to click.
        HomeTest.laidOut(grid);
        View movie = null;
        for (int i = 0; i < grid.getChildCount() && movie == null; i++) {
            // Movie rows carry their MoivesItem as the view tag. The first such child is used.
            movie = grid.getChildAt(i).getTag() instanceof MoivesItem ? grid.getChildAt(i) : null;
        }
        movie.performClick();
        Intent details = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the movie's id as the "id" extra.
        assertEquals(((MoivesItem) movie.getTag()).getId(), details.getStringExtra("id"));

        choose(search, "更早");
        awaitResults(search, "[2, 101, 2010]");
        assertTrue(search.adapter.getData().isEmpty());
        // An empty result shows the "暂无数据" status instead of rows.
        assertEquals("暂无数据", search.loadingView.statusText.getText().toString());
    }

    @Test
    public void mineShowsTheGuestUserItsAdAndEachButton() {
        MainActivity main = HomeTest.launch();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(2).performClick();
        // Bottom bar index 2 is the mine tab.
        MineFragment mine = (MineFragment) main.tabs[2];
        TextView name = (TextView) mine.findView(R.id.ic_user_name);
        // The user name is filled in asynchronously.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals(UserSession.getInstance().getNickname(), name.getText().toString());
        assertEquals("ID:" + UserSession.getInstance().getUserId(), ((TextView) mine.findView(R.id.ic_user_id)).getText().toString());
        assertEquals("2.02.00", ((TextView) mine.findView(R.id.tv_version)).getText().toString());
        ViewGroup ad = mine.adView.findViewById(R.id.ad_container);
        // The ad view gains a child only after the ad loads.
        TestSupport.waitFor(() -> ad.getChildCount() > 0);

        mine.findView(R.id.btn_cache).performClick();
        assertEquals("已清理", ShadowToast.getTextOfLatestToast());
        mine.findView(R.id.btn_version).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        mine.findView(R.id.user_data).performClick();
        assertEquals("用户ID：" + UserSession.getInstance().getUserId(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        mine.findView(R.id.btn_service).performClick();
        // The service button logs an ad event with position "5", type "4" and status "3". The test
        // waits for it.
        TestSupport.waitFor(() -> TestSupport.server.logs().toString().contains("\"ad_position\":\"5\",\"ad_source\":")
                && TestSupport.server.logs().toString().contains("\"ad_status\":\"3\",\"ad_type\":\"4\""));
    }
}
