/*
 * A bank account read from the profile, holding bank_name and account_number as plain strings,
 * with getters only.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

public class BankAccount {

	@SerializedName("bank_name")
	private String bankName;
	@SerializedName("account_number")
	private String accountNumber;

	public String getBankName() {
		return bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}
}
