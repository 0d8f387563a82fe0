package org.prilaza.sa.data.models.cms;

import com.google.gson.annotations.SerializedName;

/**
 * State of a call-back request, as returned when it is made, deleted or polled.
 */
public class CallbackStatus {

	private String id;
	/**
	 * State of the request itself, e.g. "Sent".
	 */
	private String status;
	/**
	 * State of the call, e.g. "CONNECTED" or "UNKNOWN".
	 */
	@SerializedName("call_status")
	private String callStatus;
	/**
	 * Estimated waiting time in seconds. A primitive, so a missing key reads as 0.
	 */
	private double ewt;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getCallStatus() {
		return callStatus;
	}

	public double getEwt() {
		return ewt;
	}
}
