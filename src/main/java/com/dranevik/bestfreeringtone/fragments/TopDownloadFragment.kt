/*
 * Shows a paged list of top-downloaded ringtones and adds the next page when the user scrolls to
 * the bottom. onCreateView resets the state, renderUI attaches the adapter and a scroll listener
 * over the shared ringtones list, and getData asks for the first page. Each reply adds its items
 * and re-arms loading, so the listener may ask for another page, until a short page sets nextPage
 * to -1. onButtonPlayerClick moves the playing flag between rows.
 */
package com.dranevik.bestfreeringtone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.databinding.FragmentTopDownloadBinding
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Constraints

class TopDownloadFragment : Fragment(), RingtoneAdapter.OnClickListener {
    private lateinit var binding: FragmentTopDownloadBinding
    private lateinit var adapter: RingtoneAdapter
    private var ringtones: ArrayList<Ringtone> = arrayListOf()

    /**
     * Index of the last row whose play button was clicked, or -1 before any click.
     */
    private var prevPos = -1
    /**
     * Number of the next page to ask for, or -1 once the last page has arrived, which stops the
     * scroll listener.
     */
    var nextPage = 1
    // Armed once a page is shown, so the scroll listener asks for no page before it.
    private var loading = false;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopDownloadBinding.inflate(layoutInflater)
        // A view made again loads its list from the start.
        ringtones.clear()
        nextPage = 1
        loading = false
        // The reply handler writes through adapter, so renderUI must set it before any page can
        // arrive.
        renderUI()
        getData()
        return binding.root
    }

    private fun getData() {
        binding.layoutLoading.visibility = View.VISIBLE
        GetDataAPI.getTopDownload(
            nextPage++,
            BaseFun.getDeveceID(requireActivity().contentResolver)
        ) {
            // A short page means there is nothing more to load
            if (it.size < Constraints.MAX_ITEM_PER_PAGE) {
                nextPage = -1
            }

            // requireActivity throws if the fragment has left its activity; the exception is
            // caught and that page is dropped.
            try {
                // The rows are added on the UI thread, where the list reads them.
                requireActivity().runOnUiThread {
                    for (item in it) {
                        item.colorGradient = BaseFun.getRandomColor()
                        adapter.addRingtone(item)
                    }
                    binding.layoutLoading.visibility = View.GONE
                    loading = true
                    adapter.notifyDataSetChanged()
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
                this@TopDownloadFragment
            )

        binding.ryListRingtone.adapter = adapter
        binding.ryListRingtone.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.ryListRingtone.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1) && nextPage > 0 && loading) {
                    // Disarmed before the request so further scroll events at the bottom do not
                    // fetch the same page again.
                    loading = false
                    getData()
                    binding.layoutLoading.visibility = View.VISIBLE
                }
            }
        })

    }

    override fun onButtonPlayerClick(pos: Int) {
        // With prevPos 2 and a click on row 5, row 2 is cleared and row 5 flips; clicking row 2
        // again just flips it.
        if (prevPos > -1 && pos != prevPos) {
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer

        adapter.notifyItemChanged(pos)
    }
}
