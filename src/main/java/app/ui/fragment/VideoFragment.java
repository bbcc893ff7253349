/*
 * Displays a two-column grid of videos filtered by two horizontal tab rows (type and tag), loaded
 * through HuaLiaoPresenter and received through the MelvitorView callbacks. Every load goes
 * through loadVideos, which reads the selected type and tag text, empties the grid and asks the
 * presenter, skipping the call while a request is running. The presenter then calls showLoading,
 * followed by showVideos or showErrorView. These switch between the swipe-refresh spinner and the
 * LoadingView installed as the adapter's empty view. tabTypeIndex and tabTagIndex hold the
 * selected positions shared by the tab click handlers and loadVideos.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.cache.AppInfoManager;
import app.melvitor.view.MelvitorView;
import app.manager.UserSession;
import app.ui.presenter.HuaLiaoPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.activity.HuaLiaoActivity;
import com.tencent.lolm.huahua.activity.VideoDetailsActivity;
import com.tencent.lolm.huahua.adapter.TabTagApadter;
import com.tencent.lolm.huahua.adapter.TabTypeApadter;
import com.tencent.lolm.huahua.adapter.VideoAdapter;
import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Tabs;
import com.tencent.lolm.huahua.entity.Video;
import com.tencent.lolm.ui.view.LoadingView;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class VideoFragment extends BaseFragment<HuaLiaoPresenter> implements MelvitorView, AppBarLayout.OnOffsetChangedListener {

    public LoadingView loadingView;
    public SwipeRefreshLayout swipeRefresh;
    public VideoAdapter videoAdapter;

    public TabTypeApadter tabTypeAdapter;
    public TabTagApadter tabTagAdapter;

    /**
     * Selected positions in the two tab lists, both starting at 0; loadVideos sends nothing unless
     * each index is below its adapter's item count.
     */
    public int tabTypeIndex = 0;
    public int tabTagIndex = 0;

    public VideoFragment() {
    }

    /**
     * pageState goes into the arguments bundle as well as the field, so initView can read it back
     * from getArguments when the fragment is recreated through the no-argument constructor.
     */
    public VideoFragment(int pageState) {
        super();
        this.pageState = pageState;
        Bundle arguments = new Bundle();
        arguments.putInt("pageState", pageState);
        setArguments(arguments);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar offset is exactly 0 (fully expanded);
        // an offset such as -40 disables it.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(Math.abs(verticalOffset) == 0);
        }
    }

    @Override
    public void initView() {

        if (getArguments() != null) {
            pageState = getArguments().getInt("pageState");
        }
        presenter = new HuaLiaoPresenter();
        presenter.attachView(this);
        // With pageState 0 a load is requested at once, but loadVideos does nothing while either
        // tab adapter is still null, so the request goes out only if both already exist.
        if (pageState == 0) {
            loadVideos("0");
        }

    }

    @Override
    public void initData() {

        findView(R.id.status_view).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        swipeRefresh = findView(R.id.swiper_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos("0");
            }
        });

        /*
         * Tab1
         */
        RecyclerView recyclerView = findView(R.id.tab1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        tabTypeAdapter = new TabTypeApadter(AppInfoManager.getInstance().getTabsByType());
        tabTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the tab that is already selected is ignored, so no reload happens.
                if (tabTypeIndex == position) {
                    return;
                }
                // Selection lives both in each Tabs item's selected flag and in tabTypeIndex; the
                // old item is unmarked before the new one is marked so the flags follow the index.
                Tabs oldTabs = tabTypeAdapter.getData().get(tabTypeIndex);
                oldTabs.setSelected(false);
                Tabs newTabs = tabTypeAdapter.getData().get(position);
                newTabs.setSelected(true);
                tabTypeAdapter.notifyDataSetChanged();
                tabTypeIndex = position;
                // Clearing the presenter's subscriptions and resetting its loading flag lets
                // loadVideos start a new request even while the previous tab's request is still
                // running.
                presenter.subscriptions.clear();
                presenter.setLoading(false);
                loadVideos("0");

            }
        });
        recyclerView.setAdapter(tabTypeAdapter);

        /*
         * Tab2
         */
        recyclerView = findView(R.id.tab2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        tabTagAdapter = new TabTagApadter(AppInfoManager.getInstance().getTabsByTags());
        tabTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same selection handling as the type row, applied to tabTagIndex and the tag
                // adapter.
                if (tabTagIndex == position) {
                    return;
                }
                Tabs oldTabs = tabTagAdapter.getData().get(tabTagIndex);
                oldTabs.setSelected(false);
                Tabs newTabs = tabTagAdapter.getData().get(position);
                newTabs.setSelected(true);
                tabTagAdapter.notifyDataSetChanged();
                tabTagIndex = position;
                presenter.subscriptions.clear();
                presenter.setLoading(false);
                loadVideos("0");

            }
        });
        recyclerView.setAdapter(tabTagAdapter);

        recyclerView = findView(R.id.recycler_view);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        /**
         * 初始化加载View
         */
        loadingView = new LoadingView(getContext());
        // Retry from the loading view reloads with change "0", like a pull-to-refresh.
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos("0");
            }
        });

        // The adapter starts with no data, so its empty view (loadingView) is what appears until
        // showVideos supplies a list.
        videoAdapter = new VideoAdapter(null);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (getActivity() != null) {
                    // When hasNoRemainNum() returns true the details screen opens; otherwise the
                    // host activity is cast to HuaLiaoActivity and asked to show its VIP prompt.
                    if (UserSession.getInstance().hasNoRemainNum()) {
                        // The clicked Video is read from the item view's tag, not from the
                        // adapter's data list.
                        Video video = (Video) view.getTag();
                        Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                        intent.putExtra("id", video.getId());
                        intent.putExtra("cover", video.getImage());
                        intent.putExtra("title", video.getTitle());
                        startActivity(intent);
                    } else {
                        ((HuaLiaoActivity)getActivity()).showSuperVip();
                    }
                }

            }
        });
        videoAdapter.setEmptyView(loadingView);
        recyclerView.setAdapter(videoAdapter);

        findView(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button is the only caller that sends change "1"; presses made while
                // a request is running are ignored.
                if (presenter != null && !presenter.isLoading()) {
                    loadVideos("1");
                }
            }
        });

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Becoming visible triggers a load only when the grid is empty and nothing is already
        // loading.
        if (videoAdapter != null && videoAdapter.getData().size() == 0) {
            if (presenter != null && !presenter.isLoading()) {
                loadVideos("0");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, a refresh spinner left showing is stopped when no request is in progress.
        if (this.presenter != null && !this.presenter.isLoading() && swipeRefresh != null && swipeRefresh.isShown()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void loadVideos(String change) {
        if (presenter != null && !presenter.isLoading()) {
            if (tabTypeAdapter != null && tabTagAdapter != null
                    && tabTypeAdapter.getData().size() > tabTypeIndex
                    && tabTagAdapter.getData().size() > tabTagIndex) {
                String type = tabTypeAdapter.getData().get(tabTypeIndex).getText();
                String tag = tabTagAdapter.getData().get(tabTagIndex).getText();
                if (videoAdapter != null) {
                    // The grid is emptied before the request, so the showLoading call that follows
                    // finds no items and shows the full-page loader instead of the pull spinner.
                    videoAdapter.setNewData(null);
                }
                presenter.requestVideos(type, tag, change);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void showVideos(List<Video> videoList) {

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (loadingView != null) {
            loadingView.hide();
        }
        if (videoAdapter != null) {
            videoAdapter.setNewData(videoList);
        }
    }

    @Override
    public void showMelvitorSuccess(Deblocking melvitor) {

    }

    /**
     * 页面都展示 加载框和 空页面和 错误页面时展示
     */
    @Override
    public void showErrorView(int code, String message) {

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // Code -2 (the presenter's "no videos" or the server's own -2) shows the empty state with
        // the message; any other code shows the error state.
        if (code == -2) {
            if (loadingView !=  null) {
                loadingView.showEmpty(message);
            }
        } else {
            if (loadingView !=  null) {
                loadingView.showError(message);
            }
        }

    }

    @Override
    public void showLoading() {
        if (videoAdapter != null) {
            // An empty grid uses the full-page loader in the empty view; a grid that still has
            // items shows the pull-to-refresh spinner over them.
            if (videoAdapter.getData().size() == 0) {
                if (loadingView !=  null) {
                    loadingView.showLoading();
                }
            } else {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }
    }

    @Override
    public void showAnchorDetails(AnchorDetails anchorDetails) {

    }

}
