/*
 * Turns Android layout resource ids and root-view tags into binding objects for the androidx data
 * binding framework. A static table maps each R.layout id to a private number from 1 to 17.
 * getDataBinder switches on that number, then picks the binding class by the string tag on the
 * root view, so one layout can have variants such as "layout-land" or "layout-ko". getLayoutId
 * goes the other way, from a tag string to the R.layout id, through a second table filled in a
 * nested holder class. collectDependencies returns the base adapters mapper as this mapper's one
 * dependency.
 */
package hyper.heat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hyper.heat.databinding.HyperBindEmailBindingImpl;
import hyper.heat.databinding.HyperBindEmailTipLayoutBindingImpl;
import hyper.heat.databinding.HyperDeleteAccountTipBindingImpl;
import hyper.heat.databinding.HyperExitLayoutBindingImpl;
import hyper.heat.databinding.HyperFeedbackBindingImpl;
import hyper.heat.databinding.HyperForgetpwdBindingImpl;
import hyper.heat.databinding.HyperForgetpwdBindingLandImpl;
import hyper.heat.databinding.HyperLoginBindingImpl;
import hyper.heat.databinding.HyperLoginBindingKoImpl;
import hyper.heat.databinding.HyperLoginBindingLandImpl;
import hyper.heat.databinding.HyperLoginSuccessTipBindingImpl;
import hyper.heat.databinding.HyperMixedPayBindingImpl;
import hyper.heat.databinding.HyperPersonCenterBindingImpl;
import hyper.heat.databinding.HyperPersonCenterBindingLandImpl;
import hyper.heat.databinding.HyperRegBindingImpl;
import hyper.heat.databinding.HyperRegBindingLandImpl;
import hyper.heat.databinding.HyperRegisterAgreementBindingImpl;
import hyper.heat.databinding.HyperScoreBindingImpl;
import hyper.heat.databinding.HyperUnBindLayoutBindingImpl;
import hyper.heat.databinding.HyperWebRechargeBindingImpl;
import hyper.heat.databinding.HyperWebViewBindingImpl;
import hyper.heat.databinding.HyperWebviewDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rotd.gp.R;

