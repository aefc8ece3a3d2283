/*
 * Runs a home screen where the user picks a state, a licence type and a test series, then starts
 * TestActivity with the chosen series index and a cheat flag. State and type picks are saved
 * through CommonUtils, the header is redrawn, and the ViewModel is asked to reload. Its LiveData
 * results come back through observeEvent, which refreshes the summary card from
 * Application.instance.currentData. Each picker is an AlertDialog on tablets (R.bool.isTablet) and
 * a BottomSheetDialog elsewhere, built around one of three inner adapters that each track a tapped
 * row in their own index field. A banner ad loads at start, and a native-ad path fills an inflated
 * AdUnifiedBinding into the adFrame container.
 */
package com.fendarex.android.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendarex.android.BR
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.databinding.ActivityMainBinding
import com.fendarex.android.databinding.AdUnifiedBinding
import com.fendarex.android.model.Data
import com.fendarex.android.ui.base.BaseActivity
import com.fendarex.android.ui.landing.SplashActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.Locale

// Native ad currently shown; destroyed when a new one replaces it.
var currentNativeAd: NativeAd? = null

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Position in currentData.series of the chosen test. updateUI resets it to 0 when it lies past
     * the end of the series list, and the start button passes it to TestActivity under
     * "testIndex".
     */
    var testIndex = 0
    var typeValue = "A"
    /**
     * The state and type pickers build a new adapter each time they open, so these first instances
     * only keep the fields non-null until then; every fresh adapter starts with index -1.
     */
    private var typeAdapter = TypeAdapter()
    private var stateAdapter = StateAdapter()
    /**
     * First assigned when the data loads successfully (dataResponse observer) or when the test
     * picker opens. The picker's done handler reads it, and both picker branches assign it before
     * the dialog is shown.
     */
    private lateinit var testAdapter: TestAdapter
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Set from cheatResponse: it is true only when the ViewModel reports exactly "1", and the same
     * value drives the visibility of the cvCheat card.
     */
    var cheat = false
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModel(): MainViewModel {
        // ViewModelProvider keyed on this activity returns the same MainViewModel for as long as
        // the activity's ViewModelStore lives, including across configuration changes, so repeated
        // calls do not create new models.
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listeners and the header (state and type read from CommonUtils) are set up before the
        // observers and requests, so the views the observers write to already show the saved
        // values.
        initUI()
        observeEvent()

        // Both requests answer asynchronously through the LiveData observers registered in
        // observeEvent: cheatResponse toggles the cheat card and dataResponse fills the test
        // summary.
        viewModel.getCheatSheet()
        viewModel.getData()

        // Forces a fresh installation auth token; the result is only logged, and nothing in this
        // class keeps it.
        FirebaseInstallations.getInstance().getToken( /* forceRefresh */true).addOnCompleteListener {
            if (it.isSuccessful) {
                Log.d("Installations", "Installation auth token received")
            } else {
                Log.e("Installations", "Unable to get Installation auth token")
            }
        }

        // The initialization callback is empty, so the banner request below is issued without
        // waiting for initialization to finish.
        MobileAds.initialize(this) {}
        loadAd()
    }

    /**
     * Every asset view is registered on the NativeAdView before setNativeAd is called at the end,
     * so the SDK can attach click and impression tracking to them.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adBinding: AdUnifiedBinding) {
        adBinding.root.mediaView = adBinding.adMedia
        adBinding.root.headlineView = adBinding.adHeadline
        adBinding.root.bodyView = adBinding.adBody
        adBinding.root.callToActionView = adBinding.adCallToAction
        adBinding.root.iconView = adBinding.adAppIcon
        adBinding.root.priceView = adBinding.adPrice
        adBinding.root.starRatingView = adBinding.adStars
        adBinding.root.storeView = adBinding.adStore
        adBinding.root.advertiserView = adBinding.adAdvertiser

        adBinding.adHeadline.text = nativeAd.headline

        nativeAd.mediaContent?.let { adBinding.adMedia.setMediaContent(it) }

        // A missing text asset is made INVISIBLE rather than GONE, so the layout keeps its space;
        // only the icon is collapsed with GONE.
        if (nativeAd.body == null) {
            adBinding.adBody.visibility = View.INVISIBLE
        } else {
            adBinding.adBody.visibility = View.VISIBLE
            adBinding.adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adBinding.adCallToAction.visibility = View.INVISIBLE
        } else {
            adBinding.adCallToAction.visibility = View.VISIBLE
            adBinding.adCallToAction.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adBinding.adAppIcon.visibility = View.GONE
        } else {
            adBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
            adBinding.adAppIcon.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adBinding.adPrice.visibility = View.INVISIBLE
        } else {
            adBinding.adPrice.visibility = View.VISIBLE
            adBinding.adPrice.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adBinding.adStore.visibility = View.INVISIBLE
        } else {
            adBinding.adStore.visibility = View.VISIBLE
            adBinding.adStore.text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adBinding.adStars.visibility = View.INVISIBLE
        } else {
            // starRating is a Double, and the null check above is what lets the !! hold; the
            // rating bar takes a Float.
            adBinding.adStars.rating = nativeAd.starRating!!.toFloat()
            adBinding.adStars.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adBinding.adAdvertiser.visibility = View.INVISIBLE
        } else {
            adBinding.adAdvertiser.text = nativeAd.advertiser
            adBinding.adAdvertiser.visibility = View.VISIBLE
        }

        // Called only after every asset view is filled, so the ad is bound to the fully populated
        // view.
        adBinding.root.setNativeAd(nativeAd)

        val vc = nativeAd.mediaContent?.videoController

        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    private fun refreshAd() {

        val builder =
            AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        builder.forNativeAd { nativeAd ->

            if (isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }

            // Only one native ad is held at a time: the previous one is destroyed before the
            // shared top-level reference is replaced.
            currentNativeAd?.destroy()
            currentNativeAd = nativeAd

            val adBinding =
                AdUnifiedBinding.inflate(layoutInflater)

            populateNativeAdView(nativeAd, adBinding)
            // Clearing the container first leaves exactly one ad view in adFrame after repeated
            // loads.
            findViewById<FrameLayout>(R.id.adFrame).removeAllViews()
            findViewById<FrameLayout>(R.id.adFrame).addView(adBinding.root)
        }

        // Video assets start with sound on.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                val error = """
           domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}
          """"
                // A failure shows only as a short toast; no retry is scheduled here.
                Toast.makeText(
                    this@MainActivity,
                    "Failed to load native ad with error $error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun loadAd() {
        // Loads a banner into the adView declared in the activity layout. No listener is attached,
        // so a failed banner load is not reported here.
        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }

    override fun onResume() {
        super.onResume()

        // The flag lives on the Application object so another screen can ask for a refresh. It is
        // cleared before acting, so each request reloads once even if onResume runs again.
        if (Application.instance.updateState) {
            Application.instance.updateState = false
            updateState()
            viewModel.getData()
        }
    }

    private fun initUI() {
        updateState()
        updateType()

        // The language switcher is wired only on tablets, and the ?. lookups skip the wiring when
        // the layout lacks ivLang or clLang.
        if (resources.getBoolean(R.bool.isTablet)) {
            // Any saved language other than "en" shows the Spanish flag.
            findViewById<ImageView>(R.id.ivLang)?.setImageResource(if (CommonUtils.lang == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            findViewById<ConstraintLayout>(R.id.clLang)?.setOnClickListener {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_language, null)
                dialog.setView(view)
                view.findViewById<LinearLayout>(R.id.llEn).setOnClickListener {
                    // The choice is saved first, then the current Resources configuration is
                    // switched to the new locale, then SplashActivity is started so screens are
                    // rebuilt with the new strings.
                    CommonUtils.saveLang("en")
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)

                    val intent = Intent(this@MainActivity, SplashActivity::class.java)
                    // With FLAG_ACTIVITY_CLEAR_TOP, if SplashActivity is already in the task, the
                    // activities above it are finished rather than a new copy being stacked over
                    // them.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    this@MainActivity.startActivity(intent)
                }
                view.findViewById<LinearLayout>(R.id.llEs).setOnClickListener {
                    // Same steps as the English branch, using "es".
                    CommonUtils.saveLang("es")

                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)

                    val intent = Intent(this@MainActivity, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    this@MainActivity.startActivity(intent)
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }

        // The state picker reuses the select_test layout and overwrites its title. Tablets get a
        // centred AlertDialog and other devices a bottom sheet; both branches behave the same.
        findViewById<TextView>(R.id.text_state).setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                view.findViewById<TextView>(R.id.text_title1).text =
                    resources.getString(R.string.select_the_state)

                view.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                    dialog.dismiss()
                }

                view.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                    LinearLayoutManager(this@MainActivity)
                // A new adapter on each opening resets index to -1, so the list first highlights
                // the saved CommonUtils.state.
                stateAdapter = StateAdapter()
                view.findViewById<RecyclerView>(R.id.rvTest).adapter = stateAdapter

                view.findViewById<TextView>(R.id.done_test).setOnClickListener {
                    dialog.dismiss()
                    // Pressing done with no row tapped (index -1) keeps the current state and
                    // skips the reload. Otherwise the tapped position indexes R.array.states, the
                    // same array the adapter lists, so it stays in range.
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel.getData()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                // BottomSheetDialog.findViewById looks inside the content set just above, which is
                // what makes these !! lookups hold.
                dialog.findViewById<TextView>(R.id.text_title1)!!.text =
                    resources.getString(R.string.select_the_state)
                dialog.findViewById<TextView>(R.id.cancel_test)!!.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                    LinearLayoutManager(this@MainActivity)
                stateAdapter = StateAdapter()
                dialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = stateAdapter

                dialog.findViewById<TextView>(R.id.done_test)!!.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel.getData()
                    }
                }
                dialog.show()
            }
        }

        // The type picker mirrors the state picker, but it reads and writes CommonUtils.type and
        // R.array.types, and updateType redraws the icon.
        findViewById<ImageView>(R.id.image_type).setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(view)
                view.findViewById<TextView>(R.id.cancel_type).setOnClickListener {
                    dialog.dismiss()
                }

                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(this@MainActivity)
                typeAdapter = TypeAdapter()
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter = typeAdapter

                view.findViewById<TextView>(R.id.done_type).setOnClickListener {
                    dialog.dismiss()
                    // Same rule as the state picker: index -1 means nothing was tapped, so the
                    // saved type stays and no reload is requested.
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel.getData()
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
                    LinearLayoutManager(this@MainActivity)
                typeAdapter = TypeAdapter()
                dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = typeAdapter

                dialog.findViewById<TextView>(R.id.done_type)!!.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel.getData()
                    }
                }
                dialog.show()
            }
        }

        // Cycles forward through the first three types. For example, a saved type at index 2 gives
        // 3, which wraps to 0; a saved type not found in the array gives indexOf -1, so adding 1
        // lands on index 0.
        findViewById<ImageView>(R.id.type_next).setOnClickListener {
            val index = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) + 1
            val nextIndex = if (index > 2) 0 else index
            val type = resources.getStringArray(R.array.types)[nextIndex]
            CommonUtils.saveType(type)
            updateType()
            viewModel.getData()
        }

        // Cycles backward: index 0 gives -1 and wraps to 2, and a type not found gives -2, which
        // also wraps to 2.
        findViewById<ImageView>(R.id.type_prev).setOnClickListener {
            val index = resources.getStringArray(R.array.types).indexOf(CommonUtils.type) - 1
            val prevIndex = if (index < 0) 2 else index
            val type = resources.getStringArray(R.array.types)[prevIndex]
            CommonUtils.saveType(type)
            updateType()
            viewModel.getData()
        }

        findViewById<TextView>(R.id.text_test).setOnClickListener {

            // The test picker opens only once data has loaded; before that a tap does nothing.
            if (Application.instance.currentData != null) {

                if (resources.getBoolean(R.bool.isTablet)) {
                    val dialog = AlertDialog.Builder(this).create()
                    val view = layoutInflater.inflate(R.layout.select_test, null)
                    dialog.setView(view)

                    view.findViewById<TextView>(R.id.cancel_test).setOnClickListener {
                        dialog.dismiss()
                    }

                    view.findViewById<TextView>(R.id.done_test).setOnClickListener {
                        dialog.dismiss()
                        // Choosing a test only changes testIndex and redraws the summary card; no
                        // reload is needed because the series list is already in memory.
                        if (testAdapter.index != -1) {
                            testIndex = testAdapter.index
                            updateUI()
                        }
                    }

                    view.findViewById<RecyclerView>(R.id.rvTest).layoutManager =
                        LinearLayoutManager(this@MainActivity)
                    // The adapter is built over the current data each time, so its row count
                    // matches currentData.series when the dialog opens.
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
                            testIndex = testAdapter.index
                            updateUI()
                        }
                    }

                    dialog.findViewById<RecyclerView>(R.id.rvTest)!!.layoutManager =
                        LinearLayoutManager(this@MainActivity)
                    testAdapter = TestAdapter(Application.instance.currentData!!)
                    dialog.findViewById<RecyclerView>(R.id.rvTest)!!.adapter = testAdapter
                    dialog.show()
                }
            }
        }

        // Tap to view CheatSheet

        findViewById<Button>(R.id.btn_cheat).setOnClickListener {
            // The analytics event is logged on every tap, even when no data is loaded and nothing
            // opens.
            Firebase.analytics.logEvent("cheatsheet_bluebar", null)
            if (Application.instance.currentData != null) {
                // The cheat-sheet URL from the loaded data is handed to whatever app handles
                // ACTION_VIEW for it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    Application.instance.currentData!!.cheatsheeturl
                )
                startActivity(intent)
            }
        }

        findViewById<Button>(R.id.start).setOnClickListener {
            // Nothing starts until data has loaded.
            if (Application.instance.currentData != null) {

                val intent = Intent(this, TestActivity::class.java)
                intent.putExtra("testIndex", testIndex)
                // Cheat mode is passed along when the cheat card shows, which follows the cheat
                // field.
                intent.putExtra("cheat", findViewById<CardView>(R.id.cvCheat).isVisible)

                startActivity(intent)
                // Replaces the default transition with a fade for this launch only.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        // FOCUS_BLOCK_DESCENDANTS keeps the banner's inner views from taking focus, so keyboard or
        // D-pad focus does not land inside the ad.
        findViewById<AdView>(R.id.adView).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun updateState() {

        // Tablets show the full state name in the selector and other devices the short stateID;
        // both titles below embed the full name.
        findViewById<TextView>(R.id.text_state).text =
            if (resources.getBoolean(R.bool.isTablet)) CommonUtils.state else CommonUtils.stateID
        // String.format fills the placeholder in the string resource with the state name.
        findViewById<TextView>(R.id.text_title).text =
            String.format(resources.getString(R.string.driver_examination), CommonUtils.state)
        findViewById<TextView>(R.id.text_sub_title).text =
            String.format(resources.getString(R.string.from_the), CommonUtils.state)
    }

    private fun updateType() {
        // Icon order follows R.array.types: 0 car, 1 motor, 2 cdl. An index outside 0..2,
        // including -1 for an unknown type, leaves the current icon in place.
        val index = resources.getStringArray(R.array.types).indexOf(CommonUtils.type)
        when (index) {
            0 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_car)
            1 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_motor)
            2 -> findViewById<ImageView>(R.id.image_type).setImageResource(R.drawable.icon_cdl)
        }
    }

    /**
     * Reads currentData with !!, so it must run only when data is present. Its callers here are
     * the dataResponse observer on "success" and the test picker, which opens only when
     * currentData is non-null.
     */
    private fun updateUI() {
        findViewById<TextView>(R.id.text_test_count).text =
            Application.instance.currentData!!.nbtests.toString() + " " + resources.getString(R.string.tests)

        // Keeps testIndex inside the series list after a reload that brings fewer series. Example:
        // with 3 series and testIndex 5, 2 < 5 so testIndex falls back to 0; testIndex 2 is kept
        // because 2 < 2 is false.
        if (Application.instance.currentData!!.series.size - 1 < testIndex) testIndex = 0

        findViewById<TextView>(R.id.text_test_title).text =
            Application.instance.currentData!!.series[testIndex].title

        findViewById<TextView>(R.id.text_question_count).text =
            Application.instance.currentData!!.series[testIndex].questions.size.toString()

        // The score is the question count minus nberrors; for example, 40 questions with 6 errors
        // shows 34.
        findViewById<TextView>(R.id.text_score).text =
            (Application.instance.currentData!!.series[testIndex].questions.size - Application.instance.currentData!!.series[testIndex].nberrors).toString()

        findViewById<TextView>(R.id.text_test).text =
            Application.instance.currentData!!.series[testIndex].short_title
    }

    private fun observeEvent() {
        // Loading status codes: 0 hides the loading indicator and 1 shows it; null or any other
        // value changes nothing.
        viewModel.isLoading().observe(this, { status ->
            if (status != null) {
                if (status == 0) hideLoading()
                else if (status == 1) showLoading()
            }
        })

        viewModel.getApiErrorResponse().observe(this, {
            // A snackbar is shown only when getContentIfNotHandled returns a non-null value.
            val response = it.getContentIfNotHandled()
            if (response != null) {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "${response.message} ${response.error}",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        })

        viewModel.cheatResponse.observe(this, {
            // Any value other than "1", including null, turns cheat mode off and hides the card.
            cheat = it == "1"
            findViewById<CardView>(R.id.cvCheat).isVisible = cheat
        })

        viewModel.dataResponse.observe(this, {
            if (it == "success") {
                updateUI()
                // The test adapter is rebuilt over the newly loaded data, which also initialises
                // testAdapter; the picker still builds its own adapter when it opens.
                testAdapter = TestAdapter(Application.instance.currentData!!)
            }
        })

    }

    /**
     * Lists currentData.series for the test picker. Until a row is tapped, the row at the
     * activity's testIndex is highlighted; after that, the tapped row is.
     */
    inner class TestAdapter(var data: Data) :
        RecyclerView.Adapter<TestAdapter.ViewHolder>() {

        /**
         * Selected position in this adapter, -1 for none; the picker's done handler reads it.
         */
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return data.series.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                // An empty title falls back to the R.string.test label plus a 1-based number, so
                // position 0 shows that label followed by 1.
                itemView.findViewById<TextView>(R.id.name).text =
                    if (data.series[position].title.isEmpty()) "${resources.getString(R.string.test)} ${position + 1}"
                    else data.series[position].title

                // Highlighting works the same way in all three adapters. The selected row gets a
                // visible check and a green bottom bar, and every other row gets a hidden check
                // and a grayMain bar. Each branch sets both, so recycled rows never keep a stale
                // highlight.
                if (index == -1) {
                    if (testIndex == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                }


                // A tap records the position and rebinds every row, which moves the highlight off
                // the previously checked row. The choice takes effect only when done is pressed.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * State picker list over R.array.states, using the same -1 rule; before any tap, the row
     * matching CommonUtils.state is highlighted.
     */
    inner class StateAdapter :
        RecyclerView.Adapter<StateAdapter.ViewHolder>() {

        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // The count is read from resources on each call, from the same array that bind() and
            // the done handler index into.
            return resources.getStringArray(R.array.states).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                itemView.findViewById<TextView>(R.id.name).text =
                    resources.getStringArray(R.array.states)[position]

                if (index == -1) {
                    // indexOf gives -1 when the saved state is not in the array, so no row is
                    // highlighted in that case.
                    if (resources.getStringArray(R.array.states).indexOf(CommonUtils.state) == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                }


                // Records the tapped state and rebinds the whole list so only that row shows the
                // check.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Type picker list, built like StateAdapter but over R.array.types and CommonUtils.type.
     */
    inner class TypeAdapter :
        RecyclerView.Adapter<TypeAdapter.ViewHolder>() {

        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                itemView.findViewById<TextView>(R.id.name).text =
                    resources.getStringArray(R.array.types)[position]

                if (index == -1) {
                    // An unknown saved type gives -1 here, so no row starts highlighted.
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.type) == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                } else {
                    if (index == position) {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.green
                                )
                            )
                    } else {
                        itemView.findViewById<ImageView>(R.id.img_check)
                            .visibility = View.INVISIBLE
                        itemView.findViewById<View>(R.id.v_bottom)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.grayMain
                                )
                            )
                    }
                }


                // Records the tapped type and rebinds the whole list; updateType and the reload
                // happen only in the dialog's done handler.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

}
