/*
 * Filters a city list by substring and shows the matches in a RecyclerView layered over an
 * empty-state view inside a FrameLayout. The key and list come from the "key" and "all_city_list"
 * arguments, applied once the view exists, or from later updateSearch calls. Both paths go through
 * filterCities, which rebuilds matchedList and replaces the adapter's rows. Each row highlights
 * the current searchKey and passes taps to the hosting CitySelectActivity.
 */
package com.yr.sp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yr.appdata.R;
import com.yr.sp.ui.CitySelectActivity;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;


/**
 * Lists cities from allCityList whose name contains searchKey, with the match highlighted. Tapping
 * one chooses it through CitySelectActivity.chooseCity.
 */
public class CitySearchKeyFragment extends Fragment {
    private KeyAdapter adapter;
    private String searchKey;
    /**
     * Reused on every filter; the adapter copies its contents into its own list.
     */
    private List<String> matchedList = new ArrayList<>();
    private List<String> allCityList;

    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            searchKey = getArguments().getString("key");
            // The argument must be a serializable List<String>; the cast is unchecked.
            allCityList = (List<String>) getArguments().getSerializable("all_city_list");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container is dereferenced here, so the fragment must be added into a container view.
        FrameLayout content = new FrameLayout(container.getContext());
        recyclerView = new RecyclerView(container.getContext());

        emptyView = inflater.inflate(R.layout.cinema_item_search_fragment_empty,container,false);
        // INVISIBLE keeps the empty view laid out while hidden; filterCities switches it on and
        // off.
        emptyView.setVisibility(View.INVISIBLE);

        recyclerView.setBackgroundColor(Color.WHITE);
        content.addView(recyclerView);
        // Added after the RecyclerView, so it is drawn on top when visible.
        content.addView(emptyView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.ic_divider_horizontial_line_1dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new KeyAdapter();
        recyclerView.setAdapter(adapter);
        // With an empty key, no filtering happens: the list stays empty and the empty view stays
        // hidden.
        if (!TextUtils.isEmpty(searchKey))
        {
            filterCities(searchKey);
        }
    }

    /**
     * Stores the new key and city list. An empty key clears the rows without showing the empty
     * view.
     */
    public void updateSearch(String key, List<String> allCity){
        searchKey = key;
        allCityList = allCity;
        if (!TextUtils.isEmpty(searchKey))
        {
            filterCities(searchKey);
        }else{
            if(adapter != null){
                adapter.setItems(null);
            }
        }
    }

    private void filterCities(String key) {
        matchedList.clear();
        if(allCityList != null && allCityList.size() > 0){
            for(int i=0; i<allCityList.size();i++){
                // The match is a case-sensitive substring test: key "an" matches "Xian" but not
                // "ANYANG".
                if(allCityList.get(i).contains(key)){
                    matchedList.add(allCityList.get(i));
                }
            }
        }

        // When nothing matches, the rows are cleared and the empty view is shown.
        if (matchedList.size() == 0) {
            if (adapter != null) {
                adapter.setItems(null);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The empty view is hidden and the rows are set only once the adapter exists.
            if (adapter != null) {
                emptyView.setVisibility(View.INVISIBLE);
                adapter.setItems(matchedList);
            }
        }
    }

    /**
     * Untyped adapter holding its own copy of the rows; the framework callbacks delegate to the
     * typed createHolder and bindHolder.
     */
    class KeyAdapter extends RecyclerView.Adapter {
        private List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((KeyHolder) holder, position);
        }

        public KeyAdapter.KeyHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cinema_city_search_key_layout, parent, false);
            return new KeyAdapter.KeyHolder(itemView);
        }

        public void bindHolder(KeyAdapter.KeyHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public void setItems(List<String> data) {
            // Copies data instead of keeping the reference, so matchedList can be cleared and
            // refilled without changing the shown rows until the next setItems.
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        class KeyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView mTitle;
            public KeyHolder(View itemView) {
                super(itemView);
                // Fills mTitle through the generated KeyHolder view binding.
                ButterKnife.bind(this, itemView);
            }

            public void bind(final String title) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // Uses the fragment's searchKey at bind time and splits the title around its first
                // occurrence. For title "Xian" with key "ia": pos = 1 and range = 2, giving "X",
                // "ia" and "n", and "ia" is wrapped in a colored font tag for Html.fromHtml.
                if (title != null && title.contains(searchKey)) {
                    int pos = title.indexOf(searchKey);
                    int range = searchKey.length();
                    String title1 = title.substring(0, pos);//将标题分为三段，高亮中间的关键字
                    String title2 = title.substring(pos, pos+range);
                    String title3 = title.substring(pos+range, title.length());
                    String mTitleText = title1 + "<font color=#FD436B>" + title2 + "</font>" + title3;
                    mTitle.setText(Html.fromHtml(mTitleText));
                }else{
                    mTitle.setText(title);
                }
                // A new listener is set on each bind, so a recycled row selects the title it now
                // shows. The cast requires the host activity to be a CitySelectActivity.
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CitySelectActivity) getActivity()).chooseCity(title);
                    }
                });
            }
        }
    }
}
