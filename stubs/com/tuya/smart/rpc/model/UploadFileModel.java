// Stand-in for the smart-home vendor SDK (not served by the registry): the vendor's file upload to its cloud store. It goes
// through the in-memory cloud (Business): the API "tuya.m.rpc.file.upload" answers with the cloud key.
package com.tuya.smart.rpc.model;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.io.File;

public class UploadFileModel extends Business {

    public static final String API_UPLOAD = "tuya.m.rpc.file.upload";

    /** What the store answers: the key the file is kept under. */
    public static class FileUploadData {
        public String cloudKey;

        public String getCloudKey() { return cloudKey; }
        public void setCloudKey(String cloudKey) { this.cloudKey = cloudKey; }
    }

    public UploadFileModel(Context context) {
    }

    public void upload(String fileName, File file, String fileType, String bizType, ResultListener<FileUploadData> listener) {
        ApiParams params = new ApiParams(API_UPLOAD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("fileName", fileName);
        params.putPostData("fileType", fileType);
        params.putPostData("bizType", bizType);
        params.putPostData("size", file.length());
        asyncRequest(params, FileUploadData.class, listener);
    }
}
