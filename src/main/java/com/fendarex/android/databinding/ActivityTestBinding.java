/*
 * Declares the typed view holder for the R.layout.activity_test layout under the Android data
 * binding library: one public final field per view, plus one bindable TestViewModel reference.
 * Instances come from the static inflate and bind factories, which pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the library returns a concrete
 * subclass. That subclass's constructor hands each looked-up view to the protected constructor
 * here, which copies them into the fields. Callers read views through the fields and attach data
 * through setViewModel, which the subclass implements; getViewModel reads back the shared
 * mViewModel field that the subclass writes.
 */
package com.fendarex.android.databinding;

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

import com.fendarex.android.R;
import com.fendarex.android.ui.main.TestViewModel;
import com.fendarex.android.util.MyTextView;
import com.google.android.gms.ads.AdView;

/**
 * Abstract so that variable handling (setViewModel) and binding execution live in a subclass; this
 * class owns only the view references, the view model field and the factory methods.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  /**
   * The constructor stores each view argument as given, with no null check, so each field holds
   * exactly what the subclass passed for it and never changes afterwards.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final AdView adView;

  /**
   * answerA to answerD are typed as the app's MyTextView rather than TextView, so the subclass
   * casts the looked-up views to that class, and a view of another type in that slot fails the
   * cast while the binding is built.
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
  public final CardView cardView;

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
  public final ImageView imageView23;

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

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView331;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final ImageView typeNext;

  @NonNull
  public final ImageView typePrev;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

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
   * _localFieldCount tells the base class how many observed objects this binding tracks; the view
   * arguments are assigned to the fields of the same name, and the subclass supplies them purely
   * by position, so the parameter order here must match its argument order.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFrame, AdView adView, MyTextView answerA, MyTextView answerB,
      MyTextView answerC, MyTextView answerD, Button btnCheat, CardView cardView, ImageView checkA,
      ImageView checkB, ImageView checkC, ImageView checkD, ConstraintLayout clLang,
      ConstraintLayout clStart, ConstraintLayout clStart1, ConstraintLayout clTest,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout3, CardView cvBottomCheat, CardView cvBottomCheat1,
      CardView cvCheat, CardView cvExp, CardView cvTip, ImageView imageProgress,
      ImageView imageQuestion, ImageView imageType, ImageView imageView13, ImageView imageView14,
      ImageView imageView19, ImageView imageView191, ImageView imageView20, ImageView imageView21,
      ImageView imageView23, ImageView imageView24, ImageView ivLang, LinearLayout linearLayout,
      LinearLayout llA, LinearLayout llB, LinearLayout llBottom, LinearLayout llC, LinearLayout llD,
      LinearLayout llLang, LinearLayout llProgress, LinearLayout llQuestion,
      LinearLayout llSecond, Button next, Button prev, Button restart, RecyclerView rvProgress,
      ScrollView scrollView, Button start, TextView textCorrect, TextView textExp,
      TextView textIncorrect, TextView textNext, TextView textPass, TextView textPeople,
      TextView textPeople1, TextView textProgress, TextView textQuestionTitle, TextView textReduce,
      TextView textSee, TextView textSee1, TextView textState, TextView textTest, TextView textView12,
      TextView textView23, TextView textView24, TextView textView27, TextView textView28,
      TextView textView30, TextView textView32, TextView textView321, TextView textView33,
      TextView textView331, TextView textViewProgress, ImageView typeNext, ImageView typePrev,
      View vLeft, View vRight, ImageView view10, ImageView view11, ImageView view12,
      ImageView view13, ImageView view14, ImageView view15, View view5, ImageView view9,
      LinearLayout viewProgress) {
    // Must come first: the base class records the root view, the binding component and the
    // observed field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adFrame = adFrame;
    this.adView = adView;
    this.answerA = answerA;
    this.answerB = answerB;
    this.answerC = answerC;
    this.answerD = answerD;
    this.btnCheat = btnCheat;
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
    this.imageView23 = imageView23;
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
    this.typeNext = typeNext;
    this.typePrev = typePrev;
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
   * The subclass implements this; its setVariable routes the BR.viewModel id here, so both paths
   * store into mViewModel.
   */
  public abstract void setViewModel(@Nullable TestViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before any call or after it was given null.
   */
  @Nullable
  public TestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that takes the process-wide default component from DataBindingUtil, which
   * is null unless the app set one, and delegates to the four-argument form.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_test, attaching it to root only when attachToRoot
    // is true, and returns the binding the library creates for that layout, typed through the
    // generic argument.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the root-less overload below with the default component, so the result is never
    // attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout's root element gets no parent layout
    // params, and the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one, again using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method creates the binding for the given layout id; the cast relies on view
    // having been inflated from R.layout.activity_test, so passing the root of another layout does
    // not yield this type.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
