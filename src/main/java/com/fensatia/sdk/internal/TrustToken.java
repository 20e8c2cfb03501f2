/*
 * Keeps the name and value of a KeyValuePair, taken once at construction, as a token and scope
 * that are exposed only through toString.
 */
package com.fensatia.sdk.internal;

final class TrustToken implements mode.Displayable {

    private String token;
    private String scope;

    TrustToken(KeyValuePair pair) {
        this.token = pair.name;
        this.scope = pair.value;
    }

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return "TrustToken{" +
                "token='" + token + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }

}
