package app.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.TransferOwnershipBinding
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R

// Transfer of the company's ownership, opened from the account settings.
class TransferOwnershipFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TransferOwnershipBinding.inflate(inflater, container, false)
        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = LabelManager.getLabel("transfer_ownership")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { activity?.onBackPressed() }
        binding.header.headerText.text = LabelManager.getLabel("admins")
        binding.noAdminsDescription.text = LabelManager.getLabel("transfer_ownership_description")
        binding.transferButton.text = LabelManager.getLabel("transfer_ownership")
        binding.transferButton.isEnabled = false
        ViewUtils.hide(binding.progressBar)
        return binding.root
    }

    companion object {
        fun newInstance() = TransferOwnershipFragment()
    }
}
