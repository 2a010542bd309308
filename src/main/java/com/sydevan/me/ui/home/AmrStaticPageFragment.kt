/*
 * Fragment that shows a web page inside a child WebViewFragment, under a toolbar with back and
 * settings controls. On view creation it reads an optional title argument and sets the layout
 * direction. It then builds a HomeViewModel, takes the URL from manageAmrAccountUrl and adds the
 * web view fragment, whose status changes toggle a progress dialog. Back and settings actions are
 * forwarded to the host activity, which must implement LoginHost.
 */
package com.sydevan.me.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils
import app.shared.StringUtils
import com.solmeno.databinding.FragmentStaticPageAmrBinding
import com.hardees.uae.R
import com.torlevex.webview.model.WebViewLoader
import t.tc.mtm.slky.cegcp.inappui.AppSession
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2
import app.shared.BaseFragment
import t.tc.mtm.slky.cegcp.inappui.BaseHost
import t.tc.mtm.slky.cegcp.inappui.HomePresenter
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel
import t.tc.mtm.slky.cegcp.inappui.LocaleManager
import t.tc.mtm.slky.cegcp.inappui.PaymentCallback
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory
import t.tc.mtm.slky.cegcp.inappui.StatusListener
import app.core.shared.common.base.inappui.WebViewEvents
import t.tc.mtm.slky.cegcp.inappui.WebViewFragment

class AmrStaticPageFragment : BaseFragment(), StatusListener, PaymentCallback {

    private var binding: FragmentStaticPageAmrBinding? = null
    private var host: LoginHost? = null
    private var title: String? = null

    private var viewModel: HomeViewModel? = null
    private var url: String? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to an activity that does not implement LoginHost fails immediately, so host is
        // non-null from here on.
        if (context !is LoginHost) {
            throw IllegalStateException(context.resources.getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost))
        }
        host = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives only between onCreateView and onDestroyView; later code uses binding?.
        // so callbacks after the view is gone do nothing.
        binding = FragmentStaticPageAmrBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is only taken when the argument exists; otherwise it stays null and the
        // toolbar keeps its layout text.
        if (arguments != null && requireArguments().containsKey("title"))
            title = requireArguments().getString("title")

        (requireActivity() as? BaseActivity2)?.apply {
            registerDeviceToken(PrefManager.getInstance().getRegion())
        }
        binding?.run {
            // Right-to-left unless the saved preference matches the locale's language code
            clStaticContainer.layoutDirection =
                if (!PrefManager.getInstance().getRegion().equals(
                        LocaleManager.getInstance().getLanguageCode(), true))
                    View.LAYOUT_DIRECTION_RTL
                else
                    View.LAYOUT_DIRECTION_LTR
        }
        // This must run before the toolbar message is set, because it assigns url; run later, the
        // domain would be extracted from an empty string.
        setupViewModelAndObservers()
        if (!StringUtils.isEmpty(title)) {
            binding?.tvToolbarTitle?.text = title
        }
        binding?.ivBack?.setOnClickListener { host?.onBack() }
        binding?.ivSetting?.setOnClickListener { showSettingsPopup(it) }
        binding?.tvToolbarMessage?.text = AppUtils.extractDomain(url ?: "")
    }

    fun showSettingsPopup(anchorView: View?) {
        val popupView =
            LayoutInflater.from(requireContext()).inflate(R.layout.popup_window_amr, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.elevation = 10f
        popupWindow.showAsDropDown(anchorView, 0, 10)
        // Tapping anywhere in the popup reports an empty setting string to the host and then
        // closes the popup.
        popupView.setOnClickListener {
            host?.onSettingSelected("")
            popupWindow.dismiss()
        }
    }
    private fun setupViewModelAndObservers() {
        // The ViewModel is scoped to this fragment, and the factory builds it around a presenter
        // on the shared AppSession instance.
        viewModel = ViewModelProvider(this,
            SessionViewModelFactory(HomePresenter(AppSession.getInstance()))).get(HomeViewModel::class.java)
        viewModel?.fireScreenViewCustomEvent(AmrStaticPageFragment::class.java.simpleName)
        url = viewModel?.manageAmrAccountUrl()
        loadWebView()
    }

    private fun loadWebView() {
        // If a WebViewFragment is already attached under its class-name tag, for example one
        // restored by the child fragment manager, no second copy is added.
        if (childFragmentManager.findFragmentByTag(WebViewFragment::class.java.simpleName) != null) return
        val updatedUrl = AppUtils.buildUrlWithParams(url)
        // The headers come from the view model and must be a HashMap for this cast to succeed.
        val loader = WebViewLoader(updatedUrl, viewModel?.buildHeaders() as HashMap<String, String>, false,
            "hardeesuae", "")

        val webViewFragment = WebViewFragment.newInstance(loader)
        replaceFragment(R.id.webviewContainer, webViewFragment,
            WebViewFragment::class.java.simpleName)
    }

    fun replaceFragment(containerViewId: Int, fragment: WebViewFragment?, tag: String?) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0,
            com.pelrolia.sdk.R.anim.exit_animation)
        fragmentTransaction.add(containerViewId, fragment!!, tag)
        // Recording the transaction on the child back stack lets a later pop remove the web view
        // fragment again.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onStatusChanged(state: Int) {
        // Only the loading state shows the progress dialog; done, failed and pending all hide it,
        // and any other value leaves it unchanged.
        if (state == WebViewEvents.done()) {
            hideProgressDialog()
        } else if (state == WebViewEvents.failed()) {
            hideProgressDialog()
        } else if (state == WebViewEvents.pending()) {
            hideProgressDialog()
        } else if (state == WebViewEvents.loading()) {
            showProgressDialog()
        }
    }

    /**
     * The host contract adds settings selection on top of BaseHost, which supplies onBack.
     */
    interface LoginHost: BaseHost {
        fun onSettingSelected(setting: String)
    }

    override fun onPaymentResult(isError: Boolean, errorMessage: String) {

    }

    companion object Factory {
        @JvmStatic
        fun newInstance(title: String?): AmrStaticPageFragment {
            val args = Bundle()
            args.putString("title", title)
            val fragment = AmrStaticPageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
