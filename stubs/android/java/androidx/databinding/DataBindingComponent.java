// Stand-in for the data-binding type the annotation processor normally generates: databinding-
// runtime 9.0.0 refers to it but does not hold it. No binding adapters are used, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
