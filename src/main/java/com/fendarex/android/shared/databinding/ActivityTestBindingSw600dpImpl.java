/*
 * Binds the large-screen (sw600dp) version of the test-screen layout to the same superclass fields
 * as the default variant. A static table places 92 identified views at indexes 1 through 92,
 * leaving slot 0 for the root. The constructor has mapBindings fill a 93-slot array and feeds the
 * cast views to the superclass in a fixed order. Compared with the default layout, this one adds
 * language views, an app icon, a type selection container and left and right side views, and lacks
 * view5. The dirty bitmask, the view-model variable and the rebind flow work the same way: changes
 * set bits, hasPendingBindings reads them, executeBindings clears them.
 */
package com.fendarex.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendarex.android.shared.BR;
import com.fendarex.android.shared.R;

public class ActivityTestBindingSw600dpImpl extends ActivityTestBinding  {

    /**
     * Null because this layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each view id maps to the array index from which the constructor later casts it. Indexes run
     * 1 to 92 with no gaps or repeats, which is why mapBindings is asked for 93 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.top_app_icon, 2);
        sViewsWithIds.put(R.id.text_state, 3);
        sViewsWithIds.put(R.id.imageView14, 4);
        sViewsWithIds.put(R.id.button_state_select, 5);
        sViewsWithIds.put(R.id.type_selection_container, 6);
        sViewsWithIds.put(R.id.type_prev, 7);
        sViewsWithIds.put(R.id.image_type, 8);
        sViewsWithIds.put(R.id.type_next, 9);
        sViewsWithIds.put(R.id.text_test, 10);
        sViewsWithIds.put(R.id.imageView13, 11);
        sViewsWithIds.put(R.id.top_bar_left_image, 12);
        sViewsWithIds.put(R.id.button_test_select, 13);
        // clLang, llLang, ivLang and imageView24 exist only in this variant; the default variant
        // passes null for the superclass fields they fill here.
        sViewsWithIds.put(R.id.clLang, 14);
        sViewsWithIds.put(R.id.llLang, 15);
        sViewsWithIds.put(R.id.ivLang, 16);
        sViewsWithIds.put(R.id.imageView24, 17);
        sViewsWithIds.put(R.id.cvCheat, 18);
        sViewsWithIds.put(R.id.textView12, 19);
        sViewsWithIds.put(R.id.btn_cheat, 20);
        sViewsWithIds.put(R.id.constraintLayout2, 21);
        sViewsWithIds.put(R.id.text_progress, 22);
        sViewsWithIds.put(R.id.view_progress, 23);
        sViewsWithIds.put(R.id.text_view_progress, 24);
        sViewsWithIds.put(R.id.image_progress, 25);
        sViewsWithIds.put(R.id.scrollView, 26);
        sViewsWithIds.put(R.id.llProgress, 27);
        sViewsWithIds.put(R.id.rvProgress, 28);
        sViewsWithIds.put(R.id.textView23, 29);
        sViewsWithIds.put(R.id.view9, 30);
        sViewsWithIds.put(R.id.text_pass, 31);
        sViewsWithIds.put(R.id.textView24, 32);
        sViewsWithIds.put(R.id.view10, 33);
        sViewsWithIds.put(R.id.text_correct, 34);
        sViewsWithIds.put(R.id.textView27, 35);
        sViewsWithIds.put(R.id.view11, 36);
        sViewsWithIds.put(R.id.text_incorrect, 37);
        sViewsWithIds.put(R.id.restart, 38);
        sViewsWithIds.put(R.id.llQuestion, 39);
        // vLeft at 40 and vRight at 59 are plain Views handed to the superclass as View, not a
        // narrower widget type.
        sViewsWithIds.put(R.id.vLeft, 40);
        sViewsWithIds.put(R.id.text_question_title, 41);
        sViewsWithIds.put(R.id.image_question, 42);
        sViewsWithIds.put(R.id.llA, 43);
        sViewsWithIds.put(R.id.answerA, 44);
        sViewsWithIds.put(R.id.view12, 45);
        sViewsWithIds.put(R.id.checkA, 46);
        sViewsWithIds.put(R.id.llB, 47);
        sViewsWithIds.put(R.id.answerB, 48);
        sViewsWithIds.put(R.id.view13, 49);
        sViewsWithIds.put(R.id.checkB, 50);
        sViewsWithIds.put(R.id.llC, 51);
        sViewsWithIds.put(R.id.answerC, 52);
        sViewsWithIds.put(R.id.view14, 53);
        sViewsWithIds.put(R.id.checkC, 54);
        sViewsWithIds.put(R.id.llD, 55);
        sViewsWithIds.put(R.id.answerD, 56);
        sViewsWithIds.put(R.id.view15, 57);
        sViewsWithIds.put(R.id.checkD, 58);
        sViewsWithIds.put(R.id.vRight, 59);
        sViewsWithIds.put(R.id.cvExp, 60);
        sViewsWithIds.put(R.id.text_exp, 61);
        sViewsWithIds.put(R.id.clTest, 62);
        sViewsWithIds.put(R.id.cardView, 63);
        sViewsWithIds.put(R.id.imageView20, 64);
        sViewsWithIds.put(R.id.imageView21, 65);
        sViewsWithIds.put(R.id.linearLayout, 66);
        sViewsWithIds.put(R.id.text_see1, 67);
        sViewsWithIds.put(R.id.text_people1, 68);
        sViewsWithIds.put(R.id.cvBottomCheat1, 69);
        sViewsWithIds.put(R.id.textView321, 70);
        sViewsWithIds.put(R.id.textView331, 71);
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
        sViewsWithIds.put(R.id.cvTip, 84);
        sViewsWithIds.put(R.id.textView30, 85);
        sViewsWithIds.put(R.id.text_reduce, 86);
        sViewsWithIds.put(R.id.text_see, 87);
        sViewsWithIds.put(R.id.text_people, 88);
        sViewsWithIds.put(R.id.cvBottomCheat, 89);
        sViewsWithIds.put(R.id.textView32, 90);
        sViewsWithIds.put(R.id.textView33, 91);
        sViewsWithIds.put(R.id.ad_container, 92);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once, placing each view listed in sViewsWithIds at its index and the
     * root at slot 0, and the private constructor receives the result.
     */
    public ActivityTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 93, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 tells the superclass there is one observable local field, the view model handled as
     * localFieldId 0 in onFieldChange. Every cast below must match the widget type in the layout
     * at that index, or construction fails with ClassCastException.
     */
    private ActivityTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one null argument sits where the default variant passes view5; this layout has no
        // such view, so that superclass field stays null here. Argument order must follow the
        // superclass constructor exactly; for example bindings[14] (clLang) lands in the position
        // the default variant fills with null.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[92]
            , (com.fendarex.android.shared.util.MyTextView) bindings[44]
            , (com.fendarex.android.shared.util.MyTextView) bindings[48]
            , (com.fendarex.android.shared.util.MyTextView) bindings[52]
            , (com.fendarex.android.shared.util.MyTextView) bindings[56]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[63]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.cardview.widget.CardView) bindings[89]
            , (androidx.cardview.widget.CardView) bindings[69]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[60]
            , (androidx.cardview.widget.CardView) bindings[84]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.Button) bindings[82]
            , (android.widget.Button) bindings[79]
            , (android.widget.Button) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.ScrollView) bindings[26]
            , (android.widget.Button) bindings[75]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[70]
            , (android.view.View) bindings[91]
            , (android.view.View) bindings[71]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[59]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[57]
            , null
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then records
        // this binding on the root so the binding can be found from that view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, so the rebind it requests never meets an unset
        // view field.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x2 rather than OR-ing, discarding a pending 0x1, then
     * schedules executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        // Held so this write cannot interleave with the OR in onChangeViewModel or the zeroing in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true for any nonzero mask. Both 0x1 and 0x2 count as pending, so after the
     * constructor it stays true until the first executeBindings.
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
     * Accepts only BR.viewModel and returns true for it. Any other id leaves everything unchanged
     * and returns false. A non-null object that is not that view model type makes the cast throw.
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
     * Only keeps the reference; the mask is not touched and no rebind is requested, so replacing
     * the view model alone leaves hasPendingBindings unchanged.
     */
    @Override
    public void setViewModel(@Nullable com.fendarex.android.shared.ui.main.TestViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Routes by local field slot: 0 goes to the view-model handler, and any other slot yields
     * false so no rebind is scheduled.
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
     * Reacts only to BR._all, the whole-object change id, by OR-ing bit 0x1 and returning true;
     * any specific property id returns false. Tracing it: a mask of 0x2 becomes 0x3 and
     * hasPendingBindings stays true.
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
     * Nothing here writes to any view, so the pass consists of zeroing the mask under the lock,
     * which makes hasPendingBindings false until the next change.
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
