/*
 * Concrete data binding for activity_test: it resolves the views listed in sViewsWithIds into one
 * array, casts each slot into the matching field of ActivityTestBinding, and tracks pending work
 * in the mDirtyFlags bitmask. sViewsWithIds maps a view id to its slot, mapBindings fills the
 * array from the root view, and the private constructor hands the slots to the superclass by
 * position. Dirty bits are set by invalidateAll (0x2) and by a BR._all change of the view model
 * (0x1), read by hasPendingBindings, and cleared by executeBindings, which writes no view
 * property. Every read and write of mDirtyFlags holds this binding's lock.
 */
package com.fendarex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendarex.android.BR;
import com.fendarex.android.R;
import com.fendarex.android.ui.main.TestViewModel;

/**
 * Handles a single bindable variable, the view model, and has no binding expressions, so a binding
 * pass never changes what the views show.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding {

    /**
     * Null means mapBindings processes no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; slots run from 1 to 83 with no gaps
        // and slot 0 is left for the root, which is why mapBindings is asked for 84 slots. For
        // example R.id.text_state maps to 2, so bindings[2] becomes textState.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.text_state, 2);
        sViewsWithIds.put(R.id.text_test, 3);
        sViewsWithIds.put(R.id.imageView13, 4);
        sViewsWithIds.put(R.id.imageView14, 5);
        sViewsWithIds.put(R.id.type_prev, 6);
        sViewsWithIds.put(R.id.image_type, 7);
        sViewsWithIds.put(R.id.type_next, 8);
        sViewsWithIds.put(R.id.cvCheat, 9);
        sViewsWithIds.put(R.id.textView12, 10);
        sViewsWithIds.put(R.id.btn_cheat, 11);
        sViewsWithIds.put(R.id.constraintLayout2, 12);
        sViewsWithIds.put(R.id.text_progress, 13);
        sViewsWithIds.put(R.id.view_progress, 14);
        sViewsWithIds.put(R.id.text_view_progress, 15);
        sViewsWithIds.put(R.id.image_progress, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.llProgress, 18);
        sViewsWithIds.put(R.id.rvProgress, 19);
        sViewsWithIds.put(R.id.textView23, 20);
        sViewsWithIds.put(R.id.view9, 21);
        sViewsWithIds.put(R.id.text_pass, 22);
        sViewsWithIds.put(R.id.textView24, 23);
        sViewsWithIds.put(R.id.view10, 24);
        sViewsWithIds.put(R.id.text_correct, 25);
        sViewsWithIds.put(R.id.textView27, 26);
        sViewsWithIds.put(R.id.view11, 27);
        sViewsWithIds.put(R.id.text_incorrect, 28);
        sViewsWithIds.put(R.id.restart, 29);
        sViewsWithIds.put(R.id.llQuestion, 30);
        sViewsWithIds.put(R.id.text_question_title, 31);
        sViewsWithIds.put(R.id.image_question, 32);
        sViewsWithIds.put(R.id.llA, 33);
        sViewsWithIds.put(R.id.answerA, 34);
        sViewsWithIds.put(R.id.view12, 35);
        sViewsWithIds.put(R.id.checkA, 36);
        sViewsWithIds.put(R.id.llB, 37);
        sViewsWithIds.put(R.id.answerB, 38);
        sViewsWithIds.put(R.id.view13, 39);
        sViewsWithIds.put(R.id.checkB, 40);
        sViewsWithIds.put(R.id.llC, 41);
        sViewsWithIds.put(R.id.answerC, 42);
        sViewsWithIds.put(R.id.view14, 43);
        sViewsWithIds.put(R.id.checkC, 44);
        sViewsWithIds.put(R.id.llD, 45);
        sViewsWithIds.put(R.id.answerD, 46);
        sViewsWithIds.put(R.id.view15, 47);
        sViewsWithIds.put(R.id.checkD, 48);
        sViewsWithIds.put(R.id.view5, 49);
        sViewsWithIds.put(R.id.cvExp, 50);
        sViewsWithIds.put(R.id.text_exp, 51);
        sViewsWithIds.put(R.id.adView, 52);
        sViewsWithIds.put(R.id.adFrame, 53);
        sViewsWithIds.put(R.id.clTest, 54);
        sViewsWithIds.put(R.id.cardView, 55);
        sViewsWithIds.put(R.id.imageView20, 56);
        sViewsWithIds.put(R.id.imageView21, 57);
        sViewsWithIds.put(R.id.linearLayout, 58);
        sViewsWithIds.put(R.id.text_see1, 59);
        sViewsWithIds.put(R.id.text_people1, 60);
        sViewsWithIds.put(R.id.cvBottomCheat1, 61);
        sViewsWithIds.put(R.id.textView321, 62);
        sViewsWithIds.put(R.id.textView331, 63);
        sViewsWithIds.put(R.id.cvTip, 64);
        sViewsWithIds.put(R.id.textView30, 65);
        sViewsWithIds.put(R.id.text_reduce, 66);
        sViewsWithIds.put(R.id.text_see, 67);
        sViewsWithIds.put(R.id.text_people, 68);
        sViewsWithIds.put(R.id.cvBottomCheat, 69);
        sViewsWithIds.put(R.id.textView32, 70);
        sViewsWithIds.put(R.id.textView33, 71);
        sViewsWithIds.put(R.id.llBottom, 72);
        sViewsWithIds.put(R.id.clStart, 73);
        sViewsWithIds.put(R.id.textView28, 74);
        sViewsWithIds.put(R.id.start, 75);
        sViewsWithIds.put(R.id.constraintLayout3, 76);
        sViewsWithIds.put(R.id.imageView19, 77);
        sViewsWithIds.put(R.id.llSecond, 78);
        sViewsWithIds.put(R.id.prev, 79);
        sViewsWithIds.put(R.id.clStart1, 80);
        sViewsWithIds.put(R.id.text_next, 81);
        sViewsWithIds.put(R.id.next, 82);
        sViewsWithIds.put(R.id.imageView191, 83);
    }
    /**
     * The layout's root ConstraintLayout, taken from slot 0; the superclass has no public field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns an 84-entry array where
        // entry i is the view registered under slot i; a second constructor is needed because the
        // array must exist before super runs, and this(...) has to be the first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the observed field count: one object, the view model, handled as
        // localFieldId 0 in onFieldChange. Later arguments are matched to superclass parameters by
        // position, so moving a cast assigns a view to the wrong field; seven are passed as null
        // (clLang, imageView23, imageView24, ivLang, llLang, vLeft, vRight), so those fields are
        // null in instances built here.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[53]
            , (com.google.android.gms.ads.AdView) bindings[52]
            , (com.fendarex.android.util.MyTextView) bindings[34]
            , (com.fendarex.android.util.MyTextView) bindings[38]
            , (com.fendarex.android.util.MyTextView) bindings[42]
            , (com.fendarex.android.util.MyTextView) bindings[46]
            , (android.widget.Button) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[55]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[48]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.cardview.widget.CardView) bindings[69]
            , (androidx.cardview.widget.CardView) bindings[61]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[64]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[57]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[45]
            , null
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.Button) bindings[82]
            , (android.widget.Button) bindings[79]
            , (android.widget.Button) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.Button) bindings[75]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , null
            , null
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.view.View) bindings[49]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which held the data binding layout tag that mapBindings
        // read, so app code sees no tag on the root.
        this.mboundView0.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass; this runs after the field
        // initializer, so it replaces the all-ones start value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, so a pending 0x1 from a view model change is folded
                // in: 0x3 becomes 0x2, and either way a pass is pending.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later rather than running it here, so several
        // invalidations before that pass lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this reports true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled here. Any other id returns false so the caller knows the
        // value was not accepted.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for a non-null value of another type; null passes
            // through and clears the view model.
            setViewModel((com.fendarex.android.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TestViewModel ViewModel) {
        // Stores the reference for getViewModel; nothing else happens here, so this call sets no
        // dirty bit and schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the single slot counted by the 1 passed to the superclass constructor;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TestViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the binding dirty. Changes to any other property are reported
            // as not affecting this binding.
            case BR._all: {
                synchronized(this) {
                        // ORing keeps a bit already set: 0x2 | 0x1 gives 0x3, and
                        // hasPendingBindings then reports true.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit under the lock; since no view is written, a pass only resets the
            // flags, and hasPendingBindings returns false until the next invalidateAll or BR._all
            // change.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2, so the
     * all-ones value holds only until that call.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
