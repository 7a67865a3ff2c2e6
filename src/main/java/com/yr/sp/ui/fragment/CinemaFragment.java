/*
 * Cinema home tab: it loads the home cinema feed once, when the tab is first both resumed and
 * visible, and turns the response into typed rows for a RecyclerView adapter. loadData is the one
 * entry point. The visibility hooks, pull-to-refresh, a tap on the loading layout and a city
 * change posted on EventBus all call it, and it either starts the network request or shows an
 * offline message. The fragment also opens city selection and search, and blocks both when
 * offline. Views are cleared in onDestroyView, so the request callbacks null-check them before
 * use.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yr.appdata.AppContext;
import com.yr.appdata.AdapterWrapper;
import com.yr.appdata.ApiClient;
import android.support.v7.widget.DividerItemDecoration;
import com.yr.appdata.IoScheduler;
import com.yr.appdata.MainThreadScheduler;
import com.yr.appdata.NetworkUtil;
import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;
import com.yr.sp.adapter.CinemaHomeAdapter;
import com.yr.sp.bean.CinemaHomeInfo;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.CityEventInfo;
import com.yr.sp.bean.HomeCinemaInfo;
import com.yr.sp.bean.SlideInfo;
import com.yr.sp.ui.CitySelectActivity;
import com.yr.sp.ui.MovieSearchActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaFragment extends BaseFragment{

    @BindView(R.id.change_city_layout)
    LinearLayout changeCityLayout;
    @BindView(R.id.cinema_home_rec_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cinema_rec_home_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;

    @BindView(R.id.city_tv)
    TextView cityTv;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    @BindView(R.id.hint_tv)
    TextView hintTv;

    private Context context;
    Unbinder unbinder;
    /**
     * loadData sets both flags and nothing here resets them, so the visibility hooks start at most
     * one automatic load; refresh, retry and a city change call loadData directly.
     */
    private boolean loadRequested = false;
    private boolean firstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // The base onCreateView binds only on first inflation; this bind runs every time, and its
        // Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so onCityChanged is only delivered
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_movie;
    }

    private CinemaHomeAdapter adapter;

    private List<CinemaHomeInfo> cinemaHomeList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Covers a tab that was already visible before it resumed: setUserVisibleHint skipped the
        // load then because isResumed() was still false.
        if (getUserVisibleHint() && !isLoadRequested()){
            loadData();
        }
    }

    public boolean isLoadRequested() {
        return loadRequested;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any one of these skips the load: hidden, already requested, not yet resumed (onResume
        // handles that case) or a load has already happened.
        if (!isVisibleToUser || loadRequested || !isResumed() || !firstLoad) {
            return;
        }
        loadRequested = true;
        loadData();
    }

    public void loadData(){
        firstLoad = false;
        loadRequested = true;
        // When offline it makes no request; it stops the refresh spinner and puts the network
        // error text into the loading layout.
        if (NetworkUtil.isNetworkConnected(context)){
            loadHomeData();
        }else {
            if (mSwipeRefreshLayout != null){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mLoadingLayout != null){
                mErrorText.setText(getString(R.string.network_error_pop));
            }
            ToastUtil.show(context,"无法访问网络，请检查网络链接");
        }
    }

    @Override
    protected void initData() {
        // Runs from the base onCreateView after binding. The loading layout starts visible with
        // the loading text, and onHomeCinemaReceived hides it.
        hintTv.setText(getString(R.string.search_cinema));
        mErrorText.setText(getString(R.string.per_load_data));
        mLoadingLayout.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        Drawable loadingDrawable = mLoadingView.getBackground();
        // The frame animation starts only when the background is an AnimationDrawable; any other
        // drawable stays static.
        if (loadingDrawable instanceof AnimationDrawable){
            ((AnimationDrawable)loadingDrawable).start();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.ic_divider_translate_vectical_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new CinemaHomeAdapter(getActivity(),cinemaHomeList);
        // cinemaHomeList is changed in place by onHomeCinemaReceived and then handed back to the
        // adapter through setNewData.
        mRecyclerView.setAdapter(new AdapterWrapper(adapter));

        // Shows the city saved under sp_city, or CitySelectActivity.defaultCity when none is
        // stored.
        cityTv.setText(AppContext.getPref("sp_city",CitySelectActivity.defaultCity));
    }

    private void loadHomeData(){
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // so the callbacks below can touch views.
        ApiClient.getInstance()
                .getService()
                .getHomeCinemaNomal()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<HomeCinemaInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeCinemaInfo homeCinemaInfo) {
                onHomeCinemaReceived(homeCinemaInfo);
            }

            @Override
            public void onError(Throwable e) {
                // getHost() is null once the fragment has left its activity; returning first
                // avoids calling getString on a detached fragment.
                if (getHost() == null){
                    return;
                }
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mErrorText != null){
                    mErrorText.setText(getString(R.string.data_error_pop));
                }
            }

            @Override
            public void onComplete() {
                if (getHost() == null){
                    return;
                }
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The list is rebuilt only for a status-0 response with data; otherwise the old rows stay, but
     * the loading layout is still hidden and the adapter refreshed. Row types are 1 for the slide
     * banner when slides exist and 2 for a non-empty cinema list; with no cinemas a placeholder is
     * added, type 4 after a banner or 3 alone. Example: 3 slides and an empty cinema list give
     * rows [1, 4]; no slides and no cinemas give [3].
     */
    private void onHomeCinemaReceived(HomeCinemaInfo homeCinemaInfo){
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        boolean hasSlide = false;
        if (homeCinemaInfo != null && homeCinemaInfo.getStatus() == 0 && homeCinemaInfo.getData() != null){
            cinemaHomeList.clear();
            List<SlideInfo> slideInfoList = homeCinemaInfo.getData().getSlide();
            if (slideInfoList != null && slideInfoList.size() > 0){
                CinemaHomeInfo cinemaHomeInfo = new CinemaHomeInfo();
                cinemaHomeInfo.setType(1);
                cinemaHomeInfo.setSlideList(slideInfoList);
                cinemaHomeList.add(cinemaHomeInfo);
                hasSlide = true;
            }
            List<CinemaInfo> cinemaInfos = homeCinemaInfo.getData().getCinameList();
            if (cinemaInfos != null && cinemaInfos.size() > 0){
                CinemaHomeInfo cinemaHomeInfo = new CinemaHomeInfo();
                cinemaHomeInfo.setType(2);
                cinemaHomeInfo.setCinameList(cinemaInfos);
                cinemaHomeList.add(cinemaHomeInfo);
            }else {
                CinemaHomeInfo cinemaHomeInfo = new CinemaHomeInfo();
                cinemaHomeInfo.setType(hasSlide ? 4 : 3);
                cinemaHomeList.add(cinemaHomeInfo);
            }
        }

        if (mLoadingLayout != null){
            mLoadingLayout.setVisibility(View.GONE);
        }
        if (adapter != null){
            adapter.setNewData(cinemaHomeList);
        }
    }

    /**
     * Returns true after showing a toast when there is no connection, so the click handlers can
     * return early.
     */
    private boolean showNetworkErrorIfOffline() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtil.show(getActivity(),"网络未连接，请检查网络");
            return true;
        }
        return false;
    }

    @OnClick({ R.id.ll_loading})
    public void ll_loading(View v){
        // Tapping the loading layout retries the load, but only when a connection is present.
        if (!NetworkUtil.isNetworkConnected(context)){
            ToastUtil.show(context,"请检查网络链接");
            return;
        }
        loadData();
    }

    @OnClick({ R.id.change_city_layout})
    public void change_city(View v){
        if (showNetworkErrorIfOffline()){
            return;
        }
        startActivity(new Intent(getActivity(), CitySelectActivity.class));
    }

    @OnClick({R.id.search_layout})
    public void to_search(View v){
        if (showNetworkErrorIfOffline()){
            return;
        }
        Intent movieIntent = new Intent(getActivity(),MovieSearchActivity.class);
        // The search screen is launched with from_type 2 for this entry point.
        movieIntent.putExtra("from_type",2);
        startActivity(movieIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityEventInfo data) {
        // Events with an empty city name are ignored; otherwise the loading layout is shown again
        // with the loading text before the data reloads for the new city.
        if (TextUtils.isEmpty(data.getCityName())){
            return;
        }
        cityTv.setText(data.getCityName());
        mErrorText.setText(getString(R.string.per_load_data));
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

}
