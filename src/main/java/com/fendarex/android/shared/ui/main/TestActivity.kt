/*
 * Runs one practice test: it shows the questions of the test chosen from the current data set one
 * at a time, lets the user pick an answer, reveals feedback, and records each outcome in
 * statusArray until the last question hands off to ResultActivity. Every refresh reads the shared
 * data again from BaseApplication's dataService. The fields testIndex, questionIndex,
 * selectedAnswer, showWrongAnswer and statusArray are state that the click handlers, the adapters
 * and the result callback read and reset together. Each press of Next either reveals feedback or
 * commits the answer and moves on. Pickers for state, vehicle type and test open as a dialog on
 * tablets and as a bottom sheet on phones, and a five-column grid shows progress.
 */
package com.fendarex.android.shared.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendarex.android.shared.BR
import com.fendarex.android.shared.R
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.common.Constant
import com.fendarex.android.shared.common.CustomTypefaceSpan
import com.fendarex.android.shared.databinding.ActivityTestBinding
import com.fendarex.android.shared.model.Data
import com.fendarex.android.shared.ui.base.BaseViewModelActivity
import com.fendarex.android.shared.ui.views.BannerAdViewManager
import com.fendarex.android.shared.util.getTextWithFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Supplies its view model, binding variable and layout to BaseViewModelActivity through the
 * overridden properties below, and holds its adapters as inner classes so they can read the test
 * state directly.
 */
class TestActivity : BaseViewModelActivity<ActivityTestBinding, TestViewModel>() {
    /**
     * A fresh instance is created each time the state picker opens, so a pick made in a dismissed
     * picker never carries over; its index stays -1 until a row is tapped.
     */
    private var stateAdapter = StateAdapter()
    /**
     * Recreated on every opening of the type picker, the same way as stateAdapter.
     */
    private var typeAdapter = TypeAdapter()
    /**
     * Assigned in onCreate only when data is already loaded; the test picker and the dataResponse
     * observer assign it again, and the picker's Done handler reads it only after the picker has
     * assigned it.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Created once and attached in configureRvProgress; updateProgress only notifies it, because
     * its cells read statusArray and testIndex from the activity when they bind.
     */
    private val progressAdapter = ProgressAdapter()

    /**
     * Position in the current test's question list. updateUI indexes the list with it and does not
     * check the range, so every caller keeps it between 0 and the last question.
     */
    private var questionIndex = 0
    /**
     * Index into seriesList of the test being taken; it is read from the intent, the test picker
     * or the result callback, and updateUI resets it to 0 when it points past the end of the list.
     */
    var testIndex = 0
    /**
     * Chooses which cheat-sheet panel showWrongAnswer reveals: cvTip for "A", clTest for "B"; any
     * other value shows neither.
     */
    private var testType = "A"
    /**
     * Letter of the tapped answer row, "A" to "D", or empty when nothing is picked;
     * nextClickListener compares it with the question's answer string.
     */
    private var selectedAnswer = ""
    /**
     * True while feedback for the current question is on screen. The answer rows ignore taps while
     * it is set, and the next press of Next sees it and commits the status instead of revealing
     * feedback again.
     */
    private var showWrongAnswer = false
    /**
     * Both 0 and -1 count as errors everywhere they are counted: in the pass check, in error_count
     * and in the incorrect total.
     */
    private val statusArray = ArrayList<Int>() // 1: correct, 0: wrong, -1: unanswered

    // ADs
    private var mInterstitialAd: InterstitialAd? = null
    private var hasLaidOutAds = false

    // UI
    private var fullMax = 0

    /**
     * Each read calls ViewModelProvider(this).get, which returns the same activity-scoped instance
     * every time, so the observers and the reads of allowCheatSheet all see one view model.
     */
    override val viewModel: TestViewModel
        get() = ViewModelProvider(this).get(TestViewModel::class.java)
    override val bindingVariable: Int
        get() = BR.viewModel
    override val layoutId: Int
        get() = R.layout.activity_test

    /**
     * Sets up the test state before the UI: testIndex and testType must be read from the intent
     * before initUI, because initUI runs updateUI, which indexes the data with testIndex.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no data has loaded yet, testAdapter stays unassigned here, and the dataResponse
        // observer assigns it when data arrives.
        val data = BaseApplication.instance.dataService.getCurrentData().value
        if (data != null) {
            testAdapter = TestAdapter(data)
        }
        testIndex = intent.getIntExtra("testIndex", 0)
        // A missing "type" extra falls back to "A", which is also the field's starting value.
        testType = intent.getStringExtra("type") ?: "A"
        BaseApplication.instance.analyticService.startTest()
        initUI()
        observeEvent()
        loadInterestitialAd()
        loadAd()
        // Runs after initUI, so on tablets the answer widths that the first updateUI set from a
        // zero fullMax are replaced here by the computed width.
        calculateMaxWidth()

        // Asks for the banner layout again whenever adsHaveBooted emits; the observer is tied to
        // this activity's lifecycle.
        BaseApplication.instance.adService.adsHaveBooted.observe(this) {
            loadAd()
        }
        val stateIconResource = BaseApplication.instance.getStateIconResource()
        // If the app type does not allow changing state and an icon exists for the state, the
        // state label and picker are hidden, but they keep their space because INVISIBLE is used,
        // and the top bar shows the state's icon instead.
        if (!BaseApplication.instance.getAppType().allowStateChanging() && stateIconResource != null) {
            viewDataBinding.textState.visibility = View.INVISIBLE
            viewDataBinding.buttonStateSelect.visibility = View.INVISIBLE
            viewDataBinding.imageView13.visibility = View.INVISIBLE
            viewDataBinding.topBarLeftImage.setImageResource(stateIconResource)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before updateState so the label is refreshed once per change, not on
        // every resume.
        if (BaseApplication.instance.updateState == true) {
            BaseApplication.instance.updateState = false
            updateState()
        }
    }

    private fun loadInterestitialAd() {
        // With ads switched off by the constant, no request is made and mInterstitialAd stays
        // null, so updateUI never shows anything.
        if (Constant.DEBUG_NO_ADS) {
            return
        }

        val adRequest = AdRequest.Builder().build()

        // Loading is asynchronous: until one of the callbacks runs, mInterstitialAd keeps whatever
        // it held before, and updateUI may show that earlier ad.
        InterstitialAd.load(this, BaseApplication.instance.getAdIdBundle().getInterstitialAdId(), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AD_INTERESTITIAL", adError.message)
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.e("AD_INTERESTITIAL", "Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })
    }

    private fun loadAd() {
        // Called from onCreate, from the adsHaveBooted observer and from every layout change of
        // adContainer; BannerAdViewManager decides each time whether to lay out the banner.
        bannerAdViewManager.potentiallyLayoutAdView(this, viewDataBinding.adContainer)
    }

    /**
     * Property initializers run when the activity is constructed, so this manager exists before
     * onCreate calls loadAd, even though it is declared below that method.
     */
    private val bannerAdViewManager = BannerAdViewManager()

