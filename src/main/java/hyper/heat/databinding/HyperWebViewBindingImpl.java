/*
 * Maps five ids of hyper_web_view to slots 1 to 5 and has mapBindings fill a 6-slot array, with
 * the root LinearLayout in slot 0. The constructor hands the slots to HyperWebViewBinding in its
 * parameter order. Only the dirty flag changes across invalidateAll, hasPendingBindings and
 * executeBindings, since the layout has no variables or observed fields.
 */
package hyper.heat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public class HyperWebViewBindingImpl extends HyperWebViewBinding {

    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from field order: head_back is slot 2 but the first view argument,
        // and title_layout is slot 1 but the last.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.head_back, 2);
        sViewsWithIds.put(R.id.head_close, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.hyper_web_view, 5);
    }

    public HyperWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HyperWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are slots 2, 3, 5, 4, 0, 1, in order; each cast must match the view type the
        // layout declares at that id.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.webkit.WebView) bindings[5], (android.widget.ProgressBar) bindings[4], (android.widget.LinearLayout) bindings[0], (android.widget.FrameLayout) bindings[1]);
        // Uses the root field filled from slot 0 to clear the marker tag; setRootTag then takes
        // the constructor's View parameter.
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
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, given the local field count of 0.
        return false;
    }
}
