/*
 * Hosts a multi-page employee registration in a pager. Its indicator swallows touches, so pages
 * change only through goToPage. close and finishWithSuccess end the flow, and the second also
 * opens the completion screen.
 */
package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.adapters.EmployeeRegistrationPagerAdapter;
import org.prilaza.sa.ui.views.NonSwipeableViewPager;

public class EmployeeRegistrationActivity extends BaseActivity {
    @InjectView(R.id.view_pager)
    NonSwipeableViewPager mViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        ButterKnife.inject(this);

        mViewPager.setAdapter(new EmployeeRegistrationPagerAdapter(getSupportFragmentManager()));
        mIndicators.setViewPager(mViewPager);
        // Consume touches so the indicator cannot change pages
        mIndicators.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * pageIndex is one-based: goToPage(2) selects pager item 1. The assert admits only 1 and 2,
     * and it runs only when assertions are enabled.
     */
    public void goToPage(int pageIndex) {
        assert (pageIndex > 0 && pageIndex <= 2);
        mViewPager.setCurrentItem(pageIndex - 1);
    }

    public void close() {
        finish();
    }

    /**
     * Finishes first and then opens the completion screen with the success message. The two zero
     * arguments are passed through unchanged.
     */
    public void finishWithSuccess() {
        finish();
        RegistrationCompletedActivity.startWithResources(this, R.string.employee_successfully_added, 0, 0);
    }
}
