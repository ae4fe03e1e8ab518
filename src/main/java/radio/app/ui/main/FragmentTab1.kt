/*
 * A fragment showing two linked ViewPagers over the hosting activity's streamList: a large tab
 * viewer and a carousel of stream cards. It registers itself with the activity on creation. It
 * then waits for a "setStreamList" event from the activity-scoped Communicator: an empty list
 * relaunches the activity, and otherwise generatePageViewers builds both pagers and the splash
 * fragment is removed. Each pager gets an OnPageChangeListenerSync, so dragging one fake-drags the
 * other by a fixed scroll ratio. carouselClick and mainCardPosition are filled from Communicator
 * events, and the listeners also read and write the static MyStation bounds.
 */
package radio.app.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import kotlin.math.absoluteValue

import org.json.JSONObject

import radio.app.MainActivity2
import radio.app.MyStation
import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentTab1Binding
import radio.app.helpers.LogHelper
import radio.app.helpers.PreferencesHelper
import radio.app.ui.components.AdaptedToScrollViewPager

/**
 * Every `activity as MainActivity2` cast throws ClassCastException if the host is any other
 * activity, so this fragment can only live inside MainActivity2.
 */
class FragmentTab1 : Fragment() {
    private val TAG : String = LogHelper.makeLogTag(FragmentTab1::class.java)

    /**
     * Becomes true once a "carouselClick" event carries carousel_clicked = true and is never reset
     * here; the page transformer reads it.
     */
    private var carouselClick : Boolean = false
    private var left : Boolean = false
    /**
     * Last "main_position" received from the Communicator; the page transformer copies it on every
     * pass.
     */
    private var mainCardPosition = 0

    private var right = false
    /**
     * Last y_coordinates from a "yScroll" event; values above 200 turn paging off on the large
     * pager.
     */
    private var y = 0
    private var scroll = 0
    private var stream_color: String? = null

