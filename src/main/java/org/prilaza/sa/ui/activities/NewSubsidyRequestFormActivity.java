/*
 * Screen for adding one employee to a subsidy request. The intent extras fill the read-only
 * customer fields. Typing a position that ends in a space triggers a remote search, and picking a
 * suggestion sets selectedPosition. The calculate button posts the salary and the branch nitaq,
 * shows the returned yearly subsidies, and reveals the submit button. Submit checks the input,
 * asks for acceptance of the terms, and builds an Employee. If the intent carried an order status
 * list, the employee is written into that list; otherwise it is added to the app-wide subsidy
 * employee list.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.util.FormFieldView;
import org.prilaza.sa.util.IntegerChecker;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.CalculateSubsidy;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatus;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatusList;
import org.prilaza.sa.data.models.q7.Position;
import org.prilaza.sa.data.models.q7.PrimaryCustomer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewSubsidyRequestFormActivity extends BaseActivity {
	/**
	 * These three fields stay package-private because the generated injector assigns them
	 * directly.
	 */
	@InjectView(R.id.position) AutoCompleteTextView mPositionTextView;
	@InjectView(R.id.calculate_subsidy) Button mCalculateSubsidy;
	@InjectView(R.id.submit) Button mSubmit;

	// FormFieldViews
	FormFieldView baseSalaryField, fourthYearSubsidyField, thirdYearSubsidyField,
			secondYearSubsidyField, firstYearSubsidyField, degreeTypeField,
			degreeMajorField, degreeField, regionField, genderField, nationalIdField,
			employeeNameField;

	/**
	 * These are set only by loadExtras; buildEmployee and the calculation read them later, so they
	 * must be present before submit or calculate runs.
	 */
	private EconomicActivity economicActivity;
	private EconomicActivityBranch economicActivityBranch;
	private PrimaryCustomer primaryCustomer;
	private NewSubsidyRequestOrderStatusList orderStatusList;
	private Position selectedPosition;
	/**
	 * This is true exactly when the intent carried an "order_statuses" extra.
	 */
	private boolean editingExistingEmployee;

	public static void start(Context context, EconomicActivity economicActivity, EconomicActivityBranch economicActivityBranch, PrimaryCustomer primaryCustomer, int flags) {
		Intent intent = new Intent(context, NewSubsidyRequestFormActivity.class);
		intent.putExtra("economic_activity", economicActivity);
		intent.putExtra("branch", economicActivityBranch);
		intent.putExtra("primary_customer", primaryCustomer);
		intent.setFlags(flags);
		context.startActivity(intent);
	}

	/**
	 * Passing a non-null status list puts the screen in edit mode, because loadExtras sets
	 * editingExistingEmployee from that extra.
	 */
	public static void startWithOrderStatuses(Context context, EconomicActivity economicActivity, EconomicActivityBranch economicActivityBranch, PrimaryCustomer primaryCustomer, NewSubsidyRequestOrderStatusList orderStatusList, int flags) {
		Intent intent = new Intent(context, NewSubsidyRequestFormActivity.class);
		intent.putExtra("economic_activity", economicActivity);
		intent.putExtra("branch", economicActivityBranch);
		intent.putExtra("primary_customer", primaryCustomer);
		intent.putExtra("order_statuses", orderStatusList);
		intent.setFlags(flags);
		context.startActivity(intent);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_subsidy);
		// Injection must come before loadExtras and bindViews, which use mPositionTextView.
		ButterKnife.inject(this);
		loadExtras(getIntent().getExtras());

		bindViews();
		setActionBarTitle(R.string.add_subsidy);

		// Customer fields are filled before loadExistingEmployee so that the salary and position
		// it restores are not overwritten.
		fillFromCustomer();

		if (editingExistingEmployee) {
			loadExistingEmployee();
		}
	}

	/**
	 * This only replaces the stored extras. The visible fields are not refilled, but later reads
	 * such as buildEmployee on submit use the new customer and branch.
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		loadExtras(intent.getExtras());
	}

	private void loadExtras(Bundle extras) {
		// When the bundle is null, every earlier value is kept, including the edit-mode flag.
		if (extras != null) {
			this.economicActivity = (EconomicActivity) extras.getSerializable("economic_activity");
			this.economicActivityBranch = (EconomicActivityBranch) extras.getSerializable("branch");
			this.primaryCustomer = (PrimaryCustomer) extras.getSerializable("primary_customer");
			this.orderStatusList = (NewSubsidyRequestOrderStatusList) extras.getSerializable("order_statuses");
			this.editingExistingEmployee = (this.orderStatusList != null);
		}
	}

	private void bindViews() {
		// positionTextWatcher and the listeners are instance-field initializers, so they already
		// exist here even though they are declared lower down.
		mPositionTextView.addTextChangedListener(positionTextWatcher);
		// A threshold of 2 means the dropdown filters the current adapter only after two typed
		// characters.
		mPositionTextView.setThreshold(2);
		mPositionTextView.setOnItemClickListener(positionItemClickListener);

		employeeNameField          = new FormFieldView(ButterKnife.findById(this, R.id.employee_name));
		nationalIdField            = new FormFieldView(ButterKnife.findById(this, R.id.employee_national_id));
		genderField                = new FormFieldView(ButterKnife.findById(this, R.id.gender));
		regionField                = new FormFieldView(ButterKnife.findById(this, R.id.region));
		degreeField                = new FormFieldView(ButterKnife.findById(this, R.id.degree));
		degreeMajorField           = new FormFieldView(ButterKnife.findById(this, R.id.degree_major));
		degreeTypeField            = new FormFieldView(ButterKnife.findById(this, R.id.degree_type));
		firstYearSubsidyField      = new FormFieldView(ButterKnife.findById(this, R.id.first_year_subsidy));
		secondYearSubsidyField     = new FormFieldView(ButterKnife.findById(this, R.id.second_year_subsidy));
		thirdYearSubsidyField      = new FormFieldView(ButterKnife.findById(this, R.id.third_year_subsidy));
		fourthYearSubsidyField     = new FormFieldView(ButterKnife.findById(this, R.id.fourth_year_subsidy));
		baseSalaryField            = new FormFieldView(ButterKnife.findById(this, R.id.base_salary));

		// Every field except salary is read-only; it only shows customer data or server-calculated
		// subsidies.
		employeeNameField.setLabelAndHint(R.string.employee_name).setEnabled(false);
		nationalIdField.setLabelAndHint(R.string.national_id).setEnabled(false);
		genderField.setLabelAndHint(R.string.gender).setEnabled(false);
		regionField.setLabelAndHint(R.string.profile_region).setEnabled(false);
		degreeField.setLabelAndHint(R.string.degree).setEnabled(false).setLineCount(2);
		degreeMajorField.setLabelAndHint(R.string.degree_major).setEnabled(false);
		degreeTypeField.setLabelAndHint(R.string.degree_type).setEnabled(false);
		firstYearSubsidyField.setLabelAndHint(R.string.salary_support_for_first_year).setEnabled(false);
		secondYearSubsidyField.setLabelAndHint(R.string.salary_support_for_second_year).setEnabled(false);
		thirdYearSubsidyField.setLabelAndHint(R.string.salary_support_for_third_year).setEnabled(false);
		fourthYearSubsidyField.setLabelAndHint(R.string.salary_support_for_fourth_year).setEnabled(false);
		// Salary is the only editable input, and its validator shows the empty-salary error when
		// validate() is called.
		baseSalaryField.setLabel(R.string.salary).setHint(R.string.enter_salary).addValidator(R.string.error_validate_salary_empty).setDecimalInput();
	}

	private void fillFromCustomer() {
		if (this.primaryCustomer != null) {
			if (primaryCustomer.getFullName() != null) {
				employeeNameField.setText(primaryCustomer.getFullName());
			}

			// getNid() is turned into text, so a numeric id 1234567890 shows as "1234567890".
			nationalIdField.setText(String.valueOf(this.primaryCustomer.getNid()));
			genderField.setText(genderLabel(primaryCustomer.getGender()));
			regionField.setText(primaryCustomer.getRegions());
			degreeField.setText(primaryCustomer.getDegree());
			degreeMajorField.setText(primaryCustomer.getDegreeMajor());
			degreeTypeField.setText(primaryCustomer.getDegreeType());
		}
	}

	private String genderLabel(String gender) {
		// The match ignores case, so "MALE" maps to the male string; null or any other value gives
		// an empty label.
		return "male".equalsIgnoreCase(gender) ? getString(R.string.male) : "female".equalsIgnoreCase(gender) ? getString(R.string.female) : "";
	}

	@OnClick({ R.id.calculate_subsidy, R.id.submit })
	public void onViewClicked(View view) {
		try {
			long salary = Long.valueOf(baseSalaryField.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both buttons share this handler; the view id picks the action, and each action checks
		// the input first.
		switch (view.getId()) {
			case R.id.calculate_subsidy:
				if (validateInput()) {
					requestSubsidyCalculation();
				}
				break;
			case R.id.submit:
				if (validateInput()) {
					// Nothing changes until the user confirms. Declining passes a null callback,
					// so the form stays open.
					showCustomDialog(R.string.i_accept, R.string.accept_terms_conditions_to_add_employee_to_subsidy_request, R.string.i_accept, R.string.i_decline, false, new BaseActivity.ConfirmCallback() {
						@Override public void onConfirm() {
							Employee newEmployee = buildEmployee();

							if (editingExistingEmployee) {
								// Edit mode keys the approval and the stored employee by the
								// customer id that buildEmployee puts on the employee.
								orderStatusList.setApproved(newEmployee.getId(), true);
								orderStatusList.setEmployee(newEmployee.getId(), newEmployee);
								NewSubsidyRequestOrderStatusActivity.start(NewSubsidyRequestFormActivity.this, economicActivity, economicActivityBranch, orderStatusList, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							} else {
								// In add mode the employee is kept in the application object, so
								// it is still there after this activity finishes.
								getApp().getSubsidyEmployees().add(newEmployee);
								SubsidyRequestCompletionActivity.launch(NewSubsidyRequestFormActivity.this, economicActivity, economicActivityBranch);
							}

							// Return to previous screen.
							finish();
						}
					}, null);
				}
				break;
		}
	}

	private void requestSubsidyCalculation() {
		// Checked again because validateInput can fail on the position alone, while the salary
		// still needs its own check here.
		if (!baseSalaryField.validate()) {
			return;
		}
		// The progress dialog is dismissed in both success and failure, so it never stays after a
		// reply.
		showProgressDialog(R.string.please_wait, R.string.please_wait);
		String basicSalary = baseSalaryField.getText().toString();
		String nitaq = economicActivityBranch.getNitaq();
		getWebApi().calculateSubsidy(basicSalary, nitaq, new Callback<ApiResponse<CalculateSubsidy>>() {
			@Override
			public void success(ApiResponse<CalculateSubsidy> calculateSubsidyApiResponse, Response response) {
				handleSubsidyResponse(calculateSubsidyApiResponse, response);
			}

			public void handleSubsidyResponse(ApiResponse<CalculateSubsidy> response, Response response_) {
				dismissProgressDialog();

				// A reply with no data only closes the dialog; the fields and the submit button
				// stay as they were.
				if (response != null && response.getData() != null) {
					CalculateSubsidy subsidy = response.getData();
					applySubsidy(subsidy);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				dismissProgressDialog();
				handleError(error);
			}
		});
	}

	private void applySubsidy(CalculateSubsidy subsidy) {
		// Only non-empty years overwrite a field, so a year missing from a later reply keeps its
		// earlier value.
		if (!TextUtils.isEmpty(subsidy.getFirst_year())) {
			firstYearSubsidyField.setText(subsidy.getFirst_year());
		}
		if (!TextUtils.isEmpty(subsidy.getSecond_year())) {
			secondYearSubsidyField.setText(subsidy.getSecond_year());
		}
		if (!TextUtils.isEmpty(subsidy.getThird_year())) {
			thirdYearSubsidyField.setText(subsidy.getThird_year());
		}
		if (!TextUtils.isEmpty(subsidy.getFourth_year())) {
			fourthYearSubsidyField.setText(subsidy.getFourth_year());
		}
		// Submit appears only after a calculation that returned data.
		mSubmit.setVisibility(View.VISIBLE);
	}

	private boolean validateInput() {
		boolean isValid = true;

		// Every check still runs after a failure, so one tap can show both the salary dialog and
		// the position dialog.
		isValid &= baseSalaryField.validate();
		// The integer check runs only when the field is valid. Text such as "1500.5" is allowed by
		// the decimal input but is blocked here when IntegerChecker rejects it.
		if (isValid && !IntegerChecker.isInteger(baseSalaryField.getText().toString())) {
			isValid &= false;
			showDialog(R.string.error, R.string.double_input_error);
		}
		// Typed text alone is not enough; selectedPosition is set only by choosing a dropdown item
		// or by loading an existing employee.
		if (selectedPosition == null) {
			isValid &= false;
			showDialog(R.string.error, R.string.please_select_position_from_list);
		}
		return isValid;
	}

	/**
	 * Called only after validateInput succeeds, so the salary text is expected to parse with
	 * Integer.valueOf and selectedPosition is non-null.
	 */
	private Employee buildEmployee() {
		Employee employee = new Employee();
		employee.setName(primaryCustomer.getFullName());
		employee.setNationalId(primaryCustomer.getNid() + "");
		// The customer id becomes the employee id that edit mode uses as its key into the status
		// list.
		employee.setId(primaryCustomer.getId());
		employee.setBranchId(economicActivityBranch.getId() + "");
		employee.setPositionId(selectedPosition.getId());
		employee.setPosition(selectedPosition);
		employee.setBaseSalary(Integer.valueOf(baseSalaryField.getText().toString()));
		employee.setTransportationSalary(0); // default
		employee.setHousingSalary(0); // default
		return employee;
	}

	private TextWatcher positionTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			String searchText = charSequence.toString();
			// A search starts only when the last character is a space, so typing "sales " sends
			// "sales " with its trailing space.
			if (searchText.length() >= 1) {
				// Check if last character is a 'space' to invoke a search, and text is not just 'spaces'.
				if (searchText.charAt(searchText.length() - 1) == ' ' && !searchText.trim().isEmpty()) {
					// Every search uses the same callback, so each reply replaces the adapter,
					// even one that arrives after a newer search.
					getWebApi().searchEmployeePosition(searchText, positionSearchCallback);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {}
	};

	private Callback<ApiResponse<List<Position>>> positionSearchCallback = new Callback<ApiResponse<List<Position>>>() {
		@Override
		public void success(ApiResponse<List<Position>> listApiResponse, Response response) {
			handlePositions(listApiResponse, response);
		}

		// Failures, and answers without data, are ignored, so the previous dropdown contents stay.
		@Override
		public void failure(RetrofitError error) {}

		public void handlePositions(ApiResponse<List<Position>> response, Response response_) {
			if (response == null || response.getData() == null) {
				return;
			}
			// A new adapter per reply replaces the old suggestions completely; each item is shown
			// by its toString().
			ArrayAdapter<Position> searchResultsAdapter =
					new ArrayAdapter<>(NewSubsidyRequestFormActivity.this, android.R.layout.simple_dropdown_item_1line, response.getData());
			mPositionTextView.setAdapter(searchResultsAdapter);
			mPositionTextView.showDropDown();
		}
	};

	private AdapterView.OnItemClickListener positionItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// The item is read through the adapter at the clicked index, so it comes from the list
			// that the last search reply installed.
			selectedPosition = (Position) adapterView.getAdapter().getItem(i);
		}
	};

	private void loadExistingEmployee() {
		assert editingExistingEmployee == true;

		Employee existingEmployee = null;
		// The first status whose employee national id equals the customer nid as text wins; if
		// none matches, the form keeps only the customer data.
		for (NewSubsidyRequestOrderStatus orderStatus : orderStatusList.getOrderStatuses()) {
			Employee employee = orderStatus.getEmployee();
			if (employee.getNationalId().equals(primaryCustomer.getNid() + "")) {
				existingEmployee = orderStatus.getEmployee();
				break;
			}
		}
		// Fill out employee fields.
		if (existingEmployee != null) {
			baseSalaryField.setText(String.valueOf(existingEmployee.getBaseSalary()));
			if (existingEmployee.getPosition() != null) {
				// Restoring the position sets selectedPosition too, so validateInput passes
				// without reopening the dropdown.
				selectedPosition = existingEmployee.getPosition();
				mPositionTextView.setText(existingEmployee.getPosition().getNameAr());
			}
		}
	}
}
