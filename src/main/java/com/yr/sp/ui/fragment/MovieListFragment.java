/*
 * Shows movies in a two-column grid in one of two modes read from the arguments: type 1 searches
 * by a key, and type 2 shows a list passed in. The view is a FrameLayout built in code, with an
 * empty-state view laid over the RecyclerView. onViewCreated wires the adapter, then updateView
 * either starts the search or shows the given list. Search requests are tracked in a
 * CompositeDisposable that is cleared when the view is destroyed. Tapping a movie opens
 * MovieDetailActivity, and in type 2 the empty state's button posts a TabSelectedInfo for position
 * 0 on EventBus.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.appdata.IoScheduler;
import com.yr.appdata.MainThreadScheduler;
import com.yr.appdata.R;
import com.yr.appdata.ApiClient;
import com.yr.sp.adapter.MovieListAdapter;
import com.yr.sp.bean.CinemaMovieInfo;
import com.yr.sp.bean.MovieSearchInfo;
import com.yr.sp.bean.TabSelectedInfo;
import com.yr.sp.ui.MovieDetailActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电影列表页面：搜索结果或订阅的电影
 */
public class MovieListFragment extends Fragment {

    private RecyclerView recyclerView;
    //1：搜索结果，2：订阅电影列表
    private int type;
    private String key;
    /**
     * Item clicks index into this list, so it must hold what was last passed to the adapter's
     * setNewData.
     */
    private List<CinemaMovieInfo> movieList = new ArrayList<CinemaMovieInfo>();
    private MovieListAdapter movieListAdapter;
    private View emptyView;
    private TextView itemSearchTv,selectMovieTv;
    private ImageView airImage;

    private Context context;
    /** Requests still in flight, dropped with the view they would fill. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments, when present, overwrite values given earlier through setType, setKey or
        // setMovieList. With no arguments, type stays 0 and updateView configures nothing.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // In type 2 a missing "datalist" leaves movieList null, which updateEmptyView treats
            // as an empty list.
            if (type == 1) {
                //搜索结果
                key = getArguments().getString("key");
            } else if (type == 2) {
                //订阅电影列表
                movieList = (List<CinemaMovieInfo>) getArguments().getSerializable("datalist");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are built in code. The empty view is inflated without attaching and added second,
        // so it is drawn above the RecyclerView and fills the frame.
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        recyclerView = new RecyclerView(container.getContext());
        emptyView = inflater.inflate(R.layout.cinema_item_search_fragment_empty, container, false);
        // Hidden until a result decides. Search results toggle it between VISIBLE and INVISIBLE,
        // while type 2 uses GONE when the list has items.
        emptyView.setVisibility(View.INVISIBLE);
        frameLayout.addView(recyclerView);
        frameLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        itemSearchTv = emptyView.findViewById(R.id.item_search_fragment_tv);
        selectMovieTv = emptyView.findViewById(R.id.select_movie_tv);
        airImage = emptyView.findViewById(R.id.air_image);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The adapter is built with the mode only; its data arrives later through setNewData, from
        // updateView or the search callbacks.
        movieListAdapter = new MovieListAdapter(context, type);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(movieListAdapter);

        movieListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(context, MovieDetailActivity.class);
                // The movie id is read from movieList at the clicked position, which relies on
                // that list matching the adapter's contents.
                intent.putExtra(MovieDetailActivity.EXTRA_MOVIE_ID,movieList.get(position).getMovieId());
                startActivity(intent);
            }
        });

        updateView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every pending search but leaves the container usable, so a recreated view
        // can add new requests and no old response reaches the discarded views.
        disposables.clear();
    }

    private void searchMovies(String key) {
        ApiClient.getInstance().getService().searchMovie(key).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(new Observer<MovieSearchInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that onDestroyView can cancel this request.
                disposables.add(d);
            }

            @Override
            public void onNext(MovieSearchInfo movieSearchInfo) {
                handleSearchResult(movieSearchInfo);
            }

            public void handleSearchResult(MovieSearchInfo mMovieSearchInfo) {
                // A result counts as a hit only when it has status 0 and a non-empty movie list; a
                // failed status, null data or zero movies all fall through to the empty state.
                if (mMovieSearchInfo != null && mMovieSearchInfo.getStatus() == 0 && mMovieSearchInfo.getData() != null
                        && mMovieSearchInfo.getData().getMovieList() != null && mMovieSearchInfo.getData().getMovieList().size() > 0) {
                    if (movieListAdapter != null) {
                        emptyView.setVisibility(View.INVISIBLE);
                        // The list is refilled in place rather than replaced, which keeps the
                        // click handler's reference valid. Example: 12 results give 12 cells in 6
                        // grid rows and hide the empty view.
                        movieList.clear();
                        movieList.addAll(mMovieSearchInfo.getData().getMovieList());
                        movieListAdapter.setNewData(movieList);
                    }
                } else {
                    if (movieListAdapter != null) {
                        movieList.clear();
                        movieListAdapter.setNewData(movieList);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error is shown the same way as zero results: the adapter is emptied and the
                // empty view made visible.
                if (movieListAdapter != null) {
                    movieList.clear();
                    movieListAdapter.setNewData(movieList);
                }
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The setters only change fields; updateView must be called afterwards for the change to show.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMovieList(List<CinemaMovieInfo> movieList) {
        this.movieList = movieList;
    }

    /**
     * Needs the views from onCreateView, since it writes to the empty-view widgets. Type 1 sets
     * the no-result text and searches only for a non-empty key; type 2 sets the no-subscription
     * text and shows the given list.
     */
    public void updateView() {
        if (type == 1) {
            itemSearchTv.setText(getString(R.string.no_search_result));
            selectMovieTv.setVisibility(View.GONE);
            airImage.setImageResource(R.drawable.icon_air);
            if (!TextUtils.isEmpty(key)) {
                searchMovies(key);
            }
        } else if (type == 2) {
            itemSearchTv.setText(getString(R.string.no_subscribe_movie));
            selectMovieTv.setText(getString(R.string.select_movie));
            airImage.setImageResource(R.drawable.icon_air_2);
            selectMovieTv.setVisibility(View.VISIBLE);
            // The button posts a TabSelectedInfo asking for tab 0; the switch itself is done by
            // whichever subscriber receives it.
            selectMovieTv.setOnClickListener(view -> {
                //选择电影(切换到第一个标签)
                TabSelectedInfo mTabSelectedInfo = new TabSelectedInfo();
                mTabSelectedInfo.setSelectPosition(0);
                EventBus.getDefault().post(mTabSelectedInfo);
            });
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // A null or empty list shows the empty view and clears the adapter by passing null;
        // otherwise the list goes straight to the adapter.
        if (movieList != null && movieList.size() > 0) {
            //判断电影列表是否为空
            emptyView.setVisibility(View.GONE);
            if (movieListAdapter != null) {
                movieListAdapter.setNewData(movieList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (movieListAdapter != null) {
                movieListAdapter.setNewData(null);
            }
        }
    }

}
