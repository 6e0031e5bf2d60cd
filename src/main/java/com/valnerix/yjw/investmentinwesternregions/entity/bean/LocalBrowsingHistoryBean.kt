package com.valnerix.yjw.investmentinwesternregions.entity.bean

/**
 *  本地 浏览历史 数据
 *
 *  @param title 标题
 *  @param content 文本内容
 *  @param url 跳转地址 -> (href内容)
 *  @param image 图片内容
 *  @param type 内容类型
 */
data class LocalBrowsingHistoryBean(
    val title: String,
    val content: String = "",
    val url: String,
    val image: String = "",
    val type: String,
    val other0: String = "",
    val other1: String = "",
    val other2: String = ""
)
