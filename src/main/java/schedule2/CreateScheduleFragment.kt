/*
 * Inflates the schedule creation screen and has Glide load an intro image into its imgIntro view,
 * bypassing both the memory and disk caches. The Context that Glide needs is captured in onAttach.
 * The fragment lifecycle runs onAttach before onCreateView, so the lateinit field is set by the
 * time it is read. newInstance stores a string in the arguments under "intro", and the views map
 * is emptied in onDestroyView.
 */
package schedule2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.solvinia.jallalin.R.id as ViewIds
import com.solvinia.jallalin.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CreateScheduleFragment : Fragment() {

    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    val views: MutableMap<Int, View?> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_create_schedule, container, false)

        try {
            // Glide treats the integer passed to load as a resource id. The request times out
            // after 10000 milliseconds, and because both caches are skipped, the image is decoded
            // again on every view creation.
            Glide.with(mContext)
                .load(2131165269)
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view.findViewById<AppCompatImageView>(ViewIds.imgIntro))
        }catch (E: Exception){

        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews(){
        views.clear()
    }

    companion object {

        /**
         * The framework keeps arguments set here when it recreates the fragment, which constructor
         * parameters would not survive.
         */
        fun newInstance(item: String): CreateScheduleFragment {
            val simpleFragment = CreateScheduleFragment()
            val args = Bundle()
            args.putString("intro", item)
            simpleFragment.arguments = args
            return simpleFragment
        }

    }

}
