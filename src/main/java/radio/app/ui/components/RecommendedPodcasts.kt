/*
 * This section view inflates recommended_podcasts and is filled afterwards through addRecommended,
 * which appends one BoxRecommended row per podcast. The color given at construction is kept and
 * passed to every PodcastDetailFragment opened from a row. A tap adds the detail fragment on top
 * of fragment_tab1 instead of replacing what is there.
 */
package radio.app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.Podcast
import radio.app.ui.main.PodcastDetailFragment

class RecommendedPodcasts(context: Context, color: String) : ConstraintLayout(context) {
    private val TAG = LogHelper.makeLogTag(NewsSection::class.java)
    /**
     * Assigned by initRecommended during construction, so it is always set before addRecommended
     * can run.
     */
    lateinit var color: String

    init {
        initRecommended(color)
    }

    private fun initRecommended(color: String) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.recommended_podcasts, this, true)
        this.color = color

    }

    /**
     * Appends rows without clearing earlier ones, so a second call with the same list shows each
     * podcast twice. An empty list adds nothing.
     */
    fun addRecommended(items: ArrayList<Podcast>) {
        var ll = this.findViewById<LinearLayout>(R.id.recommended_inside_scroll)
        for (episode in items) {
            var itemRecommended = BoxRecommended(this.context, episode)
            episode?.list_cover?.filename?.let { LogHelper.d("recommended_box_item", it) }
            ll.addView(itemRecommended)
            itemRecommended?.setOnClickListener {
                val transaction = (this.context as MainActivity2).supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.soundis_slide_in_from_left,
                    R.anim.soundis_slide_out_to_left
                )
                LogHelper.d("teodor_color_reco", color)
                // add rather than replace keeps the current fragment in fragment_tab1 underneath
                // the detail view. The tag PODCAST_DETAILS_FRAGMENT_REC marks this variant.
                transaction.add(
                    R.id.fragment_tab1,
                    PodcastDetailFragment.newInstance(episode, null, color, episode?.list_cover?.filename, false, true),
                    "PODCAST_DETAILS_FRAGMENT_REC"
                )
                transaction.commit()
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var ll = this.findViewById<LinearLayout>(R.id.recommended_inside_scroll)
    }
}
