package org.prilaza.sa.ui.adapters;

import android.content.Context;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.cms.Post;

/**
 * Lists event posts by their titles, in the same rows as the news.
 */
public class EventsAdapter extends NewsAdapter {

    public EventsAdapter(Context context, List<Post> events) {
        super(context, R.layout.list_item_news, events);
    }
}
