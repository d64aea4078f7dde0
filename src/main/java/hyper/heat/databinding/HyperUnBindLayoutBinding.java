/*
 * Declares the abstract binding type for hyper_un_bind_layout, with two buttons and two text views
 * as final fields plus static factories. The inflate overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(), and every overload ends in
 * ViewDataBinding.inflateInternal with the same layout id. bind follows the same pattern for a
 * view that is already inflated, and the subclass resolves the concrete views.
 */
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

public abstract class HyperUnBindLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button hyperBtnCancel;
    @NonNull
    public final Button hyperBtnConfirm;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tv1;

    /**
     * Each field is assigned exactly once from a view the subclass has already found;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected HyperUnBindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperBtnCancel, Button hyperBtnConfirm, TextView tv, TextView tv1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperBtnCancel = hyperBtnCancel;
        this.hyperBtnConfirm = hyperBtnConfirm;
        this.tv = tv;
        this.tv1 = tv1;
    }

    @NonNull
    public static HyperUnBindLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperUnBindLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the returned binding's
        // root is not added to it.
        return (HyperUnBindLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_un_bind_layout, root, attachToRoot, component);
    }

    @NonNull
    public static HyperUnBindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperUnBindLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root has no parent and gets no layout
        // params from one.
        return (HyperUnBindLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_un_bind_layout, (ViewGroup) null, false, component);
    }

    public static HyperUnBindLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperUnBindLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns a binding for an existing view tree of this layout instead of inflating a new
        // one.
        return (HyperUnBindLayoutBinding) ViewDataBinding.bind(component, view, R.layout.hyper_un_bind_layout);
    }
}
