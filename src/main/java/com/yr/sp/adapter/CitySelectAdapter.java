/*
 * Binds a city-selection list with four row types. Each type has its own layout, and convert
 * writes the item's title into that layout's text view.
 */
package com.yr.sp.adapter;

import android.app.Activity;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.appdata.R;
import com.yr.sp.bean.CitySelectInfo;

import java.util.List;

public class CitySelectAdapter extends BaseMultiItemQuickAdapter<CitySelectInfo, BaseViewHolder> {

    private Activity activity;
    private RequestOptions glideOptions = new RequestOptions().centerCrop();

    public CitySelectAdapter(Activity activity, List<CitySelectInfo> data) {
        super(data);
        this.activity = activity;
        // The type reported by each CitySelectInfo picks the layout, so a title, grid cell, list
        // entry or current-city row is just a choice of type.
        addItemType(1, R.layout.cinema_city_title);
        addItemType(2, R.layout.cinema_city_grid_item);
        addItemType(3, R.layout.cinema_city_list_item);
        addItemType(4, R.layout.cinema_current_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectInfo item) {
        // A type with no case here leaves its row's text unset.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.city_title, item.getTitle());
                break;
            case 2:
                helper.setText(R.id.city_grid_item, item.getTitle());
                break;
            case 3:
                helper.setText(R.id.city_list_item, item.getTitle());
                break;
            case 4:
                helper.setText(R.id.current_city_item, item.getTitle());
                break;

        }


    }
}
