/*
 * Shows the outcome of a finished test (pass or fail, error count, state, vehicle type and test
 * title) and offers next steps. Most actions do not act here: they put an "ACTION" extra, plus
 * "testIndex" where needed, into a result Intent, call setResult with RESULT_OK and finish, so the
 * calling screen performs the update, restart or navigation. onCreate reads the "success",
 * "testIndex" and "error_count" extras, builds the views, subscribes to the view model, may show a
 * rating prompt and sets up the cheat sheet promo. State and type choices are also handed to
 * dataService before finishing. The three inner adapters share one row layout and one pattern:
 * index -1 means no row has been tapped yet, so the row matching the stored setting is checked.
 */
package com.fendarex.android.shared.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendarex.android.shared.BR
import com.fendarex.android.shared.R
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.databinding.ActivityResultBinding
import com.fendarex.android.shared.model.Data
import com.fendarex.android.shared.ui.base.BaseViewModelActivity
import com.fendarex.android.shared.ui.views.CheatSheetAdViewListener
import com.fendarex.android.shared.ui.views.CheatSheetAdViewType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory

import java.util.Locale

class ResultActivity : BaseViewModelActivity<ActivityResultBinding, ResultViewModel>(), CheatSheetAdViewListener {

    /**
     * Position in the current data's seriesList of the test just taken, read from the "testIndex"
     * extra; it labels the screen, preselects a row in TestAdapter and is the base for choosing
     * the next test.
     */
    var testIndex = 0
    /**
     * Pass or fail flag from the "success" extra; initUI uses it to pick the green or pink result
     * styling.
     */
    private var success = false
    /**
     * Replaced by a fresh adapter each time a type picker opens, so a tap made in an earlier,
     * cancelled dialog is not carried over.
     */
    private var typeAdapter = TypeAdapter()
    private var stateAdapter = StateAdapter()
    /**
     * Set in onCreate only when current data is present; otherwise it is first set when the test
     * picker opens, which happens before that picker's Done button can read index.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Chosen once when the activity instance is constructed, then used by every call to
     * handleDisplayingCheatSheetAd, including the ones triggered by allowCheatSheet changes.
     */
    private val cheatSheetViewType = CommonUtils.getIncrementCheatSheetAdType()

    override val bindingVariable: Int get() {
        return BR.viewModel
    }

    override val layoutId: Int get() {
        return R.layout.activity_result
    }

