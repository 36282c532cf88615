/*
 * Shows a list of Categories in a RecyclerView, with one row per list entry holding a Glide-loaded
 * image and the category name. onCreateViewHolder inflates item_categories, and the ViewHolder
 * looks up its three views once. onBindViewHolder then refills those views for each position.
 * Tapping a row starts DetailCategoryActivity with that position's whole Categories object as an
 * extra.
 */
package com.dranevik.bestfreeringtone.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.activitys.DetailCategoryActivity
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.utils.AnimationItemRV

/**
 * The adapter keeps a reference to the caller's list, not a copy, so later changes to that list
 * show only after the adapter is notified of them.
 */
class CategoriesAdapter(private val dataSet: ArrayList<Categories>) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {
    /**
     * Views are looked up once when the holder is built, so binding a recycled row does not search
     * the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RoundedImageView = view.findViewById(R.id.image)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val layout: RelativeLayout = view.findViewById(R.id.layout)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_categories,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoriesAdapter.ViewHolder, position: Int) {
        val imagePlaceHolder = holder.image.context.getDrawable(R.drawable.image_placeholder)

        // The placeholder shows until the image arrives. DiskCacheStrategy.ALL caches both the
        // downloaded image and the center-cropped one, so scrolling back reuses the disk copy.
        Glide.with(holder.image.context)
            .load(dataSet[position].uriImage)
            .placeholder(imagePlaceHolder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
            .into(holder.image)
        holder.tvName.text = dataSet[position].name
        holder.layout.setOnClickListener {
            val intent = Intent(holder.layout.context, DetailCategoryActivity::class.java)
            // The key must match the key DetailCategoryActivity reads.
            intent.putExtra(DetailCategoryActivity.OBJ_CATEGORY,dataSet[position])
            holder.layout.context.startActivity(intent)
        }
        AnimationItemRV.setAnimation(holder.itemView, position)
    }

    override fun getItemCount(): Int {
       return dataSet.size
    }
}
