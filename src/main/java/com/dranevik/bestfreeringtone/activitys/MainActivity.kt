/*
 * Runs the app's main screen, where a drawer switches between three areas: a pager of three tab
 * fragments, a paged list of saved ringtones and an about panel. onCreate must build the adapter
 * in renderUI before getData runs, because the response callback adds rows through that adapter.
 * Saved-list paging relies on two fields. nextPage names the page to request and becomes -1 after
 * a short page, and loading lets the scroll listener fetch only one page per reach of the bottom.
 * prevPos tracks the row flagged as playing, and onPause and onButtonPlayerClick reset that flag.
 */
package com.dranevik.bestfreeringtone.activitys

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renredor.checkpermissionlib.CheckPermission
import com.dranevik.bestfreeringtone.adapters.RingtoneAdapter
import com.dranevik.bestfreeringtone.adapters.TabLayoutAdapter
import com.dranevik.bestfreeringtone.commons.dialogs.Dialog
import com.dranevik.bestfreeringtone.databinding.ActivityMainBinding
import com.dranevik.bestfreeringtone.fragments.CategoriesFragment
import com.dranevik.bestfreeringtone.fragments.HomeFragment
import com.dranevik.bestfreeringtone.fragments.TopDownloadFragment
import com.dranevik.bestfreeringtone.models.Ringtone
import com.dranevik.bestfreeringtone.services.GetDataAPI
import com.dranevik.bestfreeringtone.utils.BaseFun
import com.dranevik.bestfreeringtone.utils.Constraints
import com.dranevik.bestfreeringtone.utils.MediaManager

/**
 * Because the activity implements RingtoneAdapter.OnClickListener, the saved-list adapter reports
 * play-button taps back through onButtonPlayerClick.
 */
