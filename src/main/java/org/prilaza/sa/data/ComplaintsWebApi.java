/*
 * Form-encoded POST calls to a ticket service, each run asynchronously with the raw Response
 * handed to its Callback. Both submitComplaint overloads hit the same endpoint: one names each
 * field, including the key, salt and signature, which it sends exactly as passed in; the other
 * sends whatever pairs the caller puts in the map. createTicket posts a field map to the
 * custom-field path of the given ticket id.
 */
package org.prilaza.sa.data;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ComplaintsWebApi {

    @FormUrlEncoded
    @POST("/Tickets/Ticket")
    void submitComplaint (@Field("apikey") String applicationKey,
                          @Field("autouserid") int loggedInUser,
                          @Field("contents") String contents,
                          @Field("departmentid") int departmentId,
                          @Field("email") String email,
                          @Field("fullname") String fullName,
                          @Field("salt") String salt,
                          @Field("signature") String signature,
                          @Field("subject") String subject,
                          @Field("ticketpriorityid") int priorityID,
                          @Field("ticketstatusid") int statusID,
                          @Field("tickettypeid") int complaintTypeID,
                          Callback<Response> callback);

    @FormUrlEncoded
    @POST("/Tickets/Ticket")
    void submitComplaint (@FieldMap Map<String, String> fields, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/Tickets/TicketCustomField/{ticketId}/")
    void createTicket(@Path("ticketId") String ticketId, @FieldMap Map<String, String> fields, Callback<Response> callback);
}
