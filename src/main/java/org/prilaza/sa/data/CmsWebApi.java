/*
 * Retrofit 1 declaration of the content-service calls: news, branches, events and participation,
 * galleries, content pages, notification settings, push notifications and token login. Every
 * method returns void and runs asynchronously, handing the converted body or a RetrofitError to
 * its Callback. Methods typed with Response get the raw response and leave parsing to the caller.
 */
package org.prilaza.sa.data;

import com.google.gson.JsonArray;

import java.util.List;

import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.cms.Branch;
import org.prilaza.sa.data.models.cms.EventInfo;
import org.prilaza.sa.data.models.cms.GalleryImage;
import org.prilaza.sa.data.models.cms.NotificationSettings;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.data.models.cms.RequestCallback;
import org.prilaza.sa.data.models.profile.Token;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CmsWebApi {

    /**
     * page is a primitive, so it is always sent, e.g. page 2 requests /news?page=2.
     */
    @GET("/news")
    public void getNews (@Query("page") int page, Callback<ApiResponse<List<Post>>> callback);

    @GET("/news/{newsId}")
    public void getNewsStory (@Path("newsId") int newsId, Callback<Post> callback);

    @GET("/branch")
    public void getBranches (Callback<List<Branch>> callback);

    /**
     * Gets the raw Response rather than a Branch, unlike getBranches.
     */
    @GET("/branch/{branchId}")
    public void getBranch (@Path("branchId") int branchId, Callback<Response> callback);

    @POST("/callback/delete")
    public void deleteCallback (@Body RequestCallback requestCallback, Callback<Response> callback);

    /**
     * The username argument is sent as the userId query value.
     */
    @GET("/event")
    public void getEvents (@Query("userId") String username, Callback<List<Post>> callback);

    @POST("/participant")
    public void joinAnEvent (@Body EventInfo eventInfo, Callback<Response> callback);

    @POST("/participant/delete")
    public void cancelEventParticipation (@Body EventInfo eventInfo, Callback<Response> callback);

    /**
     * The expand=gallery query is fixed in the path; getGalleryEvent builds the same URL, its id
     * filling the same news slot.
     */
    @GET("/news/{newsId}?expand=gallery")
    public void getGalleryNewsStory (@Path("newsId") int newsId, Callback<Response> callback);

    @GET("/news/{event}?expand=gallery")
    public void getGalleryEvent (@Path("event") int event, Callback<Response> callback);

    @GET("/gallery/home_images")
    public void getHomeGalleryImages (Callback<List<GalleryImage>> callback);

    @GET("/content/{pageId}")
    public void getPageContent (@Path("pageId") int pageId, Callback<Post> callback);

    /**
     * The access token goes in an accessToken header on each call; updateNotificationSettings
     * sends it the same way with the settings as the body.
     */
    @GET("/api/notification/settings")
    public void getNotificationSettings(@Header("accessToken") String accessToken, @Query("user_id") String userId, Callback<NotificationSettings> callback);

    @POST("/api/notification/settings")
    public void updateNotificationSettings (@Header("accessToken") String accessToken, @Body NotificationSettings notificationSettings, Callback<Response> callback);

    /**
     * The result stays an untyped Gson JsonArray for the caller to read.
     */
    @GET("/api/push")
    void getNotifications(@Header("accessToken") String accessToken, @Query("user_id") String userId, Callback<JsonArray> callback);

    /**
     * Sends device id, login and password as form fields and converts the reply to a Token.
     */
    @FormUrlEncoded
    @POST("/api/auth/tokens")
    void login(@Field("deviceId") String deviceId, @Field("login") String username, @Field("password") String password, Callback<Token> callback);
}
