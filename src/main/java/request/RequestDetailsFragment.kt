/*
 * Inflates the request details layout and adjusts two of its sections before returning it: in the
 * app bar, the back icon is replaced with a large black arrow and the add icon is passed to hide.
 * In the request items section, the approve button is hidden and the wage text is shown. The views
 * map inherited from BaseFragment is cleared when the view is destroyed.
 */
package request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.hide
import app.ui.extensions.show
import app.base.BaseFragment
import com.solvinia.jallalin.R

class RequestDetailsFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_request_details_cover, container, false)

        // Lookups are scoped to the app bar and items containers, so each id is resolved inside
        // its own section.
        val root = view.findViewById<View>(ViewIds.appBar)
        val imgBack = root.findViewById<ImageView>(ViewIds.imgBack)
        imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        val imgAdd = root.findViewById<ImageView>(ViewIds.imgAdd)
        imgAdd.hide()

        val container = view.findViewById<View>(ViewIds.requestItems)
        val btnApproved = container.findViewById<TextView>(ViewIds.btnApproved)
        btnApproved.hide()
        val txtWage = container.findViewById<TextView>(ViewIds.txtWage)
        txtWage.show()


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews(){
        views.clear()
    }

    companion object {

    }

}
