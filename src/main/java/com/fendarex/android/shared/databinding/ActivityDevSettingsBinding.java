package com.fendarex.android.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendarex.android.shared.BR;
import com.fendarex.android.shared.R;

/**
 * Binding for R.layout.activity_dev_settings, its views found by id. It takes the viewModel
 * variable but binds no expression.
 */
public class ActivityDevSettingsBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.abValuesDumpText, 1);
    sViewsWithIds.put(R.id.clearInstall, 2);
    sViewsWithIds.put(R.id.dontUseAdaptiveBannerSwitch, 3);
    sViewsWithIds.put(R.id.openAdInspector, 4);
    sViewsWithIds.put(R.id.refetch, 5);
    sViewsWithIds.put(R.id.useAdaptiveBannerSwitch, 6);
  }

  @NonNull
  public final TextView abValuesDumpText;

  @NonNull
  public final View clearInstall;

  @NonNull
  public final CompoundButton dontUseAdaptiveBannerSwitch;

  @NonNull
  public final View openAdInspector;

  @NonNull
  public final View refetch;

  @NonNull
  public final CompoundButton useAdaptiveBannerSwitch;

  public ActivityDevSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  /**
   * Views the layout lacks are null in bindings, and so in their fields.
   */
  private ActivityDevSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: no observable value is bound.
    super(bindingComponent, root, 0);
    // Slot numbers must match sViewsWithIds; a view of another type under one of these ids fails
    // the cast here.
    this.abValuesDumpText = (TextView) bindings[1];
    this.clearInstall = (View) bindings[2];
    this.dontUseAdaptiveBannerSwitch = (CompoundButton) bindings[3];
    this.openAdInspector = (View) bindings[4];
    this.refetch = (View) bindings[5];
    this.useAdaptiveBannerSwitch = (CompoundButton) bindings[6];
    // Clears the root's layout tag and stores this binding on the root instead.
    root.setTag(null);
    setRootTag(root);
  }

  /**
   * No expressions, so there is nothing to rebind and bindings are never pending.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * viewModel is taken and not read: no expression of the layout uses it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // True only for viewModel; any other variable id is refused.
    return BR.viewModel == variableId;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
