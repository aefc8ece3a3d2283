/*
 * Gives typed access to the children of R.layout.activity_select_type, whose root is a
 * ConstraintLayout. bind requires three CardViews, six ImageViews and four TextViews, and accepts
 * app_icon and view16 if they are absent. inflate builds the hierarchy and passes its root to
 * bind, which resolves each child by ID in one pass and stops at the first missing required one.
 * The results go to the private constructor, and every field is final, so a binding always
 * reflects the single hierarchy it was built from.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class ActivitySelectTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Null if the layout has no app_icon view, because bind does not check this lookup.
   */
  @Nullable
  public final ImageView appIcon;

  @NonNull
  public final CardView cvCDL;

  @NonNull
  public final CardView cvCar;

  @NonNull
  public final CardView cvMotor;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * Refers to the same ConstraintLayout as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Nullable like appIcon. bind looks up view16 without checking the result, so a layout without
   * it still binds and this field is null.
   */
  @Nullable
  public final View view16;

  private ActivitySelectTypeBinding(@NonNull ConstraintLayout rootView_,
      @Nullable ImageView appIcon, @NonNull CardView cvCDL, @NonNull CardView cvCar,
      @NonNull CardView cvMotor, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout rootView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @Nullable View view16) {
    this.rootView_ = rootView_;
    this.appIcon = appIcon;
    this.cvCDL = cvCDL;
    this.cvCar = cvCar;
    this.cvMotor = cvMotor;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.rootView = rootView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.view16 = view16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView_ as a ConstraintLayout, so callers need no cast.
    return rootView_;
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than the parent;
    // attaching is done separately just after.
    View root = inflater.inflate(R.layout.activity_select_type, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTypeBinding bind(@NonNull View rootView) {
    // The app icon and view16 are optional; every other view is required and a missing one is
    // reported by ID.
    int id;
    // Breaking from this block bypasses the return. Because each required lookup writes its ID to
    // id first, id then holds the first required ID that was not found. For example, it holds
    // R.id.cvCar if cvCDL was found and cvCar was not.
    missingId: {
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.app_icon);

      id = R.id.cvCDL;
      CardView cvCDL = ViewBindings.findChildViewById(rootView, id);
      if (cvCDL == null) {
        break missingId;
      }

      id = R.id.cvCar;
      CardView cvCar = ViewBindings.findChildViewById(rootView, id);
      if (cvCar == null) {
        break missingId;
      }

      id = R.id.cvMotor;
      CardView cvMotor = ViewBindings.findChildViewById(rootView, id);
      if (cvMotor == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a ConstraintLayout. This line runs only
      // after the three card lookups and six image lookups above have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // This lookup does not write to id, so view16 can never be the ID named in the error.
      View view16 = ViewBindings.findChildViewById(rootView, R.id.view16);

      return new ActivitySelectTypeBinding((ConstraintLayout) rootView, appIcon, cvCDL, cvCar,
          cvMotor, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, rootLayout,
          textView2, textView3, textView4, textView5, view16);
    }
    // Converts the int ID into its full resource name, so the failure names the absent child
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
