/*
 * Login request body that Gson serializes under keys identical to the field names, spanning token
 * and account data, line identifiers, parental control, purchase PIN and terms flags, profiles and
 * a device entry. Callers fill a Builder through chained setters and call build, which copies each
 * builder field into a new request. Device is the one field whose shape changes: the builder keeps
 * a plain string, and build wraps it in a one-entry map so the JSON carries an object keyed audid.
 * Builder getters return what was last set, so a partly filled builder can be inspected before
 * build.
 */
package com.syvavel.androidsdk.model.request;

import com.syvavel.androidsdk.model.bean.TimParentalControl;
import com.syvavel.androidsdk.model.bean.TimProfile;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and Builder.build is
 * where the fields get their values.
 */
public class TimLoginRequest {

    /**
     * Private, unlike the package-private fields below, so only code in this class and its nested
     * Builder can set it; Gson reads it reflectively regardless of access.
     */
    @SerializedName("autologin")
    private boolean autologin;
    @SerializedName("token")
    String token;
    @SerializedName("accountType")
    String accountType;
    @SerializedName("timentUsername")
    String timentUsername;
    @SerializedName("currentCli")
    String currentCli;
    @SerializedName("defaultLine")
    String defaultLine;
    @SerializedName("keyLineType")
    boolean keyLineType;
    @SerializedName("fixedCli")
    String fixedCli;
    @SerializedName("mobileCliList")
    List<String> mobileCliList;
    @SerializedName("paymentInvoiceAlias")
    List<String> paymentInvoiceAlias;
    /**
     * A nested object serialized by Gson from its own fields; a null set through the builder
     * passes straight through to this field.
     */
    @SerializedName("parentalControl")
    TimParentalControl parentalControl;
    @SerializedName("purchasePinCodeConfigured")
    boolean purchasePinCodeConfigured;
    @SerializedName("purchasePinEnabled")
    boolean purchasePinEnabled;
    @SerializedName("termsConfigured")
    boolean termsConfigured;
    @SerializedName("termsC1")
    boolean termsC1;
    @SerializedName("termsC2")
    boolean termsC2;
    @SerializedName("termsP1")
    boolean termsP1;
    @SerializedName("profiles")
    List<TimProfile> profiles;
    /**
     * Serialized as a JSON object; build always places exactly one entry here, under the key
     * audid.
     */
    @SerializedName("device")
    Map<String, String> device;

    /**
     * Mutable accumulator: each setter stores its argument and returns this for chaining, and
     * fields never set keep Java defaults, false for booleans and null for strings and lists.
     */
    public static class Builder {

        boolean autologin;
        /**
         * Plain string here rather than a map; build converts it, so getDevice returns the raw
         * value, not the map the request will hold.
         */
        String device;
        String token;
        String accountType;
        String timentUsername;
        String currentCli;
        String defaultLine;
        boolean keyLineType;
        String fixedCli;
        /**
         * Lists and the parental-control object are held by reference, so later changes to the
         * caller's list show up in the builder and in any request built from it.
         */
        List<String> mobileCliList;
        List<String> paymentInvoiceAlias;
        TimParentalControl parentalControl;
        boolean purchasePinCodeConfigured;
        boolean purchasePinEnabled;
        boolean termsConfigured;
        boolean termsC1;
        boolean termsC2;
        boolean termsP1;
        List<TimProfile> profiles;

        public Builder() {
        }

        public String getDevice() {
            return device;
        }

