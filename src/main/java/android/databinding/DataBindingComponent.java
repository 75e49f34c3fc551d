package android.databinding;

/**
 * The app's binding component. None of its bindings uses an instance adapter, so it has no members.
 */
public interface DataBindingComponent {
}
