/*
 * Loads cities grouped by letter from the server and flattens them into one row list: a type-4 row
 * for the current city, type-2 rows for recent cities, then for each letter a type-1 title
 * followed by its type-3 city rows. The three-span grid puts recent cities three to a row. The
 * letter bar scrolls to a title row, and typing puts a CitySearchKeyFragment, fed with
 * allCityList, over the list. Choosing any city row saves it, posts a CityEventInfo and closes the
 * screen.
 */
package com.yr.sp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.appdata.ApiClient;
import com.yr.appdata.AppContext;
import com.yr.appdata.ErrorLogger;
import com.yr.appdata.IoScheduler;
import com.yr.appdata.MainThreadScheduler;
import com.yr.appdata.NetworkUtil;
import com.yr.appdata.R;
import com.yr.appdata.ToastUtil;
import com.yr.sp.adapter.CitySelectAdapter;
import com.yr.sp.bean.BaseResult;
import com.yr.sp.bean.CityEventInfo;
import com.yr.sp.bean.CitySelectInfo;
import com.yr.sp.db.help.RecentSearchCityKeyHelp;
import com.yr.sp.ui.fragment.CitySearchKeyFragment;
import com.yr.sp.widget.LetterBarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * City choice: the current city, the recently chosen ones, then every city under its letter. A key
 * typed in the search box shows the matching cities over the list.
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * The city shown until the user chooses one.
     */
    public static String defaultCity = "北京";

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.delete_image)
    ImageView deleteImage;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.content_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.letter_tv)
    TextView letterTv;
    @BindView(R.id.letter_bar)
    LetterBarView letterBar;
    @BindView(R.id.tv_loading_name)
    TextView mLoadText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingView;
    @BindView(R.id.iv_loading)
    ImageView mLaodImg;

    /**
     * The rows the adapter shows; this same list object is given to the adapter, refilled in
     * showCities, and click positions index straight into it.
     */
    private List<CitySelectInfo> cityRows = new ArrayList<>();
    /**
     * Every city from the letter groups in list order, without the current and recent rows; an
     * ArrayList because it travels through a Bundle as a Serializable.
     */
    private ArrayList<String> allCityList = new ArrayList<>();
    private CitySelectAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_city_select;
    }

    @Override
    protected void initView() {
        // Starts empty; rows appear only once the load succeeds.
        adapter = new CitySelectAdapter(this, cityRows);
        // Three spans per row.
        layoutManager = new GridLayoutManager(this, 3);
        // Recent cities sit three to a row; every other row takes the whole width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with four recent cities: three share one row, the fourth takes one span,
                // and the following title row needs all three, so it wraps to a new row.
                return adapter.getItemViewType(position) == 2 ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                CitySelectInfo info = cityRows.get(position);
                // Letter titles are not cities.
                if (info.getItemType() != 1) {
                    // Types 2, 3 and 4 all choose, so tapping the current city saves it again.
                    chooseCity(info.getTitle());
                }
            }
        });

        letterBar.setOnLetterChangeListener(new LetterBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                letterTv.setText(letter);
                letterTv.setVisibility(View.VISIBLE);
                // Linear search for the title row of this letter; when no group has it, nothing
                // scrolls but the large letter still shows.
                for (int i = 0; i < cityRows.size(); i++) {
                    if (cityRows.get(i).getItemType() == 1 && letter.equals(cityRows.get(i).getTitle())) {
                        // Offset 0 puts the title row at the top of the list instead of merely
                        // bringing it into view.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onLetterRelease() {
                letterTv.setVisibility(View.GONE);
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a key of only spaces counts as empty.
                String key = s.toString().trim();
                deleteImage.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
                // Runs on every change, including the empty key left when the text is cleared.
                showSearch(key);
            }
        });
    }

    @Override
    protected void initData() {
        loadCityList();
    }

    private void loadCityList() {
        mLoadText.setText(getString(R.string.per_load_data));
        // The overlay stays up until a load succeeds; after a failure it shows the error text and
        // tapping it retries through ll_loading.
        mLoadingView.setVisibility(View.VISIBLE);
        // The request runs on IoScheduler and the callbacks on the main thread, where the views
        // are touched.
        ApiClient.getInstance().getService().getCityList()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<BaseResult<Map<String, List<String>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult<Map<String, List<String>>> result) {
                        // The reply can arrive after the screen is gone; its views are then left
                        // alone.
                        if (isDestroyed()) {
                            return;
                        }
                        // A null reply, a nonzero code or null data all count as failure, leaving
                        // the overlay visible with the error text.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            mLoadText.setText(getString(R.string.data_error_pop));
                            return;
                        }
                        mLoadingView.setVisibility(View.GONE);
                        showCities(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged even when the screen is gone; only the text update needs a live
                        // screen.
                        ErrorLogger.log(e);
                        if (!isDestroyed()) {
                            mLoadText.setText(getString(R.string.data_error_pop));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showCities(Map<String, List<String>> citiesByLetter) {
        cityRows.clear();
        allCityList.clear();
        // The current city is read from the sp_city preference that chooseCity writes, falling
        // back to defaultCity.
        cityRows.add(row(4, AppContext.getPref("sp_city", defaultCity)));
        for (String city : RecentSearchCityKeyHelp.HELP.loadAll()) {
            cityRows.add(row(2, city));
        }
        // Groups appear in the map's own iteration order; the A-to-Z letter bar does not reorder
        // them.
        for (Map.Entry<String, List<String>> entry : citiesByLetter.entrySet()) {
            cityRows.add(row(1, entry.getKey()));
            for (String city : entry.getValue()) {
                cityRows.add(row(3, city));
                allCityList.add(city);
            }
        }
        // Hands the refilled list to the adapter so it redraws.
        adapter.setNewData(cityRows);
    }

    private CitySelectInfo row(int type, String title) {
        CitySelectInfo info = new CitySelectInfo();
        info.setType(type);
        info.setTitle(title);
        return info;
    }

    /**
     * Shows the cities matching key over the list, or updates the results already shown.
     */
    private void showSearch(String key) {
        // A fragment in search_content means a search is already on screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_content);
        if (fragment != null) {
            ((CitySearchKeyFragment) fragment).updateSearch(key, allCityList);
            return;
        }
        // No search showing and nothing typed, as when onCancel clears the text after removing the
        // fragment.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CitySearchKeyFragment searchFragment = new CitySearchKeyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        // If the search starts before the load has finished, allCityList is still empty at this
        // point.
        bundle.putSerializable("all_city_list", allCityList);
        searchFragment.setArguments(bundle);
        // commitNow adds the fragment at once, so the next keystroke's findFragmentById finds it
        // and updates it instead of adding a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, searchFragment).commitNow();
        // The container becomes visible only once it holds the fragment.
        findViewById(R.id.search_content).setVisibility(View.VISIBLE);
    }

    /**
     * Saves the city as a recent and current city, posts a CityEventInfo and closes this screen.
     */
    public void chooseCity(String city) {
        // A city chosen before moves to the top of the recent list, since its row is replaced with
        // the current time.
        RecentSearchCityKeyHelp.HELP.add(city);
        // Read back by showCities as the current city the next time this screen loads.
        AppContext.putPref("sp_city", city);
        CityEventInfo cityEventInfo = new CityEventInfo();
        cityEventInfo.setCityName(city);
        // Delivered to EventBus subscribers on the default bus before this screen closes.
        EventBus.getDefault().post(cityEventInfo);
        finish();
    }

    @OnClick(R.id.back_layout)
    void OnBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.delete_image)
    void onDelete(View view) {
        // Clearing fires the text watcher, which hides this icon and passes the empty key to
        // showSearch.
        searchEt.setText("");
    }

    /**
     * Leaves the search: the key is cleared and the full list shows again.
     */
    @OnClick(R.id.cancel)
    void onCancel(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_content);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        findViewById(R.id.search_content).setVisibility(View.GONE);
        // Cleared only after the fragment is removed, so the watcher's showSearch finds no
        // fragment and an empty key and does nothing.
        searchEt.setText("");
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard that typing in searchEt brought up.
        manager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    @OnClick(R.id.ll_loading)
    public void ll_loading(View view) {
        // Retries only with a connection; otherwise a toast shows and the overlay stays as it was.
        if (NetworkUtil.isNetworkConnected(this)) {
            loadCityList();
        } else {
            ToastUtil.show(this, "网络连接不可用");
        }
    }
}
