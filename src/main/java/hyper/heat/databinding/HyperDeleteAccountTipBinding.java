package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_delete_account_tip: the field where the confirmation word is typed, and the keep
 * (thank) and delete (good) buttons.
 */
public abstract class HyperDeleteAccountTipBinding extends ViewDataBinding {
    @NonNull
    public final EditText et;
    @NonNull
    public final Button hyperGood;
    @NonNull
    public final Button hyperThank;

    protected HyperDeleteAccountTipBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText et, Button hyperGood, Button hyperThank) {
        super(_bindingComponent, _root, _localFieldCount);
        this.et = et;
        this.hyperGood = hyperGood;
        this.hyperThank = hyperThank;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperDeleteAccountTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperDeleteAccountTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperDeleteAccountTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_delete_account_tip, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperDeleteAccountTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperDeleteAccountTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperDeleteAccountTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_delete_account_tip, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_delete_account_tip instead of inflating a new one.
     */
    public static HyperDeleteAccountTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperDeleteAccountTipBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperDeleteAccountTipBinding) ViewDataBinding.bind(component, view, R.layout.hyper_delete_account_tip);
    }
}
