// Stand-in for the smart-home vendor SDK's token bean (not served by the registry): a one-time token and
// the RSA public key (modulus and exponent) to encrypt a password with.
package com.tuya.sdk.user.bean;

public class TokenBean {
    private String token;
    private String publicKey;
    private String exponent;
    private String pbKey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getPbKey() {
        return pbKey;
    }

    public void setPbKey(String pbKey) {
        this.pbKey = pbKey;
    }
}
