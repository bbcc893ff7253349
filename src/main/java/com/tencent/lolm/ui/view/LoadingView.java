/*
 * A status overlay with three visible states (loading, message and retry-error) plus hide. Each
 * state sets the text, shows either the spinner or the icon, and resets the click listener. Only
 * showRetryError installs this view as its own listener, so taps reach OnRefreshListener only in
 * the error state. The methods can be called in any order, because each one sets every part it
 * uses.
 */
package com.tencent.lolm.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.subsume.angle.framing.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {

    public TextView statusText;
    public ImageView statusIcon;
    public ProgressBar progressBar;
    /**
     * Called on taps in the error state; may be null, in which case taps do nothing.
     */
    public OnRefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("WrongViewCast")
    public final void initView(Context context) {
        inflate(context, R.layout.view_loading_layout, this);
        statusText = findViewById(R.id.loading_tv_status);
        statusIcon = findViewById(R.id.loading_ic_status);
        progressBar = findViewById(R.id.loading_pg_bar);
        // The spinner starts hidden until showLoading or showLoadingMessage is called.
        progressBar.setVisibility(View.GONE);
    }


    public void hide() {
        setVisibility(View.GONE);
        // Drops any retry listener so a hidden view cannot trigger a refresh.
        setOnClickListener(null);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (statusIcon != null) {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            statusIcon.setVisibility(View.INVISIBLE);
        }
        if (statusText != null) {
            statusText.setText("");
        }
    }

    public void showEmpty(String message) {
        // Message state with the empty-content icon; taps do nothing.
        showMessage(message, R.drawable.ic_euvp_kmx_empty);
    }

    public void showMessage(String message, int drawableResourceId) {
        setVisibility(View.VISIBLE);
        // Clears a retry listener left over from an earlier error state.
        setOnClickListener(null);
        if (statusText != null) {
            statusText.setText(message);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(drawableResourceId);
        }
    }

    public void showError(String message) {
        // Same as showRetryError with the default error icon.
        showRetryError(message, R.drawable.ic_lfcbtq_qbfn_error);
    }

    public void showRetryError(String message, int drawableResourceId) {
        setVisibility(View.VISIBLE);
        if (statusText != null) {
            statusText.setText(message);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(drawableResourceId);
        }
        // Set last; this is the only place the view becomes a listener, so only this state leads
        // to onRefresh.
        setOnClickListener(this);
    }

    public void showLoading() {
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String message) {
        setVisibility(View.VISIBLE);
        setOnClickListener(null);
        if (statusText != null) {
            // A null or empty message falls back to the default loading text.
            statusText.setText(TextUtils.isEmpty(message) ? "加载中,请稍后..." : message);
        }
        if (statusIcon != null) {

            statusIcon.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Changes only the status text color; does nothing if statusText is null.
     */
    public void setTextColor(int textColor) {
        if (statusText != null) {
            statusText.setTextColor(textColor);
        }
    }
}
