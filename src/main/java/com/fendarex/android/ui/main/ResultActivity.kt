/*
 * Shows the outcome of a finished test: pass or fail styling, the error count, and the test's
 * short title, taken from the shared Application.instance.currentData and the intent extras
 * success, testIndex and error_count. onCreate reads those extras before initUI, which wires every
 * control, and then observeEvent and the rating prompt. Most controls do not act themselves: they
 * set an Activity.RESULT_OK result whose ACTION extra (UPDATE_STATE, UPDATE_TYPE,
 * UPDATE_TEST_INDEX, SHOW_PROGRESS or RESTART_TEST) tells the launching screen what to do, then
 * finish. The three inner adapters share one single-choice pattern: index stays -1 until a row is
 * tapped, and until then the row matching the saved value is highlighted.
 */
package com.fendarex.android.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.BR
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.databinding.ActivityResultBinding
import com.fendarex.android.model.Data
import com.fendarex.android.ui.base.BaseActivity
import com.fendarex.android.ui.landing.SplashActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale

/**
 * Result screen bound to activity_result. The ViewModel is used only for the loading and error
 * observers and for getData when no shared data exists yet.
 */
class ResultActivity : BaseActivity<ActivityResultBinding, ResultViewModel>() {
    /**
     * Pass or fail flag from the "success" extra. initUI uses it to choose the green passed or
     * pink failed styling.
     */
    private var success = false
    /**
     * Position in currentData.series of the test just taken. It defaults to 0 when the extra is
     * missing, and it seeds both the test picker's highlight and the next-test step.
     */
    var testIndex = 0
    /**
     * Not set in onCreate when currentData is null. The test picker click creates a fresh one
     * before its done button can read it.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Set to true in onCreate before initUI runs, so the cheat row is made visible.
     */
    private var showCheat = false
    /**
     * Replaced with a new instance each time the type picker opens, so a previous selection never
     * carries over.
     */
    private var typeAdapter = TypeAdapter()
    /**
     * Replaced with a new instance each time the state picker opens, for the same reason as
     * typeAdapter.
     */
    private var stateAdapter = StateAdapter()

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    /**
     * Layout passed to BaseActivity, and the ids looked up by findViewById below must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    /**
     * The provider is scoped to this activity, so the same ResultViewModel survives configuration
     * changes instead of being rebuilt.
     */
    override fun getViewModel(): ResultViewModel {
        return ViewModelProvider(this)[ResultViewModel::class.java]
    }

    /**
     * Reads the intent extras before initUI, because initUI uses success and testIndex when it
     * fills the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no shared data, this only asks the ViewModel to load it. The views filled later in
        // this call then take their fallback branches, such as a question count of 0 and an empty
        // test title.
        if (Application.instance.currentData == null) {
            viewModel.getData()
        } else {
            val currentData = Application.instance.currentData!!
            testAdapter = TestAdapter(currentData)

        }
        // Always true here, so the cheat row in initUI is shown.
        showCheat = true
        success = intent.getBooleanExtra("success", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        // Order matters: initUI needs the fields set above. observeEvent then attaches the loading
        // and error observers. The rating prompt comes last, so it appears over a fully built
        // screen.
        initUI()
        observeEvent()
        showAskDialog()
    }

    /**
     * When the shared updateState flag is raised, this screen closes on returning to the
     * foreground instead of showing stale results.
     */
    override fun onResume() {
        super.onResume()
        if (Application.instance.updateState) {
            finish()
        }
    }

