/*
 * Renders a section of playlist cards from the shared MyStation.playlists list, capped at the
 * box's nr_items, followed by a "More playlists" button, inside a layout inflated from
 * playlists_radio_section. The five-argument constructor stores the activity, looks up the stream
 * through MainActivity2, inflates and renders at once. The attribute-set constructors only inflate
 * and add no cards. A tap on any card or on the button goes to openPlaylistList, which removes the
 * tab's radio screen fragment and puts a PlaylistListFragment for the stream into the
 * fragment_tab1 container.
 */
package radio.app.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.Stream
import radio.app.ui.main.PlaylistListFragment

class PlaylistsRadioSection: LinearLayout {
    private val TAG = LogHelper.makeLogTag(CatchUpRadioSection::class.java)
    /**
     * Looked up in initCustom. renderPlaylists and both click handlers force-unwrap it, so it must
     * resolve to a stream before rendering.
     */
    private var stream: Stream? = null
    lateinit var viewLifecycleOwner: LifecycleOwner
    /**
     * Assigned only by the five-argument constructor. It is passed to every playlist card, and
     * openPlaylistList casts it to MainActivity2 to reach the fragment manager.
     */
    private var activity: FragmentActivity? = null




    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }
    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * activity is assigned before initCustom because renderPlaylists, called from there, passes it
     * to each card it creates. viewLifecycleOwner is also set inside initCustom before rendering,
     * so the assignment after the call stores the same value.
     */
    constructor (context: Context, stream_id: Int, boxSection: BoxSection, viewLifecycleOwner: LifecycleOwner, bg_color: String, activity: FragmentActivity?) : super(context) {
        this.activity = activity


        initCustom(boxSection, viewLifecycleOwner, stream_id, bg_color)
        this.viewLifecycleOwner = viewLifecycleOwner
    }



    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.playlists_radio_section, this, true)


    }

    private fun initCustom(box: BoxSection, viewLifecycleOwner: LifecycleOwner, stream_id: Int, bg_color: String) {

        // The context must be a MainActivity2. The stream is fetched first because renderPlaylists
        // reads its bg_color for every card and for the button.
        stream = (context as MainActivity2).getStreamById(stream_id)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.playlists_radio_section, this, true)

        this.viewLifecycleOwner = viewLifecycleOwner

        renderPlaylists(box.nr_items)
    }

    /**
     * Walks MyStation.playlists in order and stops once nr_items cards have been added. For
     * example, 5 playlists with nr_items 3 give three cards plus the button. An nr_items of 0 or
     * less adds no cards, but the button still appears when any playlist exists.
     */
    fun renderPlaylists(nr_items: Int) {
        var ll = this.findViewById<LinearLayout>(R.id.playlist_radio_section)
        var playlists = MyStation.playlists
        var i = 0
        for (playlist in playlists) {
            if (i >= nr_items) break
            LogHelper.d("teodor_playlist_id", playlist.id)
            var playlistCard = CardRadioPlayFlat(this.context, playlist.id!!, viewLifecycleOwner, activity)
            playlistCard.findViewById<TextView>(R.id.flat_card_cool_stuff).visibility = View.GONE
            LogHelper.d("STREAM BG COLOR", stream!!.bg_color)
            // The play icon is tinted with the stream's bg_color. Color.parseColor accepts forms
            // such as #RRGGBB and throws on a string it cannot parse.
            playlistCard.findViewById<ImageView>(R.id.flat_card_play_icon).setColorFilter(Color.parseColor(stream?.bg_color))

            // A tap anywhere on the card's container opens the stream's full playlist list, the
            // same target as the button.
            playlistCard.findViewById<LinearLayout>(R.id.card_radio_play_container).setOnClickListener {
                openPlaylistList(stream!!)
            }
            ll.addView(playlistCard)

            i++
        }
        var showMore = ShowMore(this.context, stream!!, viewLifecycleOwner)
        showMore.setOnClickListener {
            openPlaylistList(stream!!)
        }
        LogHelper.d("teodor_showMore_render", MyStation.playlists.size)
        // The button is added only when the shared list is non-empty, and its label is overwritten
        // with "More playlists".
        if (MyStation.playlists.size > 0) {
            showMore.findViewById<TextView>(R.id.more_button_text).text = "More playlists"
            ll.addView(showMore)
        }

    }

    private fun openPlaylistList(stream: Stream) {

        // The fragment tagged RADIO_SCREEN_TAB_1 is removed in its own unanimated transaction
        // before the playlist list replaces whatever occupies fragment_tab1.
        if ((activity as MainActivity2).supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1") != null) {
            (activity as MainActivity2).supportFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .remove((activity as MainActivity2).supportFragmentManager.findFragmentByTag("RADIO_SCREEN_TAB_1")!!)
                .commit()
        }

        // The stream id is force-unwrapped. The stream's color is passed along so the list can use
        // the same tint.
        var fragment = PlaylistListFragment.newInstance(stream.id!!, stream.bg_color)

        (activity as MainActivity2).supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.soundis_slide_in_from_left,
                R.anim.soundis_slide_out_to_left
            )



            // The tag PLAYLIST_LIST_FRAGMENT lets other code find this list later through
            // findFragmentByTag.
            replace(R.id.fragment_tab1, fragment, "PLAYLIST_LIST_FRAGMENT")

            commit()
        }
    }
}
