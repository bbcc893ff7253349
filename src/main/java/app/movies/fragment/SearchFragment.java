/*
 * Lets the user filter movies by rows of category tabs and shows the matches in a three-column
 * grid. initData sizes the status-bar spacer, attaches a MoviesPresenter and builds the grid with
 * a LoadingView as its empty view. On a visible pass with an empty grid, onVisible sends a search
 * and builds the tab rows from the app config once. Each row seeds selectedIds with its first tab,
 * and changing a tab replaces that entry and searches again. Results and errors come back through
 * the MoviesView callbacks, and onDestroyView detaches and drops the presenter.
 */
package app.movies.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.TabTarget;
import com.tencent.lolm.ui.activity.MovieDetailsActivity;
import com.tencent.lolm.ui.adapter.ItemMoivesVerticalAdapter;
import com.tencent.lolm.ui.view.LoadingView;
import com.tencent.lolm.utils.ScreenUtils;

import app.base.BaseFragment;
import app.cache.AppInfoManager;
import app.movies.core.contract.MoviesView;
import app.home.presenter.MoviesPresenter;
import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<MoviesPresenter> implements MoviesView {

    public AppBarLayout appBarLayout;
    public LoadingView loadingView;
    public ItemMoivesVerticalAdapter adapter;
    /**
     * Null until buildClassifyTabs runs; after that it holds the checked tab id of each non-empty
     * row, and its toString() is the filter sent to the presenter.
     */
    public List<String> selectedIds;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        View statusView = findView(R.id.status_view);
        // The spacer takes the status bar height, which is read at runtime because it varies
        // between devices.
        statusView.getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        presenter = new MoviesPresenter();
        presenter.attachView(this);
        appBarLayout = findView(R.id.app_bar_layout);
        RecyclerView recyclerView = findView(R.id.search_recycler_content);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),3,RecyclerView.VERTICAL,false));
        adapter = new ItemMoivesVerticalAdapter(null);
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearch();
            }
        });
        // A minimum of 300dp keeps the loading, empty and error states visible even when the grid
        // area itself is small.
        loadingView.setMinimumHeight(ScreenUtils.getInstance().dpToPx(300.0F));
        adapter.setEmptyView(loadingView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each clicked item view carries its MoivesItem as its tag; views without one are
                // ignored. NEW_TASK is added because the activity is started from the view's
                // context, which need not be an Activity.
                Object tag = view.getTag();
                if (tag != null && tag instanceof MoivesItem) {
                    MoivesItem item = (MoivesItem) tag;
                    Intent intent = new Intent(view.getContext(), MovieDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("cover", item.getCover());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSearchResults(List<MoivesItem> results) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (adapter != null) {
            adapter.setNewData(results);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (getActivity() != null) {
            StatusBarHelper.getInstance().setStatusBarStyle(false,getActivity());
        }

        // Runs only while the grid is empty. The search is sent before the tabs exist, so the
        // first request carries an empty filter. The tabs are built only once, because
        // buildClassifyTabs leaves selectedIds non-null.
        if (adapter != null && adapter.getData().size() == 0) {
            requestSearch();
            if (selectedIds == null) {
                buildClassifyTabs();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Dropped while a request is running, so a tab changed during a load starts no search of its
     * own. The filter is the list's toString(): selected ids "3" and "12" are sent as "[3, 12]",
     * and before the tabs exist an empty string is sent.
     */
    public final void requestSearch() {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadMovies(selectedIds != null ? selectedIds.toString() : "");
        }
    }

    public final void buildClassifyTabs() {
        // Each inner list is one row of tabs. The config and this list are used without null
        // checks, so they must be loaded before the first visible pass.
        List<List<TabTarget>> classifys = AppInfoManager.getInstance().getAppConfig().getMovie_select_config();
        final int padding = ScreenUtils.getInstance().dpToPx(16.0F);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.topMargin = ScreenUtils.getInstance().dpToPx(14.0F);
        selectedIds = new ArrayList<>();
        for (int i = 0; i < classifys.size(); i++) {
            View root = View.inflate(getContext(), R.layout.view_scroll_classify,null);
            RadioGroup radioGroup = root.findViewById(R.id.radio_group);
            List<TabTarget> tabs = classifys.get(i);
            if (tabs != null && tabs.size() > 0) {
                // The first tab is the row's default selection, so its id enters the filter before
                // any tap.
                selectedIds.add(tabs.get(0).getId());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getInstance().dpToPx(38.0F));
                for (int j = 0; j < tabs.size(); j++) {
                    TabTarget target = tabs.get(j);
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setPadding(padding,0,padding,0);
                    radioButton.setText(target.getTitle());
                    // The tab id becomes the button's view id and comes back as checkedId. Ids
                    // must therefore be numeric text: parseInt throws otherwise, and "07" comes
                    // back as "7".
                    radioButton.setId(Integer.parseInt(target.getId()));
                    ColorStateList selector = getContext().getResources().getColorStateList(R.color.color_classify_text_selector);
                    if (selector != null) {
                        radioButton.setTextColor(selector);
                    }
                    radioButton.setButtonDrawable(null);
                    radioButton.setBackground(getResources().getDrawable(R.drawable.bg_search_classify));
                    if (j == 0) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton.setChecked(false);
                    }
                    radioGroup.addView(radioButton,params);
                }

                final int categoryIndex = i;
                // The listener is attached after the default button is checked, so the initial
                // selection does not fire a search. categoryIndex is the row's position in the
                // config list and picks which selectedIds entry is replaced.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        selectedIds.set(categoryIndex,String.valueOf(checkedId));
                        requestSearch();
                    }
                });

            }
            // A row is added even when its tab list is empty, which leaves an empty radio group in
            // the app bar.
            appBarLayout.addView(root,tabParams);
        }
    }

    @Override
    public void showErrorView(int error, String msg) {
        // -2 means no matches: the grid is emptied so the empty view shows msg. Other errors leave
        // existing results in place and put msg in the LoadingView.
        if (-2 == error) {
            if (adapter != null) {
                adapter.setNewData(null);
            }
            if (loadingView != null) {
                loadingView.showEmpty(msg);
            }
        } else {
            if (loadingView != null) {
                loadingView.showError(msg);
            }
        }
    }

    @Override
    public void showLoading() {
        // This screen has no empty-grid check, but the spinner is still seen only when the grid is
        // empty, since the LoadingView is the adapter's empty view.
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }
}
