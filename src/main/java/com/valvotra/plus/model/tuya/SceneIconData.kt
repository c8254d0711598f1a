package com.valvotra.plus.model.tuya

/**
 * url             : onset/判断在线图标
 * connect         : true/判断设置的具体值
 * bg              : true 再智能场景被保存为名称图标之前，判断添加图标不一样的布局背景，true表示名称带图标
 */
data class SceneIconData(var url:String,var connect:Boolean=false,var bg:Boolean=true)
