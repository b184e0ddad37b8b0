/*
 * Resolves layout resources to their generated binding classes for the data binding runtime. A
 * layout id is first turned into a small index through LAYOUT_IDS. getDataBinder then checks the
 * root view's tag against the expected "layout/<name>_0" string before building the matching
 * binding. getLayoutId goes the other way, from tag string to layout id, through TAG_LAYOUT_IDS,
 * so both tables must list the same seven layouts. collectDependencies hands back the
 * base-adapters mapper from the data binding library alongside this one.
 */
package ai.fenvevan;

import ai.fenvevan.databinding.ActivityDemographicBinding;
import ai.fenvevan.databinding.ActivityRobiMyAccountBinding;
import ai.fenvevan.databinding.ActivityRobiSubscriptionBinding;
import ai.fenvevan.databinding.ActivityUserEmailBinding;
import ai.fenvevan.databinding.FragmentDiagnoseBinding;
import ai.fenvevan.databinding.FragmentProfileBinding;
import ai.fenvevan.databinding.ItemDeleteAccountBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the binding index used in getDataBinder.
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(7);

  static {
    LAYOUT_IDS.put(R.layout.activity_demographic, 1);
    LAYOUT_IDS.put(R.layout.activity_robi_my_account, 2);
    LAYOUT_IDS.put(R.layout.activity_robi_subscription, 3);
    LAYOUT_IDS.put(R.layout.activity_user_email, 4);
    LAYOUT_IDS.put(R.layout.fragment_diagnose, 5);
    LAYOUT_IDS.put(R.layout.fragment_profile, 6);
    LAYOUT_IDS.put(R.layout.item_delete_account, 7);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout missing from the table yields 0, which skips the whole block and reaches the null
    // return. For example, R.layout.fragment_profile yields 6.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every case compares this tag with its layout's expected string, so a mapped layout whose
      // root view has no tag fails here with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: fragment_profile maps to 6, and a view tagged "layout/fragment_profile_0" gets a
      // FragmentProfileBinding. Any other tag throws IllegalArgumentException naming the tag
      // received. Each case either returns or throws, so none falls through to the next.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_demographic_0".equals(tag)) {
            return new ActivityDemographicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_demographic is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_robi_my_account_0".equals(tag)) {
            return new ActivityRobiMyAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_robi_my_account is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_robi_subscription_0".equals(tag)) {
            return new ActivityRobiSubscriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_robi_subscription is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_user_email_0".equals(tag)) {
            return new ActivityUserEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_email is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_diagnose_0".equals(tag)) {
            return new FragmentDiagnoseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diagnose is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_delete_account_0".equals(tag)) {
            return new ItemDeleteAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_delete_account is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from LAYOUT_IDS, because the seven stored indexes each have
    // a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // For a mapped layout only the first view's tag is inspected, and a null tag throws. Every
    // other path through this method returns null.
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
    // The tag is the root view's "layout/<name>_0"; unknown tags resolve to 0.
    if (tag == null) {
      return 0;
    }
    // The lookup needs an exact match on the whole string, so "layout/fragment_profile_1" yields
    // 0.
    Integer id = TAG_LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so the only BR id is 0, "_all".
    return localId == 0 ? "_all" : null;
  }

  /**
   * Declared after getLayoutId, but the static block below fills it during class initialization,
   * so every lookup sees all seven entries. Its keys must stay equal to the tags tested in
   * getDataBinder.
   */
  private static final java.util.Map<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>();

  static {
    TAG_LAYOUT_IDS.put("layout/activity_demographic_0", R.layout.activity_demographic);
    TAG_LAYOUT_IDS.put("layout/activity_robi_my_account_0", R.layout.activity_robi_my_account);
    TAG_LAYOUT_IDS.put("layout/activity_robi_subscription_0", R.layout.activity_robi_subscription);
    TAG_LAYOUT_IDS.put("layout/activity_user_email_0", R.layout.activity_user_email);
    TAG_LAYOUT_IDS.put("layout/fragment_diagnose_0", R.layout.fragment_diagnose);
    TAG_LAYOUT_IDS.put("layout/fragment_profile_0", R.layout.fragment_profile);
    TAG_LAYOUT_IDS.put("layout/item_delete_account_0", R.layout.item_delete_account);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency mapper, which the runtime registers next to this one.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
