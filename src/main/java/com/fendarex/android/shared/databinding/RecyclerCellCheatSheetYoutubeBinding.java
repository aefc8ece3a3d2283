/*
 * Turns the recycler_cell_cheat_sheet_youtube layout into typed references. inflate builds the
 * view tree and hands its root to bind, which finds the button, the YouTubePlayerView and the
 * quote text by id and wraps them with the CardView root. bind can also be used on a root inflated
 * elsewhere, and it throws a NullPointerException naming the view when a required child is absent.
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendarex.android.shared.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class RecyclerCellCheatSheetYoutubeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cheatSheetButton;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final TextView youtubeQuote;

  /**
   * Private, so bind is the only way in, and every field holds a view whose presence bind has
   * already checked.
   */
  private RecyclerCellCheatSheetYoutubeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cheatSheetButton, @NonNull YouTubePlayerView youtubePlayerView,
      @NonNull TextView youtubeQuote) {
    this.rootView = rootView;
    this.cheatSheetButton = cheatSheetButton;
    this.youtubePlayerView = youtubePlayerView;
    this.youtubeQuote = youtubeQuote;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCellCheatSheetYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCellCheatSheetYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView below does that, so a caller passing true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.recycler_cell_cheat_sheet_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCellCheatSheetYoutubeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cheat_sheet_button;
      ConstraintLayout cheatSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetButton == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.youtube_quote;
      TextView youtubeQuote = ViewBindings.findChildViewById(rootView, id);
      if (youtubeQuote == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with
      // ClassCastException after all three children were found.
      return new RecyclerCellCheatSheetYoutubeBinding((CardView) rootView, cheatSheetButton,
          youtubePlayerView, youtubeQuote);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName reports
    // that view in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
