package androidx.databinding;

/** The component that the binding classes receive (the data-binding compiler would generate it); the app's binding adapters are static, so it declares nothing. */
public interface DataBindingComponent {
}
