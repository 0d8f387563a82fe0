/*
 * Gathers the approved requests for one activity and branch by chaining page calls. Each success
 * appends its page to the instance's list, then either asks for the next page or, after the last
 * one, passes the whole list to the caller. A failure on any page goes straight to the caller's
 * failure, and the chain stops there. load never clears the list, so a second load on the same
 * instance adds to the earlier results.
 */
package org.prilaza.sa.ui.activities.requests;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.SubsidyRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads every approved subsidy request of one economic activity's branch, page after page, and
 * hands them over together.
 */
public class SubsidyRequestCall {

    private EconomicActivity activity;
    private EconomicActivityBranch branch;
    private List<SubsidyRequest> requests = new ArrayList<>();

    public SubsidyRequestCall(EconomicActivity activity, EconomicActivityBranch branch) {
        this.activity = activity;
        this.branch = branch;
    }

    public void load(BaseActivity host, Callback<List<SubsidyRequest>> callback) {
        // Pages are numbered from 1.
        loadPage(host, 1, callback);
    }

    private void loadPage(final BaseActivity host, final int page, final Callback<List<SubsidyRequest>> callback) {
        host.getWebApi().getSubsidyRequests(activity.getName(), branch.getId(), "Approved", page,
                new Callback<ApiResponse<List<SubsidyRequest>>>() {
                    @Override
                    public void success(ApiResponse<List<SubsidyRequest>> apiResponse, Response response) {
                        requests.addAll(apiResponse.getData());
                        // With 3 pages in all, page 1 leads to page 2 and page 2 leads to page 3.
                        // On page 3, 3 < 3 fails, so the caller gets all three pages together with
                        // the last page's Response.
                        if (page < ApiResponse.getTotalPages(response, page)) {
                            loadPage(host, page + 1, callback);
                        } else {
                            callback.success(requests, response);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Pages already appended stay in requests, but the caller receives only
                        // the error.
                        callback.failure(error);
                    }
                });
    }
}
