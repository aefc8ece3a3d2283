/*
 * Declares the data-binding class for R.layout.activity_test. It holds final fields for the
 * layout's children, all marked @NonNull, and a bindable TestViewModel slot. The class is
 * abstract: the concrete subclass returned by inflateInternal or bind must implement setViewModel.
 * This class only stores the references passed into its constructor. Every inflate and bind entry
 * point ends in the data-binding library with an explicit binding component, and the
 * non-deprecated overloads take that component from DataBindingUtil.getDefaultComponent().
 */
package com.fendarex.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.android.shared.R;
import com.fendarex.android.shared.ui.main.TestViewModel;
import com.fendarex.android.shared.util.MyTextView;

/**
 * Extends ViewDataBinding rather than only implementing ViewBinding, so it can carry a variable.
 * getRoot comes from the superclass instead of being declared here.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * answerA to answerD use the app's MyTextView type, so callers get that class's members without
   * a cast.
   */
  @NonNull
  public final MyTextView answerA;

  @NonNull
  public final MyTextView answerB;

  @NonNull
  public final MyTextView answerC;

  @NonNull
  public final MyTextView answerD;

  @NonNull
  public final Button btnCheat;

  @NonNull
  public final Button buttonStateSelect;

  @NonNull
  public final Button buttonTestSelect;

  @NonNull
  public final CardView cardView;

  /**
   * checkA to checkD share their letter suffixes with answerA to answerD and llA to llD. Nothing
   * in this class links the groups, so any code that keeps them in step lives in the caller.
   */
  @NonNull
  public final ImageView checkA;

  @NonNull
  public final ImageView checkB;

  @NonNull
  public final ImageView checkC;

  @NonNull
  public final ImageView checkD;

  @NonNull
  public final ConstraintLayout clLang;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final ConstraintLayout clStart1;

  @NonNull
  public final ConstraintLayout clTest;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final CardView cvBottomCheat;

  @NonNull
  public final CardView cvBottomCheat1;

  @NonNull
  public final CardView cvCheat;

  @NonNull
  public final CardView cvExp;

  @NonNull
  public final CardView cvTip;

  @NonNull
  public final ImageView imageProgress;

  @NonNull
  public final ImageView imageQuestion;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView191;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView ivLang;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llA;

  @NonNull
  public final LinearLayout llB;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llC;

  @NonNull
  public final LinearLayout llD;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final Button next;

  @NonNull
  public final Button prev;

  @NonNull
  public final Button restart;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView textCorrect;

  @NonNull
  public final TextView textExp;

  @NonNull
  public final TextView textIncorrect;

  @NonNull
  public final TextView textNext;

  @NonNull
  public final TextView textPass;

  @NonNull
  public final TextView textPeople;

  @NonNull
  public final TextView textPeople1;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textQuestionTitle;

  @NonNull
  public final TextView textReduce;

  @NonNull
  public final TextView textSee;

  @NonNull
  public final TextView textSee1;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTest;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView321;

  /**
   * Typed as View, not TextView, so TextView methods need a checked cast. textView331 is typed the
   * same way.
   */
  @NonNull
  public final View textView33;

  @NonNull
  public final View textView331;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final ImageView topAppIcon;

  @NonNull
  public final ImageView topBarLeftImage;

  @NonNull
  public final ImageView typeNext;

  @NonNull
  public final ImageView typePrev;

  @NonNull
  public final ConstraintLayout typeSelectionContainer;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  /**
   * view9 through view15 are ImageViews, while view5 is a plain View, so the numbered names do not
   * share one type.
   */
  @NonNull
  public final ImageView view10;

  @NonNull
  public final ImageView view11;

  @NonNull
  public final ImageView view12;

  @NonNull
  public final ImageView view13;

  @NonNull
  public final ImageView view14;

  @NonNull
  public final ImageView view15;

  @NonNull
  public final View view5;

  @NonNull
  public final ImageView view9;

  @NonNull
  public final LinearLayout viewProgress;

  @Bindable
  protected TestViewModel mViewModel;

  /**
   * Called only by subclasses. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding, and each remaining argument is stored, unchecked, in the field of the same
   * name.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FrameLayout adContainer, @NonNull MyTextView answerA, @NonNull MyTextView answerB,
      @NonNull MyTextView answerC, @NonNull MyTextView answerD, @NonNull Button btnCheat,
      @NonNull Button buttonStateSelect, @NonNull Button buttonTestSelect,
      @NonNull CardView cardView, @NonNull ImageView checkA, @NonNull ImageView checkB,
      @NonNull ImageView checkC, @NonNull ImageView checkD, @NonNull ConstraintLayout clLang,
      @NonNull ConstraintLayout clStart, @NonNull ConstraintLayout clStart1,
      @NonNull ConstraintLayout clTest, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull CardView cvBottomCheat, @NonNull CardView cvBottomCheat1, @NonNull CardView cvCheat,
      @NonNull CardView cvExp, @NonNull CardView cvTip, @NonNull ImageView imageProgress,
      @NonNull ImageView imageQuestion, @NonNull ImageView imageType,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull ImageView imageView19, @NonNull ImageView imageView191,
      @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull ImageView imageView24, @NonNull ImageView ivLang, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llA, @NonNull LinearLayout llB, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llC, @NonNull LinearLayout llD, @NonNull LinearLayout llLang,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llQuestion,
      @NonNull LinearLayout llSecond, @NonNull Button next, @NonNull Button prev,
      @NonNull Button restart, @NonNull RecyclerView rvProgress, @NonNull ScrollView scrollView,
      @NonNull Button start, @NonNull TextView textCorrect, @NonNull TextView textExp,
      @NonNull TextView textIncorrect, @NonNull TextView textNext, @NonNull TextView textPass,
      @NonNull TextView textPeople, @NonNull TextView textPeople1, @NonNull TextView textProgress,
      @NonNull TextView textQuestionTitle, @NonNull TextView textReduce, @NonNull TextView textSee,
      @NonNull TextView textSee1, @NonNull TextView textState, @NonNull TextView textTest,
      @NonNull TextView textView12, @NonNull TextView textView23, @NonNull TextView textView24,
      @NonNull TextView textView27, @NonNull TextView textView28, @NonNull TextView textView30,
      @NonNull TextView textView32, @NonNull TextView textView321, @NonNull View textView33,
      @NonNull View textView331, @NonNull TextView textViewProgress,
      @NonNull ImageView topAppIcon, @NonNull ImageView topBarLeftImage,
      @NonNull ImageView typeNext, @NonNull ImageView typePrev,
      @NonNull ConstraintLayout typeSelectionContainer, @NonNull View vLeft, @NonNull View vRight,
      @NonNull ImageView view10, @NonNull ImageView view11, @NonNull ImageView view12,
      @NonNull ImageView view13, @NonNull ImageView view14, @NonNull ImageView view15,
      @NonNull View view5, @NonNull ImageView view9, @NonNull LinearLayout viewProgress) {
    // Must come first by Java rules; it records the root view and component for ViewDataBinding
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.answerA = answerA;
    this.answerB = answerB;
    this.answerC = answerC;
    this.answerD = answerD;
    this.btnCheat = btnCheat;
    this.buttonStateSelect = buttonStateSelect;
    this.buttonTestSelect = buttonTestSelect;
    this.cardView = cardView;
    this.checkA = checkA;
    this.checkB = checkB;
    this.checkC = checkC;
    this.checkD = checkD;
    this.clLang = clLang;
    this.clStart = clStart;
    this.clStart1 = clStart1;
    this.clTest = clTest;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.cvBottomCheat = cvBottomCheat;
    this.cvBottomCheat1 = cvBottomCheat1;
    this.cvCheat = cvCheat;
    this.cvExp = cvExp;
    this.cvTip = cvTip;
    this.imageProgress = imageProgress;
    this.imageQuestion = imageQuestion;
    this.imageType = imageType;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView19 = imageView19;
    this.imageView191 = imageView191;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView24 = imageView24;
    this.ivLang = ivLang;
    this.linearLayout = linearLayout;
    this.llA = llA;
    this.llB = llB;
    this.llBottom = llBottom;
    this.llC = llC;
    this.llD = llD;
    this.llLang = llLang;
    this.llProgress = llProgress;
    this.llQuestion = llQuestion;
    this.llSecond = llSecond;
    this.next = next;
    this.prev = prev;
    this.restart = restart;
    this.rvProgress = rvProgress;
    this.scrollView = scrollView;
    this.start = start;
    this.textCorrect = textCorrect;
    this.textExp = textExp;
    this.textIncorrect = textIncorrect;
    this.textNext = textNext;
    this.textPass = textPass;
    this.textPeople = textPeople;
    this.textPeople1 = textPeople1;
    this.textProgress = textProgress;
    this.textQuestionTitle = textQuestionTitle;
    this.textReduce = textReduce;
    this.textSee = textSee;
    this.textSee1 = textSee1;
    this.textState = textState;
    this.textTest = textTest;
    this.textView12 = textView12;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView321 = textView321;
    this.textView33 = textView33;
    this.textView331 = textView331;
    this.textViewProgress = textViewProgress;
    this.topAppIcon = topAppIcon;
    this.topBarLeftImage = topBarLeftImage;
    this.typeNext = typeNext;
    this.typePrev = typePrev;
    this.typeSelectionContainer = typeSelectionContainer;
    this.vLeft = vLeft;
    this.vRight = vRight;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view5 = view5;
    this.view9 = view9;
    this.viewProgress = viewProgress;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and applied to the views;
   * the signature accepts null.
   */
  public abstract void setViewModel(@Nullable TestViewModel viewModel);

  @Nullable
  public TestViewModel getViewModel() {
    // Returns whatever mViewModel currently holds, which may be null.
    return mViewModel;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload using the library's current default component, which can
    // be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data-binding library rather than LayoutInflater directly, so the result
    // is the binding for this layout. Unlike the view-binding classes, this class does not call
    // addView; attaching to root is left to the library call.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, with the default component; delegates to the deprecated
    // two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View view) {
    // Binds an already-inflated activity_test hierarchy using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout ID lets the library pick the binding class for activity_test. The call
    // returns a ViewDataBinding, hence the cast to this type.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
