package com.tencent.lolm.huahua.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角按钮文字（形状由布局的背景给出）
 */
public class SpaheText extends AppCompatTextView {

    /**
     * Plain text view; shape comes from the layout background.
     */
    public SpaheText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