    /**
     * ViewModelProvider returns the instance kept in this activity's ViewModelStore, so repeated
     * reads of this property give the same view model rather than a new one each time.
     */
    override val viewModel: ResultViewModel get() {
        return ViewModelProvider(this)[ResultViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If no data is loaded yet, testAdapter stays unset here; nothing run during onCreate
        // reads it, only later click handlers do.
        BaseApplication.getInstance().dataService.getCurrentData().value?.let { data ->
            testAdapter = TestAdapter(data = data)
        }
        // Here intent is the launching Intent; later click handlers declare local Intent values of
        // the same name for their results.
        success = intent.getBooleanExtra("success", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        // handleDisplayingCheatSheetAd runs once here and again on every allowCheatSheet change,
        // because observeEvent subscribes it to that LiveData.
        initUI()
        observeEvent()
        showAskDialog()
        handleDisplayingCheatSheetAd()
    }

    override fun onResume() {
        super.onResume()
        // Finishes whenever the application reports an update state on returning to the
        // foreground, closing this screen without setting a result.
        if (BaseApplication.getInstance().getUpdateState()) {
            finish()
        }
    }

    private fun handleDisplayingCheatSheetAd() {

        // Only an explicit false hides both views; a null value, before the view model has
        // published anything, falls through and a promo is shown.
        if (viewModel.allowCheatSheet.value == false) {
            viewDataBinding.cheatSheetAd.visibility = View.GONE
            viewDataBinding.cheatSheetLegacyAd.visibility = View.GONE
            return
        }

        // Defaults to the legacy view; the newer view replaces it only when the data for the
        // chosen type holds a non-null list.
        viewDataBinding.cheatSheetAd.visibility = View.GONE
        viewDataBinding.cheatSheetLegacyAd.visibility = View.VISIBLE

        when (cheatSheetViewType) {
            // Example: with IMAGE_LIST and current data whose cheatSheetImages is null, nothing
            // below runs and the legacy view stays visible.
            CheatSheetAdViewType.IMAGE_LIST -> {
                BaseApplication.getInstance().dataService?.getCurrentData()?.let {
                    it.value?.cheatSheetImages?.let { images ->
                        var stateName = "NONE"
                        BaseApplication.getInstance().dataService?.getCurrentData()?.value?.let { data ->
                            data.statename?.let { name ->
                                stateName = name
                            }
                        }
                        viewDataBinding.cheatSheetAd.visibility = View.VISIBLE
                        viewDataBinding.cheatSheetLegacyAd.visibility = View.GONE
                        viewDataBinding.cheatSheetAd.setImages(stateName, images)
                    }
                }
            }
            // Same flow as the image case, but with cheatSheetYoutubeVideos and setYoutubes.
            CheatSheetAdViewType.YOUTUBE_VIDEO -> {
                BaseApplication.getInstance().dataService?.getCurrentData()?.let {
                    it.value?.cheatSheetYoutubeVideos?.let { youtubes ->
                        var stateName = "NONE"
                        BaseApplication.getInstance().dataService?.getCurrentData()?.value?.let { data ->
                            data.statename?.let { name ->
                                stateName = name
                            }
                        }
                        viewDataBinding.cheatSheetAd.visibility = View.VISIBLE
                        viewDataBinding.cheatSheetLegacyAd.visibility = View.GONE
                        viewDataBinding.cheatSheetAd.setYoutubes(stateName, youtubes)
                    }
                }
            }
            // The legacy type shows the legacy view whatever the data holds.
            CheatSheetAdViewType.LEGACY -> {
                viewDataBinding.cheatSheetAd.visibility = View.GONE
                viewDataBinding.cheatSheetLegacyAd.visibility = View.VISIBLE
            }
        }
    }

    private fun showAskDialog() {
        // Once the "rated" flag is stored true, neither rating dialog appears on later result
        // screens.
        if (CommonUtils.getBoolean("rated"))
            return

        val askDialog = Dialog(this)
        askDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back press or an outside touch cannot close it; only the yes or no
        // buttons do.
        askDialog.setCancelable(false)
        askDialog.setContentView(R.layout.ask_rate1_dialog)
        askDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val yes: View = askDialog.findViewById(R.id.yes)
        val no: View = askDialog.findViewById(R.id.no)
        // Yes opens the second dialog; no only dismisses and leaves "rated" unset, so the prompt
        // returns next time.
        yes.setOnClickListener {
            showAskRateDialog()
            askDialog.dismiss()
        }
        no.setOnClickListener {
            askDialog.dismiss()
        }
        askDialog.show()

    }

    private fun showAskRateDialog() {
        val askDialog = Dialog(this)
        askDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        askDialog.setCancelable(false)
        askDialog.setContentView(R.layout.ask_rate2_dialog)
        askDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rateNow: View = askDialog.findViewById(R.id.rate_now)
        val remindeMeLater: View = askDialog.findViewById(R.id.reminde_me_later)
        val noThanks: View = askDialog.findViewById(R.id.no_thanks)

        val rateNowText: TextView = askDialog.findViewById<TextView>(R.id.textView14)
        val rateText: TextView = askDialog.findViewById<TextView>(R.id.textView15)

        // Both strings are format templates filled with the application name.
        rateNowText.text = String.format(getString(R.string.rate_now), BaseApplication.getInstance().appName)
        rateText.text = String.format(getString(R.string.rate_text), BaseApplication.getInstance().appName)

        // Rate now hands off to the in-app review flow and closes the dialog at once, without
        // waiting for the flow.
        rateNow.setOnClickListener {
            rate()
            askDialog.dismiss()
        }
        // Remind later only closes, so the first dialog reappears on the next result screen; no
        // thanks stores "rated" to stop both dialogs.
        remindeMeLater.setOnClickListener {
            askDialog.dismiss()
        }
        noThanks.setOnClickListener {
            CommonUtils.saveBooleanValue("rated", true)
            askDialog.dismiss()
        }
        askDialog.show()
    }

    private fun rate() {
        // The review runs in two asynchronous steps: first request a ReviewInfo, then launch the
        // flow with it.
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // If the request fails, nothing is stored, so the rating prompt shows again on a later
        // result.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // Marked as rated once the review flow has finished, whatever its outcome.
                    CommonUtils.saveBooleanValue("rated", true)
                }
            }
        }
    }

    private fun initUI() {
        // Snapshot of current data used for the labels below; the click handlers fetch the data
        // again at click time.
        val data = BaseApplication.getInstance().dataService?.getCurrentData()?.value

        // Registers this activity as listener on both promo views, so their link taps arrive in
        // onOpenCheatSheetLink.
        viewDataBinding.cheatSheetAd.setListener(this)
        viewDataBinding.cheatSheetLegacyAd.setListener(this)
        updateState()
        updateType()
        // topAppIcon, ivLang, clLang and typeSelectionContainer are nullable binding fields,
        // meaning these views exist in only some layout variants, so each use is guarded.
        if (viewDataBinding.topAppIcon != null) {
            viewDataBinding.topAppIcon?.setImageResource(BaseApplication.getInstance().squareIconResource())
        }
        // Bounds guard: with three tests and testIndex 3, size 3 is not greater than 3, so the
        // title is not set here.
        if (data != null && data.seriesList.size > testIndex) {
            viewDataBinding.textTest.text = data.seriesList[testIndex].bestShortTitle
        }
        if (resources.getBoolean(R.bool.isTablet)) {
            if (viewDataBinding.ivLang != null) {
                viewDataBinding.ivLang?.setImageResource(if (CommonUtils.getLang() == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            }
            if (viewDataBinding.clLang != null) {
                // Tablet-only language picker; each choice stores the language, switches the
                // resource locale, then asks the application to reset so screens reload with the
                // new strings.
                viewDataBinding.clLang?.setOnClickListener {
                    val langDialog = AlertDialog.Builder(this).create()
                    val langView = layoutInflater.inflate(R.layout.select_language, null)
                    langDialog.setView(langView)
                    val llEn = langView.findViewById<View>(R.id.llEn)
                    val llEs = langView.findViewById<View>(R.id.llEs)
                    llEn?.setOnClickListener {
                        BaseApplication.getInstance().dataService?.setLanguageString("en")
                        val dm: DisplayMetrics = resources.displayMetrics
                        val conf: Configuration = resources.configuration
                        // The locale is changed on this activity's Resources before resetApp,
                        // which is what reloads the UI in the new language.
                        conf.setLocale(Locale("en"))
                        resources.updateConfiguration(conf, dm)
                        BaseApplication.getInstance().resetApp(this)
                    }
                    llEs?.setOnClickListener {
                        BaseApplication.getInstance().dataService?.setLanguageString("es")
                        val dm: DisplayMetrics = resources.displayMetrics
                        val conf: Configuration = resources.configuration
                        conf.setLocale(Locale("es"))
                        resources.updateConfiguration(conf, dm)
                        BaseApplication.getInstance().resetApp(this)
                    }
                    langDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    langDialog.show()
                }
            }
        }
        // success selects the passed or failed icon, background, text and text color together.
        if (success) {
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_success)
            viewDataBinding.clResult.setBackgroundResource(R.drawable.bg_result_success)
            viewDataBinding.textResult.text = resources.getString(R.string.passed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            viewDataBinding.clResult.setBackgroundResource(R.drawable.bg_result_failed)
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_failed)
            viewDataBinding.textResult.text = resources.getString(R.string.failed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.pink))
        }

        // made_errors receives the error count and the test's question count; with error_count 3
        // and 40 questions the arguments are 3 and 40. Without valid data the total is 0 and the
        // test title is cleared.
        if (data != null && data.seriesList.size > testIndex) {
            viewDataBinding.textError.text = String.format(
                resources.getString(R.string.made_errors),
                intent.getIntExtra("error_count", 0),
                data.seriesList[testIndex].questions.count()
            )
            viewDataBinding.textTest.text = data.seriesList[testIndex].bestShortTitle
        } else {
            viewDataBinding.textError.text = String.format(
                resources.getString(R.string.made_errors),
                intent.getIntExtra("error_count", 0),
                0
            )
            viewDataBinding.textTest.text = ""
        }
        // State picker: a plain dialog on tablets and a bottom sheet on phones, both built from
        // select_test with its title replaced.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                val title = view.findViewById<TextView>(R.id.text_title1)
                val cancel = view.findViewById<View>(R.id.cancel_test)
                val recycler = view.findViewById<RecyclerView>(R.id.rvTest)
                val done = view.findViewById<View>(R.id.done_test)
                title?.text = resources.getString(R.string.select_the_state)
                cancel?.let {
                    it.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                // RecyclerView needs a layout manager before it lays out rows; the adapter is
                // recreated on each opening so its index starts at -1.
                recycler?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                recycler?.adapter = stateAdapter
                done?.setOnClickListener {
                    dialog.dismiss()

                    // index -1 means Done was pressed without tapping a row, so the dialog just
                    // closes and this screen stays open.
                    if (stateAdapter.index != -1) {
                        // index is a position in R.array.states, the same array StateAdapter
                        // lists, so the stored name matches the tapped row.
                        BaseApplication.getInstance().dataService?.setStateString(
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        )

                        // The caller receives "UPDATE_STATE" and performs the reload after this
                        // screen finishes.
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_STATE")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                // Phone branch with the same behaviour; BottomSheetDialog.findViewById can return
                // null, hence the safe calls.
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val title = dialog.findViewById<TextView>(R.id.text_title1)
                val cancel = dialog.findViewById<View>(R.id.cancel_test)
                val recycler = dialog.findViewById<RecyclerView>(R.id.rvTest)
                val done = dialog.findViewById<View>(R.id.done_test)
                title?.text = resources.getString(R.string.select_the_state)
                cancel?.let {
                    it.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                recycler?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                recycler?.adapter = stateAdapter
                done?.setOnClickListener {
                    dialog.dismiss()

                    if (stateAdapter.index != -1) {
                        BaseApplication.getInstance().dataService?.setStateString(
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        )

                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_STATE")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show()
            }
        }
        // Type picker mirrors the state picker, using select_type, R.array.types and an
        // "UPDATE_TYPE" result.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(view)
                val cancel = view.findViewById<View>(R.id.cancel_type)
                val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
                val done = view.findViewById<View>(R.id.done_type)
                // On tablets the views come from the freshly inflated layout and are dereferenced
                // directly.
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
                recycler.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                recycler.adapter = typeAdapter

                done.setOnClickListener {
                    dialog.dismiss()

                    if (typeAdapter.index != -1) {
                        BaseApplication.getInstance().dataService?.setTestTypeString(
                            resources.getStringArray(R.array.types)[typeAdapter.index]
                        )

                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val cancel = dialog.findViewById<View>(R.id.cancel_type)
                val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                val done = dialog.findViewById<View>(R.id.done_type)
                cancel?.let {
                    it.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                recycler?.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                recycler?.adapter = typeAdapter

                done?.setOnClickListener {
                    dialog.dismiss()

                    if (typeAdapter.index != -1) {
                        BaseApplication.getInstance().dataService?.setTestTypeString(
                            resources.getStringArray(R.array.types)[typeAdapter.index]
                        )

                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show()
            }
        }
        // Steps forward through three types. Example: index 2 wraps to 0, and a stored type
        // missing from the array gives indexOf -1, which increments to 0.
        viewDataBinding.typeNext.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            var typeIndex = types.indexOf(CommonUtils.getType())
            typeIndex++
            if (typeIndex > 2) {
                typeIndex = 0
            }

            BaseApplication.getInstance().dataService?.setTestTypeString(
                resources.getStringArray(R.array.types)[typeIndex]
            )
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Steps backward: index 0 wraps to 2, and a missing type gives -1, which decrements to -2
        // and also wraps to 2.
        viewDataBinding.typePrev.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            var typeIndex = types.indexOf(CommonUtils.getType())
            typeIndex--
            if (typeIndex < 0) {
                typeIndex = 2
            }

            BaseApplication.getInstance().dataService?.setTestTypeString(
                resources.getStringArray(R.array.types)[typeIndex]
            )
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The test picker returns early when no data is loaded; otherwise it lists every entry in
        // seriesList and sends "UPDATE_TEST_INDEX" with the tapped position.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = BaseApplication.getInstance().dataService?.getCurrentData()?.value
                ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                val cancel = view.findViewById<View>(R.id.cancel_test)
                val done = view.findViewById<View>(R.id.done_test)
                val recycler = view.findViewById<RecyclerView>(R.id.rvTest)
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
                // Done reads testAdapter at click time, which is the adapter assigned a few lines
                // below when the dialog opens.
                done.setOnClickListener {
                    dialog.dismiss()

                    if (testAdapter.index != -1) {
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        intent.putExtra("testIndex", testAdapter.index)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                recycler.layoutManager = LinearLayoutManager(this)
                // A new adapter on each opening means index starts at -1, so the row at testIndex
                // is checked first.
                testAdapter = TestAdapter(data)
                recycler.adapter = testAdapter
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val cancel = dialog.findViewById<View>(R.id.cancel_test)
                val done = dialog.findViewById<View>(R.id.done_test)
                val recycler = dialog.findViewById<RecyclerView>(R.id.rvTest)
                cancel?.let {
                    it.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                done?.setOnClickListener {
                    dialog.dismiss()

                    if (testAdapter.index != -1) {
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        intent.putExtra("testIndex", testAdapter.index)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                recycler?.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                recycler?.adapter = testAdapter

                dialog.show()
            }
        }

        // Moves on to the next test, wrapping to the first after the last. Example: with 5 tests,
        // testIndex 4 gives 0 and testIndex 2 gives 3.
        viewDataBinding.clStart.setOnClickListener {
            val data = BaseApplication.getInstance().dataService?.getCurrentData()?.value ?: return@setOnClickListener
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
            intent.putExtra("testIndex", if (testIndex == data.seriesList.size - 1) 0 else testIndex + 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Filled with the error count from the launching Intent, the same value used in the
        // made_errors text.
        viewDataBinding.backProgress.text =
            String.format(resources.getString(R.string.back_to_incorrect), intent.getIntExtra("error_count", 0))
        viewDataBinding.backProgress.setOnClickListener {
            val intent = Intent()
            // "SHOW_PROGRESS" and "RESTART_TEST" results carry no further extras; the caller
            // decides what follows.
            intent.putExtra("ACTION", "SHOW_PROGRESS")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        viewDataBinding.restart.setOnClickListener {
            val intent = Intent()
            intent.putExtra("ACTION", "RESTART_TEST")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Both share buttons open the system chooser for a plain-text ACTION_SEND; only the shared
        // text differs.
        viewDataBinding.share.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
        viewDataBinding.btnShare.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.fendarex.android")
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        // When the app type forbids changing the test type, the arrows and icon become INVISIBLE
        // and keep their layout space, while the optional container is removed with GONE.
        if (BaseApplication.getInstance().appType.allowTestTypeChanging().not()) {
            viewDataBinding.typeNext.visibility = View.INVISIBLE
            viewDataBinding.typePrev.visibility = View.INVISIBLE
            viewDataBinding.imageType.visibility = View.INVISIBLE
            viewDataBinding.typeSelectionContainer?.visibility = View.GONE
        }
    }

    /**
     * Both promo views call this; the view type supplies the source tag passed to
     * safeOpenCheatSheet.
     */
    override fun onOpenCheatSheetLink(from: CheatSheetAdViewType) {
        safeOpenCheatSheet(from.getUTMSource())
    }

    private fun updateState() {
        // Tablets show the full state name; phones show the short id.
        viewDataBinding.textState.text = if (resources
                .getBoolean(R.bool.isTablet)
        ) BaseApplication.getInstance().stateName else BaseApplication.getInstance()
            .stateShortId
    }

    private fun updateType() {
        val types = resources.getStringArray(R.array.types)
        // Maps the stored type's position in R.array.types to icon_car, icon_motor or icon_cdl;
        // any other result, including -1 for a missing type, leaves the current image unchanged.
        val index = types.indexOf(CommonUtils.getType())

        when (index) {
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
    }

    /**
     * The observers are bound to this activity's lifecycle, so they stop delivering when it is
     * destroyed.
     */
    private fun observeEvent() {

        // The loading flag toggles showLoading and hideLoading.
        viewModel.isLoading.observe(this) { loading ->
            if (loading) showLoading() else hideLoading()
        }

        viewModel.allowCheatSheet.observe(this) {
            handleDisplayingCheatSheetAd()
        }

        // A null error response shows nothing; otherwise message and error are joined into one
        // long snackbar on the content root.
        viewModel.apiErrorResponse.observe(this) { errorResponse ->
            if (errorResponse != null)
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "${errorResponse.message} ${errorResponse.error}", Snackbar.LENGTH_LONG
                ).show()
        }
    }

    /**
     * Single-choice list over R.array.states; index holds the tapped position and stays -1 until
     * the first tap.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(this@ResultActivity)
            val view = inflater.inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Reads the array on each call, so the count always matches the array used for the
            // lookups in bind.
            return resources.getStringArray(R.array.states).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val line = itemView.findViewById<View>(R.id.v_bottom)
                name.text = resources.getStringArray(R.array.states)[position]

                // Before any tap, the row whose name equals the application's current state name
                // is checked; if none matches, no row is checked.
                if (index == -1) {
                    val states = resources.getStringArray(R.array.states)
                    if (states.indexOf(BaseApplication.getInstance().stateName) == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {

                    if (index == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                // A tap records the position and rebinds every row, so only the new row shows the
                // check and green line.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same single-choice pattern over R.array.types; before any tap, the check follows
     * CommonUtils.getType().
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(this@ResultActivity)
            val view = inflater.inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val line = itemView.findViewById<View>(R.id.v_bottom)
                name.text = resources.getStringArray(R.array.types)[position]

                if (index == -1) {
                    val types = resources.getStringArray(R.array.types)
                    if (types.indexOf(CommonUtils.getType()) == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {

                    if (index == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the tests in data.seriesList; before any tap, the row at the activity's testIndex is
     * checked.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(this@ResultActivity)
            val view = inflater.inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.seriesList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val check = itemView.findViewById<View>(R.id.img_check)
                val line = itemView.findViewById<View>(R.id.v_bottom)
                // Example: an empty title at position 0 shows the test string followed by 1.
                name.text = data.seriesList[position].title.ifEmpty {
                    "${resources.getString(R.string.test)} ${position + 1}"
                }

                if (index == -1) {
                    if (testIndex == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        check.visibility = View.VISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        check.visibility = View.INVISIBLE
                        line.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                // The click listener is set again on every bind, so the captured position always
                // matches the row being shown.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
