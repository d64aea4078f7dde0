package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatix.mobile.widget.PasswordEditText;

import rotd.gp.R;

/**
 * Views of hyper_reg (portrait and landscape): the email and two password fields with their eye
 * icons, the consent row and the register button. The title bar is an include, so its icons are not
 * fields.
 */
public abstract class HyperRegBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkbox;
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
    public final Button goReg;
    @NonNull
    public final TextView hyperPrivacyPolicy;
    @NonNull
    public final TextView hyperUserAgreement;

    protected HyperRegBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkbox, PasswordEditText editConfirmPassword, ImageView editConfirmPasswordEye, EditText editEmail, PasswordEditText editPassword, ImageView editPasswordEye, Button goReg, TextView hyperPrivacyPolicy, TextView hyperUserAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.editConfirmPassword = editConfirmPassword;
        this.editConfirmPasswordEye = editConfirmPasswordEye;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.editPasswordEye = editPasswordEye;
        this.goReg = goReg;
        this.hyperPrivacyPolicy = hyperPrivacyPolicy;
        this.hyperUserAgreement = hyperUserAgreement;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HyperRegBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_reg, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HyperRegBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_reg, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_reg instead of inflating a new one.
     */
    public static HyperRegBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperRegBinding bind(@NonNull View view, @Nullable Object component) {
        return (HyperRegBinding) ViewDataBinding.bind(component, view, R.layout.hyper_reg);
    }
}
