package com.valvotra.plus.model

/**查询某空间下的家具信息*/
data class OwnFurnitureInfoData(
    val furnitures: List<FurnitureInSpace>
)
