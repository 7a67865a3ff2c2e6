/*
 * Base for fragments that inflate a layout chosen by the subclass once, keep that root view, and
 * hand it back on later onCreateView calls. Subclasses supply getLayoutId and initData and may
 * override initViews; both hooks run inside the first onCreateView, one before and one after the
 * ButterKnife bind. Activity starts go through the host activity so it can apply a slide-in
 * transition.
 */
package com.yr.sp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yr.appdata.R;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context appContext;
    private View rootView;

    protected LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Both values come from getActivity() here, so they stay null until onCreate has run.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * 防止root被重复赋值
         */
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        layoutInflater = getActivity().getLayoutInflater();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        //初始化view
        initViews();

        // initViews runs before this bind, so @BindView fields are still null inside it; initData
        // runs after the bind and can use them.
        ButterKnife.bind(this, rootView);

        //初始化数据
        initData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void startActivity(Intent data) {
        // Starting from the host activity lets overridePendingTransition apply to that same
        // activity.
        getActivity().startActivity(data);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_stay);
    }

    @Override
    public void startActivityForResult(Intent data, int requestCode) {
        // Because the activity starts the request, the result is delivered to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(data, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_stay);
    }

    protected abstract void initData();

    protected void initViews() {

    }

    protected abstract int getLayoutId();
}
