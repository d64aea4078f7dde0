/*
 * Declares the twenty-nine typed view fields of the hyper_person_center layout. It also has the
 * static factories that make a binding for that layout. The inflate overloads without a component,
 * and the bind overload without one, pass DataBindingUtil.getDefaultComponent() to their
 * deprecated twins. Those twins call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.hyper_person_center and cast the result to this class. The abstract class keeps no
 * state beyond the final fields; a concrete subclass such as HyperPersonCenterBindingImpl maps the
 * views and passes them to the protected constructor.
 */
package hyper.heat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rotd.gp.R;

/**
 * Views of hyper_person_center (portrait and landscape): the account name, the three tab titles,
 * the community, top-up and binding tabs, and the customer service, switch and delete actions.
 */
public abstract class HyperPersonCenterBinding extends ViewDataBinding {
    /**
     * The five provider bind buttons come first because fields are declared in alphabetical order,
     * not in the order the views sit in the layout.
     */
    @NonNull
    public final Button hyperAccountBindAppleBtn;
    @NonNull
    public final Button hyperAccountBindEmailBtn;
    @NonNull
    public final Button hyperAccountBindFbBtn;
    @NonNull
    public final Button hyperAccountBindGoogleBtn;
    @NonNull
    public final Button hyperAccountBindHwBtn;
    /**
     * Six row containers, one per provider including now.gg; the now.gg button field is listed
     * after them only because of its name.
     */
    @NonNull
    public final LinearLayout hyperAccountBindLayoutApple;
    @NonNull
    public final LinearLayout hyperAccountBindLayoutEmail;
    @NonNull
    public final LinearLayout hyperAccountBindLayoutFb;
    @NonNull
    public final LinearLayout hyperAccountBindLayoutGoogle;
    @NonNull
    public final LinearLayout hyperAccountBindLayoutHw;
    @NonNull
    public final LinearLayout hyperAccountBindLayoutNowGg;
    @NonNull
    public final Button hyperAccountBindNowGgBtn;
    /**
     * The scroll container for the binding tab, in the layout just before the provider rows (slots
     * 13 to 25 in HyperPersonCenterBindingImpl).
     */
    @NonNull
    public final ScrollView hyperAccountBindSv;
    /**
     * Typed as a plain View, so callers get only View methods, such as visibility, without a cast.
     */
    @NonNull
    public final View hyperKfMsgState;
    @NonNull
    public final Button hyperOfficialCommunityDiscord;
    @NonNull
    public final Button hyperOfficialCommunityFacebook;
    @NonNull
    public final Button hyperOfficialCommunityHuawei;
    /**
     * The one community entry typed as an ImageView rather than a Button.
     */
    @NonNull
    public final ImageView hyperOfficialCommunityLounge;
    @NonNull
    public final ScrollView hyperOfficialCommunitySv;
    @NonNull
    public final Button hyperOfficialCommunityTwitter;
    @NonNull
    public final TextView hyperPersonCenterItem;
    /**
     * The top-up tab is a WebView, unlike the other two tabs, which are ScrollViews of buttons.
     */
    @NonNull
    public final WebView hyperWebOfficialRecharge;
    @NonNull
    public final LinearLayout layoutDeleteBtn;
    /**
     * The customer service, switch and delete actions are LinearLayout containers, not Buttons, so
     * click handling goes on the container.
     */
    @NonNull
    public final LinearLayout layoutKfBtn;
    @NonNull
    public final LinearLayout layoutSwitchBtn;
    @NonNull
    public final TextView tvAccountBind;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOfficialCommunity;
    @NonNull
    public final TextView tvOfficialRecharge;

