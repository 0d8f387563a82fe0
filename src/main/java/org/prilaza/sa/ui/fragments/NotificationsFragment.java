/*
 * Lists the signed-in user's notifications fetched from the CMS API, and opens either the linked
 * news post or a detail screen when a row is tapped. onCreateView makes an empty adapter,
 * onViewCreated sets up the state view and calls refresh, and notificationsCallback decodes the
 * returned JSON array with Gson and appends the entries to the adapter. A failed request shows the
 * no-notifications message.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.cms.Notification;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NotificationDetailActivity;
import org.prilaza.sa.ui.activities.PostActivity;
import org.prilaza.sa.ui.adapters.NotificationsAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.listview_notifications)
    ListView mNotificationListView;

    /**
     * Created empty in onCreateView; the callback only ever appends to it.
     */
    NotificationsAdapter adapter;

    private Callback<JsonArray> notificationsCallback = new Callback<JsonArray>() {
        @Override
        public void success(JsonArray notificationsResponse, Response response) {
            onNotificationsLoaded(notificationsResponse, response);
        }

        public void onNotificationsLoaded(JsonArray notificationsResponse, Response response) {

            // A null body leaves the list and state view as they are.
            if(notificationsResponse != null) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<Notification>,
                // which Gson needs to build Notification objects rather than plain maps.
                Type parameterizedType = new TypeToken<ArrayList<Notification>>(){}.getType();
                Gson gson = new Gson();
                List<Notification> items = gson.fromJson(notificationsResponse, parameterizedType);

                // Each refresh appends the fetched entries to those already in the adapter.
                for(Notification item: items){
                    adapter.add(item);
                }

                adapter.notifyDataSetChanged();
                hideEmptyView();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // The progress dialog is closed even when the fragment is no longer added.
            dismissProgressDialog();
            // A failure that arrives after the fragment was left has nothing to show on
            if (isAdded())
                showMessage(getString(R.string.no_notifications), " ", false);
        }
    };

    public static NotificationsFragment newInstance(){
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null, false);
        ButterKnife.inject(this, view);
        adapter = new NotificationsAdapter(getActivity(), new ArrayList<Notification>());
        mNotificationListView.setAdapter(adapter);
        mNotificationListView.setOnItemClickListener(this);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, for example on returning from a detail screen.
        getBaseActivity().setActionBarTitle(R.string.notifications);
        // Only a MainActivity host is asked to refresh its fragment state; other hosts skip this
        // step.
        if(getBaseActivity() instanceof MainActivity) {
            ((MainActivity)getBaseActivity()).refreshFragmentState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view wrapping the list is the target of the loading, empty and message states.
        setupStateView(ButterKnife.findById(getView(), R.id.dynamic_box_wrapper));

        refresh();

    }

    @Override
    protected void refresh() {
        super.refresh();
        hideProgress();
        // The request carries the access token and the signed-in user's id from the App; its
        // result arrives in notificationsCallback.
        getCmsApi().getNotifications(getApp().getAccessToken(), getApp().getSignedInUserId(), notificationsCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped row from the list's own adapter; hasNews decides between opening the
        // news post by its id and the notification detail screen.
        Notification notification = ((NotificationsAdapter)parent.getAdapter()).getItem(position);
        if(notification.hasNews()){
            PostActivity.startById(getActivity(), notification.getNewsId());
        }else {
            NotificationDetailActivity.start(getActivity(), adapter.getItem(position));
        }
    }
}
