package com.tencent.lolm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.movies.fragment.HomeFragment;
import app.movies.fragment.MineFragment;
import app.movies.fragment.SearchFragment;

import com.subsume.angle.framing.R;
import com.tencent.lolm.game.activity.FullGameActivity;

/**
 * 主页：底部栏切换影视各页签
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Runs during construction, so createTabs overrides must not use instance fields.
     */
    public final Fragment[] tabs = createTabs();
    public int current = -1;

    public Fragment[] createTabs() {
        return new Fragment[]{new HomeFragment(), new SearchFragment(), new MineFragment()};
    }

    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ViewGroup bar = findViewById(R.id.main_bottom_bar);
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            // The bottom bar needs a child view for every tab.
            bar.getChildAt(i).setOnClickListener(v -> selectTab(index));
            // 重建时沿用系统恢复的页签，不再另加一份
            if (getSupportFragmentManager().findFragmentByTag("tab" + i) != null) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        View game = findViewById(R.id.main_game);
        if (game != null) {
            game.setOnClickListener(v -> startActivity(new Intent(this, FullGameActivity.class)));
        }
        // The saved index is restored; a fresh start opens tab 0.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("current"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    public void selectTab(int index) {
        // Selecting the current tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_container, tabs[index], "tab" + index);
        }
        // commitNow makes isAdded accurate for the next selectTab.
        transaction.commitNow();
        ViewGroup bar = findViewById(R.id.main_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(i == index);
        }
        current = index;
    }
}
