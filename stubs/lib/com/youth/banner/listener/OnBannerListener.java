/* Stand-in for banner 1.4 (com.youth.banner, not served by any registry here): only the members this app calls. */
package com.youth.banner.listener;

import android.view.View;

/**
 * Called when a banner page is clicked, with the page view and its position in the image list.
 * Two parameters, because the app's callers write it as {@code (view, position) -> ...}.
 */
public interface OnBannerListener {
    /**
     * The library's listener receives only the position, not the view.
     */
    void OnBannerClick(View view, int position);
}
