/*
 * Shows two lists of categories fetched through GetDataAPI, with a native ad slot below them.
 * onCreateView inflates the binding and then runs renderUI before getData, so both adapters
 * already wrap their lists when a callback calls notifyDataSetChanged. Each fetch callback moves
 * to the UI thread, replaces its list's contents and shows or hides the matching title. Only the
 * popular-category result hides the loading indicator. Every resume asks for an ad when
 * PrefManager allows ads.
 */
package com.dranevik.bestfreeringtone.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydafen.admoblibs.Admob
import com.dranevik.bestfreeringtone.adapters.CategoriesAdapter
import com.dranevik.bestfreeringtone.adapters.CategoriesPopularSearchesAdapter
import com.dranevik.bestfreeringtone.databinding.FragmentCategoriesBinding
import com.dranevik.bestfreeringtone.models.Categories
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.PrefManager

class CategoriesFragment : Fragment() {

    /**
     * Filled from GetDataAPI.getPopularCategory results and shown in ryListCategories.
     */
    private var arrCategory = ArrayList<Categories>();
    /**
     * Filled from GetDataAPI.getCategory results and shown in the horizontal ryListPopular list.
     */
    private var arrPopularSeaches = ArrayList<Categories>();
    private lateinit var adapterCategories: CategoriesAdapter;
    private lateinit var adapterPopularSearches: CategoriesPopularSearchesAdapter;

    private lateinit var binding: FragmentCategoriesBinding;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoriesBinding.inflate(layoutInflater);
        renderUI();
        getData();
        return binding.root;
    }


    override fun onResume() {
        // Checked on every resume; with ads turned off no request is made and frameAds is left as
        // it is.
        if (PrefManager.getInstance().getIsShowAds()){
            loadAds()
        }
        super.onResume()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun getData() {
        binding.layoutLoading.visibility = View.VISIBLE;

        GetDataAPI.getPopularCategory {
            // requireActivity throws once the fragment is detached, so a result that arrives after
            // that is dropped by the empty catch.
            try {
                requireActivity().runOnUiThread {
                    // Rows are replaced on the UI thread, in the same list instance the adapter was
                    // built with, so a view made again shows them once.
                    arrCategory.clear();
                    arrCategory.addAll(it);
                    binding.layoutLoading.visibility = View.GONE;
                    // The title appears only for a non-empty result; an empty list hides it.
                    if (arrCategory.size > 0) binding.tvTitlePopular.visibility = View.VISIBLE;
                    else binding.tvTitlePopular.visibility = View.GONE;
                    adapterCategories.notifyDataSetChanged();
                }
            } catch (e: Exception) {
            }
        }

        // The second request starts straight away without waiting for the first, so the two
        // callbacks may finish in either order.
        getCategories();

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getCategories() {
        GetDataAPI.getCategory {
            try {
                requireActivity().runOnUiThread {
                    arrPopularSeaches.clear();
                    arrPopularSeaches.addAll(it);
                    // tvTitleCategory follows this list, not arrCategory; an empty result hides
                    // it.
                    if (arrPopularSeaches.size > 0) binding.tvTitleCategory.visibility =
                        View.VISIBLE;
                    else binding.tvTitleCategory.visibility = View.GONE;

                    adapterPopularSearches.notifyDataSetChanged();
                }
            } catch (e: Exception) {
            }
        }

    }

    private fun renderUI() {
        adapterCategories = CategoriesAdapter(arrCategory);

        binding.ryListCategories.adapter = adapterCategories;
        // Two columns, so five categories, for example, take three rows.
        binding.ryListCategories.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)

        adapterPopularSearches = CategoriesPopularSearchesAdapter(arrPopularSeaches);
        binding.ryListPopular.adapter = adapterPopularSearches;
        // Popular items scroll sideways in a single row.
        binding.ryListPopular.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL,false)

    }

    private fun loadAds() {
        // Load the native ad only while the container is still empty
        if (binding.frameAds.childCount == 0) {
            binding.frameAds.removeAllViews()
            Admob.getInstance().loadNativeAds(
                requireActivity(),
                binding.frameAds,
                "ca-app-pub-0000000000000000/0000000000",
                requireActivity().getSharedPreferences("PREF_ADMOB", Context.MODE_PRIVATE),
                Admob.TypeNativeAds.SMALL,
                object : Admob.NativeAdsListener {
                    override fun onLoading() {

                    }
                    // frameAds is set visible only on success; while loading it keeps the
                    // visibility the layout gave it.
                    override fun onAdsLoaded() {
                        binding.frameAds.visibility = View.VISIBLE
                    }

                    // A failed load leaves frameAds empty, so the next onResume requests an ad
                    // again.
                    override fun onLoadFail() {
                    }
                }
            )
        }
    }
}
