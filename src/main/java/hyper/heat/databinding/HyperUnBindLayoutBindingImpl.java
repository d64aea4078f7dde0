/*
 * Resolves the views of hyper_un_bind_layout and runs an empty binding cycle. Four ids map to
 * slots 1 to 4, and mapBindings fills a 5-slot array whose slot 0 is the root LinearLayout. The
 * constructor forwards the slots in the superclass's argument order. There are no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear one dirty flag.
 */
package hyper.heat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public class HyperUnBindLayoutBindingImpl extends HyperUnBindLayoutBinding {

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The constructor casts slots 3 and 4 to Button and slots 2 and 1 to TextView.
        sViewsWithIds.put(R.id.tv1, 1);
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.hyper_btn_cancel, 3);
        sViewsWithIds.put(R.id.hyper_btn_confirm, 4);
    }

    public HyperUnBindLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HyperUnBindLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes cancel (slot 3), confirm (slot 4), tv (slot 2), tv1 (slot 1); swapping two slot
        // indices would bind the wrong view to a field.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[3], (android.widget.Button) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's marker tag once mapping is done, before setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass through executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing to write to the views, so clearing the flag is the whole pass, and
            // hasPendingBindings then returns false.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
