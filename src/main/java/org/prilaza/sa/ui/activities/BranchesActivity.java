/*
 * Lists the branches cached by the application object and opens the details screen for the one
 * tapped. onCreate reads the list from getApp().getCachedBranches() and keeps it in a field, so
 * onItemClick can map a row position back to its Branch.
 */
package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Branch;
import org.prilaza.sa.ui.adapters.BranchesAdapter;

public class BranchesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.branches)
    ListView mBranchesListView;

    List<Branch> branches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_branch);
        ButterKnife.inject(this);

        setActionBarTitle(R.string.all_branches);

        branches = getApp().getCachedBranches();

        mBranchesListView.setAdapter(new BranchesAdapter(this, getApp().getCachedBranches()));
        mBranchesListView.setOnItemClickListener(this);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the tapped row's index and is used directly as an index into branches; row 2
        // opens branches.get(2).
        BranchDetailsActivity.start(this, branches.get(position));
    }
}
