// Stand-in for the ad network SDK's image view: fetches nothing and shows a solid placeholder
// whose colour follows the url; the url is kept as the view's tag.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setTag(url);
        setImageDrawable(new ColorDrawable(0xff000000 | url.hashCode()));
    }
}
