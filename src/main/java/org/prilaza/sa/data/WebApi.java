/*
 * Retrofit 1 declaration of the main backend calls, grouped as auth, PRR claims and calculators,
 * callback requests, registration and its field checks, profile, lookup lists, and the Q7 program:
 * positions, invoices, attendance, subsidy requests, contracts, economic activities and the
 * electronic agreement. Every method returns void and runs asynchronously, passing the converted
 * body or a RetrofitError to its Callback. Most replies come wrapped in ApiResponse, while some
 * are typed directly, read as a Gson tree or left as a raw Response. Several overloads share one
 * path and differ only in which query values they add.
 */
package org.prilaza.sa.data;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.Bank;
import org.prilaza.sa.data.models.Registration.City;
import org.prilaza.sa.data.models.Registration.Industry;
import org.prilaza.sa.data.models.Registration.IssuingAuthority;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.Registration.Region;
import org.prilaza.sa.data.models.Registration.Verification;
import org.prilaza.sa.data.models.cms.CallbackStatus;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.data.models.profile.ProfileUpdate;
import org.prilaza.sa.data.models.profile.RetrievePassword;
import org.prilaza.sa.data.models.prr.Claim;
import org.prilaza.sa.data.models.prr.Invoice;
import org.prilaza.sa.data.models.prr.PRREligibility;
import org.prilaza.sa.data.models.prr.PRRInvoice;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.data.models.q7.AttendanceWrapper;
import org.prilaza.sa.data.models.q7.CalculateSubsidy;
import org.prilaza.sa.data.models.q7.CheckInvoice;
import org.prilaza.sa.data.models.q7.Contract;
import org.prilaza.sa.data.models.q7.CreateInvoice;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.ElectronicAgreement;
import org.prilaza.sa.data.models.q7.ElectronicAgreementText;
import org.prilaza.sa.data.models.q7.EmployeeSupport;
import org.prilaza.sa.data.models.q7.Position;
import org.prilaza.sa.data.models.q7.PrimaryCustomer;
import org.prilaza.sa.data.models.q7.Q7Config;
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.data.models.q7.Termination;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

public interface WebApi {

    // Auth.
    @POST("/api/auth/password/actions/retrieve")
    void retrievePassword(@Body RetrievePassword retrievePassword, Callback<Response> callback);

    // PRR.

    @FormUrlEncoded
    @POST("/api/programs/prr/claims")
    void submitClaim(@Field("claim_no") String claimNo, Callback<Response> callback);

    @GET("/api/programs/prr/my-claim")
    void getMyClaim(Callback<Claim> callback);

    @GET("/api/programs/prr/claims")
    void getPRRInvoices(Callback<ApiResponse<List<PRRInvoice>>> callback);

    @GET("/api/programs/prr/claims/{invoiceId}")
    void getPRRInvoiceDetails(@Path("invoiceId") String invoiceId, Callback<ApiResponse<Invoice>> callback);

    /**
     * nin is an int, so only values up to Integer.MAX_VALUE can be passed; getEmployeeContract
     * takes it the same way as a path segment.
     */
    @GET("/ets/check_support")
    void checkEmployeeSupport(@Query("nin") int employeeId, Callback<EmployeeSupport> callback);

    /**
     * salary and nitaq are sent as unparsed strings, so any number formatting is up to the caller.
     */
    @GET("/api/programs/q7/subsidy_calculator")
    void calculateSubsidy(@Query("salary") String salary,
                          @Query("nitaq") String nitaq,
                          Callback<ApiResponse<CalculateSubsidy>> callback);

    /**
     * The four amounts travel as h1 and h2 query pairs, the month1 values under h1 and the month2
     * values under h2; the reply is read as a Gson JsonElement rather than a model class.
     */
    @GET("/ets/prr/calculator/calculate/")
    void calculatePRRRebatedMoney(@Query("h1_payed") String month1_rawPayment,
                                  @Query("h1_refunded") String month1_refundedPayment,
                                  @Query("h2_payed") String month2_rawPayment,
                                  @Query("h2_refunded") String month2_refundedPayment,
                                  @Query("nitaq") String nitaq,
                                  Callback<JsonElement> callback);

    @GET("/api/programs/prr/employer_eligibility/check/")
    void checkEligibilityForEmployer(@Query("owner_id") String ownerId, Callback<PRREligibility> callback);

    // Service.

    @FormUrlEncoded
    @POST("/api/callback_requests")
    void requestCallback (@FieldMap Map<String, String> callbacks, Callback<ApiResponse<CallbackStatus>> callback);

    /**
     * Cancels through a POST to an action path with no body parameter; the id appears only in the
     * path.
     */
    @POST("/api/callback_requests/{callbackId}/actions/cancel")
    void deleteCallback (@Path("callbackId") String callbackId, Callback<ApiResponse<CallbackStatus>> callback);

