/*
 * Declares the Retrofit calls for config, login and token refresh, family profiles, game streams,
 * pages, games and favorites, together with the Gson request and response classes they use.
 * Request bodies are made through builders or public constructors and written by Gson under their
 * @SerializedName keys; replies are read into the om types or into the nested PageResponse and
 * IsFavoriteResponse. Games are started by posting to games/{gameId}/start, and the stream calls
 * are addressed by a streamId path segment. Several request classes have private constructors, so
 * only the builders declared next to them can create those requests.
 */
package com.syvavel.androidsdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvavel.androidsdk.om.FamilyTokenContainer;
import com.syvavel.androidsdk.om.GameResponse;
import com.syvavel.androidsdk.om.MenuResponse;
import com.syvavel.androidsdk.om.Page;
import com.syvavel.androidsdk.om.ProfilesContainer;
import com.syvavel.androidsdk.om.StreamData;
import com.syvavel.androidsdk.om.Token;
import com.syvavel.androidsdk.om.UserTokenContainer;
import com.syvavel.androidsdk.om.config.Config;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Retrofit contract for the API. Every path is relative, so it resolves under the base URL, which
 * SyvavelServiceBuilder makes end in '/'. Classes nested in this interface are implicitly public
 * and static.
 */
public interface SyvavelService {

    /**
     * The reply is read into the om.config Config type.
     */
    @GET("config")
    Call<Config> getConfig();

    // Auth
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("auth/token")
    Call<FamilyTokenContainer> login(@Body LoginRequest loginRequest);

    /**
     * The body comes from RefreshTokenRequestBuilder and is written as {"refreshToken": ...}; the
     * reply is read into Token.
     */
    @POST("auth/refresh")
    Call<Token> refreshToken(@Body RefreshTokenRequest refreshTokenRequest);

    // Family
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @GET("family")
    Call<ProfilesContainer> listProfiles();

    /**
     * The body is the nested ProfileTokenRequest, written as {"profileId": ..., "pin": ...}; the
     * reply is read into UserTokenContainer.
     */
    @POST("family/token")
    Call<UserTokenContainer> getUserToken(@Body ProfileTokenRequest profileTokenRequest);

    // Streams
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("games/{gameId}/start")
    @Streaming
    Call<StreamData> launchGame(@Path("gameId") String gameId, @Body LaunchGameRequest launchGameRequest);

    @GET("streams/{streamId}")
    @Streaming
    Call<StreamData> getStream(@Path("streamId") String streamId);

    /**
     * The body comes from AddGamepadRequestBuilder and nests the three gamepad fields under a
     * gamepad key.
     */
    @POST("streams/{streamId}/gamepad")
    @Streaming
    Call<Void> addGamepad(@Path("streamId") String streamId, @Body AddGamepadRequest addGamepadRequest);

    /**
     * Reports the end of a stream; StopPlayingRequest carries the userExit flag and the two
     * message strings.
     */
    @POST("streams/{streamId}/stopped")
    Call<Void> stopGame(@Path("streamId") String streamId, @Body StopPlayingRequest stopPlayingRequest);

    /**
     * Sends the chosen protocol as {"protocol": ...}; the body of the reply is discarded.
     */
    @POST("streams/{streamId}/playing")
    Call<Void> streamPlaying(@Path("streamId") String streamId, @Body StreamPlayingRequest streamPlayingRequest);

    /**
     * Takes no body; the streamId path segment alone identifies what is cancelled.
     */
    @POST("streams/{streamId}/cancel")
    Call<Void> cancelGame(@Path("streamId") String streamId);

    // Page
    /////////////////////////////////////////////////////////////////////////////////////////////////

    class PageResponse implements Serializable {
        /**
         * Wraps the page payload, so the expected JSON is {"page": {...}} rather than a bare page.
         */
        @SerializedName("page")
        private Page page;

        public PageResponse() {
        }

