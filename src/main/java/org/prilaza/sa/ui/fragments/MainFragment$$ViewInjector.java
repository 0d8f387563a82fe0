/*
 * Binds the help image and the banner of MainFragment. It sends clicks from nine menu and social
 * views to the single onViewClicked method, which branches on the view id. Each click listener is
 * a ButterKnife DebouncingOnClickListener wrapping the same call. reset clears only the two field
 * references.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class MainFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.MainFragment target, Object source) {
        target.mHelpImage = (ImageView) finder.findRequiredView(source, R.id.help_image, "field 'mHelpImage'");
        target.mBanner = (SimpleDraweeView) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        // Reused for each clickable view in turn, since only its listener is kept, not the
        // reference.
        View view;
        // onViewClicked opens the profile screen for a logged-in user and registration otherwise.
        view = finder.findRequiredView(source, R.id.claim_your_rebate, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked starts the employee salary support screen.
        view = finder.findRequiredView(source, R.id.get_subsidized, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked starts the help screen.
        view = finder.findRequiredView(source, R.id.let_us_help_you, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked opens news and events through the fragment's stored activity.
        view = finder.findRequiredView(source, R.id.announcements, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked opens the facebook_link string resource as a URL.
        view = finder.findRequiredView(source, R.id.facebook, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked opens the twitter_link string resource as a URL.
        view = finder.findRequiredView(source, R.id.twitter, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked opens the linkedin_link string resource as a URL.
        view = finder.findRequiredView(source, R.id.linkedin, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked restarts MainActivity with AboutFragment's simple class name.
        view = finder.findRequiredView(source, R.id.info, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // onViewClicked opens the youtube_link string resource as a URL.
        view = finder.findRequiredView(source, R.id.youtube, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
    }

    /**
     * Clears the image and banner references; the nine click listeners stay on their views.
     */
    public static void reset(org.prilaza.sa.ui.fragments.MainFragment target) {
        target.mHelpImage = null;
        target.mBanner = null;
    }
}
