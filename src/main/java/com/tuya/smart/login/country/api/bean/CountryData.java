/*
 * Holds three strings, set through the constructor or the setters. The no-argument constructor
 * leaves all three null for code that fills them later. LoginCountryService.getCountryData returns
 * this type.
 */
package com.tuya.smart.login.country.api.bean;

/** The country the login screens start with: its name, phone code and flag picture. */
public class CountryData {
    private String countryName;
    private String countryCode;
    private String countryFlagUrl;

    public CountryData() {
    }

    /**
     * Arguments come in the order name, phone code, flag address.
     */
    public CountryData(String countryName, String countryCode, String countryFlagUrl) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryFlagUrl = countryFlagUrl;
    }

    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCountryFlagUrl() { return countryFlagUrl; }
    public void setCountryFlagUrl(String countryFlagUrl) { this.countryFlagUrl = countryFlagUrl; }
}