class MainActivity : AppCompatActivity(), RingtoneAdapter.OnClickListener {
    private lateinit var binding: ActivityMainBinding
    private var ringtones = arrayListOf<Ringtone>()
    private lateinit var adapter: RingtoneAdapter
    /**
     * Page number the next getData call requests, raised by one per request; at 0 or below the
     * scroll listener asks for no more pages.
     */
    var nextPage = 0
    // Armed once a page is shown, so the scroll listener asks for no page before it.
    private var loading = false
    /**
     * Index into ringtones of the row last tapped to play, or -1 when there is none; reset each
     * time the Saved screen reloads.
     */
    private var prevPos = -1
    /**
     * Set by a first Back press and cleared 2000 ms later; a second press while it is set exits.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //Handler permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission checks run only on API 23 and above.
            CheckPermission.getInstance().initialization(this)
            CheckPermission.getInstance().checkSettingPermission()
        }
        //Handler network connection
        if (!BaseFun.isNetworkAvailable(baseContext)) {
            // The offline dialog only warns: startup carries on and getData still sends its
            // request.
            Dialog.showDialogOffline(this)
        }
        //Init lib ringtone
        MediaManager.getInstance().createMedia()
        //Control Navigation Drawer
        renderDrawer()
        //Handler UI
        renderUI()
        //RequestData
        getData()
    }

    /**
     * A first press only arms the flag and shows the toast; a press within the next 2000 ms closes
     * every activity of the task and then ends the process.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            System.exit(0)
            super.onBackPressed()
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        // The no-argument Handler uses the looper of the calling thread, which here is the UI
        // thread, so the reset runs there after 2000 ms.
        Handler().postDelayed(Runnable { doubleBackToExitPressedOnce = false }, 2000)
    }

    companion object {
        const val PARAM_ARR_POPULARS = "PARAM_ARR_POPULARS"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // Playback stops whenever the screen leaves the foreground, not only when the app exits.
        MediaManager.getInstance().stop()
        // The row that was playing shows as stopped when the screen comes back.
        if (prevPos > -1) {
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        super.onPause()
    }

    //Init Network RequestData
    private fun getData() {
        binding.layoutLoading.visibility = View.VISIBLE
        // page keeps the number being requested, because nextPage++ passes the current value and
        // only then advances it. For example, with nextPage at 1 this fetches page 1 and leaves
        // nextPage at 2. onCreate's call fetches page 0, so pages 0 and 1 both clear the list
        // below.
        val page = nextPage
        GetDataAPI.getSave(BaseFun.getDeveceID(contentResolver), nextPage++, { listRingtones ->
            // A short page means there is nothing more to load
            if (listRingtones.size < Constraints.MAX_ITEM_PER_PAGE) {
                // -1 stops further scroll loading because the scroll listener requires
                // nextPage > 0.
                nextPage = -1
            }
            try {
                // The response callback may run off the main thread, so list and view changes and
                // adapter notification are posted to the UI thread.
                runOnUiThread {
                    // A first page starts the list again, so reloads that overlap don't both
                    // append it.
                    if (page <= 1) ringtones.clear()
                    listRingtones.forEach { ringtone ->
                        ringtone.colorGradient = BaseFun.getRandomColor()
                        adapter.addRingtone(ringtone)
                    }
                    binding.layoutLoading.visibility = View.GONE
                    // Re-arms the scroll trigger once this page has been added.
                    loading = true
                    // A single full refresh is done after all rows of the page are added, rather
                    // than one notification per row.
                    adapter.notifyDataSetChanged()
                }

            } catch (ignored: Exception) {

            }
        })

    }

    //Renger UI Drawer
    private fun renderDrawer() {
        binding.drawerRingtone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                renderScreenRingtone()
            }

        })
        binding.drawerSaved.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                renderScreenSaved()
            }

        })
        binding.drawerShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BaseFun.shareApp(baseContext)
            }

        })
        binding.drawerRate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BaseFun.rating(baseContext)
            }

        })
        binding.drawerFanpage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BaseFun.shareFanpage(baseContext)
            }
        })

        binding.drawerAbout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                renderScreenAbout()
            }

        })

    }

    //Render UI
    private fun renderUI() {
        binding.btnDrawer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                binding.drawer.openDrawer(Gravity.LEFT)
            }

        })
        //Tab
        val arrFragments = arrayListOf<Fragment>(HomeFragment(), CategoriesFragment(),TopDownloadFragment())
        // The pager keeps the fragments in list order, and onConfigureTab titles the tabs by the
        // same positions, so reordering arrFragments needs a matching change to those titles.
        binding.vpaper.adapter = TabLayoutAdapter(supportFragmentManager, lifecycle, arrFragments)
        // With swiping off, the page changes only when a tab is tapped through the mediator.
        binding.vpaper.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.vpaper, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                when (position) {
                    0 -> tab.text = "Home"
                    1 -> tab.text = "Categories"
                    2 -> tab.text = "Top Download"
                }
            }
        }).attach()
        binding.btnSearch.setOnClickListener {
            val intent = Intent(applicationContext, SearchActivity::class.java)
            startActivity(intent)
        }

        //RecycleView Save
        adapter = RingtoneAdapter(ringtones, this, this, 1)
        binding.ryListSaved.adapter = adapter
        binding.ryListSaved.layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        binding.ryListSaved.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when the last row is on screen or the list is shorter than the view.
                val canScrollVertically = recyclerView.canScrollVertically(1)
                if (!canScrollVertically) {
                    // The loading flag is cleared here until the requested page has arrived, so
                    // one reach of the bottom requests one page.
                    if (nextPage > 0 && loading) {
                        loading = false
                        getData()
                        binding.layoutLoading.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Each screen method shows one content area, hides the others and closes the drawer; only the
     * Ringtones screen shows the pager and tabs.
     */
    private fun renderScreenRingtone() {
        binding.tvNameToolbar.text = "Ringtones"
        binding.vpaper.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        binding.drawer.closeDrawer(Gravity.LEFT)
        binding.screenAbout.visibility = View.GONE
        binding.screenSave.visibility = View.GONE

    }

    private fun renderScreenSaved() {
        binding.tvNameToolbar.text = "Saved"
        binding.vpaper.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.drawer.closeDrawer(Gravity.LEFT)
        binding.screenAbout.visibility = View.GONE
        binding.screenSave.visibility = View.VISIBLE
        // The list is emptied and paging restarts at page 1, so each visit to the Saved screen
        // reloads from the start; no row is remembered as playing.
        ringtones.clear()
        adapter.notifyDataSetChanged()
        prevPos = -1
        nextPage = 1
        getData()
    }

    private fun renderScreenAbout() {
        binding.tvNameToolbar.text = "About"
        binding.vpaper.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.drawer.closeDrawer(Gravity.LEFT)
        binding.screenAbout.visibility = View.VISIBLE
        binding.screenSave.visibility = View.GONE
    }

    /**
     * Only the last tapped row can stay flagged: a different earlier row is unflagged first, then
     * the tapped row toggles. For example, with prevPos 2 and a tap on row 5, row 2 becomes false
     * and row 5 true. A second tap on 5 turns it back to false, and prevPos stays 5.
     */
    override fun onButtonPlayerClick(pos: Int) {
        if (prevPos > -1 && pos != prevPos) {
            ringtones[prevPos].isPlayer = false
            adapter.notifyItemChanged(prevPos)
        }
        prevPos = pos
        ringtones[pos].isPlayer = !ringtones[pos].isPlayer
        adapter.notifyItemChanged(pos)
    }


}
