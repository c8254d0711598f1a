package com.valvotra.common.base

import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.ModalDialog

/** The behaviour of the app's MaterialDialogs (the loading dialog): a plain modal dialog. */
object DialogTheme : DialogBehavior by ModalDialog
