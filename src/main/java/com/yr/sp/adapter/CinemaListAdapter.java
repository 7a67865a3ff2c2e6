/*
 * Binds one row per cinema, showing its title, lowest price, address and its non-empty open times
 * joined into one line. The mode given to the constructor controls the rest of the row. Mode 2
 * shows a divider on every row but the first and a filled collect icon. Tapping that icon deletes
 * the cinema from DbCinemaHelp and posts a type-2 SubscribeInfo on the default EventBus. Any other
 * mode hides the icon.
 */
package com.yr.sp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.appdata.R;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.help.DbCinemaHelp;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CinemaListAdapter extends BaseQuickAdapter<CinemaInfo, BaseViewHolder> {

    /**
     * 2 turns on the collection controls; CinemaHomeAdapter passes 4, which hides them.
     */
    private int mode;


    public CinemaListAdapter(int mode) {
        super(R.layout.cinema_item_cinema_info);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaInfo item) {
        // Non-empty entries are joined with " | ", and empty or null entries are skipped; e.g.
        // ["10:00", "", "14:30"] becomes "10:00 | 14:30", and a null or empty list leaves only the
        // label.
        String openTime = "";
        List<String> openTimes = item.getOpenTimes();
        if (openTimes != null && openTimes.size() > 0) {
            for (int i = 0; i < openTimes.size(); i++) {
                if (!TextUtils.isEmpty(openTimes.get(i))) {
                    if (TextUtils.isEmpty(openTime)) {
                        openTime = openTimes.get(i);
                    } else {
                        openTime = openTime + " | " + openTimes.get(i);
                    }
                }
            }
        }
        // A missing lowest price is shown as "--" rather than as blank text.
        helper.setText(R.id.ciname_title, item.getCinameTitle())
                .setText(R.id.price, TextUtils.isEmpty(item.getLowestPrice()) ? "--" : item.getLowestPrice())
                .setText(R.id.ciname_adress, item.getCinameAdress())
                .setText(R.id.open_times, "近期场次：" + openTime);
        ImageView cinemaCollect = helper.getView(R.id.image);
        if (mode == 2) {
            View divideLine = helper.getView(R.id.divide_line);
            // The first row hides its divider so that no line sits above the top of the list.
            divideLine.setVisibility((helper.getLayoutPosition()==0) ? View.GONE :View.VISIBLE);
            // Visibility, icon and listener are all set on every bind because a recycled holder
            // may still show the unfilled icon from an earlier tap, or hold a listener for a
            // different cinema.
            cinemaCollect.setVisibility(View.VISIBLE);
            //此时默认是设置被收藏的图片
            cinemaCollect.setImageResource(R.drawable.icon_collection01_hover);
            cinemaCollect.setOnClickListener((v) -> {
                cinemaCollect.setImageResource(R.drawable.icon_collection01);
                DbCinemaHelp.HELP.delete(item.getCinameId());
                SubscribeInfo subscribeInfo = new SubscribeInfo();
                // Type 2 marks a cinema change; MovieListAdapter posts type 1 for movies.
                subscribeInfo.setSubcribeType(2);
                EventBus.getDefault().post(subscribeInfo);
            });
        } else {
            cinemaCollect.setVisibility(View.GONE);
        }
    }
}
