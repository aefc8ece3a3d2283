/*
 * Wraps the inflated test-screen layout. A static table gives each identified view a slot, and the
 * constructor has the library walk the view tree into an 86-slot array. Those views are cast to
 * their widget types and passed to the superclass fields in a fixed order. Construction ends by
 * marking the binding dirty and requesting a rebind, so a first binding pass always follows. One
 * lock-guarded bitmask, mDirtyFlags, carries all state: invalidateAll and view-model change
 * notices set bits, hasPendingBindings reads them and executeBindings clears them. The only
 * bindable variable is the view model, which is stored but drives no view updates here.
 */
package com.fendarex.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendarex.android.shared.BR;
import com.fendarex.android.shared.R;

public class ActivityTestBindingImpl extends ActivityTestBinding  {

    /**
     * No included layouts, so mapBindings has no include tags to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its index in the array that mapBindings fills. Index 0 is kept
     * for the root, so the ids take 1 through 85, which is why 86 is passed as the array size.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index must be unique and below 86, since the constructor reads every view back from
        // exactly this index; for example answerA is put at 37 and read as bindings[37], checkA at
        // 39 and read as bindings[39].
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.text_state, 2);
        sViewsWithIds.put(R.id.text_test, 3);
        sViewsWithIds.put(R.id.top_bar_left_image, 4);
        sViewsWithIds.put(R.id.imageView13, 5);
        sViewsWithIds.put(R.id.imageView14, 6);
        sViewsWithIds.put(R.id.type_prev, 7);
        sViewsWithIds.put(R.id.image_type, 8);
        sViewsWithIds.put(R.id.type_next, 9);
        sViewsWithIds.put(R.id.button_state_select, 10);
        sViewsWithIds.put(R.id.button_test_select, 11);
        sViewsWithIds.put(R.id.cvCheat, 12);
        sViewsWithIds.put(R.id.textView12, 13);
        sViewsWithIds.put(R.id.btn_cheat, 14);
        sViewsWithIds.put(R.id.constraintLayout2, 15);
        sViewsWithIds.put(R.id.text_progress, 16);
        sViewsWithIds.put(R.id.view_progress, 17);
        sViewsWithIds.put(R.id.text_view_progress, 18);
        sViewsWithIds.put(R.id.image_progress, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.llProgress, 21);
        sViewsWithIds.put(R.id.rvProgress, 22);
        sViewsWithIds.put(R.id.textView23, 23);
        sViewsWithIds.put(R.id.view9, 24);
        sViewsWithIds.put(R.id.text_pass, 25);
        sViewsWithIds.put(R.id.textView24, 26);
        sViewsWithIds.put(R.id.view10, 27);
        sViewsWithIds.put(R.id.text_correct, 28);
        sViewsWithIds.put(R.id.textView27, 29);
        sViewsWithIds.put(R.id.view11, 30);
        sViewsWithIds.put(R.id.text_incorrect, 31);
        sViewsWithIds.put(R.id.restart, 32);
        sViewsWithIds.put(R.id.llQuestion, 33);
        sViewsWithIds.put(R.id.text_question_title, 34);
        sViewsWithIds.put(R.id.image_question, 35);
        sViewsWithIds.put(R.id.llA, 36);
        sViewsWithIds.put(R.id.answerA, 37);
        sViewsWithIds.put(R.id.view12, 38);
        sViewsWithIds.put(R.id.checkA, 39);
        sViewsWithIds.put(R.id.llB, 40);
        sViewsWithIds.put(R.id.answerB, 41);
        sViewsWithIds.put(R.id.view13, 42);
        sViewsWithIds.put(R.id.checkB, 43);
        sViewsWithIds.put(R.id.llC, 44);
        sViewsWithIds.put(R.id.answerC, 45);
        sViewsWithIds.put(R.id.view14, 46);
        sViewsWithIds.put(R.id.checkC, 47);
        sViewsWithIds.put(R.id.llD, 48);
        sViewsWithIds.put(R.id.answerD, 49);
        sViewsWithIds.put(R.id.view15, 50);
        sViewsWithIds.put(R.id.checkD, 51);
        sViewsWithIds.put(R.id.view5, 52);
        sViewsWithIds.put(R.id.cvExp, 53);
        sViewsWithIds.put(R.id.text_exp, 54);
        sViewsWithIds.put(R.id.clTest, 55);
        sViewsWithIds.put(R.id.cardView, 56);
        sViewsWithIds.put(R.id.imageView20, 57);
        sViewsWithIds.put(R.id.imageView21, 58);
        sViewsWithIds.put(R.id.linearLayout, 59);
        sViewsWithIds.put(R.id.text_see1, 60);
        sViewsWithIds.put(R.id.text_people1, 61);
        sViewsWithIds.put(R.id.cvBottomCheat1, 62);
        sViewsWithIds.put(R.id.textView321, 63);
        sViewsWithIds.put(R.id.textView331, 64);
        sViewsWithIds.put(R.id.cvTip, 65);
        sViewsWithIds.put(R.id.textView30, 66);
        sViewsWithIds.put(R.id.text_reduce, 67);
        sViewsWithIds.put(R.id.text_see, 68);
        sViewsWithIds.put(R.id.text_people, 69);
        sViewsWithIds.put(R.id.cvBottomCheat, 70);
        sViewsWithIds.put(R.id.textView32, 71);
        sViewsWithIds.put(R.id.textView33, 72);
        sViewsWithIds.put(R.id.ad_container, 73);
        sViewsWithIds.put(R.id.llBottom, 74);
        sViewsWithIds.put(R.id.clStart, 75);
        sViewsWithIds.put(R.id.textView28, 76);
        sViewsWithIds.put(R.id.start, 77);
        sViewsWithIds.put(R.id.constraintLayout3, 78);
        sViewsWithIds.put(R.id.imageView19, 79);
        sViewsWithIds.put(R.id.llSecond, 80);
        sViewsWithIds.put(R.id.prev, 81);
        sViewsWithIds.put(R.id.clStart1, 82);
        sViewsWithIds.put(R.id.text_next, 83);
        sViewsWithIds.put(R.id.next, 84);
        sViewsWithIds.put(R.id.imageView191, 85);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings scans root once and returns an Object array whose slot i holds the view given
     * index i in sViewsWithIds, with the root in slot 0.
     */
    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and hands its views to the superclass in that constructor's
     * parameter order. The 1 is the count of observable local fields, matching the single
     * viewModel slot handled in onFieldChange.
     */
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each null stands where the sw600dp variant passes a view this layout lacks: clLang,
        // ivLang, imageView24, llLang, top_app_icon, type_selection_container, vLeft and vRight.
        // The matching superclass fields stay null with this layout, so code using them has to
        // check for null first.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[73]
            , (com.fendarex.android.shared.util.MyTextView) bindings[37]
            , (com.fendarex.android.shared.util.MyTextView) bindings[41]
            , (com.fendarex.android.shared.util.MyTextView) bindings[45]
            , (com.fendarex.android.shared.util.MyTextView) bindings[49]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[56]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[51]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[82]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.cardview.widget.CardView) bindings[70]
            , (androidx.cardview.widget.CardView) bindings[62]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[53]
            , (androidx.cardview.widget.CardView) bindings[65]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[58]
            , null
            , null
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[48]
            , null
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.Button) bindings[84]
            , (android.widget.Button) bindings[81]
            , (android.widget.Button) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.Button) bindings[77]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[63]
            , (android.view.View) bindings[72]
            , (android.view.View) bindings[64]
            , (android.widget.TextView) bindings[18]
            , null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[50]
            , (android.view.View) bindings[52]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            );
        // Slot 0 is the root ConstraintLayout placed there by mapBindings. Its tag is cleared, and
        // setRootTag then ties this binding to the root view so it can be looked up from that
        // view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is already assigned before the first rebind is
        // requested.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2, the invalidate-all bit, instead of OR-ing it in, then asks the
     * library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The lock orders this write against the OR in onChangeViewModel and the read in
        // hasPendingBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. Right after construction the mask is 0x2, so this returns true
     * until executeBindings resets it to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. For any other id nothing is stored and false tells the caller
     * the layout has no such variable. A value of another type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fendarex.android.shared.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference in mViewModel; no dirty bit is set and no rebind is requested
     * here.
     */
    @Override
    public void setViewModel(@Nullable com.fendarex.android.shared.ui.main.TestViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * localFieldId 0 is the view-model slot; any other id returns false, meaning no rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fendarex.android.shared.ui.main.TestViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notice carrying BR._all, meaning the whole object changed, ORs in bit 0x1 and returns
     * true so a rebind is scheduled; a change to any single property returns false. For example,
     * with the mask at 0 a BR._all notice leaves it at 0x1, and with it at 0x2 it becomes 0x3.
     */
    private boolean onChangeViewModel(com.fendarex.android.shared.ui.main.TestViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No expression writes to any view in this layout, so the pass only resets the mask to 0,
     * after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
