/*
 * Activity that, when created, only shows the activity_mvp_view layout and holds no state of its
 * own.
 */
package com.elriren.a1986.caffetest;

import android.app.Activity;
import android.os.Bundle;

import com.elriren.a1986.R;

public class mvpViewActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_view);
    }
}
