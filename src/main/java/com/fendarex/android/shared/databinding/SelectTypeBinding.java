/*
 * Turns the select_type layout into typed references on a ConstraintLayout root. inflate builds
 * the tree, and bind collects the cancel and done text views, a RecyclerView, textView11 and view4
 * as required children, plus an optional imageView10. A required child that is absent ends bind
 * with a NullPointerException naming it; an absent imageView10 leaves its field null.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class SelectTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelType;

  @NonNull
  public final TextView doneType;

  /**
   * Null whenever the layout lacks imageView10; read it with a null check.
   */
  @Nullable
  public final ImageView imageView10;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final View view4;

  /**
   * Reached only from bind, so each non-null field is already verified.
   */
  private SelectTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelType,
      @NonNull TextView doneType, @Nullable ImageView imageView10,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView11, @NonNull View view4) {
    this.rootView = rootView;
    this.cancelType = cancelType;
    this.doneType = doneType;
    this.imageView10 = imageView10;
    this.recyclerView = recyclerView;
    this.textView11 = textView11;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancel_type;
      TextView cancelType = ViewBindings.findChildViewById(rootView, id);
      if (cancelType == null) {
        break missingId;
      }

      id = R.id.done_type;
      TextView doneType = ViewBindings.findChildViewById(rootView, id);
      if (doneType == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);

      // Reassigning id here matters: the optional lookup above used R.id.imageView10 directly, so
      // without this line a missing recyclerView would be reported under done_type.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five required lookups succeed, so a wrong
      // root type surfaces as ClassCastException, not as a missing-view error.
      return new SelectTypeBinding((ConstraintLayout) rootView, cancelType, doneType, imageView10,
          recyclerView, textView11, view4);
    }
    // Example: if textView11 is absent, id was last set to R.id.textView11, so the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
