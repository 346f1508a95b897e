package com.syvavel.androidsdk.api;

/**
 * Provide access and refresh token.
 * SDK needs a follow provider for handling access token expired
 */
public interface TokenProvider {
    /**
     * Implement yourself a method to save a new access token for a future use.
     *
     * @param accessToken The access token to save
     */
    void setAccessToken(String accessToken);

    /**
     * Get the current access token which may be used for API requests
     * @return the current access token for this provider
     */
    String getAccessToken();

    /**
     * Implement yourself a method to save a new refresh token for later use
     *
     * @param refreshToken The refresh token
     */
    void setRefreshToken(String refreshToken);

    /**
     * Get the current refresh token for this provider
     * @return the current refresh token
     */
    String getRefreshToken();
}
