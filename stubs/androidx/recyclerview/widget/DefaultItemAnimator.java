/**
 * Stand-in for AndroidX's DefaultItemAnimator; the stand-in list does not animate its items.
 */
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
