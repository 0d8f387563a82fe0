package org.prilaza.sa.data.models.q7;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class CheckEmployee {

    @a_2
    @c_2(a = "supported")
    private Boolean supported;

    @a_2
    @c_2(a = "reasons")
    private List<String> reasons = new ArrayList<>();

    /**
     * Returns a Boolean that may be null; unboxing it in a condition throws NullPointerException.
     */
    public Boolean isSupported() {
        return supported;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    /**
     * Starts empty, but setReasons can replace it with null.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