    /**
     * First rating prompt. It is skipped once the stored "rated" flag is true. "Yes" moves on to
     * the second prompt, and "No" only dismisses it, so the prompt returns the next time this
     * screen is created.
     */
    private fun showAskDialog() {
        if (CommonUtils.getBoolean("rated"))
            return
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only one of the two buttons can close it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate1_dialog)
        // A transparent window background lets the layout's own shaped background show without the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.yes).setOnClickListener {
            // The second dialog is shown before this one is dismissed. Each is a separate Dialog,
            // so the order only affects which is on top for a moment.
            showAskRateDialog()
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.no).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Second rating prompt, with three choices. "Rate now" starts the in-app review, "remind me
     * later" only dismisses, and "no thanks" stores rated = true so neither prompt appears again.
     */
    private fun showAskRateDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate2_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<TextView>(R.id.rate_now).setOnClickListener {
            rate()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.reminde_me_later).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.no_thanks).setOnClickListener {
            CommonUtils.saveBooleanValue("rated", true)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Uses the Play in-app review API. A ReviewInfo is requested first, and the review flow can
     * only be launched with it. The "rated" flag is stored only after a successful request and a
     * completed launch; if the request fails, nothing is stored and the prompts will return.
     */
    private fun rate() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                // Completion of the launched flow is enough to set the flag. The code does not
                // check whether the user actually submitted a review.
                flow.addOnCompleteListener { task ->
                    CommonUtils.saveBooleanValue("rated", true)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        // Fills the state text and the type icon from CommonUtils before the click handlers that
        // can change them are attached.
        updateState()
        updateType()
        // The language switcher exists only in the tablet layout; phones skip this whole block.
        if (resources.getBoolean(R.bool.isTablet)) {
            findViewById<ImageView>(R.id.ivLang).setImageResource(
                if (CommonUtils.lang == "en")
                    R.drawable.icon_flag_en
                else
                    R.drawable.icon_flag_es
            )
            // Picking a language saves it, updates the locale on the current Resources, and
            // restarts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP so the app reloads with the new
            // locale.
            findViewById<ConstraintLayout>(R.id.clLang).setOnClickListener {
                val dialog = AlertDialog.Builder(this).create()
                val view =
                    layoutInflater.inflate(R.layout.select_language, null)
                dialog.setView(view)
                view.findViewById<LinearLayout>(R.id.llEn).setOnClickListener {
                    CommonUtils.saveLang("en")

                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("en"))
                    // This call changes the locale in place on this Resources object. The saved
                    // value is what keeps the choice after the restart.
                    res.updateConfiguration(conf, dm)

                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                view.findViewById<LinearLayout>(R.id.llEs).setOnClickListener {
                    CommonUtils.saveLang("es")

                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)

                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                dialog.window?.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                dialog.show()
            }
        }
        // The passed and failed branches set the same four properties (icon, background, text,
        // text color), so a change to one branch should be mirrored in the other.
        if (success) {
            findViewById<ImageView>(R.id.image_result).setImageResource(R.drawable.icon_result_success)
            findViewById<ConstraintLayout>(R.id.clResult).setBackgroundResource(R.drawable.bg_result_success)
            findViewById<TextView>(R.id.text_result).text = resources.getString(R.string.passed)
            findViewById<TextView>(R.id.text_result).setTextColor(
                ContextCompat.getColor(this, R.color.green)
            )
        } else {
            findViewById<ConstraintLayout>(R.id.clResult).setBackgroundResource(R.drawable.bg_result_failed)
            findViewById<ImageView>(R.id.image_result).setImageResource(R.drawable.icon_result_failed)
            findViewById<TextView>(R.id.text_result).text = resources.getString(R.string.failed)
            findViewById<TextView>(R.id.text_result).setTextColor(
                ContextCompat.getColor(this, R.color.pink)
            )
        }
        if (showCheat) {
            findViewById<LinearLayout>(R.id.cheat).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cheat).visibility = View.GONE
        }

        // The size check keeps series[testIndex] in range. For example, with 3 series and
        // testIndex 3, it falls to the else branch instead of throwing.
        if (Application.instance.currentData != null && Application.instance.currentData?.series!!.size > testIndex) {
            // made_errors takes two numbers: the error_count extra (0 if missing) and the question
            // count of the current series, e.g. 4 errors out of 30 questions.
            findViewById<TextView>(R.id.text_error).text =
                String.format(
                    resources.getString(R.string.made_errors), intent.getIntExtra(
                        "error_count", 0
                    ), Application.instance.currentData!!.series[testIndex].questions.size
                )
            findViewById<TextView>(R.id.text_test).text =
                Application.instance.currentData!!.series[testIndex].short_title
        } else {
            findViewById<TextView>(R.id.text_error).text =
                String.format(
                    resources.getString(R.string.made_errors), intent.getIntExtra("error_count", 0), 0
                )
            // With no data or an out-of-range index, there is no title to show, so the test label
            // is cleared.
            findViewById<TextView>(R.id.text_test).text = ""
        }

        // State picker. Tablets get a centered AlertDialog with an inflated view; phones get a
        // BottomSheetDialog. Both reuse the select_test layout with its title changed.
        findViewById<TextView>(R.id.text_state).setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view =
                    layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                view.findViewById<TextView>(R.id.text_title1)
                    .setText(resources.getString(R.string.select_the_state))
                view.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                    dialog.dismiss()
                }
                view.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                    LinearLayoutManager(this)
                // A fresh adapter starts at index -1, so it first highlights the state already
                // saved in CommonUtils.
                stateAdapter = StateAdapter()
                view.findViewById<RecyclerView>(R.id.rvTest).adapter = stateAdapter
                view.findViewById<TextView>(R.id.done_test).setOnClickListener {
                    dialog.dismiss()
                    // If Done is pressed without tapping a row, index is still -1. The dialog just
                    // closes and nothing is saved or returned.
                    if (stateAdapter.index != -1) {
                        // The adapter index is an offset into the same states array the adapter
                        // lists, so the saved string is exactly the row the user picked.
                        CommonUtils.saveState(resources.getStringArray(R.array.states)[stateAdapter.index])
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("ACTION", "UPDATE_STATE")
                        })
                        finish()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                // BottomSheetDialog.findViewById returns a nullable view, hence the !! on each
                // lookup. The layout must contain every id used here.
                dialog.findViewById<TextView>(R.id.text_title1)!!
                    .setText(resources.getString(R.string.select_the_state))
                dialog.findViewById<TextView>(R.id.cancel_test)!!.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                    LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                dialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = stateAdapter
                dialog.findViewById<TextView>(R.id.done_test)!!.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        CommonUtils.saveState(resources.getStringArray(R.array.states)[stateAdapter.index])
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("ACTION", "UPDATE_STATE")
                        })
                        finish()
                    }
                }
                dialog.show()
            }

        }

        // Type picker. It follows the same tablet and phone split and the same rule that index -1
        // on Done means no change. A choice is saved through CommonUtils.saveType and reported as
        // UPDATE_TYPE.
        findViewById<ImageView>(R.id.image_type).setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view =
                    layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(view)
                view.findViewById<TextView>(R.id.cancel_type).setOnClickListener {
                    dialog.dismiss()
                }
                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter = typeAdapter
                view.findViewById<TextView>(R.id.done_type).setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        CommonUtils.saveType(resources.getStringArray(R.array.types)[typeAdapter.index])
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("ACTION", "UPDATE_TYPE")
                        })
                        finish()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                dialog.findViewById<TextView>(R.id.cancel_type)!!.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
                    LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = typeAdapter
                dialog.findViewById<TextView>(R.id.done_type)!!.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        CommonUtils.saveType(resources.getStringArray(R.array.types)[typeAdapter.index])
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("ACTION", "UPDATE_TYPE")
                        })
                        finish()
                    }
                }
                dialog.show()
            }
        }

        // Steps to the next type in the types array and wraps after position 2. For example, a
        // saved type at 2 becomes 3 and then 0. A saved type not found in the array gives -1 + 1 =
        // 0, the first entry.
        findViewById<ImageView>(R.id.type_next).setOnClickListener {
            var index = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) + 1
            if (index > 2) {
                index = 0
            }
            // Saves at once and closes with UPDATE_TYPE, so the launching screen can reload for
            // the new type; this screen does not refresh its own views.
            CommonUtils.saveType(resources.getStringArray(R.array.types)[index])
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ACTION", "UPDATE_TYPE")
            })
            finish()
        }

        // Steps backward and wraps below 0 to 2. For example, a saved type at 0 becomes 2. A type
        // not found in the array gives -1 - 1 = -2, which also becomes 2.
        findViewById<ImageView>(R.id.type_prev).setOnClickListener {
            var index = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) - 1
            if (index < 0) {
                index = 2
            }
            CommonUtils.saveType(resources.getStringArray(R.array.types)[index])
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ACTION", "UPDATE_TYPE")
            })
            finish()
        }

        // Test picker. It opens only when shared data exists, and it builds a new TestAdapter from
        // that data each time, which also sets testAdapter for the done handler.
        findViewById<TextView>(R.id.text_test).setOnClickListener {
            if (Application.instance.currentData != null) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    val dialog = AlertDialog.Builder(this).create()
                    val view =
                        layoutInflater.inflate(R.layout.select_test, null)
                    dialog.setView(view)
                    view.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                        dialog.dismiss()
                    }
                    // The done listener is attached before the adapter is created, which works
                    // because it reads testAdapter only when clicked, after the assignment below.
                    view.findViewById<TextView>(R.id.done_test).setOnClickListener {
                        dialog.dismiss()
                        // A tapped row returns its position as testIndex with UPDATE_TEST_INDEX.
                        // Without a tap, index stays -1 and the dialog only closes.
                        if (testAdapter.index != -1) {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("ACTION", "UPDATE_TEST_INDEX")
                                putExtra("testIndex", testAdapter.index)
                            })
                            finish()
                        }
                    }
                    view.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                        LinearLayoutManager(this)
                    testAdapter = TestAdapter(Application.instance.currentData!!)
                    view.findViewById<RecyclerView>(R.id.rvTest).adapter = testAdapter
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                } else {
                    val dialog = BottomSheetDialog(this)
                    dialog.setContentView(R.layout.select_test)
                    dialog.findViewById<TextView>(R.id.cancel_test)!!.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.done_test)!!.setOnClickListener {
                        dialog.dismiss()
                        if (testAdapter.index != -1) {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("ACTION", "UPDATE_TEST_INDEX")
                                putExtra("testIndex", testAdapter.index)
                            })
                            finish()
                        }
                    }
                    dialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                        LinearLayoutManager(this)
                    testAdapter = TestAdapter(Application.instance.currentData!!)
                    dialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = testAdapter
                    dialog.show()
                }
            }
        }
        // Start moves to the next test and wraps to 0 after the last one. For example, with 5
        // series and testIndex 4 it returns 0; with testIndex 1 it returns 2.
        findViewById<ConstraintLayout>(R.id.clStart).setOnClickListener {
            // Without shared data the series count is unknown, so the tap does nothing.
            if (Application.instance.currentData != null) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("ACTION", "UPDATE_TEST_INDEX")
                    putExtra(
                        "testIndex",
                        if (testIndex == Application.instance.currentData!!.series.size - 1) 0 else testIndex + 1
                    )
                })
                finish()
            }
        }
        // Button label built from back_to_incorrect with the error_count extra, 0 if the extra is
        // absent.
        findViewById<Button>(R.id.back_progress).text =
            String.format(
                resources.getString(R.string.back_to_incorrect), intent.getIntExtra("error_count", 0)
            )
        // Closes with SHOW_PROGRESS; the launching screen decides what to show.
        findViewById<Button>(R.id.back_progress).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ACTION", "SHOW_PROGRESS")
            })
            finish()
        }
        // Closes with RESTART_TEST so the launching screen can run the same test again.
        findViewById<TextView>(R.id.restart).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("ACTION", "RESTART_TEST") })
            finish()
        }
        // The cheat row and btn_take do the same thing. Each logs the cs_on_result analytics event
        // and then opens currentData.cheatsheeturl in a viewer. The event is logged even when
        // there is no data and nothing opens.
        findViewById<LinearLayout>(R.id.cheat).setOnClickListener {
            Firebase.analytics.logEvent("cs_on_result", null)
            if (Application.instance.currentData != null) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Application.instance.currentData!!.cheatsheeturl)
                )
                startActivity(browserIntent)
            }
        }
        findViewById<Button>(R.id.btn_take).setOnClickListener {
            Firebase.analytics.logEvent("cs_on_result", null)
            if (Application.instance.currentData != null) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Application.instance.currentData!!.cheatsheeturl)
                )
                startActivity(browserIntent)
            }
        }
        // Shares fixed text through the system chooser. The chooser title is null, so the system
        // default is used.
        findViewById<TextView>(R.id.share).setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
        // Shares the app's store listing link as plain text through the system chooser.
        findViewById<Button>(R.id.btn_share).setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.fendarex.android"
                )
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
    }

    /**
     * Tablets show the full state name, while phones show the shorter stateID, both read from
     * CommonUtils.
     */
    @SuppressLint("SetTextI18n")
    private fun updateState() {
        findViewById<TextView>(R.id.text_state).text = if (resources.getBoolean(R.bool.isTablet)) {
            CommonUtils.state
        } else {
            CommonUtils.stateID
        }
    }

    /**
     * Maps the saved type's position in the types array to an icon: 0 car, 1 motor, 2 cdl. If the
     * type is not in the array (-1) or sits at a later position, the layout's default image is
     * left as is.
     */
    private fun updateType() {
        when (resources.getStringArray(R.array.types).indexOf(CommonUtils.type)) {
            0 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_car)
            1 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_motor)
            2 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_cdl)
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeEvent() {
        viewModel.isLoading().observe(this) {
            // Only 0 and 1 are handled; any other loading value leaves the indicator unchanged.
            when (it) {
                0 -> {
                    hideLoading()
                }
                1 -> {
                    showLoading()
                }
            }
        }
        // A snackbar is shown only when getContentIfNotHandled returns an error. Its text joins
        // the message and error fields with a space.
        viewModel.getApiErrorResponse().observe(this) { event ->
            event.getContentIfNotHandled()?.let { error ->
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "${error.message} ${error.error}",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Lists every series in the given data. Until a row is tapped, the row at the activity's
     * testIndex is highlighted; after a tap, only the tapped row is.
     */
    inner class TestAdapter(var data: Data) :
        RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        /**
         * Selected row position. -1 means no tap yet, and the done handlers treat -1 as no change.
         */
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(this@ResultActivity)
                    .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            // One row per series, so index is always a valid position in data.series when it is
            // returned as testIndex.
            return data.series.size
        }

        inner class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                with(itemView) {
                    // An empty title falls back to the test label plus a 1-based number. For
                    // example, position 0 shows the test string followed by 1.
                    findViewById<TextView>(R.id.name).text = data.series[position].title.ifEmpty {
                        "${resources.getString(R.string.test)} ${position + 1}"
                    }

                    // Each bind sets both the check visibility and the bar color in every branch.
                    // Recycled row views can hold another row's state, so no branch may skip
                    // either property.
                    if (index == -1) {
                        if (testIndex == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility =
                                View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    } else {
                        if (index == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility =
                                View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    }

                    // A tap stores the position and rebinds every row, which moves the single
                    // check mark to the tapped row.
                    setOnClickListener {
                        index = position
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Lists the entries of the types array. Until a tap, the entry equal to CommonUtils.type is
     * highlighted.
     */
    inner class TypeAdapter: RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(this@ResultActivity)
                    .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            // Read from resources on each call. The same array is used in bind and in the done
            // handlers, which keeps positions consistent.
            return resources.getStringArray(R.array.types).size
        }

        inner class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                with(itemView) {
                    findViewById<TextView>(R.id.name).text = resources.getStringArray(R.array.types)[position]

                    // Before any tap, this highlights the saved type. If the saved type is not in
                    // the array, indexOf gives -1 and no row is checked.
                    if (index == -1) {
                        if (resources.getStringArray(R.array.types).indexOf(CommonUtils.type) == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility = View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    } else {
                        if (index == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility =
                                View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    }

                    // A tap records the position, and the full rebind moves the highlight to that
                    // row.
                    setOnClickListener {
                        index = position
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Lists the entries of the states array. Before a tap, it highlights the entry equal to
     * CommonUtils.state, not the shorter stateID shown on phones.
     */
    inner class StateAdapter: RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(this@ResultActivity)
                    .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            // The row count comes from the same states array that the done handlers index with the
            // chosen position.
            return resources.getStringArray(R.array.states).size
        }

        inner class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                with(itemView) {
                    findViewById<TextView>(R.id.name).text = resources.getStringArray(R.array.states)[position]

                    if (index == -1) {
                        // If CommonUtils.state is not in the array, indexOf returns -1 and no row
                        // starts checked.
                        if (resources.getStringArray(R.array.states).indexOf(CommonUtils.state) == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility = View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    } else {
                        if (index == position) {
                            findViewById<ImageView>(R.id.img_check).visibility = View.VISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.green
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.img_check).visibility =
                                View.INVISIBLE
                            findViewById<View>(R.id.v_bottom).setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ResultActivity, R.color.grayMain
                                )
                            )
                        }
                    }

                    // A tap stores the position, then notifyDataSetChanged rebinds every row, so
                    // the previously checked row is cleared.
                    setOnClickListener {
                        index = position
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
