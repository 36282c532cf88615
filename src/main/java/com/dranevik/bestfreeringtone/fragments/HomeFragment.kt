package com.dranevik.bestfreeringtone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.databinding.FragmentHomeBinding
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Constraints
import com.dranevik.bestfreeringtone.utils.MediaManager

class HomeFragment : Fragment(), RingtoneAdapter.OnClickListener {
    private lateinit var binding: FragmentHomeBinding
    private lateinit var adapter: RingtoneAdapter
    var nextPage = 1

    private var categories: ArrayList<Categories> = arrayListOf()
    private var ringtones: ArrayList<Ringtone> = arrayListOf()

    private var prevPos = -1
    // Armed once a page is shown, so the scroll listener asks for no page before it.
    private var loading = false;


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        // A view made again loads its lists from the start.
        categories.clear()
        ringtones.clear()
        nextPage = 1
        loading = false
        if (BaseFun.isNetworkAvailable(requireContext())) {
            renderUI()
            getData()
        } else {
            binding.layoutLoading.visibility = View.GONE
        }

        return binding.root
    }

    override fun onResume() {
        // Renders and loads only when the view was first created offline (renderUI has not run);
        // a view created online has its requests under way, and resuming does not fetch again.
        if (!::adapter.isInitialized && BaseFun.isNetworkAvailable(
                requireContext()
            )
        ) {
            renderUI()
            getData()
        }
        super.onResume()
    }

    private fun getData() {
        binding.layoutLoading.visibility = View.VISIBLE
        GetDataAPI.getFeature {
            // The callback may arrive after the fragment has left its activity, where
            // requireActivity throws; the exception is caught and the update is dropped. The list
            // changes on the UI thread, where the adapter reads it.
            try {
                requireActivity().runOnUiThread {
                    for (item in it) {
                        categories.add(item)
                    }
                    // Row 0 holds the featured strip once the newest ringtones are in; changing it
                    // rebuilds the strip on the categories that have just arrived.
                    if (categories.size > 0 && ringtones.size > 0) {
                        adapter.notifyItemChanged(0)
                    }
                }
            } catch (e: Exception) {

            }
        }
        getNewest()
    }

    private fun getNewest() {
        GetDataAPI.getNewest(
            nextPage++,
            BaseFun.getDeveceID(requireActivity().contentResolver)
        ) {
            // A short page means there is nothing more to load
            if (it.size < Constraints.MAX_ITEM_PER_PAGE) {
                // Marks the end of the list; the scroll listener only loads more while nextPage is
                // above zero, so -1 stops further requests.
                nextPage = -1
            }
            try {
                requireActivity().runOnUiThread {
                    val currentSize = ringtones.size
                    for (item in it) {
                        item.colorGradient = BaseFun.getRandomColor()
                        adapter.addRingtone(item)
                    }
                    binding.layoutLoading.visibility = View.GONE
                    // Re-arms the scroll trigger only once this page has been added, so a single
                    // reach of the bottom requests one page at a time.
                    loading = true
                    // Appending to a non-empty list notifies only the new rows so existing ones
                    // keep their state; the first page refreshes the whole list instead.
                    if (currentSize > 0) {
                        for (i in currentSize..<ringtones.size) {
                            adapter.notifyItemInserted(i)
                        }
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun renderUI() {
        adapter =
            RingtoneAdapter(
                ringtones,
                requireActivity(),
                this@HomeFragment,
                0,
                true,
                categories
            )

        binding.ryListPopular.adapter = adapter
        binding.ryListPopular.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.ryListPopular.setItemViewCacheSize(20)
        binding.ryListPopular.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires when the list cannot scroll further down, a next page remains and no
                // request is in flight; loading is cleared first so repeated scroll events do not
                // queue duplicate requests.
                if (!recyclerView.canScrollVertically(1) && nextPage > 0 && loading) {
                    loading = false
                    getNewest()
                    binding.layoutLoading.visibility = View.VISIBLE
                }
            }
        })
    }


    override fun onStop() {
        // Playback stops whenever the fragment is no longer visible; onPause already stops it, and
        // onStop repeats the call.
        MediaManager.getInstance().stop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        MediaManager.getInstance().stop()
    }

    override fun onButtonPlayerClick(pos: Int) {
        // Only one row shows as playing: switching to another row clears the previous one before
        // the new row is toggled, and tapping the same row just flips its state.
        if (prevPos > -1 && pos != prevPos) {
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer

        adapter.notifyItemChanged(pos)
    }
}
