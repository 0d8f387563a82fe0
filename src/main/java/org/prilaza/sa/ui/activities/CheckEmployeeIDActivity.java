/*
 * Shows the employee ID received in the launching Intent's "employee_id" extra and gives the check
 * and Continue buttons one shared click method. onCreate reads the extra before binding views and
 * sets the text only after ButterKnife.inject, because the TextView field is filled by that call.
 */
package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;

public class CheckEmployeeIDActivity extends BaseActivity {

    @InjectView(R.id.check_employee_id)
    FormEditText            mEmployeeIDEditText;

    @InjectView(R.id.employee_name)
    TextView                mEmployeeNameTextView;

    @InjectView(R.id.employee_id)
    TextView                mEmployeeIDTextView;

    String                  namePattern  =   "[\\p{L}-]+";

    private String          employeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_employee_id);

        setActionBarTitle(R.string.employee);
        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            // With no extras, employeeId stays null and that null is what the ID text view is
            // given.
            employeeId = b.getString("employee_id");
        }

        ButterKnife.inject(this);

        mEmployeeIDTextView.setText(employeeId);
    }

    @OnClick({R.id.check, R.id.Continue})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            default:
                break;
        }
    }
}
