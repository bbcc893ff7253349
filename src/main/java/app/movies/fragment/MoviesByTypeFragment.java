/*
 * Shows the movies of one category in a three-column grid, with an optional banner header and a
 * LoadingView as the grid's empty view. The category id travels in the fragment arguments.
 * initData reads the id back, attaches a HomePresenter and builds the grid, but starts no request.
 * The first load comes from onVisible when the grid is empty. Refreshes, retries and that lazy
 * load all go through loadData, which requests loadMoivesByType for the category. onDestroy
 * detaches and drops the presenter.
 */
package app.movies.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.MovieDetails;
import com.tencent.lolm.ui.adapter.ItemMoivesVerticalAdapter;
import com.tencent.lolm.ui.view.BannerLayout;
import com.tencent.lolm.ui.view.LoadingView;

import app.base.BaseFragment;
import app.movies.core.contract.HomeView;
import app.home.presenter.HomePresenter;

import java.util.List;

public class MoviesByTypeFragment extends BaseFragment<HomePresenter> implements HomeView {

    public LoadingView loadingView;
    public ItemMoivesVerticalAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public BannerLayout bannerLayout;
    /**
     * Kept when the fragment was built with the no-argument constructor and so has no arguments.
     */
    public String categoryId = "0";



    public MoviesByTypeFragment() {
    }

    public MoviesByTypeFragment(String categoryId) {
        this.categoryId = categoryId;
        // The id is put in the arguments as well as the field because a fragment the system
        // recreates is built with the no-argument constructor, which leaves the field at its
        // default. initData reads it back from here.
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
        presenter = new HomePresenter();
        presenter.attachView(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        swipeRefresh = findView(R.id.swipe_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),3,RecyclerView.VERTICAL,false));
        adapter = new ItemMoivesVerticalAdapter(null);
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        adapter.setEmptyView(loadingView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openMovieDetails(view,position);
            }
        });
        // Load-more is ended as soon as it is requested, so the whole category is expected in a
        // single showMoivesByType call.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //todo 不支持加载更多
                adapter.loadMoreEnd();
            }
        },recyclerView);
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

        // Lazy first load: it runs only when the grid has no rows and no request is pending, so
        // returning to a filled tab does not reload it.
        if (adapter != null && adapter.getData().size() == 0) {
            if (presenter != null && !presenter.isLoading()) {
                loadData();
            }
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

        // Clears a refresh spinner that outlived a pause once no request is pending.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the presenter null afterwards, loadData and the lifecycle checks above do nothing
        // for calls that come later.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public final void loadData() {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadMoivesByType(categoryId);
        }
    }


    @Override
    public void showBanners(List<Banners> banners) {
        if (banners != null && banners.size() > 0) {
            // The carousel is added once; banners from later loads are ignored while a header
            // exists.
            if (adapter != null && adapter.getHeaderLayoutCount() == 0) {
                bannerLayout = new BannerLayout(getContext());
                bannerLayout.setNewData(banners);
                adapter.addHeaderView(bannerLayout);
            }
        }
    }

    /**
     * Left empty: this screen shows only the per-category list delivered to showMoivesByType.
     */
    @Override
    public void showMoives(List<MoiveItem> moives) {
    }

    @Override
    public void showMoivesByType(List<MoivesItem> moives) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (adapter != null) {
            adapter.setNewData(moives);
        }
    }

    @Override
    public void showMovieDetails(MovieDetails details) {

    }

    @Override
    public void showErrorView(int error,String msg) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // -2 marks an empty result: rows are cleared so the empty view shows msg. Other codes show
        // the error text, which is visible only while the grid is empty.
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
        // Only an empty grid gets the full LoadingView spinner; a filled grid relies on the swipe
        // indicator.
        if (adapter != null && adapter.getData().size() == 0) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }
    }
}