    @GET("/api/callback_requests/{callbackId}")
    void getCallbackStatus (@Path("callbackId") String callbackId, Callback<ApiResponse<CallbackStatus>> callback);

    /**
     * Both registration calls post a caller-built multipart body, and the reply is an ApiResponse
     * with no type argument.
     */
    @POST("/api/partial_register")
    void partialRegistration(@Body MultipartTypedOutput data, Callback<ApiResponse> callback);

    @POST("/api/register")
    void register(@Body MultipartTypedOutput data, Callback<ApiResponse> callback);

    /**
     * Each check sends its values as query parameters and returns a Verification.
     */
    @GET("/api/employer_checks/check_login/")
    void verifyUniqueUsername(@Query("login") String username, Callback<Verification> callback);

    @GET("/api/employer_checks/check_owner_id/")
    void verifyOwnerID(@Query("owner_id") String ownerId, Callback<Verification> callback);

    /**
     * The CR number and license checks also send owner_id alongside the number being checked.
     */
    @GET("/api/employer_checks/check_cr_number/")
    void verifyCRNumber(@Query("owner_id") String ownerId, @Query("cr_number") String crNumber, Callback<Verification> callback);

    @GET("/api/employer_checks/check_iban/")
    void verifyIBANNumber(@Query("bank_id") String bankId, @Query("iban") String iban, Callback<Verification> callback);

    @GET("/api/employer_checks/check_license_number/")
    void verifyLicenseNumber(@Query("owner_id") String ownerId, @Query("license_number") String licenseNumber, Callback<Verification> callback);

    // Profile.

    @GET("/api/profile")
    void getProfile(Callback<ApiResponse<Profile>> callback);

    /**
     * Two overloads post to the same path: this one sends a ProfileUpdate through the converter,
     * the next a caller-built multipart body.
     */
    @POST("/api/profile")
    void updateProfile(@Body ProfileUpdate profileUpdate, Callback<ApiResponse<Profile>> callback);

    @POST("/api/profile")
    void updateProfile(@Body MultipartTypedOutput data, Callback<ApiResponse<Profile>> callback);

    // Registration fields.

    @GET("/api/legal_forms")
    void getLegalForms (Callback<ApiResponse<List<LegalForm>>> callback);

    @GET("/api/industries")
    void getIndustries (Callback<ApiResponse<List<Industry>>> callback);

    @GET("/api/cities")
    void getCities(Callback<ApiResponse<List<City>>> callback);

    /**
     * regionId fills the path, e.g. 4 gives /api/regions/4/cities; getCities takes no region.
     */
    @GET("/api/regions/{regionId}/cities")
    void getRegionCities(@Path("regionId") int regionId, Callback<ApiResponse<List<City>>> callback);

    @GET("/api/regions")
    void getRegions(Callback<ApiResponse<List<Region>>> callback);

    @GET("/api/issuing_authorities")
    void getIssuingAuthorities(Callback<ApiResponse<List<IssuingAuthority>>> callback);

    @GET("/api/banks")
    void getBanks(Callback<ApiResponse<List<Bank>>> callback);


    // Q7.

    @GET("/api/programs/q7/positions")
    void getPositions(Callback<ApiResponse<List<Position>>> callback);

    @GET("/api/programs/q7/config")
    void getQ7Config(Callback<Q7Config> callback);

    @GET("/api/programs/q7/positions/search/")
    void searchEmployeePosition(@Query("q") String query, Callback<ApiResponse<List<Position>>> callback);

    /**
     * Three overloads on the invoice list: this one sends only page and include, the other two
     * keep the fixed order=desc and add the sr, year and month filters, and the last one also adds
     * a status.
     */
    @GET("/api/programs/q7/invoices")
    void getQ7Invoices(@Query("page") int page, @Query("include") String include, Callback<ApiResponse<List<Q7Invoice>>> callback);

    @GET("/api/programs/q7/invoices?order=desc")
    void getQ7Invoices(@Query("sr") String sr,
                       @Query("year") int year,
                       @Query("month") int month,
                       @Query("page") int page,
                       @Query("include") String include,
                       Callback<ApiResponse<List<Q7Invoice>>> callback);

    /**
     * A null status is left out of the query, which gives the same request as the overload above.
     */
    @GET("/api/programs/q7/invoices?order=desc")
    void getQ7Invoices(@Query("sr") String sr,
                       @Query("status") String status,
                       @Query("year") int year,
                       @Query("month") int month,
                       @Query("page") int page,
                       @Query("include") String include,
                       Callback<ApiResponse<List<Q7Invoice>>> callback);

    @GET("/api/programs/q7/invoices/{invoiceID}")
    void getQ7InvoiceDetail(@Path("invoiceID") String invoiceId,
                            Callback<ApiResponse<Q7Invoice>> callback);

    /**
     * A GET despite the create path: it sends sr, year and month and returns a CheckInvoice, while
     * postInvoice is the call that posts an invoice.
     */
    @GET("/api/programs/q7/invoices/create")
    void checkInvoice(@Query("sr") String sr,
                      @Query("year") int year,
                      @Query("month") int month,
                      Callback<CheckInvoice> callback);

