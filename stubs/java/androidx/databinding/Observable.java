// Stand-in for the androidx.databinding runtime (Observable): an object whose properties report
// their changes to registered callbacks.
package androidx.databinding;

public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR id; 0 means that every property may have changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
