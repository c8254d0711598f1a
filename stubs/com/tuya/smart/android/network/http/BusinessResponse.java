// Stand-in for the smart-home vendor SDK's cloud client (not served by the registry): one cloud answer.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Object result;
    private String apiName;

    public static BusinessResponse success(String apiName, Object result) {
        BusinessResponse r = new BusinessResponse();
        r.success = true;
        r.apiName = apiName;
        r.result = result;
        return r;
    }

    public static BusinessResponse failure(String apiName, String code, String msg) {
        BusinessResponse r = new BusinessResponse();
        r.apiName = apiName;
        r.errorCode = code;
        r.errorMsg = msg;
        return r;
    }

    public boolean getSuccess() { return success; }
    public boolean isSuccess() { return success; }
    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public Object getResult() { return result; }
    public String getApiName() { return apiName; }
}