    /**
     * Path order is id, year, month, matching the argument order here.
     */
    @GET("/api/programs/q7/attendances/{subsidyRequestsId}/{year}/{month}")
    void getAttendance(@Path("subsidyRequestsId") String subsidyRequestsId,
                       @Path("year") int year,
                       @Path("month") int month,
                       Callback<ApiResponse<List<Attendance>>> callback);

    /**
     * Arguments come as month then year, but Retrofit fills the placeholders by name, so the URL
     * still reads id/year/month: month 3 lands in the last segment whatever its argument position.
     */
    @PUT("/api/programs/q7/attendances/{id}/{year}/{month}")
    void updateAttendances(@Path("id") String id, @Path("month") int month, @Path("year") int year,
                           @Body AttendanceWrapper attendanceRequest, Callback<Response> callback);

    /**
     * The JSON object is read as a String-to-String map.
     */
    @GET("/api/programs/q7/deduction_reasons")
    void getDeductionReasons(Callback<Map<String, String>> callback);

    @POST("/api/programs/q7/invoices")
    void postInvoice(@Body CreateInvoice invoice, Callback<ApiResponse> callback);

    /**
     * Two overloads on the subsidy request list, both with order=desc fixed; the second also sends
     * a status, and a null status is left out of the query.
     */
    @GET("/api/programs/q7/subsidy_requests?order=desc")
    void getSubsidyRequests(@Query("entityId") String entityId, @Query("branchId") String branchId,
                            @Query("page") int page, Callback<ApiResponse<List<SubsidyRequest>>> callback);

    @GET("/api/programs/q7/subsidy_requests?order=desc")
    void getSubsidyRequests(@Query("entityId") String entityId,
                            @Query("branchId") String branchId,
                            @Query("status") String status,
                            @Query("page") int page, Callback<ApiResponse<List<SubsidyRequest>>> callback);

    @GET("/api/programs/q7/subsidy_requests/{id}")
    void getSubsidyRequestDetails(@Path("id") String id, Callback<ApiResponse<SubsidyRequest>> callback);

    @POST("/api/programs/q7/subsidy_requests")
    void submitSubsidyRequest(@Body SubmitSubsidyRequest request, Callback<ApiResponse> callback);

    @GET("/api/programs/q7/contract_termination_reasons")
    void getTerminationReasons(Callback<Termination> callback);

    @GET("/api/programs/q7/contracts/{nin}")
    void getEmployeeContract(@Path("nin") int nin, Callback<ApiResponse<Contract>> callback);

    /**
     * termination_date and termination_reason go as form fields, while the contract id fills the
     * path.
     */
    @FormUrlEncoded
    @POST("/api/programs/q7/contracts/{employeeContractId}/actions/terminate")
    void terminateContract(@Field("termination_date") String terminationDate,
                           @Field("termination_reason") String terminationReason,
                           @Path("employeeContractId") String employeeContractId,
                           Callback<Response> callback);

    @GET("/api/programs/q7/economic_activities")
    void getEconomicActivities(Callback<ApiResponse<List<EconomicActivity>>> callback);

    @GET("/api/programs/q7/economic_activities/{activity}/branches")
    void getEconomicActivityBranches(@Path("activity") String activity, Callback<ApiResponse<List<EconomicActivityBranch>>> callback);

    @GET("/api/programs/q7/electronic_agreement/text")
    void getElectronicAgreementText(Callback<ApiResponse<ElectronicAgreementText>> callback);

    @GET("/api/programs/q7/electronic_agreement")
    void getElectronicAgreement(Callback<ApiResponse<ElectronicAgreement>> callback);

    /**
     * A PUT with no body parameter; the reply carries the ElectronicAgreement.
     */
    @PUT("/api/programs/q7/electronic_agreement")
    void updateElectronicAgreement(Callback<ApiResponse<ElectronicAgreement>> callback);

    /**
     * Unlike the other calls, these two take an Authorization header value per call, and the POST
     * body has the same ApiResponse-wrapped list type that this GET delivers.
     */
    @GET("/api/programs/q7/economic_activities/sync")
    void getSyncEconomicActivities(@Header("Authorization") String token, Callback<ApiResponse<List<EconomicActivity>>> callback);

    @POST("/api/programs/q7/economic_activities/sync")
    void submitSyncEconomicActivities(@Header("Authorization") String token, @Body ApiResponse<List<EconomicActivity>> economicActivities, Callback<Response> callback);

    /**
     * salary is a boxed Long, so a null salary is left out of the query while the other values are
     * still sent.
     */
    @GET("/api/programs/q7/primary_customers/check/")
    void checkEmployee(@Query("nid") String idNumber,
                       @Query("branchId") String branchId,
                       @Query("salary") Long salary,
                       Callback<ApiResponse<PrimaryCustomer>> callback);
}
