/*
 * Hosts the main screen: a navigation host driven by a toolbar, a bottom bar and a drawer, plus a
 * banner slot and a search field in the top menu. onCreate wires all three navigation views to one
 * NavController and one AppBarConfiguration, and onSupportNavigateUp reuses that pair. Search text
 * goes into the query of the activity-scoped FeedViewModel. A channel pick runs through
 * chooseFormat to openPlayer, which starts PlayerActivity. The share entry in the drawer and in
 * the top menu copies the installed APK into the cache and offers it through a FileProvider.
 */
package com.soltenix.live.activities

import app.player.SearchActionExpandListener
import feed.FeedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController

import com.soltenix.live.App
import com.soltenix.live.R
import com.soltenix.live.databinding.ActivityMainBinding
import com.soltenix.live.models.ChannelItem
import com.startapp.sdk.ads.banner.Banner
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.io.File

class MainActivity : AppCompatActivity(R.layout.activity_main) {
    private val binding by viewBinding(ActivityMainBinding::class.java)

    /**
     * Public and assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Scoped to this activity, so the same instance survives configuration changes.
     */
    private val viewModel: FeedViewModel by viewModels()

    /**
     * Asks which link to open only when there are two or more formats; with one or none it opens
     * index 0 directly. For example, formats ["HD", "SD"] show a two-row dialog, and tapping SD
     * passes 1.
     */
    fun chooseFormat(it: ChannelItem) {
        val formats = it.formats

        if (formats.size > 1) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Multiple links available")

            // The chosen list position is passed on as the format index
            builder.setItems(formats.toTypedArray()) { _, which ->
                openPlayer(which, it.slug)
            }

            builder.create().show()
        } else {
            openPlayer(0, it.slug)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            // The cast requires the container to hold a NavHostFragment; anything else, or
            // nothing, throws here.
            val navHost = supportFragmentManager.findFragmentById(
                navHostFragment.id
            ) as NavHostFragment

            navController = navHost.navController

            // Destinations in this set count as roots, so the toolbar shows the drawer icon there
            // instead of an up arrow.
            val topLevelDest = setOf(
                R.id.home,
                R.id.popular,
                R.id.favorites
            )

            appBarConfiguration = AppBarConfiguration(
                topLevelDestinationIds = topLevelDest,
                drawerLayout = drawerLayout
            )

            // Making the toolbar the action bar lets onCreateOptionsMenu inflate top_menu into it.
            setSupportActionBar(toolbar)

            toolbar.setupWithNavController(
                navController = navController,
                configuration = appBarConfiguration
            )

            bottomNav.setupWithNavController(navController)

            navView.setupWithNavController(navController)

            // Replaces the item listener installed by setupWithNavController
            navView.setNavigationItemSelectedListener { menuItem ->
                if (menuItem.itemId == R.id.share) {
                    shareApp()
                } else {
                    menuItem.onNavDestinationSelected(navController)
                }
                drawerLayout.closeDrawer(GravityCompat.START)
                true
            }

            // With null ads no banner is added. When both flags are 1, only the Unity banner
            // appears, because when takes the first matching branch.
            val adsManager = App.appModule.adsManager.value
            val bannerLy = bannerLy

            adsManager.ads?.let { ads ->
                when {
                    ads.unity == 1 -> {
                        val adSize = UnityBannerSize(320, 50)
                        val bottomBanner = BannerView(
                            this@MainActivity,
                            "Banner_Android",
                            adSize
                        )

                        bannerLy.addView(bottomBanner)
                        // The view is attached to bannerLy before load is called.
                        bottomBanner.load()
                    }

                    ads.start == 1 -> {
                        val banner = Banner(this@MainActivity)
                        bannerLy.addView(banner)
                    }
                }
            }

            // Back closes an open drawer first; otherwise it finishes the activity rather than
            // popping the navigation back stack.
            onBackPressedDispatcher.addCallback {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_menu, menu)

        // The cast below requires top_menu's search item to declare a SearchView as its action
        // view.
        menu.findItem(R.id.search).apply {
            // Expanding goes to the search screen and collapsing goes back.
            setOnActionExpandListener(SearchActionExpandListener(this@MainActivity))

            (actionView as SearchView).apply {
                queryHint = resources.getString(R.string.hintVideo)

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false leaves both events to SearchView's default handling. Every
                    // change of the text reaches the shared model's query.
                    override fun onQueryTextSubmit(query: String?): Boolean = false

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // A null text becomes "", so the query never holds null.
                        viewModel.query.value = newText.orEmpty()
                        return false
                    }
                })
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Share is handled here as well as in the drawer; other items fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share -> {
                shareApp()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp pops the back stack, or opens the drawer at a top-level destination; super
        // runs only when it handled nothing.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * The slug and the format index travel as extras under the keys "slug" and "format".
     */
    fun openPlayer(format: Int, slug: String) {
        Intent(this, PlayerActivity::class.java).apply {
            putExtra(
                "slug",
                slug
            )
            putExtra(
                "format",
                format
            )

            startActivity(this)
        }
    }

    /**
     * Copies the installed APK from sourceDir to cacheDir/ExtractedApk, naming it after the app
     * label with spaces turned into underscores, so a label "My App" gives My_App.apk.
     */
    fun shareApp() {
        val apkPath = applicationInfo.sourceDir
        val shareIntent = Intent(Intent.ACTION_SEND)

        shareIntent.type = "*/*"

        val apkToExtract = File(apkPath)

        try {
            val outFile = File("$cacheDir/ExtractedApk")
            // Goes on only if the folder exists or could be created; otherwise nothing is shared
            // and no message appears.
            if (outFile.isDirectory || outFile.mkdirs()) {
                val name = resources.getString(applicationInfo.labelRes)

                val extractedFile =
                    File(
                        outFile.path +
                                "/" +
                                name.replace(
                                    " ",
                                    "_"
                                ) +
                                ".apk"
                    )

                // overwrite = true makes each share replace the previous copy, so only one file is
                // kept.
                if (extractedFile.exists() || extractedFile.createNewFile()) {
                    //copy file
                    apkToExtract.copyTo(
                        target = extractedFile,
                        overwrite = true
                    )

                    println("File copied.")

                    // The authority must match a provider declared in the manifest whose paths
                    // cover the cache folder, or getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(
                        applicationContext,
                        "$packageName.provider",
                        extractedFile
                    )

                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        uri
                    )

                    startActivity(Intent.createChooser(shareIntent,
                        "Share app via"))
                }
            }
        } catch (e: Exception) {
            // Any failure only reaches the log; the user sees nothing.
            e.printStackTrace()
        }
    }
}
