/*
 * Gives typed access to the children of the inflated R.layout.activity_select_language hierarchy,
 * whose root is a ConstraintLayout. Both inflate overloads inflate that layout and pass its root
 * to bind. bind looks up each child by ID once and passes them all to the private constructor.
 * bind can also be called directly on a view that was inflated elsewhere. Every field is final and
 * set only by the constructor, so a binding describes exactly one hierarchy for its whole life.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the one root view, cast to ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Null when the layout has no app_icon view, because bind looks it up without checking the
   * result; callers must test it before use.
   */
  @Nullable
  public final ImageView appIcon;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imgEn;

  @NonNull
  public final ImageView imgEs;

  @NonNull
  public final LinearLayout llEn;

  @NonNull
  public final LinearLayout llEs;

  /**
   * Holds the same ConstraintLayout as rootView_, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View v;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  private ActivitySelectLanguageBinding(@NonNull ConstraintLayout rootView_,
      @Nullable ImageView appIcon, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imgEn, @NonNull ImageView imgEs, @NonNull LinearLayout llEn,
      @NonNull LinearLayout llEs, @NonNull ConstraintLayout rootView, @NonNull Button save,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull View v, @NonNull View v1, @NonNull View v2) {
    this.rootView_ = rootView_;
    this.appIcon = appIcon;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imgEn = imgEn;
    this.imgEs = imgEs;
    this.llEn = llEn;
    this.llEs = llEs;
    this.rootView = rootView;
    this.save = save;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.v = v;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
    // ConstraintLayout methods without a cast.
    return rootView_;
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true, LayoutInflater returns the parent instead of
    // the inflated layout, and bind needs the layout's own root. A non-null parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // The app icon is optional; every other view is required and a missing one is reported by ID.
    int id;
    // Each required lookup first stores its ID in id. Breaking out of this labeled block skips the
    // return, so id still names the first required view that was not found, and the code after the
    // block reports it.
    missingId: {
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.app_icon);

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.img_en;
      ImageView imgEn = ViewBindings.findChildViewById(rootView, id);
      if (imgEn == null) {
        break missingId;
      }

      id = R.id.img_es;
      ImageView imgEs = ViewBindings.findChildViewById(rootView, id);
      if (imgEs == null) {
        break missingId;
      }

      id = R.id.llEn;
      LinearLayout llEn = ViewBindings.findChildViewById(rootView, id);
      if (llEn == null) {
        break missingId;
      }

      id = R.id.llEs;
      LinearLayout llEs = ViewBindings.findChildViewById(rootView, id);
      if (llEs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This line is reached only
      // after the six lookups above have all succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      return new ActivitySelectLanguageBinding((ConstraintLayout) rootView, appIcon, imageView7,
          imageView8, imgEn, imgEs, llEn, llEs, rootLayout, save, textView6, textView7, textView8, v,
          v1, v2);
    }
    // Turns the int ID into its full package:type/entry name. For example, a missing save button
    // gives a message ending in ":id/save". The layout therefore fails at bind time instead of
    // leaving a null field to fail later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
