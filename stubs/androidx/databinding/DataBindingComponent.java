// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served by Maven Central).
package androidx.databinding;

/** Supplies instance binding adapters to bindings; this app has none, so it has no members. */
public interface DataBindingComponent {
}
