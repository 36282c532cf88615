/*
 * Searches ringtone data for a query and shows the matching categories in a horizontal row and the
 * matching ringtones in a vertical list, hiding either section when it has no results. A query
 * comes from the CATEGORY_NAME extra at start or from the search field when Enter is released.
 * Both paths set strSearch and call processSearch, which calls GetDataAPI.search and refills the
 * shared lists on the main thread. renderUI builds the adapters once over the categories and
 * ringtones lists, so each later search refills those lists and notifies the adapters.
 * onButtonPlayerClick keeps track of one playing ringtone row through prevPos.
 */
package com.dranevik.bestfreeringtone.activitys

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydafen.admoblibs.Admob
import com.dranevik.bestfreeringtone.adapters.HomeFeatureAdapter
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter.OnClickListener
import com.dranevik.bestfreeringtone.databinding.ActivitySearchBinding
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.BaseFun.toEditable
import com.dranevik.bestfreeringtone.utils.PrefManager

class SearchActivity : AppCompatActivity(), OnClickListener {

    private lateinit var binding: ActivitySearchBinding
    /**
     * Created in renderUI; the search callback notifies both adapters, so they have to be set by
     * the time results arrive.
     */
    private lateinit var adapterCategories: HomeFeatureAdapter
    private lateinit var adapterRingtone: RingtoneAdapter
    private lateinit var imm: InputMethodManager
    /**
     * Current query: set from the intent extra or the search field before each processSearch call,
     * and copied into the field once by renderUI.
     */
    private var strSearch=""
    val categories = ArrayList<Categories>()
    val ringtones = ArrayList<Ringtone>()
    /**
     * Index in ringtones of the last row whose play button was pressed, or -1 for none; reset on
     * each new search because old indexes then point at different items.
     */
    private var prevPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // getIntentParams runs before renderUI so that strSearch is already set when renderUI copies
        // it into the search field.
        getIntentParams()
        renderUI()
    }

    private fun getIntentParams() {
        // Without the extra no search runs and both lists stay empty; the extra is cast to String,
        // so a value of another type throws ClassCastException.
        if (intent.hasExtra(CATEGORY_NAME)) {
            strSearch = intent.getSerializableExtra(CATEGORY_NAME) as String
            processSearch()
        }
    }

    override fun onResume() {
      super.onResume()

    }
    /**
     * Calls loadAds on every search, which does nothing once the ad frame already holds a view;
     * the search result arrives in the callback as it, carrying categories and ringtones.
     */
    private fun processSearch() {
        loadAds()
        GetDataAPI.search(strSearch)  {
            try {
                // List, visibility and adapter updates must run on the main thread. Each section is
                // hidden when its list is empty.
                runOnUiThread {
                    // A new search's results replace the previous ones in the same lists that the
                    // adapters hold, so the adapters see them without being rebuilt; no row is
                    // remembered as playing.
                    categories.clear()
                    ringtones.clear()
                    prevPos = -1
                    for (c in it.categories) {
                        categories.add(c)
                    }
                    for (r in it.ringtones) {
                        // A fresh random gradient color is given to each ringtone, so colors
                        // differ between searches.
                        r.colorGradient = BaseFun.getRandomColor()
                        adapterRingtone.addRingtone(r)
                    }
                    // For example, a result with 0 categories and 3 ringtones hides the categories
                    // heading and row and shows the ringtone section.
                    if (categories.size > 0) {
                        binding.tvCategories.visibility = View.VISIBLE
                        binding.ryListFeatured.visibility = View.VISIBLE
                    } else {
                        binding.tvCategories.visibility = View.GONE
                        binding.ryListFeatured.visibility = View.GONE
                    }

                    if (ringtones.size > 0) {
                        binding.tvPopular.visibility = View.VISIBLE
                        binding.ryListPopular.visibility = View.VISIBLE
                    } else {
                        binding.tvPopular.visibility = View.GONE
                        binding.ryListPopular.visibility = View.GONE
                    }

                    // Whole-list notifications are used because both size and content can change
                    // arbitrarily between searches.
                    adapterCategories.notifyDataSetChanged()
                    adapterRingtone.notifyDataSetChanged()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun renderUI() {
        // Clearing the field leaves the lists holding the last results until a new search runs.
        binding.btnClear.setOnClickListener {
            binding.etSearch.text.clear()
            binding.btnClear.visibility = View.GONE
        }

        binding.btnBack.setOnClickListener { this.finish() }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows for one or more characters and hides when the field is
                // empty.
                if (s!!.isEmpty()) {
                    binding.btnClear.visibility = View.GONE
                } else {
                    binding.btnClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The search starts only on key release, so one press-and-release of Enter starts one
        // search rather than two.
        binding.etSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    strSearch = binding.etSearch.text.toString()
                    processSearch()
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            // Returning false leaves the key event unconsumed, so the field's default key handling
            // still runs.
            false
        }

        // Setting the text fires the TextWatcher registered above, so the clear button already
        // shows when the query came from the intent.
        binding.etSearch.text = strSearch.toEditable()

        adapterCategories = HomeFeatureAdapter(categories, this)
        binding.ryListFeatured.adapter = adapterCategories
        binding.ryListFeatured.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)

        adapterRingtone = RingtoneAdapter(ringtones, this, this, type = 7)
        binding.ryListPopular.adapter = adapterRingtone
        binding.ryListPopular.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Example: pressing row 2 while row 0 plays sets row 0's isPlayer to false and refreshes it,
     * then flips row 2 to true; pressing row 2 again flips it back to false, and prevPos stays 2.
     */
    override fun onButtonPlayerClick(pos: Int) {
        if (prevPos > -1 && pos != prevPos) {
            ringtones[prevPos].isPlayer = false
            adapterRingtone.notifyItemChanged(prevPos)
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer
        adapterRingtone.notifyItemChanged(pos)
    }

    companion object {
        const val CATEGORY_NAME = "CATEGORY_NAME"
    }

    private fun loadAds() {
        // The ad loads only when the frame has no child yet, so repeat searches don't reload it,
        // and only while the ad preference allows ads.
        if (binding.frameAds.childCount == 0 && PrefManager.getInstance().getIsShowAds()) {
            binding.frameAds.removeAllViews()
            Admob.getInstance().loadNativeAds(this, binding.frameAds, "ca-app-pub-0000000000000000/0000000000", getSharedPreferences("PREF_ADMOB", MODE_PRIVATE), Admob.TypeNativeAds.SMALL, object : Admob.NativeAdsListener {
                override fun onAdsLoaded() {}
                // The frame becomes visible while loading and is hidden again if the load fails.
                override fun onLoading() {
                    binding.frameAds.visibility = View.VISIBLE
                }
                override fun onLoadFail() {
                    binding.frameAds.visibility = View.GONE
                }
            })
        }
    }
}
