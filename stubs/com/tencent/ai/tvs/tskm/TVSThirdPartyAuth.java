// Stand-in for the Tencent TVS (voice assistant) SDK (not served by any registry): plain; no account, no
// device answers: logins and requests fail with an error code.
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;

public class TVSThirdPartyAuth {
    public static void setupWithWeb() {
    }

    public static void setCpAuthAgent(ThirdPartyCp cp, CpAuthAgent agent) {
    }
}
