// Stands in for android.databinding.ViewDataBinding of the android.databinding runtime 3.x,
// which is not served; replaced here by a small working version with only the members called.
package android.databinding;

import android.view.View;

/**
 * Base of every generated binding: it only keeps the root view of the bound layout.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /**
     * @return the outermost view of the bound layout
     */
    public View getRoot() {
        return mRoot;
    }
}
