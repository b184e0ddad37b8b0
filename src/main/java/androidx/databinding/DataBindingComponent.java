package androidx.databinding;

/**
 * The component that the data-binding compiler generates for an app; this app's layouts use no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
