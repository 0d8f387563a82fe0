/*
 * Holds whether an employee is supported, plus a list of reason strings, both read from JSON.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckEmployee {

    @Expose
    @SerializedName("supported")
    private Boolean supported;

    /**
     * Starts as an empty list, which remains when the JSON omits the key, because Gson runs the
     * no-arg constructor.
     */
    @Expose
    @SerializedName("reasons")
    private List<String> reasons = new ArrayList<>();

    /**
     * Returns a Boolean that is null when "supported" was absent, so unboxing it to boolean then
     * throws NullPointerException.
     */
    public Boolean isSupported() {
        return supported;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
