/*
 * Settings-style screen that shows the current cache size and can clear it, opens the feedback and
 * about screens, and answers an update check with a fixed toast. The Context captured in onAttach
 * is used by every click handler, and onResume rereads the cache size on each return to this
 * screen.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.CacheManager;
import com.yr.sp.ui.AboutUsActivity;
import com.yr.sp.ui.SuggestActivity;

public class CinemaMyFragment extends BaseFragment {

    @BindView(R.id.clear_num)
    TextView clearNum;
    private Context hostContext;

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the figure is refreshed after returning from another screen;
        // clearNum must already be bound by this point.
        String cacheSize = CacheManager.getInstance().getCacheSize(hostContext);
        clearNum.setText(cacheSize);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.clear_layout)
    public void toClear(View view) {
        CacheManager.getInstance().clearCache(hostContext);
        // Writes a fixed label instead of asking CacheManager again; the next onResume replaces it
        // with the measured size.
        clearNum.setText("0.0M");
        ToastUtil.show(hostContext, "缓存已清理");
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.suggest_layout)
    public void suggest(View view) {
        startActivity(new Intent(hostContext, SuggestActivity.class));
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.update_layout)
    public void checkUpdate(View view) {
        ToastUtil.show(hostContext, "已经是最新版本");
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.about_layout)
    public void aboutUs(View view) {
        Intent aboutUs = new Intent(hostContext, AboutUsActivity.class);
        startActivity(aboutUs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_my;
    }
}
