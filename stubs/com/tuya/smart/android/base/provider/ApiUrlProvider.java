// Stand-in for the smart-home vendor SDK's region provider (not served by the registry): the built-in
// country list (abbreviation, names, phone code).
package com.tuya.smart.android.base.provider;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public class ApiUrlProvider {
    private static final String[][] COUNTRIES = {
            {"CN", "中国", "China", "86", "zhongguo"},
            {"US", "美国", "United States", "1", "meiguo"},
            {"GB", "英国", "United Kingdom", "44", "yingguo"},
            {"DE", "德国", "Germany", "49", "deguo"},
            {"FR", "法国", "France", "33", "faguo"},
            {"JP", "日本", "Japan", "81", "riben"},
    };

    public static ArrayList<CountryBean> getDefaultCountryData() {
        ArrayList<CountryBean> list = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            CountryBean bean = new CountryBean();
            bean.setAbbr(c[0]);
            bean.setChinese(c[1]);
            bean.setEnglish(c[2]);
            bean.setCode(c[3]);
            bean.setSpell(c[4]);
            list.add(bean);
        }
        return list;
    }
}
