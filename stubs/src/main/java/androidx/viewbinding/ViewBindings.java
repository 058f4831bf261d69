package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewbinding's ViewBindings (the view-binding runtime), which no registry
 * here serves: the child lookup the generated *Binding classes use.
 */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * The first descendant of rootView (searched through its children, not rootView itself) with
     * the id, or null when rootView is no ViewGroup or nothing matches.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