    var _binding: FragmentTab1Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView; the !! throws NullPointerException if
     * used outside that window, for example from onConfigurationChanged with no view.
     */
    private val binding get() = _binding!!
    /**
     * Registers with the activity before any view exists, so the activity may call back before
     * binding is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity2).setFragmentTab1Controller(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentTab1Binding.inflate(inflater, container, false)
        val root: View = binding.root


        // The ViewModel is scoped to the activity, so this is the same Communicator instance that
        // other fragments and both sync listeners use.
        val communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)
        communicator.dataList.observe(viewLifecycleOwner){

            // With no streams there is nothing to page over, so the activity is started again and
            // finishAffinity closes the current task's activities.
            if (it.event=="setStreamList"){
                if ((activity as MainActivity2).streamList.size==0){
                    val intent = Intent(activity as MainActivity2, MainActivity2::class.java)
                    (activity as MainActivity2).startActivity(intent)
                    (activity as MainActivity2).finishAffinity()
                }else{
                    generatePageViewers()
                    // The pagers are built first and the splash is removed afterwards;
                    // setCustomAnimations(0, 0) removes it with no transition.
                    if (requireActivity().supportFragmentManager.findFragmentByTag("SPLASH_SCREEN_FRAGMENT") != null) {
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(0, 0)
                            .remove(requireActivity().supportFragmentManager.findFragmentByTag("SPLASH_SCREEN_FRAGMENT")!!)
                            .commit()
                    }
                }
            }
        }
        communicator.data.observe(viewLifecycleOwner){
            if (it.event == "carouselClick"){
                if (it.data.getBoolean("carousel_clicked")){
                    carouselClick = true
                }
            }else if (it.event == "mainCardPosition"){
                mainCardPosition = it.data.getInt("main_position")

            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs on every "setStreamList" event. Each call creates new adapters, adds another observer
     * on communicator.data and adds two more page-change listeners.
     */
    fun generatePageViewers() {
        val contenDetailActivity = binding.root.context
        var skiPosition = 0
        val adapter = InfiniteSwipeAdapter(contenDetailActivity, childFragmentManager,(activity as MainActivity2).streamList)
        val viewPager : AdaptedToScrollViewPager = binding.radioScreenTabViewer
        val communicator = ViewModelProvider(context as AppCompatActivity).get(Communicator::class.java)

        (binding.root.findViewById<ImageView>(R.id.see_all_streams)).visibility = View.VISIBLE

        // the start offset stays 0 unless a main stream is found
        var streamIndex = 0
        // Finds the first stream with main_stream == 1 and uses its index as the start offset. For
        // example, with flags [0, 0, 1], skiPosition becomes 2. Streams flagged 0 before it set
        // the header to the first stream's title and reapply the saved color.
        for (i in (activity as MainActivity2).streamList){
            if (i.main_stream==1){
                skiPosition = streamIndex
                LogHelper.d(TAG,"alex_MAIN_STREAM $skiPosition")
                binding.root.findViewById<TextView>(R.id.header_text_title).text = i.title
                (activity as MainActivity2).binding.tabs.setTabTextColors(Color.WHITE,Color.parseColor(i.bg_color))
                (activity as MainActivity2).binding.tabs.getTabAt(0)!!.icon!!.setColorFilter(Color.parseColor(i.bg_color),PorterDuff.Mode.SRC_IN)
                PreferencesHelper.saveActiveStreamColor((activity as MainActivity2),i.bg_color)

                break
            }
            else if (i.main_stream==0){
                LogHelper.d(TAG,"alex_NOT_MAIN_STREAM $i")
                // Color.parseColor throws on a malformed saved color; the exception is only logged
                // and the tab colors stay as they were.
                try {
                    (activity as MainActivity2).binding.tabs.setTabTextColors(Color.WHITE,
                        Color.parseColor(PreferencesHelper.getActiveStreamColor(context!!))
                    )
                } catch (e: Exception){
                    LogHelper.d(TAG,e)
                }
                binding.root.findViewById<TextView>(R.id.header_text_title).text = (activity as MainActivity2).streamList[0].title
                if (i.bg_color != null) {
                    // The check is on the current stream's bg_color, but the color saved is the
                    // first stream's.
                    PreferencesHelper.saveActiveStreamColor((context as MainActivity2),(activity as MainActivity2).streamList[0].bg_color)
                }

            }
            streamIndex++
        }

        // Both pagers start far from index 0. For example, with 5 streams and the main stream at
        // index 2, the large pager starts at 5002 and the carousel at 5000. The carousel always
        // runs two items behind, matching the -2 and +2 adjustments used further down.
        val getModulo = (activity as MainActivity2).streamList.size.times(1000)
        val carouselStartingPr = (activity as MainActivity2).streamList.size.times(1000).plus(skiPosition).minus(2)

        viewPager.adapter = adapter
        viewPager.setCurrentItem(getModulo+skiPosition,true)
        // Keeps three pages built on each side of the current one.
        viewPager.offscreenPageLimit = 3
        viewPager.requestLayout()

        val carouselViewPager: ViewPager = binding.carouselViewPager
        val context = binding.root.context
        val carouselAdapter = CarouselAdapter(context,childFragmentManager,(activity as MainActivity2).streamList)
        carouselViewPager.adapter = carouselAdapter
        carouselViewPager.setCurrentItem(carouselStartingPr,true)
        carouselViewPager.clipToPadding = false

        // Pads each carousel card according to its offset. The band 0.39..0.41 counts as the
        // focused card and gets no padding. Cards to its left keep end padding 40 with top/bottom
        // 20, and cards to its right keep start padding 40.
        carouselViewPager.setPageTransformer(true) { page, position ->
            val layout: LinearLayout = page.findViewById(R.id.card_parent)
            // Scale is reset to 1 on every pass, so cards are never scaled, only padded.
            page.scaleX = 1f
            page.scaleY = 1f
            val resourceToCompare = mainCardPosition

            if (layout.tag is Int){
                val idsPosition = layout.tag as Int
            }
            if (carouselClick){
                if (position in 0.39f..0.41f){
                    layout.setPaddingRelative(0,0,0,0)
                }
                if (position < 0.39f){
                    layout.setPaddingRelative(0,20,40,20)
                }else if (position > 0.41f){
                    layout.setPaddingRelative(40,20,0,20)
                }
            }

            if (position <=  0.0F ){
                layout.setPaddingRelative(0,20,40,20)
            }
            if (position >  0.0F && position <=0.2f){
                layout.setPaddingRelative(0,20,40,20)
            }
            // Padding shrinks as the card nears the focus band. For example, position 0.3 gives 40
            // - 30 = 10, so top 10, end 20 and bottom 10.
            if (position >  0.2f && position < 0.39f){
                try {
                    layout.setPaddingRelative(0,(40-Math.abs(position)*100).toInt(),(40-Math.abs(position)*100).toInt()*2,(40-Math.abs(position)*100).toInt())
                } catch (e: Exception){
                    LogHelper.d("Exception found",e)
                }
            }
            if (position in 0.39f..0.41f){

                (activity as MainActivity2).radioScreenTab1Fragment.refreshData()
                layout.setPaddingRelative(0,0,0,0)
            }
            if (position > 0.41f && position < 0.6f){
                try {
                    // absoluteValue keeps the padding positive once position passes 0.4. For
                    // example, 0.5 gives |40 - 50| = 10, so start 20 and top/bottom 10.
                    layout.setPaddingRelative((40-Math.abs(position)*100).toInt().absoluteValue*2,(40-Math.abs(position)*100).toInt().absoluteValue,0,(40-Math.abs(position)*100).toInt().absoluteValue)
                } catch (e: Exception){
                    LogHelper.d("Exception found",e)
                }
            }

            if (position >= 0.8f) {
                layout.setPaddingRelative(40,20,0,20)
            }
            if (position < 0.8f && position >=0.6f) {
                layout.setPaddingRelative(40,20,0,20)
            }
        }

        carouselViewPager.offscreenPageLimit = 3
        carouselViewPager.requestLayout()



        // A bubble click moves the carousel to carousel_position - 2 to keep the two-item lag. A
        // yScroll above 200 stops horizontal paging of the large pager until a later event or a
        // configuration change turns it back on.
        communicator.data.observe(viewLifecycleOwner) {
            if (it.event == "clickOnBubbleMainCarousel"){
                if (!it.data.isNull("carousel_position")){
                    carouselViewPager.setCurrentItem(it.data.getInt("carousel_position")-2,true)
                }
            }else if (it.event == "yScroll") {
                y = it.data.getInt("y_coordinates")
                if (y>200) {
                    viewPager.setPageScrollEnabled(false)
                } else {
                    viewPager.setPageScrollEnabled(true)
                }
            }
            else if (it.event == "mainCardPosition"){
                if (!it.data.isNull("main_position")){
                    LogHelper.d("Alex_carousel_pos",it.data.getInt("main_position"))
                }
            }

        }
        // scroll ratio between the two synced pagers
        viewPager.addOnPageChangeListener(
            OnPageChangeListenerSync(
                requireActivity() as MainActivity2,
                binding,
                viewPager,
                carouselViewPager,
                "small_carousel",
                4.4553f,
                communicator,
                childFragmentManager
            )
        )

        // This listener runs in the other direction: the carousel drives the large pager,
        // multiplying its scroll by the same ratio.
        carouselViewPager.addOnPageChangeListener(
            OnPageChangeListenerSync(
                requireActivity() as MainActivity2,
                binding,
                carouselViewPager,
                viewPager,
                "big_carousel",
                4.4553f,
                communicator,
                childFragmentManager
            )
        )
    }
    /**
     * One instance per direction. A real drag on master starts a fake drag on slave, each scroll
     * step copies master's scrollX onto slave scaled by slaveType, and returning to idle ends the
     * fake drag.
     */
    class OnPageChangeListenerSync(
        private val activity: MainActivity2,
        private var binding: FragmentTab1Binding,
        val master: ViewPager,
        private val slave: ViewPager,
        private val slaveType: String = "",
        private val scale: Float,
        private val communicator: Communicator,
        private val fragmentManager: FragmentManager

    ) : ViewPager.OnPageChangeListener {
        /**
         * Snapshot of the stream count at construction; it does not follow later changes to
         * streamList.
         */
        var size: Int = 0
        init {
            size = activity.streamList.size
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // A master that is itself being fake-dragged is moved by the other listener. It only
            // reports fake_swipe and returns, so the two listeners do not drive each other in a
            // loop.
            if (master.isFakeDragging) {
                val fakeDrag = JSONObject()
                fakeDrag.put("fake_swipe",master.isFakeDragging)
                communicator.fakeSwipe(fakeDrag)
                return
            }
            // Mirroring happens only while slave is in the fake drag that this listener began in
            // onPageScrollStateChanged.
            if (slave.isFakeDragging) {
                val coordinates = JSONObject().also {
                    it.put("x_coordinates", master.scrollX)
                }
                communicator.setXCoordinates(coordinates)
                if (slaveType=="big_carousel") {
                    slave?.let { sl ->
                        try {
                            // For example, a carousel scrollX of 1000 puts the large pager at
                            // 4455; in the other direction, 1000 / 4.4553 truncates to 224.
                            sl.scrollTo((master.scrollX * scale).toInt(), 0)

                            sl.fakeDragBy(0f)
                        } catch (e: Exception) {
                            LogHelper.d("Exception found",e)
                        }
                    }
                } else if (slaveType=="small_carousel"){
                    slave?.let { sl ->
                        try {
                            sl.scrollTo((master.scrollX / scale).toInt(), 0)
                            sl.fakeDragBy(0f)
                        } catch (e: Exception) {
                            LogHelper.d("Exception found",e)
                        }
                    }
                }else {
                    try {
                        // Any other slaveType copies scrollX 1:1.
                        slave.scrollTo(master.scrollX, 0)
                        slave.fakeDragBy(0f)
                    } catch (e: Exception) {
                        LogHelper.d("Exception found",e)
                    }


                }
            }
        }

        override fun onPageSelected(position: Int) {
            LogHelper.d("alex_onPageSelected_position",position)

            // Once both bounds are set, a selection outside them snaps that bound down to a
            // multiple of MyStation.size and records the direction. For example, size 5 and
            // position 4997 give a left bound of 4995.
            if (MyStation.lastLeftPosition != 0 && MyStation.lastRightPosition != 0){
                if (position < MyStation.lastLeftPosition){
                    LogHelper.d("alex_lastPosition_modulo",position% MyStation.size)
                    MyStation.lastLeftPosition = position-(position% MyStation.size)
                    MyStation.left = true
                    MyStation.right = false

                }
                if (position > MyStation.lastRightPosition){
                    LogHelper.d("alex_lastPosition_modulo",position% MyStation.size)
                    MyStation.lastRightPosition = position-(position% MyStation.size)
                    MyStation.left = false
                    MyStation.right = true

                }
            }
            LogHelper.d("alex_lastPosition",MyStation.lastLeftPosition," ",MyStation.lastRightPosition)
            val setPosition = JSONObject().also {
                it.put("main_position",position)
            }
            // The main position is broadcast for selections on either pager.
            communicator.mainCardPosition(setPosition)

            // Every page change scrolls the tab content back to the top.
            activity.findViewById<ScrollView>(R.id.radio_screen_tab1_scroll).scrollTo(0,0)

            if (slaveType=="small_carousel") {

                // Maps the adapter position back to a stream index. For example, 5002 % 5 = 2.
                val currentStreamPosition = if(position>0) position % (activity.streamList.size) else 0

                val data = activity.streamList[currentStreamPosition]
                ///content color///
                val streamColor = JSONObject()
                streamColor.put("stream_color",data.bg_color)
                // setUpPlayer is called before stream_id is put into the same object that then
                // goes to updateFromPusher.
                communicator.setUpPlayer(streamColor)
                streamColor.put("stream_id",data.id)
                communicator.updateFromPusher(streamColor)
                
                binding.headerContainer.findViewById<TextView>(R.id.header_text_title).text = data.title
            }
            if (slaveType=="big_carousel") {
                slave?.let {
                    // Carousel position c selects c + 2 on the large pager, which is the inverse
                    // of the -2 used when the carousel follows.
                    it.setCurrentItem(position + 2, true)
                }
                val carouselClicked = JSONObject()
                carouselClicked.put("carousel_clicked",true)
                // This is what sets carouselClick in the fragment through its Communicator
                // observer.
                communicator.carouselClick(carouselClicked)
            }
            if (master.isFakeDragging) {
                return
            }


        }

        override fun onPageScrollStateChanged(state: Int) {
            // State changes on a pager being moved by the other listener are ignored.
            if (master.isFakeDragging) {
                return
            }
            // A fake drag starts only when slave has child views, since an empty pager has nothing
            // to drag.
            if (state == ViewPager.SCROLL_STATE_DRAGGING && slave.childCount!=0) {
                slave.beginFakeDrag()
            } else if (state == ViewPager.SCROLL_STATE_IDLE && slave.childCount!=0) {
                // On idle, clear_list is sent first and then the fake drag ends. endFakeDrag runs
                // only while one is active, and any exception is logged.
                val clearList = JSONObject()
                clearList.put("clear_list",true)
                communicator.clearList(clearList)
                try {
                    if (slave.isFakeDragging) {
                        try {
                            slave.endFakeDrag()
                        } catch (e: Exception) {
                            LogHelper.e("FakeDrag", "Error ending fake drag", e)
                        }
                    }
                }catch (e : Exception){
                    LogHelper.e("FakeDrag", "Error ending fake drag", e)
                }

            }
        }
    }

    /**
     * Both orientations turn paging back on, undoing a yScroll lock; this reads binding, so it
     * needs a live view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val viewPager : AdaptedToScrollViewPager = binding.radioScreenTabViewer

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setPageScrollEnabled(true)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager.setPageScrollEnabled(true)
        }
    }
}
