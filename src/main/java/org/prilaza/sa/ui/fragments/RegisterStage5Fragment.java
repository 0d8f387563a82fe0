/*
 * Drives the attachment step of registration. It works out which of five attachment rows the
 * registration's legal form requires, shows only those when the fragment becomes visible, and
 * opens the host's picker with a type number for each row. The host RegisterActivity owns the
 * registration data and receives this fragment in onCreateView, so it can call
 * markAttachmentUploaded for a given type. Next checks the required attachments in a fixed order
 * and either submits or shows the first error. Skip prepares the attachments and then asks the
 * host to confirm a partial registration.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.Registration.Attachment;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.ui.activities.RegisterActivity;

/**
 * Fragment for the fifth stage of the registration process.
 */
public class RegisterStage5Fragment extends BaseFragment {

    /**
     * Tick targets for markAttachmentUploaded, each matching one attachment type from 1 to 5 in
     * the order declared.
     */
    @InjectView(R.id.commercialRegistrationImage)
    View mCommercialRegistrationImage;
    @InjectView(R.id.ownerNationalCardImage)
    View mOwnerNationalCardImage;
    @InjectView(R.id.accreditationImage)
    View mAccreditationImage;
    @InjectView(R.id.contactNationalCardImage)
    View mContactNationalCardImage;
    @InjectView(R.id.bankInformationProofImage)
    View mBankInformationProofImage;

