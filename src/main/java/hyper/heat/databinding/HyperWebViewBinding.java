/*
 * Declares the abstract binding type for hyper_web_view, exposing back and close images, a
 * WebView, a ProgressBar, the root LinearLayout and a title FrameLayout as final fields. The
 * static inflate and bind overloads fill in the default DataBindingComponent when none is given,
 * and all use the same layout id. Every returned instance is typed as this class, while
 * HyperWebViewBindingImpl resolves the views.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public abstract class HyperWebViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headBack;
    @NonNull
    public final ImageView headClose;
    @NonNull
    public final WebView hyperWebView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout titleLayout;

    /**
     * Assigns the six views the subclass has already cast; the superclass receives the root view
     * and local field count.
     */
    protected HyperWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headBack, ImageView headClose, WebView hyperWebView, ProgressBar progressBar, LinearLayout root, FrameLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headBack = headBack;
        this.headClose = headClose;
        this.hyperWebView = hyperWebView;
        this.progressBar = progressBar;
        this.root = root;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static HyperWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Takes the caller's parent and attach flag; the cast assumes the binding registered for
        // hyper_web_view is a HyperWebViewBinding.
        return (HyperWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_web_view, root, attachToRoot, component);
    }

    @NonNull
    public static HyperWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation: the result has no layout params from a container and is not
        // attached.
        return (HyperWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_web_view, (ViewGroup) null, false, component);
    }

    public static HyperWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperWebViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an inflated hyper_web_view tree instead of inflating one.
        return (HyperWebViewBinding) ViewDataBinding.bind(component, view, R.layout.hyper_web_view);
    }
}
