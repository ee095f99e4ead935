package viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** Binds [fragment]'s view with [viewBindingClass], as the fragments' `by viewBinding(this, …)`. */
fun <T : ViewBinding> viewBinding(fragment: Fragment, viewBindingClass: Class<T>) =
    fragment.viewBinding(viewBindingClass)
