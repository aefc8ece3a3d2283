/*
 * Holds the main screen's views, looked up once by id when the binding is built. The static table
 * gives each view id a slot. The public constructor has mapBindings fill an array of those slots
 * from the inflated layout. The private constructor then casts each slot into its field. Fields
 * marked @Nullable are the views a layout variant may omit, so callers must check them before use.
 * No expression is bound, so the rebind methods have no work: executeBindings is empty and
 * hasPendingBindings reports nothing pending.
 */
package com.fendarex.android.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendarex.android.shared.BR;
import com.fendarex.android.shared.R;

/**
 * Binding for both variants of R.layout.activity_main, its views found by id; a view the variant
 * lacks (the tablet-only ones, on phones) is null. It takes the viewModel variable but binds no
 * expression.
 */
public class ActivityMainBinding extends ViewDataBinding {
  /**
   * Filled once when the class loads and shared by every instance; its slots 1 to 25 must match
   * the indexes the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_container, 1);
    sViewsWithIds.put(R.id.btn_cheat, 2);
    sViewsWithIds.put(R.id.button_dev_mode, 3);
    sViewsWithIds.put(R.id.button_state_select, 4);
    sViewsWithIds.put(R.id.button_test_select, 5);
    sViewsWithIds.put(R.id.clLang, 6);
    sViewsWithIds.put(R.id.cvCheat, 7);
    sViewsWithIds.put(R.id.image_type, 8);
    sViewsWithIds.put(R.id.imageView13, 9);
    sViewsWithIds.put(R.id.ivLang, 10);
    sViewsWithIds.put(R.id.start, 11);
    sViewsWithIds.put(R.id.text_question_count, 12);
    sViewsWithIds.put(R.id.text_score, 13);
    sViewsWithIds.put(R.id.text_state, 14);
    sViewsWithIds.put(R.id.text_sub_title, 15);
    sViewsWithIds.put(R.id.text_test, 16);
    sViewsWithIds.put(R.id.text_test_count, 17);
    sViewsWithIds.put(R.id.text_test_title, 18);
    sViewsWithIds.put(R.id.text_title, 19);
    sViewsWithIds.put(R.id.textView12, 20);
    sViewsWithIds.put(R.id.top_app_icon, 21);
    sViewsWithIds.put(R.id.top_bar_left_image, 22);
    sViewsWithIds.put(R.id.type_next, 23);
    sViewsWithIds.put(R.id.type_prev, 24);
    sViewsWithIds.put(R.id.type_selection_container, 25);
  }

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View btnCheat;

  @Nullable
  public final View buttonDevMode;

  @NonNull
  public final View buttonStateSelect;

  @NonNull
  public final View buttonTestSelect;

  @Nullable
  public final View clLang;

  @NonNull
  public final View cvCheat;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final View imageView13;

  @Nullable
  public final ImageView ivLang;

  @NonNull
  public final View start;

  @NonNull
  public final TextView textQuestionCount;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTest;

  @NonNull
  public final TextView textTestCount;

  @NonNull
  public final TextView textTestTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView12;

  @Nullable
  public final ImageView topAppIcon;

  @NonNull
  public final ImageView topBarLeftImage;

  @NonNull
  public final View typeNext;

  @NonNull
  public final View typePrev;

  @Nullable
  public final View typeSelectionContainer;

  public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 is the array size: the root in slot 0 plus the 25 mapped views. A new view at slot 26
    // would need this count raised to 27, or its slot would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  /**
   * Views the layout variant lacks are null in bindings, and so in their fields.
   */
  private ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observable fields this binding watches; none are registered, so
    // onFieldChange has nothing to act on.
    super(bindingComponent, root, 0);
    // Each cast must match the class of the view at that slot in every variant; a mismatch throws
    // ClassCastException when the binding is created.
    this.adContainer = (FrameLayout) bindings[1];
    this.btnCheat = (View) bindings[2];
    // A @Nullable slot stays null when the inflated variant has no view with that id, and the cast
    // of null succeeds.
    this.buttonDevMode = (View) bindings[3];
    this.buttonStateSelect = (View) bindings[4];
    this.buttonTestSelect = (View) bindings[5];
    this.clLang = (View) bindings[6];
    this.cvCheat = (View) bindings[7];
    this.imageType = (ImageView) bindings[8];
    this.imageView13 = (View) bindings[9];
    this.ivLang = (ImageView) bindings[10];
    this.start = (View) bindings[11];
    this.textQuestionCount = (TextView) bindings[12];
    this.textScore = (TextView) bindings[13];
    this.textState = (TextView) bindings[14];
    this.textSubTitle = (TextView) bindings[15];
    this.textTest = (TextView) bindings[16];
    this.textTestCount = (TextView) bindings[17];
    this.textTestTitle = (TextView) bindings[18];
    this.textTitle = (TextView) bindings[19];
    this.textView12 = (TextView) bindings[20];
    this.topAppIcon = (ImageView) bindings[21];
    this.topBarLeftImage = (ImageView) bindings[22];
    this.typeNext = (View) bindings[23];
    this.typePrev = (View) bindings[24];
    this.typeSelectionContainer = (View) bindings[25];
    // Clears the root's layout tag and stores this binding on the root instead.
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // executeBindings applies nothing, so there is never pending work to report.
    return false;
  }

  /**
   * viewModel is taken and not read: no expression of the layout uses it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, which tells the caller this layout does not declare it.
    return BR.viewModel == variableId;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, no change can call for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
