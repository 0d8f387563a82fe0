/*
 * Runs the third registration step, where the user picks a bank and an industry, enters an IBAN
 * and picks an inception date. onCreateView inflates and injects the layout, registers the
 * fragment with its RegisterActivity and attaches the spinner listeners and the IBAN validator.
 * loadData fills both spinners, either from lists cached on the activity or from web API calls
 * whose callbacks also cache the results there. Each choice and text value is written into the
 * activity's shared registration object. Next validates the form, saves it and then waits for
 * server IBAN verification before moving on. Skip validates only the text fields and then confirms
 * a partial registration.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Date;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.Bank;
import org.prilaza.sa.data.models.Registration.Industry;
import org.prilaza.sa.data.models.Registration.Verification;
import org.prilaza.sa.data.validation.IbanValidator;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.util.HintSpinnerAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterStage3Fragment extends BaseFormFragment {

	@InjectView(R.id.banksSpinner)
	MaterialSpinner mBanksSpinner;
	@InjectView(R.id.industrySpinner)
	MaterialSpinner mIndustrySpinner;

	@InjectView(R.id.create_date)
	FormEditText mCreateDateEditText;
	@InjectView(R.id.iban_number)
	FormEditText mIBANNumberEditText;

	@InjectView(R.id.form_layout)
	ViewGroup mFormLayout;

	RegisterActivity registerActivity;
	/**
	 * Set only in showBanks. Once banks are shown, loadData does nothing at all, including for
	 * industries.
	 */
	boolean banksLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_stage_3,
				null, false);
		ButterKnife.inject(this, rootView);
		// The fragment must be hosted by RegisterActivity, otherwise this cast throws
		// ClassCastException.
		registerActivity = ((RegisterActivity) getActivity());
		registerActivity.setStage3Fragment(this);

		setupSpinnerListeners();
		setupIbanValidation();

		((RegisterActivity) getActivity()).markOptionalFields(mFormLayout);

		return rootView;
	}

	private void setupSpinnerListeners() {
		mBanksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected item is read back from the spinner rather than by position. The
				// null check leaves the registration untouched when no item comes back.
				Bank bank = (Bank) parent.getSelectedItem();
				if (bank != null) {
					// store request data
					registerActivity.getRegistration().setBank(bank.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mIndustrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Industry industry = (Industry) parent.getSelectedItem();
				if (industry != null) {
					// store request data
					registerActivity.getRegistration().setBp_industry(industry.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void setupIbanValidation() {
		mIBANNumberEditText.addValidator(new IbanValidator(getActivity(),
				R.string.error_validate_iban_invalid));
	}

	public void loadData() {
		// to load LOVS
		if (!banksLoaded) {

			// An empty cached list counts as not cached. For example, a size of 0 falls through to
			// a fresh request.
			if (registerActivity.getBanks() != null && registerActivity.getBanks().size() > 0) {
				banks = registerActivity.getBanks();
				showBanks(banks);
			} else {
				// Each branch that starts a request shows the progress dialog, and the matching
				// callback dismisses it on success and on failure.
				showProgressDialog(R.string.please_wait,
						R.string.please_wait);
				getWebApi().getBanks(banksCallback);
			}

			if (registerActivity.getIndustries() != null && registerActivity.getIndustries().size() > 0) {
				industries = registerActivity.getIndustries();
				showIndustries(industries);
			} else {
				showProgressDialog(R.string.please_wait,
						R.string.please_wait);
				getWebApi().getIndustries(industriesCallback);
			}

		}
	}

	/**
	 * Only a non-empty list is kept. On a null or empty response, or on failure, the spinner stays
	 * unfilled and banksLoaded stays false, so the next loadData call asks again.
	 */
	Callback<ApiResponse<List<Bank>>> banksCallback = new Callback<ApiResponse<List<Bank>>>() {

		@Override
		public void success(ApiResponse<List<Bank>> banksResponse,
							Response response) {
			if (banksResponse != null && banksResponse.getData() != null) {
				if (banksResponse.getData().size() > 0) {
					banks = banksResponse.getData();
					registerActivity.setBanks(banks);
					showBanks(banks);
				}
			}

			dismissProgressDialog();
		}

		@Override
		public void failure(RetrofitError error) {
			dismissProgressDialog();
		}
	};
	List<Industry> industries;
	List<Bank> banks;

	/**
	 * Follows the same rules as banksCallback, except that it never sets banksLoaded.
	 */
	Callback<ApiResponse<List<Industry>>> industriesCallback = new Callback<ApiResponse<List<Industry>>>() {

		@Override
		public void success(ApiResponse<List<Industry>> industriesResponse,
							Response response) {
			if (industriesResponse != null && industriesResponse.getData() != null) {
				if (industriesResponse.getData().size() > 0) {
					industries = industriesResponse.getData();
					registerActivity.setIndustries(industries);
					showIndustries(industries);
				}
			}

			dismissProgressDialog();
		}

		@Override
		public void failure(RetrofitError error) {
			dismissProgressDialog();
		}
	};

	/**
	 * One handler serves all four clickable ids and switches on the clicked view's id.
	 */
	@OnClick({ R.id.skip, R.id.cancel, R.id.create_date, R.id.next })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				showConfirmDialog(R.string.cancel, R.string.cancel_registration_message, R.string.yes, R.string.no, new BaseActivity.ConfirmCallback() {
					@Override
					public void onConfirm() {
						getActivity().finish();
					}
				}, true);
				break;
			case R.id.next:
				if (validateForm()) {
					// Saving has to come before verification, because verifyIbanThenContinue reads
					// the bank and account back from the registration object.
					saveBankDetails();
					verifyIbanThenContinue(new OnIbanVerifiedListener() {
						@Override
						public void onVerified() {
							((RegisterActivity) getActivity()).goToPage(2);
						}
					});
				}
				break;
			case R.id.skip:
				// Skip checks only the form's text fields. With no bank or industry chosen it can
				// still save and confirm a partial registration.
				if (validateFormEditTexts(mFormLayout)) {
					saveBankDetails();
					((RegisterActivity) getActivity()).confirmPartialRegistration();
				}
				break;
			case R.id.create_date:
				showInceptionDatePicker();
				break;
		}
	}

	public void showBanks(List<Bank> banks) {
		banksLoaded = true;

		// A plain ArrayAdapter shows each Bank through its toString. The wrapping
		// HintSpinnerAdapter is given the bank name string for the hint.
		ArrayAdapter<Bank> adapter = new ArrayAdapter(
				registerActivity, R.layout.view_spinner_item,
				banks);
		mBanksSpinner.setAdapter(new HintSpinnerAdapter(
				adapter, R.layout.view_spinner_item,
				android.R.id.text1, R.string.bank_name, getActivity()));
	}

	private void showIndustries(List<Industry> industries) {
		ArrayAdapter<Industry> adapter = new ArrayAdapter(
				registerActivity, R.layout.view_spinner_item,
				industries);
		mIndustrySpinner.setAdapter(new HintSpinnerAdapter(adapter,
				R.layout.view_spinner_item, android.R.id.text1,
				R.string.entity_type, getActivity()));
	}

	/**
	 * Rereads both spinners so that the registration matches the current selection even if a
	 * listener has not fired. The IBAN is taken as form text.
	 */
	private void saveBankDetails() {

		if (mBanksSpinner.getSelectedItem() != null)
			registerActivity.getRegistration().setBank(((Bank) mBanksSpinner.getSelectedItem()).getId());
		if (mIndustrySpinner.getSelectedItem() != null)
			registerActivity.getRegistration().setBp_industry(((Industry) mIndustrySpinner.getSelectedItem()).getId());

		registerActivity.getRegistration().setBank_account(
				getFormText(R.id.iban_number));
	}


	/**
	 * The checks run in a fixed order: industry, then bank, then visible text fields. Only the
	 * first failure shows a toast, and the text fields are validated only when both spinners have
	 * a selection.
	 */
	private boolean validateForm() {
		boolean metConditions = false;
		if (mIndustrySpinner.getSelectedItem() == null) {
			showToast(R.string.error_validate_entity_type_no_selection);
		} else if (mBanksSpinner.getSelectedItem() == null) {
			showToast(R.string.error_validate_bank_name_no_selection);
		} else {
			metConditions = super.validateVisibleEditTexts(mFormLayout);
		}
		return metConditions;
	}

	private void verifyIbanThenContinue(final OnIbanVerifiedListener listener) {
		showProgressDialog(R.string.please_wait,
				R.string.please_wait);

		// The bank id is turned into a string by concatenating it with an empty string and is sent
		// along with the saved account number.
		getWebApi().verifyIBANNumber("" + registerActivity.getRegistration().getBank(),
				registerActivity.getRegistration().getBank_account(), new Callback<Verification>() {

					@Override
					public void success(Verification verification,
										Response response) {
						dismissProgressDialog();

						// A null result or one that is not valid shows a toast and keeps the user
						// on this page, so onVerified is never called.
						if (verification == null || !verification.isValid()) {
							showToast(R.string.error_validate_iban_invalid_server);
						} else {
							listener.onVerified();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						dismissProgressDialog();

						// A network or HTTP failure is passed to the shared error handler, after
						// the dialog is closed.
						handleError(error);
					}

				});
	}

	/**
	 * Lets the next step's page change run only after the asynchronous verification succeeds.
	 */
	private interface OnIbanVerifiedListener {
		void onVerified();
	}

	private void showInceptionDatePicker() {
		registerActivity.showDatePicker(new Date(), null, new Date(),
				new RegisterActivity.DatePickedListener() {

					@Override
					public void onDatePicked(Date date, int year,
											 int month, int day) {
						// store request data
						registerActivity.getRegistration().setBp_inception_date(date, String.format("%d/%d/%d", year, month, day));

						// show value
						mCreateDateEditText.setText(registerActivity.getRegistration()
								.getBp_inception_date());
					}
				});
	}
}
