/*
 * Runs a five-page registration wizard whose pager of stage fragments can reach one shared
 * Registration model through getRegistration, plus lookup lists (regions, legal forms, banks,
 * issuing authorities, industries, region cities) fetched when the activity is created. Navigation
 * runs between pager indices 4 and 0 through goToPage and the back key, and each page shown asks
 * its fragment to reload. Picked files come back through onActivityResult into the model's five
 * attachment slots. A full submit compresses image attachments on a worker thread, then on the
 * main thread flattens the model into a multipart request; a partial submit builds a smaller
 * request and sends it uncompressed.
 */
package org.prilaza.sa.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.andreabaccega.widget.FormEditText;
import com.google.gson.Gson;
import com.sahaab.hijri.caldroid.CaldroidListener;
import com.sahaab.hijri.caldroid.CalendarHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.Attachment;
import org.prilaza.sa.data.models.Registration.Bank;
import org.prilaza.sa.data.models.Registration.City;
import org.prilaza.sa.data.models.Registration.Industry;
import org.prilaza.sa.data.models.Registration.IssuingAuthority;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.Registration.Region;
import org.prilaza.sa.data.models.Registration.Registration;
import org.prilaza.sa.ui.adapters.RegisterPagerAdapter;
import org.prilaza.sa.ui.fragments.RegisterStage2Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage3Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage4Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage5Fragment;
import org.prilaza.sa.ui.views.NonSwipeableViewPager;
import org.prilaza.sa.util.ImageUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class RegisterActivity extends BaseActivity {

	/**
	 * Lookup lists, null until their request in loadLookupData returns a non-empty list; the
	 * setters let other code replace them.
	 */
	List<Region> regions;
	List<IssuingAuthority> issuingAuthorities;
	List<Industry> industries;
	List<Bank> banks;
	List<LegalForm> legalForms;

	/**
	 * Stage fragments are null until set through their setters; onPageSelected skips its reload
	 * while the matching fragment is still null.
	 */
	RegisterStage2Fragment stage2Fragment;

	RegisterStage3Fragment stage3Fragment;

	RegisterStage4Fragment stage4Fragment;

	RegisterStage5Fragment stage5Fragment;

	@InjectView(R.id.attachments_info_holder)
	RelativeLayout mAttachmentsInfoHolder;

	@InjectView(R.id.indicator)
	CirclePageIndicator mIndicators;

	@InjectView(R.id.registration_header)
	TextView mRegistrationHeader;

	@InjectView(R.id.title)
	TextView mTitle;

	@InjectView(R.id.view_pager)
	NonSwipeableViewPager mViewPager;

	/**
	 * City lists per region, keyed by the region id as decimal text, so region 7 is stored under
	 * "7"; filled only by putRegionCities.
	 */
	HashMap<String, List<City>> citiesByRegion = new HashMap<String, List<City>>();

	/**
	 * Pager index on screen; starts at 4 to match setCurrentItem(4) in onCreate, because the page
	 * listener is added after that call and never reports the first page. handleBackKey reads it.
	 */
	int currentPage = 4;

	/**
	 * The model behind the whole wizard, handed out by getRegistration and read by both request
	 * builders; onCreate swaps in the saved copy after recreation.
	 */
	Registration registration = new Registration();

	/**
	 * Taken from the launching intent's "legal_form" extra; stays null when the extra is absent.
	 */
	String legalForm;

	Calendar calendar = Calendar.getInstance();

	/**
	 * After the five lookup requests, finishedRequests counts completions (successes too) and
	 * requestsNotSucceeded counts down once per success. Both reach 5 and 0 only when all five
	 * succeeded.
	 */
	int requestsNotSucceeded = 5;
	int finishedRequests = 0;

	int unusedCounter = 0;

	/**
	 * Compressed copies made by compressAttachment; only these are deleted after a successful full
	 * submit, never the picked originals.
	 */
	List<File> tempFiles = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A wizard made anew (rotation, or the system freeing it while the camera is open) gets
		// back what its stages collected, before its restored stages read it.
		if (savedInstanceState != null && savedInstanceState.containsKey("registration")) {
			registration = new Gson().fromJson(savedInstanceState.getString("registration"), Registration.class);
		}
		setContentView(R.layout.activity_register);
		// Hidden for the wizard's lifetime; onDestroy shows it again.
		getSupportActionBar().hide();

		// Must run after setContentView: it looks the five annotated views up in that layout, and
		// every use of them below depends on it.
		ButterKnife.inject(this);
		if (getIntent().hasExtra("legal_form")) {
			legalForm = getIntent().getStringExtra("legal_form");
		}

		mViewPager.setAdapter(new RegisterPagerAdapter(getSupportFragmentManager()));
		// A limit of 5 covers the farthest distance between pages (index 4 to index 0 is 4 pages
		// apart), so all five stage fragments stay alive and keep their views and inputs while the
		// user moves between pages.
		mViewPager.setOffscreenPageLimit(5);
		mIndicators.setViewPager(mViewPager);
		// Starts at the last index; goToPage(5) leads back here and the back key steps toward it.
		mViewPager.setCurrentItem(4);
		// Consuming every touch keeps taps on the indicator dots from doing anything, so the dots
		// only show the position and cannot be used to jump between pages.
		mIndicators.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the dots in step, since their own touch handling is blocked above.
				mIndicators.setCurrentItem(position);

				// Index 0 swaps the header and title for the attachments information block; every
				// other index shows the header and a page title.
				if (position == 0) {
					mAttachmentsInfoHolder.setVisibility(View.VISIBLE);
					mRegistrationHeader.setVisibility(View.GONE);
					mTitle.setVisibility(View.GONE);
				} else {
					mAttachmentsInfoHolder.setVisibility(View.GONE);
					mRegistrationHeader.setVisibility(View.VISIBLE);
					mTitle.setVisibility(View.VISIBLE);
				}

				// Recorded for handleBackKey, which steps to currentPage + 1.
				currentPage = position;

				// Lookups load asynchronously, so each page entered asks its fragment to reload;
				// e.g. selecting index 3 calls stage2Fragment.loadRegions() and sets
				// register_page2. Index 0 sets no title because the title is hidden there.
				switch (position) {
					case 0:
						break;
					case 1:
						if (stage4Fragment != null) {
							stage4Fragment.loadIssuingAuthorities();
						}
						mTitle.setText(R.string.register_page4);
						break;
					case 2:
						if (stage3Fragment != null) {
							stage3Fragment.loadData();
						}
						mTitle.setText(R.string.register_page3);
						break;
					case 3:
						if (stage2Fragment != null) {
							stage2Fragment.loadRegions();
						}
						mTitle.setText(R.string.register_page2);
						break;
					case 4:
						mTitle.setText(R.string.register_page1);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Starts the five lookup requests; their progress dialog stays until onRequestFinished has
		// counted all five.
		loadLookupData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the whole model as one JSON string under "registration", the key onCreate checks
		// for.
		outState.putString("registration", new Gson().toJson(registration));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the hide() from onCreate.
		getSupportActionBar().show();
	}

	/**
	 * Appends the localized optional label to the hint of each direct FormEditText child whose
	 * String tag contains "optional"; nested groups are not searched. For a hint "Fax" the result
	 * is "Fax (<optional text>)", and each further call on the same group appends the label again.
	 * A tag that is not a String makes the cast throw.
	 */
	public void markOptionalFields(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof FormEditText) {
				String tag = (String) ((FormEditText) view).getTag();
				if (tag != null && tag.contains("optional")) {
					((FormEditText) view)
						.setHint(String.format("%s (%s)", ((FormEditText) view).getHint(), getString(R.string.optional)));
				}
			}
		}
	}

	/**
	 * Takes a 1-based page and selects index page - 1, so goToPage(1) shows the attachments page
	 * at index 0 and goToPage(5) the starting page at index 4. The assert only runs when
	 * assertions are enabled; otherwise an out-of-range value goes straight to the pager.
	 */
	public void goToPage(int page) {
		assert page > 0 && page <= 5;
		mViewPager.setCurrentItem(page - 1);
	}

	/**
	 * Order matters: sendRegistration reads the attachments only after prepareAttachments has
	 * replaced images with compressed copies and returned to the main thread.
	 */
	public void submit() {
		prepareAttachments(new AttachmentsReadyCallback() {
			@Override
			public void onAttachmentsReady() {
				sendRegistration();
			}
		});
	}

	/**
	 * Only a success deletes the compressed temp files, sets RESULT_OK and closes the wizard; a
	 * failure leaves the wizard open with the model as it is. Both paths close the progress dialog
	 * opened by prepareAttachments.
	 */
	private void sendRegistration() {
		getWebApi().register(buildRegisterRequest(), new Callback<ApiResponse>() {
			@Override
			public void success(ApiResponse registerResponse, Response response) {
				Log.e(this.getClass().getSimpleName(), String.format("Success. Response: %s", registerResponse));
				dismissProgressDialog();

				deleteTempFiles();

				showRegistrationCompleted(false);
				setResult(RESULT_OK);

				finish();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				dismissProgressDialog();
				handleError(retrofitError);

				// Log error here since request failed
				Log.e(this.getClass().getSimpleName(), String.format("Failure. Response: %s", retrofitError));
			}
		});
	}

	/**
	 * Flattens the model into named multipart fields. Text goes through addPart, so null or blank
	 * values are left out; q7_non_profit_with_700 and password_confirmation are added directly and
	 * are always present, as "" when null.
	 */
	private MultipartTypedOutput buildRegisterRequest() {
		MultipartTypedOutput outputRequest = new MultipartTypedOutput();

		addPart(outputRequest, "legal_form", registration.getLegal_form());
		addPart(outputRequest, "bp_q7_company_unified_id", registration.getBp_q7_company_unified_id());

		addPart(outputRequest, "bp_name", registration.getBp_name());


		// Company-type forms send the company id and name; all others send the person's name
		// parts, owner id and an is_owner flag of "1" or "0".
		if (isCompanyForm()) {
			addPart(outputRequest, "bp_q7_company_id", registration.getBp_q7_company_id());
			addPart(outputRequest, "bp_q7_company_name", registration.getBp_q7_company_name());
		} else {
			addPart(outputRequest, "bp_q7_first_name", registration.getBp_q7_first_name());
			addPart(outputRequest, "bp_q7_middle_name", registration.getBp_q7_middle_name());
			addPart(outputRequest, "bp_q7_last_name", registration.getBp_q7_last_name());
			addPart(outputRequest, "bp_q7_grandfather_name", registration.getBp_q7_grandfather_name());
			addPart(outputRequest, "bp_q7_owner_id",
					registration.getBp_q7_owner_id() == null ? null : String.valueOf(registration.getBp_q7_owner_id()));
			addPart(outputRequest, "contact_info[is_owner]", registration.getContact_info_is_owner() ? "1" : "0");
		}


		// The flag is sent as "1" when isCompany() is true and "0" otherwise, and only for models
		// where isNpo() holds.
		if (registration.isNpo()) {
			outputRequest.addPart("q7_non_profit_with_700", toTypedString(registration.isCompany() ? "1" : "0"));
		}


		// When the owner is the contact, the owner's names and id are copied into the contact
		// fields of the shared model before those fields are read; the copy stays in the model
		// after the request, so later saves and submits see it too. The owner's last name becomes
		// the contact's family name.
		if (!isCompanyForm() && registration.getContact_info_is_owner()) {
			registration.setContact_info_first_name(registration.getBp_q7_first_name());
			registration.setContact_info_middle_name(registration.getBp_q7_middle_name());
			registration.setContact_info_family_name(registration.getBp_q7_last_name());

			registration.setContact_info_national_id(registration.getBp_q7_owner_id());
		}

		addPart(outputRequest, "contact_info[email]", registration.getContact_info_email());
		addPart(outputRequest, "contact_info[family_name]", registration.getContact_info_family_name());
		addPart(outputRequest, "contact_info[fax]", registration.getContact_info_fax());
		addPart(outputRequest, "contact_info[fax_ext]", registration.getContact_info_fax_ext());
		addPart(outputRequest, "contact_info[first_name]", registration.getContact_info_first_name());
		addPart(outputRequest, "contact_info[middle_name]", registration.getContact_info_middle_name());
		addPart(outputRequest, "contact_info[mobile]", registration.getContact_info_mobile());
		addPart(outputRequest, "contact_info[national_id]",
				registration.getContact_info_national_id() == null ? null : String.valueOf(registration.getContact_info_national_id()));
		addPart(outputRequest, "contact_info[phone]", registration.getContact_info_phone());
		addPart(outputRequest, "contact_info[phone_ext]", registration.getContact_info_phone_ext());

		// Left out entirely otherwise, even if a position value was typed earlier.
		if (isPositionRequired()) {
			addPart(outputRequest, "contact_info[position]", registration.getContact_info_position());
		}

		addPart(outputRequest, "primary_contact[email]", registration.getPrimary_contact_email());
		addPart(outputRequest, "primary_contact[first_name]", registration.getPrimary_contact_first_name());
		addPart(outputRequest, "primary_contact[last_name]", registration.getPrimary_contact_last_name());
		addPart(outputRequest, "primary_contact[middle_name]", registration.getPrimary_contact_middle_name());
		addPart(outputRequest, "primary_contact[mobile]", registration.getPrimary_contact_mobile());
		addPart(outputRequest, "primary_contact[phone]", registration.getPrimary_contact_phone());
		addPart(outputRequest, "primary_contact[phone_ext]", registration.getPrimary_contact_phone_ext());
		addPart(outputRequest, "primary_contact[fax]", registration.getPrimary_contact_fax());
		addPart(outputRequest, "primary_contact[fax_ext]", registration.getPrimary_contact_fax_ext());

		// Null values and values of -1 or lower are left out of the request; 0 and above are sent
		// as decimal text.
		if(registration.getAddress_city() != null && registration.getAddress_city() > -1)
		addPart(outputRequest, "address[city]",
				registration.getAddress_city() == null ? null : String.valueOf(registration.getAddress_city()));

		if(registration.getAddress_region() != null && registration.getAddress_region() > -1)
		addPart(outputRequest, "address[region]",
				registration.getAddress_region() == null ? null : String.valueOf(registration.getAddress_region()));


		addPart(outputRequest, "address[district]", registration.getAddress_district());
		addPart(outputRequest, "address[email]", registration.getAddress_email());
		addPart(outputRequest, "address[fax]", registration.getAddress_fax());
		addPart(outputRequest, "address[fax_ext]", registration.getAddress_fax_ext());
		addPart(outputRequest, "address[phone]", registration.getAddress_phone());
		addPart(outputRequest, "address[phone_ext]", registration.getAddress_phone_ext());
		addPart(outputRequest, "address[postal_box]", registration.getAddress_postal_box());
		addPart(outputRequest, "address[street]", registration.getAddress_street());
		addPart(outputRequest, "address[zipcode]", registration.getAddress_zipcode());

		// Numeric ids are turned to decimal text, and null stays null so addPart skips the field.
		addPart(outputRequest, "bank", registration.getBank() == null ? null : String.valueOf(registration.getBank()));
		addPart(outputRequest, "bank_account", registration.getBank_account());


		addPart(outputRequest, "bp_inception_date", registration.getBp_inception_date());
		addPart(outputRequest, "bp_industry",
				registration.getBp_industry() != null ? String.valueOf(registration.getBp_industry()) : null);

		addPart(outputRequest, "insurance_number", registration.getInsurance_number());
		addPart(outputRequest, "cr_issuing_authority", registration.getCr_issuing_authority());

		addPart(outputRequest, "cr_expiry_date", registration.getCr_expiry_date());
		addPart(outputRequest, "cr_issuing_date", registration.getCr_issuing_date());
		addPart(outputRequest, "cr_number", registration.getCr_number());

		addPart(outputRequest, "license_issuing_authority", registration.getLicense_issuing_authority());
		addPart(outputRequest, "license_expiry_date", registration.getLicense_expiry_date());
		addPart(outputRequest, "license_issuing_date", registration.getLicense_issuing_date());
		addPart(outputRequest, "license_number", registration.getLicense_number());
		addPart(outputRequest, "login", registration.getLogin());
		addPart(outputRequest, "password", registration.getPassword());
		outputRequest.addPart("password_confirmation", toTypedString(registration.getPassword_confirmation()));

		// Each non-empty attachment slot becomes a file part; after prepareAttachments, images
		// point at their compressed copies.
		if (!Attachment.isEmpty(registration.getCommercial_registration_copy())) {
			outputRequest.addPart("commercial_registration_copy", registration.getCommercial_registration_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getOwner_national_card_copy())) {
			outputRequest.addPart("owner_national_card_copy", registration.getOwner_national_card_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getAccreditation_file_copy())) {
			outputRequest.addPart("accreditation_file_copy", registration.getAccreditation_file_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getContact_national_card_copy())) {
			outputRequest.addPart("contact_national_card_copy", registration.getContact_national_card_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getBank_information_proof_copy())) {
			outputRequest
				.addPart("bank_information_proof_copy", registration.getBank_information_proof_copy().asTypedFile());
		}

		Log.e(this.getClass().getSimpleName(), outputRequest.toString());

		return outputRequest;
	}

	/**
	 * Requires a non-null legal form. Company and foreign forms always count as company forms, the
	 * individual form never does, and any other form counts as one exactly when the q7 non-profit
	 * flag is true; e.g. such a form with the flag set is sent with company id and name instead of
	 * person names.
	 */
	public boolean isCompanyForm() {
		return registration.getLegal_form().equals(LegalForm.COMPANY.getId()) ||
			registration.getLegal_form().equals(LegalForm.FOREIGN.getId()) ||
			(registration.getLegal_form().equals(LegalForm.INDIVIDUAL.getId()) ? false : registration.getQ7_non_profit_with_700());
	}

	/**
	 * Compares the legal form with the company legal form's id and fixed English names,
	 * case-sensitively. Company and "Foreign Investment" always require a position. "Sole
	 * Proprietorship" requires one unless the contact is the owner. "Non Profit Facility" requires
	 * one unless the q7 flag is set or the contact is the owner. Any other value requires none.
	 */
	private boolean isPositionRequired() {
		boolean enabled = true;
		if (!registration.getLegal_form().equals(LegalForm.COMPANY.getId()) && !registration.getLegal_form().equals("Foreign Investment")) {
			if (registration.getLegal_form().equals("Sole Proprietorship")) {
				if (registration.getContact_info_is_owner()) {
					enabled = false;
				}
			} else if (registration.getLegal_form().equals("Non Profit Facility")) {
				if (registration.getQ7_non_profit_with_700() || registration.getContact_info_is_owner()) {
					enabled = false;
				}
			} else {
				enabled = false;
			}
		}

		return enabled;
	}

	/**
	 * Skips null and whitespace-only values; anything else is sent trimmed by toTypedString, so "
	 * " adds nothing and " 123 " is sent as "123".
	 */
	private void addPart(MultipartTypedOutput outputRequest, String part, String content) {
		if (content != null && !content.trim().isEmpty()) {
			Log.e(this.getClass().getSimpleName(), String.format("Adding Part: %s", part));
			outputRequest.addPart(part, toTypedString(content));
		}
	}

	/**
	 * Opens the progress dialog that the request callbacks later dismiss, then on a new thread
	 * replaces each non-empty image attachment in the model with a compressed copy; non-image
	 * attachments are set back unchanged. The model is rewritten off the main thread, and the
	 * callback is posted back to the main thread only after all five slots are processed.
	 */
	public void prepareAttachments(final AttachmentsReadyCallback callback) {
		showProgressDialog(R.string.please_wait, R.string.please_wait);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Same steps for each slot: skip empty, compress images under a fixed file name
				// for that slot such as "commercial_registration_copy.jpg", then log the result.
				if (!Attachment.isEmpty(registration.getCommercial_registration_copy())) {
					if (Attachment.isImage(registration.getCommercial_registration_copy())) {
						registration.setCommercial_registration_copy(compressAttachment(
								registration.getCommercial_registration_copy(), "commercial_registration_copy.jpg"));
					} else {
						registration.setCommercial_registration_copy(registration.getCommercial_registration_copy());
					}
					Log.e(this.getClass().getSimpleName(),
							String.format("Adding Attachment: %s", registration.getCommercial_registration_copy()));

				}

				if (!Attachment.isEmpty(registration.getOwner_national_card_copy())) {
					if (Attachment.isImage(registration.getOwner_national_card_copy())) {
						registration.setOwner_national_card_copy(compressAttachment(
								registration.getOwner_national_card_copy(), "owner_national_card_copy.jpg"));
					} else {
						registration.setOwner_national_card_copy(registration.getOwner_national_card_copy());
					}
					Log.e(this.getClass().getSimpleName(),
							String.format("Adding Attachment: %s", registration.getOwner_national_card_copy()));


				}

				if (!Attachment.isEmpty(registration.getAccreditation_file_copy())) {
					if (Attachment.isImage(registration.getAccreditation_file_copy())) {
						registration.setAccreditation_file_copy(compressAttachment(registration.getAccreditation_file_copy(),
								"accreditation_file_copy.jpg"));
					} else {
						registration.setAccreditation_file_copy(registration.getAccreditation_file_copy());
					}
					Log.e(this.getClass().getSimpleName(),
							String.format("Adding Attachment: %s", registration.getAccreditation_file_copy()));

				}

				if (!Attachment.isEmpty(registration.getContact_national_card_copy())) {
					if (Attachment.isImage(registration.getContact_national_card_copy())) {
						registration.setContact_national_card_copy(compressAttachment(
								registration.getContact_national_card_copy(), "contact_national_card_copy.jpg"));
					} else {
						registration.setContact_national_card_copy(registration.getContact_national_card_copy());
					}

					Log.e(this.getClass().getSimpleName(),
							String.format("Adding Attachment: %s", registration.getContact_national_card_copy()));

				}

				if (!Attachment.isEmpty(registration.getBank_information_proof_copy())) {
					if (Attachment.isImage(registration.getBank_information_proof_copy())) {
						registration.setBank_information_proof_copy(compressAttachment(
								registration.getBank_information_proof_copy(), "bank_information_proof_copy.jpg"));
					} else {
						registration.setBank_information_proof_copy(registration.getBank_information_proof_copy());
					}
					Log.e(this.getClass().getSimpleName(),
							String.format("Adding Attachment: %s", registration.getBank_information_proof_copy()));

				}

				// The callback goes on the main thread because sendRegistration starts the request
				// there and its callbacks work with the dialog and the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onAttachmentsReady();
					}
				});
			}
		}).start();
	}

	/**
	 * Deletes each recorded temp file still on disk, then empties the list so the same files are
	 * not tried again.
	 */
	private void deleteTempFiles() {
		for (File f : tempFiles) {
			if (f.exists()) {
				f.delete();
			}
		}
		tempFiles.removeAll(tempFiles);
	}

	/**
	 * Returns an Attachment for the compressed file with the original MIME type. If compression
	 * returns null the new Attachment points back at the original file, which is not recorded in
	 * tempFiles and so is never deleted; if the attachment is empty or its file is missing, the
	 * given attachment is returned as it is.
	 */
	private Attachment compressAttachment(Attachment attachment, String fileName) {
		Log.e(this.getClass().getSimpleName(), String.format("Compressing %s", attachment));
		File compressedImageFile = null;
		if (!Attachment.isEmpty(attachment)) {
			File original = attachment.asFile();
			if (original.exists()) {
				compressedImageFile = ImageUtils.compressImage(original, ImageUtils.toCompressFormat(attachment.getMimeType()),
						200, 200, fileName, attachment.getMimeType());

				if (compressedImageFile == null) {
					Log.e(this.getClass().getSimpleName(), String.format("%s compressed failed", attachment));

					compressedImageFile = original;
				} else {
					tempFiles.add(compressedImageFile);
					Log.e(this.getClass().getSimpleName(), String.format("%s compressed successfully", attachment));
				}
			}
		}

		return (compressedImageFile != null ?
				new Attachment(attachment.getMimeType(), compressedImageFile.getAbsolutePath()) : attachment);
	}

	private TypedString toTypedString(String value) {
		// Null becomes an empty string and other values are trimmed, so fields added directly
		// through this method are always present in the request.
		return new TypedString(value == null ? "" : value.trim());
	}

	// Called once per lookup request; after all five have finished, shows an error unless every one succeeded
	private void onRequestFinished(boolean success) {
		// Retrofit delivers these callbacks on the main thread, so the counters are updated one
		// call at a time. For example, 4 successes and 1 failure leave finishedRequests 5 and
		// requestsNotSucceeded 1, which shows the error.
		finishedRequests += 1;
		if (success) {
			requestsNotSucceeded -= 1;
		}

		// Nothing happens until the fifth call. Only the all-success case dismisses the progress
		// dialog; otherwise an error dialog closes the wizard when accepted.
		if (finishedRequests >= 5) {
			if (requestsNotSucceeded == 0) {
				dismissProgressDialog();
			} else {
				showDialog(R.string.error, R.string.error_try_later, new AlertCallback() {
					@Override
					public void onAccept() {
						finish();
					}
				});
			}
		}
	}

	/**
	 * Fires all five requests at once; each success with a non-empty list stores it and counts as
	 * a success, while a null response, null data, an empty list or a network failure counts as a
	 * failure.
	 */
	private void loadLookupData() {
		showProgressDialog(R.string.please_wait, R.string.please_wait);
		getWebApi().getRegions(new Callback<ApiResponse<List<Region>>>() {
			@Override
			public void success(ApiResponse<List<Region>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					regions = listApiResponse.getData();

					// The first region's cities are fetched on the side; that request is not one
					// of the five counted, so the dialog can close before they arrive.
					loadRegionCities(regions.get(0).getId());

					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onRequestFinished(false);
			}
		});
		getWebApi().getLegalForms(new Callback<ApiResponse<List<LegalForm>>>() {
			@Override
			public void success(ApiResponse<List<LegalForm>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					legalForms = listApiResponse.getData();

					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onRequestFinished(false);
			}
		});
		getWebApi().getBanks(new Callback<ApiResponse<List<Bank>>>() {

			@Override
			public void success(ApiResponse<List<Bank>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					banks = listApiResponse.getData();

					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onRequestFinished(false);
			}
		});
		getWebApi().getIssuingAuthorities(new Callback<ApiResponse<List<IssuingAuthority>>>() {
			@Override
			public void success(ApiResponse<List<IssuingAuthority>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					issuingAuthorities = listApiResponse.getData();

					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onRequestFinished(false);
			}
		});
		getWebApi().getIndustries(new Callback<ApiResponse<List<Industry>>>() {
			@Override
			public void success(ApiResponse<List<Industry>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					industries = listApiResponse.getData();

					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onRequestFinished(false);
			}
		});
	}

	/**
	 * Stores a non-empty list under regionId; an empty list or a failure stores nothing, so
	 * getRegionCities keeps returning whatever was there before, null if nothing.
	 */
	private void loadRegionCities(final int regionId) {
		getWebApi().getRegionCities(regionId, new Callback<ApiResponse<List<City>>>() {
			@Override
			public void success(ApiResponse<List<City>> listApiResponse, Response response) {
				if (listApiResponse != null && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
					putRegionCities(regionId, listApiResponse.getData());
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}


	public List<Bank> getBanks() {
		return banks;
	}

	public List<Industry> getIndustries() {
		return industries;
	}

	public List<IssuingAuthority> getIssuingAuthorities() {
		return issuingAuthorities;
	}

	public List<Region> getRegions() {
		return regions;
	}

	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}

	public void setIssuingAuthorities(List<IssuingAuthority> issuingAuthorities) {
		this.issuingAuthorities = issuingAuthorities;
	}

	public void setIndustries(List<Industry> industries) {
		this.industries = industries;
	}

	public void setBanks(List<Bank> banks) {
		this.banks = banks;
	}

	/**
	 * A second call for the same region replaces its list.
	 */
	public void putRegionCities(int regionId, List<City> cities) {
		citiesByRegion.put("" + regionId, cities);
	}

	/**
	 * Returns null for a region whose cities were never stored.
	 */
	public List<City> getRegionCities(int regionId) {
		return citiesByRegion.get("" + regionId);
	}


	/**
	 * What is set here is what onPageSelected reloads and onActivityResult notifies; a later call
	 * replaces the earlier fragment.
	 */
	public void setStage2Fragment(RegisterStage2Fragment stage2Fragment) {
		this.stage2Fragment = stage2Fragment;
	}

	public void setStage3Fragment(RegisterStage3Fragment stage3Fragment) {
		this.stage3Fragment = stage3Fragment;
	}

	public void setStage4Fragment(RegisterStage4Fragment stage4Fragment) {
		this.stage4Fragment = stage4Fragment;
	}

	public void setStage5Fragment(RegisterStage5Fragment stage5Fragment) {
		this.stage5Fragment = stage5Fragment;
	}

	// Steps back to the previous registration page before handing the key to the base activity
	@Override
	protected void handleBackKey(int keyCode, KeyEvent event) {
		// Indices 0 to 3 step one page toward index 4, e.g. from index 2 the back key shows index
		// 3; only on index 4 does the base handling run.
		if (currentPage < 4) {
			mViewPager.setCurrentItem(currentPage + 1);
		} else {
			super.handleBackKey(keyCode, event);
		}
	}

	public Registration getRegistration() {
		return registration;
	}

	/**
	 * Shows a Caldroid calendar limited to the optional min and max dates, passed as yyyyMMdd
	 * text, with selectedDate (today when null) marked. A picked date goes through
	 * HijriConverter.toHijri and reaches the listener with element 3 as year, 2 as month and 1 as
	 * day; when the converter returns other than four values, the listener is not called but the
	 * dialog still closes.
	 */
	public void showDatePicker(Date selectedDate, Date minDate, Date maxDate, final DatePickedListener listener) {
		final com.sahaab.hijri.caldroid.CaldroidFragment dialog = new com.sahaab.hijri.caldroid.CaldroidFragment();
		Bundle args = new Bundle();
		if (minDate != null)
			args.putString("minDate", CalendarHelper.yyyyMMddFormat.format(minDate));
		if (maxDate != null)
			args.putString("maxDate", CalendarHelper.yyyyMMddFormat.format(maxDate));
		dialog.setArguments(args);
		if (selectedDate == null)
			selectedDate = new Date();
		dialog.setSelectedDates(selectedDate, selectedDate);

		dialog.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(date.getTime());
				int[] hijri = com.sahaab.a.HijriConverter.toHijri(cal, 0);
				if (hijri.length == 4) {
					listener.onDatePicked(date, hijri[3], hijri[2], hijri[1]);

				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "bank_calendar");
	}

	/**
	 * Only RESULT_OK results are handled; others leave pickerTargetId untouched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// getAttachmentFromResult turns the result into an Attachment; it is stored only when
			// both its path and MIME type are non-empty.
			Attachment result = getAttachmentFromResult(requestCode, resultCode, data);
			if (result != null) {
				if (!TextUtils.isEmpty(result.getPath()) && !TextUtils.isEmpty(result.getMimeType())) {
					// pickerTargetId picks the slot: 1 commercial registration, 2 owner card, 3
					// accreditation, 4 contact card, 5 bank proof; other values store nothing.
					switch (pickerTargetId) {
						case 1:
							registration.setCommercial_registration_copy(result);
							break;
						case 2:
							registration.setOwner_national_card_copy(result);
							break;
						case 3:
							registration.setAccreditation_file_copy(result);
							break;
						case 4:
							registration.setContact_national_card_copy(result);
							break;
						case 5:
							registration.setBank_information_proof_copy(result);
							break;
					}

					// Requires the stage 5 fragment to be set. This call runs for any
					// pickerTargetId, including values outside 1 to 5.
					stage5Fragment.markAttachmentUploaded(pickerTargetId);
				}

				// Reset whenever a non-null Attachment came back, even one rejected for a missing
				// path or type, so a later result is not put in the same slot.
				pickerTargetId = -1;
			}
		}
	}

	/**
	 * Full registration uses the plain thank-you title and message with link 0; partial swaps in
	 * the partial strings and the registration link resource.
	 */
	private void showRegistrationCompleted(boolean partial) {
		int message = R.string.thank_you_for_registering;
		int link = 0;
		int title = R.string.succeessful_registration;

		if (partial) {
			message = R.string.partial_register_successful;
			link = R.string.hrdf_registration_link;
			title = R.string.succeessful_registration_partial;
		}

		RegistrationCompletedActivity
			.startWithResources(this, title, message, link);
	}


	/**
	 * Asks for confirmation first; only agreeing sends the partial request, and cancelling does
	 * nothing.
	 */
	public void confirmPartialRegistration() {
		showCustomDialog(R.string.submit2, R.string.partial_register_confirm_message, R.string.agree, R.string.cancel, true, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				sendPartialRegistration();
			}
		}, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {

			}
		});
	}

	/**
	 * Builds a shorter request than buildRegisterRequest and sends it at once: legal_form,
	 * bp_name, login and both password fields always go in (as "" when null), contact position is
	 * sent whenever present without isPositionRequired, primary contact phone and fax are left
	 * out, and attachments are sent as they stand without compression. Success shows the partial
	 * completion screen and closes the wizard without setting a result or deleting temp files.
	 */
	public void sendPartialRegistration() {
		MultipartTypedOutput outputRequest = new MultipartTypedOutput();


		outputRequest.addPart("legal_form", toTypedString(registration.getLegal_form()));
		addPart(outputRequest, "bp_q7_company_unified_id", registration.getBp_q7_company_unified_id());

		if (isCompanyForm()) {
			addPart(outputRequest, "bp_q7_company_id", registration.getBp_q7_company_id());
			addPart(outputRequest, "bp_q7_company_name", registration.getBp_q7_company_name());
		} else {
			addPart(outputRequest, "bp_q7_first_name", registration.getBp_q7_first_name());
			addPart(outputRequest, "bp_q7_middle_name", registration.getBp_q7_middle_name());
			addPart(outputRequest, "bp_q7_last_name", registration.getBp_q7_last_name());
			addPart(outputRequest, "bp_q7_grandfather_name", registration.getBp_q7_grandfather_name());
			addPart(outputRequest, "bp_q7_owner_id",
					registration.getBp_q7_owner_id() == null ? null : String.valueOf(registration.getBp_q7_owner_id()));
			addPart(outputRequest, "contact_info[is_owner]", registration.getContact_info_is_owner() ? "1" : "0");
		}

		if (registration.isNpo()) {
			outputRequest.addPart("q7_non_profit_with_700", toTypedString(registration.isCompany() ? "1" : "0"));
		}
		
		addPart(outputRequest, "primary_contact[email]", registration.getPrimary_contact_email());
		addPart(outputRequest, "primary_contact[first_name]", registration.getPrimary_contact_first_name());
		addPart(outputRequest, "primary_contact[last_name]", registration.getPrimary_contact_last_name());
		addPart(outputRequest, "primary_contact[middle_name]", registration.getPrimary_contact_middle_name());
		addPart(outputRequest, "primary_contact[mobile]", registration.getPrimary_contact_mobile());

		addPart(outputRequest, "cr_number", registration.getCr_number());
		addPart(outputRequest, "license_number", registration.getLicense_number());
		outputRequest.addPart("bp_name", toTypedString(registration.getBp_name()));
		outputRequest.addPart("login", toTypedString(registration.getLogin()));
		outputRequest.addPart("password", toTypedString(registration.getPassword()));
		outputRequest.addPart("password_confirmation", toTypedString(registration.getPassword_confirmation()));

		// Same owner-to-contact copy as in buildRegisterRequest, changing the shared model.
		if (!isCompanyForm() && registration.getContact_info_is_owner()) {
			registration.setContact_info_first_name(registration.getBp_q7_first_name());
			registration.setContact_info_middle_name(registration.getBp_q7_middle_name());
			registration.setContact_info_family_name(registration.getBp_q7_last_name());

			registration.setContact_info_national_id(registration.getBp_q7_owner_id());
		}
		addPart(outputRequest, "contact_info[email]", registration.getContact_info_email());
		addPart(outputRequest, "contact_info[family_name]", registration.getContact_info_family_name());
		addPart(outputRequest, "contact_info[fax]", registration.getContact_info_fax());
		addPart(outputRequest, "contact_info[fax_ext]", registration.getContact_info_fax_ext());
		addPart(outputRequest, "contact_info[first_name]", registration.getContact_info_first_name());
		addPart(outputRequest, "contact_info[middle_name]", registration.getContact_info_middle_name());
		addPart(outputRequest, "contact_info[mobile]", registration.getContact_info_mobile());
		addPart(outputRequest, "contact_info[national_id]",
				registration.getContact_info_national_id() == null ? null : String.valueOf(registration.getContact_info_national_id()));
		addPart(outputRequest, "contact_info[phone]", registration.getContact_info_phone());
		addPart(outputRequest, "contact_info[phone_ext]", registration.getContact_info_phone_ext());
		addPart(outputRequest, "contact_info[position]", registration.getContact_info_position());

		// Appending "" gives the same decimal text as String.valueOf; null and values of -1 or
		// lower are left out.
		if (registration.getAddress_city() != null && registration.getAddress_city() > -1)
			addPart(outputRequest, "address[city]",
					registration.getAddress_city() + "");

		if (registration.getAddress_region() != null && registration.getAddress_region() > -1)
			addPart(outputRequest, "address[region]",
					registration.getAddress_region() + "");

		addPart(outputRequest, "address[district]", registration.getAddress_district());
		addPart(outputRequest, "address[email]", registration.getAddress_email());
		addPart(outputRequest, "address[fax]", registration.getAddress_fax());
		addPart(outputRequest, "address[fax_ext]", registration.getAddress_fax_ext());
		addPart(outputRequest, "address[phone]", registration.getAddress_phone());
		addPart(outputRequest, "address[phone_ext]", registration.getAddress_phone_ext());
		addPart(outputRequest, "address[postal_box]", registration.getAddress_postal_box());
		addPart(outputRequest, "address[street]", registration.getAddress_street());
		addPart(outputRequest, "address[zipcode]", registration.getAddress_zipcode());

		addPart(outputRequest, "bank_account", registration.getBank_account());
		addPart(outputRequest, "bp_inception_date", registration.getBp_inception_date());
		addPart(outputRequest, "bank", registration.getBank() == null ? null : String.valueOf(registration.getBank()));
		addPart(outputRequest, "bp_industry",
				registration.getBp_industry() != null ? String.valueOf(registration.getBp_industry()) : null);
		addPart(outputRequest, "cr_issuing_date", registration.getCr_issuing_date());
		addPart(outputRequest, "cr_expiry_date", registration.getCr_expiry_date());
		addPart(outputRequest, "cr_issuing_authority", registration.getCr_issuing_authority());
		addPart(outputRequest, "license_issuing_date", registration.getLicense_issuing_date());
		addPart(outputRequest, "license_expiry_date", registration.getLicense_expiry_date());
		addPart(outputRequest, "license_issuing_authority", registration.getLicense_issuing_authority());
		addPart(outputRequest, "insurance_number", registration.getInsurance_number());

		if (!Attachment.isEmpty(registration.getCommercial_registration_copy())) {
			outputRequest.addPart("commercial_registration_copy", registration.getCommercial_registration_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getOwner_national_card_copy())) {
			outputRequest.addPart("owner_national_card_copy", registration.getOwner_national_card_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getAccreditation_file_copy())) {
			outputRequest.addPart("accreditation_file_copy", registration.getAccreditation_file_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getContact_national_card_copy())) {
			outputRequest.addPart("contact_national_card_copy", registration.getContact_national_card_copy().asTypedFile());
		}
		if (!Attachment.isEmpty(registration.getBank_information_proof_copy())) {
			outputRequest
					.addPart("bank_information_proof_copy", registration.getBank_information_proof_copy().asTypedFile());
		}

		// The dialog opens only after the request body is built; both callbacks close it.
		showProgressDialog(R.string.please_wait, R.string.please_wait);

		getWebApi().partialRegistration(outputRequest, new Callback<ApiResponse>() {
			@Override
			public void success(ApiResponse apiResponse, Response response) {
				dismissProgressDialog();
				showRegistrationCompleted(true);
				finish();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				dismissProgressDialog();
				handleError(retrofitError);
			}
		});
	}

	/**
	 * Called by prepareAttachments on the main thread, once every attachment slot has been
	 * processed.
	 */
	public interface AttachmentsReadyCallback {
		void onAttachmentsReady();
	}

	/**
	 * Receives the picked Date and the three values showDatePicker takes from the converter's
	 * result.
	 */
	public interface DatePickedListener {
		public void onDatePicked(Date date, int year, int month, int day);
	}

}
