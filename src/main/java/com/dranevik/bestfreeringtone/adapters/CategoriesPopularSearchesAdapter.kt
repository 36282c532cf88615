/*
 * Shows Categories as popular-search rows in a RecyclerView. Each row inflates
 * item_popular_search_categories, loads the category image with Glide and shows the category name.
 * The ViewHolder looks up its views once at creation, and onBindViewHolder refills them for each
 * position. Tapping a row opens SearchActivity with only the category name as the CATEGORY_NAME
 * extra, not the whole Categories object.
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
import com.dranevik.bestfreeringtone.activitys.SearchActivity
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.utils.AnimationItemRV

class CategoriesPopularSearchesAdapter(private val dataSet: ArrayList<Categories>) : RecyclerView.Adapter<CategoriesPopularSearchesAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RoundedImageView = view.findViewById(R.id.image)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val layout: RelativeLayout = view.findViewById(R.id.layout)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesPopularSearchesAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout's params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_popular_search_categories,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoriesPopularSearchesAdapter.ViewHolder, position: Int) {
        val imagePlaceHolder = holder.image.context.getDrawable(R.drawable.image_placeholder)
        Glide.with(holder.image.context)
            .load(dataSet[position].uriImage)
            .placeholder(imagePlaceHolder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
            .into(holder.image)

        holder.tvName.text = dataSet[position].name
        // The listener is replaced on every bind, and it reads dataSet with the position given to
        // this bind.
        holder.layout.setOnClickListener {
            val intent = Intent(holder.layout.context, SearchActivity::class.java)
            intent.putExtra(SearchActivity.CATEGORY_NAME,dataSet[position].name)
            holder.layout.context.startActivity(intent)
        }
        AnimationItemRV.setAnimation(holder.itemView,position)
    }

    override fun getItemCount(): Int {
       return dataSet.size
    }
}
