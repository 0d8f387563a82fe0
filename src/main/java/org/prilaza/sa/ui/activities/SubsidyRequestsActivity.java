/*
 * Pages through the establishment's subsidy requests from the web API into one list that the
 * adapter reads directly. reload empties that list and resets the page counter, then loadMore asks
 * for the next page; after that the endless-scroll list view calls hasMore and loadMore as the
 * user nears the end. The page count is unknown (-1) until a response reports it. A failed page
 * steps the counter back so the same page is asked for again, and a tap opens the details of the
 * request at that position.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.adapters.SubsidyRequestAdapter;
import org.prilaza.sa.ui.views.EndlessScrollListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The establishment's subsidy requests, newest first, page by page. A request opens its details;
 * the action button starts a new request.
 */
public class SubsidyRequestsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        EndlessScrollListView.EndlessScrollListener {

    public static void startWithFlags(Context context, int flags) {
        Intent intent = new Intent(context, SubsidyRequestsActivity.class);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    private EndlessScrollListView listView;
    private SubsidyRequestAdapter adapter;
    /**
     * The adapter is built over this same list, so rows appear only through addAll here followed
     * by notifyDataSetChanged.
     */
    private List<SubsidyRequest> requests = new ArrayList<>();
    /**
     * Last page asked for. loadMore increments it before the call, so 0 makes the first call ask
     * for page 1.
     */
    private int page = 0;
    /**
     * Stays -1 until a response has reported the page count, and hasMore reads -1 as more to load.
     */
    private int totalPages = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.layout_list, true);
        setActionBarTitle(R.string.al_subsidy_requests);
        showActionButton(R.string.add_new_request);
        listView = ButterKnife.findById(this, R.id.listview);
        listView.setLoadingRes(R.layout.plv_loading_view);
        listView.setEndlessScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new SubsidyRequestAdapter(this, requests);
        listView.setAdapter(adapter);
        // Runs after the adapter is attached, so the first page fills a list that is already
        // shown.
        reload();
    }

    @Override
    protected void reload() {
        requests.clear();
        // Back to 0 so the next ++page in loadMore asks for page 1 again.
        page = 0;
        showLoading();
        loadMore();
    }

    @Override
    public boolean hasMore() {
        // With totalPages 3, page 2 gives true and page 3 gives false. Before any answer, -1 gives
        // true whatever page is.
        return totalPages < 0 || page < totalPages;
    }

    @Override
    public void loadMore() {
        // The counter moves before the answer arrives, so page already names the page in flight
        // when success or failure runs.
        getWebApi().getSubsidyRequests("", null, ++page, new Callback<ApiResponse<List<SubsidyRequest>>>() {
            @Override
            public void success(ApiResponse<List<SubsidyRequest>> apiResponse, Response response) {
                totalPages = ApiResponse.getTotalPages(response, totalPages);
                requests.addAll(apiResponse.getData());
                adapter.notifyDataSetChanged();
                listView.finishLoading();
                hideLoading();
                // Only true when nothing has been loaded at all, because requests keeps earlier
                // pages between calls.
                if (requests.isEmpty()) {
                    showPlaceholder(getString(R.string.al_subsidy_requests), getString(R.string.no_subsidy_requests), false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Undoes the increment. If page 2 fails, page drops back to 1, so the next
                // loadMore asks for page 2 again.
                page--;
                listView.finishLoading();
                handleErrorInPlaceholder(error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubsidyInformationActivity.launch(this, requests.get(position));
    }

    @Override
    protected void onActionClicked() {
        startActivity(new Intent(this, NewSubsidyRequestActivity.class));
    }
}
