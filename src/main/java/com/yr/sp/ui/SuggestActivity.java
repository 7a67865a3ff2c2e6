/*
 * Feedback screen where the back area goes back and the submit button only passes a thank-you
 * message to ToastUtil.show and closes, reading no input.
 */
package com.yr.sp.ui;

import android.view.View;

import butterknife.OnClick;

import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;

public class SuggestActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_suggest;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.back_layout)
    void OnBack(View v){
        onBackPressed();
    }

    @OnClick(R.id.suggest_btn)
    void onSuggest(View v){
        ToastUtil.show(this, "谢谢您提交的意见");
        finish();
    }
}
