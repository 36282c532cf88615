/*
 * Shows a list of ringtones as slider pages, each with a gradient card, the first category's name
 * and image, and a play button tied to the shared MediaManager player. Play taps are passed to
 * OnSliderClickListener with the position. The adapter itself clears an item's isPlayer flag only
 * when its playback finishes. On bind, a flagged item starts playback and a Loop timer that copies
 * the player's duration and position into the bar. An unflagged item stops the player if that item
 * is the current source.
 */
package com.dranevik.bestfreeringtone.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Loop
import com.dranevik.bestfreeringtone.utils.MediaManager

class SliderAdapter(private val activity: Activity, private val dataSet: ArrayList<Ringtone>, private val onSliderClickListener: OnSliderClickListener):
    RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layoutImage: RelativeLayout = view.findViewById(R.id.layoutImage)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val btnPlayer: LottieAnimationView = view.findViewById(R.id.btn_player2)
        val btnCategories: LinearLayout = view.findViewById(R.id.btn_categories)
        val imageCategory: RoundedImageView = view.findViewById(R.id.image_category)
        val nameRingtone: TextView = view.findViewById(R.id.name_ringtone)
        val seekBar: RoundCornerProgressBar = view.findViewById(R.id.seek_bar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_detail, parent, false)
        return ViewHolder(view)
    }

    /**
     * Order matters here: the isPlayer branch may start or stop the player before the final check
     * on idSourceCurrentPlay and isPlaying decides whether the bar is shown and polled. The click
     * and playback lambdas capture this bind's position, so they keep using that index.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException for a color string it cannot read, so a
        // bad startColor or endColor fails the whole bind.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.BR_TL, intArrayOf(
                Color.parseColor(dataSet[position].colorGradient.startColor),
                Color.parseColor(dataSet[position].colorGradient.endColor)
            )
        )
        gd.cornerRadius = 16f
        viewHolder.layoutImage.background = gd
        viewHolder.btnPlayer.setOnClickListener {
            onSliderClickListener.onButtonPlayerClick(position)
        }
        // A ringtone in no category shows no category name or image.
        viewHolder.tvName.text = dataSet[position].categories.firstOrNull()?.name
        viewHolder.btnCategories.setOnClickListener {
            val intent = Intent(viewHolder.btnCategories.context, DetailCategoryActivity::class.java)
            // With no category the activity still starts, only without the OBJ_CATEGORY extra.
            if(dataSet[position].categories.isNotEmpty()) intent.putExtra(DetailCategoryActivity.OBJ_CATEGORY, dataSet[position].categories[0])
            viewHolder.btnCategories.context.startActivity(intent)
        }
        Glide.with(viewHolder
            .imageCategory.context).load(dataSet[position].categories.firstOrNull()?.uriImage).placeholder(BaseFun.getImagePlaceHolder(viewHolder.imageCategory.context)).centerCrop().into(viewHolder.imageCategory)
        viewHolder.btnPlayer.progress = 0.5f
        viewHolder.nameRingtone.text = dataSet[position].name
        if (dataSet[position].isPlayer) {
            onSetStateBtnPlay(viewHolder.btnPlayer,true)
            MediaManager.getInstance().play(
                Uri.parse(dataSet[position].uriRingtone),activity.applicationContext,dataSet[position].id
            ) { checkMusicComplete ->
                // true once playback has finished: the slide is no longer flagged as playing
                if (checkMusicComplete){
                    // Clearing the flag means a later rebind of this item takes the else branch
                    // and shows the play icon.
                    dataSet[position].isPlayer = false
                    onSetStateBtnPlay(viewHolder.btnPlayer,false)
                    // The bar reset is posted with runOnUiThread, so it runs on the UI thread.
                    activity.runOnUiThread{
                        // Max and progress go to zero so a reused bar shows no leftover progress
                        // when it is shown again.
                        viewHolder.seekBar.max = 0f
                        viewHolder.seekBar.progress = 0f
                        viewHolder.seekBar.visibility = View.GONE
                    }
                }else{
                    viewHolder.seekBar.visibility = View.VISIBLE
                    // Each tick copies duration and position into the bar; for example, a duration
                    // of 30000 and a position of 15000 give a half-filled bar.
                    Loop.getInstance().startTimer(activity) { updateStateSeekbar(viewHolder.seekBar) }
                }
            }
        } else {
            // Stopping here, only when this unflagged item is the current source, keeps playback
            // tied to the flagged item.
            if (MediaManager.getInstance().idSourceCurrentPlay == dataSet[position].id){
                MediaManager.getInstance().stop()
            }
            onSetStateBtnPlay(viewHolder.btnPlayer, false)
            viewHolder.seekBar.max = 0f
            viewHolder.seekBar.progress = 0f
        }
        if (MediaManager.getInstance().idSourceCurrentPlay == dataSet[position].id && MediaManager.getInstance().isPlaying){
            viewHolder.seekBar.visibility = View.VISIBLE
            Loop.getInstance().startTimer(activity) { updateStateSeekbar(viewHolder.seekBar) }
        }else{
            viewHolder.seekBar.visibility = View.GONE
        }
    }
    /**
     * Max is set before progress on each call, so progress is measured against the length of the
     * track now loaded in the shared player.
     */
    private fun updateStateSeekbar(seekBar: RoundCornerProgressBar){
        seekBar.max = MediaManager.getInstance().duration.toFloat()
        seekBar.progress = MediaManager.getInstance().currentPosition.toFloat()
    }

    /**
     * true shows the stop icon while the item plays, and false shows the play icon;
     * setImageResource replaces what the Lottie view displays.
     */
    fun onSetStateBtnPlay(btn: LottieAnimationView, status: Boolean) {
        if (status) {
            btn.setImageResource(R.drawable.ic_stop)
        } else {
            btn.setImageResource(R.drawable.ic_play)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }


    /**
     * Using the position as the view type gives every position its own type, so the RecyclerView
     * only reuses a holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The position passed is the one captured when the item was bound.
     */
    interface OnSliderClickListener{
        fun onButtonPlayerClick(pos: Int)
    }
}
