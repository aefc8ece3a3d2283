/*
 * Runs a multiple-choice practice test over one series of the question data in
 * Application.instance.currentData, one question at a time, and hands the final score to
 * ResultActivity. Answer-row taps only set selectedAnswer. The shared next listener first reveals
 * the correct answer and explanation through showWrongAnswer. A second tap then records 1, 0 or -1
 * in statusArray and either calls updateUI for the next question or calculateAndDisplayResult
 * after the last one. questionIndex, selectedAnswer, showWrongAnswer and statusArray form the test
 * state: switching series or restarting clears them together, and state or type changes reload
 * data, whose success observer clears them too. Three inner adapters back the state, type and
 * series pickers, a fourth draws the answered-question grid, and banner and interstitial ads load
 * alongside.
 */
package com.fendarex.android.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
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
import com.fendarex.android.BR
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.common.CustomTypefaceSpan
import com.fendarex.android.databinding.ActivityTestBinding
import com.fendarex.android.model.Data
import com.fendarex.android.ui.base.BaseActivity
import com.fendarex.android.ui.landing.SplashActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The three overrides below return the ViewModel, the binding variable id and the layout id to
 * BaseActivity; the activity's own logic reaches the views through the binding getter.
 */
class TestActivity : BaseActivity<ActivityTestBinding, TestViewModel>() {
    /**
     * Position of the current series in currentData.series. It is read from the testIndex extra,
     * replaced by the series dialog or UPDATE_TEST_INDEX, and reset to 0 by updateUI when it
     * points past the last series.
     */
    var testIndex = 0
    /**
     * Test variant from the type extra, defaulting to "A". During a reveal with showCheat set, "A"
     * shows cvTip and "B" shows clTest; other values show neither.
     */
    private var testType = "A"

    /**
     * Series picker adapter. It is lateinit because it needs loaded data, so it is built in
     * onCreate when data is already cached, otherwise by the dataResponse observer. It is rebuilt
     * each time the series dialog opens, so its selection starts at -1.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Replaced with a fresh instance whenever the state dialog opens, so an earlier unconfirmed
     * tap does not carry over.
     */
    private var stateAdapter = StateAdapter()
    /**
     * Replaced with a fresh instance whenever the type dialog opens, for the same reason as
     * stateAdapter.
     */
    private var typeAdapter = TypeAdapter()

    /**
     * A single instance, attached to rvProgress by configureRvProgress and refreshed by
     * updateProgress.
     */
    private var progressAdapter = ProgressAdapter()
    /**
     * Non-null view of the BaseActivity binding. It throws if viewDataBinding is null, so it is
     * read from onCreate onward and from callbacks that run later.
     */
    private val binding get() = viewDataBinding!!

    /**
     * A ViewModelProvider scoped to this activity returns the same TestViewModel on each call, so
     * the repeated getViewModel() calls below share one ViewModel and its observers.
     */
    override fun getViewModel(): TestViewModel = ViewModelProvider(this)[TestViewModel::class.java]

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_test

    /**
     * Order matters here. The intent extras are read before initUI, because updateUI inside it
     * indexes series by testIndex. calculateMaxWidth runs last, so on tablets it replaces any
     * answer widths that updateUI set from a still-zero fullMax. With no cached data, getData
     * starts a load, initUI's updateUI returns early, and the dataResponse observer later builds
     * testAdapter and draws the first question.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Application.instance.currentData == null) {
            getViewModel().getData()
        } else {
            testAdapter = TestAdapter(Application.instance.currentData!!)
        }
        showCheat = intent.getBooleanExtra("cheat", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        testType = intent.getStringExtra("type") ?: "A"
        initUI()
        observeEvent()
        loadInterestitialAd()
        loadAd()
        calculateMaxWidth()
    }

    /**
     * Application.instance.updateState works as a one-shot request raised outside this activity.
     * Clearing it before the refresh keeps later resumes from reloading again, and a successful
     * getData then resets the test through the dataResponse observer.
     */
    override fun onResume() {
        super.onResume()
        if (Application.instance.updateState) {
            Application.instance.updateState = false
            updateState()

            getViewModel().getData()
        }
    }

    /**
     * Requests one interstitial. The callback stores it in mInterstitialAd, or nulls the field on
     * failure so that updateUI skips showing it. updateUI calls this again after each show
     * attempt, so a fresh ad is pending for the next trigger.
     */
    private fun loadInterestitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("AD_INTERESTITIAL", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.e("AD_INTERESTITIAL", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    /**
     * Fills the banner in the layout. The view is looked up by id here, while the rest of the code
     * reaches the same view through binding.adView.
     */
    private fun loadAd() {
        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }

    /**
     * Scores the finished series and starts ResultActivity through resultLauncher, so the action
     * ResultActivity returns is handled by that callback. Errors are the statusArray entries 0
     * (wrong) and -1 (skipped). The series' calculation_type picks the rule. Types 2 and 3 also
     * count how many errors fall on questions flagged is_sign, and other values compare total
     * errors with nberrors alone. The two launches in each rule send the same extras apart from
     * success.
     */
    private fun calculateAndDisplayResult() {
        // Without data there is nothing to score, and no activity is started.
        if (Application.instance.currentData == null) {
            return
        }

        when (Application.instance.currentData!!.series[testIndex].calculation_type) {
            2 -> {
                // Counts the errors on sign questions. The size check keeps an entry beyond the
                // question list from being looked up.
                var signCnt = 0
                for (i in statusArray.indices) {
                    if (statusArray[i] == 0 || statusArray[i] == -1) {
                        if (i < Application.instance.currentData!!.series[testIndex].questions.size && Application.instance.currentData!!.series[testIndex].questions[i].is_sign) {
                            signCnt++
                        }
                    }
                }

                // Type 2 passes when total errors are at most nberrors and the errors on non-sign
                // questions (total minus signCnt) are at most nberrors_sign. Example: with
                // nberrors 8 and nberrors_sign 4, take 6 errors, 3 of them on sign questions. 6 <=
                // 8 and 6 - 3 = 3 <= 4, so success is true.
                if (statusArray.count { it == 0 || it == -1 } <= Application.instance.currentData!!.series[testIndex].nberrors &&
                    (statusArray.count { it == 0 || it == -1 } - signCnt) <= Application.instance.currentData!!.series[testIndex].nberrors_sign
                ) {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", true)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                } else {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", false)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                }
            }

            3 -> {
                var signCnt = 0
                for (i in statusArray.indices) {
                    if (statusArray[i] == 0 || statusArray[i] == -1) {
                        if (i < Application.instance.currentData!!.series[testIndex].questions.size && Application.instance.currentData!!.series[testIndex].questions[i].is_sign) {
                            signCnt++
                        }
                    }
                }

                // Type 3 instead limits the sign-question errors themselves. With the same 6
                // errors, 3 on sign questions, 6 <= 8 and 3 <= 4 passes. Five sign errors would
                // fail even though the total is within nberrors.
                if (statusArray.count { it == 0 || it == -1 } <= Application.instance.currentData!!.series[testIndex].nberrors &&
                    signCnt <= Application.instance.currentData!!.series[testIndex].nberrors_sign
                ) {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", true)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                } else {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", false)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                }
            }

            else -> {
                // Any other calculation_type uses the total alone: with nberrors 8, seven errors
                // pass and nine fail.
                if (statusArray.count { it == 0 || it == -1 } <= Application.instance.currentData!!.series[testIndex].nberrors) {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", true)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                } else {
                    resultLauncher.launch(Intent(this@TestActivity, ResultActivity::class.java).apply {
                        putExtra("success", false)
                        putExtra("testIndex", testIndex)
                        putExtra("cheat", showCheat)
                        putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    })
                }
            }
        }
    }

