/*
 * Gson request body for a callback request. Construction fills in defaults: campaign and queue ids
 * of 1, the reason "urgent" and a random request id. Callers supply the access token and customer
 * phone, and optionally a nested object with email and mobile. Every field is @Expose, so an
 * expose-only Gson configuration writes all of them.
 */
package org.prilaza.sa.data.models.cms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.prilaza.sa.util.AppUtils;

public class RequestCallback {

	/**
	 * Null until setAccessToken is called. Gson skips null fields by default, so the key is then
	 * missing from the JSON.
	 */
	@Expose
	@SerializedName("accessToken")
	private String accessToken;
	/**
	 * Starts at 1 and keeps that value unless setCampaignId changes it; queueId below follows the
	 * same rule.
	 */
	@Expose
	@SerializedName("campaignId")
	private Integer campaignId = 1;
	@Expose
	@SerializedName("queueId")
	private Integer queueId = 1;
	@Expose
	@SerializedName("customerPhone")
	private String customerPhone;
	/**
	 * Set once per instance at construction from AppUtils.randomRequestId(), turned into a string.
	 * setRequestId overrides it.
	 */
	@Expose
	@SerializedName("requestId")
	private String requestId = "" + AppUtils.randomRequestId();
	/**
	 * Default reason sent unless setReasonForCall replaces it.
	 */
	@Expose
	@SerializedName("reasonForCall")
	private String reasonForCall = "urgent";
	/**
	 * Null unless set, so by default Gson leaves the additionalParameters key out of the JSON.
	 */
	@Expose
	@SerializedName("additionalParameters")
	private AdditionalParameters additionalParameters;


	/**
	 * Nested JSON object written under additionalParameters, carrying the email and mobile values
	 * given to the constructor or the setters.
	 */
	public static class AdditionalParameters {

		@Expose
		@SerializedName("email")
		private String email;
		@Expose
		@SerializedName("mobile")
		private String mobile;

		public AdditionalParameters(String email, String mobile) {
			this.email = email;
			this.mobile = mobile;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Integer getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Integer campaignId) {
		this.campaignId = campaignId;
	}

	public Integer getQueueId() {
		return queueId;
	}

	public void setQueueId(Integer queueId) {
		this.queueId = queueId;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getReasonForCall() {
		return reasonForCall;
	}

	public void setReasonForCall(String reasonForCall) {
		this.reasonForCall = reasonForCall;
	}

	public AdditionalParameters getAdditionalParameters() {
		return additionalParameters;
	}

	public void setAdditionalParameters(AdditionalParameters additionalParameters) {
		this.additionalParameters = additionalParameters;
	}
}
