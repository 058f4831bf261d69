package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (the view-binding runtime), which no registry
 * here serves: the interface the generated *Binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
