package com.tencent.lolm.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 主页：影视各页签
 */
public class MainActivity extends AppCompatActivity {
}
