/*
 * Stand-in for the data binding runtime's DataBindingComponent: a parameter type only.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
