// Stand-in for the vendor's country-list module (not served by the registry): its LoginCountryService, found
// through the service manager. The default country is CountryUtils'; the phone codes that may bind a phone are
// the SMS white-list the splash screen stored ({"countryCodes": "86,1"} under "CountryCode"); there is no
// country list.
package com.tuya.smart.login_country;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.login.country.api.bean.CountryData;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.login_country.utils.CountryUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LoginCountryServiceStandIn extends LoginCountryService {
    @Override
    public CountryData getCountryData(Context context) {
        return CountryUtils.getCountryData(context);
    }

    @Override
    public String getCountryConfig(Context context) {
        String stored = StorageHelper.getStringValue("CountryCode");
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            return new JSONObject(stored).optString("countryCodes", "");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public List<CountryBean> getCountryBeans() {
        return new ArrayList<>();
    }
}
