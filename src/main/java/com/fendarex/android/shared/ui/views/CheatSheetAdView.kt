/*
 * A horizontal carousel ad: setImages or setYoutubes swaps in an adapter for that kind of item and
 * records the kind in type. Each click path (the main button, each image cell and each video
 * cell's button) goes through openCheatSheet. That reports the recorded type to the listener and
 * does nothing while none is set. The arrows page using the LinearLayoutManager set up in init.
 */
package com.fendarex.android.shared.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.databinding.RecyclerCellCheatSheetYoutubeBinding
import com.fendarex.android.shared.databinding.ViewCheatSheetAdBinding
import com.fendarex.android.shared.model.CheatSheetYoutubeVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

/**
 * The cheat-sheet ad with media: the state's name over a row of cheat-sheet pages (setImages) or
 * videos (setYoutubes) that the arrows page through. The button, and the button of each video,
 * tell the listener which kind of ad was clicked.
 */
class CheatSheetAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Runs during property initialization, before init, so init can reach its views; attaching to
     * this makes the inflated layout this view's child.
     */
    private val binding = ViewCheatSheetAdBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: CheatSheetAdViewListener? = null
    /**
     * Starts as IMAGE_LIST, so a click before either setter reports that kind.
     */
    private var type = CheatSheetAdViewType.IMAGE_LIST

    init {
        // page casts this back to LinearLayoutManager, so another manager type breaks the arrows.
        binding.cheatSheetRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.cheatSheetButton.setOnClickListener { openCheatSheet() }
        binding.leftArrow.setOnClickListener { page(-1) }
        binding.rightArrow.setOnClickListener { page(1) }
    }

    fun setListener(listener: CheatSheetAdViewListener) {
        this.listener = listener
    }

    fun setImages(stateName: String, images: List<String>) {
        type = CheatSheetAdViewType.IMAGE_LIST
        binding.titleView.text = stateName
        binding.cheatSheetRecycler.adapter = ImageAdapter(images)
    }

    fun setYoutubes(stateName: String, youtubes: List<CheatSheetYoutubeVideo>) {
        type = CheatSheetAdViewType.YOUTUBE_VIDEO
        binding.titleView.text = stateName
        binding.cheatSheetRecycler.adapter = YoutubeAdapter(youtubes)
    }

    private fun openCheatSheet() {
        listener?.onOpenCheatSheetLink(type)
    }

    /**
     * Scrolls to the item step places from the first visible one, stopping at either end.
     */
    private fun page(step: Int) {
        val manager = binding.cheatSheetRecycler.layoutManager as LinearLayoutManager
        val count = binding.cheatSheetRecycler.adapter?.itemCount ?: 0
        // coerceIn(0, count - 1) would throw on an empty list, the range being 0..-1, so an empty
        // or missing adapter stops here.
        if (count == 0) {
            return
        }
        // With 5 items, first visible 4 and step 1 gives 5, held at 4; first visible 0 and step -1
        // gives -1, held at 0. With nothing laid out the first visible position is -1, so the
        // right arrow goes to item 0.
        binding.cheatSheetRecycler.smoothScrollToPosition((manager.findFirstVisibleItemPosition() + step).coerceIn(0, count - 1))
    }

    private inner class ImageAdapter(private val images: List<String>) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        inner class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val image = ImageView(parent.context)
            /**
             * Fixed 120 x 160 dp cells; FIT_CENTER fits the whole page inside without cropping.
             */
            image.layoutParams = RecyclerView.LayoutParams(CommonUtils.dpToPx(IMAGE_WIDTH_DP), CommonUtils.dpToPx(IMAGE_HEIGHT_DP))
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setOnClickListener { openCheatSheet() }
            return ViewHolder(image)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Glide.with(view) ties the load to the view's lifecycle, and into() cancels the
            // earlier load of a recycled cell so it cannot overwrite this one.
            Glide.with(holder.image).load(images[position]).into(holder.image)
        }

        override fun getItemCount(): Int {
            return images.size
        }
    }

    private inner class YoutubeAdapter(private val youtubes: List<CheatSheetYoutubeVideo>) :
        RecyclerView.Adapter<YoutubeAdapter.ViewHolder>() {
        inner class ViewHolder(val cell: RecyclerCellCheatSheetYoutubeBinding) : RecyclerView.ViewHolder(cell.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            /**
             * Not attached here: the RecyclerView adds the cell itself when it lays it out.
             */
            val cell = RecyclerCellCheatSheetYoutubeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The player is released when the screen is destroyed.
            parent.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(cell.youtubePlayerView)
            cell.cheatSheetButton.setOnClickListener { openCheatSheet() }
            return ViewHolder(cell)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val video = youtubes[position]
            holder.cell.youtubeQuote.text = video.quote
            // The callback may run later, once the player is ready; cueVideo readies the video at
            // 0 seconds without starting playback.
            holder.cell.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    youTubePlayer.cueVideo(video.id, 0f)
                }
            })
        }

        override fun getItemCount(): Int {
            return youtubes.size
        }
    }

    private companion object {
        const val IMAGE_WIDTH_DP = 120
        const val IMAGE_HEIGHT_DP = 160
    }
}
