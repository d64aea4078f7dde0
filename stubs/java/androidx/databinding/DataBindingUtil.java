// Stand-in for the androidx data binding runtime's DataBindingUtil: inflates a layout, or sets it
// as an activity's content, and returns the generated binding that the app's mapper
// (hyper.heat.DataBinderMapperImpl, then the mappers it depends on) makes for the inflated views.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new hyper.heat.DataBinderMapperImpl();
    private static final List<DataBinderMapper> DEPENDENCIES = MAPPER.collectDependencies();

    private DataBindingUtil() {
    }

    /**
     * Nothing sets a default component here, so there is none.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    /**
     * When the new views are attached to parent, the binding is made for the children just added;
     * otherwise for the inflated root.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(getDefaultComponent(), contentView, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = MAPPER.getDataBinder(bindingComponent, root, layoutId);
        for (int i = 0; binding == null && i < DEPENDENCIES.size(); i++) {
            binding = DEPENDENCIES.get(i).getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        ViewDataBinding binding = MAPPER.getDataBinder(bindingComponent, roots, layoutId);
        for (int i = 0; binding == null && i < DEPENDENCIES.size(); i++) {
            binding = DEPENDENCIES.get(i).getDataBinder(bindingComponent, roots, layoutId);
        }
        return (T) binding;
    }

    /**
     * One new child (the usual case) is bound on its own; several (a merge root) are bound together.
     */
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent bindingComponent, ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(bindingComponent, children, layoutId);
    }
}