    /**
     * Shared by clStart and clStart1, this drives a two-tap cycle per question. While
     * showWrongAnswer is false, a tap only reveals: showWrongAnswer(...) marks the right answer,
     * shows the explanation and sets the flag. The next tap, with the flag set, records the
     * outcome in statusArray (-1 none chosen, 0 wrong, 1 right), clears the flag and the
     * selection, then moves on.
     */
    private val nextClickListener = View.OnClickListener {
        // Closes the progress panel and keeps the question area visible, since the reveal or the
        // next question redraws it.
        updateProgressUI(false)
        // If user didn't select answer, show correct answer.
        if (selectedAnswer.isEmpty()) {
            if (showWrongAnswer) {
                showWrongAnswer = false
                selectedAnswer = ""
                statusArray.add(-1)
                // On the last question the new status completes statusArray, so the score is
                // computed. The flag is then set back to true, which keeps the answer rows
                // ignoring taps while the result screen is open and until a reset clears it.
                if (questionIndex == Application.instance.currentData!!.series[testIndex].questions.size - 1) {
                    calculateAndDisplayResult()
                    showWrongAnswer = true
                } else {
                    questionIndex++
                    updateUI()
                }
            } else {
                // noResponse = true shows the correct answer without marking any row as a wrong
                // pick.
                showWrongAnswer(true)
            }
        } else {
            // If user select wrong answer
            if (selectedAnswer != Application.instance.currentData!!.series[testIndex].questions[questionIndex].answer) {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    // The same record-and-advance step as the no-answer case, storing 0 for a
                    // wrong pick.
                    statusArray.add(0)
                    if (questionIndex == Application.instance.currentData!!.series[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex++
                        updateUI()
                    }
                } else {
                    // With no arguments this is the wrong-answer reveal: the correct answer gets
                    // the primary check and the chosen row is marked in pink.
                    showWrongAnswer()
                }
            } else {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    // Stores 1 for a correct pick; the last-question handling matches the other
                    // two outcomes.
                    statusArray.add(1)
                    if (questionIndex == Application.instance.currentData!!.series[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex++
                        updateUI()
                    }
                } else {
                    // A correct pick still goes through the reveal step first, with the
                    // isCorrect flag, so the explanation shows before moving on.
                    showWrongAnswer(false, true)
                }
            }
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. Only RESULT_OK replies with a known ACTION string are
     * acted on. A cancelled result or an unknown or missing ACTION leaves the finished test on
     * screen, with showWrongAnswer still true.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                when (result.data?.getStringExtra("ACTION")) {
                    "UPDATE_STATE" -> {
                        // UPDATE_STATE and UPDATE_TYPE refresh the header from the saved
                        // preference and reload data. The reload's success observer then resets
                        // questionIndex, selectedAnswer and statusArray and redraws.
                        updateState()
                        showWrongAnswer = false

                        getViewModel().getData()
                    }

                    "UPDATE_TYPE" -> {
                        updateType()
                        showWrongAnswer = false

                        getViewModel().getData()
                    }

                    "SHOW_PROGRESS" -> {
                        // SHOW_PROGRESS opens the progress grid in place of the question and
                        // bottom bar, unlike updateProgressUI(true), which keeps both visible.
                        // statusArray is kept, so the grid shows the whole finished run.
                        binding.textViewProgress.text = resources.getString(R.string.hide_progress)
                        binding.imageProgress.setImageResource(R.drawable.icon_minus)
                        binding.llQuestion.visibility = View.GONE
                        binding.llProgress.visibility = View.VISIBLE
                        binding.llBottom.visibility = View.GONE

                        updateProgress()
                    }

                    "UPDATE_TEST_INDEX" -> {
                        // Switches to the series ResultActivity returned and starts it at question
                        // 0. A missing data intent or extra falls back to series 0, and updateUI
                        // resets an index past the last series to 0.
                        testIndex = result.data?.getIntExtra("testIndex", 0) ?: 0
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()

                        updateUI()
                    }

                    "RESTART_TEST" -> {
                        // RESTART_TEST replays the same series from the first question with an
                        // empty statusArray.
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()

                        updateUI()
                    }
                }
            }
        }

