/*
 * Holds final references to eighteen views of the login layout: the email and password fields, the
 * channel buttons, two checkboxes, the policy and agreement texts and two containers. A subclass
 * constructor supplies every view, and the static factories either inflate R.layout.hyper_login or
 * bind an existing tree, then cast the library's result to this type. The overloads without a
 * component take DataBindingUtil's default and forward to the deprecated overloads, which do the
 * work.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatix.mobile.widget.PasswordEditText;

import rotd.gp.R;

/**
 * Views of hyper_login (portrait, landscape and Korean): the email section, the sign-in channel
 * buttons and the consent row.
 */
public abstract class HyperLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button anonymousLogin;
    @NonNull
    public final Button appleLogin;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final CheckBox chk1;
    @NonNull
    public final EditText editEmail;
    /**
     * A PasswordEditText from the midatix widget library rather than a plain EditText, so code
     * reading it needs that type.
     */
    @NonNull
    public final PasswordEditText editPassword;
    @NonNull
    public final ImageView editPasswordEye;
    @NonNull
    public final Button facebookLogin;
    @NonNull
    public final TextView forgetPassword;
    @NonNull
    public final Button googleLogin;
    @NonNull
    public final Button huaweiLogin;
    @NonNull
    public final TextView hyperPrivacyPolicy;
    @NonNull
    public final TextView hyperUserAgreement;
    /**
     * Container of the email section, kept as a field so callers can change the whole group at
     * once.
     */
    @NonNull
    public final LinearLayout llEmail;
    @NonNull
    public final LinearLayout llSnake;
    @NonNull
    public final Button login;
    @NonNull
    public final Button nowGgLogin;
    @NonNull
    public final TextView reg;

    /**
     * Each argument is stored unchanged in the final field of the same name. Arguments are in
     * alphabetical order of field name, not layout order, so a subclass must pass its views in
     * this order.
     */
    protected HyperLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button anonymousLogin, Button appleLogin, CheckBox checkbox, CheckBox chk1, EditText editEmail, PasswordEditText editPassword, ImageView editPasswordEye, Button facebookLogin, TextView forgetPassword, Button googleLogin, Button huaweiLogin, TextView hyperPrivacyPolicy, TextView hyperUserAgreement, LinearLayout llEmail, LinearLayout llSnake, Button login, Button nowGgLogin, TextView reg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anonymousLogin = anonymousLogin;
        this.appleLogin = appleLogin;
        this.checkbox = checkbox;
        this.chk1 = chk1;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.editPasswordEye = editPasswordEye;
        this.facebookLogin = facebookLogin;
        this.forgetPassword = forgetPassword;
        this.googleLogin = googleLogin;
        this.huaweiLogin = huaweiLogin;
        this.hyperPrivacyPolicy = hyperPrivacyPolicy;
        this.hyperUserAgreement = hyperUserAgreement;
        this.llEmail = llEmail;
        this.llSnake = llSnake;
        this.login = login;
        this.nowGgLogin = nowGgLogin;
        this.reg = reg;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil at call time, so one set at startup
        // applies here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the inflated layout maps to a binding that does
        // not extend this class.
        return (HyperLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_login, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HyperLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout parameters on the root are not resolved against a container until
        // the caller attaches it.
        return (HyperLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_login, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_login instead of inflating a new one.
     */
    public static HyperLoginBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from hyper_login, or the library cannot
        // match it to this binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HyperLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the tree already in memory, so the returned fields point to views the caller
        // already holds.
        return (HyperLoginBinding) ViewDataBinding.bind(component, view, R.layout.hyper_login);
    }
}
