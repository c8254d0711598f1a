/*
 * Supplies the StationViewModel for a lazy delegate by asking Koin for it through the owner's
 * ViewModelStore, passing the optional qualifier and parameters along. The owner must also be a
 * ViewModelStoreOwner, or the cast throws.
 */
package com.valvotra.plus.ui.smart.station

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelProviderLambda(
    private val viewModelOwner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> StationViewModel {
    override fun invoke(): StationViewModel {
        return (viewModelOwner as ViewModelStoreOwner).getViewModel(qualifier, clazz = StationViewModel::class, parameters = parameters)
    }
}
