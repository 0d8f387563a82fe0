/*
 * ArrayAdapter for posts whose row layout the caller chooses. getView sets only the view with id
 * title to the post's title, so every layout passed in must contain a TextView with that id.
 */
package org.prilaza.sa.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.cms.Post;

/**
 * Lists posts by their titles, one row of the given layout per post.
 */
public class NewsAdapter extends ArrayAdapter<Post> {

    /**
     * Kept so getView inflates the same layout the constructor was given.
     */
    private int layoutRes;

    public NewsAdapter(Context context, int layoutRes, List<Post> posts) {
        super(context, layoutRes, posts);
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows skip inflation and only get a new title.
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
