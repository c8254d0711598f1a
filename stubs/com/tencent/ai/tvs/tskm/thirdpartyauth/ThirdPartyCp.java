// Stand-in for the Tencent TVS (voice assistant) SDK (not served by any registry): plain; no account, no
// device answers: logins and requests fail with an error code.
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public enum ThirdPartyCp {
    QQ_MUSIC,
}
