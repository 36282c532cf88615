/*
 * Feeds a RecyclerView with ringtone rows, native ad rows and, on the home screen, a leading row
 * holding a horizontal category list, all indexed against the single dataSet list. getItemViewType
 * picks each position's kind from its index alone, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills a ringtone row or starts loading an ad into an ad row.
 * Ringtone rows share playback through the MediaManager and Loop singletons: a row whose isPlayer
 * flag is set starts playback when bound, and play-button taps go to the host through
 * OnClickListener with the position. Tapping or long-pressing a row opens DetailRingtoneActivity,
 * after an interstitial when ads are enabled.
 */
package com.dranevik.bestfreeringtone.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar
import com.sydafen.admoblibs.Admob
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.activitys.DetailRingtoneActivity
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Logs
import com.dranevik.bestfreeringtone.utils.Loop
import com.dranevik.bestfreeringtone.utils.MediaManager
import com.dranevik.bestfreeringtone.utils.PrefManager
import com.dranevik.bestfreeringtone.utils.ViewUtil
import com.wang.avi.AVLoadingIndicatorView

/**
 * Positions in dataSet are adapter positions, placeholders included. type 0 shows the like button
 * and any other value hides it, isHome reserves position 0 for the category row, categories is
 * used only by that row, and indexFirstAds is the first ad position.
 */
