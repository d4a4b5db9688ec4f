/*
 * Gives each fragment subclass a typed binding by reflectively calling the binding class's static
 * inflate(LayoutInflater, ViewGroup, boolean) and returning its root as the view.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.mp.network.base.bindingClass

/** Inflates the binding named by the subclass's type argument as the fragment's view. */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The receiver is null because inflate is static, and false is passed because the fragment
        // manager attaches the view. Reading binding earlier throws
        // UninitializedPropertyAccessException.
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass(javaClass).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as B
        return binding.root
    }
}