    /**
     * The reveal step shared by the three outcomes. It sets showWrongAnswer so the answer-row
     * listeners ignore taps, wipes the selection highlight with clearBackground, shows the
     * explanation card cvExp and, on tablets, hides the vLeft and vRight side views. isCorrect
     * takes precedence over noResponse. A correct pick gets icon_check and leaves cvTip, clTest
     * and adView as updateUI set them. The other two paths put icon_check_primary on the right
     * answer and apply the showCheat rules.
     */
    private fun showWrongAnswer(noResponse: Boolean = false, isCorrect: Boolean = false) {
        showWrongAnswer = true
        // Answers are compared as the letters "A" to "D". A value outside those matches no branch,
        // so no row gets the correct mark.
        val correct = Application.instance.currentData!!.series[testIndex].questions[questionIndex].answer
        val selected = selectedAnswer

        clearBackground()
        binding.apply {
            // With showCheat set the banner is hidden during the reveal; otherwise it stays
            // visible.
            val adVisibility = if (showCheat) View.GONE else View.VISIBLE

            if (isCorrect) {
                cvExp.visibility = View.VISIBLE
                if (resources.getBoolean(R.bool.isTablet)) {
                    binding.vLeft.visibility = View.GONE
                    binding.vRight.visibility = View.GONE
                    answerA.maxWidth = fullMax
                    answerB.maxWidth = fullMax
                    answerC.maxWidth = fullMax
                    answerD.maxWidth = fullMax
                }

                when (correct) {
                    "A" -> {
                        checkA.setImageResource(R.drawable.icon_check)
                    }

                    "B" -> {
                        checkB.setImageResource(R.drawable.icon_check)
                    }

                    "C" -> {
                        checkC.setImageResource(R.drawable.icon_check)
                    }

                    "D" -> {
                        checkD.setImageResource(R.drawable.icon_check)
                    }
                }
            } else if (noResponse) {
                cvExp.visibility = View.VISIBLE
                if (resources.getBoolean(R.bool.isTablet)) {
                    binding.vLeft.visibility = View.GONE
                    binding.vRight.visibility = View.GONE
                    answerA.maxWidth = fullMax
                    answerB.maxWidth = fullMax
                    answerC.maxWidth = fullMax
                    answerD.maxWidth = fullMax
                }
                // The tip card needs both showCheat and test type "A", and clTest needs showCheat
                // with type "B", so without showCheat both stay hidden.
                cvTip.visibility =
                    if (showCheat && testType == "A") View.VISIBLE else View.GONE
                clTest.visibility =
                    if (showCheat && testType == "B") View.VISIBLE else View.GONE
                adView.visibility = adVisibility

                when (correct) {
                    "A" -> {
                        checkA.setImageResource(R.drawable.icon_check_primary)
                    }

                    "B" -> {
                        checkB.setImageResource(R.drawable.icon_check_primary)
                    }

                    "C" -> {
                        checkC.setImageResource(R.drawable.icon_check_primary)
                    }

                    "D" -> {
                        checkD.setImageResource(R.drawable.icon_check_primary)
                    }
                }
            } else {
                cvExp.visibility = View.VISIBLE
                if (resources.getBoolean(R.bool.isTablet)) {
                    binding.vLeft.visibility = View.GONE
                    binding.vRight.visibility = View.GONE
                    answerA.maxWidth = fullMax
                    answerB.maxWidth = fullMax
                    answerC.maxWidth = fullMax
                    answerD.maxWidth = fullMax
                }
                cvTip.visibility =
                    if (showCheat && testType == "A") View.VISIBLE else View.GONE
                clTest.visibility =
                    if (showCheat && testType == "B") View.VISIBLE else View.GONE
                adView.visibility = adVisibility

                when (correct) {
                    "A" -> {
                        checkA.setImageResource(R.drawable.icon_check_primary)
                    }

                    "B" -> {
                        checkB.setImageResource(R.drawable.icon_check_primary)
                    }

                    "C" -> {
                        checkC.setImageResource(R.drawable.icon_check_primary)
                    }

                    "D" -> {
                        checkD.setImageResource(R.drawable.icon_check_primary)
                    }
                }

                // Runs after the correct-answer mark and styles the chosen row with icon_wrong,
                // pink text and the selected background. This branch is reached only when
                // selectedAnswer differs from the answer, so the two marks land on different rows.
                when (selected) {
                    "A" -> {
                        checkA.setImageResource(R.drawable.icon_wrong)
                        answerA.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.pink))
                        llA.setBackgroundResource(R.drawable.answer_selected)
                    }

                    "B" -> {
                        checkB.setImageResource(R.drawable.icon_wrong)
                        answerB.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.pink))
                        llB.setBackgroundResource(R.drawable.answer_selected)
                    }

