/*
 * Builds a live-stream card from a Stream. It picks one cover image and loads it with Glide into
 * several image views, writes the now-playing text, and fills an upcoming-shows section with
 * CardNextShowFlat cards for today's shows. The XML constructors only inflate the layout. The
 * Stream constructor inflates first and then runs initLiveCard before initUpcomingSection, because
 * both look up views in the inflated layout. Both init methods re-read the color field from
 * preferences.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import radio.app.R
import radio.app.databinding.SectionUpcomingBinding as UpcomingSection
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.models.Stream

class BigSquareLiveCard: ConstraintLayout {
    private var color: String? = null
    private val TAG = LogHelper.makeLogTag(BigSquareLiveCard::class.java)
    private var upcomingSection: UpcomingSection? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, stream: Stream) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_big_square_live, this, true)
        this.initLiveCard(stream)
        this.initUpcomingSection(stream)
    }

    private fun init() {
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_big_square_live, this, true)
    }

    /**
     * The image is chosen in up to three steps: the now-playing photo, then the media entry whose
     * id equals profile_photo_id, then the media entry matching the active show's cover_photo_id.
     * An empty string at each step means nothing has been found yet.
     */
    fun initLiveCard(stream: Stream){
        this.color = PreferencesHelper.getActiveStreamColor(context)
        var imagePath:String = ""
        if (stream.playing_now.photo_url == null){
            imagePath = ""
        } else {
            imagePath = stream.playing_now.photo_url
        }
        // Fall back to the stream's profile photo, then to the active show's cover
        if (imagePath == ""){
            // The index only tests whether a match exists; find then returns the same entry, and a
            // null filename keeps the path empty.
            var streamProfileIndex = stream.media.indexOfFirst {  it.id == stream.profile_photo_id }
            if (streamProfileIndex >= 0){
                var streamDefaultCover = stream.media.find { it.id == stream.profile_photo_id }
                imagePath = streamDefaultCover?.filename ?: ""
            }
        }
        if (imagePath == ""){
            var showCoverPathIndex = -1;
            // The labelled return ends only the current iteration, not the loop, so every media
            // entry is checked.
            stream.media.forEachIndexed { index, media ->
                var id = media.id
                var active_show_cover = stream.active_show.cover_photo_id
                if (active_show_cover != null && id == active_show_cover) {
                    showCoverPathIndex = index
                    return@forEachIndexed
                }
            }
            if(showCoverPathIndex >= 0){
                var showCoverPath = stream.media.find { it.id == stream.active_show.cover_photo_id }
                imagePath = showCoverPath?.filename ?: ""
            }
        }
        // The same 500-px request goes into both the song picture and the live cover.
        // clearOnDetach cancels the load when the view leaves the window.
        Glide.with(this).load("$imagePath?w=500")
            .centerCrop()
            .priority(Priority.HIGH)
            .override(500)
            .into(findViewById(R.id.played_song_picture))
            .clearOnDetach()
        Glide.with(this).load("$imagePath?w=500")
            .centerCrop()
            .priority(Priority.HIGH)
            .override(500)
            .into(findViewById(R.id.live_cover))
            .clearOnDetach()

        // With an empty track name only the artist is shown, with an empty artist only the track,
        // and otherwise "artist - track", e.g. artist "A" and track "B" give "A - B".
        if (stream.playing_now.track_name == ""){
            findViewById<TextView>(R.id.dashboard_miniplayer_song).setText(stream.playing_now.artist)
        } else if (stream.playing_now.artist == ""){
            findViewById<TextView>(R.id.dashboard_miniplayer_song).setText(stream.playing_now.track_name)
        } else {
            findViewById<TextView>(R.id.dashboard_miniplayer_song).setText(stream.playing_now.artist + " - " + stream.playing_now.track_name)
        }
        // An active show with id 0 is handled the same as having no active show.
        if (stream.active_show != null && stream.active_show.id != 0){
            var show_cover: String? = stream.active_show.list_cover?.filename
            // toString on a null String? yields the text "null", so show_cover is never null after
            // this line.
            show_cover = show_cover.toString()
            LogHelper.d("ACTIVE_SHOW", stream.active_show)
            findViewById<TextView>(R.id.live_artist).setText(stream.active_show.title)
            // The thumbnail request loads a 100-px variant that is shown until the 500-px image
            // arrives.
            Glide.with(this)
                .load("$show_cover?w=500")
                .centerCrop()
                .priority(Priority.HIGH)
                .override(500)
                .thumbnail(Glide.with(context).load("$show_cover?w=100"))
                .into(findViewById(R.id.dashboard_show_picture))
                .clearOnDetach()
            findViewById<ImageView>(R.id.dashboard_show_picture).setVisibility(View.VISIBLE)
        } else {
            // Without an active show, the card uses the stream's title and subtitle, and the show
            // picture reuses the image chosen above.
            findViewById<TextView>(R.id.live_artist).setText(stream.title)
            findViewById<TextView>(R.id.live_song).setText(stream.subtitle)
            Glide.with(this)
                .load("$imagePath?w=500")
                .centerCrop()
                .priority(Priority.HIGH)
                .override(500)
                .thumbnail(Glide.with(context).load("$imagePath?w=100"))
                .into(findViewById(R.id.dashboard_show_picture))
                .clearOnDetach()
        }
        findViewById<View>(R.id.live_fragment).requestLayout()
    }

    /**
     * The today's-shows container starts hidden and the active-show container visible. The active
     * show gets its own card, marked "now" and tinted with bg_color. Color.parseColor throws
     * IllegalArgumentException if bg_color is not a parsable color string.
     */
    fun initUpcomingSection(stream: Stream){
        this.color = PreferencesHelper.getActiveStreamColor(context)

        val upcomingSectionCurrentShowContainer = findViewById<LinearLayout>(R.id.upcoming_section_current_show_container)
        upcomingSectionCurrentShowContainer.setVisibility(View.GONE)
        val upcomingSectionActiveShowContainer = findViewById<LinearLayout>(R.id.upcoming_section_active_show_container)

        upcomingSectionActiveShowContainer.setVisibility(View.VISIBLE)
        if (stream.todays_shows.isNotEmpty() && stream.active_show != null){

            var currentShowCard = CardNextShowFlat(context,stream.active_show)
            upcomingSectionActiveShowContainer.addView(currentShowCard)
            currentShowCard.findViewById<NonScrollableTextview>(R.id.upcoming_show_interval).setTextColor(resources.getColor(R.color.soundis_black))
            currentShowCard.findViewById<TextView>(R.id.upcoming_show_interval).setBackgroundColor(Color.parseColor(stream.bg_color))
            currentShowCard.findViewById<NonScrollableTextview>(R.id.now).setVisibility(View.VISIBLE)
            currentShowCard.findViewById<NonScrollableTextview>(R.id.now).setTextColor(Color.parseColor(stream.bg_color))
        }
        // Each of today's shows gets a card, and the one whose id matches the active show gets the
        // same "now" highlighting.
        if (stream.todays_shows.isNotEmpty()){
            stream.todays_shows.forEach{
                var currentShowCard = CardNextShowFlat(context, it)
                upcomingSectionCurrentShowContainer.addView(currentShowCard)
                if (stream.active_show != null){
                    if (it.id == stream.active_show.id){
                        currentShowCard.findViewById<NonScrollableTextview>(R.id.upcoming_show_interval).setTextColor(resources.getColor(R.color.soundis_black))
                        currentShowCard.findViewById<TextView>(R.id.upcoming_show_interval).setBackgroundColor(Color.parseColor(stream.bg_color))
                        currentShowCard.findViewById<NonScrollableTextview>(R.id.now).setVisibility(View.VISIBLE)
                        currentShowCard.findViewById<NonScrollableTextview>(R.id.now).setTextColor(Color.parseColor(stream.bg_color))
                    }
                } else {
                    // This is a non-local return from the inline forEach, so initUpcomingSection
                    // exits right after the first card is added when there is no active show.
                    return
                }
            }
        } else {
            // With no shows today, the whole upcoming section is hidden.
            findViewById<View>(R.id.upcoming_section_container).setVisibility(View.GONE)
        }
    }
}
