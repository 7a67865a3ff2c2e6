/*
 * Binds the cinema home list, where each CinemaHomeInfo row uses one of four layouts picked by its
 * item type and filled in convert. Type 1 builds a screen-wide image carousel from the row's
 * slides, and tapping a slide opens MovieDetailActivity. Type 2 nests a vertical CinemaListAdapter
 * over the row's cinemas, and tapping one opens TheaterDesActivity. Types 3 and 4 show the same
 * empty-state image and text, and type 4 is also stretched to most of the screen height. The
 * Activity given to the constructor provides the context for dp conversion and starts the theater
 * screen.
 */
package com.yr.sp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.yr.sp.bean.CinemaHomeInfo;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.SlideInfo;
import com.yr.sp.ui.MovieDetailActivity;
import com.yr.sp.ui.TheaterDesActivity;

import java.util.ArrayList;
import java.util.List;

public class CinemaHomeAdapter extends BaseMultiItemQuickAdapter<CinemaHomeInfo, BaseViewHolder> {

    /**
     * Used for dp-to-px conversion and to start TheaterDesActivity; the banner click and the
     * string lookups use the base adapter's mContext instead.
     */
    private Activity activity;
    /**
     * One center-crop option set shared by every banner image load, so each slide image fills its
     * page and any excess is cropped.
     */
    private RequestOptions glideOptions = new RequestOptions().centerCrop();

    public CinemaHomeAdapter(Activity activity, List<CinemaHomeInfo> data) {
        super(data);
        this.activity = activity;
        // The item type reported by each CinemaHomeInfo selects the layout; types 3 and 4 share
        // one layout and differ only in the height convert gives it.
        addItemType(1, R.layout.cinema_home_rec_item_banner);
        addItemType(2, R.layout.cinema_movie_item_hot_video);
        addItemType(3, R.layout.cinema_item_search_fragment_empty);
        addItemType(4, R.layout.cinema_item_search_fragment_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaHomeInfo item) {

        List<SlideInfo> slideList;
        List<CinemaInfo> cinameList;
        // getItemViewType() returns the same type that was registered with addItemType, so each
        // case matches the layout inflated for it; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                slideList = item.getSlideList();
                Banner banner = helper.getView(R.id.fg_rec_advert_item_banner);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // The banner spans the screen width minus 26dp and keeps a 350:164 shape; e.g. a
                // 1080px screen at density 3 gives 1080 − 78 = 1002px wide and 1002 × 164 / 350 =
                // 469px high, with integer division dropping the fraction.
                int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(activity, 26);
                layoutParams.width = width;
                layoutParams.height = width * 164 / 350;
                banner.setLayoutParams(layoutParams);
                List<Object> imageList = new ArrayList<>();
                List<String> titleList = new ArrayList<>();
                // A null slide list leaves both lists empty, so the banner is given no images
                // instead of the loop failing.
                if (slideList != null) {
                    for (SlideInfo slide :
                            slideList) {
                        // Images and titles are added in slide-list order, so banner page i, its
                        // title and slide i all line up, which the click handler relies on.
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
                    intent.putExtra(MovieDetailActivity.EXTRA_MOVIE_ID, item.getSlideList().get(position).getMovieId());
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
                // ±1 are its neighbours; the true flag asks ViewPager to draw the pages in reverse
                // order.
                banner.setPageTransformer(true, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(@NonNull View page, float position) {
                        if (position < -1) {
                            page.setScaleX(0.5f);
                            page.setScaleY(0.8f);
                        } else if (position <= 0) {
                            // Pages on the left shrink to half width: at position −0.5, scaleX =
                            // 0.5 + 0.5 × 0.5 = 0.75 and scaleY = 0.8 + 0.2 × 0.5 = 0.9; at 0 both
                            // are 1.
                            float scaleX = 0.5f + 0.5f * (1 - Math.abs(position));
                            float scaleY = 0.8f + (1 - 0.8f) * (1 - Math.abs(position));
                            page.setScaleX(scaleX);
                            page.setScaleY(scaleY);
                        } else if (position <= 1) {
                            // Pages on the right shrink only to 0.9 wide: at position 0.5, scaleX
                            // = 0.95 and scaleY = 0.9. Both curves reach the fixed outer values at
                            // ±1, so pages don't jump as they leave the range.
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

                cinameList = item.getCinameList();
                RecyclerView recyclerView = helper.getView(R.id.rv_video_data);
                // A new CinemaListAdapter is built on every bind; mode 4 is not the collection
                // mode 2, so its rows hide the collect icon.
                CinemaListAdapter cinemaListAdapter = new CinemaListAdapter(4);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(cinemaListAdapter);
                if (cinemaListAdapter.getData() != null) {
                    cinemaListAdapter.getData().clear();
                }
                cinemaListAdapter.setNewData(cinameList);
                // The click position indexes the row's cinema list, which is read again from item
                // when the click happens; it is the same list handed to setNewData.
                cinemaListAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(activity, TheaterDesActivity.class);
                    // The cinema id and the whole cinema object come from the same list index.
                    intent.putExtra(TheaterDesActivity.EXTRA_CINEMA_ID, item.getCinameList().get(position).getCinameId());
                    intent.putExtra(TheaterDesActivity.EXTRA_CINEMA_DATA, item.getCinameList().get(position));
                    activity.startActivity(intent);
                });

                break;
            case 3:
                // Type 3 is a plain empty-state row: a fixed image plus the no_bug_movie string.
                helper.setImageResource(R.id.air_image, R.drawable.icon_air_2)
                        .setText(R.id.item_search_fragment_tv, mContext.getString(R.string.no_bug_movie));
                break;
            case 4:
                helper.setImageResource(R.id.air_image, R.drawable.icon_air_2)
                        .setText(R.id.item_search_fragment_tv, mContext.getString(R.string.no_bug_movie));
                RelativeLayout airLayout = helper.getView(R.id.air_layout);
                ViewGroup.LayoutParams params = airLayout.getLayoutParams();
                // Type 4 fills the screen height minus 300dp; e.g. a 1920px-tall screen at density
                // 3 gives 1920 − 900 = 1020px.
                params.height = StatusBarUtils.getScreenHeight(mContext) - DisplayUtils.dp2px(activity, 300);
                airLayout.setLayoutParams(params);
                break;
            default:
                break;
        }

    }
}
