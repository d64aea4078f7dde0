package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_login_success_tip: the welcome text and the switch-account button.
 */
public abstract class HyperLoginSuccessTipBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperBtnLogout;
    @NonNull
    public final TextView tv;

    protected HyperLoginSuccessTipBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperBtnLogout, TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperBtnLogout = hyperBtnLogout;
        this.tv = tv;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperLoginSuccessTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperLoginSuccessTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperLoginSuccessTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_login_success_tip, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperLoginSuccessTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperLoginSuccessTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperLoginSuccessTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_login_success_tip, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_login_success_tip instead of inflating a new one.
     */
    public static HyperLoginSuccessTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperLoginSuccessTipBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperLoginSuccessTipBinding) ViewDataBinding.bind(component, view, R.layout.hyper_login_success_tip);
    }
}
