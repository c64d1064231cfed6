/*
 * Looks up which data-binding class to build for a given layout resource id and a root view, and
 * maps a layout tag string back to that resource id. A static table, filled once when the class
 * loads, turns each known R.layout id into a local index from 1 to 53. The single-view
 * getDataBinder switches on that index and builds the matching binding only if the view's tag
 * equals the expected "layout/<name>_0" string. getLayoutId runs the other way: it strips the tag
 * down to a field name, reads the id from R.layout by reflection, and accepts it only if the same
 * table knows it. collectDependencies adds the androidx base-adapters mapper, and a null or 0
 * result from this class means the layout is not one of its own.
 */
package com.solvinia.jallalin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import app.binding.AvailabilityDetailBinding;
import app.binding.ResetPasswordBinding;
import app.binding.LoginBinding;
import app.binding.ShiftDetailsBindingImpl;
import app.binding.ShiftMembersBinding;
import app.binding.SignUpBinding;
import app.binding.TimeSheetDetailsBindingImpl;
import app.binding.OnboardingLayoutBinding;
import app.binding.ErrorItemBinding;
import app.binding.ActionBarBinding;
import app.binding.CheckboxRowItemBinding2;
import app.binding.DayStartRowBinding;
import app.binding.ExpandableReminderBinding;
import app.binding.AvailabilityDialogBinding;
import app.binding.FragmentAddEditWageBindingImpl;
import app.binding.AddNewItemBinding;
import app.binding.NotificationSettingsBinding;
import app.binding.AvailabilityDetailsBindingImpl;
import app.binding.EmailChangeBinding;
import app.binding.SettingsBinding2;
import app.binding.ClockInDashboardBinding;
import app.binding.InviteMembersBinding;
import app.binding.JobPositionsBindingImpl;
import app.binding.AddLocationBinding;
import app.binding.ManageTeamBinding2;
import app.binding.SettingsBinding;
import app.binding.UserSettingsBinding2;
import app.binding.FragmentSettingsBindingImpl;
import app.binding.TimeSheetDetailsBinding;
import app.binding.AssignRoleBinding;
import app.binding.RoundingSettingsBinding;
import app.binding.TimeOffBindingImpl;
import app.binding.UserSettingBinding;
import app.binding.UserSettingsBinding;
import app.binding.ListItemBinding;
import app.binding.NameRowBinding;
import app.binding.HeaderMyRequestBinding2;
import app.binding.ItemTitleDescriptionBinding;
import app.binding.NoItemBinding;
import app.binding.UpgradeBannerBinding;
import app.binding.TimeOffDescriptionBinding;
import app.binding.TimePickerBinding;
import app.binding.OvertimeSettingsBinding;
import app.binding.LinearContainerBindingImpl;
import app.binding.WorkerItemBinding;
import app.binding.RoleRowBinding;
import app.binding.CheckboxExpandableBinding;
import app.binding.RoleRowBinding2;
import app.binding.ItemTeamMemberBindingImpl;
import app.binding.ExpandableCheckboxBinding;
import app.binding.DayRangeBinding;
import app.binding.RowBinding;
import app.binding.DollarAmountBindingImpl;

