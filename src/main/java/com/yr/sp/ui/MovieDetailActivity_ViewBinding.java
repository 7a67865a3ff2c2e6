/*
 * Binds a movie detail layout onto the fields of a MovieDetailActivity and routes taps on four of
 * those views to its handlers. The constructor looks up each view by id under source and casts it
 * to the field's type. It keeps the four clickable views in its own fields so unbind can detach
 * their listeners. Construction needs every listed id to be present under source, and unbind may
 * run only once.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MovieDetailActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. Each anonymous listener
   * captures target, so a listener left attached would keep the activity reachable from its view.
   */
  private View viewCollectImage;

  private View viewBackLayout;

  private View viewSellStatus;

  private View viewLoadingLayout;

  @UiThread
  public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view has the wrong type. A layout that drops an id therefore fails here rather than
    // leaving a null field.
    target.topImgae = Utils.findRequiredViewAsType(source, R.id.top_imgae, "field 'topImgae'", ImageView.class);
    target.movieImage = Utils.findRequiredViewAsType(source, R.id.movie_image, "field 'movieImage'", ImageView.class);
    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_title, "field 'movieTitle'", TextView.class);
    target.gradeNum = Utils.findRequiredViewAsType(source, R.id.grade_num, "field 'gradeNum'", TextView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.movieTitleLayout = Utils.findRequiredViewAsType(source, R.id.movie_title_layout, "field 'movieTitleLayout'", RelativeLayout.class);
    target.onShowTime = Utils.findRequiredViewAsType(source, R.id.on_show_time, "field 'onShowTime'", TextView.class);
    // A view with both a field and a handler is fetched once without a type, then cast for the
    // field. That same instance is remembered and given the listener, and the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.collect_image, "field 'collectImage' and method 'onCollect'");
    target.collectImage = Utils.castView(view, R.id.collect_image, "field 'collectImage'", ImageView.class);
    viewCollectImage = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after one it has just handled,
    // so a quick double tap calls onCollect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollect(v);
      }
    });
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.todayBoxOfficeTv = Utils.findRequiredViewAsType(source, R.id.today_box_office_tv, "field 'todayBoxOfficeTv'", TextView.class);
    target.totalBoxOfficeTv = Utils.findRequiredViewAsType(source, R.id.total_box_office_tv, "field 'totalBoxOfficeTv'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.dataTitleLayout = Utils.findRequiredViewAsType(source, R.id.data_title_layout, "field 'dataTitleLayout'", LinearLayout.class);
    target.synopsisTitle = Utils.findRequiredViewAsType(source, R.id.synopsis_title, "field 'synopsisTitle'", TextView.class);
    target.synopsisContent = Utils.findRequiredViewAsType(source, R.id.synopsis_content, "field 'synopsisContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'OnBack'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_status, "field 'sellStatus' and method 'toCinemaPlan'");
    target.sellStatus = Utils.castView(view, R.id.sell_status, "field 'sellStatus'", TextView.class);
    viewSellStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCinemaPlan(v);
      }
    });
    // The loading layout is itself clickable and routes to ll_loading; its inner image and text
    // are bound just below as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingLayout' and method 'll_loading'");
    target.mLoadingLayout = Utils.castView(view, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
    viewLoadingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_loading(v);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mErrorText'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // activity. A second call finds null and throws.
    MovieDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referencing views of a layout that may be torn
    // down.
    target.topImgae = null;
    target.movieImage = null;
    target.movieTitle = null;
    target.gradeNum = null;
    target.star5 = null;
    target.star4 = null;
    target.star3 = null;
    target.star2 = null;
    target.star1 = null;
    target.movieTitleLayout = null;
    target.onShowTime = null;
    target.collectImage = null;
    target.rankTv = null;
    target.todayBoxOfficeTv = null;
    target.totalBoxOfficeTv = null;
    target.dataLayout = null;
    target.dataTitleLayout = null;
    target.synopsisTitle = null;
    target.synopsisContent = null;
    target.backLayout = null;
    target.sellStatus = null;
    target.mLoadingLayout = null;
    target.mLoadingView = null;
    target.mErrorText = null;
    target.tagTv = null;

    // These four fields are non-null here because the constructor either assigned all of them or
    // threw.
    viewCollectImage.setOnClickListener(null);
    viewCollectImage = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSellStatus.setOnClickListener(null);
    viewSellStatus = null;
    viewLoadingLayout.setOnClickListener(null);
    viewLoadingLayout = null;
  }
}
