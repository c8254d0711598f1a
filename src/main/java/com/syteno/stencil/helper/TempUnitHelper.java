/*
 * Picks the temperature unit. A saved preference wins; with none saved, the default country code
 * is matched against a list of region codes that use Fahrenheit. loadTempUnit returns a symbol,
 * and getTempUnit maps it to a unit word.
 */
package com.syteno.stencil.helper;

import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class TempUnitHelper {
    // 默认使用华氏度的国家/地区电话区号
    private static ArrayList<String> regionCodes = new ArrayList<>();
    static {
        // Each code is compared by exact string match with the value CountryUtils returns.
        regionCodes.add("1");
        regionCodes.add("1242");
        regionCodes.add("501");
        regionCodes.add("1345");
        regionCodes.add("680");
    }
    public static String fahrenheitUnit = "fahrenheit";
    public static String celsiusUnit = "celsius";
    public static String fahrenheitSymbol = "℉";
    public static String celsiusSymbol = "℃";

    public static String getTempUnit() {
	    if (isFahrenheit()) {
		    return fahrenheitUnit;
	    } else {
		    return celsiusUnit;
	    }
    }

    public static String loadTempUnit() {
		// A saved non-empty value is returned as is, with no check against the symbols.
		String temp = PreferencesUtil.getString("tempUnit");
        if (!TextUtils.isEmpty(temp)) {
            return temp;
        }
		String defaultCountryCode = CountryUtils.getDefaultCountryCode(TuyaSdk.getApplication());
        if (regionCodes.contains(defaultCountryCode)) {
            return "℉";
        } else {
            return "℃";
        }
    }

    public static boolean isFahrenheit() {
		String tmp = loadTempUnit();
        // Only the exact text "℉" counts as Fahrenheit; any other value makes getTempUnit return
        // celsius.
        return TextUtils.equals(tmp, fahrenheitSymbol);
    }

    public static void saveTempUnit(String temp) {
        // This writes under the same key loadTempUnit reads, so the saved value overrides the
        // country default.
        PreferencesUtil.set("tempUnit", temp);
    }
}
