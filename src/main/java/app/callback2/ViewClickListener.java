/*
 * Click callback passing the tapped view and an int position.
 */
package app.callback2;

import android.view.View;

/**
 * 点击监听
 */
public interface ViewClickListener {

    void onClick(View view, int pos);

}
