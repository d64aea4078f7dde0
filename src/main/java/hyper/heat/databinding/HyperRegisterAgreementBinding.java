package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_register_agreement: the title and close icon, a progress bar and the web view.
 * They sit under the root LinearLayout, which is exposed as root.
 */
public abstract class HyperRegisterAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headClose;
    @NonNull
    public final WebView hyperWebView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleTv;

    protected HyperRegisterAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headClose, WebView hyperWebView, ProgressBar progressBar, LinearLayout root, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headClose = headClose;
        this.hyperWebView = hyperWebView;
        this.progressBar = progressBar;
        this.root = root;
        this.titleTv = titleTv;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperRegisterAgreementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_register_agreement, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperRegisterAgreementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_register_agreement, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_register_agreement instead of inflating a new one.
     */
    public static HyperRegisterAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperRegisterAgreementBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperRegisterAgreementBinding) ViewDataBinding.bind(component, view, R.layout.hyper_register_agreement);
    }
}
