/*
 * Backs a screen that re-enters or sets the account password and shows the country tied to the
 * user's phone. Password checks, the logoff check and setting a new password all go through
 * ChangePhoneEmailInputModel with one shared callback. That callback posts a success or error what
 * code to mHandler, and handleMessage forwards it to the view. getCountryCode turns the user's
 * dial code into display names, and pwdPatten offers three regex rules for checking a password
 * locally.
 */
package com.tuya.smart.login.base.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.login.base.model.ChangePhoneEmailInputModel;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.helper.CountryUtils;
import com.syteno.stencil.helper.MessageHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePhoneEmailInputPresenter extends BasePresenter {

    private Context context;
    private IChangePhoneEmailInputView mView;
    private ChangePhoneEmailInputModel mModel;

    private static final int CHECK_PASSWORD_SUCCESS_MSG = 100;
    private static final int CHECK_PASSWORD_ERROR_MSG = 101;


    /**
     * Shared by checkPassword, checkPasswordLogoff and setPassword, so each operation reports
     * through the same two what codes, and the view gets checkPasswordSuccess or
     * checkPasswordError no matter which call produced the result.
     */
    IResultCallback callback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            Message msg = MessageHelper.createErrorMessage(CHECK_PASSWORD_ERROR_MSG, code, error);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(CHECK_PASSWORD_SUCCESS_MSG);
        }
    };

    public ChangePhoneEmailInputPresenter(Context context, IChangePhoneEmailInputView view) {
        this.context = context;
        this.mView = view;
        // The model is built before initCountryInfo because getUserInfo reads the user through it.
        mModel = new ChangePhoneEmailInputModel(context, mHandler);
        initCountryInfo();
    }

    /**
     * Returns country names, not a code: "" when there is no user, null when the phone code is
     * null or empty, otherwise the name of every country whose code equals the user's, joined by
     * "/". For example, two countries sharing code 1 give "NameA/NameB", and a code that no
     * country has gives "". Names are Chinese when the app locale is Chinese and English
     * otherwise; the list comes from LoginCountryService or, if that service is absent, from
     * CountryUtils.
     */
    private String getCountryCode() {
        User user = getUserInfo();
        if (user == null) {
            return "";
        }
        String code = user.getPhoneCode();
        if (code != null && !code.isEmpty()) {

            StringBuilder builder = new StringBuilder();


            LoginCountryService countryService =
                    (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());

            //find all countries of this country code
            List<CountryBean> countryList = countryService != null ? countryService.getCountryBeans()
                    : CountryUtils.getCountryList(MicroContext.getApplication());

            for (CountryBean countryBean : countryList) {
                if (code.equals(countryBean.getCode())) {
                    // Adds the separator only before the second and later names, so there is no
                    // leading or trailing "/".
                    if (builder.length() > 0) {
                        builder.append("/");
                    }
                    if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                        builder.append(countryBean.getChinese());
                    } else {
                        builder.append(countryBean.getEnglish());
                    }
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    private void initCountryInfo() {
        User user = getUserInfo();
        // Without a user the view's country is left as it was; with one, the name passed may be
        // null if the phone code is empty.
        if (user != null) {
            String code = user.getPhoneCode();
            String name = getCountryCode();
            mView.setCountry(name, code);
        }
    }


    public User getUserInfo() {
        return mModel.getUserInfo();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_PASSWORD_SUCCESS_MSG:
                mView.checkPasswordSuccess();
                break;
            case CHECK_PASSWORD_ERROR_MSG:
                Result result = (Result) msg.obj;
                mView.checkPasswordError(result.getErrorCode(), result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void checkPassword(String pwd) {
        if (mModel != null) {
            mModel.checkPassword(pwd, callback);
        }
    }

    public void checkPasswordLogoff(String pwd) {
        if (mModel != null) {
            mModel.checkPasswordLogoff(pwd, callback);
        }
    }

    public void setPassword(String newPwd) {
        if (mModel != null) {
            mModel.setPassword(newPwd, callback);
        }
    }


    public static Pattern PASS_PATTERN_ONE = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");  // 6-20 位字母和数字
    public static Pattern PASS_PATTERN_TWO = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$"); // 包含大写、小写字母、数字，8-20位
    public static Pattern PASS_PATTERN_Three = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$"); // 8-20 位大写、小写字母、数字、特殊字符

    /**
     * 按 stringPattern 选择的规则校验密码，默认使用规则一
     *
     * @return 正则匹配结果
     */
    public boolean pwdPatten(String inputText, int stringPattern) {
        // Example: "abc123" passes rule 1 (six characters with a letter and a digit) but fails
        // rule 2, which needs eight or more characters and an uppercase letter. "Abc12345" passes
        // rule 2 but fails rule 3 until a non-word character or underscore is added, as in
        // "Abc1234_". "123456" fails rule 1 because it has no letter.
        Matcher m = null;
        switch (stringPattern) {
            case 1:
                m = PASS_PATTERN_ONE.matcher(inputText);
                break;
            case 2:
                m = PASS_PATTERN_TWO.matcher(inputText);
                break;
            case 3:
                m = PASS_PATTERN_Three.matcher(inputText);
                break;
            // Any stringPattern other than 1, 2 or 3 falls back to rule one.
            default:
                m = PASS_PATTERN_ONE.matcher(inputText);
        }
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
