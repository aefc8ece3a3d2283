/*
 * Gives typed access to the children of R.layout.activity_select_state: a RecyclerView, a Button,
 * a TextView, a plain View and an optional ImageView, all inside a ConstraintLayout root. inflate
 * builds the hierarchy and passes its root to bind. bind looks up each child by ID and hands the
 * results to the private constructor, which stores them in final fields.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class ActivitySelectStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * May be null, because bind looks up app_icon without checking the result.
   */
  @Nullable
  public final ImageView appIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same ConstraintLayout as rootView_, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view;

  private ActivitySelectStateBinding(@NonNull ConstraintLayout rootView_,
      @Nullable ImageView appIcon, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull Button save, @NonNull TextView textView,
      @NonNull View view) {
    this.rootView_ = rootView_;
    this.appIcon = appIcon;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.save = save;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that the call returns the layout's own root, which bind requires. A
    // given parent only supplies layout params until the addView call below.
    View root = inflater.inflate(R.layout.activity_select_state, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStateBinding bind(@NonNull View rootView) {
    // The app icon is optional; every other view is required and a missing one is reported by ID.
    int id;
    // id is set before each required lookup, and break jumps past the return. The throw below
    // therefore names the first missing child; for example, it names save when recyclerView exists
    // but save does not.
    missingId: {
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.app_icon);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This line runs only after
      // recyclerView has been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivitySelectStateBinding((ConstraintLayout) rootView, appIcon, recyclerView,
          rootLayout, save, textView, view);
    }
    // Reports the child by its resource name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
