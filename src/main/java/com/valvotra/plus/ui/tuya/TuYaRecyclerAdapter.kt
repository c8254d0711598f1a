/*
 * Binds scene rows for a data-binding list and fills each row's strip of small icons. onBindItem
 * lets the base adapter bind the row and then calls loadSceneIcons. setVariables hands the scene,
 * the optional header, the whole item list, the position and the view model to the layout. The
 * icon list is built in a coroutine on the main thread and attached to the row's inner
 * RecyclerView.
 */
package com.valvotra.plus.ui.tuya

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.valvotra.common.binding.BaseBindingAdapter
import com.valvotra.common.binding.BindingRecyclerAdapter
import com.valvotra.common.binding.ListVoid
import com.valvotra.plus.R
import com.valvotra.plus.binding.SceneDetailBinding
import com.valvotra.plus.model.tuya.SceneIconData
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TuYaRecyclerAdapter(
    items: List<SceneBean>,
    @LayoutRes layoutId: Int,
    lifecycleOwner: LifecycleOwner? = null,
    headerBinding: ViewDataBinding? = null,
    isSelectable: Boolean = true,
    private val viewModel: SceneViewModel? = null
) : BaseBindingAdapter<SceneBean, SceneDetailBinding>(items, layoutId, lifecycleOwner, isSelectable) {
    private var items: List<SceneBean> = items
    private var layoutId = layoutId
    private val lifecycleOwner: LifecycleOwner? = lifecycleOwner
    private val headerBinding: ViewDataBinding? = headerBinding
    private val isSelectable: Boolean = isSelectable

    /**
     * The SupervisorJob keeps one failed icon load from cancelling the others, and the Main
     * dispatcher lets the coroutine touch views.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private fun loadSceneIcons(binding: SceneDetailBinding, bean: SceneBean, position: Int) {
        scope.launch {
            val items = mutableListOf<SceneIconData>()
            // The adapter wraps the same list that is filled below, before the adapter is
            // attached.
            val adapter = BindingRecyclerAdapter<SceneIconData, ViewDataBinding>(
                items, R.layout.item_scene_icon, addFooter = false
            )
            bean.conditions?.forEachIndexed { index, condition ->
                if (index < 3)
                    condition.iconUrl?.let {
                        items.add(
                            SceneIconData(url = it)
                        )
                    }
            }
            // A connector is added only after at least one condition icon.
            if (items.isNotEmpty()) {
                items.add(
                    SceneIconData(url = "", connect = true)
                )
            }
            bean.actions?.forEachIndexed { index, task ->
                if (index < 3)
                    task.devIcon?.let { items.add(SceneIconData(url = it)) }
            }
            // Removes a trailing connector when no action icon followed it. For example, two
            // condition icons and no actions give [icon, icon, connector], which becomes [icon,
            // icon].
            if (items.isNotEmpty() && items.last().connect) {
                items.removeLast()
            }
            // With no condition or action icons at all, the scene's cover icon is shown on its
            // own.
            if (items.isEmpty()) {
                items.add(SceneIconData(bean.coverIcon, false, false))
            }
            binding.sceneList.adapter = adapter
        }
    }

    override fun onBindItem(binding: SceneDetailBinding, item: SceneBean, position: Int) {
        super.onBindItem(binding, item, position)
        loadSceneIcons(binding, item, position)
    }

    override fun setVariables(
        binding: SceneDetailBinding,
        item: SceneBean,
        position: Int,
    ) {
        // Data binding variable ids
        binding.setVariable(5, item)
        headerBinding?.let {
            binding.setVariable(2, it)
        }
        // The full item list is passed, not just this row's scene.
        binding.setVariable(6, ListVoid(items))
        binding.setVariable(7, position)
        // The scene view model receives the item's add, edit and remove clicks.
        binding.setVariable(9, viewModel)
    }
}
