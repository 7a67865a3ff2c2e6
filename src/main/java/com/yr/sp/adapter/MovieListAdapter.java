/*
 * Binds one movie cell. Glide loads the poster into a RecImageView that also shows the movie's
 * score, the title goes beside it, and the sell-type label is always hidden. Mode 2 turns the cell
 * into a collection entry: tapping its filled icon deletes the movie from DbMovieHelp and posts a
 * type-1 SubscribeInfo on the default EventBus. Any other mode, such as the 4 passed by
 * MovieHomeAdapter, hides the icon.
 */
package com.yr.sp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.appdata.R;
import com.yr.sp.bean.CinemaMovieInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.help.DbMovieHelp;
import com.yr.sp.widget.RecImageView;

import org.greenrobot.eventbus.EventBus;

public class MovieListAdapter extends BaseQuickAdapter<CinemaMovieInfo, BaseViewHolder> {

    /**
     * Context for Glide image loads.
     */
    private Context context;
    private int mode;
    RequestOptions glideOptions = new RequestOptions().centerCrop();

    public MovieListAdapter(Context context, int mode) {
        super(R.layout.cinema_item_hot_video_data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaMovieInfo item) {
        RecImageView recImageView = helper.getView(R.id.rec_video_img);
        TextView sellType = helper.getView(R.id.sell_type);
        // The sell-type label is hidden on every bind, whatever the mode.
        sellType.setVisibility(View.GONE);
        // The score is passed as the first text with an empty second text.
        recImageView.setReadText(item.getMovieScore(), "");
        helper.setText(R.id.video_title, item.getMovieTitle());
        Glide.with(context).load(item.getMovieImg()).apply(glideOptions).into(recImageView);
        ImageView cinemaCollect = helper.getView(R.id.collect_image);
        if (mode == 2) {
            // The icon and listener are reset on every bind because a recycled holder may still
            // show the unfilled icon or hold a listener for another movie.
            cinemaCollect.setVisibility(View.VISIBLE);
            //此时默认是设置被收藏的图片
            cinemaCollect.setImageResource(R.drawable.icon_collection01_hover);
            cinemaCollect.setOnClickListener((v) -> {
                // Only the icon and the database change here; the cell stays in this adapter's
                // list, and the event tells subscribers that a movie was removed.
                cinemaCollect.setImageResource(R.drawable.icon_collection01);
                DbMovieHelp.HELP.delete(item.getMovieId());
                SubscribeInfo subscribeInfo = new SubscribeInfo();
                subscribeInfo.setSubcribeType(1);
                EventBus.getDefault().post(subscribeInfo);
            });
        } else {
            cinemaCollect.setVisibility(View.GONE);
        }
    }
}
