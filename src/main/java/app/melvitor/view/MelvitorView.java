/*
 * View callbacks for the unlock screens: loading, video lists, unlock results and anchor details,
 * with error reporting inherited from ErrorListener.
 */
package app.melvitor.view;

import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Video;

import java.util.List;

import app.base.ErrorListener;

public interface MelvitorView extends ErrorListener {

    void showLoading();

    void showVideos(List<Video> videos);

    void showMelvitorSuccess(Deblocking melvitor);

    void showAnchorDetails(AnchorDetails entity);
}
