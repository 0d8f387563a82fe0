/*
 * Lists the employees in the application's shared subsidy set under a header row, and lets each be
 * deleted from that set. The adapter holds its own list copied from the set. A delete therefore
 * removes the employee from the shared set and refills the adapter from it.
 * NewSubsidyRequestActivity sees the reduced set when it resumes.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collection;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.q7.Employee;

public class NewSubsidyRequestEmployeeListActivity extends BaseActivity {

    @InjectView(R.id.listview)
    ListView mEmployeesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_subsidy_request_employee_list);
        ButterKnife.inject(this);
        setActionBarTitle(R.string.employees);
        // The header takes list position 0; getView still receives adapter positions.
        mEmployeesList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_header_new_employee_subsidy, null, false));
        // The shared set must be non-null here, since the adapter copies it.
        mEmployeesList.setAdapter(new NewEmployeeListAdapter(this, getApp().getSubsidyEmployees()));
    }

    class NewEmployeeListAdapter extends ArrayAdapter<Employee> {

        public NewEmployeeListAdapter(Context context, Collection<Employee> objects) {
            // ArrayAdapter needs an indexed list, so the set is copied; later changes to the set
            // show only after a refill.
            super(context, R.layout.list_item_employee_subsidy, new ArrayList<>(objects));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewSubsidyRequestEmployeeListActivity.this).inflate(R.layout.list_item_new_employee_subsidy, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.textview_employee_name)
            TextView mEmployeeNameTextView;
            @InjectView(R.id.textview_employee_national_id)
            TextView mEmployeeIDTextView;
            @InjectView(R.id.imageview_delete)
            Button mDeleteButton;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

            /**
             * The listener is replaced on every bind, so a recycled row deletes the employee it
             * now shows.
             */
            public void bind(final Employee employee) {
                mEmployeeNameTextView.setText(employee.getName() + "");
                mEmployeeIDTextView.setText(employee.getNationalId() + "");

                mDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal depends on Employee equality within the set. The adapter is then
                        // cleared and refilled from the set, so it matches whatever the set now
                        // holds.
                        getApp().getSubsidyEmployees().remove(employee);
                        NewEmployeeListAdapter.this.clear();
                        for(Employee e:getApp().getSubsidyEmployees()){
                            NewEmployeeListAdapter.this.add(e);
                        }
                        NewEmployeeListAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