    /**
     * Parameters are in the same alphabetical order as the fields. _localFieldCount is how many
     * observed fields the subclass tracks; HyperPersonCenterBindingImpl passes 0.
     */
    protected HyperPersonCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button hyperAccountBindAppleBtn, Button hyperAccountBindEmailBtn, Button hyperAccountBindFbBtn, Button hyperAccountBindGoogleBtn, Button hyperAccountBindHwBtn, LinearLayout hyperAccountBindLayoutApple, LinearLayout hyperAccountBindLayoutEmail, LinearLayout hyperAccountBindLayoutFb, LinearLayout hyperAccountBindLayoutGoogle, LinearLayout hyperAccountBindLayoutHw, LinearLayout hyperAccountBindLayoutNowGg, Button hyperAccountBindNowGgBtn, ScrollView hyperAccountBindSv, View hyperKfMsgState, Button hyperOfficialCommunityDiscord, Button hyperOfficialCommunityFacebook, Button hyperOfficialCommunityHuawei, ImageView hyperOfficialCommunityLounge, ScrollView hyperOfficialCommunitySv, Button hyperOfficialCommunityTwitter, TextView hyperPersonCenterItem, WebView hyperWebOfficialRecharge, LinearLayout layoutDeleteBtn, LinearLayout layoutKfBtn, LinearLayout layoutSwitchBtn, TextView tvAccountBind, TextView tvName, TextView tvOfficialCommunity, TextView tvOfficialRecharge) {
        // Must run before the assignments, as Java requires; the base class takes the root and the
        // observed-field count.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned exactly once; being final, the views cannot be swapped later, so
        // another view tree needs a new binding.
        this.hyperAccountBindAppleBtn = hyperAccountBindAppleBtn;
        this.hyperAccountBindEmailBtn = hyperAccountBindEmailBtn;
        this.hyperAccountBindFbBtn = hyperAccountBindFbBtn;
        this.hyperAccountBindGoogleBtn = hyperAccountBindGoogleBtn;
        this.hyperAccountBindHwBtn = hyperAccountBindHwBtn;
        this.hyperAccountBindLayoutApple = hyperAccountBindLayoutApple;
        this.hyperAccountBindLayoutEmail = hyperAccountBindLayoutEmail;
        this.hyperAccountBindLayoutFb = hyperAccountBindLayoutFb;
        this.hyperAccountBindLayoutGoogle = hyperAccountBindLayoutGoogle;
        this.hyperAccountBindLayoutHw = hyperAccountBindLayoutHw;
        this.hyperAccountBindLayoutNowGg = hyperAccountBindLayoutNowGg;
        this.hyperAccountBindNowGgBtn = hyperAccountBindNowGgBtn;
        this.hyperAccountBindSv = hyperAccountBindSv;
        this.hyperKfMsgState = hyperKfMsgState;
        this.hyperOfficialCommunityDiscord = hyperOfficialCommunityDiscord;
        this.hyperOfficialCommunityFacebook = hyperOfficialCommunityFacebook;
        this.hyperOfficialCommunityHuawei = hyperOfficialCommunityHuawei;
        this.hyperOfficialCommunityLounge = hyperOfficialCommunityLounge;
        this.hyperOfficialCommunitySv = hyperOfficialCommunitySv;
        this.hyperOfficialCommunityTwitter = hyperOfficialCommunityTwitter;
        this.hyperPersonCenterItem = hyperPersonCenterItem;
        this.hyperWebOfficialRecharge = hyperWebOfficialRecharge;
        this.layoutDeleteBtn = layoutDeleteBtn;
        this.layoutKfBtn = layoutKfBtn;
        this.layoutSwitchBtn = layoutSwitchBtn;
        this.tvAccountBind = tvAccountBind;
        this.tvName = tvName;
        this.tvOfficialCommunity = tvOfficialCommunity;
        this.tvOfficialRecharge = tvOfficialRecharge;
    }

    /**
     * Inflates with the default component. The parent may be null, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static HyperPersonCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null, which the four-argument overload accepts.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reached by the non-deprecated overloads with the default component; callers can also pass
     * their own.
     */
    @Deprecated
    @NonNull
    public static HyperPersonCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast needs inflateInternal to return a subclass of this class for
        // R.layout.hyper_person_center.
        return (HyperPersonCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_person_center, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static HyperPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component; the returned root has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the overload above but with a caller-given component.
     */
    @Deprecated
    @NonNull
    public static HyperPersonCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the layout params the parent would
        // supply are not applied.
        return (HyperPersonCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hyper_person_center, (ViewGroup) null, false, component);
    }

    /**
     * Reuses a view tree inflated from hyper_person_center instead of inflating a new one.
     */
    public static HyperPersonCenterBinding bind(@NonNull View view) {
        // Uses the default component; the view should be the root of a tree inflated from
        // hyper_person_center.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated twin taking an explicit component.
     */
    @Deprecated
    public static HyperPersonCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding.bind which layout's binding to build; the result is
        // cast to this class.
        return (HyperPersonCenterBinding) ViewDataBinding.bind(component, view, R.layout.hyper_person_center);
    }
}
