package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.ui.activity.MovieDetailsActivity;

/**
 * 页面碎片基类：布局、初始化，以及对用户可见 / 不可见的回调
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public P presenter;
    public View rootView;
    public boolean visible;
    /** 页面状态（由页面自己定义） */
    public int pageState;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data handlers can use the views.
        initView();
        initData();
    }

    /**
     * Valid only after onCreateView has set rootView.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible means resumed, visible to the user and not hidden. All three sources feed
        // changeVisible.
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that changes before resume is applied later by onResume.
        if (isResumed()) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden && getUserVisibleHint() && isResumed());
    }

    /**
     * onVisible and onHidden fire only on a real change, so repeated events with the same state
     * are ignored.
     */
    public final void changeVisible(boolean nowVisible) {
        if (nowVisible != visible) {
            visible = nowVisible;
            if (nowVisible) {
                onVisible();
            } else {
                onHidden();
            }
        }
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    public boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /** 打开点击项（view 的 tag）对应的影片详情 */
    public void openMovieDetails(View view, int position) {
        // Does nothing unless the tag is a MoivesItem and the activity exists and is not
        // finishing.
        if (view.getTag() instanceof MoivesItem && !isActivityGone()) {
            Intent intent = new Intent(getActivity(), MovieDetailsActivity.class);
            intent.putExtra("id", ((MoivesItem) view.getTag()).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaching clears view and subscriptions, so later results no longer reach this
            // fragment.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
