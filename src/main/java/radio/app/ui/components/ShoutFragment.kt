package radio.app.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson

import radio.app.R
import radio.app.communicator.Communicator
import radio.app.databinding.FragmentShoutBinding
import radio.app.databinding.TextBinding
import radio.app.helpers.DateTimeHelper
import radio.app.models.ShoutModel

/**
 * The shout panel in the activity's shout_fragment_container. It shows the shout of the
 * Communicator's newShout event (the config's active_shout or Pusher's new-shout): its show's
 * title and cover, its text and the time left. The activity shows and hides the container; close
 * hides it too. Forms and polls are not shown.
 */
class ShoutFragment : Fragment() {

    private lateinit var binding: FragmentShoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShoutBinding.inflate(inflater, container, false)
        binding.close.setOnClickListener {
            requireActivity().findViewById<View>(R.id.shout_fragment_container).visibility = View.GONE
        }
        ViewModelProvider(requireActivity())[Communicator::class.java].data.observe(viewLifecycleOwner) { datas ->
            if (datas.event == "newShout") {
                showShout(Gson().fromJson(datas.data.toString(), ShoutModel::class.java))
            }
        }
        return binding.root
    }

    private fun showShout(shout: ShoutModel) {
        binding.showTitle.text = shout.show?.title
        shout.show?.list_cover?.filename?.let { Glide.with(this).load(it).into(binding.showImage) }
        binding.shoutProgress.progress = shout.percent
        binding.shoutProgressClock.text = DateTimeHelper.convertToMinutesAndHours(shout.remaining.toInt())
        binding.llContainer.removeAllViews()
        TextBinding.inflate(layoutInflater, binding.llContainer, true).title.text = shout.text
    }
}
