/*
 * Builds a news block. It inflates section_news, titles it from the BoxSection's category or tag,
 * and adds a card for each of the first five items. Tapping a card opens that article's web page
 * in a WebViewFragment. onMeasure copies the wrapper's height setting onto every card, and the XML
 * constructors only inflate.
 */
package radio.app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import radio.app.MainActivity2
import radio.app.R
import radio.app.helpers.LogHelper
import radio.app.models.BoxSection
import radio.app.models.WebViewData
import radio.app.ui.main.WebViewFragment

class NewsSection : LinearLayout {
    private val TAG = LogHelper.makeLogTag(NewsSection::class.java)
    constructor(
        context: Context,
        stream_id: Int,
        boxSection: BoxSection,
    ) : super(context) {
        initCustom(boxSection, stream_id)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        init()
    }

    private fun init(){
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.section_news, this, true)

    }

    private fun initCustom(boxSection: BoxSection, stream_id: Int){
        val inflater : LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.section_news, this, true)

        val card_list_wrapper = this.findViewById<LinearLayout>(R.id.news_inside_scroll)

        if(boxSection.category?.title != "" && boxSection.category?.title != null){
            val news_section_title = this.findViewById<TextView>(R.id.news_section_title)
            news_section_title.text = boxSection.category?.title!!.uppercase()
        }
        // The tag is checked after the category, so when both are non-empty the tag wins: category
        // "Sport" with tag "local" gives "LOCAL".
        if(boxSection.tag?.tag != "" && boxSection.tag?.tag != null){
            val news_section_title = this.findViewById<TextView>(R.id.news_section_title)
            news_section_title.text = boxSection.tag?.tag!!.uppercase()
        }

        // The context must be a MainActivity2 or the cast throws; the stream supplies the site's
        // base URL.
        val stream = (context as MainActivity2).getStreamById(stream_id)
        // Items with index above 4 are skipped, so at most five cards (indexes 0 to 4) appear.
        // return@forEachIndexed skips only that item, and the loop still visits the rest.
        boxSection.items.forEachIndexed { index, item ->
            if(index > 4){
                return@forEachIndexed
            }
            val show = CardSquareWithDetails(context, item)
            card_list_wrapper.addView(show)

            val show_data = WebViewData()

            // The slug is lowercased, Romanian diacritics are folded, and anything other than
            // ASCII word characters, whitespace or hyphens is removed. Whitespace runs then become
            // hyphens, repeated hyphens collapse, and end hyphens are trimmed. "Știri de azi!"
            // becomes "stiri-de-azi"; other accented letters such as "é" are dropped, since Java's
            // \w matches only ASCII by default.
            var article_slug: CharSequence = item.title.toString().lowercase()
            article_slug = article_slug.replace("[ăĂâÂ]".toRegex(), "a")
            article_slug = article_slug.replace("[îÎ]".toRegex(), "i")
            article_slug = article_slug.replace("[șȘ]".toRegex(), "s")
            article_slug = article_slug.replace("[țȚ]".toRegex(), "t")
            article_slug = article_slug.replace("[^\\w\\s-]".toRegex(), "")
            article_slug = article_slug.replace("\\s+".toRegex(), "-")
            article_slug = article_slug.replace("--+".toRegex(), "-")
            article_slug = article_slug.replace("^-+".toRegex(), "")
            article_slug = article_slug.replace("-+$".toRegex(), "")

            // With no stream found, the url is left as WebViewData sets it, yet the click still
            // opens the fragment.
            if (stream != null) {
                // For example, url_web + route_article + "42/stiri-de-azi?app=1" for item 42.
                show_data.url = stream.url_web + context.getString(R.string.route_article) +
                        item.id + "/" + article_slug + "?app=1"
            }

            show.setOnClickListener {
                LogHelper.d(TAG,"Click happened")
                val webFragment = WebViewFragment.newInstance(show_data)
                val mFragmentManager = (context as MainActivity2).supportFragmentManager
                val mFragmentTransaction = mFragmentManager.beginTransaction()
                mFragmentTransaction.setCustomAnimations(R.anim.soundis_slide_in_from_left, R.anim.soundis_slide_out_to_left)
                // replace removes whatever fragment_tab1 holds, including the screen hosting this
                // section. No back-stack entry is made here.
                mFragmentTransaction.replace(R.id.fragment_tab1, webFragment, "WEB_VIEW_FRAGMENT")
                mFragmentTransaction.commit()
            }
        }
    }

    /**
     * This copies the wrapper's layout-param height, not its measured size. If the wrapper uses
     * MATCH_PARENT or WRAP_CONTENT, each card gets that same constant.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Get the child views of the layout
        val child_wrapper = findViewById<LinearLayout>(R.id.news_inside_scroll)
        val childCount = child_wrapper.childCount
        for (i in 0 until childCount) {
            val childView = child_wrapper.getChildAt(i)
            // Set the child view height to match the parent's height
            childView.layoutParams.height = child_wrapper.layoutParams.height
        }
    }
}
