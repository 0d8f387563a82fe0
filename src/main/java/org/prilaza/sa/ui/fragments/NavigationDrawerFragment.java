/*
 * Presents the app's navigation menu inside a DrawerLayout and reports the chosen row to the
 * hosting activity through NavigationDrawerCallbacks. Labels and icons come from one of two
 * resource array pairs, picked by whether the App reports a signed-in user. onCreate loads them,
 * onCreateView builds the list and its DrawerItemAdapter, and onResume rebuilds both when the
 * sign-in state changed while the fragment was paused. The host must implement the callbacks and
 * call setUp with the fragment's container id and its DrawerLayout. The selected row is kept in
 * currentPosition, saved across recreation and painted white by the adapter.
 */
package org.prilaza.sa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.DrawerItem;
import org.prilaza.sa.core.App;
import org.prilaza.sa.util.AppUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Application object, set in onCreate; its isLoggedIn result picks which menu set is loaded.
     */
    App app;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    private ListView drawerListView;
    private View fragmentContainerView;
    /**
     * Null until setUp runs; isDrawerOpen, closeDrawer and selectItem check for that, while
     * onOptionsItemSelected and the toggle methods need setUp to have run first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Row to highlight; restored from the saved state in onCreate and written back in
     * onSaveInstanceState.
     */
    private int currentPosition = 0;
    private boolean fromSavedInstanceState;
    private DrawerItemAdapter adapter;
    private List<DrawerItem> items;
    /**
     * Sign-in state the current menu was built for; onResume compares it with the live state to
     * decide on a rebuild.
     */
    private boolean signedIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an App.
        app = (App) getActivity().getApplicationContext();
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }
        // Recorded alongside the first menu load so a later onResume can tell whether the menu is
        // stale.
        signedIn = app.isLoggedIn();
        loadMenuItems();
    }

    private void loadMenuItems(){

        // Labels and icons are parallel arrays: icon entry i is shown with label i, so the icon
        // array needs an entry for each label.
        String[] menuItems = getResources().getStringArray(app.isLoggedIn() ? R.array.nav_menu_signed_in : R.array.nav_menu_default);
        TypedArray icons = getResources().obtainTypedArray(app.isLoggedIn() ? R.array.nav_icons_signed_in : R.array.nav_icons_default);
        // Each call replaces items with a new list; callers then copy it into the adapter or build
        // a new adapter from it.
        items = new ArrayList<>(menuItems.length);
        for (int i=0; i<menuItems.length; i++){

            items.add(new DrawerItem(menuItems[i], icons.getDrawable(i)));
        }
        // A TypedArray must be recycled after use, once all drawables have been read from it.
        icons.recycle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView = (ListView) view.findViewById(R.id.listvieww);
        // Row taps go through selectItem, which also notifies the host activity.
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // Needs items, so onCreate must have run loadMenuItems before the view is made.
        setupDrawerAdapter();
        return view;
    }

    private void setupDrawerAdapter() {

        // Uses the action bar's themed context, so the host must be an AppCompatActivity with a
        // support action bar, or getActionBarCompat fails.
        adapter = new DrawerItemAdapter(
                getActionBarCompat().getThemedContext(),
                getItems());

        drawerListView.setAdapter(adapter);
        // Re-checks the remembered row, for example a position restored from the saved state.
        drawerListView.setItemChecked(currentPosition, true);
        // Does nothing when setupDrawerAdapter runs before setUp, as drawerLayout is still null
        // then.
        closeDrawer();
    }

    public List<DrawerItem> getItems() {
       return this.items;
    }

    /**
     * Highlights a row without telling the activity, unlike selectItem.
     */
    public void setSelectedPosition(int position) {
        // Only the adapter's background highlight changes; the ListView's checked item stays as it
        // was.
        currentPosition = position;
        adapter.setSelectedPosition(position);
    }

    /**
     * Rebuilds items from the current sign-in state but keeps the same adapter object, so the
     * ListView needs no new adapter.
     */
    public void refreshMenu(){
        loadMenuItems();
        // The adapter holds the list it was made with, so the new items are copied into it
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign-in may change while another screen is in front; onPause records the state, so a
        // change is seen here on return and a new adapter is made with the new items.
        if (app.isLoggedIn() != signedIn) {
            signedIn = app.isLoggedIn();
            loadMenuItems();
            setupDrawerAdapter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the state at pause so onResume rebuilds only when it changed in between.
        signedIn = app.isLoggedIn();
    }

    public boolean isDrawerOpen() {

        // False before setUp, when drawerLayout is still null.
        return (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView));
    }

    public void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Finds this fragment's own container in the activity, so open, close and isDrawerOpen
        // calls address this drawer.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    /**
     * Updates the adapter highlight and the ListView check, closes the drawer and then tells the
     * host. The list and drawer steps are skipped when those are not yet set, and the host call is
     * skipped while detached.
     */
    public void selectItem(int position) {
        currentPosition = position;
        adapter.setSelectedPosition(currentPosition);
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try {
            // Rethrows with a message that names the interface the host must implement.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so selectItem stops calling into an activity the fragment has left.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is created again.
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any menu item reaching this fragment toggles the drawer and is reported as handled. The
     * drawer side follows AppUtils.isArabicLocale: the right edge for an Arabic locale, the left
     * otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (AppUtils.isArabicLocale()) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }else {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
        return true;
    }

    private ActionBar getActionBarCompat() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Toggles the right-hand drawer regardless of locale.
     */
    public void toggleEndDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Only closes the drawer on the locale's side when it is open; it never opens it.
     */
    public void toggleNavigationDrawer() {
        if (AppUtils.isArabicLocale()) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }else {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Renders each DrawerItem's label and icon, and paints the selected row white and every other
     * row transparent.
     */
    public static class DrawerItemAdapter extends ArrayAdapter<DrawerItem>{
        private Context context;

        /**
         * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
         */
        int selectedPosition = -1;

        public DrawerItemAdapter(Context _context, List<DrawerItem> items){

            super(_context, R.layout.list_item_navigation_drawer, items);
            this.context = _context;
        }
        public void setSelectedPosition(int position){
            this.selectedPosition = position;
            // Redraws the list so the new highlight appears at once.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {

            // Reuses a recycled row when one is given; the background is set in both branches
            // below, so a reused row never keeps an old highlight.
            if (v == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.list_item_navigation_drawer, null, false);
            }

            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(getItem(pos).label);

            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            icon.setImageDrawable(getItem(pos).icon);

            if (selectedPosition == pos) {
                v.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            return v;
        }
    }
}
