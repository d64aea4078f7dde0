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
 * Views of hyper_exit_layout: the cancel and quit buttons.
 */
public abstract class HyperExitLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperExitCancel;
    @NonNull
    public final Button hyperExitSure;

    protected HyperExitLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperExitCancel, Button hyperExitSure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperExitCancel = hyperExitCancel;
        this.hyperExitSure = hyperExitSure;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperExitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperExitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperExitLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_exit_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperExitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperExitLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_exit_layout, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_exit_layout instead of inflating a new one.
     */
    public static HyperExitLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperExitLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperExitLayoutBinding) ViewDataBinding.bind(component, view, R.layout.hyper_exit_layout);
    }
}
