package app.movies.core.contract;

import app.base.ErrorListener;

import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.MovieDetails;

import java.util.List;

/**
 * Home screen view. Each show method gets one kind of loaded data, and errors arrive through
 * ErrorListener.
 */
public interface HomeView extends ErrorListener {
    void showLoading();

    void showBanners(List<Banners> banners);

    void showMoives(List<MoiveItem> moives);

    void showMoivesByType(List<MoivesItem> list);

    void showMovieDetails(MovieDetails entity);
}
