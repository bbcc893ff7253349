package com.tencent.lolm.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.movies.fragment.MoviesByTypeFragment;

import com.subsume.angle.framing.R;

/**
 * 分类影片列表："更多" 打开，extras class_type、title
 */
public class MovieClassActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_class);
        ((TextView) findViewById(R.id.movie_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.movie_back).setOnClickListener(v -> finish());
        // Only added on a fresh start; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MoviesByTypeFragment(getIntent().getStringExtra("class_type")))
                    .commit();
        }
    }
}
