// Stand-in for the vendor's country-list module (not served by the registry): the country the sign-in screens
// start with: the device locale's country, with the phone code 86 (the stand-in has no country list).
package com.tuya.smart.login_country.utils;

import android.content.Context;

import com.tuya.smart.login.country.api.bean.CountryData;

import java.util.Locale;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static CountryData getCountryData(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new CountryData(locale.getDisplayCountry(), "86", "");
    }
}
