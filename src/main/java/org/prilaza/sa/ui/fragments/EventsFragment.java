/*
 * Shows the events list for the signed-in user. onCreateView inflates the list layout, injects the
 * view, reads the stored user id and calls refresh. refresh asks the CMS API for events, and the
 * shared callback builds a new EventsAdapter from each successful result. A tap on a row opens
 * that post in PostActivity.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.util.UserPrefs;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.ui.activities.PostActivity;
import org.prilaza.sa.ui.adapters.EventsAdapter;
import org.prilaza.sa.ui.views.EndlessScrollListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventsFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * User id read in onCreateView; refresh sends it with every events request, so refresh must
     * not run before onCreateView.
     */
    String login;
    /**
     * Shared by every refresh, so each answer replaces the adapter rather than adding rows to the
     * old one.
     */
    Callback<List<Post>> eventsCallback = new Callback<List<Post>>() {
        @Override
        public void success(List<Post> posts, Response response) {
            // As in NewsFragment, the UI is not touched once the fragment has left its activity.
            if (getActivity() != null && posts != null) {
                // A null list leaves the previous adapter, or none, in place.
                adapter = new EventsAdapter(getActivity(), posts);
                mEndlessScrollListView.setAdapter(adapter);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Errors are passed to the shared error handling of BaseFragment, and the list keeps
            // whatever it showed before.
            logAndHandleError(error);
        }
    };

    @InjectView(R.id.listview)
    EndlessScrollListView mEndlessScrollListView;
    EventsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent.
        View view = inflater.inflate(R.layout.layout_list, null, false);
        ButterKnife.inject(this, view);
        // Ties the list to the base fragment's state view handling before any data arrives.
        setupStateView(mEndlessScrollListView);
        mEndlessScrollListView.setOnItemClickListener(this);

        login = UserPrefs.getUserId(getActivity());

        refresh();
        return view;
    }



    @Override
    public void refresh() {
        hideProgress();
        getApp().getCmsWebApi().getEvents(login, eventsCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only once success has set an adapter, so adapter is not null when a row can
        // be tapped.
        PostActivity.start(getActivity(),adapter.getItem(position));
    }
}
