package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_bind_email_tip_layout: the continue (cancel) and bind (confirm) buttons.
 */
public abstract class HyperBindEmailTipLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperBtnCancel;
    @NonNull
    public final Button hyperBtnConfirm;

    protected HyperBindEmailTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperBtnCancel, Button hyperBtnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperBtnCancel = hyperBtnCancel;
        this.hyperBtnConfirm = hyperBtnConfirm;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperBindEmailTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperBindEmailTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperBindEmailTipLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_bind_email_tip_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperBindEmailTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperBindEmailTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperBindEmailTipLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_bind_email_tip_layout, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_bind_email_tip_layout instead of inflating a new one.
     */
    public static HyperBindEmailTipLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperBindEmailTipLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperBindEmailTipLayoutBinding) ViewDataBinding.bind(component, view, R.layout.hyper_bind_email_tip_layout);
    }
}
