// Stand-in for the vendor's icon-font service (not served by the registry): the panels' icon font (none here:
// the default typeface).
package com.tuya.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsIconFontService extends MicroService {
    public Typeface loadIconFont() {
        return Typeface.DEFAULT;
    }
}
