// Stands in for android.databinding.DataBinderMapper of the android.databinding runtime 3.x,
// which is not served; replaced here by a small working version with only the members called.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout id (or a root view tag) into the binding generated for that layout.
 */
public abstract class DataBinderMapper {

    /**
     * @return the binding for a layout with a single root, or null when the layout is not known
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * @return the binding for a layout with several roots, or null when the layout is not known
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * @return the layout id for a root view tag such as "layout/activity_main_0", or 0 if unknown
     */
    public abstract int getLayoutId(String tag);

    /**
     * @return the name of a BR id, or null if unknown
     */
    public abstract String convertBrIdToString(int id);

    /**
     * @return the mappers this one relies on for other modules; none unless overridden
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
