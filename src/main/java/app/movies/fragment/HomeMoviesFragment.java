/*
 * Shows the home movie list in a vertical RecyclerView, with a banner carousel as its header and a
 * LoadingView as its empty view. initView creates and attaches a HomePresenter and asks for the
 * first load. initData builds the list. The presenter answers through the HomeView callbacks.
 * Pull-to-refresh, the LoadingView retry and the first load all pass through loadData's isLoading
 * guard. Banner auto-play starts and stops with the fragment's visibility and pause/resume.
 */
package app.movies.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.MovieDetails;
import com.tencent.lolm.ui.adapter.HomeMoviesAdapter;
import com.tencent.lolm.ui.view.BannerLayout;
import com.tencent.lolm.ui.view.LoadingView;

import app.base.BaseFragment;
import app.movies.core.contract.HomeView;
import app.callback2.ViewClickListener;
import app.home.presenter.HomePresenter;

import java.util.List;

public class HomeMoviesFragment extends BaseFragment<HomePresenter> implements HomeView, ViewClickListener {

    /**
     * Set as the adapter's empty view, so it is seen only while the list has no rows.
     */
    public LoadingView loadingView;
    public HomeMoviesAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Null until the first non-empty banner list arrives, which is why every auto-play call checks
     * it first.
     */
    public BannerLayout bannerLayout;


    public HomeMoviesFragment() {
    }

    public HomeMoviesFragment(String categoryId) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie;
    }

    @Override
    public void initView() {
        presenter = new HomePresenter();
        presenter.attachView(this);
        loadData();
    }

    @Override
    public void initData() {
        swipeRefresh = findView(R.id.swipe_layout);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // This fragment is handed to the adapter as its ViewClickListener; onClick below opens the
        // movie details.
        adapter = new HomeMoviesAdapter(null,this);
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Load-more is ended as soon as it is asked for, so the footer reports the end and the
        // whole list is expected in one showMoives call.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //todo 不支持加载更多
                adapter.loadMoreEnd();
            }
        }, recyclerView);

        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }

        // A refresh spinner left running across a pause is cleared once no request is in flight.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Skips the call while a request is running, so a pull or retry tap during a load does not
     * start a second one.
     */
    public final void loadData() {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadMoives();
        }
    }


    @Override
    public void showBanners(List<Banners> banners) {
        if (banners != null && banners.size() > 0) {
            // Only the first banner list becomes a header; while a header exists, banners from
            // later refreshes are ignored rather than stacking another carousel.
            if (adapter != null && adapter.getHeaderLayoutCount() == 0) {
                bannerLayout = new BannerLayout(getContext());
                bannerLayout.setNewData(banners);
                adapter.addHeaderView(bannerLayout);
            }
        }
    }

    @Override
    public void showMoives(List<MoiveItem> moiveItems) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setNewData(moiveItems);
        }
    }

    @Override
    public void showMoivesByType(List<MoivesItem> moives) {

    }

    @Override
    public void showMovieDetails(MovieDetails details) {

    }

    @Override
    public void showErrorView(int error,String msg) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // -2 marks an empty result: the rows are cleared so the LoadingView, as the empty view,
        // shows msg. Other codes keep the current rows, so their error text is seen only if the
        // list was already empty.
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
        // The full-screen spinner is only for an empty list; with rows already shown, the swipe
        // indicator marks the reload.
        if (adapter != null && adapter.getData().size() == 0) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        openMovieDetails(view,position);
    }
}
