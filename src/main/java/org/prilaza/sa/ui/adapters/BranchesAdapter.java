/*
 * Shows each Branch in the platform's two-line list row, with the branch name in text1 and the
 * city in text2. A recycled row is reused and only has its texts replaced.
 */
package org.prilaza.sa.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.prilaza.sa.data.models.cms.Branch;

/**
 * Lists branches by name, with the city underneath.
 */
public class BranchesAdapter extends ArrayAdapter<Branch> {

    public BranchesAdapter(Context context, List<Branch> branches) {
        // This is the same layout that getView inflates, so text1 and text2 always exist in the
        // row.
        super(context, android.R.layout.simple_list_item_2, branches);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Passing parent with false gives the row
        // layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Branch branch = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(branch.getBranchName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(branch.getCity());
        return convertView;
    }
}
