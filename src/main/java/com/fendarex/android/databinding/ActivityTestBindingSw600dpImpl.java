/*
 * Binds the tablet test screen's views to the fields of ActivityTestBinding and keeps the
 * dirty-flag bookkeeping that the data binding runtime drives. The public constructor has
 * mapBindings walk the inflated tree and put each view whose id is in sViewsWithIds into that slot
 * of a 91-element array. The private constructor then hands the slots to the parent in the
 * parent's parameter order. After construction the flags change only under this object's lock:
 * invalidateAll sets 0x2 and asks for a rebind, a whole view-model change ORs in 0x1, and
 * executeBindings resets them to 0. setViewModel only stores the model, so assigning one starts no
 * pass.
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
 * Binding for the tablet variant of the test layout (layout-sw600dp/activity_test). It maps the
 * same views as ActivityTestBindingImpl plus the ones only that layout has: clLang, llLang,
 * ivLang, imageView23, imageView24, vLeft and vRight. No expression reads the view model, so a
 * binding pass only clears the dirty flags.
 */
public class ActivityTestBindingSw600dpImpl extends ActivityTestBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slot indexes into the bindings array that mapBindings
     * fills, in the layout's depth-first order. Slot 0 is the root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads; after that only the constructor's mapBindings call
        // reads it.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.text_state, 2);
        sViewsWithIds.put(R.id.imageView13, 3);
        sViewsWithIds.put(R.id.text_test, 4);
        sViewsWithIds.put(R.id.imageView14, 5);
        sViewsWithIds.put(R.id.type_prev, 6);
        sViewsWithIds.put(R.id.image_type, 7);
        sViewsWithIds.put(R.id.type_next, 8);
        // imageView24 is at slot 9, before clLang at 10, because slots follow the views' order in
        // the layout and not their names. For example, answerA's slot 40 is passed as the parent's
        // third view argument, right after adFrame (89) and adView (90).
        sViewsWithIds.put(R.id.imageView24, 9);
        sViewsWithIds.put(R.id.clLang, 10);
        sViewsWithIds.put(R.id.llLang, 11);
        sViewsWithIds.put(R.id.ivLang, 12);
        sViewsWithIds.put(R.id.imageView23, 13);
        sViewsWithIds.put(R.id.cvCheat, 14);
        sViewsWithIds.put(R.id.textView12, 15);
        sViewsWithIds.put(R.id.btn_cheat, 16);
        sViewsWithIds.put(R.id.constraintLayout2, 17);
        sViewsWithIds.put(R.id.text_progress, 18);
        sViewsWithIds.put(R.id.view_progress, 19);
        sViewsWithIds.put(R.id.text_view_progress, 20);
        sViewsWithIds.put(R.id.image_progress, 21);
        sViewsWithIds.put(R.id.scrollView, 22);
        sViewsWithIds.put(R.id.llProgress, 23);
        sViewsWithIds.put(R.id.rvProgress, 24);
        sViewsWithIds.put(R.id.view9, 25);
        sViewsWithIds.put(R.id.textView23, 26);
        sViewsWithIds.put(R.id.text_pass, 27);
        sViewsWithIds.put(R.id.view10, 28);
        sViewsWithIds.put(R.id.textView24, 29);
        sViewsWithIds.put(R.id.text_correct, 30);
        sViewsWithIds.put(R.id.view11, 31);
        sViewsWithIds.put(R.id.textView27, 32);
        sViewsWithIds.put(R.id.text_incorrect, 33);
        sViewsWithIds.put(R.id.restart, 34);
        // vLeft (35) and vRight (56) are the side views that only this layout has. Their slots are
        // passed as the two android.view.View arguments that follow type_prev.
        sViewsWithIds.put(R.id.vLeft, 35);
        sViewsWithIds.put(R.id.llQuestion, 36);
        sViewsWithIds.put(R.id.text_question_title, 37);
        sViewsWithIds.put(R.id.image_question, 38);
        sViewsWithIds.put(R.id.llA, 39);
        sViewsWithIds.put(R.id.answerA, 40);
        sViewsWithIds.put(R.id.view12, 41);
        sViewsWithIds.put(R.id.checkA, 42);
        sViewsWithIds.put(R.id.llB, 43);
        sViewsWithIds.put(R.id.answerB, 44);
        sViewsWithIds.put(R.id.view13, 45);
        sViewsWithIds.put(R.id.checkB, 46);
        sViewsWithIds.put(R.id.llC, 47);
        sViewsWithIds.put(R.id.answerC, 48);
        sViewsWithIds.put(R.id.view14, 49);
        sViewsWithIds.put(R.id.checkC, 50);
        sViewsWithIds.put(R.id.llD, 51);
        sViewsWithIds.put(R.id.answerD, 52);
        sViewsWithIds.put(R.id.view15, 53);
        sViewsWithIds.put(R.id.checkD, 54);
        sViewsWithIds.put(R.id.view5, 55);
        sViewsWithIds.put(R.id.vRight, 56);
        sViewsWithIds.put(R.id.cvExp, 57);
        sViewsWithIds.put(R.id.text_exp, 58);
        sViewsWithIds.put(R.id.llBottom, 59);
        sViewsWithIds.put(R.id.clStart, 60);
        sViewsWithIds.put(R.id.constraintLayout3, 61);
        sViewsWithIds.put(R.id.textView28, 62);
        sViewsWithIds.put(R.id.imageView19, 63);
        sViewsWithIds.put(R.id.start, 64);
        sViewsWithIds.put(R.id.llSecond, 65);
        sViewsWithIds.put(R.id.prev, 66);
        sViewsWithIds.put(R.id.clStart1, 67);
        sViewsWithIds.put(R.id.text_next, 68);
        sViewsWithIds.put(R.id.imageView191, 69);
        sViewsWithIds.put(R.id.next, 70);
        sViewsWithIds.put(R.id.cvTip, 71);
        sViewsWithIds.put(R.id.textView30, 72);
        sViewsWithIds.put(R.id.text_reduce, 73);
        sViewsWithIds.put(R.id.text_see, 74);
        sViewsWithIds.put(R.id.text_people, 75);
        sViewsWithIds.put(R.id.cvBottomCheat, 76);
        sViewsWithIds.put(R.id.textView32, 77);
        sViewsWithIds.put(R.id.textView33, 78);
        sViewsWithIds.put(R.id.clTest, 79);
        sViewsWithIds.put(R.id.cardView, 80);
        sViewsWithIds.put(R.id.linearLayout, 81);
        sViewsWithIds.put(R.id.imageView20, 82);
        sViewsWithIds.put(R.id.imageView21, 83);
        sViewsWithIds.put(R.id.text_see1, 84);
        sViewsWithIds.put(R.id.text_people1, 85);
        sViewsWithIds.put(R.id.cvBottomCheat1, 86);
        sViewsWithIds.put(R.id.textView321, 87);
        sViewsWithIds.put(R.id.textView331, 88);
        sViewsWithIds.put(R.id.adFrame, 89);
        sViewsWithIds.put(R.id.adView, 90);
    }
    /**
     * The root ConstraintLayout from slot 0. Slot 0 is not among the views passed to the parent
     * constructor, so the root is held here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * root must be this configuration's inflated activity_test layout. A view that is missing from
     * it leaves its slot null, and the matching parent field receives null.
     */
    public ActivityTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 91 is the array size: slot 0 for the root plus slots 1 to 90 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 91, sIncludes, sViewsWithIds));
    }
    /**
     * The casts run in argument order, so a view whose class differs from the declared type fails
     * here with ClassCastException before the parent constructor runs.
     */
    private ActivityTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor's parameter list, not the slot order.
        // The leading 1 is the number of observable local fields.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[89]
            , (com.google.android.gms.ads.AdView) bindings[90]
            , (com.fendarex.android.util.MyTextView) bindings[40]
            , (com.fendarex.android.util.MyTextView) bindings[44]
            , (com.fendarex.android.util.MyTextView) bindings[48]
            , (com.fendarex.android.util.MyTextView) bindings[52]
            , (android.widget.Button) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[80]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.cardview.widget.CardView) bindings[76]
            , (androidx.cardview.widget.CardView) bindings[86]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[57]
            , (androidx.cardview.widget.CardView) bindings[71]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.Button) bindings[70]
            , (android.widget.Button) bindings[66]
            , (android.widget.Button) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ScrollView) bindings[22]
            , (android.widget.Button) bindings[64]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[56]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[53]
            , (android.view.View) bindings[55]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            );
        // mapBindings records the root view itself in slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings, onChangeViewModel and
        // executeBindings also read or write inside synchronized(this) blocks.
        synchronized(this) {
                // 0x2 is the flag used for a full invalidation. 0x1 is reserved for view-model
                // changes in onChangeViewModel.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released. The rebind it schedules runs executeBindings, which
        // takes the same lock to clear the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Right after construction the flags are 0x2, so this returns true until the first
        // executeBindings sets them back to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false so the caller knows the value was not
        // accepted.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException when the object given for BR.viewModel is not a
            // TestViewModel. A null passes the cast and clears the stored model.
            setViewModel((com.fendarex.android.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TestViewModel ViewModel) {
        // Only stores the reference in mViewModel; it sets no dirty flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only tracked slot, matching the count of 1 passed to the parent.
        switch (localFieldId) {
            case 0 :
                // The object arrives typed as Object and is cast to TestViewModel before fieldId
                // is checked.
                return onChangeViewModel((TestViewModel) object, fieldId);
        }
        // Any other local field id reports no change.
        return false;
    }
    private boolean onChangeViewModel(TestViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty.
        if (fieldId == BR._all) {
            // With the flags at 0, a BR._all change makes them 0x1. If a full invalidation is
            // still pending, 0x2 | 0x1 gives 0x3, and in both cases hasPendingBindings now returns
            // true.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the runtime that the binding is dirty, so it can schedule a
            // pass.
            return true;
        }
        // A change to a single property id leaves the flags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Setting the flags to 0 is what makes hasPendingBindings return false until the next
        // invalidation or view-model change.
        synchronized(this) {
            // With no expressions to apply, a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set. invalidateAll in the constructor overwrites this before any binding
     * pass can read it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
