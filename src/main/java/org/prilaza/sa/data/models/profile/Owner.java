/*
 * Owner identity mapped from snake_case JSON keys, with a helper that joins the name parts into
 * one display string.
 */
package org.prilaza.sa.data.models.profile;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Owner {

    @SerializedName("first_name")
	private String firstName;
    @SerializedName("middle_name")
	private String middleName;
    @SerializedName("grandfather_name")
	private String grandfatherName;
    @SerializedName("last_name")
	private String lastName;
    @SerializedName("unified_number")
	private String unifiedNumber;
    /**
     * Primitive long, so it defaults to 0 when absent; Profile.isCompany checks whether its
     * decimal form starts with 700.
     */
    @SerializedName("national_id")
	private long nationalId;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getGrandfatherName() {
		return grandfatherName;
	}

	public void setGrandfatherName(String grandfatherName) {
		this.grandfatherName = grandfatherName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUnifiedNumber() {
		return unifiedNumber;
	}

	public void setUnifiedNumber(String unifiedNumber) {
		this.unifiedNumber = unifiedNumber;
	}

	public long getNationalId() {
		return nationalId;
	}

	public void setNationalId(long nationalId) {
		this.nationalId = nationalId;
	}

    /**
     * First and last names are always appended, so a null one appears as the text null. Middle and
     * grandfather names are added only when TextUtils.isEmpty reports them non-empty, each after
     * one space. Example: first "A", middle "", grandfather "B", last "C" gives "A B C".
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        builder.append(getFirstName());
        if(!TextUtils.isEmpty(getMiddleName())) {
            builder.append(" ").append(getMiddleName());
        }
        if(!TextUtils.isEmpty(getGrandfatherName())) {
            builder.append(" ").append(getGrandfatherName());
        }
        builder.append(" ").append(getLastName())
                ;
        return builder.toString();
    }
}
