/* Stand-in for Fresco's SimpleDraweeView: a plain ImageView that keeps the image uri it is given and loads nothing (no network). */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();
    private Uri imageUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the uri. The image is not fetched, and ImageView's own setImageURI is not called,
     * since it would try to open http uris as streams.
     */
    @Override
    public void setImageURI(Uri uri) {
        imageUri = uri;
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }
}
