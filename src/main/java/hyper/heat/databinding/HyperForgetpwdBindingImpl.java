/*
 * Concrete binding for the portrait password-reset layout. The constructor walks the inflated tree
 * once, gathers the root and seven id-tagged views into an eight-slot array, passes those seven to
 * the parent class in field order, and marks itself dirty. No data is bound, so executeBindings
 * only clears the flag that hasPendingBindings reports.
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

/**
 * Binding for layout/hyper_forgetpwd.xml. No variables or observed fields, so a rebind only clears
 * the dirty flag.
 */
public class HyperForgetpwdBindingImpl extends HyperForgetpwdBinding {

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 follow document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_back, 1);
        sViewsWithIds.put(R.id.edit_email, 2);
        sViewsWithIds.put(R.id.edit_email_code, 3);
        sViewsWithIds.put(R.id.hyper_get_email_code, 4);
        sViewsWithIds.put(R.id.edit_email_pwd, 5);
        sViewsWithIds.put(R.id.edit_email_pwd_again, 6);
        sViewsWithIds.put(R.id.hyper_ok, 7);
    }

    public HyperForgetpwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HyperForgetpwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes views alphabetically by field, so the slots arrive out of order: 2, 3,
        // 5 and 6 for the four fields, 1 for headBack, 4 for the code button and 7 for hyperOk.
        // Editing a slot number in the static block needs the matching index changed here.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[2], (android.widget.EditText) bindings[3], (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[6], (android.widget.ImageView) bindings[1], (android.widget.Button) bindings[4], (android.widget.Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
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

    /**
     * Reports any id as handled without storing anything, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
