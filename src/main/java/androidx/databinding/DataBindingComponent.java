package androidx.databinding;

/**
 * The binding component the data binding compiler generates for the app. It would expose one
 * getter per binding adapter that is an instance method; all of this app's binding adapters are
 * static (top-level Kotlin functions), so it declares none.
 */
public interface DataBindingComponent {
}
