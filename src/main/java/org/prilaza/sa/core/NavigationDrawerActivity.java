/*
 * Places subclass screens inside a drawer layout. setupDrawer or setContent(int, boolean) inflates
 * activity_navigation_drawer as the window content, finds the NavigationDrawerFragment declared in
 * it, wires it to the DrawerLayout, shows the bar's drawer button and closes the drawer. After
 * that, the bar's drawer button toggles the drawer, and the back key closes an open drawer before
 * BaseActivity's back handling runs.
 */
package org.prilaza.sa.core;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.fragments.NavigationDrawerFragment;

public abstract class NavigationDrawerActivity extends BaseActivity implements BaseActivity.ConfirmCallback, NavigationDrawerFragment.NavigationDrawerCallbacks{

    protected NavigationDrawerFragment drawerFragment;

    public  void setupDrawer(){
        DrawerLayout drawerView = (DrawerLayout) LayoutInflater.from(this).inflate(R.layout.activity_navigation_drawer, null, false);

        setContentView(drawerView);
        // Set up the drawer.
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer));

        showDrawerButton();
        drawerFragment.closeDrawer();
    }

    @Override
    public void setContent(int id, boolean needsPlaceholder) {
        DrawerLayout drawerView = (DrawerLayout) LayoutInflater.from(this).inflate(R.layout.activity_navigation_drawer, null, false);

        setContentView(drawerView);

        View  contentView = LayoutInflater.from(this).inflate(id, null);
        // The screen layout is added at index 0 so it sits beneath the drawer. With a placeholder,
        // BaseActivity's ViewGroup overload wraps this inflated view, since only the int overload
        // is overridden here.
        drawerView.addView(contentView, 0);
        if (needsPlaceholder) {
            setContent((ViewGroup) contentView, needsPlaceholder);
        }
        // Set up the drawer.
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer));

        showDrawerButton();
        drawerFragment.closeDrawer();
    }
    public void selectDrawerItem(int pos) {
        if (drawerFragment != null)
            drawerFragment.selectItem(pos);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // drawerFragment is used here without a null check, so setupDrawer or setContent must have
        // run before the first resume.
        drawerFragment.refreshMenu();
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer takes the back key first and closes. Otherwise BaseActivity routes the
        // key to handleBackKey.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerFragment != null && drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDrawerClicked() {
        super.onDrawerClicked();
        drawerFragment.toggleEndDrawer();
    }
}