class RingtoneAdapter(
    internal val dataSet: ArrayList<Ringtone>,
    val activity: Activity,
    private val onClickListener: OnClickListener,
    private val type: Int = 0, // 0 shows the like button
    private val isHome: Boolean = false,
    private val categories: ArrayList<Categories> = arrayListOf(),
    private val indexFirstAds: Int = 3
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; any value other than the ad or feature type is built and bound as a
     * ringtone row.
     */
    private var ITEM_VIEW_TYPE = 0
    private val NATIVE_AD_VIEW_TYPE = 1
    private val LIST_FEATURE = 2

    /**
     * The ringtone holder is given the same dataSet reference the adapter holds, not a copy.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            val nativeView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_native_ads, parent, false)
            holder = NativeAdsViewHolder(nativeView)
        } else if (viewType == LIST_FEATURE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_child_recyclerview_feature, parent, false)
            holder = CategoryFeatureViewholder(view, categories, activity)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ringtone_home, parent, false)
            holder = ViewHolder(view, dataSet)
        }
        return holder
    }

    /**
     * The count includes the placeholder entries standing at ad and feature positions, so it is
     * the total number of rows of all kinds.
     */
    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Adds a fetched ringtone after the placeholder entries that the feature and ad rows before it
     * need, so that every fetched ringtone gets a row of its own.
     */
    fun addRingtone(ringtone: Ringtone) {
        // Example with isHome false and indexFirstAds 3: when dataSet has 3 entries, position 3 is
        // an ad slot, so one placeholder is added, size becomes 4, position 4 is a ringtone slot
        // and the ringtone lands there. With isHome true and an empty list, position 0 gets a
        // placeholder and the ringtone goes to 1.
        while (getItemViewType(dataSet.size) != ITEM_VIEW_TYPE) {
            dataSet.add(Ringtone(isAdmobType = true))
        }
        dataSet.add(ringtone)
    }

    /**
     * Ad and feature rows still take a slot in dataSet, because getItemCount returns dataSet.size.
     * The list therefore holds placeholder entries at those positions (see addRingtone) for the
     * row indexes to line up.
     */
    override fun getItemViewType(position: Int): Int {
        // Example with indexFirstAds 3: position 15 gives (15 - 3) % 12 = 0, an ad; position 14
        // gives 11, a ringtone row. Kotlin's % keeps the dividend's sign, so with indexFirstAds 27
        // position 15 gives -12 % 12 = 0 and is also an ad slot.
        return if (position == 0 && isHome) {
            LIST_FEATURE
        } else {
            if (position == indexFirstAds) {
                NATIVE_AD_VIEW_TYPE
            } else if ((position - indexFirstAds) % 12 == 0 && position != 0 && position != 3) {
                NATIVE_AD_VIEW_TYPE
            } else {
                ITEM_VIEW_TYPE
            }
        }
    }

    /**
     * Views of an ad row: layout is resized to hide or show the row, frameAds receives the loaded
     * ad view and aiv is the loading indicator.
     */
    class NativeAdsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: RelativeLayout = view.findViewById(R.id.layout)
        val frameAds: FrameLayout = view.findViewById(R.id.frame_ads)
        val aiv: AVLoadingIndicatorView = view.findViewById(R.id.avi)
    }

    /**
     * The inner horizontal adapter is set up once, when the holder is created; onBindViewHolder
     * does nothing for this row type.
     */
    class CategoryFeatureViewholder(
        view: View,
        categories: ArrayList<Categories>,
        activity: Activity
    ) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.ry_list_featured)

        init {
            val adapterFeaturedHome = HomeFeatureAdapter(categories, activity)
            recyclerView.adapter = adapterFeaturedHome
            recyclerView.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Views of one ringtone row. btnPlayer shows play or pause through its animation progress,
     * which onSetStateBtnPlay and the click handlers set.
     */
    class ViewHolder(
        view: View,
        val dataSet: ArrayList<Ringtone>
    ) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvSubName: TextView = view.findViewById(R.id.tv_sub_name)
        val btnLike: LottieAnimationView = view.findViewById(R.id.btn_like)
        val layout: LinearLayout = view.findViewById(R.id.layout)
        val layoutBackground: RelativeLayout = view.findViewById(R.id.layout_background)
        var btnPlayer: LottieAnimationView = view.findViewById(R.id.btn_player)
        val seekBar: SeekBar = view.findViewById(R.id.seek_bar)
        val tvLikeCount: TextView = view.findViewById(R.id.tv_like_count)
        val tvViewCount: TextView = view.findViewById(R.id.tv_view_count)
        val loading: IndeterminateCenteredRoundCornerProgressBar = view.findViewById(R.id.loading)
        val frameAds: FrameLayout = view.findViewById(R.id.frame_ads)
        val aiv: AVLoadingIndicatorView = view.findViewById(R.id.avi)
    }

    /**
     * The position passed back is the adapter position, which is also the index into dataSet
     * because placeholders fill the non-ringtone positions.
     */
    interface OnClickListener {
        fun onButtonPlayerClick(pos: Int)
    }

    /**
     * onLike plays the full 0..1 range, while onUnLike clamps both ends to 0, holding the
     * animation on its first frame.
     */
    private fun onLike(btnLike: LottieAnimationView) {
        btnLike.playAnimation()
        btnLike.setMinAndMaxProgress(0f, 1f)
    }

    private fun onUnLike(btnLike: LottieAnimationView) {
        btnLike.playAnimation()
        btnLike.setMinAndMaxProgress(0f, 0f)
    }

    /**
     * The casts below rely on getItemViewType returning the same type here as it did when
     * onCreateViewHolder built the holder for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            // With ads turned off nothing is done, so the ad row keeps the size its layout gives
            // it.
            if (PrefManager.getInstance().getIsShowAds()) {
                val nativeHolder = holder as NativeAdsViewHolder
                // An empty frame means no ad has been shown in this holder yet, so the row is
                // collapsed to 0x0 until a callback resizes it.
                if (nativeHolder.frameAds.childCount == 0) {
                    val params = ViewGroup.LayoutParams(0, 0)
                    nativeHolder.layout.layoutParams = params
                }
                // Loading starts only when the frame is empty, so a rebound holder that already
                // shows an ad keeps it instead of loading another.
                if (nativeHolder.frameAds.childCount == 0) {
                    nativeHolder.aiv.visibility = View.VISIBLE
                    nativeHolder.frameAds.removeAllViews()
                    // Loads a small native ad into frameAds; the listener below resizes the row as
                    // loading progresses or fails.
                    Admob.getInstance().loadNativeAds(
                        activity,
                        nativeHolder.frameAds,
                        "ca-app-pub-0000000000000000/0000000000",
                        activity.getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                        Admob.TypeNativeAds.SMALL,
                        object : Admob.NativeAdsListener {
                            override fun onAdsLoaded() {
                                nativeHolder.aiv.hide()
                            }

                            override fun onLoading() {
                                // The resize is posted with runOnUiThread so it runs on the main
                                // thread whichever thread the callback arrives on.
                                activity.runOnUiThread {
                                    // 100 dp converted to pixels for this screen, e.g. 200 px at a
                                    // density of 2.
                                    val height = ViewUtil.convertDpToPixel(
                                        100f,
                                        nativeHolder.layout.context
                                    ).toInt()
                                    val params = ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        height
                                    )
                                    nativeHolder.layout.layoutParams = params
                                }
                            }

                            // A failed load collapses the row back to 0x0 so it leaves no gap in
                            // the list.
                            override fun onLoadFail() {
                                val params = ViewGroup.LayoutParams(0, 0)
                                nativeHolder.layout.layoutParams = params
                            }
                        })
                }
            }
        } else if (viewType != LIST_FEATURE) {
            val homeHolder = holder as ViewHolder
            // The two colour strings go through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse.
            val gradientDrawable =
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor(dataSet[position].colorGradient.startColor),
                        Color.parseColor(dataSet[position].colorGradient.endColor)
                    )
                )
            // Corner radius is in pixels, not dp.
            gradientDrawable.cornerRadius = 16f
            homeHolder.layoutBackground.background = gradientDrawable

            homeHolder.tvName.text = dataSet[position].name
            homeHolder.tvSubName.text = dataSet[position].name

            // set click item
            homeHolder.layout.setOnClickListener {
                // Clearing isPlayer does not stop sound by itself; the next bind of this row takes
                // the not-playing branch below, which stops MediaManager if it is playing this
                // ringtone.
                activity.runOnUiThread {
                    dataSet[position].isPlayer = false
                    homeHolder.seekBar.max = 0
                    homeHolder.seekBar.progress = 0
                    homeHolder.seekBar.visibility = View.GONE
                    // 0.5 is the resting frame that onSetStateBtnPlay also uses for the stopped
                    // state.
                    homeHolder.btnPlayer.progress = 0.5f
                }
                val intent = Intent(
                    homeHolder.layout.context,
                    DetailRingtoneActivity::class.java
                )
                intent.putExtra(DetailRingtoneActivity.OBJ_RINGTONE, dataSet[position])
                // With ads on, the detail screen is opened only from onAdClosed, after the
                // interstitial has been dismissed.
                if (PrefManager.getInstance().getIsShowAds()) {
                    Admob.getInstance().showInterstitialAds(
                        activity,
                        intent,
                        activity.getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                        object : Admob.InterstitialListener {
                            override fun onAdClosed() {
                                Logs.Console("open item")
                                homeHolder.layout.context.startActivity(intent)
                            }
                        })
                } else {
                    homeHolder.layout.context.startActivity(intent)
                }
            }
            // A long press runs the same reset and navigation as a plain click.
            homeHolder.layout.setOnLongClickListener {
                activity.runOnUiThread {
                    dataSet[position].isPlayer = false
                    homeHolder.seekBar.max = 0
                    homeHolder.seekBar.progress = 0
                    homeHolder.seekBar.visibility = View.GONE
                    homeHolder.btnPlayer.progress = 0.5f
                }
                val intent = Intent(
                    homeHolder.layout.context,
                    DetailRingtoneActivity::class.java
                )
                intent.putExtra(DetailRingtoneActivity.OBJ_RINGTONE, dataSet[position])
                if (PrefManager.getInstance().getIsShowAds()) {
                    Admob.getInstance().showInterstitialAds(
                        activity,
                        intent,
                        activity.getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                        object : Admob.InterstitialListener {
                            override fun onAdClosed() {
                                homeHolder.layout.context.startActivity(intent)
                            }
                        })
                } else {
                    homeHolder.layout.context.startActivity(intent)
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }

            homeHolder.btnPlayer.setOnClickListener {
                onClickListener.onButtonPlayerClick(position)
            }

            // set check like
            if (type == 0) {
                // A liked value of 0 means not liked; any other value is shown as liked.
                if (dataSet[position].liked == 0) {
                    onUnLike(homeHolder.btnLike)
                } else {
                    onLike(homeHolder.btnLike)
                }
                homeHolder.btnLike.setOnClickListener {
                    if (dataSet[position].liked == 0) {
                        // The local flag and animation change before the request, and the callback
                        // is empty, so the row does not wait for or react to the server's reply; a
                        // failed request leaves the local flag changed.
                        dataSet[position].liked = 1
                        GetDataAPI.likeImage(
                            dataSet[position].id,
                            BaseFun.getDeveceID(activity.contentResolver)
                        ) {
                        }
                        onLike(homeHolder.btnLike)
                    } else {
                        dataSet[position].liked = 0
                        GetDataAPI.unLikeImage(
                            dataSet[position].id,
                            BaseFun.getDeveceID(activity.contentResolver)
                        ) {
                        }
                        onUnLike(homeHolder.btnLike)
                    }
                }
            } else {
                // Because type is fixed per adapter, a hidden like button is never shown again by
                // this adapter.
                homeHolder.btnLike.visibility = View.GONE
            }

            // set like count
            if (dataSet[position].likeCount < 1000) {
                homeHolder.tvLikeCount.text = dataSet[position].likeCount.toString()
            } else {
                homeHolder.tvLikeCount.text =
                    String.format("%.1f", dataSet[position].likeCount.toFloat() / 1000) + "k"
            }

            // set view count
            if (dataSet[position].view < 1000) {
                homeHolder.tvViewCount.text = dataSet[position].view.toString()
            } else {
                homeHolder.tvViewCount.text =
                    String.format("%.1f", dataSet[position].view.toFloat() / 1000) + "k"
            }

            // set state btn play
            if (dataSet[position].isPlayer) {
                // Playback is started again on every bind while this row's isPlayer flag stays
                // set.
                onSetStateBtnPlay(homeHolder.btnPlayer, true)
                // play sound
                MediaManager.getInstance().play(
                    Uri.parse(dataSet[position].uriRingtone),
                    activity.applicationContext,
                    dataSet[position].id
                ) {
                    // The play callback's flag is taken here to mean playback ended, which resets
                    // the row's playing flag and button and hides the seek bar. Otherwise the seek
                    // bar is shown and polled through Loop.
                    if (it) {
                        dataSet[position].isPlayer = false
                        onSetStateBtnPlay(homeHolder.btnPlayer, false)
                        activity.runOnUiThread {
                            homeHolder.seekBar.max = 0
                            homeHolder.seekBar.progress = 0
                            homeHolder.seekBar.visibility = View.GONE
                        }
                    } else {
                        homeHolder.seekBar.visibility = View.VISIBLE
                        // The Loop timer calls updateStateSeekbar repeatedly so the bar follows
                        // the playback position.
                        Loop.getInstance().startTimer(activity) {
                            updateStateSeekbar(homeHolder.seekBar)
                        }
                    }
                }
            } else {
                // Playback is stopped only when the current source is this row's id, so binding a
                // not-playing row leaves another row's sound alone.
                if (MediaManager.getInstance().idSourceCurrentPlay == dataSet[position].id) {
                    MediaManager.getInstance().stop()
                }
                onSetStateBtnPlay(homeHolder.btnPlayer, false)
                homeHolder.seekBar.max = 0
                homeHolder.seekBar.progress = 0
            }

            // Apart from isPlayer, a row whose id MediaManager is now playing shows its seek bar
            // and restarts polling, so a recycled and rebound row picks the progress up again.
            if (MediaManager.getInstance().idSourceCurrentPlay == dataSet[position].id && MediaManager.getInstance().isPlaying) {
                homeHolder.seekBar.visibility = View.VISIBLE
                Loop.getInstance().startTimer(activity) {
                    updateStateSeekbar(homeHolder.seekBar)
                }
            } else {
                homeHolder.seekBar.visibility = View.GONE
            }
        }
    }

    /**
     * max is set before progress because SeekBar clamps progress to its max; the other order could
     * cut the position short.
     */
    internal fun updateStateSeekbar(seekBar: SeekBar) {
        seekBar.max = MediaManager.getInstance().duration
        seekBar.progress = MediaManager.getInstance().currentPosition
    }

    /**
     * true shows the playing state by running the 0.5..1 part of the animation; false pauses and
     * holds the 0.5 frame. Pausing first keeps a running animation from moving the frame after it
     * is set.
     */
    fun onSetStateBtnPlay(btn: LottieAnimationView, status: Boolean) {
        if (status) {
            btn.pauseAnimation()
            btn.setMinAndMaxProgress(0.5f, 1f)
            btn.playAnimation()
        } else {
            btn.pauseAnimation()
            btn.progress = 0.5f
        }
    }

}