        public PageResponse(Page page) {
            this.page = page;
        }

        public Page getPage() {
            return this.page;
        }

        /**
         * Replaces the wrapped page despite the method name.
         */
        public void setList(Page page) {
            this.page = page;
        }
    }

    @GET("home/menu")
    Call<MenuResponse> getMenu();

    /**
     * Unlike pages, the offset here is sent as an offset query, so getHome(20, 10) requests
     * home?offset=20&limit=10.
     */
    @GET("home")
    Call<PageResponse> getHome(@Query("offset") int offset, @Query("limit") int perPage);

    @GET("pages/{pageId}")
    Call<PageResponse> getPage(@Path("pageId") String pageId, @Query("offset") int offset, @Query("limit") int limit);

    enum GameQueryMode {
        @SerializedName("base")
        BASE,
        @SerializedName("small")
        SMALL,
        @SerializedName("full")
        FULL
    }

    // Games
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @GET("games/{gameId}")
    Call<GameResponse> getGame(@Path("gameId") String gameId, @Query("mode") GameQueryMode mode);

    // Favorites
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("me/favorites")
    Call<Void> addToFavorite(@Body AddFavoriteRequest addFavoriteRequest);

    class IsFavoriteResponse implements Serializable {
        /**
         * If the reply lacks the isFavorite key, Gson leaves the field at its default, false.
         */
        @SerializedName("isFavorite")
        private boolean isFavorite;

        public IsFavoriteResponse() {
        }

        public IsFavoriteResponse(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public boolean isFavorite() {
            return this.isFavorite;
        }

        public void setFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
    }

    @GET("me/favorites/{gameId}")
    Call<IsFavoriteResponse> isGameFavorite(@Path("gameId") String gameId);

    @DELETE("me/favorites/{gameId}")
    Call<Void> removeFromFavorite(@Path("gameId") String gameId);

    // Requests and builders
    /////////////////////////////////////////////////////////////////////////////////////////////////

    class LoginRequest {
        /**
         * Gson reads the package-private fields directly, so no getters are needed for the body.
         */
        @SerializedName("username")
        String username;
        @SerializedName("password")
        String password;

