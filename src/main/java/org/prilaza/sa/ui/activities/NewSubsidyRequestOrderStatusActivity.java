/*
 * Shows the outcome of a new subsidy request as two lists of employees, approved and unapproved,
 * built from a status list that arrives in the launching intent with the economic activity and
 * branch. Both onCreate and onNewIntent read the extras and then call renderOrderStatuses, which
 * rebuilds every row through the nested view holder. Only onCreate clears the app-wide pending
 * employees, activity and branch. An unapproved row can be edited, which checks the employee with
 * the web API and reopens the request form, or deleted after confirmation. Send shows only when no
 * unapproved row remains, and a failed submit re-parses the error body into a new list and
 * redraws.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatus;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatusList;
import org.prilaza.sa.data.models.q7.PrimaryCustomer;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;
import org.prilaza.sa.util.ResponseParser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewSubsidyRequestOrderStatusActivity extends BaseActivity {

	@InjectView(R.id.layout_approved_subsidy_requests)
	LinearLayout mApprovedSubsidyRequestsLayout;

	@InjectView(R.id.layout_unapproved_subsidy_requests)
	LinearLayout mUnapprovedSubsidyRequestsLayout;

	@InjectView(R.id.divider)
	View mDivider;

	@InjectView(R.id.button_send)
	Button mSendButton;

	EconomicActivity economicActivity;
	EconomicActivityBranch economicBranch;
	NewSubsidyRequestOrderStatusList orderStatusList;

	/**
	 * Puts the three values under the keys that readIntentExtras reads and adds the caller's
	 * flags. When those flags make Android reuse a running instance, the extras arrive through
	 * onNewIntent instead of onCreate.
	 */
	public static void start(Context context,
							 EconomicActivity economicActivity,
							 EconomicActivityBranch economicBranch,
							 NewSubsidyRequestOrderStatusList orderStatusList,
							 int flags) {
		Intent intent = new Intent(context, NewSubsidyRequestOrderStatusActivity.class);
		intent.putExtra("order_status_list", orderStatusList);
		intent.putExtra("economic_activity", economicActivity);
		intent.putExtra("economic_branch", economicBranch);
		intent.addFlags(flags);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// orderStatusList must be set by the time renderOrderStatuses runs below.
		readIntentExtras(getIntent().getExtras());
		// Runs only on a fresh create; onNewIntent redraws without clearing the app's pending
		// employees, activity and branch.
		resetSession();

		setContentView(R.layout.activity_new_subsidy_request_order_status);
		// Injection must follow setContentView so the ids resolve, and must precede
		// renderOrderStatuses, which uses the injected layouts.
		ButterKnife.inject(this);
		setupActionBar();
		renderOrderStatuses();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		readIntentExtras(intent.getExtras());
		renderOrderStatuses();
	}

	private void readIntentExtras(Bundle extras) {
		// A null bundle leaves all three fields as they were, so the previous list is redrawn.
		if (extras != null) {
			economicActivity = (EconomicActivity) extras.getSerializable("economic_activity");
			economicBranch = (EconomicActivityBranch) extras.getSerializable("economic_branch");
			orderStatusList = (NewSubsidyRequestOrderStatusList) extras.getSerializable("order_status_list");
		}
	}

	private void resetSession() {
		getApp().getSubsidyEmployees().clear();
		getApp().setPendingActivity(null);
		getApp().setPendingBranch(null);
	}

	private void setupActionBar() {
		setActionBarTitle(R.string.order_status);
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDiscardSession();
			}
		});
	}

	private void renderOrderStatuses() {
		// Both containers are emptied first, so a re-render after a delete, a new intent or a
		// failed submit replaces the rows instead of appending to them.
		mApprovedSubsidyRequestsLayout.removeAllViews();
		mUnapprovedSubsidyRequestsLayout.removeAllViews();

		int approvedMembers = 0;
		int unapprovedMembers = 0;

		final List<NewSubsidyRequestOrderStatus> orderStatuses = orderStatusList.getOrderStatuses();
		for (final NewSubsidyRequestOrderStatus status : orderStatuses) {
			// With no parent passed, the layout attributes on the item's root are not applied, and
			// the LinearLayout uses its own defaults when the row is added.
			View view = LayoutInflater.from(this).inflate(R.layout.list_item_new_subsidy_request_order_status, null, false);
			NewSubsidyRequestOrderStatusViewHolder viewHolder = new NewSubsidyRequestOrderStatusViewHolder(view);
			viewHolder.bind(status);

			if (status.isApproved()) {
				approvedMembers++;
				mApprovedSubsidyRequestsLayout.addView(view);
			}
			else {
				unapprovedMembers++;
				// Edit and delete handlers go only on unapproved rows; approved rows hide those
				// buttons in applyApprovalState.
				viewHolder.setEditListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressDialog(R.string.please_wait, R.string.please_wait);
						// Sends the row's national id and the branch id, with null as the third
						// argument. The one shared checkEmployeeCallback handles every row's
						// reply.
						getWebApi().checkEmployee(status.getEmployee().getNationalId(),
								economicBranch.getId(),
								null,
								checkEmployeeCallback);
					}
				});
				viewHolder.setDeleteListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDeleteEmployee(status);
					}
				});
				mUnapprovedSubsidyRequestsLayout.addView(view);
			}
		}

		// A group's header and container, and the divider for the approved group, show only when
		// that group has at least one row. For example, 2 approved and 0 unapproved shows the
		// approved group, the divider and Send, and hides the unapproved group.
		findViewById(R.id.textview_approved).setVisibility(approvedMembers > 0 ? View.VISIBLE : View.GONE);
		mApprovedSubsidyRequestsLayout.setVisibility(approvedMembers > 0 ? View.VISIBLE : View.GONE);
		mDivider.setVisibility(approvedMembers > 0 ? View.VISIBLE : View.GONE);

		findViewById(R.id.textview_unapproved).setVisibility(unapprovedMembers > 0 ? View.VISIBLE : View.GONE);
		mUnapprovedSubsidyRequestsLayout.setVisibility(unapprovedMembers > 0 ? View.VISIBLE : View.GONE);

		// Send is visible only with zero unapproved rows, so every remaining entry must be
		// approved before submission.
		mSendButton.setVisibility(unapprovedMembers == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the request form for the returned customer and passes the activity, branch and current
	 * status list. A null data payload only dismisses the progress dialog.
	 */
	private Callback<ApiResponse<PrimaryCustomer>> checkEmployeeCallback = new Callback<ApiResponse<PrimaryCustomer>>() {
		@Override
		public void success(ApiResponse<PrimaryCustomer> response, Response raw) {
			dismissProgressDialog();

			PrimaryCustomer employee = response.getData();
			if (employee != null) {
				NewSubsidyRequestFormActivity.startWithOrderStatuses(NewSubsidyRequestOrderStatusActivity.this, economicActivity, economicBranch, employee, orderStatusList, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			dismissProgressDialog();
			handleError(error);
		}
	};

	private void confirmDeleteEmployee(final NewSubsidyRequestOrderStatus status) {
		assert status != null;

		showCustomDialog(R.string.order_status,
				R.string.confirm_delete_employee,
				R.string.delete,
				R.string.cancel,
				true,
				new ConfirmCallback() {
					@Override
					public void onConfirm() {
						orderStatusList.getOrderStatuses().remove(status);

						// Removing the last entry leaves nothing to show, so the screen returns to
						// the subsidy requests; otherwise the rows are rebuilt from the shortened
						// list.
						if (orderStatusList.getOrderStatuses().isEmpty()) {
							navigateToSubsidyRequests();
						}
						else {
							renderOrderStatuses();
						}
					}
				},
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * The hardware back key and the action-bar back button both go through confirmDiscardSession
	 * instead of closing directly.
	 */
	@Override
	protected void handleBackKey(int keyCode, KeyEvent event) {
		confirmDiscardSession();
	}

	private void confirmDiscardSession() {
		showCustomDialog(R.string.order_status,
				R.string.confirm_delete_subsidy_requests_information,
				R.string.yes,
				R.string.no,
				true,
				new ConfirmCallback() {
					@Override
					public void onConfirm() {
						// Clears the same app-wide state as resetSession before returning to the
						// request list.
						getApp().getSubsidyEmployees().clear();
						getApp().setPendingActivity(null);
						getApp().setPendingBranch(null);
						navigateToSubsidyRequests();
					}
				},
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	@OnClick(R.id.button_send)
	public void onViewClicked(View view) {
		// Only button_send has a case; any other id does nothing.
		switch (view.getId()) {
			case R.id.button_send:
				submitRequest();
				break;
		}
	}

	private void submitRequest() {
		SubmitSubsidyRequest data = new SubmitSubsidyRequest();
		// The entity id is filled from the economic activity's name, and the employees come from
		// the status list.
		data.setEntity_id(economicActivity.getName());
		data.setEmployees(orderStatusList.getEmployees());
		showProgressDialog(R.string.please_wait, R.string.please_wait);
		getWebApi().submitSubsidyRequest(data, submitSubsidyRequestCallback);
	}

	private Callback<ApiResponse> submitSubsidyRequestCallback = new Callback<ApiResponse>() {
		@Override
		public void success(ApiResponse response, Response raw) {
			// Success reads no body; the user is sent straight back to the request list.
			dismissProgressDialog();
			navigateToSubsidyRequests();
		}

		// The error body is parsed into a fresh status list for the same employees, and the lists
		// are redrawn. If reading or parsing throws, the error is shown and the screen stays as it
		// was.
		@Override
		public void failure(RetrofitError error) {
			dismissProgressDialog();
			try {
				// The employees are taken from the old list before the field is reassigned below.
				final List<Employee> employees = orderStatusList.getEmployees();
				orderStatusList = NewSubsidyRequestOrderStatusList.fromJson(employees, ResponseParser.readBody(error.getResponse()));
				renderOrderStatuses();
			}
			catch (Exception e) {
				e.printStackTrace();
				handleError(error);
			}
		}
	};

	private void navigateToSubsidyRequests() {
		// CLEAR_TOP finishes the activities stacked above a SubsidyRequestsActivity already in the
		// task, including this one.
		SubsidyRequestsActivity.startWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * Wraps one inflated row. The constructor binds its views and keeps the row's context for
	 * string and color lookups. bind fills the name, the reason and the approval colors. The
	 * activity calls the listener setters only for unapproved rows.
	 */
	static class NewSubsidyRequestOrderStatusViewHolder {

		@InjectView(R.id.margin)
		View mMargin;

		@InjectView(R.id.textview_employee_name)
		TextView mEmployeeName;

		@InjectView(R.id.button_edit)
		Button mEditButton;

		@InjectView(R.id.button_delete)
		Button mDeleteButton;

		@InjectView(R.id.textview_reason)
		TextView mReason;

		private Context context;

		public NewSubsidyRequestOrderStatusViewHolder(View view) {
			ButterKnife.inject(this, view);
			context = view.getContext();
		}

		private void bind(NewSubsidyRequestOrderStatus orderStatus) {
			// Concatenating with an empty string turns a null name into the text "null" instead of
			// passing null on.
			mEmployeeName.setText("" + orderStatus.getEmployee().getName());
			if (!orderStatus.isApproved()) {
				setReason("" + orderStatus.getDisapprovalReason());
			}
			applyApprovalState(orderStatus.isApproved());
		}

		private void setEditListener(View.OnClickListener listener) {
			mEditButton.setOnClickListener(listener);
		}

		private void setDeleteListener(View.OnClickListener listener) {
			mDeleteButton.setOnClickListener(listener);
		}

		private void setReason(String reason) {
			SpannableStringBuilder spannable = new SpannableStringBuilder();
			// Only the label is bolded through Html.fromHtml. The reason is appended as plain
			// text, so a reason X renders as the bold label followed by " : X".
			spannable.append(Html.fromHtml("<b>" + context.getString(R.string.reason) + "</b>"));
			spannable.append(" : ");
			spannable.append(reason);
			mReason.setText(spannable);
		}

		private void applyApprovalState(boolean approved) {
			// The margin is green for approved rows and red for unapproved ones, and edit, delete
			// and reason show only for unapproved rows.
			mMargin.setBackgroundColor(context.getResources().getColor(approved ? R.color.light_green : R.color.red));
			mEditButton.setVisibility(approved ? View.GONE : View.VISIBLE);
			mDeleteButton.setVisibility(approved ? View.GONE : View.VISIBLE);
			mReason.setVisibility(approved ? View.GONE : View.VISIBLE);
		}
	}
}
