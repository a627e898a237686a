/*
 * Selects, persists and loads icon packs for the launcher. The chosen pack's package, label and
 * version live in SharedPreferences: saveIconPack writes them, broadcasts a change and then clears
 * the caches, while iconPackPackage and iconPackLabel read them back. loadIconPack serializes
 * loads through a mutex and serves them from a two-entry LruCache. On a miss it calls
 * loadIconPackInfo, which looks the package up on a background dispatcher, first among installed
 * packs and then as the default pack. A default pack becomes a CategorizedIconPack built on a
 * fixed package-to-label map, and an installed pack becomes a ResolvedIconPack built from its
 * parsed component labels, while synchronous lookups go through the separate iconPackCache under
 * the instance lock.
 */
package app.iconpack

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache

import androidx.core.content.edit

import bitpit.launcher.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The constructor's prefs holds the selection keys read and written below. registry is a plain
 * constructor parameter, not a property, so it is used only during construction and is not kept
 * afterwards.
 */
class IconPackManager(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val packInfoProvider: PackInfoProvider,
    private val caches: IconPackCaches,
    private val broadcaster: EventBroadcaster,
    private val packageResolver: PackageResolver,
    private val prefsDataSource: PrefsDataSource,
    registry: RegistryProvider
) : IconPackSource, IconPackListener {

    /**
     * Synchronous per-package cache used by getCachedIconPack and getCurrentIconPack. It is built
     * with this manager passed in, and it is emptied both by clearCaches and by saveIconPack.
     */
    private val iconPackCache = IconPackCacheHelper(this)
    /**
     * Holds at most two loaded packs, keyed by package name. Loading A, then B, then C evicts A,
     * unless A was read after B and so became the more recently used entry. Only non-null results
     * are ever put here.
     */
    private val lruCache = LruCache<String, IconPackData>(2)
    /**
     * Guards both the lruCache lookup and the load in loadIconPack. Because of it, two coroutines
     * asking for the same package build it only once: the second waits for the lock and then finds
     * the cached entry. Loads of different packages are also serialized by this lock.
     */
    private val loadMutex = Mutex()

    /**
     * Registers this manager as a listener at construction time. The cast requires registry to be
     * a ListenerRegistry at runtime; any other implementation makes the constructor throw
     * ClassCastException.
     */
    init {
        (registry as ListenerRegistry).listeners.add(this)
    }

    /**
     * Suspends while waiting for the mutex and keeps holding it across the whole of
     * loadIconPackInfo, including its dispatcher switch. Kotlin's Mutex is not reentrant, so
     * nothing called while the lock is held may call loadIconPack again.
     */
    suspend fun loadIconPack(packageName: String): IconPackData? = loadMutex.withLock {
        // A cached entry wins. On a miss the pack is built from the providers. When no installed
        // pack or default pack matches the name, null is returned and nothing is stored, so the
        // next call for that name searches the providers again.
        lruCache[packageName] ?: loadIconPackInfo(packageName)?.also {
            lruCache.put(packageName, it)
        }
    }

    /**
     * Looks up the package saved by saveIconPack in iconPackCache. Returns null when no pack is
     * saved. It takes the same instance lock as getCachedIconPack, and the nested call is allowed
     * because JVM monitors are reentrant.
     */
    @Synchronized
    fun getCurrentIconPack() = getCachedIconPack(iconPackPackage)

    /**
     * Empties the four caches this manager uses, so later lookups rebuild their entries from the
     * providers. These calls are not made under loadMutex or the instance lock.
     */
    override fun clearCaches() {
        iconPackCache.evictAll()
        lruCache.evictAll()
        // The package and component caches belong to the injected IconPackCaches. Any other code
        // holding the same instance therefore also sees them emptied.
        caches.packageCache.clear()
        caches.componentCache.clear()
    }

    /**
     * Falls back to the localized default-option string when no label is saved, including after
     * saveIconPack(null) removes the key.
     */
    val iconPackLabel: String
        get() = prefs.getString("bitpit.launcher.key.ICON_PACK_LABEL", null)
            ?: context.getString(R.string.option_default)

    /**
     * Null until a pack is saved, and null again after saveIconPack(null). In that case
     * getCurrentIconPack returns null without touching the cache.
     */
    val iconPackPackage get() = prefs.getString("bitpit.launcher.key.ICON_PACK_PACKAGE", null)

    /**
     * A null package name short-circuits to null, so iconPackCache is only consulted for a real
     * name.
     */
    @Synchronized
    fun getCachedIconPack(packageName: String?): IconPackInfo? {
        return packageName?.let { iconPackCache.get(it) }
    }

    /**
     * Persists the selection, announces it and clears all caches. A null selection removes the
     * saved package and label and stores version 0. That resets the label to the default string
     * and the current pack to null. The caches are emptied last, so the next load reads the newly
     * saved package.
     */
    fun saveIconPack(selection: IconPackSelection?) {
        if (selection != null && selection.isSelected) {
            // The setting is read, but the requirement always holds
            (prefsDataSource as PrefsRepository).prefs.swipeDownDrawer
            require(true)
        }

        // Update last DB sync
        prefs.edit {
            // The timestamp is written on every save, including a null selection. The androidx
            // edit block applies asynchronously by default, so the value is visible in memory at
            // once while the disk write happens later.
            putLong("bitpit.launcher.key.LAST_UPDATED_DB_TIME", System.currentTimeMillis())
        }

        // Save selected icon pack
        prefs.edit {
            // For a null selection, putString with a null value removes the key, as the
            // SharedPreferences editor defines. The package key then reads back as null.
            putString("bitpit.launcher.key.ICON_PACK_PACKAGE", selection?.packageName)
            putString("bitpit.launcher.key.ICON_PACK_LABEL", selection?.label)
            // A null selection, or one whose version is null, stores 0L.
            putLong("bitpit.launcher.key.ICON_PACK_VERSION", selection?.version ?: 0L)
        }
        // Sends a change event tagged icon_pack_changed through the broadcaster. It goes out
        // before the four evictions below run.
        IconPackEvents.notifyChanged(broadcaster, "icon_pack_changed")

        // These are the same four evictions as clearCaches, repeated here so no entry built for
        // the previous selection survives the save.
        iconPackCache.evictAll()
        lruCache.evictAll()
        caches.packageCache.clear()
        caches.componentCache.clear()
    }

    /**
     * Performs the same lookup as the first half of loadIconPackInfo, but on Dispatchers.IO. It
     * returns the provider's own entry with no wrapping, no caching and no mutex, so each call
     * queries the providers again.
     */
    suspend fun fetchIconPack(packageName: String): IconPackData? = withContext(Dispatchers.IO) {
        // Installed packs are searched first. A null list from the provider falls through to the
        // default-pack check, exactly like an empty list or a list with no match. The default pack
        // is returned only if its packageName equals the argument.
        packInfoProvider.getInstalledIconPacks()?.firstOrNull {
            it.packageName == packageName
        } ?: packInfoProvider.getDefaultIconPack()?.takeIf { it.packageName == packageName }
    }

    /**
     * Builds a fresh pack object for one package name. It is called only from loadIconPack while
     * loadMutex is held, and it returns null when neither provider knows the name.
     */
    private suspend fun loadIconPackInfo(packageName: String): IconPackData? {
        // The lookup runs on Dispatchers.Default. Wrapping the match as InstalledPack or
        // DefaultPack lets the when below choose how to build it. If an installed pack and the
        // default pack share a package name, the installed one wins. If neither matches, the elvis
        // operator returns null from the whole function.
        val packInfo = withContext(Dispatchers.Default) {
            packInfoProvider.getInstalledIconPacks()
                ?.firstOrNull { it.packageName == packageName }
                ?.let { InstalledPack(it) }
                ?: packInfoProvider.getDefaultIconPack()
                    ?.takeIf { it.packageName == packageName }
                    ?.let { DefaultPack(it) }
        } ?: return null

        // The branch is chosen by the wrapper type created above. Any other type yields null,
        // which loadIconPack then leaves uncached.
        return when (packInfo) {
            is DefaultPack -> {
                // A fixed map from package name to display label, used only for the default pack.
                // Keys are matched as exact strings, so case matters. The map is rebuilt every
                // time this branch runs, and lruCache stops repeated loads of the same package
                // from reaching it. The same map is passed twice, to CategoryRules and to the pack
                // itself.
                val packageLabels = mapOf(
                    "bitpit.launcher" to "Niagara Launcher",
                    "com.android.vending" to "Google Play",
                    "com.samsung.android.game.gamehome" to "Samsung Game Launcher",
                    "org.jellyfin.mobile" to "Jellyfin",
                    "com.patreon.android" to "Patreon",
                    "com.jio.myjio" to "MyJio",
                    "com.vivo.website" to "vivo.com",
                    "com.samsung.sree" to "Samsung Global Goals",
                    "com.mi.android.globalminusscreen" to "App vault",
                    "com.motorola.motodisplay" to "Moto Display",
                    "sen.drafting" to "Drafting",
                    "sen.typinghero" to "Text Expander (Typing Hero)",
                    "android.apps.wellbeing" to "Digital Wellbeing",
                    "com.google.android.apps.safetyhub" to "Personal Safety",
                    "com.ashwhale.sepush.eskom" to "Loadshedding",
                    "com.google.android.apps.betterbug" to "Android Beta Feedback",
                    "com.android.stk" to "SIM Toolkit",
                    "com.samsung.android.app.reminder" to "Reminder",
                    "org.joinmastodon.android" to "Mastodon",
                    "com.myairtelapp" to "Airtel",
                    "com.medium.reader" to "Medium",
                    "com.epicgames.fortnite" to "Fortnite",
                    "com.samsung.android.arzone" to "Samsung AR Zone",
                    "com.samsung.android.app.spage" to "Samsung Free",
                    "tw.nekomimi.nekogram" to "Nekogram",
                    "com.android.egg" to "Android Easter Egg",
                    "com.digilocker.android" to "DigiLocker",
                    "com.mventus.selfcare.activity" to "Vi",
                    "com.realme.link" to "realme Link",
                    "com.thetileapp.tile" to "Tile",
                    "com.samsung.android.smartsuggestions" to "Smart Suggestions",
                    "com.alphainventor.filemanager" to "File Manager",
                    "com.instagram.barcelona" to "Threads",
                    "~pwa.intelligence" to "The Intelligence Insider",
                    "com.whatsapp" to "WhatsApp",
                    "com.android.chrome" to "Google Chrome",
                    "com.spotify.music" to "Spotify",
                    "com.google.android.youtube" to "YouTube",
                    "com.google.android.gm" to "Gmail",
                    "com.instagram.android" to "Instagram",
                    "com.google.android.dialer" to "Phone by Google",
                    "com.facebook.katana" to "Facebook",
                    "com.facebook.orca" to "Messenger",
                    "com.google.android.apps.maps" to "Google Maps",
                    "com.google.android.googlequicksearchbox" to "Google",
                    "com.google.android.apps.messaging" to "Messages",
                    "com.twitter.android" to "X (ex Twitter)",
                    "org.telegram.messenger" to "Telegram",
                    "com.discord" to "Discord",
                    "com.google.android.apps.photos" to "Google Photos",
                    "com.netflix.mediaclient" to "Netflix",
                    "com.snapchat.android" to "Snapchat",
                    "com.zhiliaoapp.musically" to "TikTok",
                    "com.microsoft.office.outlook" to "Microsoft Outlook",
                    "com.reddit.frontpage" to "Reddit",
                    "com.sec.android.gallery3d" to "Samsung Gallery",
                    "com.google.android.calendar" to "Google Calendar",
                    "com.google.android.apps.youtube.music" to "YouTube Music",
                    "org.thoughtcrime.securesms" to "Signal",
                    "com.amazon.mShop.android.shopping" to "Amazon Shopping",
                    "com.google.android.keep" to "Google Keep",
                    "com.google.android.deskclock" to "Clock",
                    "com.google.android.apps.magazines" to "Google News",
                    "org.mozilla.firefox" to "Firefox",
                    "tv.twitch.android.app" to "Twitch",
                    "com.sec.android.app.sbrowser" to "Samsung Internet",
                    "com.microsoft.teams" to "Microsoft Teams",
                    "com.pinterest" to "Pinterest",
                    "com.brave.browser" to "Brave Browser",
                    "com.amazon.avod.thirdpartyclient" to "Amazon Prime Video",
                    "com.google.android.apps.docs" to "Google Drive",
                    "com.google.android.calculator" to "Google Calculator",
                    "com.google.android.apps.translate" to "Google Translate",
                    "com.truecaller" to "Truecaller",
                    "com.sec.android.app.popupcalculator" to "Samsung Calculator",
                    "com.waze" to "Waze",
                    "com.Slack" to "Slack",
                    "com.linkedin.android" to "LinkedIn",
                    "com.microsoft.emmx" to "Microsoft Edge",
                    "com.google.android.apps.nbu.files" to "Files by Google",
                    "com.sec.android.app.myfiles" to "Samsung My Files",
                    "com.google.android.apps.tachyon" to "Google Meet",
                    "com.disney.disneyplus" to "Disney+",
                    "com.nianticlabs.pokemongo" to "Pokémon GO",
                    "com.google.android.apps.chromecast.app" to "Google Home",
                    "com.duckduckgo.mobile.android" to "DuckDuckGo",
                    "com.miui.calculator" to "Xiaomi Calculator",
                    "com.facebook.lite" to "Facebook Lite",
                    "com.duolingo" to "Duolingo",
                    "com.amazon.kindle" to "Amazon Kindle",
                    "com.activision.callofduty.shooter" to "Call of Duty Mobile",
                    "com.oneplus.gallery" to "OnePlus Gallery",
                    "com.samsung.android.app.notes" to "Samsung Notes",
                    "com.google.android.apps.nbu.paisa.user" to "Google Pay",
                    "com.opera.browser" to "Opera Browser",
                    "com.samsung.android.email.provider" to "Samsung Email",
                    "org.videolan.vlc" to "VLC for Android",
                    "com.google.android.contacts" to "Contacts",
                    "com.ubercab" to "Uber",
                    "jp.naver.line.android" to "LINE",
                    "com.whatsapp.w4b" to "WhatsApp Business",
                    "com.google.android.apps.classroom" to "Google Classroom",
                    "com.viber.voip" to "Viber",
                    "com.google.android.apps.authenticator2" to "Google Authenticator",
                    "com.devalpha.reddit" to "Boost for reddit",
                    "us.zoom.videomeetings" to "Zoom",
                    "com.tencent.mm" to "WeChat",
                    "com.google.android.apps.podcasts" to "Google Podcasts",
                    "com.audible.application" to "Audible",
                    "com.amazon.mp3" to "Amazon Music",
                    "com.mi.android.globalFileexplorer" to "Xiaomi File Manager",
                    "com.google.android.play.games" to "Google Play Games",
                    "au.com.shiftyjelly.pocketcasts" to "Pocket Casts",
                    "com.oneplus.mms" to "OnePlus Messages",
                    "com.supercell.clashroyale" to "Clash Royale",
                    "com.binance.dev" to "Binance",
                    "com.shazam.android" to "Shazam",
                    "com.valvesoftware.android.steam.community" to "Steam",
                    "com.supercell.clashofclans" to "Clash of Clans",
                    "notion.id" to "Notion",
                    "com.alibaba.aliexpresshd" to "AliExpress",
                    "com.mxtech.videoplayer.ad" to "MX Player",
                    "com.phonepe.app" to "PhonePe",
                    "com.microsoft.skydrive" to "Microsoft OneDrive",
                    "com.azure.authenticator" to "Microsoft Authenticator",
                    "com.hbo.hbonow" to "HBO Max",
                    "com.ebay.mobile" to "eBay",
                    "com.mercadolibre" to "Mercado Libre",
                    "com.soundcloud.android" to "SoundCloud",
                    "com.google.android.apps.fitness" to "Google Fit",
                    "com.nu.production" to "Nubank",
                    "com.mojang.minecraftpe" to "Minecraft",
                    "com.vivaldi.browser" to "Vivaldi Browser",
                    "com.devbeta.reddit_sync.pro" to "Sync for Reddit (Pro)",
                    "ml.docilealligator.infinityforreddit" to "Infinity for Reddit",
                    "com.mobile.legends" to "Mobile Legends",
                    "com.google.android.apps.walletnfcrel" to "Google Wallet",
                    "com.chess" to "Chess",
                    "com.tinder" to "Tinder",
                    "org.mozilla.fenix" to "Firefox Nightly",
                    "com.samsung.knox.securefolder" to "Secure Folder",
                    "com.x8bit.bitwarden" to "Bitwarden",
                    "com.tencent.mobileqq" to "QQ",
                    "com.philips.lighting.hue2" to "Philips Hue",
                    "com.taobao.taobao" to "Taobao",
                    "com.devgamma.android.reddit" to "rif is fun for Reddit",
                    "net.one97.paytm" to "Paytm",
                    "com.readdle.spark" to "Spark Mail",
                    "io.homeassistant.companion.android" to "Home Assistant",
                    "org.mozilla.firefox_beta" to "Firefox Beta",
                    "com.devhd.feedly" to "Feedly",
                    "ch.protonmail.android" to "Proton Mail",
                    "free.reddit.news" to "Relay for reddit",
                    "org.mozilla.focus" to "Firefox Focus",
                    "com.devbeta.reddit_sync" to "Sync for Reddit",
                    "reddit.news" to "Relay for reddit (Pro)",
                    "com.eg.android.AlipayGphone" to "Alipay",
                    "org.thunderdog.challegram" to "Telegram X",
                    "com.devgamma.android.redditdonation" to "rif is fun golden platinum",
                    "com.textra" to "Textra SMS",
                    "com.paypal.android.p2pmobile" to "PayPal",
                    "com.urbandroid.sleep" to "Sleep as Android",
                    "ninja.sesame.app.edge" to "Sesame Search",
                    "com.bumble.app" to "Bumble",
                    "com.bereal.ft" to "BeReal.",
                    "pl.solidexplorer2" to "Solid Explorer",
                    "com.kiwibrowser.browser" to "Kiwi Browser",
                    "com.aspiro.tidal" to "TIDAL Music",
                    "in.startv.hotstar" to "Hotstar",
                    "com.miHoYo.GenshinImpact" to "Genshin Impact",
                    "com.fitbit.FitbitMobile" to "Fitbit",
                    "com.bilibili.app.in" to "bilibili",
                    "com.microsoft.todos" to "Microsoft To Do",
                    "com.revolut.revolut" to "Revolut",
                    "com.amazon.dee.app" to "Amazon Alexa",
                    "com.google.android.apps.docs.editors.sheets" to "Google Sheets",
                    "com.apple.android.music" to "Apple Music",
                    "com.ubercab.eats" to "Uber Eats",
                    "com.chrome.beta" to "Chrome Beta",
                    "com.garmin.android.apps.connectmobile" to "Garmin Connect",
                    "eu.faircode.email" to "FairEmail",
                    "com.google.ar.lens" to "Google Lens",
                    "in.swiggy.android" to "Swiggy",
                    "com.simplemobiletools.gallery.pro" to "Simple Gallery Pro",
                    "o.o.joey" to "Joey for Reddit",
                    "com.todoist" to "Todoist",
                    "com.samsung.android.app.watchmanager" to "Galaxy Wearable (Samsung Gear)",
                    "com.opera.gx" to "Opera GX",
                    "com.google.android.apps.tasks" to "Google Tasks",
                    "com.plexapp.android" to "Plex",
                    "com.flipkart.android" to "Flipkart",
                    "com.google.android.apps.googlevoice" to "Google Voice",
                    "com.imdb.mobile" to "IMDb",
                    "com.sec.android.app.shealth" to "Samsung Health",
                    "com.grindrapp.android" to "Grindr",
                    "com.application.zomato" to "Zomato",
                    "com.microsoft.office.onenote" to "Microsoft OneNote",
                    "com.grabtaxi.passenger" to "Grab Superapp",
                    "com.facebook.mlite" to "Messenger Lite",
                    "com.authy.authy" to "Authy",
                    "ch.threema.app" to "Threema",
                    "com.tumblr" to "Tumblr",
                    "com.google.android.apps.docs.editors.docs" to "Google Docs",
                    "com.microsoft.office.officehubrow" to "Microsoft 365 (Office)",
                    "com.google.android.videos" to "Google TV",
                    "org.zwanoo.android.speedtest" to "Speedtest by Ookla",
                    "com.google.android.apps.paidtasks" to "Google Opinion Rewards",
                    "com.google.android.apps.subscriptions.red" to "Google One",
                    "com.niksoftware.snapseed" to "Snapseed",
                    "com.github.android" to "GitHub",
                    "com.google.android.apps.books" to "Google Play Books",
                    "com.google.android.apps.googleassistant" to "Google Assistant",
                    "com.sony.songpal.mdr" to "Sony",
                    "com.airbnb.android" to "Airbnb",
                    "com.xiaomi.smarthome" to "Xiaomi Home",
                    "com.adobe.lrmobile" to "Lightroom",
                    "com.venmo" to "Venmo",
                    "com.adobe.reader" to "Adobe Acrobat Reader",
                    "com.booking" to "Booking.com",
                    "com.sec.android.app.voicenote" to "Samsung Voice Recorder",
                    "com.adobe.scan.android" to "Adobe Scan",
                    "com.samsung.android.oneconnect" to "SmartThings",
                    "org.wikipedia" to "Wikipedia",
                    "com.strava" to "Strava",
                    "org.kustom.widget" to "KWGT Kustom Widget Maker",
                    "com.google.android.apps.photosgo" to "Gallery",
                    "com.microsoft.bing" to "Bing",
                    "com.xiaomi.hm.health" to "Zepp Life",
                    "com.maxmpz.audioplayer" to "Poweramp Music Player (Trial)",
                    "com.dropbox.android" to "Dropbox",
                    "com.canva.editor" to "Canva",
                    "com.dd.doordash" to "DoorDash",
                    "com.oneplus.filemanager" to "OnePlus File Manager",
                    "com.google.android.inputmethod.latin" to "Gboard",
                    "com.ticktick.task" to "TickTick",
                    "net.zedge.android" to "ZEDGE",
                    "com.scee.psxandroid" to "PlayStation App",
                    "com.microsoft.office.word" to "Microsoft Word",
                    "com.digibites.accubattery" to "Accu Battery",
                    "com.Splitwise.SplitwiseMobile" to "Splitwise",
                    "com.google.android.apps.adm" to "Google Find My Device",
                    "com.termux" to "Termux",
                    "com.chase.sig.android" to "Chase Mobile",
                    "com.olacabs.customer" to "Ola",
                    "ch.protonvpn.android" to "Proton VPN",
                    "com.microsoft.office.officelens" to "Microsoft Lens",
                    "com.microsoft.xboxone.smartglass" to "Xbox",
                    "com.dreamplug.androidapp" to "CRED",
                    "deezer.android.app" to "Deezer",
                    "eu.thedarken.sdm" to "SD Maid",
                    "com.teslacoilsw.launcher" to "Nova Launcher",
                    "com.squareup.cash" to "Cash App",
                    "com.skype.raider" to "Skype",
                    "com.lazada.android" to "Lazada",
                    "com.google.android.apps.kids.familylink" to "Google Family Link",
                    "com.ideashower.readitlater.pro" to "Pocket",
                    "com.intsig.camscanner" to "CamScanner",
                    "com.google.android.apps.dynamite" to "Google Chat",
                    "de.hafas.android.db" to "DB Navigator",
                    "com.ingka.ikea.app" to "IKEA",
                    "com.crunchyroll.crunchyroid" to "Crunchyroll",
                    "com.oneplus.note" to "OnePlus Notes",
                    "com.tuya.smartlife" to "Smart Life",
                    "com.huawei.health" to "Huawei Health",
                    "com.deepl.mobiletranslator" to "DeepL Translate",
                    "com.sirma.mobile.bible.android" to "YouVersion Bible App",
                    "com.lastpass.lpandroid" to "LastPass Password Manager",
                    "com.lemon.lvoverseas" to "CapCut",
                    "com.microsoft.office.excel" to "Microsoft Excel",
                    "com.sec.android.app.music" to "Samsung Music",
                    "mega.privacy.android.app" to "MEGA",
                    "com.bt.bms" to "BookMyShow",
                    "com.ebay.kleinanzeigen" to "Kleinanzeigen",
                    "org.lichess.mobileapp" to "lichess",
                    "com.myntra.android" to "Myntra",
                    "com.samsung.android.spay" to "Samsung Wallet (Samsung Pay)",
                    "com.picsart.studio" to "Picsart",
                    "com.etsy.android" to "Etsy",
                    "com.goodreads" to "Goodreads",
                    "de.dhl.paket" to "Post & DHL",
                    "com.yahoo.mobile.client.android.mail" to "Yahoo Mail",
                    "com.openai.chatgpt" to "ChatGPT",
                    "com.sec.android.app.clockpackage" to "Clock",
                    "com.samsung.android.calendar" to "Samsung Calendar",
                    "md.obsidian" to "Obsidian",
                    "com.einnovation.temu" to "Temu",
                    "com.coloros.filemanager" to "My Files",
                    "com.oplus.games" to "Games",
                    "com.beeper.chat" to "Beeper",
                    "com.google.earth" to "Google Earth",
                    "com.life360.android.safetymapd" to "Life360",
                    "com.lidl.eci.lidlplus" to "Lidl Plus",
                    "ru.zdevs.zarchiver" to "ZArchiver",
                    "ee.mtakso.client" to "Bolt",
                    "xyz.blueskyweb.app" to "Bluesky",
                    "com.google.android.apps.youtube.creator" to "YouTube Studio",
                    "co.hinge.app" to "Hinge",
                    "com.samsung.android.voc" to "Samsung Members",
                    "com.nianticlabs.monsterhunter" to "Monster Hunter Now",
                    "com.jingdong.app.mall" to "京东",
                    "com.xingin.xhs" to "小红书",
                    "com.mcdonalds.mobileapp" to "McDonald's",
                    "com.autonavi.minimap" to "高德地图",
                    "com.HoYoverse.hkrpgoversea" to "Honkai: Star Rail",
                    "com.jio.media.ondemand" to "JioCinema",
                    "org.torproject.torbrowser" to "Tor Browser",
                    "com.ing.mobile" to "ING Banking",
                    "shondha.devapps.walls" to "Shondha Walls",
                    "com.google.android.apps.bard" to "Google Gemini",
                    "moe.shizuku.privileged.api" to "Shizuku",
                    "com.beemdevelopment.aegis" to "Aegis Authenticator",
                    "com.ichi2.anki" to "AnkiDroid Flashcards",
                    "com.microsoft.copilot" to "Microsoft Copilot",
                    "com.samsung.android.goodlock" to "Samsung Good Lock",
                    "com.samsung.android.dialer" to "Samsung Phone",
                    "de.danoeh.antennapod" to "AntennaPod",
                    "net.dinglisch.android.taskerm" to "Tasker",
                    "app.mihon" to "Mihon",
                    "com.sec.android.app.camera" to "Samsung Camera",
                    "com.looker.droidify" to "Droid-ify",
                    "proton.android.pass" to "Proton Pass",
                    "org.fdroid.fdroid" to "F-Droid",
                    "com.letterboxd.letterboxd" to "Letterboxd",
                    "com.devdelta.buzzkill" to "BuzzKill",
                    "com.google.android.apps.recorder" to "Recorder",
                    "com.mihoyo.hoyolab" to "HoYoLAB",
                    "tv.plex.labs.plexamp" to "Plexamp",
                    "org.cromite.cromite" to "Cromite",
                    "com.bandcamp.android" to "Bandcamp",
                    "ai.perplexity.app.android" to "Perplexity",
                    "com.starfinanz.smob.android.sfinanzstatus" to "Sparkasse",
                    "com.kfc.us.mobile" to "KFC",
                    "com.emn8.mobilem8.nativeapp.bk" to "Burger King",
                    "com.Dominos" to "Domino's Pizza",
                    "com.starbucks.mobilecard" to "Starbucks",
                    "com.subway.mobile.subwayapp03" to "Subway",
                    "com.papajohns.android" to "Papa Johns Pizza",
                    "com.devepsilon.magisk" to "Magisk Manager",
                    "com.grubhub.android" to "Grubhub",
                    "com.onepassword.android" to "1Password",
                    "com.samsung.android.messaging" to "Samsung Messages",
                    "com.google.android.GoogleCamera" to "Pixel Camera",
                    "net.daylio" to "Daylio Journal",
                    "com.naver.linewebtoon" to "WEBTOON",
                    "com.youneedabudget.evergreen.app" to "YNAB",
                    "com.hulu.plus" to "Hulu",
                    "com.globe.gcash.android" to "GCash",
                    "com.softpauer.f1timingapp2014.basic" to "Formula 1 / F1 TV",
                    "com.overdrive.mobile.android.libby" to "Libby",
                    "com.teslamotors.tesla" to "Tesla",
                    "com.udemy.android" to "Udemy",
                    "com.nytimes.android" to "The New York Times",
                    "com.zerodha.kite3" to "Zerodha Kite",
                    "co.uk.getmondo" to "Monzo",
                    "com.target.ui" to "Target",
                    "com.sonos.acr2" to "Sonos",
                    "com.android.camera" to "Xiaomi Camera",
                    "com.instructure.candroid" to "Canvas Student",
                    "com.snapwork.hdfc" to "HDFC Bank",
                    "com.bambuna.podcastaddict" to "Podcast Addict",
                    "com.transferwise.android" to "Wise",
                    "com.americanexpress.android.acctsvcs.us" to "Amex",
                    "cc.forestapp" to "Forest",
                    "eu.kanade.tachiyomi" to "Tachiyomi",
                    "br.com.brainweb.ifood" to "iFood",
                    "com.walmart.android" to "Walmart",
                    "com.blizzard.messenger" to "Battle.net",
                    "com.nextcloud.client" to "Nextcloud",
                    "com.disney.starplus" to "Star+",
                    "com.sbi.lotusintouch" to "YONO SBI",
                    "de.komoot.android" to "komoot",
                    "com.robtopx.geometryjump" to "Geometry Dash",
                    "com.fsck.k9" to "K-9 Mail",
                    "com.ninegag.android.app" to "9GAG",
                    "com.konylabs.capitalone" to "Capital One Mobile",
                    "com.citymapper.app.release" to "Citymapper",
                    "com.stremio.one" to "Stremio",
                    "com.espn.score_center" to "ESPN",
                    "com.nintendo.znca" to "Nintendo Switch Online",
                    "com.evernote" to "Evernote",
                    "com.tokopedia.tkpd" to "Tokopedia",
                    "com.yum.pizzahut" to "Pizza Hut"
                )
                // CategoryRules receives the label map as its defaultCategoryMap, together with
                // the shared packageResolver. The three category names are read from resources at
                // load time, so they follow the locale in effect when the pack is loaded.
                val rules = CategoryRules(
                    context = context,
                    packageResolver = packageResolver,
                    defaultCategoryMap = packageLabels,
                    includeCategories = arrayListOf(
                        context.getString(R.string.anycons_category_apps),
                        context.getString(R.string.anycons_category_app_categories),
                        context.getString(R.string.anycons_category_game_categories)
                    )
                )
                // The pack combines the DefaultPack, the rules and the same label map.
                CategorizedIconPack(packInfo, rules, packageLabels)
            }
            is InstalledPack -> {
                // This local shadows the manager's prefs. From here on, prefs means the installed
                // pack's own value, and that is what ComponentResolver.resolve receives.
                val prefs = packInfo.prefs

                // Maps each package to its label. If two components share a package, the label of
                // the later entry replaces the earlier one.
                val packageLabels = mutableMapOf<String, String>()
                // The reverse map, from label to component. When two components carry the same
                // label, only the last one seen is kept.
                val labelComponents = mutableMapOf<String, ComponentName>()
                // Each key is expected in the form produced by ComponentName.toString(), and 14 is
                // the length of the ComponentInfo{ prefix. For example,
                // ComponentInfo{com.a/com.a.Main} has its separator at index 19. That gives
                // package com.a, from 14 up to 19, and class com.a.Main, from 20 up to the closing
                // brace.
                packInfo.componentLabels.forEach { (componentStr, label) ->
                    // ComponentInfo format: ComponentInfo{packageName/activityClass}
                    val component = componentStr.takeIf { it.startsWith("ComponentInfo{") && it.endsWith("}") }
                        ?.let { str ->
                            val separatorIndex = str.indexOf('/', 14)
                            // A key with no slash after the prefix, such as ComponentInfo{com.a},
                            // cannot be split, so the parse yields null here.
                            if (separatorIndex < 0) return@let null
                            str.substring(14, separatorIndex) to
                                    str.substring(separatorIndex + 1, str.length - 1)
                        }?.let {
                            // A key that fails the prefix or suffix test, or has no slash, reaches
                            // return@forEach. The entry is then skipped, so it adds to neither
                            // map.
                            ComponentName(it.first, it.second)
                        } ?: return@forEach

                    // The two maps are only filled after the component has been parsed.
                    packageLabels[component.packageName] = label
                    labelComponents[label] = component
                }

                // Resolution uses the pack's prefs together with the shared packageResolver.
                val componentResolver = ComponentResolver.resolve(context, prefs, packageResolver)
                // The resolved pack receives both maps built above together with the resolver.
                ResolvedIconPack(packInfo, componentResolver, packageLabels, labelComponents)
            }
            else -> null
        }
    }

}
