/*
 * Resolves the three views of hyper_webview_dialog through a 4-slot mapBindings array, keeping
 * slot 0, the root LinearLayout, as a private field. The constructor clears the root's marker tag,
 * registers this binding on the root and calls invalidateAll. The later executeBindings pass only
 * resets the dirty flag, because the layout binds no data.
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

public class HyperWebviewDialogBindingImpl extends HyperWebviewDialogBinding {

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // title_layout goes to slot 1, title to slot 2 and hyper_web_msg to slot 3.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.hyper_web_msg, 3);
    }

    public HyperWebviewDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HyperWebviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 3 as the WebView, slot 2 as the TextView and slot 1 as a plain View,
        // matching the superclass constructor order.
        super(bindingComponent, root, 0, (android.webkit.WebView) bindings[3], (android.widget.TextView) bindings[2], (android.view.View) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is held privately because the superclass has no field for it; its tag is
        // cleared before setRootTag runs.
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
            // Returns true from construction until the first executeBindings pass has reset the
            // flag to 0.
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
        return false;
    }
}
