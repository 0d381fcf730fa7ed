package android.viewbinding;

import android.view.View;

/** Stand-in: data binding 9.5.0's ViewDataBinding implements this interface, whose artifact is not served. */
public interface ViewBinding {
    /**
     * Returns the outermost view of the bound layout.
     */
    View getRoot();
}
