/*
 * Shows details for one furniture item and needs both the "key_furniture_id" and "product_id"
 * extras, finishing if either is missing. The furniture id is shown at once and furniture info is
 * requested. When furnitureInfoLive emits, the product name fills the third text field.
 */
package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.binding.ToolbarTextBinding
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class TableInfoActivity : BaseActivity() {
    private val binding: ToolbarTextBinding by lazy { ToolbarTextBinding.inflate(layoutInflater).also {
        setContentView(it.root)
    } }
    private val viewModel: ExecutiveViewModel by viewModel()
    private var furnitureId: String? = null
    private var productId: String? = null
    override fun getLayoutId(): Int {
        return com.valvotra.plus.R.layout.activity_table_info
    }

    override fun initData() {
        // The name is set only when both furniture and product are non-null, and otherwise the
        // text stays unchanged.
        viewModel.furnitureInfoLive.observe(this) {
            it.furniture?.product?.let {
                binding.textThree.text = it.name
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false, 0.2f).init()
        binding.toolbar.setNavigationOnClickListener { finish() }
        observeState(this, viewModel)
        furnitureId = intent.getStringExtra("key_furniture_id")
        // The product id is read under its own key. It is checked for null like the furniture
        // id is.
        productId = intent.getStringExtra("product_id")
        furnitureId ?: let {
            finish()
            return
        }
        productId ?: let {
            finish()
            return
        }
        // The id is shown straight from the intent, before any response arrives.
        binding.textOne.text = furnitureId!!
        // Both ids are present at this point.
        viewModel.requestFurnitureInfo(productId!!, furnitureId!!)
    }
}
