// Stand-in for the points SDK's com.ls.points.lib.view.AppDetailsActivity: a plain screen showing its extras.
package com.ls.points.lib.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shows the intent's extras, one "key=value" line each (keys sorted), in a TextView built in code. */
public class AppDetailsActivity extends Activity {

    /** The TextView showing the extras (set in onCreate). */
    public TextView detailsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailsView = new TextView(this);
        detailsView.setText(describe(getIntent() != null ? getIntent().getExtras() : null));
        setContentView(detailsView);
    }

    /** The text shown. */
    public CharSequence getDetailsText() {
        return detailsView != null ? detailsView.getText() : null;
    }

    static String describe(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(extras.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(key).append('=').append(extras.get(key));
        }
        return sb.toString();
    }
}
