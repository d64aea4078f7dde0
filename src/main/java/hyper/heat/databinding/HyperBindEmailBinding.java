package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatix.mobile.widget.PasswordEditText;

import rotd.gp.R;

/**
 * Views of hyper_bind_email: a title bar with back and close icons, the email and two password
 * fields with their eye icons, the bind button and a progress spinner.
 */
public abstract class HyperBindEmailBinding extends ViewDataBinding {
    @NonNull
    public final Button bindBtn;
    @NonNull
    public final PasswordEditText editConfirmPassword;
    @NonNull
    public final ImageView editConfirmPasswordEye;
    @NonNull
    public final EditText editEmail;
    @NonNull
    public final PasswordEditText editPassword;
    @NonNull
    public final ImageView editPasswordEye;
    @NonNull
    public final ImageView headBack;
    @NonNull
    public final ImageView headClose;
    @NonNull
    public final ProgressBar progressBar;

    protected HyperBindEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bindBtn, PasswordEditText editConfirmPassword, ImageView editConfirmPasswordEye, EditText editEmail, PasswordEditText editPassword, ImageView editPasswordEye, ImageView headBack, ImageView headClose, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindBtn = bindBtn;
        this.editConfirmPassword = editConfirmPassword;
        this.editConfirmPasswordEye = editConfirmPasswordEye;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.editPasswordEye = editPasswordEye;
        this.headBack = headBack;
        this.headClose = headClose;
        this.progressBar = progressBar;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperBindEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_bind_email, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperBindEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_bind_email, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_bind_email instead of inflating a new one.
     */
    public static HyperBindEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperBindEmailBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperBindEmailBinding) ViewDataBinding.bind(component, view, R.layout.hyper_bind_email);
    }
}
