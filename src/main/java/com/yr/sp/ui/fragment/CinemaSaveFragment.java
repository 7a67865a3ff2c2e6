/*
 * Shows the user's saved cinemas. It reads them from the local database, converts each row into a
 * CinemaInfo, and hands the list to a CinemaListFragment of type 2 placed in cinema_content. A
 * load starts once the fragment is both resumed and visible, through either onResume or
 * setUserVisibleHint. It runs again on pull-to-refresh, on a tap on the loading panel, and on
 * SubscribeInfo events of type 2 from EventBus. When NetworkUtil reports no connection, nothing is
 * read and an error text and toast are shown instead.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.appdata.R;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.bean.DbCinemaInfo;
import com.yr.sp.db.help.DbCinemaHelp;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaSaveFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;
    /**
     * Set by loadData. onResume and setUserVisibleHint check it so the page does not reload each
     * time it becomes visible again.
     */
    private boolean isDataLoaded = false;   // 是否已被加载过一次，第二次就不要加载了
    private Context hostContext;
    /**
     * Cleared by the first loadData; setUserVisibleHint starts a load only while this is still
     * true.
     */
    private boolean isFirstLoadData = true;
    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView; onSubscribeChanged receives events only
        // between these two calls.
        EventBus.getDefault().register(this);
        mErrorText.setText(getString(R.string.per_load_data));
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Only an AnimationDrawable background is started; any other background stays still.
        Drawable mLoadingDrawable = mLoadingView.getBackground();
        if (mLoadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) mLoadingDrawable).start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_cinema_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the page became visible before it was resumed, when
        // setUserVisibleHint skipped the load because isResumed was false.
        if (getUserVisibleHint() && !isDataLoaded()) {
            loadData();
        }
    }

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is resumed. Requiring isResumed stops
        // loadData from touching views too early, and onResume then handles that case.
        if (isVisibleToUser && !isDataLoaded && isResumed()&& isFirstLoadData) {
            // 更新界面
            isDataLoaded = true;
            loadData();
        }
    }


    public void loadData(){
        // Both flags are set even if the network check below fails. A failed attempt is therefore
        // not retried on later visibility changes; only refresh, a panel tap or an event retries
        // it.
        isFirstLoadData = false;
        isDataLoaded = true;

        // The database read below runs only when NetworkUtil reports a connection.
        if(NetworkUtil.isNetworkConnected(hostContext)){//有网时，加载影院列表数据
            loadCinemasFromDb();
        }else{
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // mErrorText and mLoadingLayout are bound and unbound together by the view binding, so
            // checking one covers the other.
            if(mLoadingLayout != null) {
                mErrorText.setText(getString(R.string.network_error_pop));
            }
            ToastUtil.show(hostContext, "无法访问网络，请检查网络链接");
        }
    }

    private void loadCinemasFromDb() {
        List<DbCinemaInfo> dbCinemaInfos =DbCinemaHelp.HELP.loadAll();
        // The view fields are null after the binding's unbind, so these checks let a late load
        // skip the view updates.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if(mLoadingLayout!=null){
            mLoadingLayout.setVisibility(View.GONE);
        }

        List<CinemaInfo> cinemaInfos = new ArrayList<>();
        // A null or empty result still yields an empty list, which is passed on so the list
        // fragment can show its empty state.
        if(dbCinemaInfos!=null&&dbCinemaInfos.size()>0){
            for(int i=0; i < dbCinemaInfos.size();i++){
                CinemaInfo cinemaInfo = new CinemaInfo();
                cinemaInfo.setCinameId(dbCinemaInfos.get(i).getCinameId());
                cinemaInfo.setCinameTitle(dbCinemaInfos.get(i).getCinameTitle());
                cinemaInfo.setLowestPrice(dbCinemaInfos.get(i).getLowestPrice());
                // openTimes is stored as a JSON array of strings and parsed back into a
                // List<String>; a new Gson instance is made for each row.
                cinemaInfo.setOpenTimes(new Gson().fromJson(dbCinemaInfos.get(i).getOpenTimes(), new TypeToken<List<String>>(){}.getType()));
                cinemaInfo.setCinameAdress(dbCinemaInfos.get(i).getCinameAdress());
                cinemaInfos.add(cinemaInfo);
            }
        }
        showCinemaList(cinemaInfos);
    }

    @OnClick(R.id.ll_loading)
    public void ll_loading(View v){
        if(!NetworkUtil.isNetworkConnected(hostContext)){
            ToastUtil.show(hostContext, "请检查网络链接");
        }else{
            loadData();
        }
    }

    /**
     * 显示影院列表信息
     * @param mCinemaInfos
     */

    private void  showCinemaList(List<CinemaInfo> mCinemaInfos){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The list fragment is found by its class-name tag. If present, it is updated in place
        // with type 2, the new list and its empty view. Otherwise a new one is created with the
        // same type and list in its arguments.
        Fragment fragment = fragmentManager.findFragmentByTag(CinemaListFragment.class.getName());
        if (fragment != null) {
            CinemaListFragment listFragment = (CinemaListFragment) fragment;
            listFragment.setType(2);
            listFragment.setCinemaList(mCinemaInfos);//用新的数据集合刷新adapter
            listFragment.setupEmptyView();
        }else {
            CinemaListFragment mCinemaListFragment = new CinemaListFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",2);
            // The cast needs a Serializable list; the ArrayList built in loadCinemasFromDb is one.
            bundle.putSerializable("datalist", (Serializable) mCinemaInfos);
            mCinemaListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.cinema_content,mCinemaListFragment, CinemaListFragment.class.getName());
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state; that change can be lost if the state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * MAIN delivery is needed because loadData changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChanged(SubscribeInfo event) {
        if(event!=null){
            // Only subscription changes of type 2 cause a reload; other types are ignored.
            if(event.getSubcribeType()==2){
                loadData();
            }
        }
    }

}