                    "C" -> {
                        checkC.setImageResource(R.drawable.icon_wrong)
                        answerC.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.pink))
                        llC.setBackgroundResource(R.drawable.answer_selected)
                    }

                    "D" -> {
                        checkD.setImageResource(R.drawable.icon_wrong)
                        answerD.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.pink))
                        llD.setBackgroundResource(R.drawable.answer_selected)
                    }
                }
            }
        }
    }

    /**
     * Tablet answer-text width in pixels. It stays 0 until calculateMaxWidth runs, and on phones,
     * where it is not applied.
     */
    private var fullMax = 0
    /**
     * Tablets only. Takes the screen width, subtracts 30dp, keeps two thirds with integer
     * arithmetic, subtracts 143dp, and applies the result to the four answer texts. Example: if
     * dpToPx(30) returned 60 and dpToPx(143) returned 286 on a 1600 px screen, (1600 - 60) * 2 / 3
     * = 1026, and 1026 - 286 gives 740.
     */
    private fun calculateMaxWidth() {
        if (resources.getBoolean(R.bool.isTablet)) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            fullMax = screenWidth - CommonUtils.dpToPx(30)
            fullMax = fullMax * 2 / 3 - CommonUtils.dpToPx(143)
            binding.apply {
                answerA.maxWidth = fullMax
                answerB.maxWidth = fullMax
                answerC.maxWidth = fullMax
                answerD.maxWidth = fullMax
            }
        }
    }

    /**
     * Draws the initial header and question, then wires the controls. Listeners that change state,
     * type or series either reload through getViewModel().getData() or reset the four test-state
     * fields directly before calling updateUI.
     */
    private fun initUI() {
        updateState()
        updateType()
        updateUI()

        // The language picker is wired only on tablets. Choosing a language saves it, applies the
        // locale to this activity's resources and starts SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing SplashActivity in
        // the task.
        if (resources.getBoolean(R.bool.isTablet)) {
            binding.ivLang.setImageResource(if (CommonUtils.lang == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            binding.clLang.setOnClickListener {
                val languageDialog = AlertDialog.Builder(this).create()
                val languageView =
                    layoutInflater.inflate(R.layout.select_language, null)

                languageDialog.setView(languageView)

                languageView.findViewById<LinearLayout>(R.id.llEn).setOnClickListener {
                    CommonUtils.saveLang("en")

                    val locale = Locale("en")
                    val displayMetrics: DisplayMetrics = resources.displayMetrics
                    val configuration: Configuration = resources.configuration
                    configuration.setLocale(locale)
                    resources.updateConfiguration(configuration, displayMetrics)

                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }

                languageView.findViewById<LinearLayout>(R.id.llEs).setOnClickListener {
                    CommonUtils.saveLang("es")

                    val locale = Locale("es")
                    val displayMetrics: DisplayMetrics = resources.displayMetrics
                    val configuration: Configuration = resources.configuration
                    configuration.setLocale(locale)
                    resources.updateConfiguration(configuration, displayMetrics)

                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }

                // A transparent window background lets the dialog layout's own shape show; the
                // other AlertDialog pickers below do the same.
                languageDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                languageDialog.show()
            }
        }

        // Posted so it runs after layout, when llQuestion has a measured width; read earlier, the
        // width would be 0. On phones each answer text gets that width minus 128dp.
        binding.llQuestion.post {
            if (!resources.getBoolean(R.bool.isTablet)) {
                binding.answerA.maxWidth = binding.llQuestion.width - CommonUtils.dpToPx(128)
                binding.answerB.maxWidth = binding.llQuestion.width - CommonUtils.dpToPx(128)
                binding.answerC.maxWidth = binding.llQuestion.width - CommonUtils.dpToPx(128)
                binding.answerD.maxWidth = binding.llQuestion.width - CommonUtils.dpToPx(128)
            }
        }

        // Tablets use a centered AlertDialog and phones a BottomSheetDialog over the same
        // select_test layout, retitled for states. Done saves the tapped state only when a row was
        // tapped; an index of -1 leaves the saved state unchanged. Saving triggers a reload, whose
        // success observer restarts the test.
        binding.textState.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val stateDialog = AlertDialog.Builder(this).create()
                val stateView =
                    layoutInflater.inflate(R.layout.select_test, null)

                stateDialog.setView(stateView)

                stateView.findViewById<TextView>(R.id.text_title1).text =
                    resources.getString(R.string.select_the_state)
                stateView.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                    stateDialog.dismiss()
                }

                stateView.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                    LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                stateView.findViewById<RecyclerView>(R.id.rvTest).adapter = stateAdapter

                stateView.findViewById<TextView>(R.id.done_test).setOnClickListener {
                    stateDialog.dismiss()

                    if (stateAdapter.index != -1) {
                        CommonUtils.saveState(resources.getStringArray(R.array.states)[stateAdapter.index])
                        updateState()
                        getViewModel().getData()
                    }
                }

                stateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                stateDialog.show()
            } else {
                val stateDialog = BottomSheetDialog(this)
                stateDialog.setContentView(R.layout.select_test)

                // findViewById on a BottomSheetDialog finds nothing until setContentView has
                // inflated the layout, so these lookups follow it.
                stateDialog.findViewById<TextView>(R.id.text_title1)!!.text =
                    resources.getString(R.string.select_the_state)
                stateDialog.findViewById<TextView>(R.id.cancel_test)!!.setOnClickListener {
                    stateDialog.dismiss()
                }

                stateDialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                    LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                stateDialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = stateAdapter

                stateDialog.findViewById<TextView>(R.id.done_test)!!.setOnClickListener {
                    stateDialog.dismiss()

                    if (stateAdapter.index != -1) {
                        CommonUtils.saveState(resources.getStringArray(R.array.states)[stateAdapter.index])
                        updateState()
                        getViewModel().getData()
                    }
                }

                stateDialog.show()
            }
        }

        // Restarts the current series. performClick runs the viewProgress listener, which toggles
        // the progress panel: it closes if open and opens if closed. updateUI then shows question
        // 0.
        binding.restart.setOnClickListener {
            questionIndex = 0
            selectedAnswer = ""
            showWrongAnswer = false
            statusArray.clear()

            binding.viewProgress.performClick()

            updateUI()
        }
        // Vehicle-type picker, built like the state picker but on select_type and TypeAdapter. A
        // confirmed pick saves the type, updates the header icon and reloads.
        binding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val typeDialog = AlertDialog.Builder(this).create()
                val typeView =
                    layoutInflater.inflate(R.layout.select_type, null)

                typeDialog.setView(typeView)

                typeView.findViewById<TextView>(R.id.cancel_type).setOnClickListener {
                    typeDialog.dismiss()
                }

                typeView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                typeView.findViewById<RecyclerView>(R.id.recyclerView).adapter = typeAdapter

                typeView.findViewById<TextView>(R.id.done_type).setOnClickListener {
                    typeDialog.dismiss()

                    if (typeAdapter.index != -1) {
                        CommonUtils.saveType(resources.getStringArray(R.array.types)[typeAdapter.index])
                        updateType()
                        getViewModel().getData()
                    }
                }

                typeDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                typeDialog.show()
            } else {
                val typeDialog = BottomSheetDialog(this)
                typeDialog.setContentView(R.layout.select_type)

                typeDialog.findViewById<TextView>(R.id.cancel_type)!!.setOnClickListener {
                    typeDialog.dismiss()
                }

                typeDialog.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
                    LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                typeDialog.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = typeAdapter

                typeDialog.findViewById<TextView>(R.id.done_type)!!.setOnClickListener {
                    typeDialog.dismiss()

                    if (typeAdapter.index != -1) {
                        CommonUtils.saveType(resources.getStringArray(R.array.types)[typeAdapter.index])
                        updateType()
                        getViewModel().getData()
                    }
                }

                typeDialog.show()
            }
        }

        // Cycles forward through three types, with index 2 wrapping to 0. If the saved type is not
        // in the array, indexOf gives -1, so ind is 0 and the first type is chosen.
        binding.typeNext.setOnClickListener {
            val ind = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) + 1
            CommonUtils.saveType(
                resources.getStringArray(R.array.types)[if (ind > 2) 0 else ind]
            )
            updateType()
            getViewModel().getData()
        }

        // Cycles backward: index 0 gives -1, which wraps to 2. An unknown saved type gives -2 and
        // also lands on 2.
        binding.typePrev.setOnClickListener {
            val ind = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) - 1
            CommonUtils.saveType(
                resources.getStringArray(R.array.types)[if (ind < 0) 2 else ind]
            )
            updateType()
            getViewModel().getData()
        }

        // Series picker, wired to act only once data is loaded. Confirming restarts at the chosen
        // series' first question without reloading data.
        binding.textTest.setOnClickListener {
            if (Application.instance.currentData != null) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    val testDialog = AlertDialog.Builder(this).create()
                    val testView =
                        layoutInflater.inflate(R.layout.select_test, null)

                    testDialog.setView(testView)

                    testView.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                        testDialog.dismiss()
                    }

                    testView.findViewById<TextView>(R.id.done_test).setOnClickListener {
                        testDialog.dismiss()

                        // Uses the adapter created just below for this dialog. Picking a series
                        // restarts it at its first question, as UPDATE_TEST_INDEX does.
                        if (testAdapter.index != -1) {
                            testIndex = testAdapter.index
                            questionIndex = 0
                            selectedAnswer = ""
                            showWrongAnswer = false
                            statusArray.clear()
                            updateUI()
                        }
                    }

                    testView.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                        LinearLayoutManager(this)
                    testAdapter = TestAdapter(Application.instance.currentData!!)
                    testView.findViewById<RecyclerView>(R.id.rvTest).adapter = testAdapter

                    testDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    testDialog.show()
                } else {
                    val testDialog = BottomSheetDialog(this)
                    testDialog.setContentView(R.layout.select_test)

                    testDialog.findViewById<TextView>(R.id.cancel_test)!!.setOnClickListener {
                        testDialog.dismiss()
                    }

                    testDialog.findViewById<TextView>(R.id.done_test)!!.setOnClickListener {
                        testDialog.dismiss()

                        if (testAdapter.index != -1) {
                            testIndex = testAdapter.index
                            questionIndex = 0
                            selectedAnswer = ""
                            showWrongAnswer = false
                            statusArray.clear()
                            updateUI()
                        }
                    }

                    testDialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                        LinearLayoutManager(this)
                    testAdapter = TestAdapter(Application.instance.currentData!!)
                    testDialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = testAdapter

                    testDialog.show()
                }
            }
        }
        // Hands the data's cheatsheeturl to ACTION_VIEW after logging an analytics event. The
        // appended parameter begins with &, so the URL is expected to carry a query already. The
        // two cards below open the same URL with their own utm_content value and log no event.
        binding.btnCheat.setOnClickListener {
            if (Application.instance.currentData != null) {
                Firebase.analytics.logEvent("cheatsheet_bluebar", null)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    Application.instance.currentData!!.cheatsheeturl + "&utm_content=top_bar"
                )
                startActivity(intent)
            }
        }
        binding.cvBottomCheat.setOnClickListener {
            if (Application.instance.currentData != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    Application.instance.currentData!!.cheatsheeturl + "&utm_content=incorect_answer_Test1_CG"
                )
                startActivity(intent)
            }
        }
        binding.cvBottomCheat1.setOnClickListener {
            if (Application.instance.currentData != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    Application.instance.currentData!!.cheatsheeturl + "&utm_content=incorrect_answer_Test1_TEST"
                )
                startActivity(intent)
            }
        }
        // The four answer rows work alike. clearBackground removes the previous highlight before
        // this row gets the selected background and icon, and selectedAnswer holds the letter
        // until the next button scores it.
        binding.llA.setOnClickListener {
            // If show correct/wrong, user can't change the selected answer.
            if (showWrongAnswer) return@setOnClickListener

            clearBackground()

            binding.llA.setBackgroundResource(R.drawable.answer_selected)
            binding.checkA.setImageResource(R.drawable.icon_q_check)

            selectedAnswer = "A"
        }
        binding.llB.setOnClickListener {
            // If show correct/wrong, user can't change the selected answer.
            if (showWrongAnswer) return@setOnClickListener

            clearBackground()

            binding.llB.setBackgroundResource(R.drawable.answer_selected)
            binding.checkB.setImageResource(R.drawable.icon_q_check)

            selectedAnswer = "B"
        }
        binding.llC.setOnClickListener {
            // If show correct/wrong, user can't change the selected answer.
            if (showWrongAnswer) return@setOnClickListener

            clearBackground()

            binding.llC.setBackgroundResource(R.drawable.answer_selected)
            binding.checkC.setImageResource(R.drawable.icon_q_check)

            selectedAnswer = "C"
        }
        binding.llD.setOnClickListener {
            // If show correct/wrong, user can't change the selected answer.
            if (showWrongAnswer) return@setOnClickListener

            clearBackground()

            binding.llD.setBackgroundResource(R.drawable.answer_selected)
            binding.checkD.setImageResource(R.drawable.icon_q_check)

            selectedAnswer = "D"
        }

        // Toggles the panel: opens it when hidden, closes it otherwise.
        binding.viewProgress.setOnClickListener {
            updateProgressUI(binding.llProgress.visibility == View.GONE)
        }

        // Both start buttons share one listener. updateUI shows clStart on the first question and
        // llSecond on later ones.
        binding.clStart.setOnClickListener(nextClickListener)
        binding.clStart1.setOnClickListener(nextClickListener)

        // Steps back one question. At question k, statusArray holds k entries, so removing the
        // last one undoes the recorded outcome of question k-1, which is then shown unanswered.
        // isPrev keeps updateUI from showing an interstitial on the way back. At least one
        // recorded status is expected, since removeLast throws on an empty list.
        binding.prev.setOnClickListener {
            updateProgressUI(false)

            showWrongAnswer = false
            selectedAnswer = ""
            statusArray.removeLast()
            questionIndex--
            updateUI(true)
        }

        configureRvProgress()

        // Bolds the hours_to_minutes phrase inside reduce_your_study. The phrase must occur in the
        // sentence for the active locale, because indexOf returns -1 otherwise and setSpan rejects
        // a negative start.
        val reduceStudySpan = SpannableStringBuilder(getString(R.string.reduce_your_study))

        val font = ResourcesCompat.getFont(this, R.font.sf_display_bold)

        reduceStudySpan.setSpan(
            CustomTypefaceSpan("", font),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)) + getString(
                R.string.hours_to_minutes
            ).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.textReduce.text = reduceStudySpan
        binding.textReduce.movementMethod = LinkMovementMethod.getInstance()

        // Fills the see_the_exact template with the current year and the saved state name. The
        // exact_questions phrase then gets black text, a highlight background and the bold font,
        // under the same span-range rule as above. The one spannable is set on both textSee and
        // textSee1.
        val seeExactText = getString(R.string.see_the_exact).format(
            SimpleDateFormat("yyyy").format(Date()),
            CommonUtils.state
        )
        val seeExactSpan = SpannableStringBuilder(seeExactText)
        seeExactSpan.setSpan(
            ForegroundColorSpan(Color.BLACK),
            seeExactText.indexOf(getString(R.string.exact_questions)),
            seeExactText.indexOf(getString(R.string.exact_questions)) + getString(R.string.exact_questions).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        seeExactSpan.setSpan(
            BackgroundColorSpan(Color.parseColor("#F3BE4A")),
            seeExactText.indexOf(getString(R.string.exact_questions)),
            seeExactText.indexOf(getString(R.string.exact_questions)) + getString(R.string.exact_questions).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        seeExactSpan.setSpan(
            CustomTypefaceSpan("", font),
            seeExactText.indexOf(getString(R.string.exact_questions)),
            seeExactText.indexOf(getString(R.string.exact_questions)) + getString(R.string.exact_questions).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        binding.textSee.text = seeExactSpan
        binding.textSee.movementMethod = LinkMovementMethod.getInstance()

        binding.textSee1.text = seeExactSpan
        binding.textSee1.movementMethod = LinkMovementMethod.getInstance()

        // Keeps the banner's child views from taking focus.
        binding.adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    // function to configure the progress list
    private fun configureRvProgress() {
        // Sizes rvProgress for a five-column grid: the row count is the question count divided by
        // 5, rounded up, at 42dp per row, plus 30dp. Example: 23 questions give 23 / 5 = 4 with
        // remainder 3, so 5 rows and a height of 30dp + 5 × 42dp; 20 questions give 4 rows.
        // Without data, or with testIndex past the series list, the count is 0 and only the 30dp
        // remains.
        val param = binding.rvProgress.layoutParams
        val totalQ =
            if (Application.instance.currentData != null && Application.instance.currentData!!.series.size > testIndex) Application.instance.currentData!!.series[testIndex].questions.size else 0
        val h = if (totalQ % 5 == 0) {
            CommonUtils.dpToPx(42) * (totalQ / 5)
        } else {
            CommonUtils.dpToPx(42) * ((totalQ / 5) + 1)
        }
        param.height = CommonUtils.dpToPx(30) + h

        binding.rvProgress.layoutParams = param

        binding.rvProgress.layoutManager = GridLayoutManager(this, 5)
        binding.rvProgress.adapter = progressAdapter
    }

    /**
     * True while a reveal is on screen. Answer rows then ignore taps, and the next tap records the
     * outcome.
     */
    private var showWrongAnswer = false
    /**
     * The letter "A" to "D" of the chosen row, or empty when none is chosen.
     */
    private var selectedAnswer: String = ""
    /**
     * Index into the current series' questions. updateUI reads it without a range check, so
     * callers keep it below the question count.
     */
    private var questionIndex = 0

    // Per answered question: 1 correct, 0 wrong, -1 skipped
    private val statusArray: MutableList<Int> = ArrayList()

    /**
     * show = true opens the progress grid beneath the question and refreshes its counts, and false
     * closes it. The question and bottom bar stay visible either way.
     */
    private fun updateProgressUI(show: Boolean) {
        if (show) {
            binding.textViewProgress.text = resources.getString(R.string.hide_progress)
            binding.imageProgress.setImageResource(R.drawable.icon_minus)
            binding.llQuestion.visibility = View.VISIBLE
            binding.llProgress.visibility = View.VISIBLE
            binding.llBottom.visibility = View.VISIBLE

            updateProgress()
        } else {
            binding.textViewProgress.text = resources.getString(R.string.view_progress)
            binding.imageProgress.setImageResource(R.drawable.icon_plus)
            binding.llQuestion.visibility = View.VISIBLE
            binding.llProgress.visibility = View.GONE
            binding.llBottom.visibility = View.VISIBLE
        }
    }

    // function to update the progress UI
    private fun updateProgress() {
        // The pass mark is the question count minus nberrors, so 40 questions with nberrors 6
        // gives "34"; without data the text is empty. The correct count takes entries equal to 1,
        // and the incorrect count takes both 0 and -1.
        val min =
            if (Application.instance.currentData != null && Application.instance.currentData!!.series.size > testIndex) (Application.instance.currentData!!.series[testIndex].questions.size - Application.instance.currentData!!.series[testIndex].nberrors).toString() else ""
        binding.textPass.text = min
        binding.textCorrect.text = statusArray.filter { it == 1 }.size.toString()
        binding.textIncorrect.text = statusArray.filter { it != 1 }.size.toString()

        progressAdapter.notifyDataSetChanged()
    }

    // function to update the state UI
    private fun updateState() {
        // Tablets show the full state name and phones the shorter stateID.
        binding.textState.text =
            if (resources.getBoolean(R.bool.isTablet)) CommonUtils.state else CommonUtils.stateID
    }

    // Show question and answers
    private fun updateUI(isPrev: Boolean = false) {
        // Returns early without data. Otherwise it redraws the question at questionIndex of the
        // current series and resets the reveal views (cvTip, clTest, cvExp, the side views), so an
        // earlier reveal does not carry over. It does not change statusArray or showWrongAnswer;
        // callers set those first.
        if (Application.instance.currentData == null) {
            return
        }

        // Scrolls back to the top so a new question starts at its title.
        findViewById<ScrollView>(R.id.scrollView).scrollTo(0, 0)

        binding.cvTip.visibility = View.GONE
        binding.clTest.visibility = View.GONE
        binding.adView.visibility = View.VISIBLE

        // An interstitial is shown when entering every eighth question (indices 7, 15, 23 and so
        // on), then a new one is requested. Navigating back with prev passes isPrev, which skips
        // the ad.
        if (questionIndex % 8 == 7) {
            if (!isPrev) {
                if (mInterstitialAd != null) {
                    mInterstitialAd?.show(this)
                }
                loadInterestitialAd()
            }
        }
        // An out-of-range testIndex, for example after a reload returns fewer series, falls back
        // to the first series.
        if (Application.instance.currentData!!.series.size - 1 < testIndex) testIndex = 0
        val currentSeries = Application.instance.currentData!!.series[testIndex]
        val currentQuestion = currentSeries.questions[questionIndex]
        // Question 0 shows the single clStart button, and later questions show llSecond, whose
        // label reads complete on the last question. A one-question series stays on clStart.
        if (questionIndex != 0) {
            if (questionIndex == currentSeries.questions.size - 1) {
                binding.textNext.text = resources.getString(R.string.complete)
            } else {
                binding.textNext.text = resources.getString(R.string.next)
            }

            binding.clStart.visibility = View.GONE
            binding.llSecond.visibility = View.VISIBLE
        } else {
            binding.clStart.visibility = View.VISIBLE
            binding.llSecond.visibility = View.GONE
        }

        clearBackground()

        binding.textProgress.text =
            (questionIndex + 1).toString() + " " + resources.getString(R.string.of) + " " + currentSeries.questions.size

        binding.textTest.text = currentSeries.short_title
        binding.textQuestionTitle.text = "${questionIndex + 1}. ${currentQuestion.question}"
        // An empty image string hides the image; otherwise Glide loads it asynchronously into the
        // view.
        if (currentQuestion.image.isEmpty()) {
            binding.imageQuestion.visibility = View.GONE
        } else {
            binding.imageQuestion.visibility = View.VISIBLE
            Glide.with(this).load(currentQuestion.image).into(binding.imageQuestion)
        }

        binding.cvExp.visibility = View.GONE
        if (resources.getBoolean(R.bool.isTablet)) {
            binding.vLeft.visibility = View.VISIBLE
            binding.vRight.visibility = View.VISIBLE
            binding.answerA.maxWidth = fullMax
            binding.answerB.maxWidth = fullMax
            binding.answerC.maxWidth = fullMax
            binding.answerD.maxWidth = fullMax
        }
        binding.textExp.text = currentQuestion.explanation

        // Rows with a null or empty answer text are hidden, so a question with only A and B filled
        // shows two rows.
        binding.llA.visibility =
            if (currentQuestion.answerA.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.llB.visibility =
            if (currentQuestion.answerB.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.llC.visibility =
            if (currentQuestion.answerC.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.llD.visibility =
            if (currentQuestion.answerD.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.answerA.text = currentQuestion.answerA
        binding.answerB.text = currentQuestion.answerB
        binding.answerC.text = currentQuestion.answerC
        binding.answerD.text = currentQuestion.answerD
    }

    // function to clear the background color of answers for new question / on change of the selected answer
    private fun clearBackground() {
        // Resets all four rows to the unselected look: white background, unchecked icon and
        // grayMain text. selectedAnswer is left as it is.
        binding.llA.setBackgroundColor(Color.WHITE)
        binding.llB.setBackgroundColor(Color.WHITE)
        binding.llC.setBackgroundColor(Color.WHITE)
        binding.llD.setBackgroundColor(Color.WHITE)

        binding.checkA.setImageResource(R.drawable.icon_q_uncheck)
        binding.checkB.setImageResource(R.drawable.icon_q_uncheck)
        binding.checkC.setImageResource(R.drawable.icon_q_uncheck)
        binding.checkD.setImageResource(R.drawable.icon_q_uncheck)

        binding.answerA.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        binding.answerB.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        binding.answerC.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        binding.answerD.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
    }

    /**
     * Maps the saved type's index in the types array to icon_car, icon_motor or icon_cdl for 0, 1
     * and 2. Any other index, such as -1 for an unknown type, leaves the current icon.
     */
    private fun updateType() {
        val typeIndex = resources.getStringArray(R.array.types).indexOf(CommonUtils.type)
        if (typeIndex == 0) {
            binding.imageType.setImageResource(R.drawable.icon_car)
        } else if (typeIndex == 1) {
            binding.imageType.setImageResource(R.drawable.icon_motor)
        } else if (typeIndex == 2) {
            binding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    /**
     * Ties the three ViewModel streams to this activity's lifecycle. A loading value of 0 hides
     * the loading view and 1 shows it; other values do nothing. An error shows a long snackbar
     * with the message and error joined by a space, whenever getContentIfNotHandled yields one.
     */
    private fun observeEvent() {
        getViewModel().isLoading().observe(this) {
            when (it) {
                0 -> {
                    hideLoading()
                }

                1 -> {
                    showLoading()
                }
            }
        }

        getViewModel().getApiErrorResponse().observe(this) { value ->
            value?.getContentIfNotHandled()?.let { error ->
                val snack = Snackbar.make(
                    findViewById<View>(android.R.id.content),
                    error.message + " " + error.error,
                    Snackbar.LENGTH_LONG
                )
                snack.show()
            }
        }

        // A "success" reload restarts the test. The four state fields are cleared before updateUI
        // reads them, testAdapter is rebuilt from the new data, and configureRvProgress resizes
        // the grid for the current series' question count. Other values are ignored.
        getViewModel().dataResponse.observe(this) {
            if (it == "success") {
                questionIndex = 0
                selectedAnswer = ""
                showWrongAnswer = false
                statusArray.clear()

                updateProgressUI(false)

                updateUI()

                testAdapter = TestAdapter(Application.instance.currentData!!)

                configureRvProgress()
            }
        }
    }

    /**
     * The loaded interstitial, or null. updateUI shows it when present and then requests a
     * replacement.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Lists the data's series for the series dialog. index stays -1 until a row is tapped. While
     * it is -1 the row at testIndex is marked as current; after a tap, the tapped row is marked
     * instead. The dialog's done listener reads index.
     */
    inner class TestAdapter(var data: Data) :
        RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = data.series.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                // An empty title falls back to the test string followed by position + 1.
                itemView.findViewById<TextView>(R.id.name).text =
                    data.series[position].title.ifEmpty { resources.getString(R.string.test) + " " + (position + 1) }

                if (index == -1) {
                    if (testIndex == position) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
                    }
                }

                // Records the tap and rebinds the list so the green marker moves; position is the
                // one captured at bind time.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same selection model as TestAdapter, over the states string array. Before a tap the saved
     * CommonUtils.state is marked, and a state missing from the array marks no row.
     */
    inner class StateAdapter :
        RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = resources.getStringArray(R.array.states).size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                itemView.findViewById<TextView>(R.id.name).text =
                    resources.getStringArray(R.array.states)[position]

                if (index == -1) {
                    if (resources.getStringArray(R.array.states)
                            .indexOf(CommonUtils.state) == position
                    ) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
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
     * Same selection model over the types array, marking the saved CommonUtils.type until a row is
     * tapped.
     */
    inner class TypeAdapter :
        RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = resources.getStringArray(R.array.types).size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                itemView.findViewById<TextView>(R.id.name).text =
                    resources.getStringArray(R.array.types)[position]

                if (index == -1) {
                    if (resources.getStringArray(R.array.types)
                            .indexOf(CommonUtils.type) == position
                    ) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.green
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check).visibility =
                            View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom).setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity, R.color.grayMain
                            )
                        )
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
     * Read from the cheat extra. It hides the banner during reveals, enables the tip or clTest
     * card and is passed on to ResultActivity.
     */
    private var showCheat = false

    // Adapter of the progress list
    inner class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_progress, parent, false)
            return ViewHolder(view)
        }

        /**
         * No cells while data is missing or testIndex is out of range, as in configureRvProgress,
         * which attaches this adapter before any data exists.
         */
        override fun getItemCount(): Int =
            Application.instance.currentData?.series?.getOrNull(testIndex)?.questions?.size ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Labels cells 1-based. Answered cells (position below statusArray.size) get a shaped
             * background from setBackground: grayMain text on gray6 for correct, white text on
             * pink for wrong or skipped. Cells not yet answered stay white with grayMain text.
             */
            fun bind(position: Int) {
                itemView.findViewById<TextView>(R.id.item_text_progress).text =
                    (position + 1).toString()
                // Reset first because holders are reused, and a recycled cell may still carry a
                // shaped background from an answered position.
                itemView.setBackgroundColor(Color.WHITE)

                if (position < statusArray.size) {
                    if (statusArray[position] == 1) {
                        itemView.findViewById<TextView>(R.id.item_text_progress)
                            .setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))

                        setBackground(itemView, false, position)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_text_progress)
                            .setTextColor(Color.WHITE)

                        setBackground(itemView, true, position)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.item_text_progress)
                        .setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * Builds a rectangle filled pink for an error or gray6 otherwise, and rounds corners by 6dp so
     * the answered cells of the five-column grid read as one block. cornerRadii takes x,y pairs
     * for top-left, top-right, bottom-right and bottom-left. Which corners round depends on the
     * column (pos % 5) and on whether answered cells continue below or past pos. It is called only
     * for positions below statusArray.size.
     */
    private fun setBackground(view: View, error: Boolean, pos: Int) {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(
            if (error) ContextCompat.getColor(this, R.color.pink) else
                ContextCompat.getColor(this, R.color.gray6)
        )
        val corner = CommonUtils.dpToPx(6)

        // First column. One answered cell rounds all corners, and up to five rounds the left side
        // of the single row. With more, pos 0 rounds top-left when an answered cell sits five
        // below it, and a first cell with nothing below rounds bottom-left, plus bottom-right when
        // it is also the last answered cell.
        if ((pos % 5) == 0) {
            if (statusArray.size == 1) {
                shape.cornerRadii = floatArrayOf(
                    corner.toFloat(), corner.toFloat(), corner.toFloat(), corner.toFloat(),
                    corner.toFloat(), corner.toFloat(), corner.toFloat(), corner.toFloat()
                )

            } else if (statusArray.size <= 5) {
                shape.cornerRadii = floatArrayOf(
                    corner.toFloat(), corner.toFloat(), 0f, 0f,
                    0f, 0f, corner.toFloat(), corner.toFloat()
                )
            } else {
                // Example with 7 answered: pos 0 has pos 5 below it (0 + 5 <= 6), so only top-left
                // rounds. pos 5 has nothing below (10 > 6) and is not the last cell, so only
                // bottom-left rounds.
                if ((pos + 5) <= (statusArray.size - 1)) {
                    if (pos == 0) shape.cornerRadii = floatArrayOf(
                        corner.toFloat(), corner.toFloat(), 0f, 0f,
                        0f, 0f, 0f, 0f
                    )
                    else shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        0f, 0f, 0f, 0f
                    )
                } else {
                    if (pos == statusArray.size - 1) shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        corner.toFloat(), corner.toFloat(), corner.toFloat(), corner.toFloat()
                    )
                    else shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        0f, 0f, corner.toFloat(), corner.toFloat()
                    )
                }
            }
        } else if ((pos % 5) == 4) {
            // Last column. Exactly five answered rounds the right side of the single row.
            // Otherwise pos 4 rounds top-right, and also bottom-right when no answered cell lies
            // below it; in later rows, an end cell with nothing below rounds bottom-right. With 7
            // answered, pos 4 has nothing at 9, so both of its right corners round.
            if (statusArray.size == 5) {
                shape.cornerRadii = floatArrayOf(
                    0f, 0f, corner.toFloat(), corner.toFloat(),
                    corner.toFloat(), corner.toFloat(), 0f, 0f
                )
            } else {
                if ((pos + 5) <= (statusArray.size - 1)) {
                    if (pos == 4) shape.cornerRadii = floatArrayOf(
                        0f, 0f, corner.toFloat(), corner.toFloat(),
                        0f, 0f, 0f, 0f
                    )
                    else shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        0f, 0f, 0f, 0f
                    )
                } else {
                    if (pos == 4) shape.cornerRadii = floatArrayOf(
                        0f, 0f, corner.toFloat(), corner.toFloat(),
                        corner.toFloat(), corner.toFloat(), 0f, 0f
                    )
                    else shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        corner.toFloat(), corner.toFloat(), 0f, 0f
                    )
                }
            }
        } else {
            // Middle columns round only the last answered cell. While fewer than five are
            // answered, that cell is the right end of the one row and rounds top-right and
            // bottom-right; once five or more are answered it rounds bottom-right alone. Example:
            // 3 answered rounds both right corners of pos 2, and 7 answered rounds the
            // bottom-right of pos 6.
            if (statusArray.size < 5) {
                if ((statusArray.size - 1) == pos) {
                    shape.cornerRadii = floatArrayOf(
                        0f, 0f, corner.toFloat(), corner.toFloat(),
                        corner.toFloat(), corner.toFloat(), 0f, 0f
                    )
                } else {
                    shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        0f, 0f, 0f, 0f
                    )
                }
            } else {
                if ((statusArray.size - 1) == pos) {
                    shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        corner.toFloat(), corner.toFloat(), 0f, 0f
                    )
                } else {
                    shape.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        0f, 0f, 0f, 0f
                    )
                }
            }
        }

        view.background = shape
    }
}
