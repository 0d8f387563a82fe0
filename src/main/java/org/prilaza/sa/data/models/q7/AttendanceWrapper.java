/*
 * Wraps a list of SubmitAttendance entries in one object, built either directly or through
 * withAttendances.
 */
package org.prilaza.sa.data.models.q7;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttendanceWrapper {
    List<SubmitAttendance> attendances = new ArrayList<>();

    /**
     * Copies the varargs into a new ArrayList so the result can grow or shrink. Calling with no
     * arguments gives an empty list.
     */
    public static AttendanceWrapper withAttendances(SubmitAttendance... attendances) {
        AttendanceWrapper wrapper = new AttendanceWrapper();
        wrapper.setAttendances(new ArrayList<>(Arrays.asList(attendances)));
        return wrapper;
    }

    public List<SubmitAttendance> getAttendances() {
        return attendances;
    }

    /**
     * Stores the given list by reference, so later changes to it show through getAttendances.
     */
    public void setAttendances(List<SubmitAttendance> attendances) {
        this.attendances = attendances;
    }
}
