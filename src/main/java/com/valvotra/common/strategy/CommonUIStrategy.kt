package com.valvotra.common.strategy

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.valvotra.common.base.ToastHelper

/***************
 * 文件名：    CommonUI
 ***************/

abstract class CommonUIStrategy(windowContext: Context) : ToastHelper, LifecycleObserver
