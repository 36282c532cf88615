/*
 * Fills a home-screen RecyclerView of featured Categories with two row kinds, chosen by
 * getItemViewType: category rows and native ad rows. onCreateViewHolder inflates the ads layout
 * for NATIVE_AD_VIEW_TYPE and the category layout otherwise. onBindViewHolder casts the holder on
 * the same value, so the two methods must agree on the type. Category rows load an image with
 * Glide, show the name and open DetailCategoryActivity on tap. Ad rows load a medium native ad
 * through Admob when PrefManager allows ads, then size the row by whether the frame received a
 * child.
 */
package com.dranevik.bestfreeringtone.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sydafen.admoblibs.Admob
import com.makeramen.roundedimageview.RoundedImageView
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.utils.AnimationItemRV
import com.dranevik.bestfreeringtone.utils.PrefManager
import com.dranevik.bestfreeringtone.utils.ViewUtil

/**
 * activity is passed to the Admob loader, and it also supplies the PREF_ADMOB shared preferences
 * that the loader receives.
 */
class HomeFeatureAdapter(
    private val dataSet: ArrayList<Categories>,
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RoundedImageView = view.findViewById(R.id.image)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val layout: RelativeLayout = view.findViewById(R.id.layout)
    }

    class NativeAdsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: RelativeLayout = view.findViewById(R.id.layout)
        val frameAds: FrameLayout = view.findViewById(R.id.frame_ads)
    }

    private val NATIVE_AD_VIEW_TYPE = 1
    /**
     * getItemViewType returns this value for every position, so each row takes the type held here.
     */
    private var ITEM_VIEW_TYPE = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_featured_categories_home_ads, parent, false)
            holder = NativeAdsViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_featured_categories_home, parent, false)
            holder = ViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The type is recomputed here instead of checking the holder's class. The casts below hold
        // only while getItemViewType returns the same value for this position as it did when the
        // holder was created.
        val viewType = getItemViewType(position)
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            //QC IS HERE
            val nativeAdsListener = object : Admob.NativeAdsListener {
                override fun onAdsLoaded() {
                }

                override fun onLoading() {
                }

                override fun onLoadFail() {

                }
            }
            if (PrefManager.getInstance().getIsShowAds()) {
                val nativeAdsViewHolder = holder as NativeAdsViewHolder
                // An empty frame means no ad view is in it yet. A recycled holder whose frame
                // already has a child keeps that ad and does not load again.
                if (nativeAdsViewHolder.frameAds.childCount == 0) {
                    nativeAdsViewHolder.frameAds.removeAllViews()
                    Admob.getInstance().loadNativeAds(
                        activity,
                        nativeAdsViewHolder.frameAds,
                        "ca-app-pub-0000000000000000/0000000000",
                        activity.getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                        Admob.TypeNativeAds.MEDIUM,
                        nativeAdsListener
                    )
                }
                // Checked again after the load call. If no child has appeared, the row collapses
                // to 0 by 0 so an empty ad slot takes no space; otherwise it gets a fixed 180 by
                // 110 dp size.
                if (nativeAdsViewHolder.frameAds.childCount == 0) {
                    val params =
                        ViewGroup.LayoutParams(0, 0)
                    nativeAdsViewHolder.layout.layoutParams = params
                } else {
                    val width =
                        ViewUtil.convertDpToPixel(180f, nativeAdsViewHolder.layout.context).toInt()
                    val height = ViewUtil.convertDpToPixel(110f, nativeAdsViewHolder.layout.context).toInt()
                    val params = RelativeLayout.LayoutParams(width, height)
                    // setMargins takes pixels, so the right margin of 16 is in raw pixels, unlike
                    // the width and height, which are converted from dp.
                    params.setMargins(0, 0, 16, 0)
                    nativeAdsViewHolder.layout.layoutParams = params
                }
            }
        } else {
            val itemViewHolder = holder as ViewHolder
            val imagePlaceHolder =
                itemViewHolder.image.context.getDrawable(R.drawable.bg_image_placeholder)
            // Unlike the other category adapters, this one uses Glide's default disk cache
            // strategy and the bg_image_placeholder drawable.
            Glide.with(itemViewHolder.image.context)
                .load(dataSet[position].uriImage)
                .placeholder(imagePlaceHolder).centerCrop()
                .into(itemViewHolder.image)
            itemViewHolder.tvName.text = dataSet[position].name
            itemViewHolder.layout.setOnClickListener {
                val intent =
                    Intent(itemViewHolder.layout.context, DetailCategoryActivity::class.java)
                intent.putExtra(DetailCategoryActivity.OBJ_CATEGORY, dataSet[position])
                itemViewHolder.layout.context.startActivity(intent)
            }
            AnimationItemRV.setAnimation(holder.itemView, position)

        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_VIEW_TYPE
    }
}
