/*
 * Drives an account-input screen that asks the server to send a verification code and tracks which
 * country the phone number belongs to. Each send method calls either the SDK user instance or
 * LoginBusiness, and every callback posts a message to the inherited mHandler instead of touching
 * the view. handleMessage then clears the button spinner and either moves to the code-entry screen
 * or reports the Result error. Country name, dial code and flag URL are set at construction and
 * replaced when a picker returns through onActivityResult, which also closes the host activity for
 * several request codes; onDestroy releases the LoginBusiness.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.country.api.bean.CountryData;
import com.tuya.smart.login_country.activity.CountryListActivity;
import com.tuya.smart.login_country.utils.CountryUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.helper.ActivityTransitionUtils;
import com.syteno.stencil.helper.MessageHelper;

public class AccountInputPresenter extends BasePresenter {
    public static final String TAG = "AccountInputPresenter";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_COUNTRY_CODE = "country_code";

    /**
     * These what codes are shared by every send path; handleMessage treats 12 as success and
     * expects a Result in msg.obj for 13.
     */
    public static final int MSG_SEND_VALIDATE_CODE_SUCCESS = 12;
    public static final int MSG_SEND_VALIDATE_CODE_ERROR = 13;

    /**
     * Public so the screen can start the bind-phone flow with it; on RESULT_OK, onActivityResult
     * returns the entered phone and dial code to the caller.
     */
    public static final int REQUEST_BIND_PHONE = 1001;
    private static final int REQUEST_COUNTRY_CODE = 998;
    private static final int REQUEST_CONFIRM = 999;

    private Activity mContext;
    private IAccountInputView mView;

    /**
     * Country state that selectCountry sends to the picker; the init paths and picker results
     * overwrite it, and the setters change name and code without touching the flag URL.
     */
    private String mCountryCode;
    private String mCountryName;
    private String mFlagUrl;

    private LoginBusiness mBusiness;

    public AccountInputPresenter(Activity context, IAccountInputView view) {
        mContext = context;
        mView = view;
        // Runs after mView is assigned because it pushes the country straight into the view.
        initCountryInfo();

        mBusiness = new LoginBusiness();
    }

    private void initCountryInfo() {
        // Reads the current country data with this activity as context; all three fields are
        // filled before the view is updated with a final flag of true.
        CountryData countryData = CountryUtils.getCountryData(mContext);
        mCountryName = countryData.getCountryName();
        mCountryCode = countryData.getCountryCode();
        mFlagUrl = countryData.getCountryFlagUrl();
        mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, true);
        L.i(TAG, mCountryCode);
    }

    private void sendVerifyCodeWithUserName(String country, String mAccount, final int type) {
        // The same SDK call serves email and phone; the account string and type are passed through
        // unchanged, with an empty string as the second argument.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(mAccount, "", country, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "codeGetListene " + code + "   " + error);
                // handleMessage casts msg.obj to Result for this what code, so the error message
                // has to carry the code and text in that form.
                Message msg = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message message = MessageHelper.obtainMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
                mHandler.sendMessage(message);
            }
        });
    }

    public void emailCodeGet(String country, String mAccount, final int type) {
        sendVerifyCodeWithUserName(country, mAccount, type);
    }

    /**
     * 绑定邮箱验证码
     */
    public void sendBindEmailVerifyCode(String email, String code) {
        // Turns the button spinner on; handleMessage turns it off for any message, so both the
        // success and failure callbacks end the loading state.
        mView.btnLoading(true);
        mBusiness.sendBindemailValidateCode(email, code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                Message msg = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                // An empty message is enough here because the success branch of handleMessage
                // reads only msg.what.
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            }
        });
    }

    /**
     * 手机验证码，用在绑定
     */
    public void sendBindVerifyCode(String phoneNum, String code) {
        mView.btnLoading(true);
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(phoneNum, code, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message msg = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            }
        });
    }

    /**
     * Works the same way as emailCodeGet: both delegate to sendVerifyCodeWithUserName, so phone
     * and email differ only by the account string and type the caller supplies.
     */
    public void mobileCodeGet(String country, String phoneNum, final int type) {
        sendVerifyCodeWithUserName(country, phoneNum, type);
    }

    /**
     * Unlike the bind methods it does not turn the spinner on, yet handleMessage still turns it
     * off when the result arrives.
     */
    public void mobileSendCodeForVas(String countryCode, String account) {
        TuyaHomeSdk.getUserInstance().bindMobileSendCodeForVas(countryCode, account, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message msg = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message message = MessageHelper.obtainMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
                mHandler.sendMessage(message);
            }
        });
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * Alternative constructor for callers that already know the country: it skips initCountryInfo,
     * gives the view a null flag URL and leaves mFlagUrl null until a picker result arrives.
     */
    public AccountInputPresenter(Activity context, IAccountInputView contactView, String defaultCode, String defaultName) {
        this.mContext = context;
        this.mView = contactView;
        this.mView.setCountryInfo(defaultName, defaultCode, null, true);
        mBusiness = new LoginBusiness();
        mCountryCode = defaultCode;
        mCountryName = defaultName;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult " + requestCode + "   " + resultCode);
        // Only RESULT_OK triggers anything; any other result code leaves state and the activity
        // untouched. REQUEST_COUNTRY_CODE and request code 1 both copy the picker extras, 140 and
        // 141 set RESULT_OK and close with animation, REQUEST_CONFIRM closes without setting a
        // result, and REQUEST_BIND_PHONE returns the account to the caller.
        switch (requestCode) {
            case REQUEST_COUNTRY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mFlagUrl = data.getStringExtra("flag_url");
                    // Passes false as the last argument where the init paths pass true.
                    mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, false);
                }
                break;
            case 140:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.setResult(Activity.RESULT_OK);
                    ActivityTransitionUtils.finishActivityWithAnim(mContext, 1);
                }
                break;
            case 141:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.setResult(Activity.RESULT_OK);
                    ActivityTransitionUtils.finishActivityWithAnim(mContext, 1);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mFlagUrl = data.getStringExtra("flag_url");
                    mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, false);
                }
                break;
            case REQUEST_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.finish();
                }
                break;
            case REQUEST_BIND_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    // Reads the account and dial code back from the view at this moment, not from
                    // mCountryCode, so the caller receives whatever the view currently shows.
                    intent.putExtra(KEY_PHONE, mView.getAccount());
                    intent.putExtra(KEY_COUNTRY_CODE, mView.getCountryCode());
                    mContext.setResult(Activity.RESULT_OK, intent);
                    ActivityTransitionUtils.finishActivityWithAnim(mContext, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }

    Business.ResultListener<String> codeGetListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String data, String apiName) {
            L.i(TAG, "codeGetListene " + bizResponse.getErrorMsg() + "   " + bizResponse.getErrorCode());
            Message msg = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
            L.i(TAG, "onSuccess:" + bizResponse.getErrorMsg());
            Message message = MessageHelper.obtainMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            mHandler.sendMessage(message);
        }
    };

    /**
     * Starts the picker with the current dial code; its result comes back under
     * REQUEST_COUNTRY_CODE and is handled by the first case of onActivityResult.
     */
    public void selectCountry() {
        Intent intent = new Intent(mContext, CountryListActivity.class);
        intent.putExtra("country_code", mCountryCode);
        mContext.startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so the spinner is cleared for every message, including what
        // codes this presenter does not handle.
        mView.btnLoading(false);
        switch (msg.what) {
            case MSG_SEND_VALIDATE_CODE_SUCCESS:
                mView.gotoVertifyCodeActivity();
                break;
            case MSG_SEND_VALIDATE_CODE_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
