package com.valvotra.common.base

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds a view binding to the fragment's view with the binding's static bind(View), once per
 * view: a new view (after onDestroyView) gets a new binding.
 */
class FragmentBindingDelegate<VB : ViewBinding>(private val clazz: Class<VB>) : ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Throws IllegalStateException before onCreateView or after onDestroyView.
        val view = thisRef.requireView()
        val current = binding
        // Identity check on the root: a recreated view gets a fresh binding, not one pointing at
        // destroyed views.
        if (current != null && current.root === view) {
            return current
        }
        @Suppress("UNCHECKED_CAST")
        val bound = clazz.getMethod("bind", android.view.View::class.java).invoke(null, view) as VB
        binding = bound
        return bound
    }
}
