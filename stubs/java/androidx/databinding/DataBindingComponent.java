// Stand-in for the androidx.databinding runtime (DataBindingComponent): the holder of instance
// binding adapters; this app's bindings use static adapters only, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
