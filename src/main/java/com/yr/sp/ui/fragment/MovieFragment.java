/*
 * Shows the movie home screen: a city label, a search bar and a refreshable list built from one
 * home-data request. Views are bound in onCreateView and released in onDestroyView, which also
 * undoes the EventBus registration made next to the binding. A load starts from the first visible
 * resume, onResume, pull to refresh, a tap on the loading panel or a city-change event. loadData
 * checks the network, and requestHomeData turns the response into MovieHomeInfo rows that replace
 * the adapter contents. The loading panel stays on screen until a response arrives, so after an
 * error it shows the message and doubles as a retry button.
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

import com.yr.appdata.AdapterWrapper;
import com.yr.appdata.AppContext;
import android.support.v7.widget.DividerItemDecoration;
import com.yr.appdata.IoScheduler;
import com.yr.appdata.MainThreadScheduler;
import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.ApiClient;
import com.yr.appdata.NetworkUtil;
import com.yr.sp.adapter.MovieHomeAdapter;
import com.yr.sp.bean.CinemaMovieInfo;
import com.yr.sp.bean.CityEventInfo;
import com.yr.sp.bean.HomeMovieInfo;
import com.yr.sp.bean.MovieHomeInfo;
import com.yr.sp.bean.SlideInfo;
import com.yr.sp.ui.CitySelectActivity;
import com.yr.sp.ui.MovieSearchActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 电影首页
 */
