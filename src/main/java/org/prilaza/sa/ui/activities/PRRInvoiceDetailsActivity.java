/*
 * Shows one incentive invoice, fetched from the web API by its id. start passes the id as the
 * invoice_id extra, and onCreate reads it, uses it as the screen title, binds the views and calls
 * reload. reload requests the invoice and hands the data to showInvoice. showInvoice fills each
 * text field only when its value is present and passes the status to showStatus, which sets the
 * status text, colour and underline drawable.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.prr.Invoice;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.StatusTranslator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PRRInvoiceDetailsActivity extends BaseActivity {

    /**
     * Read once from the invoice_id extra in onCreate and sent to the API on every reload. It is
     * null when the activity is started without that extra.
     */
    String invoiceId;
    @InjectView(R.id.amount)
    TextView mAmount;
    @InjectView(R.id.status)
    TextView mStatus;
    @InjectView(R.id.invoice_id)
    TextView mInvoiceId;
    @InjectView(R.id.owner_id)
    TextView mOwnerId;
    @InjectView(R.id.bp_id)
    TextView mBpId;
    @InjectView(R.id.payment_date)
    TextView mPaymentDate;
    @InjectView(R.id.invoice_date)
    TextView mInvoiceDate;
    @InjectView(R.id.growth_incentive_amount)
    TextView mGrowthIncentiveAmount;
    @InjectView(R.id.additional_amount)
    TextView mAdditionalAmount;
    @InjectView(R.id.announcement_date)
    TextView mAnnouncementDate;
    @InjectView(R.id.iban_number)
    TextView mIbanNumber;
    @InjectView(R.id.invoice_status_date)
    TextView mInvoiceStatusDate;

    public static void start(Context context, String invoiceId) {
        Intent intent = new Intent(context, PRRInvoiceDetailsActivity.class);
        intent.putExtra("invoice_id", invoiceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_prr_invoice_details, true);
        ButterKnife.inject(this);
        invoiceId = getIntent().getStringExtra("invoice_id");
        setActionBarTitle(invoiceId);

        reload();
    }

    @Override
    protected void reload() {
        super.reload();
        showLoading();
        // The callback shows the invoice only when both the wrapper and its data are non-null.
        // Otherwise the screen keeps what the layout shows, and loading is hidden in either case.
        getWebApi().getPRRInvoiceDetails(invoiceId, new Callback<ApiResponse<Invoice>>() {
            @Override
            public void success(ApiResponse<Invoice> invoiceApiResponse, Response response) {
                handleResponse(invoiceApiResponse, response);
            }

            public void handleResponse(ApiResponse<Invoice> response, Response response2) {
                if (response != null && response.getData() != null) {
                    showInvoice(response.getData());
                }
                hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure path goes to handleErrorInPlaceholder and does not call hideLoading here.
                handleErrorInPlaceholder(error);
            }
        });
    }

    private void showInvoice(Invoice invoice) {
        // The IBAN is shown only when bank info exists with a non-empty name, and the value itself
        // is read from the invoice header.
        if (invoice.getBank_info() != null && !TextUtils.isEmpty(invoice.getBank_info().getName())) {
            mIbanNumber.setText(invoice.getInvoice_header().getIban());
        }

        if (invoice.getInvoice_header() != null) {
            // Concatenating with an empty string turns these header values into text whatever
            // their type, and a null value prints as the text null.
            mInvoiceId.setText(invoice.getInvoice_header().getInvoiceId() + "");
            mOwnerId.setText(invoice.getInvoice_header().getOwnerId() + "");
            mBpId.setText(invoice.getInvoice_header().getBpId() + "");

            // From here on, each field is set only when its value is non-empty, so an absent value
            // leaves the layout's default text in place.
            if (!TextUtils.isEmpty(invoice.getInvoice_header().getInvoiceStatusDate())) {
                mInvoiceStatusDate.setText(invoice.getInvoice_header().getInvoiceStatusDate());
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getAdditionalAmount())) {
                mAdditionalAmount.setText(invoice.getInvoice_header().getAdditionalAmount());
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getAnnouncementDate())) {
                mAnnouncementDate.setText(invoice.getInvoice_header().getAnnouncementDate());
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getInvoiceDate())) {
                mInvoiceDate.setText(invoice.getInvoice_header().getInvoiceDate());
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getPaymentDate())) {
                mPaymentDate.setText(invoice.getInvoice_header().getPaymentDate());
            }

            // Only the growth incentive gets a unit: AppUtils.formatStringWithUnit combines the
            // value with the localized saudi_riyals string. The total amount below is shown as
            // received.
            if (!TextUtils.isEmpty(invoice.getInvoice_header().getGrowthIncentiveAmount())) {
                mGrowthIncentiveAmount.setText(AppUtils.formatStringWithUnit(
                        invoice.getInvoice_header().getGrowthIncentiveAmount(), getString(R.string.saudi_riyals)));
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getTotalIncentiveAmount())) {
                mAmount.setText(invoice.getInvoice_header().getTotalIncentiveAmount());
            }

            if (!TextUtils.isEmpty(invoice.getInvoice_header().getInvoiceStatus())) {
                showStatus(invoice.getInvoice_header().getInvoiceStatus());
            }
        }
    }

    public void showStatus(String status) {
        // The displayed text comes from StatusTranslator, but the colour is chosen by comparing
        // the raw status with the localized status_approved and status_pending strings. For
        // example, a status equal to getString(R.string.status_pending) gets the
        // status_claim_pending colour and the red_line drawable, while a status matching neither
        // string falls through to yellow. The drawable goes in the bottom slot, so it appears
        // under the text.
        mStatus.setText(StatusTranslator.translateInvoiceStatus(this, status, false));
        if (getString(R.string.status_approved).equals(status)) {
            mStatus.setTextColor(getResources().getColor(R.color.status_claim_approved));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_line);
        } else if (getString(R.string.status_pending).equals(status)) {
            mStatus.setTextColor(getResources().getColor(R.color.status_claim_pending));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.red_line);
        } else {
            mStatus.setTextColor(getResources().getColor(R.color.yellow));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.yellow_line);
        }
    }
}
