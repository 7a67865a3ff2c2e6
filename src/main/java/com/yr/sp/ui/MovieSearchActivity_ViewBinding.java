/*
 * Binds six search-screen views onto MovieSearchActivity fields and routes taps on the back area,
 * search button and clear icon to OnBack, toSearch and onDelete. Those three views are also kept
 * here so unbind can detach their listeners after clearing the activity's fields. unbind throws if
 * called a second time.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class MovieSearchActivity_ViewBinding implements Unbinder {
  private MovieSearchActivity target;

  /**
   * Kept only so unbind can remove listeners that hold the activity through the captured target.
   */
  private View viewBackLayout;

  private View viewSearch;

  private View viewDeleteImage;

  @UiThread
  public MovieSearchActivity_ViewBinding(final MovieSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not a RelativeLayout, rather
    // than leaving backLayout null.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'OnBack'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBack(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'toSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    viewSearch = view;
    // Debounced, so a quick double tap on the search button runs toSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image, "field 'deleteImage' and method 'onDelete'");
    target.deleteImage = Utils.castView(view, R.id.delete_image, "field 'deleteImage'", ImageView.class);
    viewDeleteImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields below be cleared after target is set to null, and the null
    // target is what makes a repeated unbind throw.
    MovieSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.searchEt = null;
    target.searchLayout = null;
    target.content = null;
    target.search = null;
    target.deleteImage = null;

    // Removing the listeners releases the captured activity from views that may outlive it.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDeleteImage.setOnClickListener(null);
    viewDeleteImage = null;
  }
}
