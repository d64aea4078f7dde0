package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_forgetpwd (portrait and landscape): the back icon, the email, code and new
 * password fields, the get-code button and the confirm button.
 */
public abstract class HyperForgetpwdBinding extends ViewDataBinding {
    @NonNull
    public final EditText editEmail;
    @NonNull
    public final EditText editEmailCode;
    @NonNull
    public final EditText editEmailPwd;
    @NonNull
    public final EditText editEmailPwdAgain;
    @NonNull
    public final ImageView headBack;
    @NonNull
    public final Button hyperGetEmailCode;
    @NonNull
    public final Button hyperOk;

    protected HyperForgetpwdBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editEmail, EditText editEmailCode, EditText editEmailPwd, EditText editEmailPwdAgain, ImageView headBack, Button hyperGetEmailCode, Button hyperOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editEmail = editEmail;
        this.editEmailCode = editEmailCode;
        this.editEmailPwd = editEmailPwd;
        this.editEmailPwdAgain = editEmailPwdAgain;
        this.headBack = headBack;
        this.hyperGetEmailCode = hyperGetEmailCode;
        this.hyperOk = hyperOk;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperForgetpwdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_forgetpwd, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperForgetpwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperForgetpwdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_forgetpwd, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_forgetpwd instead of inflating a new one.
     */
    public static HyperForgetpwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperForgetpwdBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperForgetpwdBinding) ViewDataBinding.bind(component, view, R.layout.hyper_forgetpwd);
    }
}
