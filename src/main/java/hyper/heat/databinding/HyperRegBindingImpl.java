/*
 * Binds the default hyper_reg layout to the nine view fields of HyperRegBinding. mapBindings fills
 * a 10-slot array from the id table. The private constructor casts slots 1 to 9 into the base
 * class and keeps slot 0 as the root. A dirty flag, guarded by this object's lock, is set by
 * invalidateAll and cleared by executeBindings, which is the only work a rebind does.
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
 * Binding for layout/hyper_reg.xml. No variables or observed fields, so a rebind only clears the
 * dirty flag.
 */
public class HyperRegBindingImpl extends HyperRegBinding {

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 follow document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_email, 1);
        sViewsWithIds.put(R.id.edit_password, 2);
        sViewsWithIds.put(R.id.edit_password_eye, 3);
        sViewsWithIds.put(R.id.edit_confirm_password, 4);
        sViewsWithIds.put(R.id.edit_confirm_password_eye, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
        sViewsWithIds.put(R.id.hyper_user_agreement, 7);
        sViewsWithIds.put(R.id.hyper_privacy_policy, 8);
        sViewsWithIds.put(R.id.go_reg, 9);
    }

    public HyperRegBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot, 9 for go_reg, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HyperRegBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow HyperRegBinding's alphabetical parameters: slot 6, checkbox, comes
        // first and slot 7, hyper_user_agreement, comes last.
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[6], (com.midatix.mobile.widget.PasswordEditText) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.EditText) bindings[1], (com.midatix.mobile.widget.PasswordEditText) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.Button) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag from the layout file; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Leaves one rebind pending, which only resets the flag.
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
        // There are no variables to hold; every id is reported as set.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never requests a rebind.
        return false;
    }
}
