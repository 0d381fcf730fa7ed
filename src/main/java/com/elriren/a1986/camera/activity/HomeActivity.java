/*
 * Home screen whose buttons open other screens. Each click points one reused Intent at a target
 * class, then starts it.
 */
package com.elriren.a1986.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.ui.activity.FirstActivity;
import com.elriren.a1986.camera.ads.omoshiroilib.debug.teststmobile.MultitrackerActivity;

/** 首页Activity */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A single Intent is created once and shared by all clicks; setClass overwrites its target
     * each time.
     */
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.home_content);
      // 将Activity注册进ActivityNavigator中
      ActivityNavigator.register(this);
      // 将Activity注册进ActivityHelper中
      ActivityHelper.register(this);
      // 对应 点击事件 绑定 View.OnClickListener
      launchIntent = new Intent();
      findViewById(R.id.camera_view_btn).setOnClickListener(this);
      findViewById(R.id.face_detect_test_btn).setOnClickListener(this);
      // The third button also reports to onClick, but its id matches no case there.
      findViewById(R.id.test_faceu_btn).setOnClickListener(this);
    }

    // 按钮点击回调
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.camera_view_btn:
          launchIntent.setClass(this, FirstActivity.class);
          break;
        case R.id.face_detect_test_btn:
          launchIntent.setClass(this, MultitrackerActivity.class);
          break;
        // Ids that match no case return before startActivity, so no screen opens for them.
        default:
          return;
      }
      startActivity(launchIntent);
    }

    @Override
    protected void onDestroy() {
        // 从ActivityNavigator中注销 activity 信息
        ActivityNavigator.unregister(this);
        // Unregistering mirrors the two register calls in onCreate, so neither registry holds this
        // activity after it is destroyed.
        ActivityHelper.unregister(this);
        super.onDestroy();
    }
}
