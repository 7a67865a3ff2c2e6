/*
 * Shows the user's saved movies, read from a local database and handed to a separate movie-list
 * fragment for display. Loading is lazy: loadData runs once the page is both visible and resumed.
 * After that it runs again on a swipe-to-refresh, on a tap of the loading layout, or when a
 * SubscribeInfo event of type 1 arrives. The loaded and pendingLoad flags stop the visibility and
 * resume callbacks from repeating the first load. The database is read only when a network
 * connection is reported; otherwise an error text and a toast are shown.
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

import com.yr.appdata.R;
import com.yr.sp.bean.CinemaMovieInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.bean.DbMovieInfo;
import com.yr.sp.db.help.DbMovieHelp;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieSaveFragment extends BaseFragment {

    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set in onAttach. It is used for the network checks and toasts, so loadData must not run
     * before the fragment is attached.
     */
    private Context context;
    /**
     * Set to true by loadData. Once it is true, onResume and setUserVisibleHint no longer start a
     * load, but refresh, the retry tap and events still do.
     */
    private boolean loaded = false;
    /**
     * Cleared by the first loadData; setUserVisibleHint starts a load only while this is still
     * true.
     */
    private boolean pendingLoad = true;

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView, so onSubscribeChanged gets events only
        // while the view exists.
        EventBus.getDefault().register(this);

        mErrorText.setText(getString(R.string.per_load_data));
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A swipe goes through loadData, so it repeats the network check and clears the refresh
        // spinner on both paths.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The loading animation starts only when the background really is an AnimationDrawable;
        // any other drawable is left static.
        Drawable mLoadingDrawable = mLoadingView.getBackground();
        if (mLoadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) mLoadingDrawable).start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_movie_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This handles the case where the page became visible before it was resumed.
        // setUserVisibleHint skipped that load because isResumed was false, so the first load
        // happens here instead.
        if (getUserVisibleHint() && !isLoaded()) {
            loadData();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /*
    Loads the data the first time the page becomes visible while resumed
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            if (isResumed() && pendingLoad) {
                loaded = true;
                loadData();
            }
        }
    }

    /**
     * Both flags are set before the network check, so a failed first attempt also counts as loaded
     * and is not retried by resume or visibility changes.
     */
    public void loadData() {
        pendingLoad = false;
        loaded = true;
        if (NetworkUtil.isNetworkConnected(context)) {
            loadFromDb();
        } else {
            // The bound views are null once their bindings are cleared, so each one is checked
            // before use.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if(mLoadingLayout != null){
                mErrorText.setText(getString(R.string.network_error_pop));
            }
            ToastUtil.show(context, "无法访问网络，请检查网络链接");
        }
    }

    private void loadFromDb(){
        // Reads every saved row at once on the calling thread.
        List<DbMovieInfo> movieList = DbMovieHelp.HELP.loadAll();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
        // Copies five fields per row into a list item. For example, three stored rows give three
        // CinemaMovieInfo entries, while a null or empty result gives an empty list.
        List<CinemaMovieInfo> datalist = new ArrayList<>();
        if(movieList != null && movieList.size()> 0){
            for(int i=0;i<movieList.size();i++){
                CinemaMovieInfo itemData = new CinemaMovieInfo();
                itemData.setMovieId(movieList.get(i).getMovieId());
                itemData.setMovieImg(movieList.get(i).getMovieImg());
                itemData.setMovieScore(movieList.get(i).getMovieScore());
                itemData.setMovieStatus(movieList.get(i).getMovieStatus());
                itemData.setMovieTitle(movieList.get(i).getMovieTitle());
                datalist.add(itemData);
            }
        }
        // Runs even for an empty list, so the list fragment is still created or refreshed and
        // shows no movies.
        showMovieList(datalist);
    }

    /**
     * Tapping the loading layout retries, but only when a network connection is reported;
     * otherwise it only shows a toast.
     */
    @OnClick(R.id.ll_loading)
    public void ll_loading(View view) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtil.show(context, "请检查网络链接");
            return;
        }
        loadData();
    }

    private void showMovieList(List<CinemaMovieInfo> datalist) {
        // Uses the activity's fragment manager, so getActivity must be non-null here.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The class name is used as the tag, so later loads find and update the same list instance
        // instead of adding another.
        Fragment fragment = manager.findFragmentByTag(MovieListFragment.class.getName());
        if (fragment != null) {
            MovieListFragment listFragment = (MovieListFragment) fragment;
            listFragment.setType(2);
            listFragment.setMovieList(datalist);
            listFragment.updateView();
        } else {
            Fragment movieListFragment = new MovieListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("datalist", (Serializable) datalist);
            movieListFragment.setArguments(bundle);
            // Replaces whatever is in the activity's content container with the new list, passing
            // type 2 and the data as arguments.
            transaction.replace(R.id.content, movieListFragment, MovieListFragment.class.getName());
            // Allowing state loss lets this commit go through after the activity has saved its
            // state, without an IllegalStateException.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Delivered on the main thread, so it can touch views. A null event or any type other than 1
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChanged(SubscribeInfo subscribeInfo) {
        if (subscribeInfo != null) {
            if (subscribeInfo.getSubcribeType() == 1) {
                loadData();
            }
        }
    }
}
