package com.tuya.smart.login.country.api.service;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.login.country.api.bean.CountryData;

import java.util.List;

/**
 * The country module's service, found through the service manager: the default country, the country list and
 * the phone codes whose users may bind a phone number (comma-separated, e.g. "86,1"; empty when not limited).
 */
public abstract class LoginCountryService extends MicroService {

    public abstract CountryData getCountryData(Context context);

    /**
     * The string form of the phone-code limit described above; an empty value means every country
     * code may bind a phone number.
     */
    public abstract String getCountryConfig(Context context);

    public abstract List<CountryBean> getCountryBeans();
}