public class MovieFragment extends BaseFragment {


    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;
    @BindView(R.id.cinema_home_rec_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cinema_rec_home_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.change_city_layout)
    LinearLayout changeCityLayout;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.hint_tv)
    TextView hintTv;


    /**
     * Set in onAttach and used for the network check, layout manager, divider and toasts, so those
     * calls need the fragment attached first.
     */
    private Context context;
    /**
     * Set at the start of every loadData; onResume and setUserVisibleHint skip loading while it is
     * true.
     */
    private boolean loading = false;
    /**
     * Cleared by the first loadData and never set back here, so setUserVisibleHint triggers at
     * most one load per instance.
     */
    private boolean needLoad = true;
    /**
     * This same list object is given to the adapter constructor and later to setNewData, and
     * handleHomeInfo clears and refills it in place.
     */
    private List<MovieHomeInfo> movieHomeList = new ArrayList<>();
    private MovieHomeAdapter movieHomeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_movie;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound views. Binding happens before
        // EventBus registration, so an event delivered on the main thread finds the views already
        // set.
        unbinder = ButterKnife.bind(this, view);
        //注册事件
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        hintTv.setText(getString(R.string.search_movie));
        mErrorText.setText(getString(R.string.per_load_data));
        // The loading panel starts visible and is hidden only when a home-data response arrives.
        mLoadingLayout.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A pull gesture reloads without showing the loading panel; the spinner is stopped by the
        // response, error or completion callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Only an AnimationDrawable background is started; any other drawable stays static.
        Drawable drawable = mLoadingView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.ic_divider_translate_vectical_8dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        movieHomeAdapter = new MovieHomeAdapter(getActivity(), movieHomeList);
        // The adapter is wrapped in AdapterWrapper before it is attached, so the RecyclerView
        // talks to the wrapper while data changes go through movieHomeAdapter.
        mRecyclerView.setAdapter(new AdapterWrapper(movieHomeAdapter));

        // The label starts from the saved "sp_city" preference, falling back to
        // CitySelectActivity.defaultCity; later changes arrive through onCityChanged.
        cityTv.setText(AppContext.getPref("sp_city", CitySelectActivity.defaultCity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, which is why the request callbacks test
        // them before use.
        unbinder.unbind();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume while this page is the visible one, unless a load is marked as
        // running.
        if (getUserVisibleHint() && !isLoading()) {
            loadData();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All four conditions must hold: the page is visible, no load is running, the fragment is
        // resumed so its views exist, and the one-time load is still pending.
        if (isVisibleToUser && !loading && isResumed() && needLoad) {
            loading = true;
            loadData();
        }
    }

    /**
     * Every reload goes through here. It marks the load as running, then either fires the request
     * or, when offline, stops the refresh spinner, puts the network error text on the loading
     * panel and shows a toast.
     */
    public void loadData() {
        needLoad = false;
        loading = true;
        if (NetworkUtil.isNetworkConnected(context)) {
            requestHomeData();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mLoadingLayout != null) {
                mErrorText.setText(getString(R.string.network_error_pop));
            }
            ToastUtil.show(context, "无法访问网络，请检查网络链接");
        }
    }

    private void requestHomeData() {
        // The Disposable is not kept, so the request is not cancelled when the view goes away.
        ApiClient.getInstance().getService().getHomeData().subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(new Observer<HomeMovieInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeMovieInfo homeMovieInfo) {
                handleHomeInfo(homeMovieInfo);
            }

            // Only a response with status 0 and non-null data rebuilds the rows; otherwise the
            // previous rows are kept, but the loading panel is still hidden and the adapter
            // refreshed.
            public void handleHomeInfo(HomeMovieInfo homeMovieInfo) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (homeMovieInfo != null && homeMovieInfo.getStatus() == 0 && homeMovieInfo.getData() != null) {
                    movieHomeList.clear();
                    // Records whether a slide row was added, so the empty-movie placeholder can
                    // choose type 4 instead of 3.
                    boolean hasSlide = false;
                    List<SlideInfo> slideList = homeMovieInfo.getData().getSlide();
                    // A slide row is added only for a non-empty slide list, and it always comes
                    // first.
                    if ((slideList != null) && (slideList.size() > 0)) {
                        MovieHomeInfo slideHomeInfo = new MovieHomeInfo();
                        slideHomeInfo.setType(1);
                        slideHomeInfo.setSlideList(slideList);
                        movieHomeList.add(slideHomeInfo);
                        hasSlide = true;
                    }

                    List<CinemaMovieInfo> movieList = homeMovieInfo.getData().getMovieList();
                    if ((movieList != null) && (movieList.size() > 0)) {
                        MovieHomeInfo movieHomeInfo = new MovieHomeInfo();
                        movieHomeInfo.setType(2);
                        movieHomeInfo.setMovieList(movieList);
                        movieHomeList.add(movieHomeInfo);
                    } else {
                        MovieHomeInfo movieHomeInfo = new MovieHomeInfo();
                        // Example: 3 slides and no movies give rows [type 1, type 4]; no slides
                        // and no movies give [type 3]; 3 slides and 5 movies give [type 1, type
                        // 2]. An accepted response therefore always ends with exactly one
                        // movie-related row.
                        movieHomeInfo.setType(hasSlide ? 4 : 3);
                        movieHomeList.add(movieHomeInfo);
                    }
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (movieHomeAdapter != null) {
                    movieHomeAdapter.setNewData(movieHomeList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getString needs an attached fragment and throws otherwise, so a failure that
                // arrives after detach is dropped.
                if (getHost() == null) {
                    //Fragment已不再附着于宿主
                    return;
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mErrorText != null) {
                    // The loading panel is left visible with this message, so tapping it retries
                    // through ll_loading.
                    mErrorText.setText(getString(R.string.data_error_pop));
                }
            }

            @Override
            public void onComplete() {
                if (getHost() == null) {
                    //Fragment已不再附着于宿主
                    return;
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Shows a toast and returns true when there is no connection, so each click handler can bail
     * out with one check.
     */
    private boolean showNetworkErrorIfOffline() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtil.show(getActivity(), "网络未连接，请检查网络");
            return true;
        }
        return false;
    }


    @OnClick(R.id.ll_loading)
    public void ll_loading(View view) {
        // A retry is refused offline with its own toast before loadData runs.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtil.show(context, "请检查网络链接");
            return;
        }
        loadData();
    }

    @OnClick(R.id.change_city_layout)
    public void change_city(View view) {
        if (showNetworkErrorIfOffline()) {
            return;
        }
        startActivity(new Intent(getActivity(), CitySelectActivity.class));
    }

    @OnClick(R.id.search_layout)
    public void to_search(View view) {
        if (showNetworkErrorIfOffline()) {
            return;
        }
        Intent intent = new Intent(getActivity(), MovieSearchActivity.class);
        intent.putExtra("from_type", 1);
        startActivity(intent);
    }

    /**
     * 切换城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityEventInfo info) {
        // ThreadMode.MAIN delivers this on the main thread, so views are touched directly. An
        // event with an empty city name is ignored; otherwise the label changes and the loading
        // panel reappears before reloading for the new city.
        if (!TextUtils.isEmpty(info.getCityName())) {
            cityTv.setText(info.getCityName());
            mErrorText.setText(getString(R.string.per_load_data));
            mLoadingLayout.setVisibility(View.VISIBLE);
            loadData();
        }
    }


}
