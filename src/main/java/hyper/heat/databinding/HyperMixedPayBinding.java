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
 * Views of hyper_mixed_pay: the Google Play and other-methods buttons.
 */
public abstract class HyperMixedPayBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperMixedGgPay;
    @NonNull
    public final Button hyperMixedOthersPay;

    protected HyperMixedPayBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperMixedGgPay, Button hyperMixedOthersPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperMixedGgPay = hyperMixedGgPay;
        this.hyperMixedOthersPay = hyperMixedOthersPay;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperMixedPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperMixedPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperMixedPayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_mixed_pay, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperMixedPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperMixedPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperMixedPayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_mixed_pay, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_mixed_pay instead of inflating a new one.
     */
    public static HyperMixedPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperMixedPayBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperMixedPayBinding) ViewDataBinding.bind(component, view, R.layout.hyper_mixed_pay);
    }
}
