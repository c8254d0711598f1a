// Stand-in for the Tencent TVS (voice assistant) SDK (not served by any registry): plain; no account, no
// device answers: logins and requests fail with an error code.
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback1;

public class TVSTSKM {
    public static void requestTSKMUniAccess(String productId, String dsn, String accountInfo, String domain,
                                            String intent, String jsonBlob, TVSCallback1<String> callback) {
        if (callback != null) callback.onError(LoginProxy.ERROR_NO_SERVICE);
    }
}
