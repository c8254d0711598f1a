// Stand-in for androidx.databinding.Observable (data binding runtime, not served by Maven Central).
package androidx.databinding;

/** An object that tells registered callbacks when one of its properties changes. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
