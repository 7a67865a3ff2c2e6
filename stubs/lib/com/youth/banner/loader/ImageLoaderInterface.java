/* Stand-in for banner 1.4 (com.youth.banner, not served by any registry here): only the members this app calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Creates the view for one banner page and loads an image path into it. */
public interface ImageLoaderInterface<T extends View> {
    /**
     * Unlike the library's interface, this one does not extend Serializable.
     */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
