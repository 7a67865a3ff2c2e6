/*
 * Cinema list page that runs in one of three modes chosen by an int type: 1 searches cinemas by
 * keyword, 2 shows a list passed in the arguments, 3 loads the cinemas screening a movie on a
 * date. onCreate reads that mode's inputs from the arguments. onCreateView builds a RecyclerView
 * with an empty-state view laid over it, and onViewCreated sets up the adapter and calls
 * setupEmptyView, which sets the mode's empty-state text and starts the load. Each response either
 * replaces cinemaList and the adapter data, or clears the adapter and shows the empty view;
 * tapping a row opens that cinema's detail screen.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.appdata.ApiClient;
import com.yr.appdata.IoScheduler;
import com.yr.appdata.MainThreadScheduler;
import com.yr.appdata.R;
import com.yr.sp.adapter.CinemaListAdapter;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.CinemaPlanInfo;
import com.yr.sp.bean.CinemaSearchInfo;
import com.yr.sp.bean.TabSelectedInfo;
import com.yr.sp.ui.MovieDetailActivity;
import com.yr.sp.ui.TheaterDesActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CinemaListFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView itemSearchText;
    private TextView selectMovieText ;
    private View emptyView ;
    private ImageView airImage ;
    private Context context;
    /** Requests still in flight, dropped with the view they would fill. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CinemaListAdapter adapter;
    /**
     * Item clicks index this list by position, so it must be the same list last passed to
     * setNewData.
     */
    private List<CinemaInfo> cinemaList;

    private String key;
    /**
     * 1 is keyword search, 2 a preset list, 3 screening plans; any other value gets no empty-state
     * setup and no load.
     */
    private int type;

    private int movieId;
    private String cinemaDate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present, type is always overwritten (0 if the key is absent), replacing
        // any setType value; the setters only take effect on a fragment created without arguments.
        if (getArguments() != null){
            type = getArguments().getInt("type");
            if (type == 1){
                key = getArguments().getString("key");
            }else if (type == 2){
                cinemaList = (List<CinemaInfo>) getArguments().getSerializable("datalist");
            }else if (type == 3){
                // Defaults to -1 when the movie id extra is missing.
                movieId = getArguments().getInt(MovieDetailActivity.EXTRA_MOVIE_ID,-1);
                cinemaDate = getArguments().getString("cinema_date");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views are built from the container's context, so this needs a non-null container.
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        recyclerView = new RecyclerView(container.getContext());
        emptyView = inflater.inflate(R.layout.cinema_item_search_fragment_empty,container,false);
        // INVISIBLE keeps the empty view hidden until a load reports no rows.
        emptyView.setVisibility(View.INVISIBLE);

        frameLayout.addView(recyclerView);
        // The empty view is added second at full size, so it draws over the RecyclerView when
        // visible.
        frameLayout.addView(emptyView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        itemSearchText = emptyView.findViewById(R.id.item_search_fragment_tv);
        selectMovieText = emptyView.findViewById(R.id.select_movie_tv);
        airImage = emptyView.findViewById(R.id.air_image);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        adapter = new CinemaListAdapter(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context,TheaterDesActivity.class);
                // getCinameId is used unless it is 0, then getCinemaId; for example, cinameId 0
                // and cinemaId 57 send 57.
                int id = cinemaList.get(position).getCinameId() != 0 ? cinemaList.get(position).getCinameId() : cinemaList.get(position).getCinemaId();
                intent.putExtra(TheaterDesActivity.EXTRA_CINEMA_ID,id);
                intent.putExtra(TheaterDesActivity.EXTRA_CINEMA_DATA, cinemaList.get(position));
                startActivity(intent);

            }
        });
        setupEmptyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void searchCinema(String key){
        ApiClient.getInstance()
                .getService()
                .searchCinema(key)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<CinemaSearchInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CinemaSearchInfo cinemaSearchInfo) {
                        onCinemaSearchReceived(cinemaSearchInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is shown the same way as an empty result: the rows are
                        // cleared and the empty view appears.
                        if (adapter != null){
                            adapter.setNewData(null);
                        }
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCinemaSearchReceived(CinemaSearchInfo cinemaSearchInfo){
        // Only a status-0 response with at least one cinema fills the list; null data, a non-zero
        // status or an empty list show the empty view.
        if (cinemaSearchInfo != null && cinemaSearchInfo.getStatus() == 0 && cinemaSearchInfo.getData() != null && cinemaSearchInfo.getData().getCinameList() != null && cinemaSearchInfo.getData().getCinameList().size() > 0){
            if (adapter != null){
                emptyView.setVisibility(View.INVISIBLE);
                cinemaList = cinemaSearchInfo.getData().getCinameList();
                adapter.setNewData(cinemaList);
            }

        }else {
            if (adapter != null){
                adapter.setNewData(null);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadCinemaPlans(int movieId,String cinemaDate){
        ApiClient.getInstance()
                .getService()
                .getCinemaPlans(movieId,cinemaDate)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<CinemaPlanInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CinemaPlanInfo cinemaPlanInfo) {
                        onCinemaPlanReceived(cinemaPlanInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (adapter != null){
                            adapter.setNewData(null);
                        }
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCinemaPlanReceived(CinemaPlanInfo cinemaPlanInfo){
        // Same acceptance rule as search results: status 0 and at least one cinema, or else the
        // empty view.
        if (cinemaPlanInfo != null && cinemaPlanInfo.getStatus() == 0 && cinemaPlanInfo.getData() != null && cinemaPlanInfo.getData().getCinameList() != null && cinemaPlanInfo.getData().getCinameList().size() > 0){
            if (adapter != null){
                emptyView.setVisibility(View.INVISIBLE);
                cinemaList = cinemaPlanInfo.getData().getCinameList();
                adapter.setNewData(cinemaList);
            }
        }else {
            if (adapter != null){
                adapter.setNewData(null);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only matters if set before onViewCreated reads type, and onCreate replaces it when arguments
     * are present.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCinemaList(List<CinemaInfo> cinemaList) {
        this.cinemaList = cinemaList;
    }

    public void setupEmptyView(){
        // Types 1 and 3 fetch only when their key or date is non-empty; otherwise the list stays
        // empty and the empty view stays invisible.
        if (type == 1){
            itemSearchText.setText(getString(R.string.no_search_result));
            selectMovieText.setVisibility(View.GONE);
            airImage.setImageResource(R.drawable.icon_air);
            if (!TextUtils.isEmpty(key)){
                searchCinema(key);
            }
        }else if (type == 2) {
            itemSearchText.setText(getString(R.string.no_subscribe_movie));
            selectMovieText.setText(getString(R.string.selevt_cinema));
            airImage.setImageResource(R.drawable.icon_air_2);
            selectMovieText.setVisibility(View.VISIBLE);
            // Tapping posts a TabSelectedInfo with select position 1 on the default EventBus.
            selectMovieText.setOnClickListener(v->{
                TabSelectedInfo tabSelectedInfo = new TabSelectedInfo();
                tabSelectedInfo.setSelectPosition(1);
                EventBus.getDefault().post(tabSelectedInfo);
            });
            refreshEmptyView();
        }else if (type == 3){
            itemSearchText.setText(getString(R.string.no_cinema_play));
            airImage.setImageResource(R.drawable.icon_air_2);
            selectMovieText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cinemaDate)){
                loadCinemaPlans(movieId,cinemaDate);
            }
        }
    }

    private void refreshEmptyView(){
        // Mode 2 makes no request: the list from the arguments or setCinemaList is shown directly,
        // and a null or empty list shows the empty view.
        if (cinemaList != null && cinemaList.size() > 0 ){
            emptyView.setVisibility(View.GONE);
            if (adapter != null){
                adapter.setNewData(cinemaList);
            }
        }else {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null){
                adapter.setNewData(null);
            }
        }
    }
}
