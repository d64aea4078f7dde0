/*
 * Binds the landscape login layout to HyperLoginBinding's typed view fields. In this layout the
 * provider buttons come first in the tree, so they own the lowest slots. mapBindings fills a
 * 19-slot array, and the private constructor casts each slot into its superclass argument.
 * mDirtyFlags is the only state: invalidateAll sets it and requests a pass, and executeBindings
 * clears it.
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
 * Binding for layout-land/hyper_login.xml. No variables or observed fields, so a rebind only clears
 * the dirty flag.
 */
public class HyperLoginBindingLandImpl extends HyperLoginBinding {

    /**
     * -1 means pending before the first invalidateAll; after that it is only ever 1 or 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 18 follow document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The six sign-in provider buttons take slots 1 to 6, and the email and password group
        // follows from slot 7.
        sViewsWithIds.put(R.id.google_login, 1);
        sViewsWithIds.put(R.id.facebook_login, 2);
        sViewsWithIds.put(R.id.apple_login, 3);
        sViewsWithIds.put(R.id.huawei_login, 4);
        sViewsWithIds.put(R.id.now_gg_login, 5);
        sViewsWithIds.put(R.id.anonymous_login, 6);
        sViewsWithIds.put(R.id.ll_email, 7);
        sViewsWithIds.put(R.id.edit_email, 8);
        sViewsWithIds.put(R.id.edit_password, 9);
        sViewsWithIds.put(R.id.edit_password_eye, 10);
        sViewsWithIds.put(R.id.chk1, 11);
        sViewsWithIds.put(R.id.forget_password, 12);
        sViewsWithIds.put(R.id.login, 13);
        sViewsWithIds.put(R.id.reg, 14);
        sViewsWithIds.put(R.id.ll_snake, 15);
        sViewsWithIds.put(R.id.checkbox, 16);
        sViewsWithIds.put(R.id.hyper_user_agreement, 17);
        sViewsWithIds.put(R.id.hyper_privacy_policy, 18);
    }

    public HyperLoginBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 equals the root slot plus the 18 ids in the table; each mapped slot must be below
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private HyperLoginBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first argument is slot 6, mapped from R.id.anonymous_login; the same
        // field reads slot 14 in HyperLoginBindingImpl and slot 18 in HyperLoginBindingKoImpl.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[6], (android.widget.Button) bindings[3], (android.widget.CheckBox) bindings[16], (android.widget.CheckBox) bindings[11], (android.widget.EditText) bindings[8], (com.midatix.mobile.widget.PasswordEditText) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[12], (android.widget.Button) bindings[1], (android.widget.Button) bindings[4], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[17], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[15], (android.widget.Button) bindings[13], (android.widget.Button) bindings[5], (android.widget.TextView) bindings[14]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings; setRootTag then ties this binding
        // to the root view.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Schedules the single pass that sets mDirtyFlags back to 0.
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
        // Returns true for any id and ignores the value, because the layout has no variables.
        return true;
    }

    protected void executeBindings() {
        // No expressions to evaluate, so a pass only marks the binding clean.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
