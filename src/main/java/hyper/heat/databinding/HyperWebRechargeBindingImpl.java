/*
 * Finds the progress bar and web view of hyper_web_recharge through a two-entry id table and a
 * 3-slot mapBindings array. Slot 0 is the root LinearLayout, which the superclass exposes as root.
 * Construction ends with invalidateAll, which schedules one executeBindings pass that only clears
 * the dirty flag.
 */
package hyper.heat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public class HyperWebRechargeBindingImpl extends HyperWebRechargeBinding {

    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // progress_bar takes slot 1 and hyper_web_recharge slot 2, matching the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.hyper_web_recharge, 2);
    }

    public HyperWebRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HyperWebRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the superclass's root field instead of a private field.
        super(bindingComponent, root, 0, (android.webkit.WebView) bindings[2], (android.widget.ProgressBar) bindings[1], (android.widget.LinearLayout) bindings[0]);
        // this.root is the LinearLayout field from slot 0, while the bare root passed to
        // setRootTag is the constructor's View parameter.
        this.root.setTag((Object) null);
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the id and value are ignored and nothing is stored.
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
