/*
 * Binds the city-picker screen's views from a root view into the activity's fields and wires four
 * click handlers to its methods, then undoes both in unbind. The constructor looks up each
 * required view by id, casting it when the field has a specific type. It also keeps its own
 * reference to each clickable view so the listener can be detached later. unbind is meant to run
 * once after construction: it clears the activity's fields first, then removes the listeners, and
 * a second call throws.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;
import com.yr.sp.widget.LetterBarView;

public class CitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks bindings that are already
   * cleared.
   */
  private CitySelectActivity target;

  /**
   * These four references are kept only so unbind can detach the listeners; the cancel view has no
   * activity field at all.
   */
  private View backLayoutView;

  private View deleteImageView;

  private View loadingLayoutView;

  private View cancelView;

  @UiThread
  public CitySelectActivity_ViewBinding(final CitySelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'OnBack'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap calls OnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBack(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_image, "field 'deleteImage' and method 'onDelete'");
    target.deleteImage = Utils.castView(view, R.id.delete_image, "field 'deleteImage'", ImageView.class);
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete(v);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.letterTv = Utils.findRequiredViewAsType(source, R.id.letter_tv, "field 'letterTv'", TextView.class);
    target.letterBar = Utils.findRequiredViewAsType(source, R.id.letter_bar, "field 'letterBar'", LetterBarView.class);
    target.mLoadText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mLoadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingView' and method 'll_loading'");
    target.mLoadingView = Utils.castView(view, R.id.ll_loading, "field 'mLoadingView'", LinearLayout.class);
    loadingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_loading(v);
      }
    });
    target.mLaodImg = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLaodImg'", ImageView.class);
    // Only a click handler is bound for this id, so cancelView is the sole reference through which
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity target = this.target;
    // Guards against a second unbind; target is read into a local and the field nulled before any
    // view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.searchEt = null;
    target.deleteImage = null;
    target.searchLayout = null;
    target.mRecyclerView = null;
    target.letterTv = null;
    target.letterBar = null;
    target.mLoadText = null;
    target.mLoadingView = null;
    target.mLaodImg = null;

    // The anonymous listeners capture the activity, so they are detached here as well as the
    // fields being cleared; otherwise the views would keep the activity reachable.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    loadingLayoutView.setOnClickListener(null);
    loadingLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
