/*
 * Turns the select_test layout into typed references. inflate builds the tree, and bind collects
 * five required children plus an optional imageView10. The root is kept as a plain View with no
 * cast, so any root type is accepted. A missing required child ends bind with a
 * NullPointerException, while a missing imageView10 just leaves its field null.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class SelectTestBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancelTest;

  @NonNull
  public final TextView doneTest;

  /**
   * Null when the inflated layout has no imageView10, so callers must check it before use.
   */
  @Nullable
  public final ImageView imageView10;

  @NonNull
  public final RecyclerView rvTest;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final View view4;

  private SelectTestBinding(@NonNull View rootView, @NonNull TextView cancelTest,
      @NonNull TextView doneTest, @Nullable ImageView imageView10, @NonNull RecyclerView rvTest,
      @NonNull TextView textTitle1, @NonNull View view4) {
    this.rootView = rootView;
    this.cancelTest = cancelTest;
    this.doneTest = doneTest;
    this.imageView10 = imageView10;
    this.rvTest = rvTest;
    this.textTitle1 = textTitle1;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; addView attaches the root
    // afterwards, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.select_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancel_test;
      TextView cancelTest = ViewBindings.findChildViewById(rootView, id);
      if (cancelTest == null) {
        break missingId;
      }

      id = R.id.done_test;
      TextView doneTest = ViewBindings.findChildViewById(rootView, id);
      if (doneTest == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);

      // id is set afresh here; the optional lookup above never writes id, so an absent imageView10
      // can never reach the throw.
      id = R.id.rvTest;
      RecyclerView rvTest = ViewBindings.findChildViewById(rootView, id);
      if (rvTest == null) {
        break missingId;
      }

      id = R.id.text_title1;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // rootView is passed through uncast because the field is a plain View.
      return new SelectTestBinding(rootView, cancelTest, doneTest, imageView10, rvTest, textTitle1,
          view4);
    }
    // Reached only by a break, with id naming the required child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