    /**
     * Decides pass or fail for the finished test from statusArray and the test's error limits,
     * then opens ResultActivity. Wrong (0) and unanswered (-1) entries both count as errors.
     * Nothing happens when data is missing or testIndex is out of range.
     */
    private fun calculateAndDisplayResult() {
        val data = BaseApplication.instance.dataService.getCurrentData().value
        if (data != null && testIndex < data.seriesList.size) {
            // calculation_type picks the rule: 2 and 3 also weigh errors on sign questions against
            // nberrors_sign, and any other value checks only the total against nberrors.
            when (data.seriesList[testIndex].calculation_type) {
                2 -> {
                    var signError = 0
                    // Counts the errors that fall on questions marked is_sign; entries past the
                    // end of the question list are skipped rather than indexed.
                    statusArray.forEachIndexed { index, status ->
                        if ((status == 0 || status == -1) && index < data.seriesList[testIndex].questions.size) {
                            if (data.seriesList[testIndex].questions[index].is_sign == true) {
                                signError += 1
                            }
                        }
                    }
                    val countArray = statusArray.filter { it == 0 || it == -1 }
                    val size = countArray.size
                    // Example: statuses [1,0,-1,0] where questions 1 and 3 are signs give size 3
                    // and signError 2, so 3 - 2 = 1 error is not on a sign question. With nberrors
                    // 3 and nberrors_sign 1 this passes; with nberrors 2 it fails.
                    if (size <= data.seriesList[testIndex].nberrors && size - signError <= data.seriesList[testIndex].nberrors_sign) {
                        showResultActivity(true)
                    } else {
                        showResultActivity(false)
                    }
                }
                // Same count as type 2, but here signError itself is compared with nberrors_sign:
                // with statuses [0,0,1] where both errors are on signs, nberrors 2 and
                // nberrors_sign 1, the test fails.
                3 -> {
                    var signError = 0
                    statusArray.forEachIndexed { index, status ->
                        if ((status == 0 || status == -1) && index < data.seriesList[testIndex].questions.size) {
                            if (data.seriesList[testIndex].questions[index].is_sign == true) {
                                signError += 1
                            }
                        }
                    }
                    val countArray = statusArray.filter { it == 0 || it == -1 }
                    if (countArray.size <= data.seriesList[testIndex].nberrors && signError <= data.seriesList[testIndex].nberrors_sign) {
                        showResultActivity(true)
                    } else {
                        showResultActivity(false)
                    }
                }
                else -> {
                    // Only the total matters: with 4 errors a test with nberrors 4 passes and one
                    // with nberrors 3 fails.
                    val countArray = statusArray.filter { it == 0 || it == -1 }
                    if (countArray.size <= data.seriesList[testIndex].nberrors) {
                        showResultActivity(true)
                    } else {
                        showResultActivity(false)
                    }
                }
            }
        }
    }

    /**
     * Launches ResultActivity through resultLauncher so that its returned ACTION can adjust this
     * screen; the extras carry the verdict, the test index and the error count.
     */
    private fun showResultActivity(isPass: Boolean) {
        BaseApplication.instance.analyticService.didFinishTest()
        resultLauncher.launch(Intent(this, ResultActivity::class.java).apply {
            putExtra("success", isPass)
            putExtra("testIndex", testIndex)
            // Counts both wrong and unanswered entries, so error_count matches the total the pass
            // check used.
            putExtra("error_count", statusArray.filter { it == 0 || it == -1 }.size)
        })
    }