        public Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        public String getToken() {
            return token;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public String getAccountType() {
            return accountType;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public String getTimentUsername() {
            return timentUsername;
        }

        public Builder setTimentUsername(String timentUsername) {
            this.timentUsername = timentUsername;
            return this;
        }

        public String getCurrentCli() {
            return currentCli;
        }

        public Builder setCurrentCli(String currentCli) {
            this.currentCli = currentCli;
            return this;
        }

        public String getDefaultLine() {
            return defaultLine;
        }

        public Builder setDefaultLine(String defaultLine) {
            this.defaultLine = defaultLine;
            return this;
        }

        public boolean isKeyLineType() {
            return keyLineType;
        }

        public Builder setKeyLineType(boolean keyLineType) {
            this.keyLineType = keyLineType;
            return this;
        }

        public String getFixedCli() {
            return fixedCli;
        }

        public Builder setFixedCli(String fixedCli) {
            this.fixedCli = fixedCli;
            return this;
        }

        public List<String> getMobileCliList() {
            return mobileCliList;
        }

        public Builder setMobileCliList(List<String> mobileCliList) {
            this.mobileCliList = mobileCliList;
            return this;
        }

        public List<String> getPaymentInvoiceAlias() {
            return paymentInvoiceAlias;
        }

        public Builder setPaymentInvoiceAlias(List<String> paymentInvoiceAlias) {
            this.paymentInvoiceAlias = paymentInvoiceAlias;
            return this;
        }

        public TimParentalControl getParentalControl() {
            return parentalControl;
        }

        public Builder setParentalControl(TimParentalControl parentalControl) {
            this.parentalControl = parentalControl;
            return this;
        }

        public boolean isPurchasePinCodeConfigured() {
            return purchasePinCodeConfigured;
        }

        public Builder setPurchasePinCodeConfigured(boolean purchasePinCodeConfigured) {
            this.purchasePinCodeConfigured = purchasePinCodeConfigured;
            return this;
        }

        public boolean isPurchasePinEnabled() {
            return purchasePinEnabled;
        }

        public Builder setPurchasePinEnabled(boolean purchasePinEnabled) {
            this.purchasePinEnabled = purchasePinEnabled;
            return this;
        }

        public boolean isTermsConfigured() {
            return termsConfigured;
        }

        public Builder setTermsConfigured(boolean termsConfigured) {
            this.termsConfigured = termsConfigured;
            return this;
        }

        public boolean isTermsC1() {
            return termsC1;
        }

        public Builder setTermsC1(boolean termsC1) {
            this.termsC1 = termsC1;
            return this;
        }

        public boolean isTermsC2() {
            return termsC2;
        }

        public Builder setTermsC2(boolean termsC2) {
            this.termsC2 = termsC2;
            return this;
        }

        public boolean isTermsP1() {
            return termsP1;
        }

        public Builder setTermsP1(boolean termsP1) {
            this.termsP1 = termsP1;
            return this;
        }

        public List<TimProfile> getProfiles() {
            return profiles;
        }

        public Builder setProfiles(List<TimProfile> profiles) {
            this.profiles = profiles;
            return this;
        }

        public boolean isAutologin() {
            return autologin;
        }

        public Builder setAutologin(boolean autologin) {
            this.autologin = autologin;
            return this;
        }

        /**
         * Each call allocates a new request, so one builder can produce several requests, but they
         * share the list and object references the builder holds.
         */
        public TimLoginRequest build() {

            TimLoginRequest request = new TimLoginRequest();
            request.token = token;
            request.accountType = accountType;
            request.timentUsername = timentUsername;
            request.currentCli = currentCli;
            request.defaultLine = defaultLine;
            // Booleans copy as values, so any flag never set arrives as false and is still written
            // to the JSON, since Gson always writes primitive fields.
            request.keyLineType = keyLineType;
            request.fixedCli = fixedCli;
            request.mobileCliList = mobileCliList;
            request.paymentInvoiceAlias = paymentInvoiceAlias;
            request.parentalControl = parentalControl;
            request.purchasePinCodeConfigured = purchasePinCodeConfigured;
            request.purchasePinEnabled = purchasePinEnabled;
            request.termsConfigured = termsConfigured;
            request.termsC1 = termsC1;
            request.termsC2 = termsC2;
            request.termsP1 = termsP1;
            request.profiles = profiles;
            // Assigned from inside the nested class, which Java allows for the enclosing class's
            // private field.
            request.autologin = autologin;
            // singletonMap yields an immutable one-entry map; for example setDevice("d1") leads to
            // JSON device {"audid":"d1"}, while an unset device gives a map whose only value is
            // null.
            request.device = Collections.singletonMap("audid", device);

            return request;
        }
    }
}