/**
 * Handles only the layouts listed in layoutIdLookup. For any other id, getDataBinder returns null
 * and getLayoutId returns 0, so the caller can try the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout resource id to the case number used in getDataBinder's switch.
   * SparseIntArray.get returns 0 for a missing key, so the case numbers start at 1 and 0 can mean
   * "unknown layout". The capacity of 53 matches the number of entries put below; it is only a
   * starting size.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(53);

  static {
    // Each index must equal exactly one case label in getDataBinder. Adding a layout therefore
    // needs a new put here, a new case with its tag string, and a new import. Example:
    // activity_login is stored as 3, case 3 checks for "layout/activity_login_0", and it builds a
    // LoginBinding.
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_availability_details, 1);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_forgot_password, 2);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_login, 3);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_shift_details, 4);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_shift_replace_members, 5);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_sign_up, 6);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_single_day_time_entry, 7);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.activity_walkthrough, 8);
    // The binding class chosen for an index is set only by its case, not by the layout's name.
    // Here add_new_item (9) leads to ErrorItemBinding, and fragment_add_position (16) leads to
    // AddNewItemBinding.
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.add_new_item, 9);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.app_bar_layout, 10);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.checkbox_row_item, 11);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.drop_down_row, 12);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.expandable_row_with_hour_picker, 13);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_add_edit_availability, 14);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_add_edit_wage, 15);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_add_position, 16);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_alert_preferences, 17);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_availability_details, 18);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_change_email, 19);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_company_overtime, 20);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_dashboard_un_scheduled_clock_in, 21);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_invite_new_members, 22);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_job_positions, 23);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_locations, 24);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_manage_team, 25);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_more, 26);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_my_profile, 27);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_settings, 28);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_single_day_time_entry, 29);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_system_role, 30);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_time_options, 31);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_user_permissions, 32);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_wages, 33);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.fragment_workweek_overtime, 34);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.header_58dp_24dp, 35);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.header_58dp_48dp, 36);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.header_my_request, 37);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.no_internet_layout, 38);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.no_items_layout, 39);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.no_subscription_layout, 40);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.no_time_entry_layout, 41);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.number_picker_item, 42);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.overtime_item, 43);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.read_only_message_layout, 44);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.remind_me_at_row, 45);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.settings_default_list_item, 46);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.shift_reminder_row, 47);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.system_role_item, 48);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.time_off_list_item, 49);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.time_options_row, 50);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.timesheet_report_custom_row, 51);
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.timesheet_report_row, 52);
    // The highest index, 53, is also the last case label, so every value the table can return has
    // a case in the switch.
    layoutIdLookup.put(com.solvinia.jallalin.R.layout.wages_row_item, 53);
  }

  /**
   * Returns a fresh one-element list on each call. Nothing here caches it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base-adapters mapper from the androidx data-binding library as the only dependency.
    // Layouts this class returns null or 0 for can then be looked up there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates layoutId to a local index, checks the root view's tag, and constructs the binding
   * class tied to that index with the given component and view. It throws when the layout is known
   * but the tag is missing or different, and returns null when the layout is unknown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Any id not put in the static block comes back as 0 here.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Only the indexes 1 to 53 pass this check. An unknown layout skips straight to the final
    // return null without reading the tag.
    if(localizedLayoutId > 0) {
      // The tag is read from the single root view passed in. It is checked against the expected
      // string before any binding object is created.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException, before the
      // switch runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. If the tag equals the case's string, it returns a new
      // binding; otherwise it throws an IllegalArgumentException whose message names the layout
      // and includes the tag it received.
      switch(localizedLayoutId) {
        // Example: layoutId for activity_availability_details gives 1. A view tagged
        // "layout/activity_availability_details_0" yields an AvailabilityDetailBinding.
        case  1: {
          // equals is called on the string constant, not on the tag. This works for any tag type:
          // a non-String tag, or a different string, simply compares as false.
          if ("layout/activity_availability_details_0".equals(tag)) {
            return new AvailabilityDetailBinding(bindingComponent, view);
          }
          // A wrong tag, such as another layout's "layout/activity_login_0" on this view, ends up
          // here. It is never treated as a miss that falls back to null.
          throw new IllegalArgumentException("The tag for activity_availability_details is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ResetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_shift_details_0".equals(tag)) {
            return new ShiftDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shift_details is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_shift_replace_members_0".equals(tag)) {
            return new ShiftMembersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shift_replace_members is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new SignUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        // activity_single_day_time_entry (7) builds TimeSheetDetailsBindingImpl, while
        // fragment_single_day_time_entry (29) builds TimeSheetDetailsBinding. The two layouts
        // resolve to different classes.
        case  7: {
          if ("layout/activity_single_day_time_entry_0".equals(tag)) {
            return new TimeSheetDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_day_time_entry is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_walkthrough_0".equals(tag)) {
            return new OnboardingLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_walkthrough is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/add_new_item_0".equals(tag)) {
            return new ErrorItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_new_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/app_bar_layout_0".equals(tag)) {
            return new ActionBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/checkbox_row_item_0".equals(tag)) {
            return new CheckboxRowItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for checkbox_row_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/drop_down_row_0".equals(tag)) {
            return new DayStartRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drop_down_row is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/expandable_row_with_hour_picker_0".equals(tag)) {
            return new ExpandableReminderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for expandable_row_with_hour_picker is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_add_edit_availability_0".equals(tag)) {
            return new AvailabilityDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_edit_availability is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_add_edit_wage_0".equals(tag)) {
            return new FragmentAddEditWageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_edit_wage is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_add_position_0".equals(tag)) {
            return new AddNewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_position is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_alert_preferences_0".equals(tag)) {
            return new NotificationSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_preferences is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_availability_details_0".equals(tag)) {
            return new AvailabilityDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_availability_details is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_change_email_0".equals(tag)) {
            return new EmailChangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_company_overtime_0".equals(tag)) {
            return new SettingsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_overtime is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_dashboard_un_scheduled_clock_in_0".equals(tag)) {
            return new ClockInDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_un_scheduled_clock_in is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_invite_new_members_0".equals(tag)) {
            return new InviteMembersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_new_members is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_job_positions_0".equals(tag)) {
            return new JobPositionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_positions is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_locations_0".equals(tag)) {
            return new AddLocationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_manage_team_0".equals(tag)) {
            return new ManageTeamBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_team is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new UserSettingsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        // fragment_settings (28) builds FragmentSettingsBindingImpl, and fragment_more (26) builds
        // SettingsBinding. Keep each constructor call paired with its tag when editing.
        case  28: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_single_day_time_entry_0".equals(tag)) {
            return new TimeSheetDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_day_time_entry is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_system_role_0".equals(tag)) {
            return new AssignRoleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_role is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_time_options_0".equals(tag)) {
            return new RoundingSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_options is invalid. Received: " + tag);
        }
        // fragment_user_permissions (32) constructs TimeOffBindingImpl. The class comes from this
        // case alone, so renaming or moving the layout means updating both the put and this tag
        // string.
        case  32: {
          if ("layout/fragment_user_permissions_0".equals(tag)) {
            return new TimeOffBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_permissions is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_wages_0".equals(tag)) {
            return new UserSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wages is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_workweek_overtime_0".equals(tag)) {
            return new UserSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workweek_overtime is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/header_58dp_24dp_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_58dp_24dp is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/header_58dp_48dp_0".equals(tag)) {
            return new NameRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_58dp_48dp is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/header_my_request_0".equals(tag)) {
            return new HeaderMyRequestBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_my_request is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/no_internet_layout_0".equals(tag)) {
            return new ItemTitleDescriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_internet_layout is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/no_items_layout_0".equals(tag)) {
            return new NoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_items_layout is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/no_subscription_layout_0".equals(tag)) {
            return new UpgradeBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_subscription_layout is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/no_time_entry_layout_0".equals(tag)) {
            return new TimeOffDescriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_time_entry_layout is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/number_picker_item_0".equals(tag)) {
            return new TimePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for number_picker_item is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/overtime_item_0".equals(tag)) {
            return new OvertimeSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for overtime_item is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/read_only_message_layout_0".equals(tag)) {
            return new LinearContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for read_only_message_layout is invalid. Received: " + tag);
        }
        // remind_me_at_row (45) constructs WorkerItemBinding. The tag must carry the "_0" suffix
        // like all the others.
        case  45: {
          if ("layout/remind_me_at_row_0".equals(tag)) {
            return new WorkerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for remind_me_at_row is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/settings_default_list_item_0".equals(tag)) {
            return new RoleRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_default_list_item is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/shift_reminder_row_0".equals(tag)) {
            return new CheckboxExpandableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shift_reminder_row is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/system_role_item_0".equals(tag)) {
            return new RoleRowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for system_role_item is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/time_off_list_item_0".equals(tag)) {
            return new ItemTeamMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for time_off_list_item is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/time_options_row_0".equals(tag)) {
            return new ExpandableCheckboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for time_options_row is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/timesheet_report_custom_row_0".equals(tag)) {
            return new DayRangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timesheet_report_custom_row is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/timesheet_report_row_0".equals(tag)) {
            return new RowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timesheet_report_row is invalid. Received: " + tag);
        }
        // Last case. wages_row_item (53) constructs DollarAmountBindingImpl.
        case  53: {
          if ("layout/wages_row_item_0".equals(tag)) {
            return new DollarAmountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wages_row_item is invalid. Received: " + tag);
        }
      }
      // With the current table and switch, every index from 1 to 53 either returns or throws
      // inside its case. This line is reached only if the table holds an index with no matching
      // case.
      return null;
    }
    // Reached when layoutId is not in layoutIdLookup. The null tells the caller this class does
    // not handle the layout.
    return null;
  }

  /**
   * Overload for a binding spread over several root views. It returns null in every path. The only
   * other effect is a RuntimeException when the layout is known but the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload. Unknown ids skip the tag check entirely.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even when the layout is known and the tag is present, no binding is constructed, so callers
    // get null here.
    return null;
  }

  /**
   * Turns a tag such as "layout/activity_login_0" back into the R.layout id for activity_login. It
   * returns 0 when the tag is malformed, the field does not exist, or the layout is not in
   * layoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag, a missing "layout/" prefix, or a missing "_0" suffix returns 0 without any
    // reflection. For example, "layout/activity_login_1" fails the suffix test.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring(7, length - 2) removes the 7-character "layout/" prefix and the 2-character "_0"
      // suffix. For "layout/fragment_wages_0" (23 chars), that is substring(7, 21), giving
      // "fragment_wages". getField looks up that public static field on R.layout, and getInt(null)
      // reads it because the field is static.
      int layoutId = com.solvinia.jallalin.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field can exist in R.layout without being in this table. Returning 0 for such a layout
      // keeps getLayoutId in step with getDataBinder, which would return null for it.
      return layoutIdLookup.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Only one id has a name in this mapper. Every other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Compares against BR._all and returns the literal "_all" on a match.
    return localId == BR._all ? "_all" : null;
  }
}