    /**
     * Shows the feedback for the current question in one of three forms: correct (isCorrect),
     * skipped (isSkip) or wrong (neither flag). It sets showWrongAnswer so that answer taps are
     * locked and the next press of Next commits the result. It reads the current question without
     * a range check and does nothing when data is missing.
     */
    private fun showWrongAnswer(isSkip: Boolean = false, isCorrect: Boolean = false) {
        // Read once, up front; it decides whether the cheat-sheet panel or the ad container takes
        // the space under the explanation.
        val isShowCheatSheet = viewModel.allowCheatSheet.value == true
        showWrongAnswer = true
        val data = BaseApplication.instance.dataService.getCurrentData().value
        if (data != null) {
            // Show explanation
            val answer = data.seriesList[testIndex].questions[questionIndex].answer
            val selected = selectedAnswer
            // Wipes the selection highlight before marking the rows, so that only the correct
            // answer, and for a wrong pick the chosen row, stay marked.
            clearBackground()
            // Correct pick: only the explanation opens and the right row gets icon_check; the
            // cheat panels and the ad container are left as updateUI set them.
            if (isCorrect) {
                viewDataBinding.cvExp.visibility = View.VISIBLE
                // On tablets the side views are hidden while the explanation shows, and the answer
                // widths are set again to fullMax; updateUI shows the side views again for the
                // next question.
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewDataBinding.vLeft?.visibility = View.GONE
                    viewDataBinding.vRight?.visibility = View.GONE
                    viewDataBinding.answerA.maxWidth = fullMax
                    viewDataBinding.answerB.maxWidth = fullMax
                    viewDataBinding.answerC.maxWidth = fullMax
                    viewDataBinding.answerD.maxWidth = fullMax
                }
                when (answer) {
                    "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check)
                    "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check)
                    "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check)
                    "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check)
                }
            } else if (isSkip) {
                // Skipped question: no row was picked, so only the correct answer is marked, with
                // the primary-coloured check.
                viewDataBinding.cvExp.visibility = View.VISIBLE
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewDataBinding.vLeft?.visibility = View.GONE
                    viewDataBinding.vRight?.visibility = View.GONE
                    viewDataBinding.answerA.maxWidth = fullMax
                    viewDataBinding.answerB.maxWidth = fullMax
                    viewDataBinding.answerC.maxWidth = fullMax
                    viewDataBinding.answerD.maxWidth = fullMax
                }
                // Only the panel matching testType opens, and only when the view model allows the
                // cheat sheet; for any other testType both stay hidden.
                viewDataBinding.cvTip.visibility = if (isShowCheatSheet && testType == "A") View.VISIBLE else View.GONE
                viewDataBinding.clTest.visibility = if (isShowCheatSheet && testType == "B") View.VISIBLE else View.GONE
                // The ad container makes way for the cheat sheet and stays hidden when ads are
                // switched off; updateUI shows it again on the next question.
                viewDataBinding.adContainer.visibility = if (isShowCheatSheet || Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE
                when (answer) {
                    "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                    "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                    "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                    "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
                }
            } else {
                // Wrong pick: the layout matches a skip, and then the chosen row is also marked
                // wrong below.
                viewDataBinding.cvExp.visibility = View.VISIBLE
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewDataBinding.vLeft?.visibility = View.GONE
                    viewDataBinding.vRight?.visibility = View.GONE
                    viewDataBinding.answerA.maxWidth = fullMax
                    viewDataBinding.answerB.maxWidth = fullMax
                    viewDataBinding.answerC.maxWidth = fullMax
                    viewDataBinding.answerD.maxWidth = fullMax
                }
                viewDataBinding.cvTip.visibility = if (isShowCheatSheet && testType == "A") View.VISIBLE else View.GONE
                viewDataBinding.clTest.visibility = if (isShowCheatSheet && testType == "B") View.VISIBLE else View.GONE
                viewDataBinding.adContainer.visibility = if (isShowCheatSheet || Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE
                when (answer) {
                    "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                    "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                    "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                    "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
                }

                // The picked row gets the wrong icon, pink text and the selected background, so
                // the user sees both the right answer and their choice. An empty or unknown letter
                // leaves every row as clearBackground set it.
                when (selected) {
                    "A" -> {
                        viewDataBinding.checkA.setImageResource(R.drawable.icon_wrong)
                        viewDataBinding.answerA.setTextColor(ContextCompat.getColor(this, R.color.pink))
                        viewDataBinding.llA.setBackgroundResource(R.drawable.answer_selected)
                    }
                    "B" -> {
                        viewDataBinding.checkB.setImageResource(R.drawable.icon_wrong)
                        viewDataBinding.answerB.setTextColor(ContextCompat.getColor(this, R.color.pink))
                        viewDataBinding.llB.setBackgroundResource(R.drawable.answer_selected)
                    }
                    "C" -> {
                        viewDataBinding.checkC.setImageResource(R.drawable.icon_wrong)
                        viewDataBinding.answerC.setTextColor(ContextCompat.getColor(this, R.color.pink))
                        viewDataBinding.llC.setBackgroundResource(R.drawable.answer_selected)
                    }
                    "D" -> {
                        viewDataBinding.checkD.setImageResource(R.drawable.icon_wrong)
                        viewDataBinding.answerD.setTextColor(ContextCompat.getColor(this, R.color.pink))
                        viewDataBinding.llD.setBackgroundResource(R.drawable.answer_selected)
                    }
                }
            }
        }
    }

    /**
     * Works out fullMax, the widest an answer text may be on a tablet, and applies it to all four
     * answers; on phones fullMax stays 0 and the width comes from initUI's posted block. The
     * answer panel is taken as two thirds of the screen width after a 30dp margin, less 143dp for
     * the row's icon and padding. Example: with widthPixels 1600, dpToPx(30) = 60 and dpToPx(143)
     * = 286, (1600 - 60) * 2 / 3 = 1026 by integer division, so fullMax = 740.
     */
    private fun calculateMaxWidth() {
        if (resources.getBoolean(R.bool.isTablet)) {
            val displayMetrics = DisplayMetrics()
            val width = (this.windowManager.defaultDisplay.getMetrics(displayMetrics)).let {
                displayMetrics.widthPixels
            }
            val rightWidth = ((width - CommonUtils.dpToPx(30)) * 2) / 3
            fullMax = rightWidth - CommonUtils.dpToPx(71 + 72)
            viewDataBinding.answerA.maxWidth = fullMax
            viewDataBinding.answerB.maxWidth = fullMax
            viewDataBinding.answerC.maxWidth = fullMax
            viewDataBinding.answerD.maxWidth = fullMax
        }
    }

    /**
     * Wires every control on the screen and shows the first question. It runs once from onCreate,
     * and the handlers it installs all change the shared test state and then redraw through
     * updateUI, updateState or updateType.
     */
    private fun initUI() {
        updateState()
        updateType()
        updateUI()
        // topAppIcon, ivLang, clLang, vLeft, vRight and typeSelectionContainer are nullable
        // bindings, which are present only in some layout variants, so they are reached with safe
        // calls.
        viewDataBinding.topAppIcon?.setImageResource(BaseApplication.instance.squareIconResource())
        if (resources.getBoolean(R.bool.isTablet)) {
            // Any language other than "en" shows the Spanish flag.
            viewDataBinding.ivLang?.setImageResource(if (CommonUtils.getLang() == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            // Each language row stores the choice, updates this Resources' locale and then calls
            // resetApp; the dialog itself is never dismissed here.
            viewDataBinding.clLang?.setOnClickListener {
                val alertDialog: AlertDialog? = AlertDialog.Builder(this).create()
                val alertLayout: View? = layoutInflater.inflate(R.layout.select_language, null)
                val llEn = alertLayout?.findViewById<View>(R.id.llEn)
                val llEs = alertLayout?.findViewById<View>(R.id.llEs)
                alertDialog?.setView(alertLayout)
                llEn?.setOnClickListener {
                    BaseApplication.instance.dataService.setLanguageString("en")
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this)
                }
                llEs?.setOnClickListener {
                    BaseApplication.instance.dataService.setLanguageString("es")
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this)
                }
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            }
        }
        // Posted so it runs after the first layout pass, when llQuestion has a real width; reading
        // the width directly in onCreate would give 0. Example: a width of 1080 with dpToPx(128) =
        // 336 leaves each answer at most 744 pixels wide.
        viewDataBinding.llQuestion.post {
            if (!resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.answerA.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(64 + 64)
                viewDataBinding.answerB.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(64 + 64)
                viewDataBinding.answerC.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(64 + 64)
                viewDataBinding.answerD.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(64 + 64)
            }
        }
        // Opens the state picker with a fresh StateAdapter. Done saves the picked entry of
        // R.array.states and refreshes the label only if a row was tapped; Cancel or Done without
        // a tap changes nothing.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog: AlertDialog? = AlertDialog.Builder(this).create()
                val alertLayout: View? = layoutInflater.inflate(R.layout.select_test, null)
                alertDialog?.setView(alertLayout)
                val tvTitle = alertLayout?.findViewById<TextView>(R.id.text_title1)
                val btnCancel = alertLayout?.findViewById<View>(R.id.cancel_test)
                val rcvState = alertLayout?.findViewById<RecyclerView>(R.id.rvTest)
                val btnDone = alertLayout?.findViewById<View>(R.id.done_test)

                tvTitle?.text = resources.getString(R.string.select_the_state)
                btnCancel?.setOnClickListener {
                    alertDialog?.dismiss()
                }
                rcvState?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rcvState?.adapter = stateAdapter
                btnDone?.setOnClickListener {
                    alertDialog?.dismiss()
                    if (stateAdapter.index != -1) {
                        BaseApplication.instance.dataService.setStateString(resources.getStringArray(R.array.states).get(stateAdapter.index))
                        updateState()
                    }
                }
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            } else {
                // Phone path: the same picker as a bottom sheet; the views are found on the
                // dialog, so any of them may be null if the layout lacks the id.
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val tvTitle = dialog.findViewById<TextView>(R.id.text_title1)
                val btnCancel = dialog.findViewById<View>(R.id.cancel_test)
                val rcvState = dialog.findViewById<RecyclerView>(R.id.rvTest)
                val btnDone = dialog.findViewById<View>(R.id.done_test)
                tvTitle?.text = resources.getString(R.string.select_the_state)
                btnCancel?.setOnClickListener {
                    dialog.dismiss()
                }
                rcvState?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rcvState?.adapter = stateAdapter
                btnDone?.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        BaseApplication.instance.dataService.setStateString(resources.getStringArray(R.array.states).get(stateAdapter.index))
                        updateState()
                    }
                }
                dialog.show()
            }
        }
        // Starts the same test again from question 0 with no recorded answers.
        viewDataBinding.restart.setOnClickListener {
            questionIndex = 0
            selectedAnswer = ""
            showWrongAnswer = false
            statusArray.clear()
            // Clicking viewProgress toggles the progress panel, since its listener flips it based
            // on whether llProgress is currently GONE.
            viewDataBinding.viewProgress.performClick()
            updateUI()
        }
        // Type picker, built the same way as the state picker but over R.array.types; a pick
        // refreshes the texts and the icon through updateType.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog: AlertDialog? = AlertDialog.Builder(this).create()
                val alertLayout: View? = layoutInflater.inflate(R.layout.select_type, null)
                alertDialog?.setView(alertLayout)
                val btnCancel = alertLayout?.findViewById<View>(R.id.cancel_type)
                val btnDone = alertLayout?.findViewById<View>(R.id.done_type)
                val rcvType = alertLayout?.findViewById<RecyclerView>(R.id.recyclerView)
                btnCancel?.setOnClickListener {
                    alertDialog?.dismiss()
                }
                rcvType?.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rcvType?.adapter = typeAdapter
                btnDone?.setOnClickListener {
                    alertDialog?.dismiss()
                    if (typeAdapter.index != -1) {
                        BaseApplication.instance.dataService.setTestTypeString(resources.getStringArray(R.array.types).get(typeAdapter.index))
                        updateType()
                    }
                }
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val btnCancel = dialog.findViewById<View>(R.id.cancel_type)
                val btnDone = dialog.findViewById<View>(R.id.done_type)
                val rcvType = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                btnCancel?.setOnClickListener {
                    dialog.dismiss()
                }
                rcvType?.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rcvType?.adapter = typeAdapter
                btnDone?.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        BaseApplication.instance.dataService.setTestTypeString(resources.getStringArray(R.array.types).get(typeAdapter.index))
                        updateType()
                    }
                }
                dialog.show()
            }
        }
        // Steps forward through the three types and wraps: index 2 goes to 0. If the current type
        // is not in the array, indexOf gives -1 and the next index is 0. Only three entries are
        // assumed here.
        viewDataBinding.typeNext.setOnClickListener {
            val index = resources.getStringArray(R.array.types).indexOf(CommonUtils.getType())
            val nextIndex = if (index + 1 > 2) 0 else index + 1
            BaseApplication.instance.dataService.setTestTypeString(resources.getStringArray(R.array.types).get(nextIndex))
            updateType()
        }
        viewDataBinding.typePrev.setOnClickListener {
            val index = resources.getStringArray(R.array.types).indexOf(CommonUtils.getType())
            // Steps back with the same wrap: index 0 goes to 2, and an unknown type (-1) also goes
            // to 2.
            val prevIndex = if (index - 1 < 0) 2 else index - 1
            BaseApplication.instance.dataService.setTestTypeString(resources.getStringArray(R.array.types).get(prevIndex))
            updateType()
        }
        // Test picker. It does nothing until data has loaded, and it builds a new TestAdapter from
        // the current data each time it opens. Done switches to the tapped test and clears all
        // progress, while Done without a tap keeps the current test.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = BaseApplication.instance.dataService.getCurrentData().value ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val alertDialog: AlertDialog? = AlertDialog.Builder(this).create()
                val alertLayout: View? = layoutInflater.inflate(R.layout.select_test, null)
                alertDialog?.setView(alertLayout)
                val btnCancel = alertLayout?.findViewById<View>(R.id.cancel_test)
                val btnDone = alertLayout?.findViewById<View>(R.id.done_test)
                val rcvTest = alertLayout?.findViewById<RecyclerView>(R.id.rvTest)
                btnCancel?.setOnClickListener {
                    alertDialog?.dismiss()
                }
                btnDone?.setOnClickListener {
                    alertDialog?.dismiss()
                    // Reads testAdapter at the moment Done is tapped, which is the adapter this
                    // picker assigned just before showing.
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                rcvTest?.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                rcvTest?.adapter = testAdapter
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val btnCancel = dialog.findViewById<View>(R.id.cancel_test)
                val btnDone = dialog.findViewById<View>(R.id.done_test)
                val rcvTest = dialog.findViewById<RecyclerView>(R.id.rvTest)
                btnCancel?.setOnClickListener {
                    dialog.dismiss()
                }
                btnDone?.setOnClickListener {
                    dialog.dismiss()
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                rcvTest?.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                rcvTest?.adapter = testAdapter
                dialog.show()
            }
        }
        // Each entry point hands safeOpenCheatSheet its own label string; the three handlers
        // differ only in that label.
        viewDataBinding.btnCheat.setOnClickListener {
            safeOpenCheatSheet("top_bar")
        }
        viewDataBinding.cvBottomCheat.setOnClickListener {
            safeOpenCheatSheet("incorect_answer_Test1_CG")
        }
        viewDataBinding.cvBottomCheat1.setOnClickListener {
            safeOpenCheatSheet("incorrect_answer_Test1_TEST")
        }
        // Tapping a row highlights it and records its letter, but only while feedback is hidden;
        // once feedback shows, the answer for this question cannot change. Each of the four row
        // handlers works this way.
        viewDataBinding.llA.setOnClickListener {
            if (showWrongAnswer == true) {
                return@setOnClickListener
            }
            clearBackground()
            viewDataBinding.llA.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkA.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "A"
        }
        viewDataBinding.llB.setOnClickListener {
            if (showWrongAnswer == true) {
                return@setOnClickListener
            }
            clearBackground()
            viewDataBinding.llB.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkB.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "B"
        }
        viewDataBinding.llC.setOnClickListener {
            if (showWrongAnswer == true) {
                return@setOnClickListener
            }
            clearBackground()
            viewDataBinding.llC.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkC.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "C"
        }
        viewDataBinding.llD.setOnClickListener {
            if (showWrongAnswer == true) {
                return@setOnClickListener
            }
            clearBackground()
            viewDataBinding.llD.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkD.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "D"
        }

        // Toggles the progress panel: it opens it when llProgress is hidden and closes it
        // otherwise.
        viewDataBinding.viewProgress.setOnClickListener {
            updateProgressUI(viewDataBinding.llProgress.visibility == View.GONE)
        }
        // Both start buttons share one listener: clStart is shown on the first question and
        // clStart1 sits in llSecond, which updateUI shows on later questions.
        viewDataBinding.clStart.setOnClickListener(nextClickListener)
        viewDataBinding.clStart1.setOnClickListener(nextClickListener)
        // Going back removes the last recorded status so that statusArray still has one entry per
        // question before questionIndex. The explanation state and the selection are reset so the
        // earlier question can be answered again.
        viewDataBinding.prev.setOnClickListener {
            updateProgressUI(false)
            showWrongAnswer = false
            selectedAnswer = ""
            if (statusArray.size > 0) {
                statusArray.removeAt(statusArray.size - 1)
            }
            questionIndex--
            updateUI(true)
        }
        // Runs after updateUI, so testIndex has already been brought back into range before the
        // grid is sized.
        configureRvProgress()
        // These texts carry clickable spans, which react to taps only with LinkMovementMethod set.
        viewDataBinding.textReduce.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee1.movementMethod = LinkMovementMethod.getInstance()
        // Keeps the banner's views from taking focus inside the scrolling layout.
        viewDataBinding.adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        viewDataBinding.adContainer.visibility = if (Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE
        // Any layout change of the container, including one caused by a visibility change, asks
        // for the banner layout again.
        viewDataBinding.adContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            loadAd()
        }
        // When the app type does not allow changing type, all three type controls are hidden but
        // keep their space, and the optional container is removed from the layout.
        if (BaseApplication.instance.getAppType().allowTestTypeChanging() != true) {
            viewDataBinding.typeNext.visibility = View.INVISIBLE
            viewDataBinding.typePrev.visibility = View.INVISIBLE
            viewDataBinding.imageType.visibility = View.INVISIBLE
            viewDataBinding.typeSelectionContainer?.visibility = View.GONE
        }
        updateCheatSheet()
    }

    /**
     * Shows the cheat-sheet card only when allowCheatSheet is exactly true; null counts as not
     * allowed. It is also called whenever that value changes.
     */
    private fun updateCheatSheet() {
        if (viewModel.allowCheatSheet.value == true) {
            viewDataBinding.cvCheat.visibility = View.VISIBLE
        } else {
            viewDataBinding.cvCheat.visibility = View.GONE
        }
    }

    private var lastAdHeight = -1

    /**
     * Gives the progress grid a fixed height: 42dp for each row of five cells plus 30dp. Example:
     * 46 questions need 46 / 5 + 1 = 10 rows, because 46 % 5 is 1, so the height is 420dp + 30dp;
     * 45 questions need exactly 9 rows. With no data or a bad testIndex the count is 0 and only
     * the 30dp remains.
     */
    private fun configureRvProgress() {
        val data = BaseApplication.instance.dataService.getCurrentData().value
        val params: ViewGroup.LayoutParams = viewDataBinding.rvProgress.layoutParams
        val count = if (data != null && data.seriesList.size > testIndex) data.seriesList[testIndex].questions.size else 0
        params.height = CommonUtils.dpToPx(42) * (if (count % 5 != 0) count / 5 + 1 else count / 5) + CommonUtils.dpToPx(30)
        viewDataBinding.rvProgress.layoutParams = params
        viewDataBinding.rvProgress.layoutManager = GridLayoutManager(this, 5)
        viewDataBinding.rvProgress.adapter = progressAdapter
    }

    /**
     * Switches the progress panel open or closed. Both paths keep the question and the bottom bar
     * visible, unlike the SHOW_PROGRESS result action. Only opening it refreshes the counts and
     * the grid.
     */
    private fun updateProgressUI(showProgress: Boolean) {
        if (showProgress) {
            viewDataBinding.textViewProgress.text = resources.getString(R.string.hide_progress)
            viewDataBinding.imageProgress.setImageResource(R.drawable.icon_minus)
            viewDataBinding.llQuestion.visibility = View.VISIBLE
            viewDataBinding.llProgress.visibility = View.VISIBLE
            viewDataBinding.llBottom.visibility = View.VISIBLE
            updateProgress()
        } else {
            viewDataBinding.textViewProgress.text = resources.getString(R.string.view_progress)
            viewDataBinding.imageProgress.setImageResource(R.drawable.icon_plus)
            viewDataBinding.llQuestion.visibility = View.VISIBLE
            viewDataBinding.llProgress.visibility = View.GONE
            viewDataBinding.llBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the summary numbers and redraws the grid. The pass mark is the question count minus
     * the allowed errors, so 46 questions with nberrors 6 show 40. Incorrect counts every entry
     * that is not 1, so skipped questions are included.
     */
    private fun updateProgress() {
        val data = BaseApplication.instance.dataService.getCurrentData().value
        viewDataBinding.textPass.text = if (data != null && data.seriesList.size > testIndex) "${data.seriesList[testIndex].questions.size - data.seriesList[testIndex].nberrors}" else ""
        viewDataBinding.textCorrect.text = "${statusArray.count { it == 1 }}"
        viewDataBinding.textIncorrect.text = "${statusArray.count { it != 1 }}"
        progressAdapter.notifyDataSetChanged()
    }

    /**
     * Tablets show the full state name and phones show the short id.
     */
    private fun updateState() {
        viewDataBinding.textState.text = if (resources.getBoolean(R.bool.isTablet)) BaseApplication.instance.getStateName() else BaseApplication.instance.getStateShortId()
    }

    /**
     * Draws the current question of the current test and resets its feedback. When isPrev is true
     * the interstitial is not shown. It returns early when no data is loaded. It moves testIndex
     * back to 0 when it is out of range, but it indexes the questions with questionIndex
     * unchecked.
     */
    private fun updateUI(isPrev: Boolean = false) {
        val data = BaseApplication.instance.dataService.getCurrentData().value ?: return
        // Scrolls back to the top so each new question starts at its title.
        viewDataBinding.scrollView.scrollTo(0, 0)
        // Clear cheat sheet
        viewDataBinding.cvTip.visibility = View.GONE
        viewDataBinding.clTest.visibility = View.GONE
        // Show interstitial ad
        if (questionIndex % 8 == 7 && !isPrev) {
            mInterstitialAd?.show(this)
            loadInterestitialAd()
        }
        // Fall back to the first test if the index is out of range
        if (data.seriesList.size - 1 < testIndex) {
            testIndex = 0
        }
        // On question 0 only the start button shows; later questions show llSecond instead.
        if (questionIndex == 0) {
            viewDataBinding.clStart.visibility = View.VISIBLE
            viewDataBinding.llSecond.visibility = View.GONE
        } else {
            // On the last question the next label reads complete; the press that commits it calls
            // calculateAndDisplayResult instead of advancing.
            if (questionIndex == data.seriesList[testIndex].questions.size - 1) {
                viewDataBinding.textNext.text = resources.getString(R.string.complete)
            } else {
                viewDataBinding.textNext.text = resources.getString(R.string.next)
            }
            viewDataBinding.clStart.visibility = View.GONE
            viewDataBinding.llSecond.visibility = View.VISIBLE
        }
        clearBackground()
        // Shown one-based, for example "8 of 46" for questionIndex 7.
        viewDataBinding.textProgress.text = "${questionIndex + 1} ${resources.getString(R.string.of)} ${data.seriesList[testIndex].questions.size}"
        viewDataBinding.textTest.text = data.seriesList[testIndex].bestShortTitle
        viewDataBinding.textQuestionTitle.text = "${questionIndex + 1}. ${data.seriesList[testIndex].questions[questionIndex].question}"
        // Questions without an image hide the view; otherwise Glide loads the image, which can be
        // any source Glide accepts as a string.
        if (data.seriesList[testIndex].questions[questionIndex].image.isEmpty()) {
            viewDataBinding.imageQuestion.visibility = View.GONE
        } else {
            viewDataBinding.imageQuestion.visibility = View.VISIBLE
            Glide.with(this).load(data.seriesList[testIndex].questions[questionIndex].image).into(viewDataBinding.imageQuestion)
        }
        viewDataBinding.cvExp.visibility = View.GONE
        // Brings back the side views that showWrongAnswer hid on tablets.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.vLeft?.visibility = View.VISIBLE
            viewDataBinding.vRight?.visibility = View.VISIBLE
            viewDataBinding.answerA.maxWidth = fullMax
            viewDataBinding.answerB.maxWidth = fullMax
            viewDataBinding.answerC.maxWidth = fullMax
            viewDataBinding.answerD.maxWidth = fullMax
        }
        viewDataBinding.textExp.text = data.seriesList[testIndex].questions[questionIndex].explanation
        // Rows whose answer text is null or empty are hidden, so a question with two options shows
        // two rows.
        viewDataBinding.llA.visibility = if (data.seriesList[testIndex].questions[questionIndex].answerA.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewDataBinding.llB.visibility = if (data.seriesList[testIndex].questions[questionIndex].answerB.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewDataBinding.llC.visibility = if (data.seriesList[testIndex].questions[questionIndex].answerC.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewDataBinding.llD.visibility = if (data.seriesList[testIndex].questions[questionIndex].answerD.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewDataBinding.answerA.text = data.seriesList[testIndex].questions[questionIndex].answerA
        viewDataBinding.answerB.text = data.seriesList[testIndex].questions[questionIndex].answerB
        viewDataBinding.answerC.text = data.seriesList[testIndex].questions[questionIndex].answerC
        viewDataBinding.answerD.text = data.seriesList[testIndex].questions[questionIndex].answerD
        // Shows the ad container again after showWrongAnswer may have hidden it for the cheat
        // sheet.
        viewDataBinding.adContainer.visibility = if (Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE
    }

    /**
     * Returns all four rows to the unselected look: white background, empty check and gray text.
     * It does not change selectedAnswer.
     */
    private fun clearBackground() {
        viewDataBinding.llA.setBackgroundColor(Color.WHITE)
        viewDataBinding.llB.setBackgroundColor(Color.WHITE)
        viewDataBinding.llC.setBackgroundColor(Color.WHITE)
        viewDataBinding.llD.setBackgroundColor(Color.WHITE)
        viewDataBinding.checkA.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkB.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkC.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkD.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.answerA.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerB.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerC.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerD.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
    }

    /**
     * Handles Next in two presses per question. The first press, with showWrongAnswer false, only
     * shows feedback through showWrongAnswer. The second press records 1 for correct, 0 for wrong
     * or -1 for skipped, clears the selection, and then either advances with updateUI or, on the
     * last question, computes the result. It closes the progress panel first and does nothing
     * without data.
     */
    private val nextClickListener = View.OnClickListener {
        val data = BaseApplication.instance.dataService.getCurrentData().value ?: return@OnClickListener
        updateProgressUI(false)
        // No row picked means the question is treated as skipped.
        if (selectedAnswer.isEmpty()) {
            if (showWrongAnswer) {
                showWrongAnswer = false
                selectedAnswer = ""
                // Skipped: -1 is recorded, which the pass check counts as an error.
                statusArray.add(-1)
                // After the last question, showWrongAnswer is left true once the result is
                // computed, so the answer rows stay locked while ResultActivity is open.
                if (questionIndex == data.seriesList[testIndex].questions.size - 1) {
                    calculateAndDisplayResult()
                    showWrongAnswer = true
                } else {
                    // The DEBUG_SKIP_TO_END_OF_TEST constant makes this jump straight to the last
                    // question.
                    questionIndex++
                    if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                        questionIndex = data.seriesList[testIndex].questions.size - 1
                    }
                    updateUI()
                }
            } else {
                showWrongAnswer(isSkip = true)
            }
        } else {
            // The picked letter is compared with the question's answer string as it is, so the
            // comparison is case-sensitive.
            if (selectedAnswer == data.seriesList[testIndex].questions[questionIndex].answer) {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(1)
                    if (questionIndex == data.seriesList[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex++
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                            questionIndex = data.seriesList[testIndex].questions.size - 1
                        }
                        updateUI()
                    }
                } else {
                    // Correct pick: the first press only marks the right answer; the status 1 is
                    // recorded on the next press.
                    showWrongAnswer(isCorrect = true)
                }
            } else {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    // Wrong pick: 0 is recorded on the second press, after the user has seen the
                    // correct answer.
                    statusArray.add(0)
                    if (questionIndex == data.seriesList[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex++
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                            questionIndex = data.seriesList[testIndex].questions.size - 1
                        }
                        updateUI()
                    }
                } else {
                    // First press on a wrong pick shows the correct answer and marks the chosen
                    // row pink.
                    showWrongAnswer()
                }
            }
        }
    }

    /**
     * Rewrites the texts that name the current state and type, and sets the type icon. It runs at
     * start and after any type change.
     */
    private fun updateType() {
        viewDataBinding.textView12.text = String.format(
            getString(R.string.ace_your), CommonUtils.getTypeName(this, true)
        )

        viewDataBinding.textSee.text = getTextWithFormat(
            R.string.see_the_exact, BaseApplication.instance.getStateName(), CommonUtils.getTypeName(this, true, true)
        )

        viewDataBinding.textSee1.text = getTextWithFormat(
            R.string.see_the_exact, BaseApplication.instance.getStateName(), CommonUtils.getTypeName(this, true, true)
        )

        // Makes the hours_to_minutes phrase bold inside the reduce_your_study text with
        // CustomTypefaceSpan.
        val textFont = ResourcesCompat.getFont(this, R.font.sf_display_bold)
        val textSpan = SpannableStringBuilder(
            String.format(getString(R.string.reduce_your_study), CommonUtils.getTypeName(this, true, true))
        )
        // The offsets are found in the template before formatting, so they fall on the phrase only
        // when no placeholder comes before it in the template. If the phrase is not in the
        // template, indexOf gives -1 and setSpan throws on the negative start.
        textSpan.setSpan(
            CustomTypefaceSpan("", textFont),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)) + getString(
                R.string.hours_to_minutes
            ).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        viewDataBinding.textReduce.text = textSpan
        // The icon follows the type's position in R.array.types: 0 car, 1 motorcycle, 2 CDL. Any
        // other position, such as -1 for an unknown type, leaves the icon unchanged.
        when (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType())) {
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    /**
     * Connects the view model's LiveData to the screen, with every observer tied to this
     * activity's lifecycle.
     */
    private fun observeEvent() {
        viewModel.isLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.allowCheatSheet.observe(this) {
            updateCheatSheet()
        }
        // Null errors are ignored; otherwise the message and the error text are shown together in
        // a long snackbar.
        viewModel.apiErrorResponse.observe(this) { error ->
            if (error == null) return@observe
            Snackbar.make(findViewById(android.R.id.content), error.message + " " + error.error, Snackbar.LENGTH_LONG)
                .show()
        }
        // New data restarts the test from question 0 at the current testIndex with nothing
        // recorded. It also rebuilds the test picker's adapter and sizes the grid for the new
        // question count.
        viewModel.dataResponse.observe(this) { data ->
            if (data == null) return@observe
            questionIndex = 0
            selectedAnswer = ""
            showWrongAnswer = false
            statusArray.clear()
            updateProgressUI(false)
            updateUI()
            testAdapter = TestAdapter(data)
            configureRvProgress()
        }
    }

    /**
     * Gives one progress cell a flat pink (error) or gray background, rounding only the corners
     * that lie on the outside of the block of answered cells in the five-column grid. cornerRadii
     * takes x and y pairs for the top-left, top-right, bottom-right and bottom-left corners, in
     * that order. The column comes from index % 5, and the answered count is statusArray.size.
     */
    private fun setBackground(v: View, isErr: Boolean, index: Int) {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setColor(if (isErr) ContextCompat.getColor(this, R.color.pink) else ContextCompat.getColor(this, R.color.gray6))
        val cornerRadius = CommonUtils.dpToPx(6).toFloat()
        // Column 0 is the left edge, column 4 the right edge, and columns 1 to 3 are interior.
        when (index % 5) {
            0 -> when {
                // A single answered cell is the whole block, so all four corners are rounded.
                statusArray.size == 1 -> background.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
                // Five or fewer answers fill at most the first row, so its first cell rounds both
                // left corners.
                statusArray.size <= 5 -> background.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
                )
                // A cell with another answered cell five below it is not on the block's bottom:
                // only cell 0 keeps its top-left corner. Example: with 12 answers, cell 5 has cell
                // 10 below it and stays square.
                index + 5 <= statusArray.size - 1 -> background.cornerRadii = if (index == 0) {
                    floatArrayOf(
                        cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, 0f, 0f
                    )
                } else {
                    floatArrayOf(
                        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                    )
                }
                // The last answered cell at the start of a row is the whole bottom row, so both
                // bottom corners are rounded. Example: with 11 answers this is cell 10.
                index == statusArray.size - 1 -> background.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
                else -> background.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
                )
            }
            // Right column: with exactly five answers, cell 4 rounds both right corners.
            4 -> when {
                statusArray.size == 5 -> background.cornerRadii = floatArrayOf(
                    0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
                )
                // Only cell 4 rounds its top-right corner when rows continue below; lower
                // right-column cells stay square.
                index + 5 <= statusArray.size - 1 -> background.cornerRadii = if (index == 4) {
                    floatArrayOf(
                        0f, 0f, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f
                    )
                } else {
                    floatArrayOf(
                        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                    )
                }
                // With six to nine answers, cell 4 is top-right and nothing is below it, so both
                // right corners are rounded.
                index == 4 -> background.cornerRadii = floatArrayOf(
                    0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
                )
                else -> background.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f
                )
            }
            else -> when {
                // A short first row ends at its last answered cell, which takes both right
                // corners.
                statusArray.size < 5 -> if (statusArray.size - 1 == index) {
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
                    )
                } else {
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                    )
                }
                else -> if (statusArray.size - 1 == index) {
                    // In later rows the last answered cell only rounds its bottom-right corner.
                    // Example: with 12 answers, cell 11 does this, while cell 9 in the right
                    // column rounds its bottom-right corner through the right-column branch.
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f
                    )
                } else {
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                    )
                }
            }
        }
        v.background = background
    }

    /**
     * Draws one numbered cell per question of the current test. Cells up to statusArray.size take
     * their colour from setBackground, and the rest stay white.
     */
    inner class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(index: Int) {
                val text = itemView.findViewById<TextView>(R.id.item_text_progress)
                text.text = (index + 1).toString()
                itemView.setBackgroundColor(Color.WHITE)
                // Entries of 1 get the gray background and gray text; 0 and -1 both get pink with
                // white text.
                if (index < statusArray.size) {
                    if (statusArray[index] == 1) {
                        text.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                        setBackground(itemView, false, index)
                    } else {
                        text.setTextColor(Color.WHITE)
                        setBackground(itemView, true, index)
                    }
                } else {
                    text.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@TestActivity).inflate(R.layout.item_progress, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * Returns 0 while no data is loaded; otherwise it indexes seriesList with testIndex
         * directly.
         */
        override fun getItemCount(): Int {
            val data = BaseApplication.instance.dataService.getCurrentData().value ?: return 0
            return data.seriesList[testIndex].questions.size
        }
    }

    /**
     * Lists R.array.states for the state picker. While index is -1 the current state is checked;
     * after a tap the tapped row is checked, and the activity reads index when Done is pressed.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(index: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val checkView = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)
                name?.text = resources.getStringArray(R.array.states).get(index)
                // Before any tap, the check follows BaseApplication's current state name; a name
                // missing from the array checks no row.
                if (this@StateAdapter.index == -1) {
                    if (resources.getStringArray(R.array.states).indexOf(BaseApplication.instance.getStateName()) == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                } else {
                    if (this@StateAdapter.index == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                }
                // Storing the tapped position and rebinding every row moves the check, so exactly
                // one row shows it afterwards.
                itemView.setOnClickListener {
                    this@StateAdapter.index = index
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@TestActivity).inflate(R.layout.item_select, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.states).size
        }
    }

    /**
     * The same picker logic as StateAdapter over R.array.types, checking CommonUtils.getType()
     * until a row is tapped.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(index: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val checkView = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)
                name?.text = resources.getStringArray(R.array.types).get(index)
                if (this@TypeAdapter.index == -1) {
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                } else {
                    if (this@TypeAdapter.index == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    this@TypeAdapter.index = index
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@TestActivity).inflate(R.layout.item_select, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.types).size
        }
    }

    /**
     * Lists the tests of the given data for the test picker. It checks the running testIndex until
     * a row is tapped, and keeps its own copy of index for the Done handler.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(index: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val checkView = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)
                // Tests with an empty title are shown as the localized test label plus their
                // one-based number, for example "Test 3" for index 2.
                name?.text = data.seriesList[index].title.ifEmpty {
                    getResources().getString(R.string.test) + " ${index + 1}"
                }
                if (this@TestAdapter.index == -1) {
                    if (testIndex == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                } else {
                    if (this@TestAdapter.index == index) {
                        checkView?.visibility = View.VISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        checkView?.visibility = View.INVISIBLE
                        bottomView?.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    this@TestAdapter.index = index
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@TestActivity).inflate(R.layout.item_select, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return data.seriesList.size
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. It acts only on RESULT_OK and switches on the ACTION string
     * that ResultActivity returns; any other ACTION does nothing.
     */
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            when (result.data?.getStringExtra("ACTION")) {
                "UPDATE_STATE" -> {
                    updateState()
                    showWrongAnswer = false
                }
                "UPDATE_TYPE" -> {
                    updateType()
                    showWrongAnswer = false
                }
                "SHOW_PROGRESS" -> {
                    // Unlike updateProgressUI(true), this hides the question and the bottom bar so
                    // that only the progress panel shows.
                    viewDataBinding.textViewProgress.text = resources.getString(R.string.hide_progress)
                    viewDataBinding.imageProgress.setImageResource(R.drawable.icon_minus)
                    viewDataBinding.llQuestion.visibility = View.GONE
                    viewDataBinding.llProgress.visibility = View.VISIBLE
                    viewDataBinding.llBottom.visibility = View.GONE
                    updateProgress()
                }
                "UPDATE_TEST_INDEX" -> {
                    // A missing testIndex extra falls back to 0; updateUI moves an out-of-range
                    // index back to 0 as well.
                    testIndex = result.data?.getIntExtra("testIndex", 0) ?: 0
                    questionIndex = 0
                    selectedAnswer = ""
                    showWrongAnswer = false
                    statusArray.clear()
                    updateUI()
                }
                "RESTART_TEST" -> {
                    // Keeps the same testIndex and clears all recorded answers, as the restart
                    // button does, but leaves the progress panel as it was.
                    questionIndex = 0
                    selectedAnswer = ""
                    showWrongAnswer = false
                    statusArray.clear()
                    updateUI()
                }
            }
        }
    }
}
