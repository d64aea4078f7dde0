/*
 * Declares the abstract binding type for hyper_webview_dialog, exposing a WebView, a title
 * TextView and a title layout as final fields. The title layout is held as a plain View, so
 * callers get no container-specific methods without a cast. The inflate and bind overloads supply
 * the default component when none is passed and delegate to ViewDataBinding with the
 * hyper_webview_dialog layout id.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

public abstract class HyperWebviewDialogBinding extends ViewDataBinding {
    @NonNull
    public final WebView hyperWebMsg;
    @NonNull
    public final TextView title;
    @NonNull
    public final View titleLayout;

    /**
     * Stores the three views once; the fields are final, so they cannot be swapped after
     * construction.
     */
    protected HyperWebviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView hyperWebMsg, TextView title, View titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hyperWebMsg = hyperWebMsg;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static HyperWebviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates hyper_webview_dialog under an optional parent and honours attachToRoot as
        // given.
        return (HyperWebviewDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_webview_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static HyperWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperWebviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the dialog content view is returned standalone.
        return (HyperWebviewDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_webview_dialog, (ViewGroup) null, false, component);
    }

    public static HyperWebviewDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperWebviewDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a tree inflated from hyper_webview_dialog, because the layout id is fixed
        // here.
        return (HyperWebviewDialogBinding) ViewDataBinding.bind(component, view, R.layout.hyper_webview_dialog);
    }
}
