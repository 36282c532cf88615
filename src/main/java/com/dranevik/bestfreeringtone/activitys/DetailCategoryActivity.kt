/*
 * Shows the ringtones of the category passed in the intent, loading them one page at a time and
 * marking which row is playing. onCreate reads the category, builds the header, adapter and scroll
 * listener, and then asks for the first page. Each page callback appends its rows on the UI thread
 * and sets the loading flag again. The scroll listener clears that flag when the list reaches its
 * bottom and asks for the next page. prevPos holds the last toggled row and is shared by the click
 * handler and onPause.
 */
package com.dranevik.bestfreeringtone.activitys

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranevik.bestfreeringtone.R
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.databinding.ActivityDetailCategoryBinding
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Constraints
import com.dranevik.bestfreeringtone.utils.MediaManager

class DetailCategoryActivity: AppCompatActivity(), RingtoneAdapter.OnClickListener {
    private lateinit var binding: ActivityDetailCategoryBinding


    /**
     * This stays null when the intent has no OBJ_CATEGORY extra; getData then only hides the
     * loading view and requests nothing.
     */
    private var category: Categories?=null
    private lateinit var adapter: RingtoneAdapter
    /**
     * onPause and onButtonPlayerClick index this list with row positions from the adapter.
     */
    var ringtones = ArrayList<Ringtone>()

    /**
     * A value of -1 means no row has been toggled yet.
     */
    private var prevPos = -1

    companion object{
        const val OBJ_CATEGORY = "OBJ_CATEGORY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getIntentParams()
        renderUI()
        getData()
    }

    private fun getIntentParams() {
        if (intent.hasExtra(OBJ_CATEGORY)){
            category =  intent.getSerializableExtra(OBJ_CATEGORY) as Categories
        }
    }

    /**
     * This is the page number for the next request. getData sends the current value and then
     * increments it, so the first call sends 1 and leaves 2. It becomes -1 after a short page.
     */
    var nextPage = 1
    // Armed once the first page is shown, so the scroll listener asks for no page before it.
    private var loading = false
    private fun getData() {
        binding.layoutLoading.visibility = VISIBLE
        if (category != null){
            // The !! relies on the null check just above, since category is only assigned in
            // onCreate before this call.
            GetDataAPI.getRingtoneByIdCategory(category!!.id, BaseFun.getDeveceID(this.contentResolver), nextPage++){
                // A page with fewer than MAX_ITEM_PER_PAGE items is taken as the last one; -1 makes
                // the scroll listener's nextPage > 0 check stop further requests.
                if ( it.size < Constraints.MAX_ITEM_PER_PAGE){
                    nextPage = -1
                }
                try {
                    // The rows are added on the UI thread, where the list reads them.
                    runOnUiThread {
                        it.forEach {
                            it.colorGradient = BaseFun.getRandomColor()
                            adapter.addRingtone(it)
                        }
                        binding.layoutLoading.visibility = GONE
                        adapter.notifyDataSetChanged()
                        loading = true
                    }
                }catch (e: Exception){

                }
            }
        }else {
            binding.layoutLoading.visibility = GONE
        }

    }

    private fun renderUI() {
        binding.btnBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                finish()
            }

        })
        val colorGradient = BaseFun.getRandomColor()
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(colorGradient.startColor), Color.parseColor(colorGradient.endColor)
            )
        )
        binding.header.background = gradient
        /////// setup adapter
        adapter = RingtoneAdapter(ringtones, this, this )
        binding.ryList.adapter = adapter
        val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        binding.ryList.layoutManager = layoutManager
        binding.ryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only when the list cannot scroll further down.
                // Clearing loading first stops later scroll-state changes from sending a second
                // request before the current page arrives.
                if (!recyclerView.canScrollVertically(1) && nextPage > 0 && loading) {
                    loading = false
                    getData()
                    binding.layoutLoading.visibility = VISIBLE
                }
            }
        })


        //// ho tro tai anh
        binding.categoriesName.text = category?.name
        // The !! throws if the placeholder drawable cannot be resolved.
        val imagePlaceHolder: Drawable =
            applicationContext.getDrawable(R.drawable.bg_image_placeholder)!!
        Glide.with(baseContext)
            .load(category?.uriImage)
            .placeholder(imagePlaceHolder)
            .centerCrop()
            .into(binding.image);
    }

    override fun onPause() {
        MediaManager.getInstance().stop()
        // The row that was playing shows as stopped when the screen comes back.
        if (prevPos > -1) {
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        super.onPause()

    }

    /**
     * Tapping another row first clears the earlier one. For example, if row 2 is playing and row 5
     * is tapped, row 2 becomes false, row 5 becomes true and prevPos becomes 5. Tapping the same
     * row again flips it back to false.
     */
    override fun onButtonPlayerClick(pos: Int) {
        if (prevPos > -1 && pos != prevPos){
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer
        adapter.notifyItemChanged(pos)

    }


}
