/*
 * Builds one approval status per submitted employee and marks as disapproved those that a server
 * JSON object names. fromJson first creates a status for each employee in list order. It then
 * walks every key of the object, takes the key's middle dot-separated part as an index into that
 * list, and records the first message of the key's array as the reason. The remaining methods find
 * statuses by employee id to change approval or replace the employee.
 */
package org.prilaza.sa.data.models.q7;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSubsidyRequestOrderStatusList implements Serializable {

    List<NewSubsidyRequestOrderStatus> orderStatuses;

    private NewSubsidyRequestOrderStatusList(List<NewSubsidyRequestOrderStatus> orderStatuses) {
        this.orderStatuses = orderStatuses;
    }


    public static NewSubsidyRequestOrderStatusList fromJson(List<Employee> employees, String json) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);
        // Statuses are index-aligned with the employees list, which is what lets a number inside a
        // key address one employee directly.
        List<NewSubsidyRequestOrderStatus> orderSummaries = new ArrayList<>();

        for (Employee employee : employees) {
            orderSummaries.add(new NewSubsidyRequestOrderStatus(employee, null));
        }

        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            int employeeIndex = getEmployeeIndexFromJSONKey(key);

            // Unparseable keys give -1 and out-of-range indexes are skipped, so employees not
            // named in the JSON keep the status the constructor gave them.
            if (employeeIndex >= 0 && employeeIndex < employees.size()) {
                NewSubsidyRequestOrderStatus orderStatus = orderSummaries.get(employeeIndex);
                JSONArray reasonsArray = jsonObject.optJSONArray(key);

                String reason = getDisapprovalReasonFromJSONArray(reasonsArray);
                orderStatus.setApproved(false);
                orderStatus.setDisapprovalReason(reason);
            }
        }
        return new NewSubsidyRequestOrderStatusList(orderSummaries);
    }

    // Keys have three dot-separated parts; the middle one is the employee index.
    private static int getEmployeeIndexFromJSONKey(String key) {
        int result = -1;
        if (key != null) {
            String[] keySplit = key.split("\\.");

            // Any other part count gives -1; for example, "a.b" or "a.1.b.c" are rejected. A
            // non-numeric middle part, such as "a.x.b", prints a stack trace and also yields -1.
            if (keySplit.length == 3) {
                try {
                    result = Integer.parseInt(keySplit[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    private static String getDisapprovalReasonFromJSONArray(JSONArray array) {
        // A missing or empty array yields a null reason, and only the first message in the array
        // is kept.
        return array == null || array.length() == 0 ? null : array.optString(0);
    }


    public List<NewSubsidyRequestOrderStatus> getOrderStatuses() {
        // The result is never null, but the empty fallback is a fresh list that is not stored, so
        // anything added to it is lost.
        return orderStatuses != null ? orderStatuses : new ArrayList<NewSubsidyRequestOrderStatus>();
    }

    public List<Employee> getEmployees(){
        List<Employee> employees = new ArrayList<>();

        // Employees come back in status order, which matches the list originally passed to
        // fromJson unless setEmployee has replaced entries.
        for (NewSubsidyRequestOrderStatus orderStatus : getOrderStatuses()){
            employees.add(orderStatus.getEmployee());
        }

        return employees;
    }


    /**
     * Stops at the first status whose employee id matches; a null employeeId does nothing.
     */
    public void setApproved(Integer employeeId, boolean approve) {
        if (employeeId != null) {
            for (NewSubsidyRequestOrderStatus order : orderStatuses) {
                if (order.getEmployee().getId().equals(employeeId)) {
                    order.setApproved(approve);
                    return;
                }
            }
        }
    }


    public void setEmployee(Integer employeeId, Employee employee) {
        if (employeeId != null) {
            for (NewSubsidyRequestOrderStatus order : orderStatuses) {
                if (order.getEmployee().getId().equals(employeeId)) {
                    order.setEmployee(employee);
                    return;
                }
            }
        }
    }
}
