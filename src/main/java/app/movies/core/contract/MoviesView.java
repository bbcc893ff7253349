package app.movies.core.contract;

import app.base.ErrorListener;

import com.tencent.lolm.entity.MoivesItem;

import java.util.List;

/**
 * Search screen view. Failures arrive through showErrorView from ErrorListener.
 */
public interface MoviesView extends ErrorListener {
    void showLoading();

    void showSearchResults(List<MoivesItem> results);
}
