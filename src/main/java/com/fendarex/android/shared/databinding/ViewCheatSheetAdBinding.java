/*
 * Turns the view_cheat_sheet_ad layout into typed references. inflate builds the tree, and bind
 * collects a CardView button with its label, a RecyclerView, left and right ImageButtons, title
 * and subtitle text and a top bar. The ConstraintLayout root is exposed twice, through getRoot and
 * as cheatSheetBaseLayout, and both are the same object. Eight children are required and checked
 * in order; the first absent one is reported in a NullPointerException.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;

public final class ViewCheatSheetAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout cheatSheetBaseLayout;

  @NonNull
  public final CardView cheatSheetButton;

  @NonNull
  public final TextView cheatSheetButtonText;

  @NonNull
  public final RecyclerView cheatSheetRecycler;

  @NonNull
  public final ImageButton leftArrow;

  @NonNull
  public final ImageButton rightArrow;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topBar;

  /**
   * Built only by bind, which passes the root as both rootView and cheatSheetBaseLayout.
   */
  private ViewCheatSheetAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cheatSheetBaseLayout, @NonNull CardView cheatSheetButton,
      @NonNull TextView cheatSheetButtonText, @NonNull RecyclerView cheatSheetRecycler,
      @NonNull ImageButton leftArrow, @NonNull ImageButton rightArrow,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull View topBar) {
    this.rootView = rootView;
    this.cheatSheetBaseLayout = cheatSheetBaseLayout;
    this.cheatSheetButton = cheatSheetButton;
    this.cheatSheetButtonText = cheatSheetButtonText;
    this.cheatSheetRecycler = cheatSheetRecycler;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheatSheetAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheatSheetAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_cheat_sheet_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheatSheetAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported, and the base layout never
      // has an id to report.
      ConstraintLayout cheatSheetBaseLayout = (ConstraintLayout) rootView;

      // Here cheat_sheet_button must be a CardView, while the recycler cell binding expects a
      // ConstraintLayout under the same id; the type checked depends only on the layout being
      // bound.
      id = R.id.cheat_sheet_button;
      CardView cheatSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetButton == null) {
        break missingId;
      }

      id = R.id.cheat_sheet_button_text;
      TextView cheatSheetButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetButtonText == null) {
        break missingId;
      }

      id = R.id.cheat_sheet_recycler;
      RecyclerView cheatSheetRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetRecycler == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      // A view with this id that is not an ImageButton throws ClassCastException at this
      // assignment rather than the missing-view error.
      ImageButton leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageButton rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // top_bar is typed as plain View, so any view type satisfies it.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ViewCheatSheetAdBinding((ConstraintLayout) rootView, cheatSheetBaseLayout,
          cheatSheetButton, cheatSheetButtonText, cheatSheetRecycler, leftArrow, rightArrow,
          subtitleView, titleView, topBar);
    }
    // Example: with subtitle_view absent, id holds R.id.subtitle_view, titleView and topBar are
    // never searched, and the message names subtitle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
