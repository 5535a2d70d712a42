// Stands in for android.databinding.DataBindingComponent of the android.databinding runtime 3.x,
// which is not served; replaced here by a small working version with only the members called.
package android.databinding;

/**
 * Carries no members; the app always passes null for it.
 */
public interface DataBindingComponent {
}
