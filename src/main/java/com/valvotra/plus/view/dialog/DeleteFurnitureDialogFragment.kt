/*
 * Shows a centered dialog that removes a furniture item only after the user types a verification
 * code sent to the given mobile number. The three text buttons call ExecutiveViewModel: extraText
 * requests a code, confirmText submits furnitureId with the typed code, and cancelText closes the
 * dialog. Results come back through three LiveData observers bound to the view lifecycle. A true
 * unbind result calls the optional DeleteResultListener and dismisses. A BlurEngine built in
 * onCreate receives the resume, dismiss and destroy callbacks.
 */
package com.valvotra.plus.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import com.valvotra.common.util.Logger
import com.valvotra.common.util2.showFragmentToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.EditDialogBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.enum_.VerifyCodeType
import com.valvotra.plus.ui.smart.executive.ExecutiveViewModel
import com.valvotra.plus.view.blurDialog.BlurEngine
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteFurnitureDialogFragment(
    private val furnitureId: String,
    private val mobile: String
) : DialogFragment() {

    /**
     * The framework re-creates fragments through a no-argument constructor, so an instance built
     * this way has empty furnitureId and mobile and no listener.
     */
    constructor() : this("", "")

    /**
     * Optional: if it is never set, the unbind observer's isInitialized check skips the callback
     * but still dismisses.
     */
    lateinit var deleteFurnitureResult: DeleteResultListener
    private lateinit var mBlurEngine: BlurEngine
    private lateinit var mBinding: EditDialogBinding
    private val mViewModel: ExecutiveViewModel by viewModel()

    /**
     * Must run after mBinding is inflated, because the lockResultLive observer writes into
     * mBinding; onCreateView calls it last for that reason.
     */
    private fun viewModelObserver() {
        mViewModel.unbindSuccessLive.observe(this@DeleteFurnitureDialogFragment.viewLifecycleOwner) {
            if (it) {
                if (::deleteFurnitureResult.isInitialized)
                    deleteFurnitureResult.onDeleted()
                dismiss()

            }
        }
        // Only the second element of the pair reaches the user, as a toast; the whole pair is
        // logged.
        mViewModel.fingerLockResultLive.observe(viewLifecycleOwner) {
            Logger.log("getApiMsg,$it")
            showFragmentToast(it.second)
        }

        // The pair's second element becomes the code button's label. If the first element is
        // false, the button is disabled and shown in the primary color; if it is true, it is
        // re-enabled in translucent white.
        mViewModel.lockResultLive.observe(viewLifecycleOwner) {

            mBinding.extraText.text = it.second
            if (!it.first) {
                mBinding.extraText.setTextColor(resources.getColor(R.color.colorPrimary))
                mBinding.extraText.isEnabled = false
            } else {
                mBinding.extraText.setTextColor(Color.parseColor("#66FFFFFF"))
                mBinding.extraText.isEnabled = true
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here from the hosting activity so that it exists before onResume, onDismiss and
        // onDestroy forward to it.
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setBlurRadius(8)
        mBlurEngine.setDownScaleFactor(8F)
        mBlurEngine.setBlurActionBar(true)
        mBlurEngine.setUseRenderScript(true)
        mBlurEngine.setOverlayColor(0)
        setStyle(STYLE_NORMAL, R.style.Base_AlertDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = EditDialogBinding.inflate(inflater, container, false)
        mBinding.contentText.text =
            "点击“获取验证码”可向当前账号：${mobile}发送安全验证码," +
                    "确认后才能移除该家具,请输入正确的验证码。"
        // each button ignores repeated clicks within 800 ms
        val extraText = mBinding.extraText
        extraText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last accepted click was at 10 000 ms and a new one comes at 10 500
            // ms, the gap is 500, which is not over 800, so the click is ignored. The stored time
            // only advances on accepted clicks.
            if (currentTimeMillis - extraText.getTagLong() > 800L || extraText is Checkable) {
                extraText.setTagLong(currentTimeMillis)
                mViewModel.getVerifyCode(mobile, VerifyCodeType.FURNITURE_RESET.name)
            }
        }
        val confirmText = mBinding.confirmText
        confirmText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmText.getTagLong() > 800L || confirmText is Checkable) {
                confirmText.setTagLong(currentTimeMillis)
                // An empty code stops here with a toast. Otherwise the unbind request is sent, and
                // its outcome arrives through unbindSuccessLive rather than here.
                if (mBinding.inputEdit.text.isNullOrEmpty()) {
                    showFragmentToast("请输入验证码")
                } else {
                    mViewModel.requestUnBindFurniture(furnitureId, mBinding.inputEdit.text.toString())
                }
            }
        }
        val cancelText = mBinding.cancelText
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelText.getTagLong() > 800L || cancelText is Checkable) {
                cancelText.setTagLong(currentTimeMillis)
                dismiss()
            }
        }
        viewModelObserver()
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.onDestroy()
    }

    override fun onDestroyView() {
        if (dialog != null) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        val widthPixels = dm.widthPixels
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // The width is 85% of the screen, so 1080 px gives 918 px; the height is left as the
        // dialog style sets it.
        lp.width = (widthPixels * 0.85).toInt()
        window.attributes = lp
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        // retainInstance is passed through so the engine can take it into account on resume.
        mBlurEngine.onResume(retainInstance)
    }

    fun setDeleteFurnitureResultListener(result: DeleteResultListener) {
        deleteFurnitureResult = result
    }

    interface DeleteResultListener {
        fun onDeleted()
    }
}
