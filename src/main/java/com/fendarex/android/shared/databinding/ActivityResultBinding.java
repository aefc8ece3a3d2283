/*
 * Data-binding class for the result screen. The public constructor has mapBindings walk the
 * inflated tree once and fill a 23-slot array from the static id table. The private constructor
 * then casts each slot into its public field. No expression is bound, so the class tracks no
 * observable fields and its rebinding hooks do nothing.
 */
package com.fendarex.android.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendarex.android.shared.BR;
import com.fendarex.android.shared.R;
import com.fendarex.android.shared.ui.views.CheatSheetAdView;
import com.fendarex.android.shared.ui.views.CheatSheetLegacyAdView;

/**
 * Binding for both variants of R.layout.activity_result, its views found by id; a view the variant
 * lacks (the tablet-only ones, on phones) is null. It takes the viewModel variable but binds no
 * expression.
 */
public class ActivityResultBinding extends ViewDataBinding {
  /**
   * The slot numbers must match the indexes the private constructor reads: R.id.text_result goes
   * to slot 16, which becomes textResult.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_progress, 1);
    sViewsWithIds.put(R.id.btn_share, 2);
    sViewsWithIds.put(R.id.button_state_select, 3);
    sViewsWithIds.put(R.id.button_test_select, 4);
    sViewsWithIds.put(R.id.cheat_sheet_ad, 5);
    sViewsWithIds.put(R.id.cheat_sheet_legacy_ad, 6);
    sViewsWithIds.put(R.id.clLang, 7);
    sViewsWithIds.put(R.id.clResult, 8);
    sViewsWithIds.put(R.id.clStart, 9);
    sViewsWithIds.put(R.id.image_result, 10);
    sViewsWithIds.put(R.id.image_type, 11);
    sViewsWithIds.put(R.id.ivLang, 12);
    sViewsWithIds.put(R.id.restart, 13);
    sViewsWithIds.put(R.id.share, 14);
    sViewsWithIds.put(R.id.text_error, 15);
    sViewsWithIds.put(R.id.text_result, 16);
    sViewsWithIds.put(R.id.text_state, 17);
    sViewsWithIds.put(R.id.text_test, 18);
    sViewsWithIds.put(R.id.top_app_icon, 19);
    sViewsWithIds.put(R.id.type_next, 20);
    sViewsWithIds.put(R.id.type_prev, 21);
    sViewsWithIds.put(R.id.type_selection_container, 22);
  }

  @NonNull
  public final TextView backProgress;

  @NonNull
  public final View btnShare;

  @NonNull
  public final View buttonStateSelect;

  @NonNull
  public final View buttonTestSelect;

  @NonNull
  public final CheatSheetAdView cheatSheetAd;

  @NonNull
  public final CheatSheetLegacyAdView cheatSheetLegacyAd;

  @Nullable
  public final View clLang;

  @NonNull
  public final View clResult;

  @NonNull
  public final View clStart;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final ImageView imageType;

  @Nullable
  public final ImageView ivLang;

  @NonNull
  public final View restart;

  @NonNull
  public final View share;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTest;

  @Nullable
  public final ImageView topAppIcon;

  @NonNull
  public final View typeNext;

  @NonNull
  public final View typePrev;

  @Nullable
  public final View typeSelectionContainer;

  public ActivityResultBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is slot 0 for the root plus the 22 slots of sViewsWithIds; the null means there are no
    // included layouts to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  /**
   * Views the layout variant lacks are null in bindings, and so in their fields.
   */
  private ActivityResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observable fields tracked, so onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    // Each cast must match the class the layout declares at that id; a mismatch throws
    // ClassCastException while the binding is built, while an empty slot casts to null.
    this.backProgress = (TextView) bindings[1];
    this.btnShare = (View) bindings[2];
    this.buttonStateSelect = (View) bindings[3];
    this.buttonTestSelect = (View) bindings[4];
    this.cheatSheetAd = (CheatSheetAdView) bindings[5];
    this.cheatSheetLegacyAd = (CheatSheetLegacyAdView) bindings[6];
    this.clLang = (View) bindings[7];
    this.clResult = (View) bindings[8];
    this.clStart = (View) bindings[9];
    this.imageResult = (ImageView) bindings[10];
    this.imageType = (ImageView) bindings[11];
    this.ivLang = (ImageView) bindings[12];
    this.restart = (View) bindings[13];
    this.share = (View) bindings[14];
    this.textError = (TextView) bindings[15];
    this.textResult = (TextView) bindings[16];
    this.textState = (TextView) bindings[17];
    this.textTest = (TextView) bindings[18];
    this.topAppIcon = (ImageView) bindings[19];
    this.typeNext = (View) bindings[20];
    this.typePrev = (View) bindings[21];
    this.typeSelectionContainer = (View) bindings[22];
    // Clears the root's layout tag and stores this binding on the root instead.
    root.setTag(null);
    // This lets DataBindingUtil.getBinding find this binding from the root view later.
    setRootTag(root);
  }

  /**
   * Empty: no expression depends on a variable, so there is nothing to mark for rebinding.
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
    // True tells the caller the id belongs to this layout; any other id gives false. The value is
    // dropped either way.
    return BR.viewModel == variableId;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing to run: the views keep whatever the activity code sets on them.
   */
  @Override
  protected void executeBindings() {
  }
}
