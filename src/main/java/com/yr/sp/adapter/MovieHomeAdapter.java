/*
 * Binds the movie home list, where each MovieHomeInfo row uses one of four layouts picked by its
 * item type. Type 1 builds a screen-wide carousel from the row's non-null slides, and tapping a
 * slide opens MovieDetailActivity for that slide's movie. Type 2 nests a two-column grid of
 * MovieListAdapter cells, and tapping a cell opens MovieDetailActivity as well. Types 3 and 4 show
 * the same empty-state image and text, and type 4 is also stretched to most of the screen height.
 */
package com.yr.sp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.appdata.DisplayUtils;
import com.yr.appdata.R;
import com.yr.appdata.StatusBarUtils;
import com.yr.sp.bean.MovieHomeInfo;
import com.yr.sp.bean.SlideInfo;
import com.yr.sp.ui.MovieDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MovieHomeAdapter extends BaseMultiItemQuickAdapter<MovieHomeInfo, BaseViewHolder> {

    /**
     * Used only for dp-to-px conversion; every navigation here goes through the base adapter's
     * mContext.
     */
    private Activity activity;
    /**
     * One center-crop option set shared by every banner image load.
     */
    private RequestOptions glideOptions = new RequestOptions().centerCrop();

    public MovieHomeAdapter(Activity activity, List<MovieHomeInfo> data) {
        super(data);
        this.activity = activity;
        // Types 3 and 4 share the empty-state layout; convert gives type 4 a larger height.
        addItemType(1, R.layout.cinema_home_rec_item_banner);
        addItemType(2, R.layout.cinema_movie_item_hot_video);
        addItemType(3, R.layout.cinema_item_search_fragment_empty);
        addItemType(4, R.layout.cinema_item_search_fragment_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieHomeInfo item) {

        switch (helper.getItemViewType()) {
            case 1:
                Banner banner = helper.getView(R.id.fg_rec_advert_item_banner);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // The banner spans the screen width minus 26dp at a 350:164 shape; e.g. a 720px
                // screen at density 2 gives 720 − 52 = 668px wide and 668 × 164 / 350 = 313px high
                // after integer division.
                int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(activity, 26);
                layoutParams.width = width;
                layoutParams.height = width * 164 / 350;
                banner.setLayoutParams(layoutParams);
                List<Object> imageList = new ArrayList<>();
                List<String> titleList = new ArrayList<>();
                List<SlideInfo> shownSlides = new ArrayList<>();
                // Null slides are skipped, and the click handler indexes the slides shown.
                for (SlideInfo slide : item.getSlideList()) {
                    if (slide!=null){
                        shownSlides.add(slide);
                        // Image, title and shownSlides all grow together, so banner page i always
                        // describes shownSlides.get(i).
                        imageList.add(slide.getMovieImg());
                        titleList.add(slide.getMovieTitle());
                    }
                }
                banner.setBannerStyle(5);
                banner.setBannerTitles(titleList);
                banner.setImages(imageList);
                banner.setDefaultPicResId(R.drawable.ic_video_default_horizontal);
                // The ViewPager offscreen limit is sized from the image count, so pages for all
                // slides stay attached on either side of the current one.
                banner.setOffscreenPageLimit(imageList.size() + 1);
                banner.setOnBannerListener((view, position) -> {
                    Intent intent = new Intent(mContext, MovieDetailActivity.class);
                    intent.putExtra(MovieDetailActivity.EXTRA_MOVIE_ID, shownSlides.get(position).getMovieId());
                    mContext.startActivity(intent);
                });
                banner.setImageLoader(new ImageLoaderInterface<ImageView>() {
                    @Override
                    public ImageView createImageView(Context context) {
                        return new ImageView(context);
                    }
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).apply(glideOptions).into(imageView);
                    }
                });
                // start() builds the pages and loads their images, so it follows setImageLoader.
                banner.start();
                // Scales each page by its offset from the center, where 0 is the current page and
                // ±1 are its neighbours; true sets ViewPager's reverse drawing order.
                banner.setPageTransformer(true, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(@NonNull View page, float position) {
                        if (position < -1) {
                            page.setScaleX(0.5f);
                            page.setScaleY(0.8f);
                        } else if (position <= 0) {
                            // On the left, e.g. at position −0.25, scaleX = 0.5 + 0.5 × 0.75 =
                            // 0.875 and scaleY = 0.8 + 0.2 × 0.75 = 0.95; at −1 the values meet
                            // the fixed 0.5 and 0.8.
                            float scaleX = 0.5f + 0.5f * (1 - Math.abs(position));
                            float scaleY = 0.8f + (1 - 0.8f) * (1 - Math.abs(position));
                            page.setScaleX(scaleX);
                            page.setScaleY(scaleY);
                        } else if (position <= 1) {
                            // On the right the width shrinks less, e.g. at position 0.25, scaleX =
                            // 0.9 + 0.1 × 0.75 = 0.975 and scaleY = 0.95; at 1 the values meet the
                            // fixed 0.9 and 0.8.
                            float scaleX = 0.9f + (1 - 0.9f) * (1 - Math.abs(position));
                            float scaleY = 0.8f + (1 - 0.8f) * (1 - Math.abs(position));
                            page.setScaleX(scaleX);
                            page.setScaleY(scaleY);
                        } else {
                            page.setScaleX(0.9f);
                            page.setScaleY(0.8f);
                        }
                    }
                });
                break;
            case 2:

                RecyclerView recyclerView = helper.getView(R.id.rv_video_data);
                // A new MovieListAdapter is built on every bind; mode 4 hides the collect icon on
                // each cell.
                MovieListAdapter movieListAdapter = new MovieListAdapter(mContext, 4);
                // Two columns, so movies fill the grid left then right, row by row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(movieListAdapter);
                if (movieListAdapter.getData() != null) {
                    movieListAdapter.getData().clear();
                }
                movieListAdapter.setNewData(item.getMovieList());
                // The click position indexes item.getMovieList(), the same list handed to
                // setNewData.
                movieListAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(mContext, MovieDetailActivity.class);
                    intent.putExtra(MovieDetailActivity.EXTRA_MOVIE_ID, item.getMovieList().get(position).getMovieId());
                    mContext.startActivity(intent);
                });

                break;
            case 3:
                helper.setImageResource(R.id.air_image, R.drawable.icon_air_2)
                        .setText(R.id.item_search_fragment_tv, mContext.getString(R.string.no_bug_movie));
                break;
            case 4:
                helper.setImageResource(R.id.air_image, R.drawable.icon_air_2)
                        .setText(R.id.item_search_fragment_tv, mContext.getString(R.string.no_bug_movie));
                RelativeLayout airLayout = helper.getView(R.id.air_layout);
                ViewGroup.LayoutParams params = airLayout.getLayoutParams();
                // Type 4 fills the screen height minus 300dp; e.g. a 1920px screen at density 3
                // gives 1020px.
                params.height = StatusBarUtils.getScreenHeight(mContext) - DisplayUtils.dp2px(activity, 300);
                airLayout.setLayoutParams(params);
                break;
            default:
                break;
        }

    }

}
