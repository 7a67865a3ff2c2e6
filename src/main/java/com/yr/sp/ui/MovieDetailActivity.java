/*
 * Shows one movie's details, fetched by its id from the API, and lets the user collect it into a
 * local database or open its showtimes. initData reads the id from the intent, sets the collect
 * icon from the database, starts the loading animation and requests the details. The response
 * arrives on the main thread, where it is stored in movieInfo and bound to the views. movieInfo
 * and sellStatusCode are only set after a successful load, and the click handlers depend on them.
 * Each collect toggle posts a SubscribeInfo event of type 1.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yr.appdata.R;
import com.yr.appdata.IoScheduler;
import com.yr.sp.bean.MovieDetailInfo;
import com.yr.sp.bean.MovieItemInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.bean.DbMovieInfo;
import com.yr.sp.db.help.DbMovieHelp;
import com.yr.appdata.ErrorLogger;
import com.yr.appdata.ToastUtil;
import com.yr.appdata.ApiClient;
import com.yr.appdata.NetworkUtil;
import com.yr.appdata.MainThreadScheduler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MovieDetailActivity extends BaseActivity {

    /**
     * Intent extra keys; toCinemaPlan passes the same keys on to the showtimes screen.
     */
    public static String EXTRA_MOVIE_ID = "movie_id";
    public static String EXTRA_MOVIE_NAME = "movie_name";
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.top_imgae)
    ImageView topImgae;
    @BindView(R.id.movie_image)
    ImageView movieImage;
    @BindView(R.id.movie_title)
    TextView movieTitle;
    @BindView(R.id.grade_num)
    TextView gradeNum;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.on_show_time)
    TextView onShowTime;
    @BindView(R.id.synopsis_title)
    TextView synopsisTitle;
    @BindView(R.id.synopsis_content)
    TextView synopsisContent;
    @BindView(R.id.tag_tv)
    TextView tagTv;
    @BindView(R.id.sell_status)
    TextView sellStatus;
    @BindView(R.id.movie_title_layout)
    RelativeLayout movieTitleLayout;
    @BindView(R.id.rank_tv)
    TextView rankTv;
    @BindView(R.id.today_box_office_tv)
    TextView todayBoxOfficeTv;
    @BindView(R.id.total_box_office_tv)
    TextView totalBoxOfficeTv;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.collect_image)
    ImageView collectImage;
    @BindView(R.id.data_title_layout)
    LinearLayout dataTitleLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    @BindView(R.id.tv_loading_name)
    TextView mErrorText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLayout;

    private String movieName;
    /**
     * Stays 0 until a load succeeds; only 1 and 2 let toCinemaPlan open the showtimes screen.
     */
    private int sellStatusCode;
    /**
     * -1 when the intent lacks the extra; the request is still made with that value.
     */
    private int movieId;
    private RequestOptions imageOptions;
    /**
     * Mirrors whether the database holds movieId; onCollect flips it together with the database.
     */
    private boolean collected;
    /**
     * Null until a successful response, which guards onCollect from saving a movie it has no data
     * for.
     */
    private MovieItemInfo movieInfo;

    @Override
    protected void initData() {
        imageOptions = new RequestOptions().placeholder(R.drawable.ic_video_default_horizontal);
        movieId = getIntent().getIntExtra(EXTRA_MOVIE_ID, -1);
        //本地数据库缓存
        collected = DbMovieHelp.HELP.isSavedMovie(movieId);
        // The icon reflects the database state at once, before any network response.
        collectImage.setImageResource(collected ? R.drawable.icon_collection01_hover : R.drawable.icon_collection01);
        //加载动画
        Drawable background = mLoadingView.getBackground();
        // The animation is started only when the background really is an AnimationDrawable; any
        // other background is left static.
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
        //加载电影详情
        loadMovieDetail(movieId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_movie_detail;
    }

    @OnClick(R.id.back_layout)
    void OnBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.sell_status)
    void toCinemaPlan(View view) {
        // Codes 1 and 2 are the in-sale and advance-sale states set in bindMovieInfo. Because the
        // code is non-zero only after a successful bind, movieInfo is set whenever this branch
        // runs.
        if (sellStatusCode == 1 || sellStatusCode == 2) {
            Intent intent = new Intent(this, CinemaPlanActivity.class);
            intent.putExtra(EXTRA_MOVIE_ID, movieId);
            intent.putExtra(EXTRA_MOVIE_NAME, movieInfo.getMovieTitle());
            startActivity(intent);
        }
    }

    @OnClick(R.id.collect_image)
    void onCollect(View view) {
        // Before the details load, or after they failed, there is no movie to save yet.
        if (!collected && movieInfo == null) {
            return;
        }
        // Removal uses the intent's movieId, so an already-collected movie can be removed even if
        // its details never loaded.
        if (collected) {
            collectImage.setImageResource(R.drawable.icon_collection01);
            DbMovieHelp.HELP.delete(movieId);
            collected = false;
        } else {
            collectImage.setImageResource(R.drawable.icon_collection01_hover);

            DbMovieInfo uploadInfo = new DbMovieInfo();
            // The saved record takes its id from the response rather than from the intent.
            uploadInfo.setMovieId(movieInfo.getMovieId());
            uploadInfo.setMovieTitle(movieInfo.getMovieTitle());
            uploadInfo.setMovieStatus(movieInfo.getMovieStatus());
            uploadInfo.setMovieScore(movieInfo.getMovieScore());
            uploadInfo.setMovieImg(movieInfo.getMovieImg());
            DbMovieHelp.HELP.add(uploadInfo);
            collected = true;
        }
        // Posted after both adding and removing, so subscribers learn of every change to the
        // collection.
        SubscribeInfo event=new SubscribeInfo();
        event.setSubcribeType(1);
        EventBus.getDefault().post(event);
    }


    @OnClick(R.id.ll_loading)
    public void ll_loading(View view) {
        // The loading layout doubles as the retry button; it is hidden after a successful load, so
        // retries are possible only while it shows.
        if (NetworkUtil.isNetworkConnected(this)) {
            loadMovieDetail(movieId);
        } else {
            ToastUtil.show(this, "网络连接不可用");
        }
    }


    private void loadMovieDetail(int movieId) {
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so the
        // view updates below run on the UI thread.
        ApiClient.getInstance().getService()
                .getMovieDetail(movieId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<MovieDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MovieDetailInfo movieDetailInfo) {
                        onDetailLoaded(movieDetailInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading layout stays visible with the error text, so a tap on it
                        // retries through ll_loading.
                        ErrorLogger.log(e);
                        if (mErrorText != null) {
                            mErrorText.setText(getString(R.string.data_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onDetailLoaded(MovieDetailInfo movieDetailInfo) {
                        // The response can arrive after the activity is gone, so nothing is bound
                        // then.
                        if(isDestroyed()) {
                            return;
                        }
                        // Success needs status 0 and a non-null data and movie object; anything
                        // else shows the error text and leaves the loading layout in place.
                        if (movieDetailInfo != null && movieDetailInfo.getStatus() == 0 && movieDetailInfo.getData() != null
                                && movieDetailInfo.getData().getMovieInfo() != null) {
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setVisibility(View.GONE);
                            }
                            // Stored before binding so onCollect and toCinemaPlan can use it.
                            movieInfo = movieDetailInfo.getData().getMovieInfo();
                            bindMovieInfo(movieInfo);
                        } else {
                            mErrorText.setText(getString(R.string.data_error));
                        }
                    }
                });
    }

    private void bindMovieInfo(MovieItemInfo movieInfo) {
        movieName = movieInfo.getMovieTitle();

        // Both images use the placeholder set up in initData while they load.
        Glide.with(mContext).load(movieInfo.getMovieBackgroudImg())
                .apply(imageOptions)
                .into(topImgae);
        Glide.with(mContext).load(movieInfo.getMovieImg())
                .apply(imageOptions)
                .into(movieImage);

        movieTitle.setText(movieInfo.getMovieTitle());

        // The score becomes "0" when it is empty, unparsable or negative; otherwise the original
        // string is kept, so "7.9" stays "7.9" and "-1" or "abc" become "0".
        String score = "0";
        if(!TextUtils.isEmpty(movieInfo.getMovieScore())) {
            try {
                double scoreTmp = Double.parseDouble(movieInfo.getMovieScore());
                score = scoreTmp >= 0 ? movieInfo.getMovieScore() : "0";
            } catch (Exception e) {

            }
        }
        gradeNum.setText(score);
        // showStars parses the string again, which is safe because score here is always a
        // parseable number.
        showStars(score);

        // The date is shown after the prefix "上映：", reformatted by formatReleaseDate.
        onShowTime.setText("上映：" + formatReleaseDate(movieInfo.getMoviePublic()));

        // getRank returns a boxed Integer, so it is null-checked before the comparison unboxes it;
        // a missing or non-positive rank shows "--".
        if (movieInfo.getRank() != null && movieInfo.getRank() > 0) {
            rankTv.setText(movieInfo.getRank() + "");
        } else {
            rankTv.setText("--");
        }

        // A missing amount shows "--"; a missing unit defaults to 万, so an amount of "1234" shows
        // "1234(万)", while unit "亿" gives "1234(亿)".
        if (TextUtils.isEmpty(movieInfo.getTodayBoxOffice())) {
            todayBoxOfficeTv.setText("--");
        } else {
            if (TextUtils.isEmpty(movieInfo.getTodayBoxOfficeUnit())) {
                todayBoxOfficeTv.setText(movieInfo.getTodayBoxOffice() + "(万)");
            } else {
                todayBoxOfficeTv.setText(movieInfo.getTodayBoxOffice() + "(" + movieInfo.getTodayBoxOfficeUnit() + ")");
            }
        }

        if (TextUtils.isEmpty(movieInfo.getTotalBoxOffice())) {
            totalBoxOfficeTv.setText("--");
        } else {
            if (TextUtils.isEmpty(movieInfo.getTotalBoxOfficeUnit())) {
                totalBoxOfficeTv.setText(movieInfo.getTotalBoxOffice() + "(万)");
            } else {
                totalBoxOfficeTv.setText(movieInfo.getTotalBoxOffice() + "(" + movieInfo.getTotalBoxOfficeUnit() + ")");
            }
        }
        synopsisContent.setText(movieInfo.getMovieDes() == null ? "" : movieInfo.getMovieDes());
        sellStatusCode = movieInfo.getMovieStatus();
        // Status 1 and 2 get their own label and colour; every other code, including unknown ones,
        // is shown as not on sale.
        if (movieInfo.getMovieStatus() == 1) {
            sellStatus.setText(getString(R.string.in_sell));
            sellStatus.setBackgroundResource(R.drawable.cinema_bg_pink_sell);
        } else if (movieInfo.getMovieStatus() == 2) {
            sellStatus.setText(getString(R.string.advance_sell));
            sellStatus.setBackgroundResource(R.drawable.cinema_bg_yellow_sell);
        } else {
            sellStatus.setText(getString(R.string.no_sell));
            sellStatus.setBackgroundResource(R.drawable.cinema_bg_blue_sell);
        }
        if (movieInfo.getMovieTags() != null && movieInfo.getMovieTags().size() > 0) {
            // The tags are joined with "、" without a trailing separator, so ["A", "B", "C"]
            // becomes "A、B、C".
            String tags = "";
            for (int i = 0; i < movieInfo.getMovieTags().size(); i++) {
                if (i == 0) {
                    tags = movieInfo.getMovieTags().get(i);
                } else {
                    tags = tags + "、" + movieInfo.getMovieTags().get(i);
                }
            }
            tagTv.setText(tags);
        } else {
            tagTv.setText("");
        }
    }

    private void showStars(String score) {
        // All five stars are reset first, so the result depends only on this score.
        star1.setImageResource(R.drawable.icon_star);
        star2.setImageResource(R.drawable.icon_star);
        star3.setImageResource(R.drawable.icon_star);
        star4.setImageResource(R.drawable.icon_star);
        star5.setImageResource(R.drawable.icon_star);

        // The score is halved and truncated toward zero: 7.9 gives 3.95 and 3 lit stars, 10 gives
        // 5, and anything below 2 lights none; scores above 10 still light only five.
        int scoreInt = (int) (TextUtils.isEmpty(score) ? 0 : (Double.parseDouble(score) / 2));
        if (scoreInt > 0) {
            star1.setImageResource(R.drawable.icon_star_hover);
        }
        if (scoreInt > 1) {
            star2.setImageResource(R.drawable.icon_star_hover);
        }
        if (scoreInt > 2) {
            star3.setImageResource(R.drawable.icon_star_hover);
        }
        if (scoreInt > 3) {
            star4.setImageResource(R.drawable.icon_star_hover);
        }
        if (scoreInt > 4) {
            star5.setImageResource(R.drawable.icon_star_hover);
        }
    }

    /**
     * Turns a yyyy-MM-dd date into the yyyy年MM月dd日 form. Empty input gives "", and text that
     * cannot be parsed is returned unchanged. Because parse reads only a leading match, any
     * trailing text such as a time of day is dropped.
     */
    private String formatReleaseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(time);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
            return format1.format(date);
        } catch (ParseException e) {
            return time;
        }

    }



}
