/*
 * Shows one theater's details. The activity reads a theater id and a serialized theater record
 * from its Intent, fetches theater data on an IO scheduler and handles the response on the main
 * thread. On success it fills the theater text and a carousel of movie posters. Selecting a poster
 * fills that movie's title, score and summary and rebuilds the scene tabs: one tab per scene date,
 * each holding a list of showtimes. The steps share movieList, currentPage and sceneAdapter, which
 * are first set only after a successful response. The collect icon saves or removes the theater in
 * a local database and posts an event either way.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yr.appdata.R;
import com.yr.appdata.IoScheduler;
import com.yr.sp.bean.BaseResult;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.MovieItemInfo;
import com.yr.sp.bean.SceneInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.bean.TheaterInfo;
import com.yr.sp.bean.TimeInfo;
import com.yr.sp.db.bean.DbCinemaInfo;
import com.yr.sp.db.help.DbCinemaHelp;
import com.yr.appdata.ErrorLogger;
import com.yr.appdata.RoundedCornersTransform;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.ApiClient;
import com.yr.appdata.NetworkUtil;
import com.yr.appdata.MainThreadScheduler;
import com.yr.sp.widget.tab.YJTabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 剧院介绍
 */
public class TheaterDesActivity extends BaseActivity {
    /**
     * Intent extra key for the int theater id; initData falls back to -1 when the extra is absent.
     */
    public static String EXTRA_CINEMA_ID = "cinema_id";
    /**
     * Intent extra key for the serialized CinemaInfo; onCollect copies this record, not the
     * fetched one, when saving.
     */
    public static String EXTRA_CINEMA_DATA="cinema_data";
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.fg_home_tab_layout)
    YJTabLayout mTabLayout;
    @BindView(R.id.view_page)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_theater_address)
    TextView tv_theater_address;
    @BindView(R.id.tv_theater_title)
    TextView tv_theater_title;
    @BindView(R.id.tv_movie_title)
    TextView tv_movie_title;
    @BindView(R.id.tv_movie_score)
    TextView tv_movie_score;
    @BindView(R.id.tv_movie_brief)
    TextView tv_movie_brief;
    @BindView(R.id.iv_connect)
    ImageView ivCollect;
    @BindView(R.id.air_layout)
    RelativeLayout airLayout;
    /**
     * Id sent with the theater request and used as the key for the saved-theater lookup and
     * delete.
     */
    private int cinemaId;
    private boolean isSaved;
    /**
     * Theater record from the latest successful response; it is only assigned in showTheaterInfo.
     */
    private CinemaInfo cinema;
    /**
     * Record handed in through the Intent; its fields become the database row in onCollect.
     */
    private CinemaInfo passedCinema;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        passedCinema=(CinemaInfo)getIntent().getSerializableExtra(EXTRA_CINEMA_DATA);
        cinemaId = getIntent().getIntExtra(EXTRA_CINEMA_ID, -1);
        // Read once here; after this onCollect keeps isSaved in step with the database.
        isSaved = DbCinemaHelp.HELP.isSavedCinema(cinemaId);
        ivCollect.setImageResource(isSaved ? R.drawable.icon_collection01_hover : R.drawable.icon_collection01);
        // The loading animation starts only when the background is an AnimationDrawable; any other
        // background is left as it is.
        Drawable background = mLoadingView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();//加载动画
        }

        //viewpager
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                // Scales each page between 85% and 100% by its distance from the center. Position
                // 0 gives 1.0, and position ±0.5 gives 0.85 + 0.15 × 0.5 = 0.925. A page more than
                // one page away stays at 0.85.
                float min = 0.85f;
                float max = 1f;
                float d = max - min;
                if (position < -1f) {
                    view.setScaleX(min);
                    view.setScaleY(min);
                } else if (position > 1f) {
                    view.setScaleX(min);
                    view.setScaleY(min);
                } else {
                    float scaleX = min + d * (1 - Math.abs(position));
                    float scaleY = min + d * (1 - Math.abs(position));
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleY);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onClickViewPage steps from currentPage, so it must be updated on every
                // selection, including selections made by those clicks.
                currentPage = position;
                showMovieInfo(movieList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to five pages on each side alive, so nearby posters are not reloaded while the
        // carousel scrolls.
        viewPager.setOffscreenPageLimit(5);

        //YJTabLayout
        mTabLayout.setupWithViewPager(mViewPager);

        // First request; tapping the loading layout repeats it through ll_loading.
        loadTheaterInfo();
    }

    private void loadTheaterInfo() {
        // Results are observed on the main thread, so handleResult and onError can touch views
        // directly.
        ApiClient.getInstance().getService().getTheaterInfo(cinemaId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<BaseResult<TheaterInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult<TheaterInfo> theaterInfo) {
                        handleResult(theaterInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only changes the error text; the loading layout stays visible,
                        // so the user can tap it to retry.
                        ErrorLogger.log(e);
                        mErrorText.setText(getString(R.string.data_error));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(BaseResult<TheaterInfo> theaterInfo) {
                        // The response can arrive after the activity is destroyed, and views must
                        // not be updated then.
                        if (isDestroyed())
                            return;
                        // A null result or any code other than 0 counts as failure. The loading
                        // layout is hidden and airLayout is shown in its place.
                        if (theaterInfo == null || theaterInfo.getCode() != 0) {
                            mErrorText.setText(getString(R.string.data_error));
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setVisibility(View.GONE);
                            }
                            if (airLayout != null) {
                                airLayout.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (mLoadingLayout != null) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                        //显示剧院信息
                        showTheaterInfo(theaterInfo.getData());
                    }
                });
    }

    private int currentPage;
    private List<MovieItemInfo> movieList;
    private ScenePagerAdapter sceneAdapter;

    /**
     * Fills the theater text only when the record is present, then builds the poster carousel. An
     * empty movie list leaves the carousel and the movie section untouched.
     */
    private void showTheaterInfo(TheaterInfo theaterInfo) {
        cinema = theaterInfo.getCinameInfo();
        CinemaInfo cinemaInfo = theaterInfo.getCinameInfo();
        if (cinemaInfo != null) {
            tv_title.setText(cinemaInfo.getCinameTitle());
            tv_theater_address.setText(cinemaInfo.getCinameAdress());
            tv_theater_title.setText(cinemaInfo.getCinameTitle());
        }

        movieList = theaterInfo.getMovieList();
        if (movieList.size() > 0) {
            // Each page is a single ImageView. isViewFromObject compares by identity because
            // instantiateItem returns the view itself as the page key.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return movieList.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    ImageView imageView = new ImageView(mContext);
                    MovieItemInfo movieItemInfo = movieList.get(position);

                    Glide.with(mContext)
                            .load(movieItemInfo.getMovieImg())
                            .apply(new RequestOptions().centerCrop()
                                    .transform(new RoundedCornersTransform(mContext, 2.0F)))
                            .into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a tap on the centered poster opens the movie detail screen.
                            // Taps on side posters do nothing here; the v_page views step the
                            // carousel instead.
                            if (position == viewPager.getCurrentItem()) {
                                Intent intent = new Intent(mActivity, MovieDetailActivity.class);
                                intent.putExtra(MovieDetailActivity.EXTRA_MOVIE_ID, movieList.get(position).getMovieId());
                                startActivity(intent);
                            }
                        }
                    });
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // Starts on the middle movie: 5 movies → index 2, 4 → index 2. Changing the page from
            // 0 fires onPageSelected, which fills the movie text and the scene tabs; a single movie
            // stays on page 0, so it is shown here.
            viewPager.setCurrentItem(movieList.size() / 2);
            if (movieList.size() == 1) {
                showMovieInfo(movieList.get(0));
            }
        }
    }

    private void showMovieInfo(MovieItemInfo movieItemInfo) {
        if (movieItemInfo == null)
            return;
        tv_movie_title.setText(movieItemInfo.getMovieTitle());

        // The score shows the raw string only if it parses as a number ≥ 0. Empty, unparseable or
        // negative values show "0": "8.5" stays "8.5", and "-1" or "abc" becomes "0".
        String score = "0";
        String movieScore = movieItemInfo.getMovieScore();
        if (!TextUtils.isEmpty(movieScore)) {
            try {
                double v = Double.parseDouble(movieScore);
                if (v >= 0) {
                    score = movieScore;
                }
            } catch (Exception e) {

            }
        }
        tv_movie_score.setText(score);

        // The theme is the first tag, or this fixed label when the movie has no tags.
        String theme = "动作";
        List<String> movieTags = movieItemInfo.getMovieTags();
        if (movieTags != null && movieTags.size() > 0) {
            theme = movieTags.get(0);
        }
        // Joins duration, theme and the staring text with " | " into one line.
        tv_movie_brief.setText(movieItemInfo.getMovieDuration() + " | " + theme + " | " + movieItemInfo.getMovieStaring());

        List<SceneInfo> scenes = movieItemInfo.getScenes();
        // A movie with no scenes returns here, so the scene tabs of the previously shown movie
        // stay in place.
        if (scenes == null || scenes.size() == 0)
            return;
        // The adapter is created once and reused. For later movies the new scene list is swapped
        // in and the adapter is set again, so mViewPager and the tabs rebuild their pages from the
        // new dates.
        if (sceneAdapter == null) {
            sceneAdapter = new ScenePagerAdapter();
            sceneAdapter.setScenes(scenes);
            mViewPager.setAdapter(sceneAdapter);
        } else {
            sceneAdapter.setScenes(scenes);
            mViewPager.setAdapter(sceneAdapter);
            sceneAdapter.notifyDataSetChanged();

        }
    }

    @OnClick(R.id.tool_bar_arrow)
    void OnBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.iv_connect)
    void onCollect() {
        // The icon, the database row and isSaved change together on each tap, flipping between the
        // saved and unsaved states.
        if (isSaved) {
            ivCollect.setImageResource(R.drawable.icon_collection01);
            DbCinemaHelp.HELP.delete(cinemaId);
            isSaved = false;
        } else {
            ivCollect.setImageResource(R.drawable.icon_collection01_hover);
            DbCinemaInfo cinemaInfo = new DbCinemaInfo();
            // The row is built from the Intent record. Open times are stored as a Gson JSON string
            // because the row keeps them as text.
            cinemaInfo.setCinameId(passedCinema.getCinameId());
            cinemaInfo.setCinameTitle(passedCinema.getCinameTitle());
            cinemaInfo.setCinameAdress(passedCinema.getCinameAdress());
            cinemaInfo.setLowestPrice(passedCinema.getLowestPrice());
            cinemaInfo.setOpenTimes(new Gson().toJson(passedCinema.getOpenTimes()));
            DbCinemaHelp.HELP.add(cinemaInfo);
            isSaved = true;
        }
        // An event of type 2 is posted for both save and remove, with no field saying which one
        // happened.
        SubscribeInfo subscribeInfo = new SubscribeInfo();
        subscribeInfo.setSubcribeType(2);
        EventBus.getDefault().post(subscribeInfo);
    }

    /**
     * Retries the theater request only when a network connection is present; otherwise it shows a
     * toast and makes no request.
     */
    @OnClick(R.id.ll_loading)
    public void ll_loading(View view) {
        if (NetworkUtil.isNetworkConnected(this)) {
            loadTheaterInfo();
        } else {
            ToastUtil.show(this, "网络连接不可用");
        }
    }

    /**
     * The four views step the carousel by −2, −1, +1 and +2 from currentPage. For example, with 5
     * movies and currentPage 1, v_page_1 gives −1 and is ignored, while v_page_4 gives 3 and moves
     * there. The page change fires onPageSelected, which updates currentPage.
     */
    @OnClick({R.id.v_page_1, R.id.v_page_2, R.id.v_page_3, R.id.v_page_4})
    void onClickViewPage(View view) {
        if (movieList == null || movieList.size() == 0)
            return;
        int nextPage = -1;
        int i = view.getId();
        if (i == R.id.v_page_1) {
            nextPage = currentPage - 2;
        } else if (i == R.id.v_page_2) {
            nextPage = currentPage - 1;
        } else if (i == R.id.v_page_3) {
            nextPage = currentPage + 1;
        } else if (i == R.id.v_page_4) {
            nextPage = currentPage + 2;
        }
        // Targets outside 0..size−1 are dropped, so clicks near either end of the list do nothing.
        if (nextPage >= 0 && movieList.size() > nextPage) {
            viewPager.setCurrentItem(nextPage);
        }
    }

    /**
     * 当前剧场排片信息Adapter
     */
    class ScenePagerAdapter extends PagerAdapter {
        /**
         * getCount and getPageTitle read this list directly, so setScenes must run before the
         * adapter is attached to a pager.
         */
        List<SceneInfo> scenes;

        public void setScenes(List<SceneInfo> scenes) {
            this.scenes = scenes;
        }

        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Each page is a new vertical RecyclerView listing that scene's showtimes. Pages are built
         * fresh and not reused.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SceneInfo sceneInfo = scenes.get(position);
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            SceneTimeAdapter sceneTimeAdapter = new SceneTimeAdapter();
            sceneTimeAdapter.setNewData(sceneInfo.getTimes());
            recyclerView.setAdapter(sceneTimeAdapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The tab label is the scene's date string.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return scenes.get(position).getDate();
        }
    }

    /**
     * Renders one cinema_item_scene_info row for each TimeInfo of a scene.
     */
    class SceneTimeAdapter extends BaseQuickAdapter<TimeInfo, BaseViewHolder> {

        public SceneTimeAdapter() {
            super(R.layout.cinema_item_scene_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, TimeInfo item) {
            helper.setText(R.id.tv_movie_time_start, item.getStart_time());
            helper.setText(R.id.tv_movie_time_end, item.getEnd_time());
            helper.setText(R.id.tv_movie_type, item.getType());
            helper.setText(R.id.tv_movie_position, item.getOffice());

            // A price shows only if it parses to a number of 20 or more; otherwise "--" is shown.
            // For example, "35" gives "35元", while "15" and "abc" give "--元".
            String price = "--";
            String priceString = item.getPrice();
            if (!TextUtils.isEmpty(priceString)) {
                try {
                    double priceDouble = Double.parseDouble(priceString);
                    if (priceDouble >= 20) {
                        price = priceString;
                    }
                } catch (Exception e) {

                }
            }

            helper.setText(R.id.tv_movie_price, price + "元");
            // Status 1 and status 2 each have their own label; every other value, including 0,
            // falls to the last label.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_movie_status, "售票中");
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_movie_status, "预售");
            } else {
                helper.setText(R.id.tv_movie_status, "停售");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_theater_des;
    }
}
