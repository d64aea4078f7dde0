/*
 * Maps the person-center layout's root LinearLayout and its twenty-nine id-bearing views into
 * HyperPersonCenterBinding's fields. The public constructor has mapBindings fill a 30-slot array
 * by id. The private constructor reorders the slots into the superclass's alphabetical parameter
 * list. The layout has no variables or expressions, so mDirtyFlags is the only state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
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
 * Binding for layout/hyper_person_center.xml. No variables or observed fields, so a rebind only
 * clears the dirty flag.
 */
public class HyperPersonCenterBindingImpl extends HyperPersonCenterBinding {

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; after that it is only 1 or 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 29 follow document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The header and tab titles take slots 1 to 5, the community tab 6 to 11 and the top-up
        // WebView 12. The binding tab takes 13 to 25, and the three actions with the message
        // indicator take 26 to 29.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_official_community, 2);
        sViewsWithIds.put(R.id.tv_official_recharge, 3);
        sViewsWithIds.put(R.id.tv_account_bind, 4);
        sViewsWithIds.put(R.id.hyper_person_center_item, 5);
        sViewsWithIds.put(R.id.hyper_official_community_sv, 6);
        sViewsWithIds.put(R.id.hyper_official_community_lounge, 7);
        sViewsWithIds.put(R.id.hyper_official_community_facebook, 8);
        sViewsWithIds.put(R.id.hyper_official_community_twitter, 9);
        sViewsWithIds.put(R.id.hyper_official_community_discord, 10);
        sViewsWithIds.put(R.id.hyper_official_community_huawei, 11);
        sViewsWithIds.put(R.id.hyper_web_official_recharge, 12);
        sViewsWithIds.put(R.id.hyper_account_bind_sv, 13);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_google, 14);
        sViewsWithIds.put(R.id.hyper_account_bind_google_btn, 15);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_fb, 16);
        sViewsWithIds.put(R.id.hyper_account_bind_fb_btn, 17);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_apple, 18);
        sViewsWithIds.put(R.id.hyper_account_bind_apple_btn, 19);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_email, 20);
        sViewsWithIds.put(R.id.hyper_account_bind_email_btn, 21);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_hw, 22);
        sViewsWithIds.put(R.id.hyper_account_bind_hw_btn, 23);
        sViewsWithIds.put(R.id.hyper_account_bind_layout_now_gg, 24);
        sViewsWithIds.put(R.id.hyper_account_bind_now_gg_btn, 25);
        sViewsWithIds.put(R.id.layout_kf_btn, 26);
        sViewsWithIds.put(R.id.hyper_kf_msg_state, 27);
        sViewsWithIds.put(R.id.layout_switch_btn, 28);
        sViewsWithIds.put(R.id.layout_delete_btn, 29);
    }

    public HyperPersonCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 = root slot 0 plus 29 mapped ids; the highest slot, 29 (layout_delete_btn), must stay
        // below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private HyperPersonCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers jump around because the superclass wants alphabetical order: the first
        // argument is slot 19, the apple bind button. The last four are slots 4, 1, 2 and 3, the
        // tab and name text views.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[19], (android.widget.Button) bindings[21], (android.widget.Button) bindings[17], (android.widget.Button) bindings[15], (android.widget.Button) bindings[23], (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[20], (android.widget.LinearLayout) bindings[16], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[22], (android.widget.LinearLayout) bindings[24], (android.widget.Button) bindings[25], (android.widget.ScrollView) bindings[13], (android.view.View) bindings[27], (android.widget.Button) bindings[10], (android.widget.Button) bindings[8], (android.widget.Button) bindings[11], (android.widget.ImageView) bindings[7], (android.widget.ScrollView) bindings[6], (android.widget.Button) bindings[9], (android.widget.TextView) bindings[5], (android.webkit.WebView) bindings[12], (android.widget.LinearLayout) bindings[29], (android.widget.LinearLayout) bindings[26], (android.widget.LinearLayout) bindings[28], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag before setRootTag records this binding on the root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Requests the one pass that brings mDirtyFlags to 0; no view property is set in it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts every variable id without storing anything, since none are declared.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The only work of a pass; no view is touched.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No observed fields, so changes never schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
