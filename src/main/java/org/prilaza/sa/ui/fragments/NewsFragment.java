/*
 * Shows news posts in an endless-scroll list, loading them one page at a time from the CMS web
 * API, and opens a post when its row is tapped. currentPage is the last page requested and
 * totalPages the page count from the latest response, or -1 while unknown; loadNextPage,
 * postsCallback and scrollListener all read or change them. Page 1 creates the adapter and later
 * pages append to it, while an empty first page shows the no-news message.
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
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.ui.activities.PostActivity;
import org.prilaza.sa.ui.adapters.NewsAdapter;
import org.prilaza.sa.ui.views.EndlessScrollListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.listview)
    EndlessScrollListView mEndlessScrollListView;

    NewsAdapter adapter;

    /**
     * Pre-incremented by loadNextPage, so 0 means no page has been requested yet.
     */
    private int currentPage = 0;
    /**
     * -1 makes hasMore answer true until a response supplies a count.
     */
    private int totalPages = -1;

    Callback<ApiResponse<List<Post>>> postsCallback = new Callback<ApiResponse<List<Post>>>() {
        @Override
        public void success(ApiResponse<List<Post>> postsApiResponse, Response response) {
            onPostsLoaded(postsApiResponse, response);
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed request on any page ends in the same error and no-news message.
            logAndHandleError(error);
            showProgress(R.string.error, R.string.no_news, false);
        }

        public void onPostsLoaded(ApiResponse<List<Post>> postsApiResponse, Response response){
            List<Post> items = postsApiResponse.getData();
            // A response that arrives after the fragment has left its activity is dropped.
            if(getActivity() != null) {
                if (items != null && items.size() > 0) {
                    mEndlessScrollListView.finishLoading();

                    // If the response yields -1, hasMore keeps answering true until an empty page
                    // sets totalPages.
                    totalPages = ApiResponse.getTotalPages(response, -1);

                    // Page 1 gets a fresh adapter, which also discards rows from an earlier load
                    // when the view is rebuilt.
                    if (currentPage == 1) {
                        adapter = new NewsAdapter(getActivity(), R.layout.list_item_news, items);
                        mEndlessScrollListView.setAdapter(adapter);
                    } else {
                        for (Post post : items) {
                            adapter.add(post);
                        }
                    }
                    hideEmptyView();
                } else if (currentPage > 1) {
                    // An empty later page ends the list: the footer goes and no page follows.
                    totalPages = currentPage;
                    mEndlessScrollListView.finishLoading();
                } else {
                    showProgress(R.string.error, R.string.no_news, false);
                }
            }

        }
    };

    private EndlessScrollListView.EndlessScrollListener scrollListener = new EndlessScrollListView.EndlessScrollListener() {
        @Override
        public void loadMore() {
            // The loading footer added here is taken down by finishLoading once the page's
            // response arrives.
            mEndlessScrollListView.addLoadingView();
            loadNextPage();
        }

        @Override
        public boolean hasMore() {
            // Example: with totalPages 3, more is reported at currentPage 1 and 2, and none at 3.
            return totalPages < 0 ||  currentPage < totalPages;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, null, false);
        ButterKnife.inject(this, view);
        getBaseActivity().setActionBarTitle(R.string.news_screen_title);

        setupStateView(mEndlessScrollListView);

        mEndlessScrollListView.setOnItemClickListener(this);
        mEndlessScrollListView.setEndlessScrollListener(scrollListener);

        hideProgress();
        // Requests page 1, also when the view is made again on coming back from the events.
        currentPage = 0;
        loadNextPage();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's Post is taken from the adapter, which holds every page loaded so far in
        // order.
        PostActivity.start(getActivity(), adapter.getItem(position));
    }

    private void loadNextPage(){
        // Pre-increment: from 0 the first request is for page 1, then 2, and so on.
        getApp().getCmsWebApi().getNews(++currentPage, postsCallback);
    }

}
