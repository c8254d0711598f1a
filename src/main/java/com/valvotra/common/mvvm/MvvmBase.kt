package com.valvotra.common.mvvm

/***************
 * 文件名：    MvvmBase
 ***************/

open class MvvmBase
