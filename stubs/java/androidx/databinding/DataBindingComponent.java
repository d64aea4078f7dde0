// Stand-in for the androidx data binding runtime's DataBindingComponent: the marker type generated
// bindings take for binding adapters. The project's layouts use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
