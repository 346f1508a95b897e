/*
 * Gson body with name and audid fields, normally made through the nested Builder, whose setters
 * chain and whose build copies both current values into a new object.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class AddDeviceRequest {

    @SerializedName("name")
    String name;
    @SerializedName("audid")
    String audid;

    public AddDeviceRequest() {
    }

    public static class Builder {

        String name;
        String audid;

        public Builder() {
        }

        public String getAudid() {
            return audid;
        }

        public AddDeviceRequest.Builder setAudid(String audid) {
            this.audid = audid;
            return this;
        }

        public String getName() {
            return name;
        }

        public AddDeviceRequest.Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call returns a fresh request, so one builder can be reused; any value never set
         * stays null in the result.
         */
        public AddDeviceRequest build() {

            AddDeviceRequest deviceRequest = new AddDeviceRequest();

            deviceRequest.name = name;
            deviceRequest.audid = audid;

            return deviceRequest;
        }
    }
}