        public LoginRequest(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    class ProfileTokenRequest {
        @SerializedName("profileId")
        String profileId;
        @SerializedName("pin")
        String pin;

        public ProfileTokenRequest(String profileId, String pin) {
            this.profileId = profileId;
            this.pin = pin;
        }
    }

    /**
     * Written as {"client": {"bearer": ..., "id": ..., "protocol": ...}}; the private constructor
     * leaves LaunchGameRequestBuilder.build as the only way to create one.
     */
    class LaunchGameRequest {
        @SerializedName("client")
        LaunchGameRequestClient client;

        private LaunchGameRequest(LaunchGameRequestClient client) {
            this.client = client;
        }
    }

    class LaunchGameRequestClient {
        @SerializedName("bearer")
        String bearer;
        @SerializedName("id")
        String id;
        @SerializedName("protocol")
        String protocol;

        private LaunchGameRequestClient(String bearer, String id, String protocol) {
            this.bearer = bearer;
            this.id = id;
            this.protocol = protocol;
        }
    }

    class LaunchGameRequestBuilder {

        @SerializedName("bearer")
        String bearer;
        @SerializedName("id")
        String id;
        @SerializedName("protocol")
        String protocol;

        /**
         * Reads the network once, when the builder is made, so a later change of network does not
         * alter the bearer of a request built from it.
         */
        public LaunchGameRequestBuilder(Context context) {
            NetworkInfo networkInfo = Connectivity.getNetworkInfo(context);
            // With no network info, bearer stays null, and Gson's default settings omit a null
            // field from the JSON.
            if (networkInfo != null) {
                // A connected mobile network whose subtype name is "LTE" gives "mobile(LTE)"; any
                // other case, including a mobile network that is not connected, sends the type
                // name, e.g. "WIFI".
                if (networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    bearer = String.format("mobile(%s)", networkInfo.getSubtypeName());
                } else {
                    bearer = networkInfo.getTypeName();
                }
            }
            // The default is "auto" unless protocol() is called before build.
            protocol = "auto";
        }

        public LaunchGameRequestBuilder id(String id) {
            this.id = id;
            return this;
        }

        public LaunchGameRequestBuilder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        /**
         * Copies the current values into a new request, so the builder can be changed and built
         * again.
         */
        public LaunchGameRequest build() {
            return new LaunchGameRequest(new LaunchGameRequestClient(bearer, id, protocol));
        }
    }


    class RefreshTokenRequest {
        @SerializedName("refreshToken")
        String refreshToken;

        /**
         * Only RefreshTokenRequestBuilder.build calls this private constructor.
         */
        private RefreshTokenRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    class RefreshTokenRequestBuilder {
        String refreshToken;

        public RefreshTokenRequestBuilder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public RefreshTokenRequest build() {
            return new RefreshTokenRequest(refreshToken);
        }
    }

    class AddGamepadRequest {
        @SerializedName("gamepad")
        AddGamepadRequestGamepadObject gamepad;

        private AddGamepadRequest(AddGamepadRequestGamepadObject gamepad) {
            this.gamepad = gamepad;
        }
    }

    class AddGamepadRequestGamepadObject {
        @SerializedName("name")
        String name;
        @SerializedName("productId")
        String productId;
        @SerializedName("vendorId")
        String vendorId;

        /**
         * Private, so only AddGamepadRequestBuilder.build creates the nested gamepad object.
         */
        private AddGamepadRequestGamepadObject(String name, String productId, String vendorId) {
            this.name = name;
            this.productId = productId;
            this.vendorId = vendorId;
        }
    }


    class AddGamepadRequestBuilder {
        @SerializedName("name")
        String name;
        @SerializedName("productId")
        String productId;
        @SerializedName("vendorId")
        String vendorId;

        public String getName() {
            return name;
        }

        public AddGamepadRequestBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public String getProductId() {
            return productId;
        }

        public AddGamepadRequestBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public String getVendorId() {
            return vendorId;
        }

        public AddGamepadRequestBuilder setVendorId(String vendorId) {
            this.vendorId = vendorId;
            return this;
        }

        /**
         * Any field left unset is null and is left out of the JSON.
         */
        public AddGamepadRequest build() {
            return new AddGamepadRequest(new AddGamepadRequestGamepadObject(name, productId, vendorId));
        }
    }

    class StopPlayingRequest {
        @SerializedName("userExit")
        boolean mUserExit;
        @SerializedName("msg")
        String msg;
        @SerializedName("errMsg")
        String errMsg;


        /**
         * The logoutFlag argument is stored as the userExit JSON field.
         */
        public StopPlayingRequest(final boolean logoutFlag, final String msg, final String errMsg) {
            this.mUserExit = logoutFlag;
            this.msg = msg;
            this.errMsg = errMsg;
        }
    }

    class StreamPlayingRequest {

        @SerializedName("protocol")
        String protocol;

        public StreamPlayingRequest(String protocol) {
            this.protocol = protocol;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }

    /**
     * Written as {"gameId": ...}; the private constructor is reachable through the nested Builder.
     */
    class AddFavoriteRequest {
        @SerializedName("gameId")
        String gameId;

        private AddFavoriteRequest(String gameId) {
            this.gameId = gameId;
        }

        public static class Builder {

            private String mGameId;

            public String getGameId() {
                return mGameId;
            }

            public Builder setGameId(String gameId) {
                this.mGameId = gameId;
                return this;
            }

            public AddFavoriteRequest build() {
                // If setGameId was never called, gameId is null and Gson omits it.
                return new AddFavoriteRequest(mGameId);
            }
        }
    }
}
