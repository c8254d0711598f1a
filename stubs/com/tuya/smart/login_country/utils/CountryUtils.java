// Stand-in for the vendor's country-list module (not served by the registry): the country the sign-in screens
// start with: the device locale's country with its phone code from the SDK's built-in country list, or China
// (86) when the list does not hold it.
package com.tuya.smart.login_country.utils;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.login.country.api.bean.CountryData;

import java.util.Locale;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static CountryData getCountryData(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        for (CountryBean country : ApiUrlProvider.getDefaultCountryData()) {
            if (country.getAbbr().equals(locale.getCountry())) {
                return new CountryData(locale.getDisplayCountry(), country.getCode(), "");
            }
        }
        return new CountryData(new Locale("", "CN").getDisplayCountry(locale), "86", "");
    }
}
