/*
 * Declares a Retrofit interface in which each method maps one HTTP call to a path relative to the
 * base URL and returns a Call that runs only when the caller executes or enqueues it. Query and
 * path arguments go into the URL, and each @Body argument is serialized by the converter of the
 * Retrofit instance that creates the interface. The methods cover config, menu, pages, games,
 * favorites, auth and family tokens, plus a store/tim group for subprofiles, parental control,
 * devices, offers and subscriptions. Some methods share a path and HTTP method: listProfiles and
 * listTIMProfiles, and getConfigSTB and getConfigMobile, differ only in the type their response is
 * read into.
 */
package com.syvavel.androidsdk.api;

import com.syvavel.androidsdk.om.Token;
import com.syvavel.androidsdk.model.bean.UserInfos;
import com.syvavel.androidsdk.model.bean.UserToken;
import com.syvavel.androidsdk.model.config.Config;
import com.syvavel.androidsdk.model.config.ConfigMobile;
import com.syvavel.androidsdk.model.config.ConfigSTB;
import com.syvavel.androidsdk.model.config.SpeedTestPostResult;
import com.syvavel.androidsdk.model.enums.GameQueryMode;
import com.syvavel.androidsdk.model.request.ActivateParentalControlRequest;
import com.syvavel.androidsdk.model.request.AddDeviceRequest;
import com.syvavel.androidsdk.model.request.AddFavoriteRequest;
import com.syvavel.androidsdk.model.request.AddParentalControlRequest;
import com.syvavel.androidsdk.model.request.AddSubprofileRequest;
import com.syvavel.androidsdk.model.request.CheckParentalControlRequest;
import com.syvavel.androidsdk.api.SyvavelService.LoginRequest;
import com.syvavel.androidsdk.model.request.ProfileTokenRequest;
import com.syvavel.androidsdk.model.request.RefreshTokenRequest;
import com.syvavel.androidsdk.model.request.RemoveSubprofileRequest;
import com.syvavel.androidsdk.model.request.ResetParentalControlRequest;
import com.syvavel.androidsdk.model.request.SpeedTestRequest;
import com.syvavel.androidsdk.model.request.SubscribeRequest;
import com.syvavel.androidsdk.model.request.TimLoginRequest;
import com.syvavel.androidsdk.model.request.TimMajProfilesRequest;
import com.syvavel.androidsdk.model.request.UpdateDeviceRequest;
import com.syvavel.androidsdk.model.request.UpdateParentalControlRequest;
import com.syvavel.androidsdk.model.request.UpdateSubprofileRequest;
import com.syvavel.androidsdk.model.response.AvatarResponse;
import com.syvavel.androidsdk.model.response.CheckParentalControlResponse;
import com.syvavel.androidsdk.model.response.DeviceResponse;
import com.syvavel.androidsdk.model.response.DevicesResponse;
import com.syvavel.androidsdk.model.response.GameResponse;
import com.syvavel.androidsdk.api.SyvavelService.IsFavoriteResponse;
import com.syvavel.androidsdk.model.response.LoginResponse;
import com.syvavel.androidsdk.model.response.MenuResponse;
import com.syvavel.androidsdk.model.response.PageResponse;
import com.syvavel.androidsdk.model.response.ParentalControlResponse;
import com.syvavel.androidsdk.model.response.ProfilesResponse;
import com.syvavel.androidsdk.model.response.SubprofileReponse;
import com.syvavel.androidsdk.model.response.SubprofilesReponse;
import com.syvavel.androidsdk.model.response.SubscriptionResponse;
import com.syvavel.androidsdk.model.response.TimOffersResponse;
import com.syvavel.androidsdk.model.response.TimProfilesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BnService {

    @GET("config")
    Call<Config> getConfig();

    @GET("menu")
    Call<MenuResponse> getMenu();

    @GET("home")
    Call<PageResponse> getHome(@Query("page") int offset, @Query("limit") int perPage);

    @GET("me")
    Call<UserInfos> getMe();

    @GET("me/subscription")
    Call<SubscriptionResponse> getSubscription();

    @POST("me/speedtests")
    Call<SpeedTestPostResult> postSpeedtests(@Body SpeedTestRequest body);

    @GET("pages/{pageId}")
    Call<PageResponse> getPage(@Path("pageId") String pageId, @Query("page") int offset, @Query("limit") int limit);

    @GET("games/{gameId}")
    Call<GameResponse> getGame(@Path("gameId") String gameId, @Query("mode") GameQueryMode mode);

    @POST("auth/token")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("auth/refresh")
    Call<Token> refreshToken(@Body RefreshTokenRequest refreshTokenRequest);

    @GET("family")
    Call<ProfilesResponse> listProfiles();

    @POST("family/token")
    Call<UserToken> getUserToken(@Body ProfileTokenRequest profileTokenRequest);

    @POST("me/favorites")
    Call<Void> addToFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    @GET("me/favorites/{gameId}")
    Call<IsFavoriteResponse> isGameFavorite(@Path("gameId") String gameId);

    @DELETE("me/favorites/{gameId}")
    Call<Void> removeFromFavorite(@Path("gameId") String gameId);

    /* TIM ENDPOINTS */
    @GET("family")
    Call<TimProfilesResponse> listTIMProfiles();

    /**
     * Uses a store/tim path but reads the reply into the same LoginResponse as login.
     */
    @POST("store/tim/token")
    Call<LoginResponse> loginTIM(@Body TimLoginRequest loginRequest);

    @POST("family/token")
    Call<UserToken> getUserTIMToken(@Body ProfileTokenRequest profileTokenRequest);

    @POST("store/tim/family")
    Call<Void> majTIMprofiles(@Body TimMajProfilesRequest majTIMprofilesRequest);

    /**
     * username is sent as a query parameter, e.g. store/tim/timent/subprofile?username=abc.
     */
    @GET("store/tim/timent/subprofile")
    Call<SubprofilesReponse> getSubprofiles(@Query("username") String username);

    @POST("store/tim/timent/subprofile")
    Call<SubprofileReponse>createSubprofile(@Body AddSubprofileRequest addSubprofileRequest);

    @PUT("store/tim/timent/subprofile")
    Call<SubprofileReponse>updateSubprofile(@Body UpdateSubprofileRequest updateSubprofileRequest);

    @HTTP(method = "DELETE", path = "store/tim/timent/subprofile", hasBody = true)
    Call<Void>deleteSubprofile(@Body RemoveSubprofileRequest removeSubprofileRequest);

    @GET("store/tim/timent/parentalControl")
    Call<ParentalControlResponse> getParentalControl(@Query("username") String username);

    @POST("store/tim/timent/parentalControl")
    Call<Void>createParentalControl(@Body AddParentalControlRequest addParentalControlRequest);

    @POST("store/tim/timent/parentalControl/verify")
    Call<CheckParentalControlResponse>checkParentalControl(@Body CheckParentalControlRequest checkParentalControlRequest);

    /**
     * Also a DELETE with a body, but unlike deleteSubprofile its reply is read into
     * ParentalControlResponse.
     */
    @HTTP(method = "DELETE", path = "store/tim/timent/parentalControl", hasBody = true)
    Call<ParentalControlResponse>resetParentalControl(@Body ResetParentalControlRequest resetParentalControlRequest);

    /**
     * Disabling uses DELETE on the disable path, while enabling below uses PUT on the enable path;
     * both take the same ActivateParentalControlRequest.
     */
    @HTTP(method = "DELETE", path = "store/tim/timent/parentalControl/disable", hasBody = true)
    Call<Void>disableParentalControl(@Body ActivateParentalControlRequest activateParentalControlRequest);

    @PUT("store/tim/timent/parentalControl/enable")
    Call<Void>enableParentalControl(@Body ActivateParentalControlRequest activateParentalControlRequest);

    @PUT("store/tim/timent/parentalControl")
    Call<Void>updateParentalControl(@Body UpdateParentalControlRequest updateParentalControlRequest);

    @GET("store/tim/timent/avatar")
    Call<AvatarResponse>getAvatars(@Query("subprofileType") String subprofileType);

    /**
     * Sits under account rather than store/tim, yet takes the same SubscribeRequest type as
     * subscribe.
     */
    @POST("account/unsubscribe")
    Call<Void>unsubscribe(@Body SubscribeRequest subscribeRequest);

    @POST("store/tim/subscribe")
    Call<Void>subscribe(@Body SubscribeRequest subscribeRequest);

    @GET("store/tim/family/device")
    Call<DevicesResponse> getDevices();

    /**
     * Adding a device uses PUT on the collection path, while updateDevice uses POST on the item
     * path with deviceId as its last segment.
     */
    @PUT("store/tim/family/device")
    Call<Void>addDevice(@Body AddDeviceRequest addDeviceRequest);

    @DELETE("store/tim/family/device/{deviceId}")
    Call<Void>deleteDevice(@Path("deviceId") String deviceId);

    @POST("store/tim/family/device/{deviceId}")
    Call<DeviceResponse>updateDevice(@Path("deviceId") String deviceId, @Body UpdateDeviceRequest updateDeviceRequest);

    @GET("store/tim/offers")
    Call<TimOffersResponse>getOffers(@Query("account_type") String accountType);

    /**
     * getConfigSTB and getConfigMobile make the same GET; which Gson mapping applies depends only
     * on the method the caller picks.
     */
    @GET("store/tim/config")
    Call<ConfigSTB> getConfigSTB();

    @GET("store/tim/config")
    Call<ConfigMobile> getConfigMobile();

}
