/*
 * Binds hyper_register_agreement's four views that have ids, plus its root, to the base class
 * fields. mapBindings fills a five-slot array, and the constructor passes slot 0 on as the base
 * class's root field. invalidateAll, hasPendingBindings and executeBindings share a dirty flag
 * guarded by this object's lock.
 */
package hyper.heat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Binding for layout/hyper_register_agreement.xml. No variables or observed fields, so a rebind
 * only clears the dirty flag.
 */
public class HyperRegisterAgreementBindingImpl extends HyperRegisterAgreementBinding {

    /**
     * All bits are set at first; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 follow document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.head_close, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.hyper_web_view, 4);
    }

    public HyperRegisterAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HyperRegisterAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings here, slot 0 is not kept in a private field; it becomes the
        // public root LinearLayout.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.webkit.WebView) bindings[4], (android.widget.ProgressBar) bindings[3], (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[1]);
        // this.root is the field set from slot 0, not the View parameter of the same name.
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
        // Accepts any id without storing anything.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the rebind only clears the flag.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
