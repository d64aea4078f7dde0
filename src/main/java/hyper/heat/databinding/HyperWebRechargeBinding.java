/*
 * Declares the abstract binding type for hyper_web_recharge, exposing a WebView, a ProgressBar and
 * the root LinearLayout as final fields. Each overload without a component supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin. The twins call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this one layout id, and the
 * subclass locates the views.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public abstract class HyperWebRechargeBinding extends ViewDataBinding {
    @NonNull
    public final WebView hyperWebRecharge;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout root;

    /**
     * The root layout is a named field here, so subclasses store it directly and need no separate
     * private root reference.
     */
    protected HyperWebRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView hyperWebRecharge, ProgressBar progressBar, LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperWebRecharge = hyperWebRecharge;
        this.progressBar = progressBar;
        this.root = root;
    }

    @NonNull
    public static HyperWebRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards attachToRoot unchanged; when it is true, the inflated tree becomes a child of
        // root.
        return (HyperWebRechargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_web_recharge, root, attachToRoot, component);
    }

    @NonNull
    public static HyperWebRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and never attaches, so the caller must add the returned root view to a
        // hierarchy.
        return (HyperWebRechargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_web_recharge, (ViewGroup) null, false, component);
    }

    public static HyperWebRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperWebRechargeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already shows this layout instead of creating views.
        return (HyperWebRechargeBinding) ViewDataBinding.bind(component, view, R.layout.hyper_web_recharge);
    }
}