/**
 * Holds no instance state; all lookups read static tables that are filled once, when the class or
 * its holder classes initialize.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, so 0
   * is kept to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_HYPERBINDEMAIL = 1;

  private static final int LAYOUT_HYPERBINDEMAILTIPLAYOUT = 2;

  private static final int LAYOUT_HYPERDELETEACCOUNTTIP = 3;

  private static final int LAYOUT_HYPEREXITLAYOUT = 4;

  private static final int LAYOUT_HYPERFEEDBACK = 5;

  private static final int LAYOUT_HYPERFORGETPWD = 6;

  private static final int LAYOUT_HYPERLOGIN = 7;

  private static final int LAYOUT_HYPERLOGINSUCCESSTIP = 8;

  private static final int LAYOUT_HYPERMIXEDPAY = 9;

  private static final int LAYOUT_HYPERPERSONCENTER = 10;

  private static final int LAYOUT_HYPERREG = 11;

  private static final int LAYOUT_HYPERREGISTERAGREEMENT = 12;

  private static final int LAYOUT_HYPERSCORE = 13;

  private static final int LAYOUT_HYPERUNBINDLAYOUT = 14;

  private static final int LAYOUT_HYPERWEBRECHARGE = 15;

  private static final int LAYOUT_HYPERWEBVIEW = 16;

  private static final int LAYOUT_HYPERWEBVIEWDIALOG = 17;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; the capacity of 17 matches
   * the 17 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // To add a layout, it needs an entry here, a new constant, a case in getDataBinder, and one
    // entry per tag variant in InnerLayoutIdLookup; a layout missing from this table makes
    // getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_bind_email, LAYOUT_HYPERBINDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_bind_email_tip_layout, LAYOUT_HYPERBINDEMAILTIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_delete_account_tip, LAYOUT_HYPERDELETEACCOUNTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_exit_layout, LAYOUT_HYPEREXITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_feedback, LAYOUT_HYPERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_forgetpwd, LAYOUT_HYPERFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_login, LAYOUT_HYPERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_login_success_tip, LAYOUT_HYPERLOGINSUCCESSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_mixed_pay, LAYOUT_HYPERMIXEDPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_person_center, LAYOUT_HYPERPERSONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_reg, LAYOUT_HYPERREG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_register_agreement, LAYOUT_HYPERREGISTERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_score, LAYOUT_HYPERSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_un_bind_layout, LAYOUT_HYPERUNBINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_web_recharge, LAYOUT_HYPERWEBRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_web_view, LAYOUT_HYPERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hyper_webview_dialog, LAYOUT_HYPERWEBVIEWDIALOG);
  }

  /**
   * Returns null when the layout id is not one of this mapper's layouts. For a known layout it
   * throws if the view has no tag or if the tag matches none of that layout's variant strings.
   * Otherwise it builds the matching binding around the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is not a key, so get returns 0, the test below
    // fails and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what tells apart the variant classes of one layout, so a
      // missing tag is treated as an error rather than as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HYPERBINDEMAIL: {
          // Calling equals on the string constant keeps a tag that is not a String from throwing
          // here: it just fails to match and reaches the IllegalArgumentException below.
          if ("layout/hyper_bind_email_0".equals(tag)) {
            return new HyperBindEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_bind_email is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERBINDEMAILTIPLAYOUT: {
          if ("layout/hyper_bind_email_tip_layout_0".equals(tag)) {
            return new HyperBindEmailTipLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_bind_email_tip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERDELETEACCOUNTTIP: {
          if ("layout/hyper_delete_account_tip_0".equals(tag)) {
            return new HyperDeleteAccountTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_delete_account_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPEREXITLAYOUT: {
          if ("layout/hyper_exit_layout_0".equals(tag)) {
            return new HyperExitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_exit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERFEEDBACK: {
          if ("layout/hyper_feedback_0".equals(tag)) {
            return new HyperFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_feedback is invalid. Received: " + tag);
        }
        // hyper_forgetpwd has a default and a landscape variant; the tag decides which of the two
        // classes wraps the view.
        case  LAYOUT_HYPERFORGETPWD: {
          if ("layout/hyper_forgetpwd_0".equals(tag)) {
            return new HyperForgetpwdBindingImpl(component, view);
          }
          if ("layout-land/hyper_forgetpwd_0".equals(tag)) {
            return new HyperForgetpwdBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_forgetpwd is invalid. Received: " + tag);
        }
        // Three tags are valid for hyper_login. Each tag equals at most one of these strings, so
        // the order of the checks does not change which class is built.
        case  LAYOUT_HYPERLOGIN: {
          if ("layout-ko/hyper_login_0".equals(tag)) {
            return new HyperLoginBindingKoImpl(component, view);
          }
          if ("layout-land/hyper_login_0".equals(tag)) {
            return new HyperLoginBindingLandImpl(component, view);
          }
          if ("layout/hyper_login_0".equals(tag)) {
            return new HyperLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_login is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERLOGINSUCCESSTIP: {
          if ("layout/hyper_login_success_tip_0".equals(tag)) {
            return new HyperLoginSuccessTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_login_success_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERMIXEDPAY: {
          if ("layout/hyper_mixed_pay_0".equals(tag)) {
            return new HyperMixedPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_mixed_pay is invalid. Received: " + tag);
        }
        // Like hyper_forgetpwd, hyper_person_center has a default and a landscape class, chosen by
        // exact tag match.
        case  LAYOUT_HYPERPERSONCENTER: {
          if ("layout/hyper_person_center_0".equals(tag)) {
            return new HyperPersonCenterBindingImpl(component, view);
          }
          if ("layout-land/hyper_person_center_0".equals(tag)) {
            return new HyperPersonCenterBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_person_center is invalid. Received: " + tag);
        }
        // hyper_reg tests the landscape tag first; since the strings differ, a default tag still
        // reaches the second check.
        case  LAYOUT_HYPERREG: {
          if ("layout-land/hyper_reg_0".equals(tag)) {
            return new HyperRegBindingLandImpl(component, view);
          }
          if ("layout/hyper_reg_0".equals(tag)) {
            return new HyperRegBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_reg is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERREGISTERAGREEMENT: {
          if ("layout/hyper_register_agreement_0".equals(tag)) {
            return new HyperRegisterAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_register_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERSCORE: {
          if ("layout/hyper_score_0".equals(tag)) {
            return new HyperScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_score is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERUNBINDLAYOUT: {
          if ("layout/hyper_un_bind_layout_0".equals(tag)) {
            return new HyperUnBindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_un_bind_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERWEBRECHARGE: {
          if ("layout/hyper_web_recharge_0".equals(tag)) {
            return new HyperWebRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_web_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERWEBVIEW: {
          if ("layout/hyper_web_view_0".equals(tag)) {
            return new HyperWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HYPERWEBVIEWDIALOG: {
          if ("layout/hyper_webview_dialog_0".equals(tag)) {
            return new HyperWebviewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hyper_webview_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Every case above either returns or throws, so this line is reached only for layout ids not
    // in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * For a null or empty array it returns null at once. For a known layout it throws only when the
   * first view has no tag; in every other path it returns null, because no layout is matched by
   * tag in this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not registered.
    if (tag == null) {
      return 0;
    }
    // The first access loads InnerLayoutIdLookup, which fills its map at that time. The null check
    // guards the unboxing: for example, "layout-land/hyper_login_0" gives R.layout.hyper_login,
    // while an unknown tag gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, with the name "_all"; SparseArray.get returns null for any other
    // id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the one dependency mapper, the androidx base adapters mapper, so a list capacity of 1
    // is enough.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the BR id to name table; it is initialized only when convertBrIdToString
   * first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its R.layout id. Several tags share one id, so this is many-to-one:
     * 22 tags for 17 layouts, which matches the capacity of 22.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each string here must be exactly the one compared in the matching case of getDataBinder,
      // so that a tag which resolves here also builds a binding there.
      sKeys.put("layout/hyper_bind_email_0", R.layout.hyper_bind_email);
      sKeys.put("layout/hyper_bind_email_tip_layout_0", R.layout.hyper_bind_email_tip_layout);
      sKeys.put("layout/hyper_delete_account_tip_0", R.layout.hyper_delete_account_tip);
      sKeys.put("layout/hyper_exit_layout_0", R.layout.hyper_exit_layout);
      sKeys.put("layout/hyper_feedback_0", R.layout.hyper_feedback);
      sKeys.put("layout/hyper_forgetpwd_0", R.layout.hyper_forgetpwd);
      // Both hyper_forgetpwd tags resolve to the same layout id; the choice between default and
      // landscape classes happens only in getDataBinder.
      sKeys.put("layout-land/hyper_forgetpwd_0", R.layout.hyper_forgetpwd);
      // The three hyper_login tags (ko, land and default) all resolve to R.layout.hyper_login.
      sKeys.put("layout-ko/hyper_login_0", R.layout.hyper_login);
      sKeys.put("layout-land/hyper_login_0", R.layout.hyper_login);
      sKeys.put("layout/hyper_login_0", R.layout.hyper_login);
      sKeys.put("layout/hyper_login_success_tip_0", R.layout.hyper_login_success_tip);
      sKeys.put("layout/hyper_mixed_pay_0", R.layout.hyper_mixed_pay);
      // The two hyper_person_center tags, default and landscape, share
      // R.layout.hyper_person_center.
      sKeys.put("layout/hyper_person_center_0", R.layout.hyper_person_center);
      sKeys.put("layout-land/hyper_person_center_0", R.layout.hyper_person_center);
      // The two hyper_reg tags, landscape and default, share R.layout.hyper_reg, in the same order
      // as the checks in getDataBinder.
      sKeys.put("layout-land/hyper_reg_0", R.layout.hyper_reg);
      sKeys.put("layout/hyper_reg_0", R.layout.hyper_reg);
      sKeys.put("layout/hyper_register_agreement_0", R.layout.hyper_register_agreement);
      sKeys.put("layout/hyper_score_0", R.layout.hyper_score);
      sKeys.put("layout/hyper_un_bind_layout_0", R.layout.hyper_un_bind_layout);
      sKeys.put("layout/hyper_web_recharge_0", R.layout.hyper_web_recharge);
      sKeys.put("layout/hyper_web_view_0", R.layout.hyper_web_view);
      // The last entry brings the total to 22 tags for 17 layouts; a new tag added here without a
      // matching case string in getDataBinder would resolve to a layout id but then throw
      // IllegalArgumentException there.
      sKeys.put("layout/hyper_webview_dialog_0", R.layout.hyper_webview_dialog);
    }
  }
}
