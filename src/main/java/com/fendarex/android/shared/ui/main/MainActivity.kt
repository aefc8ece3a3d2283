/*
 * Drives the app's main screen, where the user picks a state, a test type and a test series before
 * starting a test. Choices are written through BaseApplication.instance.dataService and then
 * redrawn by updateState, updateType and updateUI, which read them back rather than keeping local
 * copies. Each picker opens as a centered AlertDialog on tablets and as a BottomSheetDialog on
 * phones, backed by one of the three inner adapters. Each adapter keeps a pending row index that
 * the dialog's Done button commits. Loaded data arrives through MainViewModel LiveData, while
 * banner ads are laid out whenever the ad service boots or the ad container's layout changes.
 */
package com.fendarex.android.shared.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.shared.BR
import com.fendarex.android.shared.R
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.databinding.ActivityMainBinding
import com.fendarex.android.shared.model.Data
import com.fendarex.android.shared.ui.base.BaseViewModelActivity
import com.fendarex.android.shared.ui.dev.DevSettingsActivity
import com.fendarex.android.shared.ui.views.BannerAdViewManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.security.MessageDigest
import java.util.Locale

/**
 * Binds the activity_main layout to MainViewModel through the base activity, which supplies
 * viewDataBinding and the showLoading and hideLoading calls used here.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, MainViewModel>() {
    private var hasLaidOutAds = false
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Position in the current data's seriesList of the chosen test; the start button passes it to
     * TestActivity, and updateUI resets it to 0 when it falls outside the list.
     */
    var testIndex = 0
    /**
     * Assigned when data arrives in observeEvent and again each time the test picker opens, so the
     * picker's Done handler always reads the adapter it just attached.
     */
    private lateinit var testAdapter: TestAdapter

    var typeValue = "A"

    /**
     * Both adapters are replaced with fresh instances each time their picker opens, so a new
     * dialog starts with no pending selection.
     */
    private var typeAdapter = TypeAdapter()
    private var stateAdapter = StateAdapter()
    private var lastAdHeight = -1

    /**
     * Tells the base activity which binding variable receives the view model.
     */
    override val bindingVariable: Int
        get() = BR.viewModel
    override val layoutId: Int
        get() = R.layout.activity_main
    /**
     * ViewModelProvider hands back the same activity-scoped instance on every access, so reading
     * this property repeatedly does not create new view models.
     */
    override val viewModel: MainViewModel
        get() = ViewModelProvider(this).get(MainViewModel::class.java)

    /**
     * initUI must run before the observers are attached, because the observers call updateUI and
     * updateCheatSheet, which write to views that initUI has already prepared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        observeEvent()

        // Ad layout is attempted both when the ad service reports that it has booted and on every
        // layout change of the ad container, and either event can come first.
        BaseApplication.instance.adService.adsHaveBooted.observe(this) {
            this@MainActivity.loadAd()
        }

        // The state pickers are hidden and the fixed state icon is shown only when state changes
        // are disallowed and a state icon resource exists; if either condition fails, the pickers
        // stay visible.
        val stateResource = BaseApplication.instance.stateIconResource
        if (!BaseApplication.instance.appType.allowStateChanging() && stateResource != null) {
            viewDataBinding.textState.visibility = View.INVISIBLE
            viewDataBinding.buttonStateSelect.visibility = View.INVISIBLE
            viewDataBinding.imageView13.visibility = View.INVISIBLE
            viewDataBinding.topBarLeftImage.setImageResource(stateResource)
        }
    }

    /**
     * The application-wide updateState flag is consumed here, so another screen can ask for the
     * state labels to be refreshed once when this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApplication.instance.updateState) {
            BaseApplication.instance.updateState = false
            updateState()
        }
    }

    private var bannerAdViewManager = BannerAdViewManager()

    /**
     * Wires every control on the screen. It first fills in the state and type labels so they are
     * correct before any listener can fire.
     */
    private fun initUI() {
        updateState()
        updateType()

        // The nullable access implies that topAppIcon, like ivLang, clLang and buttonDevMode,
        // exists in only some layout variants.
        viewDataBinding.topAppIcon?.setImageResource(BaseApplication.instance.squareIconResource())

        // The language switch is set up only on tablets. Its flag shows the English icon when
        // CommonUtils.getLang() is "en" and the Spanish icon for any other value.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.ivLang?.setImageResource(if (CommonUtils.getLang() == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            viewDataBinding.clLang?.setOnClickListener {
                val alertDialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_language, null)
                val llen = dialogView.findViewById<View>(R.id.llEn)
                val lles = dialogView.findViewById<View>(R.id.llEs)
                alertDialog.setView(dialogView)
                // Each language row saves the choice, applies the new locale to this activity's
                // resources, and then hands control to BaseApplication.resetApp.
                llen.setOnClickListener {
                    BaseApplication.instance.dataService.setLanguageString("en")
                    val locale = Locale("en")
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(locale)
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this@MainActivity)
                }
                lles.setOnClickListener {
                    BaseApplication.instance.dataService.setLanguageString("es")
                    val locale = Locale("es")
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(locale)
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this@MainActivity)
                }
                // The dialog window background is made transparent so the rounded layout of the
                // inflated view shows instead of the default dialog frame.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.show()
            }
        }
        // The state picker reuses the select_test layout and overwrites its title with the state
        // prompt.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_test, null)
                alertDialog.setView(dialogView)

                val cancel = dialogView.findViewById<View>(R.id.cancel_test)
                val textTitle = dialogView.findViewById<TextView>(R.id.text_title1)
                val done = dialogView.findViewById<View>(R.id.done_test)
                val tests = dialogView.findViewById<RecyclerView>(R.id.rvTest)

                textTitle.text = resources.getString(R.string.select_the_state)

                cancel.setOnClickListener {
                    alertDialog.dismiss()
                }
                tests.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                tests.adapter = stateAdapter
                // Done writes nothing unless a row was tapped, because the adapter's index stays
                // at -1 until then. A tapped index is mapped back to its name in R.array.states,
                // and that name is stored.
                done.setOnClickListener {
                    alertDialog.dismiss()
                    if (stateAdapter.getIndex() != -1) {
                        BaseApplication.instance.dataService.setStateString(
                            resources.getStringArray(R.array.states)[stateAdapter.getIndex()])
                        updateState()
                    }
                }
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.show()
            } else {
                // On phones the same picker is shown as a bottom sheet.
                // BottomSheetDialog.findViewById returns a nullable view, hence the non-null
                // assertions, which assume the ids exist in select_test.
                val bottomSheetDialog =
                    BottomSheetDialog(this@MainActivity)

                bottomSheetDialog.setContentView(R.layout.select_test)
                val cancel = bottomSheetDialog.findViewById<View>(R.id.cancel_test)!!
                val textTitle = bottomSheetDialog.findViewById<TextView>(R.id.text_title1)!!
                val done = bottomSheetDialog.findViewById<View>(R.id.done_test)!!
                val tests = bottomSheetDialog.findViewById<RecyclerView>(R.id.rvTest)!!

                textTitle.text = resources.getString(R.string.select_the_state)

                cancel.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
                tests.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                tests.adapter = stateAdapter
                done.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    if (stateAdapter.getIndex() != -1) {
                        BaseApplication.instance.dataService.setStateString(
                            resources.getStringArray(R.array.states)[stateAdapter.getIndex()])
                        updateState()
                    }
                }
                bottomSheetDialog.show()
            }
        }
        // The type picker follows the same pattern as the state picker but uses select_type and
        // writes an entry of R.array.types, then calls updateType to refresh the icon and labels.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_type, null)
                alertDialog.setView(dialogView)

                val cancel = dialogView.findViewById<View>(R.id.cancel_type)
                val done = dialogView.findViewById<View>(R.id.done_type)
                val types = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                cancel.setOnClickListener {
                    alertDialog.dismiss()
                }
                types.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                types.adapter = typeAdapter
                done.setOnClickListener {
                    alertDialog.dismiss()
                    if (typeAdapter.getIndex() != -1) {
                        BaseApplication.instance.dataService.setTestTypeString(
                            resources.getStringArray(R.array.types)[typeAdapter.getIndex()])
                        updateType()
                    }
                }
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.show()
            } else {
                val bottomSheetDialog =
                    BottomSheetDialog(this@MainActivity)
                bottomSheetDialog.setContentView(R.layout.select_type)
                val cancel = bottomSheetDialog.findViewById<View>(R.id.cancel_type)!!
                val done = bottomSheetDialog.findViewById<View>(R.id.done_type)!!
                val types = bottomSheetDialog.findViewById<RecyclerView>(R.id.recyclerView)!!
                cancel.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
                types.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                types.adapter = typeAdapter
                done.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    if (typeAdapter.getIndex() != -1) {
                        BaseApplication.instance.dataService.setTestTypeString(
                            resources.getStringArray(R.array.types)[typeAdapter.getIndex()])
                        updateType()
                    }
                }
                bottomSheetDialog.show()
            }
        }

        // Next steps forward through indices 0 to 2 and wraps. If the current type is at index 2,
        // position becomes 3 and wraps to 0. A type missing from the array gives indexOf of -1 and
        // lands on 0.
        viewDataBinding.typeNext.setOnClickListener {
            val position = resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) + 1
            val newPosition = if (position > 2) {
                0
            } else {
                position
            }
            BaseApplication.instance.dataService.setTestTypeString(
                resources.getStringArray(R.array.types)[newPosition])
            updateType()
        }
        // Previous steps backward and wraps. Index 0 gives -1, which becomes 2. A type missing
        // from the array gives -2, which also becomes 2.
        viewDataBinding.typePrev.setOnClickListener {
            val position = resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) - 1
            val newPosition = if (position < 0) {
                2
            } else {
                position
            }
            BaseApplication.instance.dataService.setTestTypeString(
                resources.getStringArray(R.array.types)[newPosition])
            updateType()
        }

        // The test picker opens only once data has loaded. A short tap opens the picker, while a
        // long press on the same button is handled separately for developer settings.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = BaseApplication.instance.dataService.currentData.value ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_test, null)
                alertDialog.setView(dialogView)

                val cancel = dialogView.findViewById<View>(R.id.cancel_test)
                val done = dialogView.findViewById<View>(R.id.done_test)
                val tests = dialogView.findViewById<RecyclerView>(R.id.rvTest)
                cancel.setOnClickListener {
                    alertDialog.dismiss()
                }
                // A pending row is copied into testIndex only on Done. Cancel, or Done with no row
                // tapped, leaves the current test unchanged.
                done.setOnClickListener {
                    alertDialog.dismiss()
                    if (testAdapter.getIndex() != -1) {
                        testIndex = testAdapter.getIndex()
                        updateUI()
                    }
                }
                tests.layoutManager = LinearLayoutManager(this)
                // A fresh TestAdapter is built from the current data each time, so its rows match
                // the series loaded at that moment.
                testAdapter = TestAdapter(data)
                tests.adapter = testAdapter
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.show()
            } else {
                val bottomSheetDialog =
                    BottomSheetDialog(this@MainActivity)
                bottomSheetDialog.setContentView(R.layout.select_test)
                val cancel = bottomSheetDialog.findViewById<View>(R.id.cancel_test)!!
                val done = bottomSheetDialog.findViewById<View>(R.id.done_test)!!
                val tests = bottomSheetDialog.findViewById<RecyclerView>(R.id.rvTest)!!
                cancel.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
                done.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    if (testAdapter.getIndex() != -1) {
                        testIndex = testAdapter.getIndex()
                        updateUI()
                    }
                }
                tests.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                tests.adapter = testAdapter
                bottomSheetDialog.show()
            }
        }
        viewDataBinding.btnCheat.setOnClickListener {
            safeOpenCheatSheet("cheatsheet_bluebar")
        }
        // Starting does nothing until data has loaded. The cheat flag passed along mirrors whether
        // the cheat card is visible, which updateCheatSheet controls.
        viewDataBinding.start.setOnClickListener {
            if (BaseApplication.instance.dataService.currentData.value == null) return@setOnClickListener
            val intent = Intent(this, TestActivity::class.java)
            intent.putExtra("testIndex", testIndex)
            intent.putExtra("cheat", viewDataBinding.cvCheat.visibility == View.VISIBLE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // The listener takes all nine layout-change arguments but ignores them; any relayout of
        // the container simply retries the ad layout.
        viewDataBinding.adContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> loadAd() }
        // Blocking descendant focus keeps views placed inside the ad container from taking focus.
        viewDataBinding.adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // A long press on the developer button does nothing once developer mode is already on.
        // Otherwise it asks for a password and returns true, so the long press is consumed.
        viewDataBinding.buttonDevMode?.setOnLongClickListener {
            if (BaseApplication.instance.keyStoreService.isDevMode) {
                return@setOnLongClickListener true
            }
            val builder = AlertDialog.Builder(this)
            val editText = EditText(this)

            builder.setTitle("Developer mode")
                .setMessage("You are attempting to enable developer mode. Please enter the password.")
                .setPositiveButton("Enter") { dialog, which ->
                    val input = editText.text?.toString() ?: ""
                    // Only the password's SHA-256 digest is kept in the app.
                    val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
                    // The input is hashed to lowercase hex, with two digits per byte, before the
                    // comparison. Only a match turns on developer mode, and the toast asks for a
                    // restart for it to apply.
                    if (digest == "a8be03007de2792d8cabe720a931c56b73a73d472f2a8c80e8bdff2751505eda") {
                        BaseApplication.instance.keyStoreService.activateDevMode()
                        Toast.makeText(this, "Please restart the app", Toast.LENGTH_LONG).show()
                    }
                }
                .setNegativeButton("Cancel") { dialog, which ->
                    // do nothing
                }
                .setView(editText)
            val alertDialog = builder.create()
            alertDialog.show()

            // The dialog buttons exist only after show(), so their colors can be set only at this
            // point.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.getColor(R.color.primaryColor))
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.getColor(R.color.primaryColor))
            true
        }

        // In developer mode, a long press on the test button opens DevSettingsActivity. Outside
        // developer mode the long press is still consumed, but nothing happens.
        viewDataBinding.buttonTestSelect.setOnLongClickListener {
            if (!BaseApplication.instance.keyStoreService.isDevMode) {
                return@setOnLongClickListener true
            }

            startActivity(Intent(this, DevSettingsActivity::class.java))
            true
        }

        // When the app type forbids changing the test type, the arrows and icon stay in the layout
        // as INVISIBLE, while the optional container is removed with GONE.
        if (!BaseApplication.instance.appType.allowTestTypeChanging()) {
            this.viewDataBinding.typeNext.visibility = View.INVISIBLE
            this.viewDataBinding.typePrev.visibility = View.INVISIBLE
            viewDataBinding.imageType.visibility = View.INVISIBLE
            this.viewDataBinding.typeSelectionContainer?.visibility = View.GONE
        }

        updateCheatSheet()
    }

    /**
     * Treats a null allowCheatSheet the same as false, so the cheat card stays hidden until the
     * view model explicitly allows it.
     */
    private fun updateCheatSheet() {
        if (viewModel.allowCheatSheet.value == true) {
            viewDataBinding.cvCheat.visibility = View.VISIBLE
        } else {
            viewDataBinding.cvCheat.visibility = View.GONE
        }
    }

    /**
     * Tablets show the full state name and phones show the short id. The title and subtitle both
     * combine the state name with the type name, so they must be rebuilt whenever either value
     * changes.
     */
    private fun updateState() {
        viewDataBinding.textState.text = if (this.resources.getBoolean(R.bool.isTablet)) {
            BaseApplication.instance.stateName
        } else {
            BaseApplication.instance.stateShortId
        }
        viewDataBinding.textTitle.text = String.format(
            resources.getString(R.string.driver_examination),
            BaseApplication.instance.stateName,
            CommonUtils.getTypeName(this, true))

        viewDataBinding.textSubTitle.text = String.format(resources.getString(R.string.from_the), BaseApplication.instance.stateName, CommonUtils.getTypeName(this))
    }

    /**
     * Maps the stored type's position in R.array.types to an icon. A position outside 0 to 2,
     * including -1 for an unknown type, leaves the previous icon in place.
     */
    private fun updateType() {
        viewDataBinding.textView12.text = String.format(getString(R.string.ace_your), CommonUtils.getTypeName(this, true))

        when (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType())) {
            0 -> {
                viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            }
            1 -> {
                viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            }
            2 -> {
                viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
            }
        }
        // Refreshes the state labels as well, because the title and subtitle include the type
        // name.
        updateState()
    }

    /**
     * Reads the data held by dataService rather than the LiveData value passed to the observer.
     * When no data is present, it changes nothing.
     */
    private fun updateUI() {
        val data = BaseApplication.instance.dataService.currentData.value
        data?.let {
            viewDataBinding.textTestCount.text =
                "${it.nbtests} ${resources.getString(R.string.tests)}"
            if (it.seriesList.isNotEmpty()) {
                // Clamps testIndex before indexing. With three series, a stored index of 3 fails
                // the check 3 - 1 < 3 and resets to 0.
                if (it.seriesList.size - 1 < testIndex) {
                    testIndex = 0
                }
                viewDataBinding.textTestTitle.text = it.seriesList[testIndex].title
                viewDataBinding.textQuestionCount.text =
                    "${it.seriesList[testIndex].questions.size}"
                // The score shown is the question count minus the recorded errors; for example, 20
                // questions with 3 errors shows 17.
                viewDataBinding.textScore.text = "${
                    it.seriesList[testIndex].questions.size - it.seriesList[testIndex].nberrors
                }"
                viewDataBinding.textTest.text = it.seriesList[testIndex].bestShortTitle
            }
        }
    }

    /**
     * Attaches the view model observers. They are tied to this activity's lifecycle, so updates
     * stop when the screen is destroyed.
     */
    private fun observeEvent() {
        viewModel.isLoading.observe(this) { loading ->
            if (loading) showLoading() else hideLoading()
        }
        // A null error value is ignored. Otherwise the error's message and error text are joined
        // with a space and shown in a long Snackbar on the content view.
        viewModel.apiErrorResponse.observe(this) { apiError ->
            apiError ?: return@observe
            Snackbar.make(findViewById(android.R.id.content), "${apiError.message} ${apiError.error}",
                Snackbar.LENGTH_LONG).show()
        }
        viewModel.allowCheatSheet.observe(this) {
            updateCheatSheet()
        }
        // updateUI runs even for null data, where it leaves the views unchanged. A new TestAdapter
        // is built only when data is present, which also initializes the lateinit field.
        viewModel.dataResponse.observe(this) { data ->
            updateUI()
            data ?: return@observe
            testAdapter = TestAdapter(data)
        }
    }

    /**
     * Delegates to BannerAdViewManager, which receives the container on every call triggered by
     * boot or layout events.
     */
    private fun loadAd() {
        bannerAdViewManager.potentiallyLayoutAdView(this, viewDataBinding.adContainer)
    }

    /**
     * Lists every entry of R.array.states as a selectable row with a check mark and a colored
     * bottom bar.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        /**
         * A value of -1 means no row has been tapped in this dialog. In that case the row for the
         * currently saved state is highlighted instead.
         */
        private var index = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(
                R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.states).size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Looks up the row views on every bind, then applies the green and check-mark style to
             * exactly one row, either the tapped row or the saved one.
             */
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)

                name.text = resources.getStringArray(R.array.states)[position]
                // Before any tap, the saved state name is matched against the array. If the name
                // is not in the array, indexOf returns -1 and no row is checked.
                if (index == -1) {
                    if (resources.getStringArray(R.array.states)
                            .indexOf(BaseApplication.instance.stateName) == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                }
                // Tapping stores the row and rebinds every row, so the check mark moves off the
                // previously highlighted row.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Read by the Done handler; -1 means nothing was tapped.
         */
        fun getIndex(): Int {
            return index
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Lists the series of the given data as rows; getItemCount follows seriesList, so an empty
     * list shows an empty picker.
     */
    inner class TestAdapter(var data: Data) :
        RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        /**
         * Holds -1 until a row is tapped; until then the row at the activity's testIndex is
         * highlighted.
         */
        private var index = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(
                R.layout.item_select, parent, false)

            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.seriesList.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)

                // A series with an empty title is labelled with the word for test and its
                // one-based position, so row 0 reads "Test 1" when that word is "Test".
                name.text = if (data.seriesList[position].title.isEmpty())
                    "${resources.getString(R.string.test)} ${position + 1}"
                else data.seriesList[position].title

                // Before any tap, the highlight follows the activity's current testIndex, so
                // reopening the picker shows the test currently in use.
                if (index == -1) {
                    if (testIndex == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                }
                // Each tap moves the selection and rebinds the whole list; the choice reaches
                // testIndex only through the Done button.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        fun getIndex(): Int {
            return index
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Lists every entry of R.array.types, using the same tap-then-Done selection scheme as the
     * other two adapters.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        private var index = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(
                R.layout.item_select, parent, false)
            return ViewHolder(view)
        }


        override fun getItemCount(): Int {
            // The row count comes from the resource array, while the next and previous buttons
            // wrap at a fixed index of 2.
            return resources.getStringArray(R.array.types).size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)

                name.text = resources.getStringArray(R.array.types)[position]
                // Before any tap, the highlighted row is the position of CommonUtils.getType() in
                // the types array; a type not found there leaves every row unchecked.
                if (index == -1) {
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        check.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                }
                // Stores the tapped row and redraws all rows; updateType runs only after Done
                // commits the choice.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Returns -1 until a row is tapped, which the Done handler treats as no change.
         */
        fun getIndex(): Int {
            return index
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }
}
