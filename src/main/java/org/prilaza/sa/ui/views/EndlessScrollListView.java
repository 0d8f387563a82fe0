/*
 * A ListView that registers itself as its own scroll listener and asks an EndlessScrollListener
 * for more data when scrolling settles. onScroll only records the visible range, and
 * onScrollStateChanged runs the load check. When a load starts, the loading flag blocks further
 * requests and shows the optional footer set up by setLoadingRes. The caller must call
 * finishLoading once its data arrives; until then no further loads are triggered.
 */
package org.prilaza.sa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class EndlessScrollListView extends ListView implements AbsListView.OnScrollListener {

    private Context context;

    private View loadingView;
    private boolean loading;

    private int firstVisibleItem;
    private int visibleItemCount;
    private int scrollState;
    private int loadingRes;

    private EndlessScrollListener endlessScrollListener;

    public EndlessScrollListView(Context context) {
        super(context);
        init(context);
    }

    public EndlessScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EndlessScrollListView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        this.context = context;

        // Because the list registers itself here, a later setOnScrollListener call from outside
        // would replace this listener and stop the load checks.
        setOnScrollListener(this);
    }

    public EndlessScrollListener getEndlessScrollListener() {
        return endlessScrollListener;
    }

    public void setEndlessScrollListener(EndlessScrollListener endlessScrollListener) {
        this.endlessScrollListener = endlessScrollListener;
    }

    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
        // A resource id of zero clears the footer, which turns addLoadingView and
        // removeLoadingView into no-ops.
        if (loadingRes == 0) {
            loadingView = null;
        } else {
            loadingView = LayoutInflater.from(context).inflate(loadingRes, null, false);
        }

    }

    public void finishLoading() {
        loading = false;
        removeLoadingView();
    }

    public void removeLoadingView() {
        if (loadingView != null) {
            removeFooterView(loadingView);
        }
    }

    public void addLoadingView() {
        if (loadingView != null) {
            addFooterView(loadingView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (getEndlessScrollListener() != null) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        // A load starts only when scrolling is idle, at least one item is visible, no load is in
        // progress and the listener reports more. Scroll position is not tested, so an idle stop
        // anywhere in the list can start a load.
        if (this.visibleItemCount > 0
                && scrollState == SCROLL_STATE_IDLE
                && !loading && endlessScrollListener.hasMore()) {
            loading = true;
            addLoadingView();
            endlessScrollListener.loadMore();
        }
    }

    public interface EndlessScrollListener {
        boolean hasMore();
        void loadMore();
    }
}
