/*
 * The same body as AddParentalControlRequest, passing all three values straight up; only the type
 * differs.
 */
package com.syvavel.androidsdk.model.request;

/**
 * Body of the parental-control update: the account, its PIN and the level it guards.
 */
public class UpdateParentalControlRequest extends AddParentalControlRequest {
    public UpdateParentalControlRequest(String username, String pcPin, String pinLevel) {
        super(username, pcPin, pinLevel);
    }
}