    /**
     * Host activity, set in onCreateView. Every other method reads registration state through it,
     * so none of them may run before the view has been created.
     */
    RegisterActivity registerActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_register_stage_5, null, false);
        ButterKnife.inject(this, v);

        // Throws ClassCastException if the host is any activity other than RegisterActivity.
        // Handing this fragment to the host is what lets it tick a row later.
        registerActivity = ((RegisterActivity) getActivity());
        ((RegisterActivity) getActivity()).setStage5Fragment(this);

        return v;
    }

    /**
     * Runs whenever the user-visible hint changes. The rows are refreshed each time the fragment
     * becomes visible, so they follow the registration's current legal form.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView must already be non-null here, because each row is looked up in it.
        if (isVisibleToUser) {
            // Hide all unnecessary fields
            List<Integer> attachmentIds = getRequiredAttachmentIds();

            for (Integer id : new Integer[]{
                    R.id.bank_statement_attachment,
                    R.id.commercial_registration_attachment,
                    R.id.authorization_attachment,
                    R.id.id_attachment,
                    R.id.owner_id_attachment
            }) {
                // Rows are set to GONE rather than INVISIBLE, so hidden rows take no space. A row
                // that is in the required list is shown again even if an earlier call hid it.
                ButterKnife.findById(getView(), id).setVisibility(attachmentIds.contains(id) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Maps the legal form and two flags to the required rows. A company needs four rows, without
     * the owner id. A sole proprietorship needs three when the contact is the owner, otherwise all
     * five. A non-profit needs four when getQ7_non_profit_with_700 is true, three when the contact
     * is the owner, otherwise all five. A foreign investment needs four, without the owner id. Any
     * other form gets an empty list, which hides every row and lets next submit without any
     * attachment check.
     */
    private List<Integer> getRequiredAttachmentIds() {
        // Only the company case compares against an enum id; the other cases compare against fixed
        // strings, so the stored legal form must hold exactly those texts.
        if (registerActivity.getRegistration().getLegal_form().equals(LegalForm.COMPANY.getId())) {
            return Arrays.asList(
                    R.id.bank_statement_attachment,
                    R.id.commercial_registration_attachment,
                    R.id.authorization_attachment,
                    R.id.id_attachment
            );
        } else if (registerActivity.getRegistration().getLegal_form().equals("Sole Proprietorship")) {
            if (registerActivity.getRegistration().getContact_info_is_owner()) {
                return Arrays.asList(
                        R.id.commercial_registration_attachment,
                        R.id.owner_id_attachment,
                        R.id.bank_statement_attachment
                );
            }
            return Arrays.asList(
                    R.id.commercial_registration_attachment,
                    R.id.owner_id_attachment,
                    R.id.authorization_attachment,
                    R.id.id_attachment,
                    R.id.bank_statement_attachment
            );
        } else if (registerActivity.getRegistration().getLegal_form().equals("Non Profit Facility")) {
            // Checked before the owner flag, so a non-profit with this flag needs the
            // authorization and contact id rows even when the contact is the owner.
            if (registerActivity.getRegistration().getQ7_non_profit_with_700()) {
                return Arrays.asList(
                        R.id.commercial_registration_attachment,
                        R.id.authorization_attachment,
                        R.id.id_attachment,
                        R.id.bank_statement_attachment
                );
            }

            if (registerActivity.getRegistration().getContact_info_is_owner()) {
                return Arrays.asList(
                        R.id.commercial_registration_attachment,
                        R.id.owner_id_attachment,
                        R.id.bank_statement_attachment
                );
            }

            return Arrays.asList(
                    R.id.bank_statement_attachment,
                    R.id.commercial_registration_attachment,
                    R.id.authorization_attachment,
                    R.id.id_attachment,
                    R.id.owner_id_attachment
            );

        } else if (registerActivity.getRegistration().getLegal_form().equals("Foreign Investment")) {
            return Arrays.asList(
                    R.id.commercial_registration_attachment,
                    R.id.authorization_attachment,
                    R.id.id_attachment,
                    R.id.bank_statement_attachment
            );
        }

        // Reached when the legal form matches none of the four cases.
        return Collections.emptyList();
    }

    @OnClick({R.id.next, R.id.skip, R.id.cancel,
            R.id.commercial_registration_attachment,
            R.id.owner_id_attachment,
            R.id.authorization_attachment,
            R.id.id_attachment,
            R.id.bank_statement_attachment
    })
    public void onViewClicked(View view) {
        // The numbers 1 to 5 sent to showPickerFragment are the same types that markAttachmentUploaded
        // accepts, so keep both mappings in step.
        switch (view.getId()) {
            case R.id.commercial_registration_attachment:
                registerActivity.showPickerFragment(1);
                break;
            case R.id.owner_id_attachment:
                registerActivity.showPickerFragment(2);
                break;
            case R.id.authorization_attachment:
                registerActivity.showPickerFragment(3);
                break;
            case R.id.id_attachment:
                registerActivity.showPickerFragment(4);
                break;
            case R.id.bank_statement_attachment:
                registerActivity.showPickerFragment(5);
                break;
            case R.id.cancel:
                // Cancel asks for confirmation first, and the host activity finishes only when the
                // user confirms.
                showConfirmDialog(R.string.cancel, R.string.cancel_registration_message, R.string.yes, R.string.no, new BaseActivity.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }
                }, true);
                break;
            case R.id.next:
                // Validation uses the same required list as the visible rows, so a hidden row is
                // never demanded.
                String error = getAttachmentError();
                if (error == null) {
                    registerActivity.submit();
                } else {
                    showToast(error);
                }
                break;
            case R.id.skip:
                ((RegisterActivity) getActivity()).prepareAttachments(new RegisterActivity.AttachmentsReadyCallback() {
                    @Override
                    public void onAttachmentsReady() {
                        ((RegisterActivity) getActivity()).confirmPartialRegistration();
                    }
                });
                break;
        }
    }

    /***
     * Find the first required attachment that is missing.
     *
     * @return Error message if any required attachment is missing, null in case of validation is successful
     */
    private String getAttachmentError() {
        // Checks run in the order commercial registration, owner id, authorization, contact id,
        // bank statement, and only the first missing one is reported. For example, a company with
        // nothing attached gets the commercial-register error.
        String error = null;

        if (getRequiredAttachmentIds().contains(R.id.commercial_registration_attachment)
                && Attachment.isEmpty(registerActivity.getRegistration().getCommercial_registration_copy())) {
            error = getString(R.string.error_validate_attachment_commercial_register);

        } else if (getRequiredAttachmentIds().contains(R.id.owner_id_attachment)
                && Attachment.isEmpty(registerActivity.getRegistration().getOwner_national_card_copy())) {
            error = getString(R.string.error_validate_attachment_owner_id);

        } else if (getRequiredAttachmentIds().contains(R.id.authorization_attachment)
                && Attachment.isEmpty(registerActivity.getRegistration().getAccreditation_file_copy())) {
            error = getString(R.string.error_validate_attachment_authorization);

        } else if (getRequiredAttachmentIds().contains(R.id.id_attachment)
                && Attachment.isEmpty(registerActivity.getRegistration().getContact_national_card_copy())) {
            error = getString(R.string.error_validate_attachment_national_id);

        } else if (getRequiredAttachmentIds().contains(R.id.bank_statement_attachment)
                && Attachment.isEmpty(registerActivity.getRegistration().getBank_information_proof_copy())) {
            error = getString(R.string.error_validate_attachment_bank_statement);
        }

        return error;
    }

    /**
     * Takes the type numbers that onViewClicked passes to showPickerFragment, and values outside 1
     * to 5 change nothing. The tick is only visual: getAttachmentError checks the registration's
     * attachment fields, not these views.
     */
    public void markAttachmentUploaded(int attachmentType) {
        switch (attachmentType) {
            case 1:
                mCommercialRegistrationImage.setBackgroundResource(R.drawable.tick);
                break;

            case 2:
                mOwnerNationalCardImage.setBackgroundResource(R.drawable.tick);
                break;

            case 3:
                mAccreditationImage.setBackgroundResource(R.drawable.tick);
                break;

            case 4:
                mContactNationalCardImage.setBackgroundResource(R.drawable.tick);
                break;

            case 5:
                mBankInformationProofImage.setBackgroundResource(R.drawable.tick);
                break;
        }
    }
}
