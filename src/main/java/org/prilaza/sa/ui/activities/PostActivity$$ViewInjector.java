/*
 * Binds PostActivity's image, content and title fields by id, and each lookup fails with its
 * quoted description if the view is missing. reset clears the same three fields.
 */
package org.prilaza.sa.ui.activities;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class PostActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.PostActivity target, Object source) {
        // The image must be a SimpleDraweeView and the other two must be TextViews, or the cast
        // fails.
        target.mImageView = (SimpleDraweeView) finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mContent = (TextView) finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    }

    public static void reset(org.prilaza.sa.ui.activities.PostActivity target) {
        target.mImageView = null;
        target.mContent = null;
        target.mTitle = null;
    }
}
