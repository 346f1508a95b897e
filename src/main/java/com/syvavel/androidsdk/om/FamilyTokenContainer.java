/*
 * Serializable, Gson-mapped holder for one Token under the JSON key familyToken. Equality, hashing
 * and the text form all delegate to that token. Two containers therefore match exactly when
 * Token.equals says their tokens match.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Container holding a family token
 */
public class FamilyTokenContainer implements Serializable {

    /**
     * Family token
     */
    @SerializedName("familyToken")
    private Token familyToken;

    public FamilyTokenContainer() {
        // default constructor
    }

    /**
     * Keeps the given token reference without copying it; a null token is accepted.
     */
    public FamilyTokenContainer(Token familyToken) {
        this.familyToken = familyToken;
    }

    public Token getFamilyToken() {
        return familyToken;
    }

    public void setFamilyToken(Token familyToken) {
        this.familyToken = familyToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FamilyTokenContainer that = (FamilyTokenContainer) obj;
        // Two containers with null tokens are equal; otherwise the result is whatever Token.equals
        // returns.
        return Objects.equals(familyToken, that.familyToken);
    }

    @Override
    public int hashCode() {
        // Gives 31 plus the token's hash, or 31 for a null token, in line with equals.
        return Objects.hash(familyToken);
    }

    @Override
    public String toString() {
        // Embeds the token's own toString output, or the text null when no token is set.
        return "FamilyTokenContainer{" +
            "familyToken=" + familyToken +
            '}';
    }
}
