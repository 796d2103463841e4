package androidx.databinding;

/**
 * The binding component that the data binding compiler would generate; this app's bindings use
 * static binding adapters only, so it has no members.
 */
public interface DataBindingComponent {
}
